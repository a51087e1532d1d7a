/*
 * Posts params as a form-encoded body to SERVER and parses the reply as one JSON object, with each
 * call on its own thread. A code of 0 sends the data field to onSuccess. Any other code, and any
 * exception while connecting, writing, reading or parsing, goes to onError.
 */
package com.ixtalor.qingkcloud.general.api;

import android.app.Activity;
import android.net.Uri;

import org.json.JSONObject;

import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

// 后台线程提交，主线程回调
public class ApiRequest<T> {
    public static final String SERVER = "http://localhost:8123/";

    /**
     * onError does nothing by default, so an implementation that overrides only onSuccess gets no
     * call on failure.
     */
    public interface Callback<T> {
        void onSuccess(T data);

        default void onError(String msg) {
        }
    }

    private final HashMap<String, String> params;
    private final Activity activity;

    public ApiRequest(HashMap<String, String> params, Activity activity) {
        this.params = params;
        this.activity = activity;
    }

    public void requestData(Callback<T> callback) {
        new Thread(() -> {
            try {
                Uri.Builder body = new Uri.Builder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    // Null values are skipped, so a key mapped to null is not sent at all.
                    if (param.getValue() != null) body.appendQueryParameter(param.getKey(), param.getValue());
                }
                URLConnection connection = new URL(SERVER).openConnection();
                // Enabling output makes the HttpURLConnection send a POST whose body is the
                // encoded query.
                connection.setDoOutput(true);
                connection.getOutputStream().write(body.build().getEncodedQuery().getBytes(UTF_8));
                JSONObject reply = new JSONObject(new String(connection.getInputStream().readAllBytes(), UTF_8));
                activity.runOnUiThread(() -> {
                    // The cast is unchecked, so T must match the JSON type of data, such as
                    // JSONObject for an object. A missing code reads as -1 and counts as failure.
                    if (reply.optInt("code", -1) == 0) callback.onSuccess((T) reply.opt("data"));
                    else callback.onError(reply.optString("msg"));
                });
            } catch (Exception e) {
                activity.runOnUiThread(() -> callback.onError("网络请求失败：" + e.getMessage()));
            }
        }).start();
    }
}
