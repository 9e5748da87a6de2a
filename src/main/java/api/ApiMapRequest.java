package api;

/**
 * Request number 1 of RequestTask.Builder.httpMethod: an HTTP POST.
 */
public class ApiMapRequest<RequestClass, ResultClass> extends ApiRequest<RequestClass, ResultClass> {

    public ApiMapRequest(Class<RequestClass> requestClass, Class<ResultClass> responseClass) {
        super("POST", requestClass, responseClass);
    }
}
