package com.landanor.meichang.view.selectdialog;

import android.widget.Button;

/**
 * Click on an item of a SelectionDialog: the item's button and its index in the data list.
 */
public interface DialogOnItemClickListener {
    void onItemClick(Button button, int position);
}
