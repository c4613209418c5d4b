// Stand-in for the LitePal library (org.litepal) on android.database.sqlite: only the members the app calls.
package org.litepal;

import android.content.Context;
import android.database.Cursor;

import org.litepal.crud.Orm;

import java.util.Arrays;
import java.util.List;

public class LitePal {

    /** 数据库名、版本和映射类取自 assets/litepal.xml */
    public static void initialize(Context context) {
        Orm.init(context);
    }

    public static FluentQuery where(String... conditionAndArgs) {
        return new FluentQuery().where(conditionAndArgs);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery().find(modelClass);
    }

    /** 列的和, 没有行时为 0 */
    @SuppressWarnings("unchecked")
    public static <T> T sum(Class<?> modelClass, String columnName, Class<T> columnType) {
        String table = Orm.table(modelClass);
        try (Cursor cursor = Orm.db().rawQuery("SELECT SUM(" + columnName + ") FROM " + table, null)) {
            cursor.moveToFirst();
            if (columnType == int.class || columnType == Integer.class) {
                return (T) (Integer) cursor.getInt(0);
            }
            if (columnType == long.class || columnType == Long.class) {
                return (T) (Long) cursor.getLong(0);
            }
            if (columnType == float.class || columnType == Float.class) {
                return (T) (Float) cursor.getFloat(0);
            }
            return (T) (Double) cursor.getDouble(0);
        }
    }

    /** 不带条件时删除全部行 */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        if (conditions.length == 0) {
            return Orm.delete(modelClass, null);
        }
        return Orm.delete(modelClass, conditions[0], Arrays.copyOfRange(conditions, 1, conditions.length));
    }

    /** 按行 id 删除 */
    public static int delete(Class<?> modelClass, long id) {
        return Orm.delete(modelClass, "id = ?", String.valueOf(id));
    }
}
