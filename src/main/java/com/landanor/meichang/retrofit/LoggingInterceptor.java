package com.landanor.meichang.retrofit;

import com.jalvotor.im.utils.Log;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Logs each request and its answer. At BODY it logs the request line, headers and body, and the
 * answer's code, time, headers and body. The TOKEN and UNIQUECODE headers are never logged, and
 * the values of the password fields (secretkey, newSecretkey, ...) are logged as ***.
 */
public class LoggingInterceptor implements Interceptor {

    private static final String TAG = "OkHttp";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {
        NONE,
        BODY
    }

    private volatile Level level = Level.NONE;

    public LoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        StringBuilder sb = new StringBuilder();
        sb.append("--> ").append(request.method()).append(' ').append(request.url()).append('\n');
        sb.append(request.headers().newBuilder().removeAll("TOKEN").removeAll("UNIQUECODE").build());
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            if (isPlainText(requestBody.contentType())) {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                sb.append(buffer.readString(UTF8).replaceAll("(?i)(secretkey=)[^&]*", "$1***")).append('\n');
            } else {
                sb.append("(").append(requestBody.contentLength()).append("-byte body)\n");
            }
        }
        sb.append("--> END ").append(request.method());
        Log.v(TAG, sb.toString());

        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Log.v(TAG, "<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = (System.nanoTime() - startNs) / 1000000L;

        sb = new StringBuilder();
        sb.append("<-- ").append(response.code()).append(' ').append(response.message()).append(' ')
                .append(response.request().url()).append(" (").append(tookMs).append("ms)\n");
        sb.append(response.headers());
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            if (isPlainText(responseBody.contentType())) {
                // peekBody reads a copy, so the caller still gets the whole body.
                sb.append(response.peekBody(Long.MAX_VALUE).string()).append('\n');
            } else {
                sb.append("(").append(responseBody.contentLength()).append("-byte body)\n");
            }
        }
        sb.append("<-- END HTTP");
        Log.v(TAG, sb.toString());
        return response;
    }

    /**
     * Text, JSON, XML and form bodies are logged; files and images are not.
     */
    private static boolean isPlainText(okhttp3.MediaType mediaType) {
        if (mediaType == null) {
            return false;
        }
        String subtype = mediaType.subtype().toLowerCase();
        return "text".equals(mediaType.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded") || subtype.contains("html");
    }
}
