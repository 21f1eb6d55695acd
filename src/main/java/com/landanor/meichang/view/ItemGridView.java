package com.landanor.meichang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * GridView for use inside scrolling lists: measured at the full height of its rows, so it never
 * scrolls itself. A touch on the empty area of the grid (no cell under it) goes to the
 * OnTouchInvalidPositionListener, whose return value is this view's answer; returning false lets
 * the touch reach the row that holds the grid.
 */
public class ItemGridView extends GridView {

    private OnTouchInvalidPositionListener touchInvalidPositionListener;

    public ItemGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchInvalidPositionListener != null && isEnabled()) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            if (position == INVALID_POSITION) {
                super.onTouchEvent(ev);
                return touchInvalidPositionListener.onTouchInvalidPosition(ev.getActionMasked());
            }
        }
        return super.onTouchEvent(ev);
    }

    public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
        this.touchInvalidPositionListener = listener;
    }

    public interface OnTouchInvalidPositionListener {
        /**
         * @param motionEvent the masked action of the touch, e.g. MotionEvent.ACTION_DOWN
         * @return whether the grid consumes the touch
         */
        boolean onTouchInvalidPosition(int action);
    }
}
