// Stand-in for RxHttp (rxhttp.wrapper.param): GET/HEAD/DELETE; the parameters go into the query.
package rxhttp.wrapper.param;

import okhttp3.HttpUrl;
import okhttp3.Request;

import rxhttp.wrapper.utils.BuildUtil;

public class NoBodyParam extends AbstractParam {

    private final String method;

    public NoBodyParam(String url, String method) {
        super(url);
        this.method = method;
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public HttpUrl getHttpUrl() {
        return BuildUtil.getHttpUrl(getUrl(), getParams());
    }

    @Override
    public Request buildRequest() {
        return new Request.Builder()
                .url(getHttpUrl())
                .headers(getHeaders())
                .method(method, null)
                .build();
    }
}
