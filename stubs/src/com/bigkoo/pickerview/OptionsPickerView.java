// Stand-in for Android-PickerView 2.x (com.bigkoo.pickerview), the one-list OptionsPickerView: a dialog listing the options.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Shows the options in a single-choice list dialog with the last pick checked; tapping one closes
 * the dialog and reports its index as options1 (options2 and options3 are 0, there being one list).
 */
public class OptionsPickerView<T> {
    private final Context context;
    private ArrayList<T> options;
    private int selected;
    private OnOptionsSelectListener listener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(ArrayList<T> options) {
        this.options = options;
    }

    /** A list ends at its last option; it never wraps around, so there is nothing to switch. */
    public void setCyclic(boolean cyclic) {
    }

    /** The dialog is always cancelable; the callers pass true. */
    public void setCancelable(boolean cancelable) {
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(options.get(i));
        }
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(labels, selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selected = which;
                        dialog.dismiss();
                        listener.onOptionsSelect(which, 0, 0);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
