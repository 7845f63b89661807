/*
 * Base class for PUT parameters. Because buildRequest is final, every subclass builds its request
 * through BuildUtil.buildPutRequest with itself.
 */
package rxhttp.wrapper.param;

import okhttp3.Request;

import rxhttp.wrapper.param.request.PutRequest;
import rxhttp.wrapper.utils.BuildUtil;

public abstract class AbstractPutParam extends AbstractParam implements PutRequest {

    public AbstractPutParam(String url) {
        super(url);
    }

    @Override
    public final Request buildRequest() {
        return BuildUtil.buildPutRequest(this);
    }
}
