/*
 * Supplies one page of the image carousel. createView builds a center-cropped ImageView and stores
 * a request size of screen width by a 750:360 ratio. UpdateUI then loads the page's image URL at
 * that size, so createView must run first.
 */
package com.landanor.meichang.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.landanor.meichang.utils.Utils;
import com.landanor.meichang.utils.glide.ImageLoader;

public class BannerHolder implements Holder<String> {
    private ImageView imageView;
    private int imageWidth;
    private int imageHeight;

    @Override
    public void UpdateUI(Context context, int position, String data) {
        ImageLoader.getInstance().displayImage(context, data, imageView, imageWidth, imageHeight);
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // On a 1080 px wide screen: 1080 * 360 / 750 = 518 px, since integer division drops the
        // .4.
        imageHeight = Utils.getScreenWidth(context) * 360 / 750;
        imageWidth = Utils.getScreenWidth(context);
        return imageView;
    }
}
