// Stand-in for TwinklingRefreshLayout 1.0.x (com.lcodecore.tkrefreshlayout.header.progresslayout): the circular spinner header.
package com.lcodecore.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.support.v4.widget.CircularProgressDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

/**
 * A header with a circular progress ring (the support library's CircularProgressDrawable): the
 * ring grows while the header is pulled and spins while the refresh runs.
 */
public class ProgressLayout extends FrameLayout implements IHeaderView {
    private final CircularProgressDrawable progress;

    public ProgressLayout(Context context) {
        super(context);
        progress = new CircularProgressDrawable(context);
        progress.setStyle(CircularProgressDrawable.DEFAULT);
        // The ring has no background here, whereas the library's ProgressLayout draws it inside a
        // white circle, as SwipeRefreshLayout does.
        ImageView ring = new ImageView(context);
        ring.setImageDrawable(progress);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        addView(ring, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setColorSchemeColors(int... colors) {
        progress.setColorSchemeColors(colors);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        float trim = Math.min(1f, fraction) * 0.8f;
        progress.setArrowEnabled(true);
        progress.setArrowScale(Math.min(1f, fraction));
        progress.setStartEndTrim(0f, trim);
        progress.setProgressRotation(fraction * 0.5f);
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        onPullingDown(fraction, maxHeadHeight, headHeight);
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        progress.setArrowEnabled(false);
        progress.start();
    }

    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        progress.stop();
        animEndListener.onAnimEnd();
    }

    @Override
    public void reset() {
        progress.stop();
        progress.setStartEndTrim(0f, 0f);
        progress.setProgressRotation(0f);
    }
}
