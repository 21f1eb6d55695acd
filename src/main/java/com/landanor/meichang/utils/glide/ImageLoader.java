/*
 * Wraps Glide requests that load images into ImageView targets, with one method per mix of source
 * (path string, File or drawable resource id), lifecycle owner (Context or Fragment), placeholder,
 * fixed size, listener and shape. A single instance is reached through getInstance. It keeps no
 * state, so each call just builds and starts a GlideApp request. Most string loads use
 * DiskCacheStrategy.RESOURCE to cache the decoded, transformed image, while every File load skips
 * the disk cache with NONE. Every request except displayStrokeCircleImage calls dontAnimate.
 */
package com.landanor.meichang.utils.glide;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.landanor.meichang.R;
import com.landanor.meichang.app.GlideApp;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoader {
    /**
     * 前缀: {@value}
     */
    public static final String ANDROID_RESOURCE = "android.resource://";
    public static final String FOREWARD_SLASH = "/";


    private ImageLoader() {

    }

    /**
     * The holder class is initialized only on the first call here, and JVM class initialization
     * creates the instance exactly once.
     */
    public static ImageLoader getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 使用holder类，加载单例
     */
    private static class InstanceHolder {
        private static final ImageLoader instance = new ImageLoader();
    }


    /**
     * Shows the default head drawable while loading and crops the image to fill the view.
     */
    public void displayImage(Context context, String path, ImageView imageView) {
        GlideApp.with(context)
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.img_default_head)
                .centerCrop()
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Loads the drawable through its android.resource URI and skips the disk cache.
     */
    public void displayImage(Context context, int resourceId, ImageView imageView) {
        GlideApp.with(context)
                .load(resourceIdToUri(context, resourceId))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Glide ties this request to the fragment's lifecycle, and R.drawable.mc is shown while
     * loading.
     */
    public void displayImage(Fragment fragment, String path, ImageView imageView) {
        GlideApp.with(fragment).load(path)
                .placeholder(R.drawable.mc)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .dontAnimate()
                .into(imageView);
    }

    /**
     * The placeholder is the drawable id the caller passes in.
     */
    public void displayImage(Context context, int portrait_placeholder, String member_icon, ImageView iconImageView) {
        GlideApp.with(context)
                .load(member_icon)
                .placeholder(portrait_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontAnimate()
                .centerCrop()
                .into(iconImageView);
    }

    public void displayImage(Context context, File file, ImageView imageView) {
        GlideApp.with(context)
                .load(file)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .dontAnimate()
                .into(imageView);
    }

    /**
     * override fixes the decoded size at width by height pixels instead of the view's size, and
     * unlike the File variant below it does not crop.
     */
    public void displayImage(Context context, String url, ImageView imageView, int width, int height) {
        GlideApp.with(context)
                .load(url)
                .placeholder(R.drawable.big_default)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(width, height)
                .dontAnimate()
                .into(imageView);
    }

    public void displayImage(Context context, File file, ImageView imageView, int width, int height) {
        GlideApp.with(context)
                .load(file)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(width, height)
                .centerCrop()
                .dontAnimate()
                .into(imageView);

    }


    public Uri resourceIdToUri(Context context, int resourceId) {
        return Uri.parse(ANDROID_RESOURCE + context.getPackageName() + FOREWARD_SLASH + resourceId);
    }


    /**
     * The listener receives Glide's load-failed and resource-ready callbacks, and no placeholder
     * or crop is set.
     */
    public void displayImage(Context context, String member_icon, ImageView iconImageView, RequestListener listener) {
        GlideApp.with(context)
                .load(member_icon)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .listener(listener)
                .dontAnimate()
                .into(iconImageView);
    }

    public void displayImage(Fragment fragment, String path, ImageView imageView, RequestListener listener) {
        GlideApp.with(fragment).load(path)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .listener(listener)
                .dontAnimate()
                .into(imageView);

    }


    /**
     * Rounds all four corners with radius 10 px and margin 0, and skips the disk cache.
     */
    public void displayCornersImage(Context context, String path, int placeholder, ImageView imageView) {
        GlideApp.with(context)
                .load(path)
                .placeholder(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new RoundedCornersTransformation(10, 0, RoundedCornersTransformation.CornerType.ALL))
                .dontAnimate()
                .into(imageView);
    }



    public void displayCircleImage(Context context, int defPortat, ImageView imageView) {
        GlideApp.with(context)
                .load(resourceIdToUri(context, defPortat))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontAnimate()
                .transform(new GlideCircleTransform(context, 0, context.getResources().getColor(R.color.white)))
                .into(imageView);
    }

    public void displayCircleImage(Context context, int defPortat, String imgUrl, ImageView imageView) {
        GlideApp.with(context).load(imgUrl)
                .placeholder(defPortat)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontAnimate()
                .transform(new GlideCircleTransform(context, 0, context.getResources().getColor(R.color.white)))
                .into(imageView);
    }


    public void displayCircleImage(final Context context, final File file, ImageView imageView) {
        GlideApp.with(context).load(file)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new GlideCircleTransform(context, 1, context.getResources().getColor(R.color.gray99)))
                .into(imageView);
    }

    public void displayCircleImage(final Fragment fragment, String file, ImageView imageView) {
        GlideApp.with(fragment).load(file)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.img_default_circle_head)
                .transform(new GlideCircleTransform(fragment.getActivity(), 1, fragment.getActivity().getResources().getColor(R.color.gray99)))
                .into(imageView);
    }

    public void displayCircleImage(Context context, String file, ImageView imageView) {
        GlideApp.with(context).load(file)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.img_default_circle_head)
                .dontAnimate()
                .transform(new GlideCircleTransform(context, 0, context.getResources().getColor(R.color.white)))
                .into(imageView);
    }


    public void displayStrokeCircleImage(Context context, String file, ImageView imageView) {
        GlideApp.with(context).load(file)
                .centerCrop()
                .placeholder(R.drawable.img_default_signinhead)
                .transform(new GlideCircleTransform(context, 3, context.getResources().getColor(R.color.white)))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }



}
