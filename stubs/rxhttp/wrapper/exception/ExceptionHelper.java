// Stand-in for RxHttp (rxhttp.wrapper.exception): status checks on replies and user-facing texts for failures.
package rxhttp.wrapper.exception;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ExceptionHelper {

    private ExceptionHelper() {
    }

    /**
     * Returns the body of a 2xx reply; any other status throws HttpStatusCodeException.
     */
    public static ResponseBody throwIfFatal(Response response) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            throw new HttpStatusCodeException(response, null);
        }
        if (!response.isSuccessful()) {
            throw new HttpStatusCodeException(response, body.string());
        }
        return body;
    }

    /**
     * The text shown to the user for a failed request.
     */
    public static String handleNetworkException(Throwable throwable) {
        if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {
            return BaseCommonConstant.Net_Had_Error_Connect_Fail;
        }
        if (throwable instanceof SocketTimeoutException || throwable instanceof TimeoutException) {
            return BaseCommonConstant.Net_Had_Exception_Please_Try_Again;
        }
        if (throwable instanceof HttpStatusCodeException) {
            return BaseCommonConstant.Net_Exception;
        }
        if (throwable instanceof JsonParseException) {
            return BaseCommonConstant.Data_Parse_Error;
        }
        if (throwable instanceof ParseException) {
            String code = throwable.getLocalizedMessage();
            return "-1".equals(code) ? BaseCommonConstant.Data_Parse_Error : throwable.getMessage();
        }
        return BaseCommonConstant.Net_Exception;
    }
}
