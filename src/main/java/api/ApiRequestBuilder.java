package api;

/**
 * Request number 2 of RequestTask.Builder.httpMethod: an HTTP GET.
 */
public class ApiRequestBuilder<RequestClass, ResultClass> extends ApiRequest<RequestClass, ResultClass> {

    public ApiRequestBuilder(Class<RequestClass> requestClass, Class<ResultClass> responseClass) {
        super("GET", requestClass, responseClass);
    }
}
