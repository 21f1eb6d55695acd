/*
 * Logs a user in with a phone number and password. onCreate prefills the fields from AuthManager,
 * and the submit button validates both fields locally. doLogin then sends them on the io scheduler
 * and handles the reply on the main thread. On success the login data and password are stored, an
 * RxBus event and an IM bind announce the login, all activities are finished and MainActivity is
 * started. A static reLogin flag is set by startForReLogin and cleared on success or back; while
 * it is set, back returns to MainActivity instead of simply closing.
 */
package com.landanor.meichang.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvotor.im.core.QXIMClient;
import com.landanor.meichang.R;
import com.landanor.meichang.app.AuthManager;
import com.landanor.meichang.pojo.login.LoginBean;
import com.landanor.meichang.retrofit.ApiCallback;
import com.landanor.meichang.retrofit.AppClient;
import com.landanor.meichang.rxbus.RxBus;
import com.landanor.meichang.ui.base.BaseActivity;
import com.landanor.meichang.ui.main.MainActivity;
import com.landanor.meichang.utils.AppManager;
import com.landanor.meichang.utils.RegexUtils;
import com.landanor.meichang.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_login_account)
    EditText loginAccount;
    @BindView(R.id.et_login_password)
    EditText loginPassword;

    /**
     * The flag is static so startForReLogin can set it before any instance exists, and it outlives
     * the instance that reads it.
     */
    private static boolean reLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // 如果之前登录过，自动填写之前的账号密码以方便再次登录
        fillSavedCredentials();
    }

    // 填写之前登录的账号密码
    private void fillSavedCredentials() {
        // Empty saved values leave the fields as they are.
        String lastAccount = AuthManager.getUsername(mActivity);
        if (!TextUtils.isEmpty(lastAccount)) {
            loginAccount.setText(lastAccount);
        }
        String lastPassword = AuthManager.getPassword(mActivity);
        if (!TextUtils.isEmpty(lastPassword)) {
            loginPassword.setText(lastPassword);
        }
    }

    /*********************************************登录逻辑*************************************************/

    // 执行登录逻辑
    private void doLogin(String account, String password) {
        // onFinish is empty here, so the dialog is dismissed separately in both the failure branch
        // and the success handler.
        showProgressDialog();
        addSubscription(AppClient.getInstance()
                .getApiStore()
                .login(account, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        onLoginSuccess((LoginBean) model);
                    }

                    @Override
                    public void onFailure(int result, String error) {
                        dismissProgressDialog();
                        ToastUtils.showShort(mActivity, error);
                    }

                    public void onLoginSuccess(LoginBean loginBean) {
                        dismissProgressDialog();
                        // A null body counts as failure and shows a toast without storing
                        // anything.
                        if (loginBean != null) {
                            AuthManager.setLoginInfo(mActivity, loginBean);
                            // 保存密码用于后续登录，以方便再次登录
                            AuthManager.setPassword(mActivity, password);
                            reLogin = false;

                            // The event payload is this class's simple name, the same string
                            // LoginHintDialogActivity posts on logout.
                            RxBus.get().post(LoginActivity.class.getSimpleName());
                            // The token is read only after setLoginInfo has stored the new login
                            // data.
                            QXIMClient.bind(AuthManager.getToken(mActivity));

                            ToastUtils.showShort(mActivity, "登录成功!");
                            // 关闭所有的Activity，直接回到首页
                            AppManager.getAppManager().finishAllActivity();
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        } else {
                            ToastUtils.showShort(mActivity, "登录失败!");
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                }));
    }

    // 在本地验证登录的信息
    private void validateAndLogin() {
        // Checks run phone first, then password, and the first failure toasts and returns without
        // sending a request.
        String account = loginAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showShort(mActivity, "请输入手机号!");
            return;
        }
        if (!RegexUtils.validatePhone(account)) {
            ToastUtils.showShort(mActivity, "手机号格式不对!");
            return;
        }
        String password = loginPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort(mActivity, "请输入密码!");
            return;
        }
        if (!RegexUtils.validatePassword(password)) {
            ToastUtils.showShort(mActivity, "密码格式不对!");
            return;
        }
        doLogin(account, password);
    }

    /*********************************************Start Activity逻辑*************************************************/

    // 以重新登录的方式启动登录页面
    public static void startForReLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets this start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // The flag is set right after the launch request, and the login screen reads it only when
        // back is pressed.
        reLogin = true;
    }

    /*********************************************回退逻辑*************************************************/

    @Override
    public void onBackPressed() {
        // super finishes this screen first. When reLogin is set, the whole stack is then cleared
        // and MainActivity started, so backing out of a forced re-login lands on the main page.
        super.onBackPressed();
        if (reLogin) {
            // 如果是在重新登录过程中，则点击退回，回到主页面
            reLogin = false;
            AppManager.getAppManager().finishAllActivity();
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    /*********************************************点击事件*************************************************/

    @OnClick({R.id.tv_forget_password, R.id.tv_login_submit, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_password:
                this.startActivity(new Intent(mActivity, ForgetActivity.class));
                break;

            case R.id.tv_login_submit:
                validateAndLogin();
                break;

            case R.id.iv_back:
                // Routes the back icon through onBackPressed so it gets the same reLogin handling
                // as the system back key.
                onBackPressed();
                break;
        }
    }
}
