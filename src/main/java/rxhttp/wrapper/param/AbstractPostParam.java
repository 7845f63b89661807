/*
 * Base class for POST parameters. Because buildRequest is final, every subclass builds its request
 * through BuildUtil.buildPostRequest with itself.
 */
package rxhttp.wrapper.param;

import okhttp3.Request;

import rxhttp.wrapper.param.request.PostRequest;
import rxhttp.wrapper.utils.BuildUtil;

public abstract class AbstractPostParam extends AbstractParam implements PostRequest {


    public AbstractPostParam(String url) {
        super(url);
    }

    @Override
    public final Request buildRequest() {
        return BuildUtil.buildPostRequest(this);
    }
}
