/*
 * Defines how a response becomes a typed value. getResult is the shared first step that the
 * parsers call in onParse. It reads the body text, may pass it through RxHttpPlugins result
 * decoding, and logs it. It then hands the text to the SSO handler and the code listener from
 * DefaultConfig before returning it.
 */
package rxhttp.wrapper.parse;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import rxhttp.DefaultConfig;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.exception.ExceptionHelper;
import rxhttp.wrapper.utils.LogUtil;

public interface Parser<T> {

    T onParse(Response response) throws IOException;

    /**
     * Get the final result
     */
    default String getResult(Response response) throws IOException {
        ResponseBody value = ExceptionHelper.throwIfFatal(response);
        String result = value.string();
        //针对加密进行解密
        if (!"false".equals(response.request().header("data-decrypt"))) {
            result = RxHttpPlugins.onResultAssembly(result);
        }
        LogUtil.log(response, result);
        // Failures in the SSO handler, the JSON parsing or the listener are printed and swallowed,
        // so the result is still returned.
        try {
            if (DefaultConfig.getSsoHandle()!=null){
                DefaultConfig.getSsoHandle().onHandler(result);
            }
            boolean needHandle=false;
            // This is a plain substring test on the whole text, so a listed code that appears in
            // any field, not just in code, also triggers the JSON parse.
            if (result.contains("9527") || result.contains("9528") || result.contains("9529")) {
                needHandle=true;
            }
            if (!TextUtils.isEmpty(result)&&needHandle){
                JSONObject jsonObject = new JSONObject(result);
                // optInt gives 0 when code is missing.
                int code = jsonObject.optInt("code");
                String msg = jsonObject.optString("msg");
                if (DefaultConfig.getCodeListener()!=null){
                    DefaultConfig.getCodeListener().onResult(code,msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
