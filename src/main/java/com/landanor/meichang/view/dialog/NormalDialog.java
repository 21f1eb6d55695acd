/*
 * Shows a title, a message and two text buttons, and sends their clicks to one listener supplied
 * by the caller. The constructor builds the views right away, so the setters work immediately
 * after construction. The shared ButtonClickListener maps each button to its callback and then
 * dismisses the dialog.
 */
package com.landanor.meichang.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.landanor.meichang.R;

/**
 * Two-button confirm dialog. A listener must be set with setClickListener before any click or
 * cancel, because both paths call it with no null check.
 */
public class NormalDialog extends Dialog {

    private TextView titleView;
    private TextView cancelView;
    private TextView enterView;
    private TextView contentView;

    private DialogClickListener clickListener;

    public NormalDialog(Context context) {
        super(context, R.style.edit_dialog);
        initViews();
    }

    private void initViews() {
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_normal);

        titleView = findViewById(R.id.message_tv);
        cancelView = findViewById(R.id.cancel_tv);
        enterView = findViewById(R.id.enter_tv);
        contentView = findViewById(R.id.tv_content_message);

        // A single listener instance serves both buttons and tells them apart by view id.
        ButtonClickListener buttonListener = new ButtonClickListener();
        cancelView.setOnClickListener(buttonListener);
        enterView.setOnClickListener(buttonListener);
    }

    /**
     * A dismissal by the back key or a touch outside reports cancelListener. A button click fires
     * only its own callback, then dismisses.
     */
    @Override
    public void cancel() {
        super.cancel();
        clickListener.cancelListener();
    }

    public interface DialogClickListener {
        void cancelListener();

        void enterListener();
    }

    private class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.enter_tv:
                    clickListener.enterListener();
                    break;
                case R.id.cancel_tv:
                    clickListener.cancelListener();
                    break;
                // Clicks from any view other than the two buttons leave the dialog open.
                default:
                    return;
            }
            // Unlike cancel(), dismiss does not pass through the override above, so the cancel
            // button reports cancelListener once, not twice.
            NormalDialog.this.dismiss();
        }

    }

    public void setClickListener(DialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Overrides Dialog.setTitle so that a resource title goes into the layout's own title view;
     * the window title bar was turned off in initViews.
     */
    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContentMsg(String msg) {
        contentView.setText(msg);
    }

    public void setEnterText(String enterText) {
        enterView.setText(enterText);
    }

    /**
     * color is a packed color int, the kind TextView.setTextColor takes, not a resource id.
     */
    public void setEnterText(String enterText, int color) {
        enterView.setText(enterText);
        enterView.setTextColor(color);
    }

    public void setCancelColor(int color) {
        cancelView.setTextColor(color);
    }
}
