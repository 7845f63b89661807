/*
 * Joins the NoBodyRequest and RequestBodyBuilder contracts for PUT parameters and adds no members.
 */
package rxhttp.wrapper.param.request;

import rxhttp.wrapper.param.builder.RequestBodyBuilder;

public interface PutRequest extends NoBodyRequest, RequestBodyBuilder {

}
