/*
 * Shows download progress as a percentage bar plus size and speed strings that the caller formats.
 * setMaxValue must come before setCurrentValue: while maxValue is still 0, the bar is left
 * untouched.
 */
package com.landanor.meichang.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.landanor.meichang.R;

/**
 * Progress of the APK download: a bar plus the downloaded size ("1.2MB/8.0MB") and the speed.
 * The bar runs 0..100; setMaxValue and setCurrentValue take byte counts.
 */
public class DownLoadProgressDialog extends Dialog {

    private ProgressBar progressBar;
    private TextView sizeView;
    private TextView speedView;
    private long maxValue;

    public DownLoadProgressDialog(Context context) {
        super(context, R.style.edit_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_download_progress);
        setCanceledOnTouchOutside(false);
        progressBar = findViewById(R.id.pb_download);
        sizeView = findViewById(R.id.tv_download_size);
        speedView = findViewById(R.id.tv_download_speed);
        progressBar.setMax(100);
    }

    public void setMaxValue(long maxValue) {
        this.maxValue = maxValue;
    }

    public void setCurrentValue(long currentValue) {
        if (maxValue > 0) {
            // Multiplying before dividing keeps the precision in long arithmetic. With a max of
            // 8,000,000 and a current value of 1,200,000 bytes, 120,000,000 / 8,000,000 gives 15,
            // where dividing first would give 0.
            progressBar.setProgress((int) (currentValue * 100 / maxValue));
        }
    }

    public void setSizeAndSpeed(String size, String speed) {
        sizeView.setText(size);
        speedView.setText(speed);
    }
}
