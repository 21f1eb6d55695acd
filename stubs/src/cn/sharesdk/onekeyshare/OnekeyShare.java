// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare): takes what is set and shares nothing; show() shows a toast that the share was cancelled.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

public class OnekeyShare {

    public void setPlatform(String platform) {
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void show(Context context) {
        Toast.makeText(context, "分享已取消", Toast.LENGTH_SHORT).show();
    }
}
