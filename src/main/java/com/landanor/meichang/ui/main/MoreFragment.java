/*
 * Shows a "more" screen in a fragment: the user's name, avatar and role badge, a draft-count
 * badge, and entries that open personal information, help, drafts, settings, login or a share
 * sheet. updateUserInfo fills the header from AuthManager on init, and again whenever an RxBus
 * string event equal to LoginActivity's simple name arrives. The fragment registers with RxBus in
 * init and unregisters in onDestroy. The draft badge is recomputed on resume and whenever the
 * fragment becomes visible again. Most entries require a logged-in user and otherwise show a
 * dialog leading to LoginActivity.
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

import com.hwangjr.rxbus.annotation.Subscribe;
import com.landanor.meichang.R;
import com.landanor.meichang.app.AuthManager;
import com.landanor.meichang.retrofit.ApiStore;
import com.landanor.meichang.rxbus.RxBus;
import com.landanor.meichang.ui.base.BaseFragment;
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

public class MoreFragment extends BaseFragment {
    /**
     * These fields are filled by MoreFragment_ViewBinding, which throws at bind time if any of
     * these ids is missing from the layout.
     */
    @BindView(R.id.iv_head_photo)
    ImageView ivHeadPhoto;
    @BindView(R.id.iv_head_photo_tag)
    ImageView ivHeadPhotoTag;
    @BindView(R.id.tv_role_name)
    TextView tvRoleName;
    /**
     * Used only as the anchor view for the share popup.
     */
    @BindView(R.id.rl_more)
    View rlMore;
    @BindView(R.id.tv_personal_information)
    TextView tvPersonalInformation;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.draft_container)
    FrameLayout draftContainer;
    @BindView(R.id.tv_draft_num)
    BadgeView tvDraftNum;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_more;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // This registration pairs with the unregister in onDestroy; without it, loginSuccess is
        // never called.
        RxBus.get().register(this);
        updateUserInfo();
    }

    @Subscribe
    public void loginSuccess(String msg) {
        if (LoginActivity.class.getSimpleName().equals(msg)) {
            updateUserInfo();
        }
    }

    private void updateUserInfo() {
        // An empty stored name leaves whatever text the view already had.
        if (AuthManager.isLogin(mActivity)) {
            String name = AuthManager.getName(mActivity);
            if (!TextUtils.isEmpty(name)) {
                tvRoleName.setText(name);
            }

            // Role codes map to a badge image and drafts visibility: BRAND hides the drafts entry,
            // while VISITOR, SUPPLIER and MC show it. Any other code matches no case and leaves
            // both the badge and the drafts entry as they were.
            switch (AuthManager.getUserType(mActivity)) {
                case "BRAND":
                    ivHeadPhotoTag.setImageResource(R.drawable.img_default_head_photo_vip);
                    draftContainer.setVisibility(View.GONE);
                    break;
                case "VISITOR":
                    ivHeadPhotoTag.setImageResource(R.drawable.img_default_head_photo_tourist);
                    draftContainer.setVisibility(View.VISIBLE);
                    break;
                case "SUPPLIER":
                    ivHeadPhotoTag.setImageResource(R.drawable.img_default_head_photo_supplier);
                    draftContainer.setVisibility(View.VISIBLE);
                    break;
                case "MC":
                    ivHeadPhotoTag.setImageResource(R.drawable.img_default_head_photo_mc);
                    draftContainer.setVisibility(View.VISIBLE);
                    break;
            }

            // A non-empty avatar is a path appended to the image base URL (for example, base URL
            // plus "a/1.png") and drawn as a stroked circle. An empty one falls back to the
            // default head image.
            String avatar = AuthManager.getAvatar(mActivity);
            if (TextUtils.isEmpty(avatar)) {
                ivHeadPhoto.setImageResource(R.drawable.img_default_signinhead);
            } else {
                ImageLoader.getInstance().displayStrokeCircleImage(mActivity, ApiStore.API_IMAGE_DISPLAY_URL + avatar, ivHeadPhoto);
            }

            // Refreshing the badge here covers the login event, which does not go through
            // onResume.
            updateDraftCount();
        } else {
            // The logged-out branch resets the name and images but not the drafts entry's
            // visibility.
            tvRoleName.setText("游客");
            ivHeadPhoto.setImageResource(R.drawable.img_default_signinhead);
            ivHeadPhotoTag.setImageResource(R.drawable.img_default_head_photo_tourist);
        }
    }

    @OnClick({R.id.rl_head_photo, R.id.tv_personal_information, R.id.tv_invite_friends, R.id.tv_use_help, R.id.tv_draft, R.id.tv_setting})
    public void onClick(View view) {
        // Every case that breaks out of the switch has assigned intent first, and every other path
        // returns, so startActivity always gets a target.
        Intent intent;
        switch (view.getId()) {
            // Tapping the avatar does something only when logged out, and then it opens login
            // directly rather than through the dialog.
            case R.id.rl_head_photo:
                if (!AuthManager.isLogin(mActivity)) {
                    intent = new Intent(mActivity, LoginActivity.class);
                } else {
                    return;
                }
                break;
            case R.id.tv_personal_information:
                if (AuthManager.isLogin(mActivity)) {
                    intent = new Intent(mActivity, PersonalInformationActivity.class);
                } else {
                    showLoginDialog();
                    return;
                }
                break;
            case R.id.tv_invite_friends:
                // Inviting friends is the one entry that works without login.
                showSharePopup();
                return;
            case R.id.tv_use_help:
                if (AuthManager.isLogin(mActivity)) {
                    intent = new Intent(mActivity, UserHelpActivity.class);
                } else {
                    showLoginDialog();
                    return;
                }
                break;
            case R.id.tv_draft:
                if (AuthManager.isLogin(mActivity)) {
                    intent = new Intent(mActivity, DraftActivity.class);
                } else {
                    showLoginDialog();
                    return;
                }
                break;
            case R.id.tv_setting:
                if (AuthManager.isLogin(mActivity)) {
                    intent = new Intent(mActivity, SettingActivity.class);
                } else {
                    showLoginDialog();
                    return;
                }
                break;
            // Ids other than the six bound ones are ignored.
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recounting on resume picks up drafts saved or deleted while this screen was covered.
        updateDraftCount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateDraftCount();
        }
    }

    private void updateDraftCount() {
        // A logged-out user always sees zero, and the draft database is not queried.
        tvDraftNum.setBadgeCount(AuthManager.isLogin(mActivity) ? DraftDbUtils.count(getContext()) : 0);
    }

    private void showLoginDialog() {
        NormalDialog dialog = new NormalDialog(mActivity);
        // Touching outside is disabled so the prompt is handled through its buttons. The cancel
        // callback does nothing here, and confirm starts LoginActivity.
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
        SharePopupWindow popupWindow = new SharePopupWindow(mActivity);
        // Each platform button in the popup calls share with that platform's name.
        popupWindow.showPopupWindow(rlMore);
        popupWindow.setShareListener(new SharePopupWindow.IShareListener() {
            @Override
            public void setShareWx(PlatformActionListener platformActionListener) {
                share(Wechat.NAME);
            }

            @Override
            public void setShareWxCircle(PlatformActionListener platformActionListener) {
                share(WechatMoments.NAME);
            }

            @Override
            public void setShareQQ(PlatformActionListener platformActionListener) {
                share(QQ.NAME);
            }

            @Override
            public void setShareWeibo(PlatformActionListener platformActionListener) {
                share(SinaWeibo.NAME);
            }
        });
    }

    private void share(String platform) {
        OnekeyShare oks = new OnekeyShare();
        // With a null platform, no platform is preset and the share sheet lets the user pick; the
        // four popup callbacks always pass a name.
        if (platform != null) {
            oks.setPlatform(platform);
        }

        // Title, text, image and links are fixed values, so every platform gets the same content.
        oks.setTitle("Hi 朋友，我分享了美畅APP下载链接，快来下载吧！");
        oks.setTitleUrl("http://203.0.113.10:3030/share.html");
        oks.setText("免费下载美畅APP，办公一体化，可以快速提高您的工作效率！");
        oks.setImageUrl("http://203.0.113.10:3030/static/img/logo.png");
        oks.setUrl("http://203.0.113.10:3030/share.html");
        oks.setComment("免费下载美畅APP，办公一体化，可以快速提高您的工作效率！");
        oks.setSite("美畅");
        oks.setSiteUrl("http://www.app.example");
        oks.show(mActivity);
    }
}
