/*
 * Shows the account screen: the user's name, avatar, role badge and draft count, all read again
 * from `AuthManager` on every resume, so coming back from login shows the new state. Clicks send
 * the user back, to login, or to the draft, settings, personal-info and help screens. All but the
 * back, head-photo and invite entries first require login and otherwise show a dialog that leads
 * to login. Inviting friends opens a share popup whose choice starts a one-key share with fixed
 * title, text and links.
 */
package com.landanor.meichang.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.landanor.meichang.R;
import com.landanor.meichang.app.AuthManager;
import com.landanor.meichang.retrofit.ApiStore;
import com.landanor.meichang.rxbus.RxBus;
import com.landanor.meichang.ui.base.BaseActivity;
import com.landanor.meichang.ui.login.LoginActivity;
import com.landanor.meichang.ui.more.DraftActivity;
import com.landanor.meichang.ui.more.PersonalInformationActivity;
import com.landanor.meichang.ui.more.SettingActivity;
import com.landanor.meichang.ui.more.UserHelpActivity;
import com.landanor.meichang.utils.DraftDbUtils;
import com.landanor.meichang.utils.glide.ImageLoader;
import com.landanor.meichang.view.BadgeView;
import com.landanor.meichang.view.SharePopupWindow;
import com.landanor.meichang.view.dialog.NormalDialog;

public class MoreActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;

    @BindView(R.id.iv_head_photo)
    ImageView ivHeadPhoto;

    @BindView(R.id.iv_head_photo_tag)
    ImageView ivHeadPhotoTag;

    @BindView(R.id.tv_role_name)
    TextView tvRoleName;

    @BindView(R.id.tv_draft_num)
    BadgeView tvDraftNum;
    @BindView(R.id.tv_personal_information)
    TextView tvPersonalInformation;

    @BindView(R.id.rl_more)
    View rlMore;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.draft_container)
    FrameLayout draftContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        // Paired with the unregister in `onDestroy`.
        RxBus.get().register(this);
        mTitleTv.setText(R.string.str_more);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on each resume, not only in `onCreate`, picks up login, logout or profile
        // edits made on screens opened from here.
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        // A logged-out user gets a fixed placeholder name, the default head image and the visitor
        // tag image.
        if (!AuthManager.isLogin(mActivity)) {
            tvRoleName.setText("游客");
            ivHeadPhoto.setImageResource(R.drawable.img_default_signinhead);
            ivHeadPhotoTag.setImageResource(R.drawable.img_default_head_photo_tourist);
            updateDraftBadge();
        } else {
            String name = AuthManager.getName(mActivity);
            // An empty stored name leaves whatever text the view already shows.
            if (!TextUtils.isEmpty(name)) {
                tvRoleName.setText(name);
            }
            String userType = AuthManager.getUserType(mActivity);
            // A user type matching none of the four cases changes neither the tag image nor draft
            // visibility. Only "BRAND" hides the draft entry.
            switch (userType) {
                case "MC":
                    ivHeadPhotoTag.setImageResource(R.drawable.img_default_head_photo_mc);
                    draftContainer.setVisibility(View.VISIBLE);
                    break;
                case "BRAND":
                    ivHeadPhotoTag.setImageResource(R.drawable.img_default_head_photo_vip);
                    draftContainer.setVisibility(View.GONE);
                    break;
                case "SUPPLIER":
                    ivHeadPhotoTag.setImageResource(R.drawable.img_default_head_photo_supplier);
                    draftContainer.setVisibility(View.VISIBLE);
                    break;
                case "VISITOR":
                    ivHeadPhotoTag.setImageResource(R.drawable.img_default_head_photo_tourist);
                    draftContainer.setVisibility(View.VISIBLE);
                    break;
            }
            String avatar = AuthManager.getAvatar(mActivity);
            // A stored avatar is a path appended to `ApiStore.API_IMAGE_DISPLAY_URL` and drawn as
            // a circle with a stroke; an empty one falls back to the default image.
            if (TextUtils.isEmpty(avatar)) {
                ivHeadPhoto.setImageResource(R.drawable.img_default_signinhead);
            } else {
                ImageLoader.getInstance().displayStrokeCircleImage(mActivity, ApiStore.API_IMAGE_DISPLAY_URL + avatar, ivHeadPhoto);
            }

            updateDraftBadge();//更新草稿气泡
        }
    }

    private void updateDraftBadge() {
        // The badge shows the drafts counted by `DraftDbUtils` only for a logged-in user;
        // otherwise it is set to 0.
        if (AuthManager.isLogin(mActivity)) {
            int count = DraftDbUtils.count(this);
            tvDraftNum.setBadgeCount(count);
        } else {
            tvDraftNum.setBadgeCount(0);
        }
    }

    private void shareToPlatform(String platform) {
        OnekeyShare oks = new OnekeyShare();
        // A null platform leaves the platform unset on `OnekeyShare`.
        if (null != platform) {
            oks.setPlatform(platform);
        }
        oks.setTitle("Hi 朋友，我分享了优办APP下载链接，快来下载吧！");
        oks.setTitleUrl("http://203.0.113.10:3030/share.html");
        oks.setText("免费下载优办APP，办公一体化，可以快速提高您的工作效率！");
        oks.setImageUrl("http://203.0.113.10:3030/static/img/logo.png");
        oks.setUrl("http://203.0.113.10:3030/share.html");
        oks.setComment("免费下载优办APP，办公一体化，可以快速提高您的工作效率！");
        oks.setSite("优办");
        oks.setSiteUrl("http://www.app-site.example");
        // 启动分享
        oks.show(mActivity);
    }

    private void showLoginDialog() {
        NormalDialog dialog = new NormalDialog(mActivity);
        // Touching outside cannot dismiss the dialog. Cancel only closes it, and confirm opens the
        // login screen.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(getString(R.string.dialog_hint_title));
        dialog.setContentMsg(getString(R.string.str_please_login_account));
        dialog.setClickListener(new NormalDialog.DialogClickListener() {
            @Override
            public void cancelListener() {
            }

            @Override
            public void enterListener() {
                Intent intent = new Intent(mActivity, LoginActivity.class);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    private void showSharePopup() {

        // The popup is anchored to `rlMore`. Each of its four share callbacks ignores the listener
        // passed in and maps to one platform name for `shareToPlatform`.
        final SharePopupWindow mPopWindow = new SharePopupWindow(mActivity);
        mPopWindow.showPopupWindow(rlMore);
        mPopWindow.setShareListener(new SharePopupWindow.IShareListener() {
            @Override
            public void setShareQQ(PlatformActionListener listener) {
                shareToPlatform(QQ.NAME);
            }

            @Override
            public void setShareWeibo(PlatformActionListener listener) {
                shareToPlatform(SinaWeibo.NAME);
            }

            @Override
            public void setShareWx(PlatformActionListener listener) {
                shareToPlatform(Wechat.NAME);
            }

            @Override
            public void setShareWxCircle(PlatformActionListener listener) {
                shareToPlatform(WechatMoments.NAME);
            }
        });
    }

    @OnClick({R.id.back_rl, R.id.rl_head_photo, R.id.tv_draft, R.id.tv_setting, R.id.tv_use_help, R.id.tv_personal_information, R.id.tv_invite_friends})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.rl_head_photo:
                // A tap on the head photo while logged in does nothing.
                if (!AuthManager.isLogin(mActivity)) {
                    intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_draft:
                if (!AuthManager.isLogin(mActivity)) {
                    showLoginDialog();
                } else {
                    intent = new Intent(mActivity, DraftActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_setting:
                if (!AuthManager.isLogin(mActivity)) {
                    showLoginDialog();
                } else {
                    intent = new Intent(mActivity, SettingActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_personal_information:
                if (!AuthManager.isLogin(mActivity)) {
                    showLoginDialog();
                } else {
                    intent = new Intent(mActivity, PersonalInformationActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_use_help:
                if (!AuthManager.isLogin(mActivity)) {
                    showLoginDialog();
                } else {
                    intent = new Intent(mActivity, UserHelpActivity.class);
                    startActivity(intent);
                }
                break;
            // Inviting friends is the one menu entry, besides back and the head photo, that needs
            // no login.
            case R.id.tv_invite_friends:

                showSharePopup();

                break;

            default:
                break;
        }
    }
}
