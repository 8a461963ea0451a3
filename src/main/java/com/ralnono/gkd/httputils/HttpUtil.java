/*
 * Every request goes through the same path. An OkHttp Request is built, it gets the access_token
 * header when a token is set, and it is enqueued. The OkHttp callback parses the body with the
 * shared Gson and posts the result through a main-looper Handler. The async methods differ only in
 * client and body: requestGet and requestPost use client(), request4GGet uses OkhttpProvider's 4G
 * client, and requestPostWithFile asks for a multipart body. client() and token() are protected so
 * a subclass can swap the client or the token source.
 */
package com.ralnono.gkd.httputils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.ralnono.gkd.bean.BasePageBean;
import com.ralnono.gkd.contacts.CurrentUserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the cloud requests. GET params go in the query and POST params as form fields (multipart
 * when a field holds a File), each public field of the param object under its own name. Replies
 * are read with Gson into the given class and handed to the callback on the main thread; a
 * transport or parse failure gives an instance of that class with ret -1.
 */
public class HttpUtil {
    /**
     * This is the single shared instance. Its Handler is bound to the main looper, so the
     * callbacks of every request run on the UI thread.
     */
    private static final HttpUtil instance = new HttpUtil();
    protected static final Gson gson = new Gson();
    protected final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The callback receives the parsed reply, or a ret -1 instance from failure, or null when
     * failure cannot build one.
     */
    public interface Callback<T> {
        void onCallback(T t);
    }

    public interface DownloadCallback {
        void onDownloadFail();

        void onDownloading(int progress);

        void onDownloadComplete(String path);
    }

    public static HttpUtil getInstance() {
        return instance;
    }

    /**
     * The setting that points a fixed cloud host at another server: when the system property
     * holds a base such as "http://127.0.0.1:8080", scheme, host and port of every request to a
     * named host are replaced by it; the path and query stay. Cameras are addressed by IP and keep
     * theirs.
     */
    public static Interceptor rewriteTo(String property) {
        return chain -> {
            Request request = chain.request();
            String server = System.getProperty(property);
            // A host made only of digits and dots (an IPv4 literal) passes unchanged, and an unset
            // or empty property turns the rewrite off. The property is read on every request, so
            // changing it takes effect at once.
            if (server != null && !server.isEmpty() && !request.url().host().matches("[0-9.]+")) {
                // HttpUrl.get throws when the value cannot be parsed as an http or https URL.
                HttpUrl to = HttpUrl.get(server);
                request = request.newBuilder().url(request.url().newBuilder()
                        .scheme(to.scheme()).host(to.host()).port(to.port()).build()).build();
            }
            return chain.proceed(request);
        };
    }

    protected OkHttpClient client() {
        return OkhttpProvider.getOkHttpClient();
    }

    protected String token() {
        return CurrentUserInfo.access_token;
    }

    public <T> void requestGet(String url, Object params, Class<T> clazz, Callback<T> callback) {
        // query(params) gives "" for null params, so the url is used as it is.
        enqueue(client(), new Request.Builder().url(url + query(params)), clazz, callback);
    }

    public <T> void request4GGet(String url, Object params, Class<T> clazz, Callback<T> callback) {
        enqueue(OkhttpProvider.getOkHttp4g(), new Request.Builder().url(url + query(params)), clazz, callback);
    }

    public <T> void requestPost(String url, Object params, Class<T> clazz, Callback<T> callback) {
        enqueue(client(), new Request.Builder().url(url).post(body(params, false)), clazz, callback);
    }

    public <T> void requestPostWithFile(String url, Object params, Class<T> clazz, Callback<T> callback) {
        enqueue(client(), new Request.Builder().url(url).post(body(params, true)), clazz, callback);
    }

    /**
     * Blocking GET; call it off the main thread. Gives null when the request or the parse fails.
     */
    public <T> T requestGetSync(String url, Object params, Class<T> clazz) {
        // The token header is added as in the async calls. Try-with-resources closes the response
        // even when parsing throws.
        try (Response response = client().newCall(withToken(new Request.Builder().url(url + query(params)))).execute()) {
            return gson.fromJson(response.body().string(), clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The body is streamed to path on OkHttp's thread and progress is reported on the main thread.
     * No token header is sent with this request.
     */
    public void downloadFile(String url, String path, DownloadCallback callback) {
        client().newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(callback::onDownloadFail);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(path);
                // Missing parent folders are created here. If mkdirs fails, that surfaces later as
                // an IOException from FileOutputStream.
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                // The file is created before the status check. So a non-2xx reply, like a read or
                // write error, ends in the catch, which deletes the file and reports
                // onDownloadFail.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = response.body().contentLength(), done = 0;
                    byte[] buffer = new byte[8192];
                    int n, last = -1;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // contentLength is -1 when the length is unknown, so progress then stays 0
                        // until completion. Otherwise, for example, 4096 of 8192 bytes gives 50.
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        // Progress is posted only when the whole percent changes, so there are at
                        // most 101 posts whatever the file size.
                        if (progress != last) {
                            last = progress;
                            handler.post(() -> callback.onDownloading(progress));
                        }
                    }
                    handler.post(() -> callback.onDownloadComplete(path));
                } catch (IOException e) {
                    file.delete();
                    handler.post(callback::onDownloadFail);
                }
            }
        });
    }

    protected Request withToken(Request.Builder builder) {
        // When nobody is signed in (token null) the header is left out, so requests made before
        // login go out without it.
        String token = token();
        if (token != null) {
            builder.header("access_token", token);
        }
        return builder.build();
    }

    protected <T> void enqueue(OkHttpClient client, Request.Builder builder, Class<T> clazz, Callback<T> callback) {
        client.newCall(withToken(builder)).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport errors, such as no connection or a timeout, become a ret -1 bean
                // carrying the exception message.
                handler.post(() -> callback.onCallback(failure(clazz, e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                T result;
                try {
                    // Gson returns null for an empty body, and that null is turned into a failure
                    // bean. Malformed JSON throws and lands in the catch.
                    result = gson.fromJson(response.body().string(), clazz);
                    if (result == null) {
                        result = failure(clazz, "body is isEmpty");
                    }
                } catch (Exception e) {
                    result = failure(clazz, e.getMessage());
                }
                // This is a final copy for the lambda, needed because result is assigned on more
                // than one path.
                T delivered = result;
                handler.post(() -> callback.onCallback(delivered));
            }
        });
    }

    /**
     * The failure reply is built by reflection. clazz needs a public no-arg constructor and public
     * fields ret (an int) and message (a String); if any of them is missing, the callback gets
     * null.
     */
    protected static <T> T failure(Class<T> clazz, String message) {
        try {
            T bean = clazz.newInstance();
            Field ret = clazz.getField("ret");
            ret.setInt(bean, -1);
            clazz.getField("message").set(bean, message);
            return bean;
        } catch (Exception e) {
            return null;
        }
    }

    /** "?name=value&..." of the public fields that hold a value; "" when there are none. */
    protected static String query(Object params) {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Field field : params.getClass().getFields()) {
                try {
                    // Static fields are skipped. getFields also returns inherited public fields,
                    // in no guaranteed order, and a field that cannot be read is dropped by the
                    // empty catch.
                    Object value = Modifier.isStatic(field.getModifiers()) ? null : field.get(params);
                    if (value != null) {
                        // Values are URL-encoded as UTF-8. For example, email "a b" and code "12"
                        // give "?email=a+b&code=12", though the order may vary.
                        query.append(query.length() == 0 ? "?" : "&").append(field.getName()).append("=")
                                .append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return query.toString();
    }

    protected RequestBody body(Object params, boolean multipart) {
        FormBody.Builder form = new FormBody.Builder();
        MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
        boolean hasPart = false;
        if (params != null) {
            for (Field field : params.getClass().getFields()) {
                try {
                    Object value = Modifier.isStatic(field.getModifiers()) ? null : field.get(params);
                    if (value instanceof File) {
                        File file = (File) value;
                        // A File field becomes a binary part named after the field and carrying
                        // the file's own name. Only the multipart body gets it; the plain form
                        // leaves it out.
                        parts.addFormDataPart(field.getName(), file.getName(),
                                RequestBody.create(MediaType.parse("application/octet-stream"), file));
                    } else if (value != null) {
                        form.add(field.getName(), String.valueOf(value));
                        parts.addFormDataPart(field.getName(), String.valueOf(value));
                    }
                    // hasPart is set by File and non-File values alike.
                    hasPart |= value != null;
                } catch (Exception ignored) {
                }
            }
        }
        // The body is multipart only when that is asked for and at least one value was present.
        // Otherwise it is the url-encoded form, which is empty when nothing was set.
        return multipart && hasPart ? parts.build() : form.build();
    }
}
