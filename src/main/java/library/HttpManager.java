package library;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Gets a full URL, or posts a JSON body to one, on the app's HTTP client and reads the answer {code, message,
 * data}: code 200 with data gives onSuccess, without data onSuccessNoData, anything else
 * onFailure. The callback runs on OkHttp's thread.
 */
public class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public <T> void post(String url, String json, final Class<T> dataClass, final Callback<T> callback) {
        send(ApiClient.getInstance().getOkHttpClient(), new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build(), dataClass, callback);
    }

    /**
     * query is appended to the URL as it is ("" for none). A GET has no body to sign, so it goes
     * out on the client without the signing.
     */
    public <T> void get(String url, String query, final Class<T> dataClass, final Callback<T> callback) {
        OkHttpClient.Builder unsigned = ApiClient.getInstance().getOkHttpClient().newBuilder();
        // Removing from the builder's list leaves the shared client and its SignInterceptor
        // unchanged; the copy keeps the same pool and dispatcher.
        unsigned.interceptors().removeIf(interceptor -> interceptor instanceof SignInterceptor);
        // Url "/orders" with query "?page=2" gives "/orders?page=2"; nothing is encoded or
        // separated.
        send(unsigned.build(), new Request.Builder().url(url + query).get().build(), dataClass, callback);
    }

    private <T> void send(OkHttpClient client, Request request, final Class<T> dataClass, final Callback<T> callback) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures use code -1, never an HTTP status.
                callback.onFailure(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject body;
                try {
                    // A body that is not JSON lands in the catch with the HTTP status.
                    body = JSON.parseObject(response.body().string());
                } catch (RuntimeException e) {
                    callback.onFailure(response.code(), e.getMessage());
                    return;
                }
                // getIntValue gives 0 for a missing code, so an answer without one fails.
                if (body == null || body.getIntValue("code") != 200) {
                    callback.onFailure(body == null ? response.code() : body.getIntValue("code"),
                            body == null ? response.message() : body.getString("message"));
                } else if (body.get("data") == null) {
                    // Code 200 with data absent or JSON null counts as success with nothing to
                    // convert.
                    callback.onSuccessNoData();
                } else {
                    callback.onSuccess(body.getObject("data", dataClass));
                }
            }
        });
    }

    public abstract static class Callback<T> {
        public void onSuccess(T data) {
        }

        public void onSuccessNoData() {
        }

        public abstract void onFailure(int code, String message);
    }
}
