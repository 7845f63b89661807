// Stand-in for RxHttp (rxhttp.wrapper.utils): signs a request URL; extra headers go into the map.
package rxhttp.wrapper.utils;

import java.util.Map;

public interface ISignature {

    /**
     * Returns the URL to send (empty or null keeps the original).
     */
    String signature(String url, Map<String, String> headers, String method);
}
