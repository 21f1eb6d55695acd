/*
 * Screen for changing the account password. After the layout is set and the title is filled, a tap
 * on the submit view runs commit. commit checks the old, new and confirm inputs in that order:
 * each must be non-empty and pass RegexUtils.validatePassword, and then new must equal confirm. It
 * stops at the first failure with a toast. Only when every check passes does submit send the three
 * values through the Retrofit ApiStore, subscribing on an IO thread and observing on the main
 * thread. The progress dialog that submit shows is dismissed in the callback's onFinish.
 */
package com.landanor.meichang.ui.more;

import android.os.Bundle;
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
 *修改密码
 **/
public class ModifyPasswordActivity extends BaseActivity{
	
	@BindView(R.id.title_tv)
	TextView tvTitle;
	
	@BindView(R.id.et_old_password)
	EditText et_old_password;
	@BindView(R.id.et_new_password)
	EditText et_new_password;
	@BindView(R.id.et_confirm_password)
	EditText et_confirm_password;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// tvTitle is read right after the layout is set, so the title view must exist in
		// activity_modify_password by the time initTitleView runs.
		setContentView(R.layout.activity_modify_password);
		initTitleView();
	}
	
	private void initTitleView(){
		tvTitle.setText("设置");
	}

	/**
	 * Both bound ids land here and the switch tells them apart; any other id falls through the
	 * switch and does nothing.
	 */
	@OnClick({ R.id.tv_modify_password, R.id.back_rl })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_rl:
			finish();
			break;
		case R.id.tv_modify_password:
			commit();
			break;
		}
	}
	
	private void commit(){
		// trim() runs before the empty check, so an input of only spaces, such as "   ", becomes
		// "" and gets the "enter password" toast rather than the format toast.
		String oldPassword = et_old_password.getText().toString().trim();
		if(TextUtils.isEmpty(oldPassword)){
			ToastUtils.showShort(mActivity, "请输入原始密码!");
			return;
		}
		// The format rule lives in RegexUtils.validatePassword; the same rule is applied to all
		// three fields.
		if(!RegexUtils.validatePassword(oldPassword)){
			ToastUtils.showShort(mActivity, "原始密码格式不对!");
			return;
		}
		String newPassword = et_new_password.getText().toString().trim();
		if(TextUtils.isEmpty(newPassword)){
			ToastUtils.showShort(mActivity, "请输入新密码!");
			return;
		}
		if(!RegexUtils.validatePassword(newPassword)){
			ToastUtils.showShort(mActivity, "新密码格式不对!");
			return;
		}
		String confirmPassword = et_confirm_password.getText().toString().trim();
		if(TextUtils.isEmpty(confirmPassword)){
			ToastUtils.showShort(mActivity, "请输入确认密码!");
			return;
		}
		if(!RegexUtils.validatePassword(confirmPassword)){
			ToastUtils.showShort(mActivity, "确认密码格式不对!");
			return;
		}
		// The comparison uses the trimmed strings, so "abc123 " and "abc123" count as matching and
		// the trimmed value is what gets sent.
		if(!newPassword.equals(confirmPassword)){
			ToastUtils.showShort(mActivity, "两次密码不一致!");
			return;
		}
		// Reached only when every check above passed; each failed check returns early, so at most
		// one toast is shown per tap.
		submit(oldPassword, newPassword, confirmPassword);
	}
	
	private void submit(String oldPassword, String newPassword,
			String confirmPassword) {
		showProgressDialog();
		// addSubscription hands the subscription to BaseActivity so it is tracked with the
		// activity rather than left dangling after the screen closes.
		addSubscription(AppClient.getInstance().getApiStore()
				.updatePassword(oldPassword, newPassword, confirmPassword)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						new ApiCallback<String>() {

							@Override
							public void onSuccess(String model) {
								ToastUtils.showShort(mActivity, "修改成功!");
								// The activity closes only on success; on failure the typed values
								// stay in place so the user can correct and retry.
								finish();
							}

							@Override
							public void onFailure(int code, String msg) {
								// The message text comes from the server response, passed through
								// ApiCallback, and is shown as is.
								ToastUtils.showShort(mActivity, msg);
							}

							@Override
							public void onFinish() {
								dismissProgressDialog();
							}
						}));		
	}
}
