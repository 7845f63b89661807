package com.galvarel.app.user;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.galvarel.app.base.common.api.DomainCacheManager;
import com.galvarel.app.base.common.api.InFlight;
import com.galvarel.app.domain.provider.bean.DomainBean;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Loopback API server the app's domain is pointed at; answers by path end, records each request. */
public class UserLoopback implements AutoCloseable {

    public static class Req {
        public final String method, path, query, body;

        Req(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query == null ? "" : query;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final LinkedBlockingQueue<Req> requests = new LinkedBlockingQueue<>();
    private final InFlight inFlight = new InFlight();

    public UserLoopback() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            requests.add(new Req(exchange.getRequestMethod(), path,
                    query == null ? null : URLDecoder.decode(query, "UTF-8"), buf.toString("UTF-8")));
            String data = null;
            for (Map.Entry<String, String> e : replies.entrySet()) {
                if (path.endsWith(e.getKey())) data = e.getValue();
            }
            String json = data != null && data.startsWith("RAW:") ? data.substring(4)
                    : data != null && data.startsWith("{\"code\"") ? data
                    : "{\"code\":200,\"msg\":\"\",\"data\":" + (data == null ? "null" : data) + "}";
            byte[] out = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        }).getFilters().add(inFlight);
        server.start();
        DomainCacheManager.getInstance().setNewDomain(new DomainBean("http://127.0.0.1:" + server.getAddress().getPort(), ""));
    }

    /** Answers requests whose path ends with pathEnd with this data (JSON), or with a whole reply starting {"code". */
    public UserLoopback reply(String pathEnd, String data) {
        replies.put(pathEnd, data);
        return this;
    }

    /** Answers requests whose path ends with pathEnd with this whole body (replies read without the {code,data} frame). */
    public UserLoopback raw(String pathEnd, String body) {
        replies.put(pathEnd, "RAW:" + body);
        return this;
    }

    /** Waits for the next request, then lets the main looper deliver its result. */
    public Req next() throws InterruptedException {
        Req req = requests.poll(5, TimeUnit.SECONDS);
        if (req == null) throw new AssertionError("no request reached the server");
        settle();
        return req;
    }

    /** Runs the main looper until the async result has landed. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 12; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A lifecycle owner in the resumed state, for the API calls bound to one. */
    public static LifecycleOwner resumedOwner() {
        Owner owner = new Owner();
        owner.registry.setCurrentState(Lifecycle.State.RESUMED);
        return owner;
    }

    static class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    /** Signs a user in as the app does after login (uid and token stored). */
    public static void signIn(long uid, String token) {
        com.galvarel.app.base.baselib.data.UserInfo user = new com.galvarel.app.base.baselib.data.UserInfo();
        user.setUid(uid);
        user.setToken(token);
        com.galvarel.app.base.common.manager.LoginManager.setUserInfo(user);
    }

    @Override
    public void close() {
        inFlight.settle();
        server.stop(0);
    }
}
