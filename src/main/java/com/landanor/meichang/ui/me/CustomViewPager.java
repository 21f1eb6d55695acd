package com.landanor.meichang.ui.me;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swipe paging can be switched off.
 */
public class CustomViewPager extends ViewPager {
    private boolean scanScrollEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        // When disabled, touches are neither intercepted nor consumed, so child views still
        // receive them.
        return scanScrollEnabled && super.onInterceptTouchEvent(event);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scanScrollEnabled && super.onTouchEvent(ev);
    }

    /**
     * Takes effect from the next touch event. Programmatic page changes are not affected.
     */
    public void setScanScroll(boolean ifScanScroll) {
        this.scanScrollEnabled = ifScanScroll;
    }
}
