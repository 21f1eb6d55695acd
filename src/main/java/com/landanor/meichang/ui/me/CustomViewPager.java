/*
 * A ViewPager whose swiping can be switched off. While scrollEnabled is false, both touch handlers
 * return false without calling the superclass, so drags neither change pages nor get consumed.
 * Page changes made in code do not go through these handlers.
 */
package com.landanor.meichang.ui.me;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
    private boolean scrollEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        // The && short-circuits, so ViewPager's drag tracking gets no events at all while swiping
        // is disabled.
        return scrollEnabled && super.onInterceptTouchEvent(event);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }
}
