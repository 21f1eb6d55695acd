/*
 * Builds one Retrofit ApiStore over an OkHttp client that logs bodies and adds headers, and hands
 * it out through a lazily created singleton.
 */
package com.landanor.meichang.retrofit;

import com.landanor.meichang.BuildConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppClient {
    private ApiStore apiStore;

    private AppClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        LoggingInterceptor httpLoggingInterceptor = new LoggingInterceptor();
        httpLoggingInterceptor.setLevel(LoggingInterceptor.Level.BODY);
        // Added before HeaderInterceptor, so as an application interceptor it sees each request
        // before those headers are set.
        builder.addInterceptor(httpLoggingInterceptor);
        builder.addInterceptor(new HeaderInterceptor());
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        OkHttpClient okHttpClient = builder.build();
        // Gson converts bodies to objects, and the RxJava adapter lets ApiStore methods return
        // observables; the base URL comes from BuildConfig.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BuildConfig.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build();
        apiStore = retrofit.create(ApiStore.class);
    }

    public static AppClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public ApiStore getApiStore() {
        return apiStore;
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialization
     * makes that thread-safe without locks.
     */
    private static class SingletonHolder {
        private static final AppClient INSTANCE = new AppClient();
    }
}
