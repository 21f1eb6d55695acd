/*
 * Adapts an RxJava subscription of HttpResponse objects into three callbacks: onSuccess with the
 * unwrapped data, onFailure with a code and a user-facing message, and onFinish. Transport errors
 * arrive in onError and become an HTTP status, or code 0, with a fixed message. Server replies
 * arrive in onNext and are split on their status flag. onFinish runs from onCompleted, and from
 * onError after onFailure, so it runs once whichever terminal event ends the stream.
 */
package com.landanor.meichang.retrofit;

import com.jalvotor.im.core.QXIMClient;
import com.landanor.meichang.app.AuthManager;
import com.landanor.meichang.app.MyApplication;
import com.landanor.meichang.pojo.http.HttpResponse;
import com.landanor.meichang.rxbus.RxBus;
import com.landanor.meichang.ui.login.LoginActivity;
import com.landanor.meichang.ui.login.LoginHintDialogActivity;
import com.jalvotor.im.utils.Log;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public abstract class ApiCallback<T> extends Subscriber<HttpResponse<T>> {

    public abstract void onFinish();

    public abstract void onSuccess(T t);

    public abstract void onFailure(int errorCode, String message);

    @Override
    public void onCompleted() {
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        Log.v("ApiCallback", "call onError " + e);
        // For example, a 502 response becomes onFailure(502, the server-error text ending in
        // "(502)"). Statuses not listed here, such as 401, pass on the exception's own message
        // instead.
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            String data = null;

            int code = httpException.code();
            switch (code) {
                case 500:
                    data = "服务器异常，请稍后再试(500)";
                    break;
                case 502:
                    data = "服务器异常，请稍后再试(502)";
                    break;
                case 504:
                    data = "无法连接到服务器(504)";
                    break;
                case 404:
                    data = "服务器异常，请稍后再试(404)";
                    break;
                case 403:
                    data = "服务器异常，请稍后再试(403)";
                    break;
                default:
                    data = httpException.getMessage();
            }
            onFailure(code, data);
        } else {
            String str = null;
            if (e instanceof SocketTimeoutException) {//请求超时
                str = "网络请求超时,请重试";
            } else if (e instanceof ConnectException) {//连接错误
                str = "服务器连接失败,请稍后重试";
            } else if (e instanceof UnknownHostException) {//网络连接不可用
                str = "网络连接失败,请检查网络";
            } else {
                str = "未知错误";
            }
            // Non-HTTP failures get code 0, which no HTTP status uses, so onFailure can tell them
            // apart from server responses.
            onFailure(0, str);
        }
        onFinish();
    }

    @Override
    public void onNext(HttpResponse<T> httpResponse) {
        // Error code 10000 forces a logout. Stored user info is cleared, QXIMClient is unbound
        // with "APP", a login prompt is shown, and LoginActivity's simple name is posted on RxBus.
        // This branch does not return, so onFailure below still receives code 10000.
        if (!httpResponse.isStatus() && httpResponse.getErrorCode() == 10000) {
            Log.w("relogin", "relogin");
            AuthManager.clearUserInfo(MyApplication.getAppContext());
            QXIMClient.unbind("APP");
            //弹出dialog提示用户重新登录
            LoginHintDialogActivity.ShowLoginDialog(MyApplication.getAppContext());
            RxBus.get().post(LoginActivity.class.getSimpleName());
        }
        if (httpResponse.isStatus()) {
            onSuccess(httpResponse.getData());

        } else {
            onFailure(httpResponse.getErrorCode(), httpResponse.getMessage());
        }
    }
}
