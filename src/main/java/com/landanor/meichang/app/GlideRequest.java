/*
 * A Glide request builder whose option methods return GlideRequest, so a chain of calls needs no
 * casts. Each option method gets a GlideOptions from glideOptions, applies its option to it and
 * stores the result back in requestOptions before returning this. listener instead defers to the
 * inherited method and casts what it returns.
 */
package com.landanor.meichang.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;

/**
 * The RequestBuilder subclass Glide's annotation processor writes for MyAppGlideModule, kept by
 * hand with the members ImageLoader uses. Each option goes into a GlideOptions, so the chain keeps
 * returning this type.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
            @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * The options this request changes, as a GlideOptions.
     */
    private GlideOptions glideOptions() {
        // If the options are already a GlideOptions, they are reused. Otherwise the current
        // requestOptions are copied into a new GlideOptions, which keeps the options set earlier;
        // once stored, later calls find the GlideOptions and skip the copy.
        if (getMutableOptions() instanceof GlideOptions) {
            return (GlideOptions) getMutableOptions();
        }
        return new GlideOptions().apply(this.requestOptions);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // The result is assigned back because an option method may return a different object than
        // the one it was called on, and only requestOptions is kept.
        this.requestOptions = glideOptions().diskCacheStrategy(strategy);
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> dontAnimate() {
        this.requestOptions = glideOptions().dontAnimate();
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
        this.requestOptions = glideOptions().placeholder(resourceId);
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> override(int width, int height) {
        this.requestOptions = glideOptions().override(width, height);
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> centerCrop() {
        this.requestOptions = glideOptions().centerCrop();
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        this.requestOptions = glideOptions().transform(transformation);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> listener) {
        // The cast holds because RequestBuilder.listener returns this same builder, which is a
        // GlideRequest.
        return (GlideRequest<TranscodeType>) super.listener(listener);
    }
}
