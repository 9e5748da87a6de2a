package api;

/**
 * Request number 5 of RequestTask.Builder.httpMethod: an HTTP PATCH.
 */
public class AuthOptionsSheetListener<RequestClass, ResultClass> extends ApiRequest<RequestClass, ResultClass> {

    public AuthOptionsSheetListener(Class<RequestClass> requestClass, Class<ResultClass> responseClass) {
        super("PATCH", requestClass, responseClass);
    }
}
