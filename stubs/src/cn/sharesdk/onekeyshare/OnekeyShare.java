// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare): keeps what is set; show() shares nothing and tells the callback (by default one that shows a toast) that the share was cancelled.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    /** The action code onCancel receives: a share. */
    public static final int ACTION_SHARE = 9;

    private String platform;
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;
    private String comment;
    private String site;
    private String siteUrl;
    private PlatformActionListener callback;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    /** No caller sets one yet; without it show() reports to a default one that shows a toast. */
    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(final Context context) {
        PlatformActionListener listener = callback;
        if (listener == null) {
            listener = new PlatformActionListener() {
                @Override
                public void onCancel(Platform platform, int action) {
                    Toast.makeText(context, "分享已取消", Toast.LENGTH_SHORT).show();
                }
            };
        }
        final String name = platform;
        listener.onCancel(new Platform() {
            @Override
            public String getName() {
                return name;
            }
        }, ACTION_SHARE);
    }
}
