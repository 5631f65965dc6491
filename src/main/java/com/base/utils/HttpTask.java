/*
 * Sends a form-encoded POST on a new thread for each call and passes the UTF-8 response body to
 * the callback on the activity's UI thread. The body is encoded on the caller's thread before the
 * thread starts.
 */
package com.base.utils;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.Consumer;

/** A form POST off the UI thread; the answer reaches the callback on the UI thread. */
public class HttpTask {

    private static final String TAG = "HttpTask";
    private final Activity activity;

    public HttpTask(Activity activity) {
        this.activity = activity;
    }

    public void doPost(String url, Map<String, String> params, Consumer<String> callback) {
        Uri.Builder form = new Uri.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Keys and values are percent-encoded in the map's iteration order, so {a: "1 2", b:
            // "x"} in that order becomes a=1%202&b=x.
            form.appendQueryParameter(param.getKey(), param.getValue());
        }
        byte[] body = form.build().getEncodedQuery().getBytes(StandardCharsets.UTF_8);
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                try (InputStream in = connection.getInputStream()) {
                    String response = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    activity.runOnUiThread(() -> callback.accept(response));
                }
            } catch (IOException e) {
                // Connection failures and error statuses, for which getInputStream throws, end
                // here, and the callback is not called.
                Log.e(TAG, "POST " + url + " failed", e);
            }
        }).start();
    }
}
