/*
 * Receives either the response body as a string or the exception from an HTTP request.
 */
package com.galvarel.app.domain.provider.http;

public interface StringHttpCallback {

    void onFinish(String response);

    void onError(Exception error);

}
