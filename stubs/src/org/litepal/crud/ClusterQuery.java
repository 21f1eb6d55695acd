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
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(modelClass.getSimpleName());
        String clause = DataSupport.clause(conditions);
        if (clause != null) sql.append(" WHERE ").append(clause);
        if (order != null) sql.append(" ORDER BY ").append(order);
        if (limit >= 0 || offset > 0) sql.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);
        List<T> models = new ArrayList<>();
        Cursor cursor = LitePal.getDatabase().rawQuery(sql.toString(), DataSupport.args(conditions));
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
        StringBuilder sql = new StringBuilder("SELECT COUNT(*) FROM ").append(modelClass.getSimpleName());
        String clause = DataSupport.clause(conditions);
        if (clause != null) sql.append(" WHERE ").append(clause);
        Cursor cursor = LitePal.getDatabase().rawQuery(sql.toString(), DataSupport.args(conditions));
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
