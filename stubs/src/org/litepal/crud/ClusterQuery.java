// Stand-in for LitePal 1.x (org.litepal.crud.ClusterQuery): a query built by DataSupport.where(...), with order, limit and offset; the WHERE values go in as SQL parameters.
package org.litepal.crud;

import android.database.Cursor;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

public class ClusterQuery {
    private final String[] conditions;
    private String order;
    private int limit = -1;
    private int offset;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public ClusterQuery order(String column) {
        this.order = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        this.limit = value;
        return this;
    }

    public ClusterQuery offset(int value) {
        this.offset = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        List<T> models = new ArrayList<>();
        Cursor cursor = query("*", modelClass);
        try {
            while (cursor.moveToNext()) {
                models.add(DataSupport.fromCursor(modelClass, cursor));
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    public int count(Class<?> modelClass) {
        Cursor cursor = query("COUNT(*)", modelClass);
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    private Cursor query(String columns, Class<?> modelClass) {
        String sql = "SELECT " + columns + " FROM " + modelClass.getSimpleName() + " WHERE " + conditions[0];
        if (order != null) sql += " ORDER BY " + order;
        if (limit >= 0) sql += " LIMIT " + limit + " OFFSET " + offset;
        return LitePal.getDatabase().rawQuery(sql, DataSupport.args(conditions));
    }
}
