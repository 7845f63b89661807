// Stand-in for RxHttp (rxhttp.wrapper.param): keeps URL, parameters and headers; subclasses build the request.
package rxhttp.wrapper.param;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;

import rxhttp.DefaultConfig;

public abstract class AbstractParam implements Param {

    private String url;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Headers.Builder headers = new Headers.Builder();

    public AbstractParam(String url) {
        this.url = url;
    }

    @Override
    public Param setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public Param add(String key, Object value) {
        params.put(key, value);
        return this;
    }

    @Override
    public Param add(Map<? extends String, ?> map) {
        if (map != null) {
            params.putAll(map);
        }
        return this;
    }

    @Override
    public Map<String, Object> getParams() {
        return params;
    }

    @Override
    public Param addHeader(String key, String value) {
        headers.add(key, value);
        return this;
    }

    @Override
    public Headers getHeaders() {
        return headers.build();
    }

    /**
     * A relative URL is put after the default domain (DefaultConfig.getBaseURL()), read now.
     */
    @Override
    public String getUrl() {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = DefaultConfig.getBaseURL();
        if (base.endsWith("/") && url.startsWith("/")) {
            return base + url.substring(1);
        }
        if (!base.endsWith("/") && !url.startsWith("/") && !url.isEmpty()) {
            return base + "/" + url;
        }
        return base + url;
    }

    @Override
    public HttpUrl getHttpUrl() {
        return HttpUrl.get(getUrl());
    }

    @Override
    public String toString() {
        return getMethod() + " " + getUrl() + " " + params;
    }
}
