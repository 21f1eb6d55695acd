/*
 * Shows short toast messages, most of them fixed Chinese texts, and turns errors from network
 * calls into text for the user. Every public method ends in showShort, which reuses a single
 * Toast, so each message replaces the one on screen.
 */
package com.landanor.meichang.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

public class ToastUtils {

    /**
     * One Toast is reused, so a new message replaces the one on screen instead of queueing. It
     * keeps the application Context, so no activity stays reachable through it.
     */
    private static Toast toast = null;

    public static void showCommitFailSaveDraft (Context context) {
        showShort(context, "提交失败,已存至草稿箱");
    }

    /**
     * HTTP 504 reads as unable to reach the server and 502 or 404 as a server fault; any other
     * HTTP code, e.g. 500, shows the exception's own message. Timeouts and connection or
     * host-lookup failures get network texts, and every other Throwable, null included, shows
     * 数据错误.
     */
    public static void showOnError(Throwable e, Context mContext) {
        String message = "数据错误";
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            int code = httpException.code();
            message = httpException.getMessage();
            if (code == 504) {
                message = "无法连接到服务器";
            }
            if (code == 502 || code == 404) {
                message = "服务器异常，请稍后再试";
            }
        } else if (e instanceof SocketTimeoutException) {
            message = "网络请求超时,请重试";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            message = "网络连接失败,请检查网络";
        }
        showShort(mContext, message);
    }

    @SuppressLint("ShowToast")
    public static void showShort(Context context, String message) {
        // The first call creates the Toast; later calls only swap its text, so the Context passed
        // to them is not used.
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    public static void showShortCommitFail(Context context) {
        showShort(context, "提交失败!");
    }

    public static void showShortCommitSuccess(Context context){
        showShort(context, "提交成功");
    }

    public static void showShortLoadFail(Context context) {
        showShort(context, "加载失败!");
    }

    public static void showShortLoadFinish(Context context) {
        showShort(context, "没有更多数据!");
    }

    public static void showShortNoData(Context context) {
        showShort(context, "暂无数据!");
    }

}
