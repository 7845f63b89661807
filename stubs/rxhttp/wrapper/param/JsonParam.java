// Stand-in for RxHttp (rxhttp.wrapper.param): POST with a JSON object body built from the parameters.
package rxhttp.wrapper.param;

import okhttp3.RequestBody;

import rxhttp.wrapper.utils.BuildUtil;

public class JsonParam extends AbstractPostParam {

    private String jsonParams;

    public JsonParam(String url) {
        super(url);
    }

    /**
     * Sends this JSON text as the body; parameters added as well are merged into it when it is
     * an object.
     */
    public JsonParam setJsonParams(String jsonParams) {
        this.jsonParams = jsonParams;
        return this;
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    public RequestBody getRequestBody() {
        return BuildUtil.buildJsonRequestBody(jsonParams, getParams());
    }
}
