// Stand-in for RxHttp (rxhttp.wrapper.param.request): what every request can tell about itself and build.
package rxhttp.wrapper.param.request;

import okhttp3.HttpUrl;
import okhttp3.Request;

public interface NoBodyRequest {

    /**
     * Absolute URL, without query parameters.
     */
    String getUrl();

    /**
     * Absolute URL with the query parameters this request sends in it.
     */
    HttpUrl getHttpUrl();

    String getMethod();

    Request buildRequest();
}
