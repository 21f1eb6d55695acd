/*
 * Reserves room below each list item for a drawable and paints the drawable into that room.
 * getItemOffsets adds the drawable's intrinsic height to each item's bottom inset. onDraw draws a
 * band of the same height just below each attached child, spanning the list's width inside its
 * padding.
 */
package com.landanor.meichang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider for a vertical list: draws the drawable under every row, as tall as the drawable's own
 * height (item_pixel_divider 1px, item_shape_divider 10dp).
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public RecyclerViewDivider(Context context, int drawableId) {
        divider = ContextCompat.getDrawable(context, drawableId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bottom margin places the band below the item's margin. The translation keeps the
            // band attached to an item that is moving in an animation.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
            divider.draw(c);
        }
    }
}
