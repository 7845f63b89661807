/*
 * Applies simulated weak-network conditions to OkHttp calls. It reads the WeakNetworkManager
 * singleton afresh on every intercept, so a setting change takes effect from the next request, and
 * inactive settings let requests pass through untouched. In speed-limit mode the request body is
 * rewrapped so that its writeTo goes through ThrottledSink, and the response source is wrapped in
 * Throttled. Both wrappers count bytes from their own creation time and call pace, which sleeps
 * until that byte total fits the KB/s rate. Each wrapper keeps its own counter, so the two
 * directions are limited independently.
 */
package capture.rpc;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.ForwardingSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

/**
 * Applies WeakNetworkManager's mode to each request while it is active: off-network fails at once,
 * timeout lets a reply take at most the set milliseconds, speed limit throttles the request and
 * response bytes to the set KB/s (0 leaves that side unlimited).
 */
public class WeakNetworkInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        WeakNetworkManager manager = WeakNetworkManager.get();
        Request request = chain.request();
        if (!manager.isActive()) {
            return chain.proceed(request);
        }
        switch (manager.getType()) {
            case WeakNetworkManager.TYPE_OFF_NETWORK:
                // Thrown before proceed, so nothing reaches the network; because it is an
                // IOException, the caller sees it as a failed host lookup.
                throw new UnknownHostException("Unable to resolve host " + request.url().host() + ": network is off");
            case WeakNetworkManager.TYPE_TIMEOUT:
                int millis = (int) manager.getTimeOutMillis();
                // The same limit is set on connect, read and write, so any one phase that takes
                // longer than it fails the call.
                return chain.withConnectTimeout(millis, TimeUnit.MILLISECONDS)
                        .withReadTimeout(millis, TimeUnit.MILLISECONDS)
                        .withWriteTimeout(millis, TimeUnit.MILLISECONDS)
                        .proceed(request);
            case WeakNetworkManager.TYPE_SPEED_LIMIT:
                if (request.body() != null) {
                    // newBuilder keeps the URL and headers; only the body is swapped for a
                    // throttled wrapper under the same method.
                    request = request.newBuilder().method(request.method(),
                            throttled(request.body(), manager.getRequestSpeed())).build();
                }
                Response response = chain.proceed(request);
                ResponseBody body = response.body();
                if (body == null) {
                    return response;
                }
                // The wrapper's clock starts here, after the response headers have arrived, so
                // only body bytes are paced.
                Source source = new Throttled(body.source(), manager.getResponseSpeed());
                // Content type and length are carried over, so readers of the new body see the
                // same metadata as before.
                return response.newBuilder().body(ResponseBody.create(body.contentType(), body.contentLength(),
                        Okio.buffer(source))).build();
            default:
                return chain.proceed(request);
        }
    }

    private static RequestBody throttled(RequestBody body, long kbPerSecond) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // A fresh ThrottledSink is made on each writeTo call, so its byte count and clock
                // restart if the body is written again.
                BufferedSink slow = Okio.buffer(new ThrottledSink(sink, kbPerSecond));
                body.writeTo(slow);
                // Pushes the bytes still held in the buffered wrapper through the throttle into
                // OkHttp's sink before writeTo returns.
                slow.flush();
            }
        };
    }

    /** Waits so that the bytes passed since the start stay within the rate. */
    private static void pace(long startNanos, long bytes, long kbPerSecond) throws InterruptedIOException {
        if (kbPerSecond <= 0) {
            return;
        }
        // This is the time by which the bytes may have passed at the rate. At 1 KB/s and 3072
        // bytes it is 3072*1000/1024 = 3000 ms; if 1200 ms have elapsed, the thread sleeps 1800
        // ms.
        long dueMillis = bytes * 1000 / (kbPerSecond * 1024);
        long waitMillis = dueMillis - TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos);
        if (waitMillis > 0) {
            try {
                Thread.sleep(waitMillis);
            } catch (InterruptedException e) {
                // Interruption is rethrown as an IOException so that it travels along OkHttp's IO
                // paths.
                throw new InterruptedIOException();
            }
        }
    }

    private static final class Throttled extends ForwardingSource {
        private final long kbPerSecond;
        private final long start = System.nanoTime();
        private long bytes;

        Throttled(Source delegate, long kbPerSecond) {
            super(delegate);
            this.kbPerSecond = kbPerSecond;
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            // Capping each read at one second's worth of bytes (1024 at 1 KB/s) keeps a single
            // large read from passing a burst before pace can sleep.
            long read = super.read(sink, kbPerSecond > 0 ? Math.min(byteCount, kbPerSecond * 1024) : byteCount);
            if (read > 0) {
                bytes += read;
                pace(start, bytes, kbPerSecond);
            }
            return read;
        }
    }

    private static final class ThrottledSink extends ForwardingSink {
        private final long kbPerSecond;
        private final long start = System.nanoTime();
        private long bytes;

        ThrottledSink(Sink delegate, long kbPerSecond) {
            super(delegate);
            this.kbPerSecond = kbPerSecond;
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            // With a rate of 0 the chunk is the whole write, so the loop runs once and pace
            // returns without sleeping.
            long chunk = kbPerSecond > 0 ? kbPerSecond * 1024 : byteCount;
            while (byteCount > 0) {
                long n = Math.min(byteCount, chunk);
                super.write(source, n);
                byteCount -= n;
                bytes += n;
                pace(start, bytes, kbPerSecond);
            }
        }
    }
}
