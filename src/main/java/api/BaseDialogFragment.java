package api;

/**
 * Request number 4 of RequestTask.Builder.httpMethod: an HTTP PUT.
 */
public class BaseDialogFragment<RequestClass, ResultClass> extends ApiRequest<RequestClass, ResultClass> {

    public BaseDialogFragment(Class<RequestClass> requestClass, Class<ResultClass> responseClass) {
        super("PUT", requestClass, responseClass);
    }
}
