package api;

import androidx.annotation.NonNull;

import com.dasjkjfd.mgd.R;
import com.galvivo.request.utils.RequestCallback;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import app.drawable.AppContext;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the app's requests to its backend, whose base address is a setting (the string resource
 * api_base_url unless set here).
 */
public class ApiClient {

    public interface BodyParser<T> {
        T parse(byte[] body) throws Exception;
    }

    private static final OkHttpClient client = new OkHttpClient();

    private static final Gson gson = new Gson();

    private static String baseUrl;

    /** A JSON answer read as the given ApiResponse type. */
    public static <T> ApiResponse<T> parse(byte[] body, Type type) {
        return gson.fromJson(new String(body, StandardCharsets.UTF_8), type);
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static HttpUrl.Builder url(String path) {
        String base = baseUrl != null ? baseUrl : AppContext.getString(R.string.api_base_url);
        return HttpUrl.get(base).newBuilder().addPathSegments(path);
    }

    /** A form of name, value pairs; a null value is left out. */
    public static FormBody form(Object... namesAndValues) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] != null) {
                form.add((String) namesAndValues[i], String.valueOf(namesAndValues[i + 1]));
            }
        }
        return form.build();
    }

    /** GET when body is null, else POST; the parsed body reaches onSuccess, any failure onFailure. */
    public static <T> void send(HttpUrl url, RequestBody body, BodyParser<T> parser, RequestCallback<T> callback) {
        Request.Builder request = new Request.Builder().url(url);
        if (body != null) {
            request.post(body);
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                T result;
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    result = parser.parse(r.body().bytes());
                } catch (Exception e) {
                    callback.onFailure(e);
                    return;
                }
                callback.onSuccess(result);
            }
        });
    }
}
