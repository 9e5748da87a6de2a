package api;

/**
 * One HTTP exchange as the request layer hands it to its listeners: the status, the request that
 * was sent, the parsed reply and the reply text. Callers read these under several names, so each
 * value is kept under every name they use.
 */
public class ApiResponse<Req, Res> {
    /** HTTP status; -200 stands for an auth error and -500 for a failed call. */
    public final int code;
    public final int statusCode;
    public final int status;
    public final int responseCode;

    public final Req request;
    public final Req requestBody;

    public final Res body;
    public final Res result;
    public final Res responseBody;

    /** The reply as received, before parsing. */
    public final String json;

    public ApiResponse(int code, Req request, Res body, String json) {
        this.code = code;
        this.statusCode = code;
        this.status = code;
        this.responseCode = code;
        this.request = request;
        this.requestBody = request;
        this.body = body;
        this.result = body;
        this.responseBody = body;
        this.json = json;
    }
}
