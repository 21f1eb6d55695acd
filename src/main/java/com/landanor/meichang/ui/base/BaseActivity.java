package com.landanor.meichang.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.jalvotor.im.core.QXIMClient;
import com.landanor.meichang.app.AuthManager;
import com.landanor.meichang.rxbus.RxBus;
import com.landanor.meichang.ui.login.LoginActivity;
import com.landanor.meichang.utils.AppManager;
import com.landanor.meichang.view.dialog.LoadingDialog;

import kr.co.namee.permissiongen.PermissionGen;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * The base of the app's activities. It binds the views of the layout given to setContentView,
 * keeps the subscriptions and the progress dialog of the screen, and keeps the activity in
 * AppManager while it lives. It sets no layout of its own.
 */
public class BaseActivity extends AppCompatActivity {
    private CompositeSubscription subscriptions;
    private LoadingDialog loadingDialog;

    public Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        AppManager.getAppManager().addActivity(this);
    }

    /**
     * Sets the layout, then binds the @BindView fields and @OnClick methods to it. The fields stay
     * bound after onDestroy: the map screens still use their MapView after super.onDestroy().
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    /**
     * Hands the answer to PermissionGen, which calls the screen's @PermissionSuccess or
     * @PermissionFail method for the request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
        AppManager.getAppManager().removeActivity(this);
    }

    public void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    /**
     * 显示ProgressDialog; while one is showing, another call keeps it.
     */
    public void showProgressDialog() {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = LoadingDialog.getLoadingDialog(mActivity);
            loadingDialog.show();
        }
    }

    /**
     * 关闭ProgressDialog
     */
    public void dismissProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Logs the user out as the settings screen does: the IM client lets go of the session, the
     * stored login is cleared, the login screen opens and the screens that listen are told.
     */
    public void loginOut() {
        QXIMClient.unbind("APP");
        AuthManager.clearUserInfo(this);
        startActivity(new Intent(this, LoginActivity.class));
        RxBus.get().post(LoginActivity.class.getSimpleName());
    }
}
