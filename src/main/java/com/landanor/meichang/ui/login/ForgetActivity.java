/*
 * Resets a forgotten password in two server calls. The code button checks the phone number and
 * asks the server to text a verification code. The submit button checks the phone, code, new
 * password and confirmation, then sends all four to the reset endpoint. A 60-second CountDownTimer
 * keeps the code button disabled and counting down after a code is sent, and onDestroy cancels it.
 * Each request runs on the io scheduler and delivers its callback on the main thread, where the
 * toasts and view changes happen.
 */
package com.landanor.meichang.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landanor.meichang.R;
import com.landanor.meichang.retrofit.ApiCallback;
import com.landanor.meichang.retrofit.AppClient;
import com.landanor.meichang.ui.base.BaseActivity;
import com.landanor.meichang.utils.RegexUtils;
import com.landanor.meichang.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 找回密码页面
 */
public class ForgetActivity extends BaseActivity {
    /**
     * The bound views are package-private so the binding class in this package can assign them
     * directly, and they stay null until that binding has run.
     */
    @BindView(R.id.tv_get_validate_code)
    TextView tvValidateCode;
    @BindView(R.id.et_forget_account)
    EditText etAccount;
    @BindView(R.id.et_forget_validate)
    EditText etValidateCode;
    @BindView(R.id.et_new_password)
    EditText etPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;

    /**
     * Holds the trimmed number last read by either button handler, and each handler overwrites it
     * before using it.
     */
    private String phone;

    /**
     * Ticks once per second for 60 seconds. The integer division in onTick turns 42,700 ms
     * remaining into 42 followed by the resend suffix.
     */
    private CountDownTimer validateCodeTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvValidateCode.setText(millisUntilFinished / 1000 + "s后重发");
        }

        @Override
        public void onFinish() {
            // Restores the label, the enabled state and full opacity that onSmsSent changed, so
            // the user can request another code.
            tvValidateCode.setText("获取验证码");
            tvValidateCode.setEnabled(true);
            tvValidateCode.setAlpha(1f);
            validateCodeTimer.cancel();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer before teardown so no later tick or finish updates the label of a
        // destroyed activity.
        validateCodeTimer.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.iv_forget_back, R.id.tv_find_password, R.id.tv_get_validate_code})
    public void onClick(View view) {
        // Dispatches on the id of the clicked view, and only the three ids listed in @OnClick
        // reach here.
        switch (view.getId()) {
            case R.id.iv_forget_back:
                finish();
                break;

            case R.id.tv_get_validate_code:
                onValidateCodeClick();
                break;

            case R.id.tv_find_password:
                submitReset();
                break;
        }
    }

    // 执行提交操作
    private void submitReset() {
        //获取账号
        phone = etAccount.getText().toString().trim();
        // Checks run in screen order, and each failure shows one toast and returns. Only the first
        // problem is reported, and no request is sent.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(mActivity, "请输入手机号!");
            return;
        }
        if (!RegexUtils.validatePhone(phone)) {
            ToastUtils.showShort(mActivity, "手机号格式不对!");
            return;
        }
        //获取验证码
        String validate = etValidateCode.getText().toString().trim();
        if (TextUtils.isEmpty(validate)) {
            ToastUtils.showShort(mActivity, "请填写验证码!");
            return;
        }
        //获取密码
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort(mActivity, "请输入新密码!");
            return;
        }
        if (!RegexUtils.validatePassword(password)) {
            ToastUtils.showShort(mActivity, "新密码格式不对!");
            return;
        }
        //获取确认密码
        String passwordConfirm = etConfirmPassword.getText().toString().trim();
        if (TextUtils.isEmpty(passwordConfirm)) {
            ToastUtils.showShort(mActivity, "请输入确认密码!");
            return;
        }
        // The confirmation goes through the same format check as the new password before the two
        // are compared.
        if (!RegexUtils.validatePassword(passwordConfirm)) {
            ToastUtils.showShort(mActivity, "确认密码格式不对!");
            return;
        }
        //判断两次密码是否一致
        if (!password.equals(passwordConfirm)) {
            ToastUtils.showShort(mActivity, "两次密码不一致!");
            return;
        }

        // Both password strings are sent, and by this point they are equal.
        doResetPassword(phone, validate, password, passwordConfirm);
    }

    // 获取验证码
    private void requestSmsCode(String phone) {
        // Only a successful send starts the countdown. On failure the server's error text is
        // toasted and the button stays enabled for another try.
        addSubscription(AppClient.getInstance()
                .getApiStore()
                .sendMsmWithRetrievePassword(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        // The callback is raw, so the model is cast to String here.
                        onSmsSent((String) model);
                    }

                    @Override
                    public void onFailure(int result, String error) {
                        ToastUtils.showShort(mActivity, error);
                    }

                    public void onSmsSent(String msg) {
                        ToastUtils.showShort(mActivity, "验证码已发送!");
                        // Disables and dims the button before starting the timer, and the timer's
                        // onFinish reverses both.
                        tvValidateCode.setEnabled(false);
                        tvValidateCode.setAlpha(0.5f);
                        validateCodeTimer.start();
                    }

                    @Override
                    public void onFinish() {
                    }
                })
        );
    }

    // 网络请求找回密码操作
    private void doResetPassword(String phone, String validate, String password, String passwordConfirm) {
        // The progress dialog is shown before subscribing and is dismissed in the callback's
        // onFinish rather than in the success or failure branch.
        showProgressDialog();
        addSubscription(AppClient.getInstance()
                .getApiStore()
                .retrievePassword(phone, validate, password, passwordConfirm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        ToastUtils.showShort(mActivity, "重置密码成功!");
                        // Closes the screen on success, returning to whichever activity launched
                        // it.
                        finish();
                    }

                    @Override
                    public void onFailure(int result, String error) {
                        ToastUtils.showShort(mActivity, error);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                })
        );
    }

    // 点击获取验证码
    private void onValidateCodeClick() {
        //获取账号
        phone = etAccount.getText().toString().trim();
        // Runs the same phone checks as submitReset, so a code is only requested for a number that
        // passes them.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(mActivity, "请输入手机号!");
            return;
        }
        if (!RegexUtils.validatePhone(phone)) {
            ToastUtils.showShort(mActivity, "手机号格式不对!");
            return;
        }
        requestSmsCode(phone);
    }
}
