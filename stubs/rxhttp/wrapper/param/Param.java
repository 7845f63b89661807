// Stand-in for RxHttp (rxhttp.wrapper.param): the parameters, headers and URL of one request.
package rxhttp.wrapper.param;

import rxhttp.wrapper.param.builder.HeadersBuilder;
import rxhttp.wrapper.param.builder.ParamBuilder;
import rxhttp.wrapper.param.request.NoBodyRequest;

public interface Param extends ParamBuilder, HeadersBuilder, NoBodyRequest {
}
