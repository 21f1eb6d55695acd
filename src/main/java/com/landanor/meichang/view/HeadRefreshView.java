/*
 * Shows the pull-to-refresh header's state for the tkrefreshlayout refresh layout, which drives it
 * through the IHeaderView callbacks. Both pull callbacks go through showPullState, so the arrow
 * and hint follow the fraction while pulling and while springing back. startAnim swaps the arrow
 * for the spinner, and onFinish shows the done text. reset restores the arrow, its rotation and
 * the starting hint.
 */
package com.landanor.meichang.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.landanor.meichang.R;
import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

/**
 * Pull-to-refresh header: an arrow and "下拉刷新" while pulled less than the header height, the
 * arrow turned up and "释放刷新" beyond it, a spinner and "正在刷新..." while refreshing.
 */
public class HeadRefreshView extends FrameLayout implements IHeaderView {

    private ImageView arrowView;
    private ProgressBar progressBar;
    private TextView textView;

    public HeadRefreshView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_refresh_header, this);
        arrowView = findViewById(R.id.iv_refresh_arrow);
        progressBar = findViewById(R.id.pb_refresh);
        textView = findViewById(R.id.tv_refresh);
    }

    /**
     * The new image still gets the 0 or 180 degree rotation set by showPullState and reset.
     */
    public void setArrowResource(int resId) {
        arrowView.setImageResource(resId);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        showPullState(fraction);
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        showPullState(fraction);
    }

    private void showPullState(float fraction) {
        // The arrow is made visible again here because startAnim hid it.
        arrowView.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        if (fraction < 1f) {
            arrowView.setRotation(0);
            textView.setText("下拉刷新");
        } else {
            arrowView.setRotation(180);
            textView.setText("释放刷新");
        }
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        arrowView.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        textView.setText("正在刷新...");
    }

    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        progressBar.setVisibility(GONE);
        textView.setText("刷新完成");
        // No closing animation is played, so the end is reported to the layout straight away; the
        // listener is called without a null check.
        animEndListener.onAnimEnd();
    }

    @Override
    public void reset() {
        arrowView.setRotation(0);
        arrowView.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        textView.setText("下拉刷新");
    }
}
