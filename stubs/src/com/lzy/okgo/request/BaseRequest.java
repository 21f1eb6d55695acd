// Stand-in for OkGo 2.x (com.lzy.okgo): a request built by chained setters and run with execute(callback) on okhttp3.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public abstract class BaseRequest<R extends BaseRequest> {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected final String url;
    protected Object tag;
    protected CacheMode cacheMode;

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /** The okhttp request this one stands for (method, url, body, tag). */
    protected abstract Request generateRequest();

    /**
     * Runs the request. onBefore is called at once; the other callbacks come later on the main
     * thread. With FIRST_CACHE_THEN_REQUEST a body cached under the URL goes to onCacheSuccess
     * first, and the request is only sent after that callback (so cancelling the call there
     * stops it); a successful response replaces the cached body.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        final Request request = generateRequest();
        final OkGo okGo = OkGo.getInstance();
        final Call call = okGo.getOkHttpClient().newCall(request);
        // The cached body is kept as one plain file per URL, unlike OkGo, which keeps its cache in
        // its own database.
        final File cacheFile = cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST ? okGo.getCacheFile(url) : null;
        final Callback networkCallback = new Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                postError(callback, failed, null, e);
            }

            @Override
            public void onResponse(final Call done, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        response.close();
                        postError(callback, done, response, new IOException("HTTP " + response.code() + " " + response.message()));
                        return;
                    }
                    final Response delivered;
                    if (cacheFile != null) {
                        byte[] bytes = response.body().bytes();
                        writeCache(cacheFile, bytes);
                        delivered = response.newBuilder().body(ResponseBody.create(response.body().contentType(), bytes)).build();
                    } else {
                        delivered = response;
                    }
                    final T result = callback.convertSuccess(delivered);
                    response.close();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // No onAfter call follows onSuccess or onError here, unlike OkGo,
                            // whose callback ends each request with onAfter.
                            callback.onSuccess(result, done, delivered);
                        }
                    });
                } catch (Exception e) {
                    response.close();
                    postError(callback, done, response, e);
                }
            }
        };

        if (cacheFile != null && cacheFile.exists()) {
            T cached = null;
            try {
                BufferedSource source = Okio.buffer(Okio.source(cacheFile));
                byte[] bytes;
                try {
                    bytes = source.readByteArray();
                } finally {
                    source.close();
                }
                cached = callback.convertSuccess(new Response.Builder()
                        .request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(null, bytes)).build());
            } catch (Exception e) {
                cacheFile.delete();
            }
            if (cached != null) {
                final T result = cached;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCacheSuccess(result, call);
                        call.enqueue(networkCallback);
                    }
                });
                return;
            }
        }
        call.enqueue(networkCallback);
    }

    private static void writeCache(File file, byte[] bytes) throws IOException {
        file.getParentFile().mkdirs();
        BufferedSink sink = Okio.buffer(Okio.sink(file));
        try {
            sink.write(bytes);
        } finally {
            sink.close();
        }
    }

    private static <T> void postError(final AbsCallback<T> callback, final Call call, final Response response, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
            }
        });
    }
}
