/*
 * Adds fixed app headers to every outgoing request, plus either the login token or a device unique
 * code. It logs the headers with both credentials removed, then passes the request down the chain.
 */
package com.landanor.meichang.retrofit;

import com.landanor.meichang.app.AuthManager;
import com.landanor.meichang.app.MyApplication;
import com.jalvotor.im.utils.Log;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        String token = AuthManager.getToken(MyApplication.getAppContext());
        String unique = AuthManager.getUniqueCode(MyApplication.getAppContext());
        Request request;
        // Logged-in users send TOKEN and others send UNIQUECODE. A null value becomes an empty
        // string, so the header is still sent.
        if (AuthManager.isLogin(MyApplication.getAppContext())) {
            // header() replaces any header of the same name that the caller already set, rather
            // than adding a second one.
            request = original.newBuilder()
                    .header("MC-APP-VERSION", "20171204")
                    .header("MC-APP-NAME", "MC")
                    .header("TOKEN", token == null ? "" : token)
                    .build();
        } else {
            request = original.newBuilder()
                    .header("MC-APP-VERSION", "20171204")
                    .header("MC-APP-NAME", "MC")
                    .header("UNIQUECODE", unique == null ? "" : unique)
                    .build();
        }

        // 日志中不输出凭据
        Headers loggedHeaders = request.headers().newBuilder()
                .removeAll("TOKEN")
                .removeAll("UNIQUECODE")
                .build();
        Log.v("OkHttp", loggedHeaders.toString());
        return chain.proceed(request);
    }
}
