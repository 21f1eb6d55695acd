package com.landanor.meichang.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.landanor.meichang.R;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * Bottom panel with the four share targets (微信, 朋友圈, QQ, 微博) and 取消. A tap closes the panel
 * and calls the matching IShareListener method. The listener is read at tap time, so it may be set
 * after showPopupWindow. No PlatformActionListener is handed on (null): the callers pick the
 * platform and share by themselves.
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

    private IShareListener shareListener;

    public SharePopupWindow(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_share, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        setOutsideTouchable(true);
        View view = getContentView();
        view.findViewById(R.id.tv_share_wx).setOnClickListener(this);
        view.findViewById(R.id.tv_share_wx_circle).setOnClickListener(this);
        view.findViewById(R.id.tv_share_qq).setOnClickListener(this);
        view.findViewById(R.id.tv_share_weibo).setOnClickListener(this);
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(this);
        view.findViewById(R.id.v_share_outside).setOnClickListener(this);
    }

    public void showPopupWindow(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void setShareListener(IShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (shareListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_share_wx:
                shareListener.setShareWx(null);
                break;
            case R.id.tv_share_wx_circle:
                shareListener.setShareWxCircle(null);
                break;
            case R.id.tv_share_qq:
                shareListener.setShareQQ(null);
                break;
            case R.id.tv_share_weibo:
                shareListener.setShareWeibo(null);
                break;
        }
    }

    public interface IShareListener {
        void setShareWx(PlatformActionListener platformActionListener);

        void setShareWxCircle(PlatformActionListener platformActionListener);

        void setShareQQ(PlatformActionListener platformActionListener);

        void setShareWeibo(PlatformActionListener platformActionListener);
    }
}
