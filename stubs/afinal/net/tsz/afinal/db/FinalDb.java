/*
 * Stand-in for the afinal library's FinalDb (not to be had from a package registry): a small working
 * replacement over Android's SQLite. Each bean class gets a table named after it, with a TEXT column
 * a field; a field "id" of type int is the auto-numbered key. Only the members the app calls.
 */
package net.tsz.afinal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FinalDb {
    private static FinalDb instance;
    private final Context context;
    private final SQLiteDatabase db;
    private final Set<Class<?>> tables = new HashSet<>();

    private FinalDb(Context context) {
        this.context = context;
        db = new SQLiteOpenHelper(context, "afinal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public static synchronized FinalDb create(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new FinalDb(context.getApplicationContext());
        }
        return instance;
    }

    public void save(Object bean) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(bean.getClass())) {
                Object value = field.get(bean);
                if (!(isAutoKey(field) || value == null)) {
                    values.put(field.getName(), String.valueOf(value));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        db.insert(table(bean.getClass()), null, values);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String where, String... args) {
        List<T> list = new ArrayList<>();
        Cursor cursor = db.query(table(clazz), null, where, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                T bean = clazz.newInstance();
                for (Field field : fields(clazz)) {
                    String value = cursor.getString(cursor.getColumnIndex(field.getName()));
                    if (value != null) {
                        field.set(bean, convert(field.getType(), value));
                    }
                }
                list.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    public void deleteByWhere(Class<?> clazz, String where, String... args) {
        db.delete(table(clazz), where, args);
    }

    private String table(Class<?> clazz) {
        String name = clazz.getName().replace('.', '_');
        if (tables.add(clazz)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (");
            String separator = "";
            for (Field field : fields(clazz)) {
                sql.append(separator).append(field.getName())
                        .append(isAutoKey(field) ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " TEXT");
                separator = ", ";
            }
            db.execSQL(sql.append(")").toString());
        }
        return name;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        for (Field field : clazz.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                field.setAccessible(true);
                list.add(field);
            }
        }
        return list;
    }

    private static boolean isAutoKey(Field field) {
        return field.getName().equals("id") && (field.getType() == int.class || field.getType() == Integer.class);
    }

    /**
     * Reads only int, long and boolean fields (and their boxed types) back from the stored text;
     * any other field type that is not String makes field.set throw IllegalArgumentException,
     * which findAllByWhere does not catch. The afinal library also reads float, double and Date
     * fields back.
     */
    private static Object convert(Class<?> type, String value) {
        if (type == int.class || type == Integer.class) {
            return Integer.valueOf(value);
        } else if (type == long.class || type == Long.class) {
            return Long.valueOf(value);
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.valueOf(value);
        }
        return value;
    }
}
