// Stand-in for LitePal (org.litepal.crud.DataSupport): a small ORM over android.database.sqlite.
// Each subclass is one table (its lower-cased simple name) of the app's database "exiu"
// (databases/exiu.db, used as it is when present). Each non-static field of a plain type
// (numbers, boolean, String) is one column (the lower-cased field name); "id" is the integer
// primary key, whose value the model's id field holds. A class's missing table or columns are
// created on its first use.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataSupport {

	private static final String DB_FILE = "exiu.db";
	private static SQLiteDatabase sDb;
	private static final Set<Class<?>> sReady = new HashSet<Class<?>>();

	public static ClusterQuery where(String... conditions) {
		return new ClusterQuery(conditions);
	}

	public static <T> List<T> findAll(Class<T> modelClass) {
		return query(modelClass, null, null);
	}

	public static Cursor findBySQL(String... sql) {
		return getDatabase().rawQuery(sql[0], args(sql));
	}

	public static int delete(Class<?> modelClass, long id) {
		// Only this one row is deleted. LitePal's delete also removes data linked to the row
		// through associations, and this stub has no associations.
		return getDatabase(modelClass).delete(tableName(modelClass), "id = ?", new String[] { String.valueOf(id) });
	}

	public static int deleteAll(String tableName, String... conditions) {
		return getDatabase().delete(tableName, conditions.length > 0 ? conditions[0] : null, args(conditions));
	}

	/** Inserts this object as a new row and sets its id field; throws when the insert fails. */
	public void saveThrows() {
		// This always inserts a new row, even for an object already saved, where LitePal would
		// update that object's row. A failed insert throws Android's SQLException rather than
		// LitePal's own exception.
		long id = getDatabase(getClass()).insertOrThrow(tableName(getClass()), null, values(false));
		try {
			for (Field f : fields(getClass())) {
				if (f.getName().equalsIgnoreCase("id")) {
					f.set(this, f.getType() == int.class || f.getType() == Integer.class ? (Object) (int) id : (Object) id);
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** Writes this object's fields that hold no default value (null, 0, false) into row id. */
	public int update(long id) {
		ContentValues values = values(true);
		return values.size() == 0 ? 0 : getDatabase(getClass()).update(tableName(getClass()), values, "id = ?",
				new String[] { String.valueOf(id) });
	}

	static <T> List<T> query(Class<T> modelClass, String[] conditions, String orderBy) {
		Cursor c = getDatabase(modelClass).query(tableName(modelClass), null,
				conditions == null || conditions.length == 0 ? null : conditions[0], args(conditions), null, null, orderBy);
		List<T> list = new ArrayList<T>();
		try {
			Map<String, Integer> columns = new HashMap<String, Integer>();
			for (int i = 0; i < c.getColumnCount(); i++) {
				columns.put(c.getColumnName(i).toLowerCase(), i);
			}
			List<Field> fields = fields(modelClass);
			while (c.moveToNext()) {
				T row = modelClass.getDeclaredConstructor().newInstance();
				for (Field f : fields) {
					Integer i = columns.get(f.getName().toLowerCase());
					if (i != null && !c.isNull(i)) {
						f.set(row, read(c, i, f.getType()));
					}
				}
				list.add(row);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			c.close();
		}
		return list;
	}

	private static Object read(Cursor c, int i, Class<?> t) {
		if (t == int.class || t == Integer.class) return c.getInt(i);
		if (t == long.class || t == Long.class) return c.getLong(i);
		if (t == double.class || t == Double.class) return c.getDouble(i);
		if (t == float.class || t == Float.class) return c.getFloat(i);
		if (t == short.class || t == Short.class) return c.getShort(i);
		if (t == boolean.class || t == Boolean.class) return "1".equals(c.getString(i)) || "true".equalsIgnoreCase(c.getString(i));
		return c.getString(i);
	}

	private ContentValues values(boolean skipDefaults) {
		ContentValues values = new ContentValues();
		try {
			for (Field f : fields(getClass())) {
				String column = f.getName().toLowerCase();
				Object v = f.get(this);
				boolean isDefault = v == null || Boolean.FALSE.equals(v) || (v instanceof Number && ((Number) v).doubleValue() == 0);
				if (column.equals("id") || (skipDefaults && isDefault)) {
					continue;
				}
				if (v == null) {
					values.putNull(column);
				} else if (v instanceof Boolean) {
					values.put(column, (Boolean) v ? 1 : 0);
				} else if (v instanceof Double || v instanceof Float) {
					values.put(column, ((Number) v).doubleValue());
				} else if (v instanceof Number) {
					values.put(column, ((Number) v).longValue());
				} else {
					values.put(column, v.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return values;
	}

	private static List<Field> fields(Class<?> modelClass) {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> k = modelClass; k != null && k != DataSupport.class; k = k.getSuperclass()) {
			for (Field f : k.getDeclaredFields()) {
				int m = f.getModifiers();
				if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic() && columnType(f.getType()) != null) {
					f.setAccessible(true);
					list.add(f);
				}
			}
		}
		return list;
	}

	private static String columnType(Class<?> t) {
		if (t == String.class) return "text";
		if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "real";
		if (t == int.class || t == long.class || t == short.class || t == boolean.class || t == Integer.class
				|| t == Long.class || t == Short.class || t == Boolean.class) return "integer";
		return null;
	}

	private static String tableName(Class<?> modelClass) {
		return modelClass.getSimpleName().toLowerCase();
	}

	private static String[] args(String[] conditions) {
		return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
	}

	private static synchronized SQLiteDatabase getDatabase() {
		File file = LitePalApplication.getContext().getDatabasePath(DB_FILE);
		if (sDb == null || !sDb.isOpen() || !file.exists() || !file.getPath().equals(sDb.getPath())) {
			if (sDb != null) {
				sDb.close();
			}
			file.getParentFile().mkdirs();
			sDb = SQLiteDatabase.openOrCreateDatabase(file, null);
			sReady.clear();
		}
		return sDb;
	}

	/** The database, with the table of modelClass and its columns made if missing. */
	private static synchronized SQLiteDatabase getDatabase(Class<?> modelClass) {
		SQLiteDatabase db = getDatabase();
		if (sReady.add(modelClass)) {
			String table = tableName(modelClass);
			db.execSQL("create table if not exists " + table + " (id integer primary key autoincrement)");
			Set<String> have = new HashSet<String>();
			Cursor c = db.rawQuery("pragma table_info(" + table + ")", null);
			while (c.moveToNext()) {
				have.add(c.getString(1).toLowerCase());
			}
			c.close();
			for (Field f : fields(modelClass)) {
				String column = f.getName().toLowerCase();
				if (!have.contains(column)) {
					db.execSQL("alter table " + table + " add column \"" + column + "\" " + columnType(f.getType()));
				}
			}
		}
		return db;
	}
}
