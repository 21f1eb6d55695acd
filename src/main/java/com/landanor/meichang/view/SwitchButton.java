/*
 * Draws a two-state switch and flips it on each click. The opened flag is the only state:
 * setOpened stores it and invalidates, and onDraw derives the track colour and thumb position from
 * it. So a change made in code redraws the same way a tap does. No listener is told about changes;
 * callers read isOpened instead.
 */
package com.landanor.meichang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.landanor.meichang.utils.Utils;

/**
 * On/off switch: a rounded track with a round thumb, blue and thumb right when opened, grey and
 * thumb left when closed. A click toggles it.
 */
public class SwitchButton extends View {

    private static final int COLOR_ON = Color.parseColor("#488bef");
    private static final int COLOR_OFF = Color.parseColor("#e5e5e5");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean opened;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setOpened(!opened);
            }
        });
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the 50 by 30 dp default unless the parent fixes a size or allows less.
        setMeasuredDimension(resolveSize(Utils.dipToPixels(getContext(), 50), widthMeasureSpec),
                resolveSize(Utils.dipToPixels(getContext(), 30), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // Using half the inner height as the corner radius turns the track's ends into
        // semicircles.
        float radius = height / 2;
        track.set(left, top, left + width, top + height);
        paint.setColor(opened ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);

        // For an inner height of 30 px, the radius is 15 and the thumb radius 13, leaving a 2 px
        // ring of track colour. Centring the thumb one radius in from either end puts it inside
        // that end's semicircle.
        float thumbRadius = radius - height / 15;
        float cx = opened ? left + width - radius : left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, thumbRadius, paint);
    }
}
