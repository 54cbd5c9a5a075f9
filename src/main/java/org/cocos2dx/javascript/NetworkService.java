/*
 * Sends GET and form POST requests on one shared OkHttpClient and hands each reply to the caller's
 * Callback on OkHttp's own threads. Both paths pass the URL through resolve first, so setting
 * api.host moves every call to another server.
 */
package org.cocos2dx.javascript;

import java.util.Map;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Asynchronous OkHttp calls on one shared client. When the system property "api.host" is set
 * (for example http://127.0.0.1:8080) it takes the place of the scheme, host and port of every URL.
 */
public class NetworkService {

    private static final OkHttpClient client = new OkHttpClient();

    public static void httpGet(String url, Callback callback) {
        client.newCall(new Request.Builder().url(resolve(url)).build()).enqueue(callback);
    }

    public static void httpPost(String url, Map<String, String> body, Callback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : body.entrySet()) {
            // A null value is sent as an empty field, so its key still appears, for example as
            // latitude= in the body.
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        client.newCall(new Request.Builder().url(resolve(url)).post(form.build()).build()).enqueue(callback);
    }

    private static HttpUrl resolve(String url) {
        HttpUrl httpUrl = HttpUrl.get(url);
        String host = System.getProperty("api.host");
        if (host == null) return httpUrl;
        HttpUrl base = HttpUrl.get(host);
        // Only the scheme, host and port are replaced; the path and query of the original url are
        // kept.
        return httpUrl.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }
}
