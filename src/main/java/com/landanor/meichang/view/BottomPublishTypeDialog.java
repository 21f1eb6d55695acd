/*
 * A DialogFragment that builds one tappable row per PublishType found in its arguments.
 * onCreateDialog makes a title-less dialog in the edit_dialog style, and onCreateView fills the
 * rows and wires the cancel button. onStart runs each time the dialog becomes visible, and there
 * it pins the window to the bottom at full width. A row tap only reports its type to the listener;
 * the cancel button alone calls dismiss.
 */
package com.landanor.meichang.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landanor.meichang.R;
import com.landanor.meichang.pojo.me.EnumPublishType;
import com.landanor.meichang.pojo.me.PublishType;

import java.util.ArrayList;

/**
 * Bottom sheet listing the publish types given as the parcelable list argument "publishTypeList".
 * A tap reports the type; the caller dismisses the dialog.
 */
public class BottomPublishTypeDialog extends DialogFragment {

    /**
     * A plain field, not kept in the arguments, so a fragment the system recreates starts with it
     * null and row taps do nothing until it is set again.
     */
    private OnTypeSelectListener onTypeSelectListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.edit_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_publish_type, container, false);
        LinearLayout typesLayout = view.findViewById(R.id.ll_publish_types);
        // The caller must supply this list with setArguments before the dialog is shown; rows
        // appear in the list's order.
        ArrayList<PublishType> types = getArguments().getParcelableArrayList("publishTypeList");
        // type is final, so each row's click listener keeps its own PublishType rather than the
        // last one in the loop.
        for (final PublishType type : types) {
            // Inflating against typesLayout without attaching gives the row LinearLayout params;
            // the row is added by hand after its views and listener are set.
            View row = inflater.inflate(R.layout.item_publish_type, typesLayout, false);
            ((ImageView) row.findViewById(R.id.iv_publish_type)).setImageResource(
                    EnumPublishType.findPublishTypeById(type.getPublishTypeId()).getPublishTypeLocalImageResourceId());
            ((TextView) row.findViewById(R.id.tv_publish_type)).setText(type.getPublishTypeName());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTypeSelectListener != null) {
                        onTypeSelectListener.onTypeSelected(type);
                    }
                }
            });
            typesLayout.addView(row);
        }
        view.findViewById(R.id.tv_publish_type_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width with wrapped height makes the sheet span the screen and grow only as tall as
        // its rows.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnTypeSelectListener(OnTypeSelectListener onTypeSelectListener) {
        this.onTypeSelectListener = onTypeSelectListener;
    }

    public interface OnTypeSelectListener {
        void onTypeSelected(PublishType publishType);
    }
}
