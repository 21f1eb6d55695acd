package com.landanor.meichang.app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * The entry point Glide's annotation processor writes for MyAppGlideModule, kept by hand because
 * the processor would write GlideRequests again. Glide.with returns a GlideRequests because
 * com.bumptech.glide.GeneratedAppGlideModuleImpl hands Glide a factory that builds them.
 */
public final class GlideApp {
    private GlideApp() {
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }
}
