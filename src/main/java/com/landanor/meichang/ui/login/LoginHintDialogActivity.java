/*
 * Shows a re-login prompt, and its confirm button or back key logs the user out and opens
 * LoginActivity in re-login mode. logoutAndReLogin unbinds the IM client, clears stored user info,
 * starts the login screen and posts the same RxBus event the login screen posts.
 */
package com.landanor.meichang.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvotor.im.core.QXIMClient;
import com.landanor.meichang.R;
import com.landanor.meichang.app.AuthManager;
import com.landanor.meichang.rxbus.RxBus;
import com.landanor.meichang.ui.base.BaseActivity;

/**
 * 提示重新登录的对话框页面
 */
public class LoginHintDialogActivity extends BaseActivity {
    @BindView(R.id.message_tv)
    TextView mMessageTv;
    @BindView(R.id.tv_content_message)
    TextView mTvContentMessage;

    //触发启动activity
    public static void ShowLoginDialog(Context context) {
        // NEW_TASK lets callers without an activity context open the prompt.
        Intent intent = new Intent(context, LoginHintDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A touch outside the dialog window finishes the activity.
        setFinishOnTouchOutside(true);
        setContentView(R.layout.activity_login_hint_dialog);
        mMessageTv.setText(R.string.dialog_hint_title);
        mTvContentMessage.setText(R.string.str_re_login);
    }

    // 重新登录
    private void logoutAndReLogin() {
        QXIMClient.unbind("APP");
        AuthManager.clearUserInfo(mActivity);
        LoginActivity.startForReLogin(mActivity);
        RxBus.get().post(LoginActivity.class.getSimpleName());
    }

    @Override
    public void onBackPressed() {
        // super finishes the prompt before the logout runs, whereas the confirm button logs out
        // first and then finishes.
        super.onBackPressed();
        logoutAndReLogin();
    }

    @OnClick({R.id.enter_tv})
    public void onViewClicked() {
        logoutAndReLogin();
        finish();
    }
}
