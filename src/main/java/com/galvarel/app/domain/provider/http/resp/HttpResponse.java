package com.galvarel.app.domain.provider.http.resp;

/**
 * Status code and body text of one HTTP response.
 */
public class HttpResponse {

    private int code;
    private String response;

    public HttpResponse(int code, String response) {
        this.code = code;
        this.response = response;
    }

    public int getCode() {
        return code;
    }

    public String getResponse() {
        return response;
    }

    @Override
    public String toString() {
        return "HttpResponse{" +
                "code=" + code +
                ", response='" + response + '\'' +
                '}';
    }
}
