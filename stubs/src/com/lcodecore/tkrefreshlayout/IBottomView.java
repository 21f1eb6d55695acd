// Stand-in for TwinklingRefreshLayout 1.0.x (com.lcodecore.tkrefreshlayout): the footer view contract.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

/**
 * A footer that TwinklingRefreshLayout shows below its content while it is pulled up and while it
 * loads more. Heights are in pixels; fraction is the pulled distance over bottomHeight.
 */
public interface IBottomView {
    View getView();

    void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight);

    void startAnim(float maxBottomHeight, float bottomHeight);

    void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight);

    void onFinish();

    void reset();
}
