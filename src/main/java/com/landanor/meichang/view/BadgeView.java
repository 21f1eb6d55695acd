/*
 * A TextView styled entirely in code as a count badge, with sizes converted from dp and sp for the
 * device's display. Construction ends with a count of 0, so the badge stays hidden until
 * setBadgeCount is called with a positive number.
 */
package com.landanor.meichang.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.landanor.meichang.utils.Utils;

/**
 * Red rounded count badge. Hidden (GONE) while the count is 0 or less.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#fc5444"));
        // The 9dp radius is half the 18dp minimum height, so a one-digit badge draws as a circle
        // and longer counts stretch into a pill.
        background.setCornerRadius(Utils.dipToPixels(context, 9));
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        setMinWidth(Utils.dipToPixels(context, 18));
        setMinHeight(Utils.dipToPixels(context, 18));
        int padding = Utils.dipToPixels(context, 5);
        setPadding(padding, 0, padding, 0);
        setBadgeCount(0);
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        // The text is set even when the badge is hidden, so a count of 0 or -3 leaves that text
        // behind a GONE view that takes no space.
        setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
