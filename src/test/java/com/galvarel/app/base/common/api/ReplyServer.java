package com.galvarel.app.base.common.api;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvarel.app.domain.provider.bean.DomainBean;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import rxhttp.RxHttp;

/**
 * A server on 127.0.0.1 that the app reaches through its stored domain (and, for relative paths,
 * RxHttp's default domain set as the app sets it). Each path replies {"code":200,"msg":"","data":...}
 * or a whole body given for it; requests are kept as "METHOD uri body".
 */
public class ReplyServer {

    private final HttpServer server;
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    private final LinkedBlockingQueue<String> requests = new LinkedBlockingQueue<>();
    private volatile long delayMillis;
    private volatile CountDownLatch held = new CountDownLatch(0);
    private volatile List<String> heldPaths = Collections.emptyList();
    private final InFlight inFlight = new InFlight();

    public ReplyServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            String path = exchange.getRequestURI().getPath();
            try {
                if (heldPaths.contains(path)) held.await(30, TimeUnit.SECONDS);
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] picture = pictures.get(path);
            byte[] out = picture != null ? picture
                    : bodies.getOrDefault(path, "{\"code\":200,\"msg\":\"\",\"data\":null}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", picture != null ? "image/png" : "application/json");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + buf.toString("UTF-8"));
        }).getFilters().add(inFlight);
        server.start();
        DomainCacheManager.getInstance().setNewDomain(new DomainBean("http://127.0.0.1:" + server.getAddress().getPort(), ""));
        RxHttp.setDefaultDomain(BaseHttpApi::getBaseUrl);
    }

    public ReplyServer answer(String path, String data) {
        return reply(path, "{\"code\":200,\"msg\":\"\",\"data\":" + data + "}");
    }

    /** Each reply waits this long first, as a slow backend does. */
    public ReplyServer delay(long millis) {
        delayMillis = millis;
        return this;
    }

    /** These paths' replies (and the replies asked after them) wait until release(), 30 s at most, as a backend that has not answered yet: a test can look at the loading screen first. */
    public ReplyServer hold(String... paths) {
        held = new CountDownLatch(1);
        heldPaths = Arrays.asList(paths);
        return this;
    }

    public ReplyServer release() {
        held.countDown();
        return this;
    }

    /** The path serves a PNG picture of that size in pixels, one solid colour; returns its URL. */
    public String picture(String path, int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) for (int y = 0; y < height; y++) image.setRGB(x, y, 0x3366CC);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        pictures.put(path, png.toByteArray());
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public ReplyServer reply(String path, String body) {
        bodies.put(path, body);
        return this;
    }

    /** The next request ("METHOD uri body") whose uri starts with the path; null if none within 30 s, which a busy machine doesn't reach. */
    public String take(String path) throws InterruptedException {
        return take(path, 30);
    }

    /** As take(path), null if none within the given seconds: for a loop that drains what came in, or retries its step while none comes. */
    public String take(String path, int seconds) throws InterruptedException {
        for (String r; (r = requests.poll(seconds, TimeUnit.SECONDS)) != null; ) {
            if (r.split(" ", 3)[1].startsWith(path)) return r;
        }
        return null;
    }

    /** As take(path), for a request the app sends from the main thread once a reply or a worker's step is handed back: the main looper runs while it waits, about 30 s at most. */
    public String takeFromMain(String path) throws InterruptedException {
        String r = null;
        for (int i = 0; i < 30 && (r = take(path, 1)) == null; i++) shadowOf(Looper.getMainLooper()).idle();
        return r;
    }

    /** Once what was asked has been answered and delivered on the main thread (InFlight.settle()). */
    public void stop() {
        release();
        inFlight.settle();
        server.stop(0);
    }
}
