package com.galvarel.app.live;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvarel.app.base.common.api.DomainCacheManager;
import com.galvarel.app.base.common.api.InFlight;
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

/** Loopback API server the app's domain is pointed at; answers by path, records each request. */
public class Loopback implements AutoCloseable {

    public static class Req {
        /**
         * The query is never null (an absent query becomes ""), and the body is the full request
         * body decoded as UTF-8.
         */
        public final String method, path, query, body;

        Req(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query == null ? "" : query;
            this.body = body;
        }
    }

    private final HttpServer server;
    /**
     * Concurrent maps and queues are used because the server thread reads the replies and adds
     * requests while the test thread writes replies and polls requests.
     */
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final LinkedBlockingQueue<Req> requests = new LinkedBlockingQueue<>();
    private final InFlight inFlight = new InFlight();

    public Loopback() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // Reads the whole body until read returns -1.
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            String path = exchange.getRequestURI().getPath();
            requests.add(new Req(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                    buf.toString("UTF-8")));
            String data = null;
            for (Map.Entry<String, String> e : replies.entrySet()) {
                // Every registered suffix is checked, and a later match replaces an earlier one.
                if (path.endsWith(e.getKey())) data = e.getValue();
            }
            // Data starting with {"code" is sent unchanged, so a test can send its own code.
            // Anything else is wrapped, for example [1] becomes {"code":200,"msg":"","data":[1]},
            // and a path with no reply gets "data":null.
            String json = data != null && data.startsWith("{\"code\"") ? data
                    : "{\"code\":200,\"msg\":\"\",\"data\":" + (data == null ? "null" : data) + "}";
            byte[] out = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length is the UTF-8 byte count, which for Chinese text is larger than the
            // character count.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        }).getFilters().add(inFlight);
        server.start();
        // Registers this server's address, with the port chosen above, as the app's domain.
        DomainCacheManager.getInstance().setNewDomain(new DomainBean("http://127.0.0.1:" + server.getAddress().getPort(), ""));
    }

    /** Answers requests whose path ends with pathEnd with this data (JSON), or with a whole reply starting {"code". */
    public Loopback reply(String pathEnd, String data) {
        // A second reply for the same suffix replaces the first.
        replies.put(pathEnd, data);
        return this;
    }

    /** Waits for the next request, then lets the main looper deliver its result. */
    public Req next() throws InterruptedException {
        // Waits at most 5 s; a null result means nothing arrived, and the test then fails with an
        // AssertionError.
        Req req = requests.poll(5, TimeUnit.SECONDS);
        if (req == null) throw new AssertionError("no request reached the server");
        // Settles before returning, so the app's callback for this request has already run when
        // the caller asserts.
        settle();
        return req;
    }

    /** Waits for the next request whose path ends with pathEnd, passing over others (another test's timers). */
    public Req next(String pathEnd) throws InterruptedException {
        Req req = next();
        while (!req.path.endsWith(pathEnd)) req = next();
        return req;
    }

    /** Runs the main looper until the async result has landed. */
    public static void settle() throws InterruptedException {
        // Twenty rounds of 25 ms each, about 500 ms in all, idling the main looper after every
        // sleep.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Override
    public void close() {
        // Settles the InFlight filter first, then stops the server with no delay.
        inFlight.settle();
        server.stop(0);
    }
}
