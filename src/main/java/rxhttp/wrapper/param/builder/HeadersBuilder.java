/*
 * Contract for reading a request's headers and adding one header, returning the Param.
 */
package rxhttp.wrapper.param.builder;

import okhttp3.Headers;

import rxhttp.wrapper.param.Param;

/**
 * Headers builder
 */
public interface HeadersBuilder {
    Headers getHeaders();
    Param addHeader(String key, String value);
}
