/*
 * Settings screen that sends its five tappable views to actions. Back closes the screen, and two
 * rows open the password and about-us screens. Clear cache and quit login first ask for
 * confirmation in a NormalDialog that does not close on outside touches. Confirming clear cache
 * deletes cached data, then posts a main-thread task that clears shared preferences and dismisses
 * the progress dialog. Confirming quit calls the logout API. On success it unbinds the IM client,
 * clears stored user info, opens LoginActivity, posts an RxBus event and finishes.
 */
package com.landanor.meichang.ui.more;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvotor.im.core.QXIMClient;
import com.landanor.meichang.R;
import com.landanor.meichang.app.AuthManager;
import com.landanor.meichang.retrofit.ApiCallback;
import com.landanor.meichang.retrofit.AppClient;
import com.landanor.meichang.rxbus.RxBus;
import com.landanor.meichang.ui.base.BaseActivity;
import com.landanor.meichang.ui.login.LoginActivity;
import com.landanor.meichang.utils.DataCleanManager;
import com.landanor.meichang.utils.SharedPreferencesUtils;
import com.landanor.meichang.utils.ToastUtils;
import com.landanor.meichang.view.dialog.NormalDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingActivity extends BaseActivity {

	@BindView(R.id.title_tv)
	TextView tvTitle;
	/**
	 * Created with no Looper argument, so it posts to the looper of the thread that initialises
	 * this class; it is shared by every instance.
	 */
	private static Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initTitleView();
	}
	
	private void initTitleView(){
		tvTitle.setText(R.string.str_setting);
	}

	@OnClick({ R.id.back_rl, R.id.tv_modify_password, 
		R.id.tv_clear_cache, R.id.tv_about_we, R.id.tv_quit_login})
	public void onClick(View v) {
		// intent is only filled for the two navigation cases; the others act without starting an
		// activity.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.back_rl:
			finish();
			break;
		case R.id.tv_modify_password:
			intent = new Intent(mActivity, ModifyPasswordActivity.class);
		    startActivity(intent);
			break;
		case R.id.tv_clear_cache:
			showClearCacheDialog();
			break;
		case R.id.tv_about_we:
			intent = new Intent(mActivity, AboutUsActivity.class);
		    startActivity(intent);
			break;
		case R.id.tv_quit_login:
			showQuitLoginDialog();
			break;
		}
	}
	
	private void showQuitLoginDialog(){
		NormalDialog builder = new NormalDialog(SettingActivity.this);
		// Outside taps are ignored, so the choice is made only through the dialog's own buttons.
		builder.setCanceledOnTouchOutside(false);
		builder.setTitle(getString(R.string.dialog_hint_title));
		builder.setContentMsg(getString(R.string.str_confirm_quit_login));
		builder.setClickListener(new NormalDialog.DialogClickListener(){

            @Override
            public void cancelListener() {
            }

            @Override
            public void enterListener() {
               
            	requestQuitLogin();
            }

        });
		builder.show();
	}
	
	private void showClearCacheDialog(){
		NormalDialog builder = new NormalDialog(SettingActivity.this);
		builder.setCanceledOnTouchOutside(false);
		builder.setTitle(getString(R.string.dialog_hint_title));
		builder.setContentMsg(getString(R.string.str_confirm_clear_cache));
		builder.setClickListener(new NormalDialog.DialogClickListener(){

            @Override
            public void cancelListener() {
            }

            @Override
            public void enterListener() {
                // The progress dialog opens before the cleanup and is dismissed inside the posted
                // task, after the preferences are cleared.
                showProgressDialog();
        		DataCleanManager.cleanCacheData(mActivity, "");
        		// post queues the preference clearing, toast and dismissal for a later turn of the
        		// handler's loop, after cleanCacheData has returned.
        		handler.post(new Runnable() {
         			@Override
         			public void run() {
         				SharedPreferencesUtils.clearSharedPreferences(mActivity);
         				ToastUtils.showShort(mActivity, "成功清除缓存！");
         				dismissProgressDialog();
         			}
         		});
            }

        });
		builder.show();
	}
	
	private void requestQuitLogin(){
		addSubscription(AppClient.getInstance().getApiStore().quitLogin()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiCallback<Object>() {
					@Override
					public void onSuccess(Object result) {
						//退出登录成功后，解除IM客户端绑定并清除用户信息
						QXIMClient.unbind("APP");
						// The IM client is unbound and the local user info cleared before
						// LoginActivity starts, so the login screen starts with no stored session.
						AuthManager.clearUserInfo(mActivity);
						
						Intent intent = new Intent(mActivity, LoginActivity.class);
						startActivity(intent);
						// The LoginActivity class name is the RxBus event string, the same one the
						// profile screen posts after an avatar change.
						RxBus.get().post(LoginActivity.class.getSimpleName());
						finish();
					}
					
					@Override
					public void onFailure(int code, String msg) {
						// On failure the user stays logged in and on this screen, and the server's
						// message is shown.
						ToastUtils.showShort(mActivity, msg);
					}
					
					@Override
					public void onFinish() {

					}
				}));
	}
}
