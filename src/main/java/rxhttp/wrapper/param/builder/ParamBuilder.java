/*
 * Contract for setting the URL and for adding or reading request parameters; the mutators return
 * the Param.
 */
package rxhttp.wrapper.param.builder;

import java.util.Map;

import rxhttp.wrapper.param.Param;

public interface ParamBuilder {
    Param setUrl(String url);
    Param add(Map<? extends String, ?> map);
    Param add(String key, Object value);
    Map<String, Object> getParams();
}
