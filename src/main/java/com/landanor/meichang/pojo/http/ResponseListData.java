package com.landanor.meichang.pojo.http;

import java.util.List;

/**
 * One page of a list answer: the rows and the total count.
 */
public class ResponseListData<T> {

    private List<T> list;
    private int count;

    public List<T> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }
}
