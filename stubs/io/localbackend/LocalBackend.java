// Stand-in for the app's API server (the /qiutx-*, /live-product, /dqiu-esport-score and /data/api paths): a plain HTTP server on 127.0.0.1 that answers from data folders.
package io.localbackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Answers a request for {@code /a/b} from the file {@code a/b.json} of a data folder, or from
 * {@code a/b@k=v&k2=v2.json} when each pair equals a query, form or top-level JSON-body parameter
 * of the request; the file with the most pairs wins. With several folders, the first that has a
 * matching file answers. A file holding a JSON object with a "code" key is the whole reply; any
 * other JSON is the data of {"code":200,"msg":"","data":...}; with no file, data is null. Each
 * request (method, path, query, body) is printed. The paths listed in -Dbackend.slow (comma-separated)
 * answer 2 s late, as a slow backend does.
 */
public final class LocalBackend {

    private final List<File> folders;
    private final HttpServer server;

    public LocalBackend(List<File> folders) throws IOException {
        this.folders = folders;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        String body = buf.toString("UTF-8");
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = new HashMap<>();
        addPairs(params, query);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            addPairs(params, body);
        } else if (body.trim().startsWith("{")) {
            try {
                JSONObject json = new JSONObject(body);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    params.put(key, String.valueOf(json.get(key)));
                }
            } catch (Exception ignored) {
                // not JSON: no body parameters
            }
        }
        File file = find(path, params);
        System.out.println("backend: " + exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query)
                + (body.isEmpty() ? "" : " " + body) + " <- " + (file == null ? "(no file)" : file));
        String reply = "{\"code\":200,\"msg\":\"\",\"data\":null}";
        if (file != null) {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
            Object value = null;
            try {
                value = new JSONTokener(text).nextValue();
            } catch (Exception e) {
                System.out.println("backend: " + file + " is no JSON: " + e.getMessage());
            }
            reply = value instanceof JSONObject && ((JSONObject) value).has("code") ? text
                    : "{\"code\":200,\"msg\":\"\",\"data\":" + text + "}";
        }
        if (Arrays.asList(System.getProperty("backend.slow", "").split(",")).contains(path)) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The file answering the path in the first folder that has one, or null. */
    private File find(String path, Map<String, String> params) throws UnsupportedEncodingException {
        File relative = new File(path.substring(1));
        for (File folder : folders) {
            File dir = new File(folder, relative.getPath()).getParentFile();
            String[] names = dir == null ? null : dir.list();
            File best = null;
            int most = -1;
            for (String name : names == null ? new String[0] : names) {
                int pairs = pairsMatched(name, relative.getName(), params);
                if (pairs > most) {
                    best = new File(dir, name);
                    most = pairs;
                }
            }
            if (best != null) {
                return best;
            }
        }
        return null;
    }

    /** The number of pairs of a file name for the base name when all equal request parameters; -1 otherwise. */
    private static int pairsMatched(String fileName, String base, Map<String, String> params)
            throws UnsupportedEncodingException {
        if (fileName.equals(base + ".json")) {
            return 0;
        }
        if (!fileName.startsWith(base + "@") || !fileName.endsWith(".json")) {
            return -1;
        }
        Map<String, String> pairs = new HashMap<>();
        addPairs(pairs, fileName.substring(base.length() + 1, fileName.length() - ".json".length()));
        for (Map.Entry<String, String> pair : pairs.entrySet()) {
            if (!pair.getValue().equals(params.get(pair.getKey()))) {
                return -1;
            }
        }
        return pairs.size();
    }

    private static void addPairs(Map<String, String> into, String pairs) throws UnsupportedEncodingException {
        if (pairs == null || pairs.isEmpty()) {
            return;
        }
        for (String pair : pairs.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
