package com.galvarel.app.base.common.api;

import com.galvarel.app.domain.provider.bean.DomainBean;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A server on 127.0.0.1 that the app's API classes reach through the stored domain. Each path
 * answers {"code":200,"msg":"","data":...} with the data given for it (null otherwise); every
 * request is kept for the test to take.
 */
public class LoopbackServer {

    public static class Req {
        public String method;
        public String uri;
        public String body;
        public Map<String, java.util.List<String>> headers;

        public String header(String name) {
            for (Map.Entry<String, java.util.List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name)) return e.getValue().get(0);
            }
            return null;
        }
    }

    private final HttpServer server;
    private final Map<String, String> data = new ConcurrentHashMap<>();
    private final LinkedBlockingQueue<Req> requests = new LinkedBlockingQueue<>();
    private final InFlight inFlight = new InFlight();

    public LoopbackServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Req req = new Req();
            req.method = exchange.getRequestMethod();
            req.uri = exchange.getRequestURI().toString();
            req.headers = exchange.getRequestHeaders();
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            req.body = buf.toString("UTF-8");
            String path = exchange.getRequestURI().getPath();
            byte[] out = ("{\"code\":200,\"msg\":\"\",\"data\":" + data.getOrDefault(path, "null") + "}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
            requests.add(req);
        }).getFilters().add(inFlight);
        server.start();
        DomainCacheManager.getInstance().setNewDomain(new DomainBean("http://127.0.0.1:" + server.getAddress().getPort(), ""));
    }

    public LoopbackServer answer(String path, String json) {
        data.put(path, json);
        return this;
    }

    /** The next request, or null when none comes within 5 s. */
    public Req take() throws InterruptedException {
        return requests.poll(5, TimeUnit.SECONDS);
    }

    /** The next request to the path, skipping others; null when none comes within 5 s. */
    public Req take(String path) throws InterruptedException {
        for (Req r; (r = take()) != null; ) {
            if (r.uri.startsWith(path)) return r;
        }
        return null;
    }

    /** "METHOD uri" of the next n requests in sorted order (they may come in any order). */
    public java.util.List<String> take(int n) throws InterruptedException {
        java.util.List<String> lines = new java.util.ArrayList<>();
        for (Req r; lines.size() < n && (r = take()) != null; ) lines.add(r.method + " " + r.uri);
        java.util.Collections.sort(lines);
        return lines;
    }

    /** True when no request comes within the given time. */
    public boolean idle(long millis) throws InterruptedException {
        return requests.poll(millis, TimeUnit.MILLISECONDS) == null;
    }

    /** Once what was asked has been answered and delivered on the main thread (InFlight.settle()). */
    public void stop() {
        inFlight.settle();
        server.stop(0);
    }
}
