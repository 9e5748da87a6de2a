package api;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One HTTP call to the backend: the payload goes out as JSON, the reply comes back parsed into
 * the response class. RequestTask.Builder picks the subclass by its httpMethod number.
 * The response code is the HTTP status, or TIMEOUT (-200) when the server did not answer in
 * time, or FAILURE (-500) when no answer could be had at all.
 */
public abstract class ApiRequest<RequestClass, ResultClass> {

    public static final int TIMEOUT = -200;
    public static final int FAILURE = -500;

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static final OkHttpClient client = new OkHttpClient();
    public static final Gson gson = new Gson();

    public final String method;
    public final Class<RequestClass> requestClass;
    public final Class<ResultClass> responseClass;

    public String url;
    public Map<String, String> headers;
    /**
     * Sent as query parameters.
     */
    public Map<String, ?> params;
    /**
     * Milliseconds.
     */
    public int timeout = 10000;

    public ApiRequest(String method, Class<RequestClass> requestClass, Class<ResultClass> responseClass) {
        this.method = method;
        this.requestClass = requestClass;
        this.responseClass = responseClass;
    }

    public void setParams(Map<String, ?> params) {
        this.params = params;
    }

    public ApiResponse<RequestClass, ResultClass> execute(RequestClass payload) {
        try {
            final HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, ?> param : params.entrySet()) {
                    urlBuilder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
                }
            }
            final Request.Builder builder = new Request.Builder().url(urlBuilder.build());
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
            // GET carries no body; the other methods send the payload (or nothing) as JSON.
            final RequestBody body = "GET".equals(method) ? null
                    : RequestBody.create(JSON, payload == null ? "" : gson.toJson(payload));
            builder.method(method, body);
            final OkHttpClient timed = client.newBuilder()
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                    .build();
            try (Response response = timed.newCall(builder.build()).execute()) {
                final String text = response.body() == null ? "" : response.body().string();
                return new ApiResponse<>(response.code(), payload, parse(text), text);
            }
        } catch (InterruptedIOException timeout) {
            return new ApiResponse<>(TIMEOUT, payload, null, null);
        } catch (IOException | IllegalArgumentException failure) {
            return new ApiResponse<>(FAILURE, payload, null, null);
        }
    }

    /**
     * Null for an empty or unreadable reply, or when the response class is Void.
     */
    public ResultClass parse(String text) {
        if (text == null || text.isEmpty() || responseClass == null || responseClass == Void.class) {
            return null;
        }
        if (responseClass == String.class) {
            return responseClass.cast(text);
        }
        try {
            return gson.fromJson(text, responseClass);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
