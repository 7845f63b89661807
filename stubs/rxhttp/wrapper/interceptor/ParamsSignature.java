// Stand-in for RxHttp (rxhttp.wrapper.interceptor): signs a request's parameters; the result goes out as headers.
package rxhttp.wrapper.interceptor;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;
import okio.Buffer;

import rxhttp.DefaultConfig;

/**
 * Headers "timestamp" (server time in ms) and "sign": the MD5 hex of the signed content followed
 * by the timestamp. A GET signs its query parameters sorted by name as k=v joined by &amp;; any
 * other method signs its body text.
 */
public final class ParamsSignature {

    private ParamsSignature() {
    }

    public static Map<String, String> getSign(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        StringBuilder content = new StringBuilder();
        if (httpUrl != null) {
            TreeMap<String, String> sorted = new TreeMap<>();
            for (String name : httpUrl.queryParameterNames()) {
                sorted.put(name, httpUrl.queryParameter(name));
            }
            for (Map.Entry<String, String> e : sorted.entrySet()) {
                if (content.length() > 0) {
                    content.append('&');
                }
                content.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
            }
        }
        return sign(content.toString());
    }

    public static Map<String, String> postSign(RequestBody body) {
        String content = "";
        if (body != null) {
            try {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                content = buffer.readString(StandardCharsets.UTF_8);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sign(content);
    }

    private static Map<String, String> sign(String content) {
        String timestamp = String.valueOf(DefaultConfig.getCurrentServerTime());
        Map<String, String> headers = new HashMap<>();
        headers.put("timestamp", timestamp);
        headers.put("sign", md5(content + timestamp));
        return headers;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
