/*
 * Builds a dialog pinned to the bottom of the screen whose items layout gets one button per
 * string, split by one-pixel lines, and a cancel button that only dismisses. The Builder collects
 * the settings and build hands it to the private constructor. The constructor applies the title,
 * cancel button, touch-outside and width settings once. setDataList reads the text colour, text
 * size, height and listener from that same kept builder each time it runs. destoryDialog undoes
 * setDataList: it removes the item children and clears the listener.
 */
package com.landanor.meichang.view.selectdialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landanor.meichang.R;
import com.landanor.meichang.utils.Utils;

import java.util.ArrayList;

/**
 * Bottom action sheet: one button per entry of the data list, and a cancel button under them.
 * Built with SelectionDialog.Builder; the entries come with setDataList.
 */
public class SelectionDialog extends Dialog {

    /**
     * Kept after construction, because setDataList and the click handlers read it on each call; a
     * setter called on this builder after build changes the next items built or, for the listener,
     * the next click.
     */
    private Builder builder;
    /**
     * Its first child stays through setDataList and destoryDialog, which remove only the children
     * from index 1 on.
     */
    private LinearLayout itemsLayout;

    private SelectionDialog(Builder builder) {
        super(builder.context, R.style.edit_dialog);
        this.builder = builder;
        // Must come before setContentView, since Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_selection);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);

        itemsLayout = findViewById(R.id.ll_items);
        TextView titleView = findViewById(R.id.tv_title);
        // setDataList also reads titleVisible, to decide whether the first item gets a line above
        // it.
        titleView.setVisibility(builder.titleVisible ? View.VISIBLE : View.GONE);
        Button cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setVisibility(builder.cancelButtonVisible ? View.VISIBLE : View.GONE);
        cancelButton.setText(builder.cancelButtonText);
        // The cancel button only dismisses; it never calls the item listener.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // Pixel width is the screen width from Utils times the fraction, cast down: 1080 * 0.9f =
        // 972.0 gives 972, and the default 1f gives the full width.
        params.width = (int) (Utils.getScreenWidth(builder.context) * builder.itemWidth);
        window.setAttributes(params);
    }

    /**
     * Replaces the items with one button per string, in order.
     */
    public void setDataList(ArrayList<String> dataList) {
        // The title, if any, is the first child and stays.
        itemsLayout.removeViews(1, itemsLayout.getChildCount() - 1);
        // With an empty list the loop adds nothing, and only the first child is left after the
        // removal above.
        for (int i = 0; i < dataList.size(); i++) {
            // A line goes above an item when a button is already there, or when the title is
            // visible. Three items with a title give title, line, b0, line, b1, line, b2. Without
            // a title they give title, b0, line, b1, line, b2.
            if (itemsLayout.getChildCount() > 1 || builder.titleVisible) {
                View line = new View(builder.context);
                line.setBackgroundColor(0xffe5e5e5);
                itemsLayout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            final Button button = new Button(builder.context);
            // Copy of i for the handler, which reports the index in dataList, not the child index
            // (child indexes also count the title and the lines).
            final int position = i;
            button.setText(dataList.get(i));
            // itemTextColorId is a resource id, so it is turned into a colour here through
            // ContextCompat.
            button.setTextColor(ContextCompat.getColor(builder.context, builder.itemTextColorId));
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.itemTextSize);
            button.setBackgroundColor(0x00000000);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so a listener set or cleared after the buttons were
                    // built still takes effect.
                    if (builder.onItemListener != null) {
                        builder.onItemListener.onItemClick(button, position);
                    }
                }
            });
            // The row fills the width; its height is the dp value turned into pixels by
            // Utils.dipToPixels, 45 dp by default.
            itemsLayout.addView(button, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, Utils.dipToPixels(builder.context, builder.itemHeight)));
        }
    }

    /**
     * Closes the dialog if it shows and drops its items and listener.
     */
    public void destoryDialog() {
        // dismiss only when showing, so on a closed dialog this just clears the items and
        // listener.
        if (isShowing()) {
            dismiss();
        }
        // Same removal as in setDataList: the first child stays.
        itemsLayout.removeViews(1, itemsLayout.getChildCount() - 1);
        // The builder is shared, so clearing the listener here also stops clicks on items built
        // later until a new listener is set.
        builder.onItemListener = null;
    }

    /**
     * Chained setters that each return this. Nothing is checked, so a zero height or width
     * fraction passes straight through to the dialog.
     */
    public static class Builder {
        private Context context;
        private boolean titleVisible = true;
        private int itemHeight = 45;
        private float itemWidth = 1f;
        private int itemTextColorId = R.color.black33;
        private int itemTextSize = 14;
        /**
         * Default text of the cancel button, used unless setCancleButtonText replaces it.
         */
        private String cancelButtonText = "取消";
        private boolean canceledOnTouchOutside = true;
        private boolean cancelButtonVisible = true;
        private DialogOnItemClickListener onItemListener;

        /**
         * The context serves the dialog's theme, the colour lookups, the size conversions and
         * every new view.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setlTitleVisible(boolean visible) {
            this.titleVisible = visible;
            return this;
        }

        /**
         * @param itemHeight in dp
         */
        public Builder setItemHeight(int itemHeight) {
            this.itemHeight = itemHeight;
            return this;
        }

        /**
         * @param itemWidth the dialog's width as a fraction of the screen width
         */
        public Builder setItemWidth(float itemWidth) {
            this.itemWidth = itemWidth;
            return this;
        }

        /**
         * @param colorId a colour resource id, such as R.color.black33
         */
        public Builder setItemTextColor(int colorId) {
            this.itemTextColorId = colorId;
            return this;
        }

        /**
         * @param itemTextSize in sp
         */
        public Builder setItemTextSize(int itemTextSize) {
            this.itemTextSize = itemTextSize;
            return this;
        }

        public Builder setCancleButtonText(String text) {
            this.cancelButtonText = text;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setCancleButtonVisible(boolean visible) {
            this.cancelButtonVisible = visible;
            return this;
        }

        public Builder setOnItemListener(DialogOnItemClickListener listener) {
            this.onItemListener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog around this same builder, so later setter calls reach every
         * dialog built from it.
         */
        public SelectionDialog build() {
            return new SelectionDialog(this);
        }
    }
}
