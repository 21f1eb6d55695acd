package com.landanor.meichang.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps a number input at two decimal places at most: digits typed after the second decimal are
 * dropped, and a leading "." becomes "0.".
 */
public class TwoDecimalTextWatcher implements TextWatcher {

    public TwoDecimalTextWatcher(Context context) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (text.startsWith(".")) {
            s.insert(0, "0");
            return;
        }
        int dot = text.indexOf('.');
        if (dot >= 0 && text.length() - dot - 1 > 2) {
            s.delete(dot + 3, s.length());
        }
    }
}
