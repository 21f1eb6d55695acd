package com.landanor.meichang.app;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.bumptech.glide.request.RequestOptions;

/**
 * The RequestOptions subclass Glide's annotation processor writes for MyAppGlideModule, kept by
 * hand with the members used. RequestOptions returns itself (or its clone) from each option, so
 * the inherited options keep this type.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    @Override
    @NonNull
    @CheckResult
    public GlideOptions apply(@NonNull RequestOptions options) {
        return (GlideOptions) super.apply(options);
    }
}
