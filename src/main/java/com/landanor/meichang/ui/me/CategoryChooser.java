/*
 * A fragment with a fixed set of checkable items, one per publish type, of which one is checked at
 * a time, and which reports the tapped type to a listener. The children of the content layout are
 * paired by index with EnumPublishType.values(), so the layout's child order defines the mapping.
 * The first child is checked at creation without notifying the listener.
 */
package com.landanor.meichang.ui.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.landanor.meichang.R;
import com.landanor.meichang.pojo.me.EnumPublishType;

public class CategoryChooser extends Fragment {
    /**
     * The item currently checked. A tap unchecks it before checking the new one.
     */
    private CheckedTextView selectedItem;

    private OnCategorySelectListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View views = inflater.inflate(R.layout.widget_category_chooser, container, false);
        final ViewGroup llContent = views.findViewById(R.id.widget_category_chooser_content);
        // The first child starts checked as the default, and the listener is not told about it.
        selectedItem = (CheckedTextView) llContent.getChildAt(0);
        selectedItem.setChecked(true);
        for (int i = 0; i < llContent.getChildCount(); i++) {
            final CheckedTextView checkedTextView = (CheckedTextView) llContent.getChildAt(i);
            // Pairs the i-th child with the i-th enum constant. A layout with more children than
            // constants throws ArrayIndexOutOfBoundsException here.
            final EnumPublishType type = EnumPublishType.values()[i];
            checkedTextView.setText(type.getPublishTypeName());

            checkedTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the item that is already checked unchecks and rechecks it and
                    // notifies the listener again.
                    if (selectedItem != null) {
                        selectedItem.setChecked(false);
                    }
                    selectedItem = (CheckedTextView) v;
                    selectedItem.setChecked(true);
                    if (listener != null) {
                        listener.onCategorySelected(type);
                    }
                }
            });
        }
        return views;
    }


    public interface OnCategorySelectListener {
        void onCategorySelected(EnumPublishType categories);
    }

    public void setListener(OnCategorySelectListener listener) {
        this.listener = listener;
    }
}
