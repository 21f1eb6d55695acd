// Stand-in for LitePal 1.x (org.litepal.crud.DataSupport): a model's non-static fields (String, int, long, boolean, double, float, Date and their boxes) are the columns of a table named after the class, with an "id" primary key; a field named id receives it.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class DataSupport {
    private long baseObjId;

    /** Inserts the row, or updates it when this object was saved or found before. */
    public boolean save() {
        SQLiteDatabase db = LitePal.getDatabase();
        ContentValues values = toValues(this);
        String table = getClass().getSimpleName();
        if (baseObjId > 0 && db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long id = db.insert(table, null, values);
        if (id == -1) {
            return false;
        }
        setId(this, id);
        return true;
    }

    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int rows = LitePal.getDatabase().delete(getClass().getSimpleName(), "id = ?", new String[]{String.valueOf(baseObjId)});
        setId(this, 0);
        return rows;
    }

    /** conditions[0] is the WHERE clause with ? placeholders, the rest its values. */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return LitePal.getDatabase().update(modelClass.getSimpleName(), values, "id = ?", new String[]{String.valueOf(id)});
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return LitePal.getDatabase().update(modelClass.getSimpleName(), values, clause(conditions), args(conditions));
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePal.getDatabase().delete(modelClass.getSimpleName(), clause(conditions), args(conditions));
    }

    static String clause(String[] conditions) {
        return conditions.length > 0 ? conditions[0] : null;
    }

    static String[] args(String[] conditions) {
        return conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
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
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) return "REAL";
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class || type == Date.class) return "INTEGER";
        return null;
    }

    /** The fields stored as columns: non-static, non-transient, of a mapped type, other than id. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || columnType(field.getType()) == null || "id".equalsIgnoreCase(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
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
                else if (value instanceof Double) values.put(name, (Double) value);
                else if (value instanceof Float) values.put(name, (Float) value);
                else if (value instanceof Date) values.put(name, ((Date) value).getTime());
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
                int index = cursor.getColumnIndex(field.getName());
                if (index == -1 || cursor.isNull(index)) continue;
                Class<?> type = field.getType();
                Object value;
                if (type == String.class) value = cursor.getString(index);
                else if (type == int.class || type == Integer.class) value = cursor.getInt(index);
                else if (type == long.class || type == Long.class) value = cursor.getLong(index);
                else if (type == boolean.class || type == Boolean.class) value = cursor.getInt(index) != 0;
                else if (type == double.class || type == Double.class) value = cursor.getDouble(index);
                else if (type == float.class || type == Float.class) value = cursor.getFloat(index);
                else value = new Date(cursor.getLong(index));
                field.set(model, value);
            }
            setId((DataSupport) model, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
            return model;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Keeps the row id, and copies it into the model's own id field when it has one. */
    private static void setId(DataSupport model, long id) {
        model.baseObjId = id;
        for (Class<?> c = model.getClass(); c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if ("id".equalsIgnoreCase(field.getName()) && !Modifier.isStatic(field.getModifiers())) {
                    try {
                        field.setAccessible(true);
                        if (field.getType() == long.class || field.getType() == Long.class) field.set(model, id);
                        else if (field.getType() == int.class || field.getType() == Integer.class) field.set(model, (int) id);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }
}
