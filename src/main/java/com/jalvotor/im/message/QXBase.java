package com.jalvotor.im.message;

import com.jalvotor.im.utils.Convert;

/**
 * Every message is one JSON object whose "id" is the business id of QXBusinessID. Subclasses add
 * their own fields, so none of theirs may be declared here.
 */
public class QXBase {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The message as the JSON text sent in one frame.
     */
    public String toTransactString() {
        return Convert.toJson(this);
    }
}
