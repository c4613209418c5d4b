// Stand-in for the LitePal library (org.litepal) on android.database.sqlite: the table mapping behind LitePal and LitePalSupport.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import com.google.gson.Gson;

import org.litepal.annotation.Column;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * One table per model class (simple name lower-cased): id INTEGER PRIMARY KEY AUTOINCREMENT plus a column per field.
 * A List of another model is one-to-many: the child table holds &lt;parent&gt;_id.
 */
public final class Orm {

    private static final Gson GSON = new Gson();
    private static final List<Class<?>> MAPPED = new ArrayList<>();
    private static final Set<Class<?>> CREATED = new HashSet<>();
    private static Context sContext;
    private static SQLiteOpenHelper sHelper;

    private Orm() {}

    /** 新的 Application（新进程，或下一个测试）打开它自己的数据库 */
    public static synchronized void init(Context context) {
        sContext = context.getApplicationContext();
        if (sHelper != null) {
            sHelper.close();
        }
        sHelper = null;
        MAPPED.clear();
        CREATED.clear();
    }

    /** 首次使用时读取 assets/litepal.xml 打开数据库 */
    public static synchronized SQLiteDatabase db() {
        if (sHelper == null) {
            String name = "litepal";
            int version = 1;
            try (InputStream in = sContext.getAssets().open("litepal.xml")) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) {
                        continue;
                    }
                    switch (parser.getName()) {
                        case "dbname":
                            name = parser.getAttributeValue(null, "value");
                            break;
                        case "version":
                            version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                            break;
                        case "mapping":
                            MAPPED.add(Class.forName(parser.getAttributeValue(null, "class")));
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read assets/litepal.xml", e);
            }
            // Both hooks are empty in this stub. A table appears only through table() on a class's
            // first use, and a higher version in litepal.xml changes no table. LitePal differs: it
            // creates every mapped table when the database is created and updates the tables to
            // match the models when the version rises.
            sHelper = new SQLiteOpenHelper(sContext, name.endsWith(".db") ? name : name + ".db", null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {}

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
            };
        }
        return sHelper.getWritableDatabase();
    }

    /** 表名; 首次使用时建表 */
    public static synchronized String table(Class<?> clazz) {
        String name = clazz.getSimpleName().toLowerCase(Locale.ROOT);
        SQLiteDatabase db = db();
        if (CREATED.add(clazz)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : fields(clazz, false)) {
                Column column = field.getAnnotation(Column.class);
                sql.append(", ").append(field.getName()).append(' ').append(sqlType(field));
                if (column != null) {
                    sql.append(column.unique() ? " UNIQUE" : "").append(column.nullable() ? "" : " NOT NULL")
                            .append(" DEFAULT '").append(column.defaultValue().replace("'", "''")).append('\'');
                }
            }
            for (Class<?> parent : MAPPED) {
                for (Field field : fields(parent, true)) {
                    if (element(field) == clazz) {
                        sql.append(", ").append(foreignKey(parent)).append(" INTEGER");
                    }
                }
            }
            db.execSQL(sql.append(')').toString());
        }
        return name;
    }

    public static int delete(Class<?> clazz, String where, String... args) {
        String table = table(clazz);
        return db().delete(table, where, args);
    }

    public static <T> List<T> find(Class<T> clazz, String where, String[] args, String order, boolean eager) {
        String table = table(clazz);
        List<T> list = new ArrayList<>();
        try (Cursor cursor = db().query(table, null, where, args, null, null, order)) {
            while (cursor.moveToNext()) {
                T object = create(clazz);
                for (Field field : fields(clazz, false)) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (!cursor.isNull(index)) {
                        field.set(object, read(cursor, index, field));
                    }
                }
                long id = cursor.getLong(cursor.getColumnIndex("id"));
                ((LitePalSupport) object).baseObjId = id;
                if (eager) {
                    for (Field field : fields(clazz, true)) {
                        field.set(object, find(element(field), foreignKey(clazz) + " = ?",
                                new String[]{String.valueOf(id)}, "id", false));
                    }
                }
                list.add(object);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    static boolean save(LitePalSupport object) {
        return save(object, null, 0);
    }

    /** 插入或按 baseObjId 更新 (null 字段不写, 列保持原值或 DEFAULT), 再保存关联列表并设置其外键 */
    private static boolean save(LitePalSupport object, String foreignKey, long parentId) {
        Class<?> clazz = object.getClass();
        String table = table(clazz);
        SQLiteDatabase db = db();
        try {
            ContentValues values = new ContentValues();
            for (Field field : fields(clazz, false)) {
                Object value = field.get(object);
                if (value != null) {
                    put(values, field.getName(), value);
                }
            }
            if (foreignKey != null) {
                values.put(foreignKey, parentId);
            }
            if (object.baseObjId <= 0 || values.size() > 0
                    && db.update(table, values, "id = ?", new String[]{String.valueOf(object.baseObjId)}) == 0) {
                object.baseObjId = db.insertOrThrow(table, "id", values);
            }
            for (Field field : fields(clazz, true)) {
                String key = foreignKey(clazz);
                db.execSQL("UPDATE " + table(element(field)) + " SET " + key + " = NULL WHERE " + key + " = ?",
                        new Object[]{object.baseObjId});
                List<?> children = (List<?>) field.get(object);
                if (children != null) {
                    for (Object child : children) {
                        if (child != null) {
                            save((LitePalSupport) child, key, object.baseObjId);
                        }
                    }
                }
            }
            return true;
        } catch (SQLException e) {
            return false;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 持久化字段 (associations 为 false) 或一对多关联字段 (为 true) */
    private static List<Field> fields(Class<?> clazz, boolean associations) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = clazz; c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || field.isSynthetic()
                        || column != null && column.ignore()) {
                    continue;
                }
                Class<?> element = element(field);
                boolean association = element != null && LitePalSupport.class.isAssignableFrom(element);
                if (association == associations && (association || sqlType(field) != null)) {
                    field.setAccessible(true);
                    list.add(field);
                }
            }
        }
        return list;
    }

    /** List<X> 字段的 X, 其他字段为 null */
    private static Class<?> element(Field field) {
        if (field.getType() != List.class || !(field.getGenericType() instanceof ParameterizedType)) {
            return null;
        }
        Type type = ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
        return type instanceof Class ? (Class<?>) type : null;
    }

    private static String foreignKey(Class<?> parent) {
        return parent.getSimpleName().toLowerCase(Locale.ROOT) + "_id";
    }

    private static String sqlType(Field field) {
        Class<?> t = field.getType();
        if (t == String.class || element(field) == String.class) {
            return "TEXT";
        }
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        }
        if (t == int.class || t == long.class || t == short.class || t == boolean.class || t == Integer.class
                || t == Long.class || t == Short.class || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        }
        return null;
    }

    private static Object read(Cursor cursor, int index, Field field) {
        Class<?> t = field.getType();
        if (t == String.class) {
            return cursor.getString(index);
        }
        if (t == List.class) {
            return GSON.fromJson(cursor.getString(index), field.getGenericType());
        }
        if (t == int.class || t == Integer.class) {
            return cursor.getInt(index);
        }
        if (t == long.class || t == Long.class) {
            return cursor.getLong(index);
        }
        if (t == short.class || t == Short.class) {
            return cursor.getShort(index);
        }
        if (t == boolean.class || t == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (t == float.class || t == Float.class) {
            return cursor.getFloat(index);
        }
        if (t == double.class || t == Double.class) {
            return cursor.getDouble(index);
        }
        return new Date(cursor.getLong(index));
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value instanceof String) {
            values.put(key, (String) value);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(key, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(key, ((Number) value).longValue());
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Date) {
            values.put(key, ((Date) value).getTime());
        } else {
            // A List of strings or of other non-model values is stored here as JSON text in one
            // column of the owner's table. LitePal differs: it keeps such generic collections in a
            // separate table tied to the owner's row.
            values.put(key, GSON.toJson(value));
        }
    }

    /** 用参数最少的构造方法 (通常无参) 创建, 参数取默认值 */
    private static <T> T create(Class<T> clazz) throws ReflectiveOperationException {
        Constructor<?> constructor = null;
        for (Constructor<?> c : clazz.getDeclaredConstructors()) {
            if (constructor == null || c.getParameterCount() < constructor.getParameterCount()) {
                constructor = c;
            }
        }
        constructor.setAccessible(true);
        Class<?>[] types = constructor.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = Array.get(Array.newInstance(types[i], 1), 0);
        }
        return clazz.cast(constructor.newInstance(args));
    }
}
