/*
 * Trims an EditText to maxLength characters after each edit and warns with a toast. Cutting s here
 * changes the text again, so afterTextChanged runs a second time. On that run the text is at
 * maxLength, so it neither trims nor toasts.
 */
package com.landanor.meichang.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.landanor.meichang.utils.ToastUtils;

/**
 * Keeps an EditText at most maxLength characters: extra input is cut off and a toast says so.
 */
public class MaxLengthTextWatcher implements TextWatcher {

    private Context context;
    private int maxLength;
    private EditText editText;

    public MaxLengthTextWatcher(Context context, int maxLength, EditText editText) {
        this.context = context;
        this.maxLength = maxLength;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLength) {
            // The cursor is read before the delete and capped. For example, with maxLength 10, a
            // paste that leaves the cursor at 15 gives 10, which stays valid once the text
            // shrinks.
            int selection = Math.min(editText.getSelectionEnd(), maxLength);
            s.delete(maxLength, s.length());
            editText.setSelection(selection);
            ToastUtils.showShort(context, "最多输入" + maxLength + "个字");
        }
    }
}
