/*
 * A one-method contract that turns a RequestConfig into an HttpResponse.
 */
package library;

public interface ResultTransformer {

	HttpResponse transform(RequestConfig requestConfig);

}
