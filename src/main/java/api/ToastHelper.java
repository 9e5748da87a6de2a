package api;

/**
 * Request number 3 of RequestTask.Builder.httpMethod: an HTTP DELETE.
 */
public class ToastHelper<RequestClass, ResultClass> extends ApiRequest<RequestClass, ResultClass> {

    public ToastHelper(Class<RequestClass> requestClass, Class<ResultClass> responseClass) {
        super("DELETE", requestClass, responseClass);
    }
}
