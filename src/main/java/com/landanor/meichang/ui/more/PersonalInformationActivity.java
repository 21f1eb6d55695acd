/*
 * Profile screen that shows the stored user details and lets the user replace the avatar.
 * initViews fills the title, shows the position row only for user type "MC", and copies name,
 * phone, position, gender and avatar from AuthManager. A tap on the photo row stores that view and
 * requests camera and storage permissions under code 1002; on success the photo popup opens,
 * anchored to the stored view. onActivityResult compresses a camera (0) or gallery (1) result,
 * sends it to ClipPictureActivity as request 2, and uploads the clipped file with OkGo. A
 * successful upload redraws and saves the avatar and posts an RxBus event.
 */
package com.landanor.meichang.ui.more;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.landanor.meichang.R;
import com.landanor.meichang.app.AuthManager;
import com.landanor.meichang.pojo.http.HttpResponse;
import com.landanor.meichang.pojo.login.LoginBean;
import com.landanor.meichang.retrofit.ApiStore;
import com.landanor.meichang.rxbus.RxBus;
import com.landanor.meichang.ui.base.BaseActivity;
import com.landanor.meichang.ui.login.LoginActivity;
import com.jalvotor.im.utils.Convert;
import com.landanor.meichang.utils.ToastUtils;
import com.landanor.meichang.utils.Utils;
import com.landanor.meichang.utils.glide.ImageLoader;
import com.landanor.meichang.view.AddPhotoPopupWindow;
import com.landanor.meichang.view.imagepreview.cropImage.ClipPictureActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

public class PersonalInformationActivity extends BaseActivity{

	@BindView(R.id.title_tv)
	TextView tvTitle;
	@BindView(R.id.iv_head_photo)
	ImageView ivHeadPhoto;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.tv_gendar)
	TextView tvGendar;
	@BindView(R.id.tv_phone)
	TextView tvPhone;
	@BindView(R.id.tv_position)
	TextView tvPosition;
	@BindView(R.id.rl_position)
	RelativeLayout mRlPosition;
	
	/**
	 * Built once in initViews and used in three places: the permission callback shows it, and
	 * onActivityResult asks it for picture paths and compression.
	 */
	AddPhotoPopupWindow photoPopupWindow;
	/**
	 * Holds the tapped row between onClick and the permission callback, because the callback
	 * receives no view and still needs an anchor for the popup.
	 */
	private View photoView;
	
    private void initViews() {
		tvTitle.setText(R.string.str_personal_info);
		// equals is called on the returned value, so the position row is shown only for the exact
		// string "MC"; every other type hides it.
		if(AuthManager.getUserType(mActivity).equals("MC")){
			mRlPosition.setVisibility(View.VISIBLE);
		} else {
			mRlPosition.setVisibility(View.GONE);
		}
		photoPopupWindow=new AddPhotoPopupWindow(this, true, false, true);
		showUserInfo();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_infomation);
		initViews();
	}

	/**
	 * The code 1002 matches the one requested in onClick; a denial opens the permission
	 * explanation dialog instead of the popup.
	 */
	@PermissionFail(requestCode = 1002)
	public void failStartCamera() {
		Utils.setPermissionDialog(mActivity, getString(R.string.permission_sdcard_camera_photo));
	}

	@PermissionSuccess(requestCode = 1002)
	public void startCamera() {
		photoPopupWindow.setIsSinglePic(true);
		// photoView was set in onClick before the permission request, so it is non-null whenever
		// this callback follows a tap.
		photoPopupWindow.showPopupWindow(photoView, 1);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {
		// Permission results are handed to PermissionGen, which dispatches them to the methods
		// annotated with the same request code.
		PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == Activity.RESULT_OK) {
            String path = null;
            Intent intent = null;
            switch (requestCode) {
                case 0:
                    // Code 0 is treated as a camera capture: the popup supplies the taken photo's
                    // path, which is compressed and then passed to cropping.
                    path = photoPopupWindow.getTakePicture(null);
                    path = photoPopupWindow.compress(path);
                    intent = new Intent(PersonalInformationActivity.this, ClipPictureActivity.class);
                    break;
                case 1:
                    // Code 1 is treated as a gallery pick, and its path is resolved from the
                    // returned data.
                    path = photoPopupWindow.getChoosePicture(null, data);
                    path = photoPopupWindow.compress(path);
                    intent = new Intent(PersonalInformationActivity.this, ClipPictureActivity.class);
                    break;
                case 2:
                    // Code 2 is the crop screen's reply; its "path" extra names the clipped image,
                    // which goes into a one-element list for upload.
                    String clippedPath = data.getStringExtra("path");
        			List<File> files = new ArrayList<>();
        			File clippedFile = new File(clippedPath);
        			if(clippedFile != null){
        				files.add(clippedFile);
        			}
        			uploadAvatar(files);
                    break;
            }
            // intent is set only for codes 0 and 1. The flow is therefore camera or gallery, then
            // crop, then upload, and the crop reply does not launch another crop.
            if (intent != null) {
				intent.putExtra("path", path);
				startActivityForResult(intent, 2);
			}
        }
    }

	
	@OnClick({ R.id.rl_photo,R.id.back_rl})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_photo:
			photoView = v;
			PermissionGen.with(mActivity)
			.addRequestCode(1002)
			.permissions(
					Manifest.permission.CAMERA,
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE
					)
			.request();
			break;
		case R.id.back_rl:
			finish();
			break;
		}
	}
	
	
	//上传头像
	private void uploadAvatar(List<File> files){
		showProgressDialog();
        // tag(this) labels the request with this activity so OkGo can identify or cancel it by
        // tag.
        PostRequest request = OkGo.<String>post(ApiStore.API_UPDATE_AVATAR).tag(this);
        if (files != null) {
            // Every file in the list is sent under the single multipart key "imageFiles[]".
            request.addFileParams("imageFiles[]", files);//这里支持一个key传多个文件
        }
        request.execute(new StringCallback() {

			@Override
			public void onSuccess(String body, Call call, Response response) {
				dismissProgressDialog();
				// The body is parsed as a HttpResponse wrapping a LoginBean, and the new avatar
				// path is read from that bean.
				HttpResponse<LoginBean> httpResponse = Convert.fromJson(body, new TypeToken<HttpResponse<LoginBean>>(){}.getType());
				// A status of false gives the failure toast. A true status with no data falls
				// through silently: no toast and no change.
				if(httpResponse != null && httpResponse.isStatus()){
					LoginBean loginBean = httpResponse.getData();
					if(loginBean != null){
						String avatar = loginBean.getAvatar();
						// The server returns a relative avatar path, and the base display URL is
						// prepended before loading it as a circular image.
						ImageLoader.getInstance().displayCircleImage(mActivity, ApiStore.API_IMAGE_DISPLAY_URL+avatar, ivHeadPhoto);
						AuthManager.setAvatar(mActivity, avatar);
						ToastUtils.showShort(mActivity, "修改头像成功！");
						// The class name is the event string on RxBus; subscribers listening for
						// it can refresh user data after the avatar changes.
						RxBus.get().post(LoginActivity.class.getSimpleName());
					}
				} else {
					ToastUtils.showShort(mActivity, "修改头像失败！");
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				dismissProgressDialog();
				ToastUtils.showShort(mActivity, "修改头像失败！");
			}
		});
	}
	
    //显示用户信息
    private void showUserInfo() {
    	String avatar = AuthManager.getAvatar(mActivity);
		// When no avatar is stored, the bundled default head image is shown instead of loading a
		// URL.
		if(TextUtils.isEmpty(avatar)){
			ivHeadPhoto.setImageResource(R.drawable.img_default_signinhead);
		} else {
			ImageLoader.getInstance().displayCircleImage(mActivity, ApiStore.API_IMAGE_DISPLAY_URL+avatar, ivHeadPhoto);
		}
    	tvName.setText(AuthManager.getName(mActivity));
    	tvPhone.setText(AuthManager.getUsername(mActivity));
    	tvPosition.setText(AuthManager.getPosition(mActivity));
    	String gendar = AuthManager.getGender(mActivity);
    	// The known codes are mapped to display text; any other value is shown unchanged.
    	switch (gendar) {
		case "FEMALE":
			gendar = "女";
			break;
		case "MALE":
			gendar = "男";
			break;
		case "UNKNOWN":
			gendar = "未知";
			break;
		}
    	tvGendar.setText(gendar);
    }
}
