/*
 * Builds a full-screen popup that lists the publish types from EnumPublishType and reports the one
 * tapped. The constructor inflates one row per enum constant, in declaration order, into
 * ll_delivery_types. Each row's click listener captures its own type, dismisses the popup and then
 * calls the listener field. That field is read at tap time, so it may be set after construction.
 * showPopupWindow pins the panel to the bottom of the anchor's window.
 */
package com.landanor.meichang.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.landanor.meichang.R;
import com.landanor.meichang.pojo.me.EnumPublishType;

/**
 * Bottom panel listing every publish type but ALL ("全部类型"), each with its icon. A tap closes
 * the panel and reports the type.
 */
public class DeliveryTypePopupWindow extends PopupWindow {

    private OnItemSelectedListener onItemSelectedListener;

    public DeliveryTypePopupWindow(Activity activity) {
        // The last argument makes the popup focusable, so it takes key input such as the back key
        // while shown.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_delivery_type, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The semi-transparent background dims the screen behind the panel.
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        setOutsideTouchable(true);
        View view = getContentView();
        LinearLayout typesLayout = view.findViewById(R.id.ll_delivery_types);
        for (final EnumPublishType type : EnumPublishType.values()) {
            if (type == EnumPublishType.ALL) {
                continue;
            }
            // Passing typesLayout without attaching gives the row layout params of the parent's
            // type; addView below does the attaching.
            View row = LayoutInflater.from(activity).inflate(R.layout.item_publish_type, typesLayout, false);
            ((ImageView) row.findViewById(R.id.iv_publish_type)).setImageResource(type.getPublishTypeLocalImageResourceId());
            ((TextView) row.findViewById(R.id.tv_publish_type)).setText(type.getPublishTypeName());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemClick(type);
                    }
                }
            });
            typesLayout.addView(row);
        }
        // The cancel text and the v_delivery_outside area share one listener that only dismisses,
        // so neither of them reports a type.
        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        view.findViewById(R.id.tv_delivery_cancel).setOnClickListener(closeListener);
        view.findViewById(R.id.v_delivery_outside).setOnClickListener(closeListener);
    }

    public void showPopupWindow(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public interface OnItemSelectedListener {
        void onItemClick(EnumPublishType type);
    }
}
