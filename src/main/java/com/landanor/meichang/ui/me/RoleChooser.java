/*
 * Inflates a row of CheckedTextView labels and keeps exactly one checked. A tap unchecks the
 * previous label, checks the tapped one and sends its text to the listener. Taps before
 * setListener is called change the selection without notifying anyone.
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

/**
 * A row of checkable role labels (全部角色, 美畅, 供应商, 游客) with a single selection. The label
 * text is what the listener receives.
 */
public class RoleChooser extends Fragment {
    private CheckedTextView selectedItem;

    private OnRoleSelectListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View views = inflater.inflate(R.layout.widget_role_chooser, container, false);
        ViewGroup content = views.findViewById(R.id.widget_role_chooser_content);
        // The first item (全部角色) starts checked without notifying the listener.
        selectedItem = (CheckedTextView) content.getChildAt(0);
        selectedItem.setChecked(true);
        // Every child of the content row gets this handler, so each must be a CheckedTextView or
        // the cast in onClick throws.
        for (int i = 0; i < content.getChildCount(); i++) {
            content.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the label already selected unchecks and rechecks it and still
                    // notifies the listener with the same text.
                    selectedItem.setChecked(false);
                    selectedItem = (CheckedTextView) v;
                    selectedItem.setChecked(true);
                    if (listener != null) {
                        listener.onRoleSelected(selectedItem.getText().toString());
                    }
                }
            });
        }
        return views;
    }

    public interface OnRoleSelectListener {
        void onRoleSelected(String role);
    }

    public void setListener(OnRoleSelectListener listener) {
        this.listener = listener;
    }
}
