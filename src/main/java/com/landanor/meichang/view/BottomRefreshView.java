/*
 * Shows the load-more footer's state for the tkrefreshlayout refresh layout, which drives it
 * through the IBottomView callbacks. Both pull callbacks share showPullState, so the hint follows
 * the fraction while the finger moves and while the footer springs back. startAnim shows the
 * spinner, onFinish the done text, and reset returns to the starting hint.
 */
package com.landanor.meichang.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.landanor.meichang.R;
import com.lcodecore.tkrefreshlayout.IBottomView;

/**
 * Load-more footer: "上拉加载更多" while pulled less than the footer height, "释放加载更多" beyond it,
 * a spinner and "正在加载..." while loading.
 */
public class BottomRefreshView extends FrameLayout implements IBottomView {

    private ProgressBar progressBar;
    private TextView textView;

    public BottomRefreshView(Context context) {
        super(context);
        // Inflating with this as root attaches the layout to the frame, so the findViewById calls
        // below find its children.
        LayoutInflater.from(context).inflate(R.layout.view_refresh_bottom, this);
        progressBar = findViewById(R.id.pb_load_more);
        textView = findViewById(R.id.tv_load_more);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight) {
        showPullState(fraction);
    }

    @Override
    public void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight) {
        showPullState(fraction);
    }

    private void showPullState(float fraction) {
        progressBar.setVisibility(GONE);
        // A fraction of exactly 1 already counts as far enough: 0.6 shows the pull hint, while 1.0
        // shows the release hint.
        textView.setText(fraction < 1f ? "上拉加载更多" : "释放加载更多");
    }

    @Override
    public void startAnim(float maxBottomHeight, float bottomHeight) {
        progressBar.setVisibility(VISIBLE);
        textView.setText("正在加载...");
    }

    @Override
    public void onFinish() {
        progressBar.setVisibility(GONE);
        textView.setText("加载完成");
    }

    @Override
    public void reset() {
        progressBar.setVisibility(GONE);
        textView.setText("上拉加载更多");
    }
}
