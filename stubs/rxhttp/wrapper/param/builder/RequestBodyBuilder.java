// Stand-in for RxHttp (rxhttp.wrapper.param.builder): a request that carries a body.
package rxhttp.wrapper.param.builder;

import okhttp3.RequestBody;

public interface RequestBodyBuilder {

    RequestBody getRequestBody();
}
