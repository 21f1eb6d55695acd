/*
 * Shows a modal progress dialog whose image spins while the dialog holds window focus. The static
 * factory applies the loadingDialog theme and layout and turns off dismissal by touching outside;
 * each time the window gains focus, onWindowFocusChanged finds the progress image and starts the
 * animation, loaded with the context stored at construction.
 */
package com.landanor.meichang.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.landanor.meichang.R;

public class LoadingDialog extends Dialog {

    private ImageView progressImage;
    /**
     * Kept so that onWindowFocusChanged can load the animation later, using the same context the
     * dialog was built with.
     */
    private Context context;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    public LoadingDialog(Context context, int resId) {
        super(context, resId);
        this.context = context;
    }

    /**
     * Every call builds a new dialog. onWindowFocusChanged looks up the progress image in this
     * instance.
     */
    public static LoadingDialog getLoadingDialog(Context context) {
        LoadingDialog loadingDialog = new LoadingDialog(context, R.style.loadingDialog);
        loadingDialog.setContentView(R.layout.loading_dialog_layout);
        loadingDialog.setCanceledOnTouchOutside(false);
        return loadingDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs every time focus comes back, so the animation restarts whenever the dialog returns
        // to the front; losing focus does nothing here.
        if (hasFocus) {
            progressImage = findViewById(R.id.ivProgress);
            // Null when the content view has no ivProgress id, for example when the dialog was
            // built with a constructor and no layout was set.
            if (progressImage != null) {
                // 加载动画
                Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_dialog_progress_anim);
                // 使用ImageView显示动画
                progressImage.startAnimation(hyperspaceJumpAnimation);
            }
        }
    }
}
