// Stand-in for RxHttp (rxhttp.wrapper.exception): a reply that could not be turned into a result.
package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Response;

/**
 * getLocalizedMessage() gives the error code ("-1" when the body could not be parsed at all);
 * getMessage() gives the message.
 */
public class ParseException extends IOException {

    private final String errorCode;
    private final String requestUrl;

    public ParseException(String message, Response response) {
        this("-1", message, response);
    }

    public ParseException(String code, String message, Response response) {
        super(message);
        this.errorCode = code;
        this.requestUrl = response == null ? null : response.request().url().toString();
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    @Override
    public String getLocalizedMessage() {
        return errorCode;
    }

    @Override
    public String toString() {
        return getClass().getName() + ": code=" + errorCode + ", msg=" + getMessage() + ", url=" + requestUrl;
    }
}
