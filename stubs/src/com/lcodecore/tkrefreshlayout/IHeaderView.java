// Stand-in for TwinklingRefreshLayout 1.0.x (com.lcodecore.tkrefreshlayout): the header view contract.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

/**
 * A header that TwinklingRefreshLayout shows above its content while it is pulled down and while
 * it refreshes. Heights are in pixels; fraction is the pulled distance over headHeight.
 */
public interface IHeaderView {
    View getView();

    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    void onPullReleasing(float fraction, float maxHeadHeight, float headHeight);

    void startAnim(float maxHeadHeight, float headHeight);

    /** Plays the end of a refresh, then calls animEndListener.onAnimEnd() so the header can hide. */
    void onFinish(OnAnimEndListener animEndListener);

    void reset();
}
