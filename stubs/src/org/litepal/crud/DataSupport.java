// Stand-in for LitePal 1.x (org.litepal.crud.DataSupport): a model's non-static fields (String, int, long, boolean, double) are the columns of a table named after the class, with an "id" primary key; a long field named id receives it.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataSupport {
    private long baseObjId;

    /** Inserts the row (the callers save new objects only). */
    public boolean save() {
        long id = LitePal.getDatabase().insert(getClass().getSimpleName(), null, toValues(this));
        if (id == -1) {
            return false;
        }
        setId(this, id);
        return true;
    }

    /** Deletes the row of an object found before. */
    public int delete() {
        return LitePal.getDatabase().delete(getClass().getSimpleName(), "id = ?", new String[]{String.valueOf(baseObjId)});
    }

    /** conditions[0] is the WHERE clause with ? placeholders, the rest its values. */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return LitePal.getDatabase().update(modelClass.getSimpleName(), values, "id = ?", new String[]{String.valueOf(id)});
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return LitePal.getDatabase().update(modelClass.getSimpleName(), values, conditions[0], args(conditions));
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePal.getDatabase().delete(modelClass.getSimpleName(), conditions[0], args(conditions));
    }

    /** The values of the ? placeholders in conditions[0]. */
    static String[] args(String[] conditions) {
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** The CREATE TABLE statement for a model class. */
    public static String createTableSql(Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(modelClass.getSimpleName())
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(modelClass)) {
            sql.append(", ").append(field.getName()).append(' ').append(columnType(field.getType()));
        }
        return sql.append(')').toString();
    }

    private static String columnType(Class<?> type) {
        if (type == String.class) return "TEXT";
        if (type == double.class) return "REAL";
        if (type == int.class || type == long.class || type == boolean.class) return "INTEGER";
        return null;
    }

    /** The class's own fields stored as columns: non-static, of a mapped type, other than id. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || columnType(field.getType()) == null || "id".equals(field.getName())) {
                continue;
            }
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    private static ContentValues toValues(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(model.getClass())) {
                String name = field.getName();
                Object value = field.get(model);
                if (value == null) values.putNull(name);
                else if (value instanceof String) values.put(name, (String) value);
                else if (value instanceof Integer) values.put(name, (Integer) value);
                else if (value instanceof Long) values.put(name, (Long) value);
                else if (value instanceof Boolean) values.put(name, (Boolean) value ? 1 : 0);
                else values.put(name, (Double) value);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    /** Builds a model from the cursor's current row. */
    static <T> T fromCursor(Class<T> modelClass, Cursor cursor) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            for (Field field : columns(modelClass)) {
                int index = cursor.getColumnIndexOrThrow(field.getName());
                Class<?> type = field.getType();
                Object value;
                if (type == String.class) value = cursor.getString(index);
                else if (type == int.class) value = cursor.getInt(index);
                else if (type == long.class) value = cursor.getLong(index);
                else if (type == boolean.class) value = cursor.getInt(index) != 0;
                else value = cursor.getDouble(index);
                field.set(model, value);
            }
            setId((DataSupport) model, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
            return model;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Keeps the row id, and copies it into the model's own long id field when it has one. */
    private static void setId(DataSupport model, long id) {
        model.baseObjId = id;
        try {
            Field field = model.getClass().getDeclaredField("id");
            field.setAccessible(true);
            field.setLong(model, id);
        } catch (NoSuchFieldException e) {
            // The model has no id field of its own.
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
