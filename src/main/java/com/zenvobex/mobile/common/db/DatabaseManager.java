/*
 * Keeps one shared SQLiteDatabase at a fixed path and maps plain objects onto tables by
 * reflection. Each non-static, non-transient field, inherited ones included, becomes a column
 * named after the field. Inserts and queries first run CREATE TABLE IF NOT EXISTS from the class,
 * so the first class used with a table fixes its columns, and later field additions add none.
 * Values go in as text or 1/0 and come back through cursor getters chosen by field type.
 */
package com.zenvobex.mobile.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.zenvobex.mobile.common.app.CommonConstants;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库(CommonConstants.DB_DIR + DATABASE_NAME)的读写: 实体的字段按名称对应表的列,
 * 表在第一次写入或读取该实体时建立
 */
public class DatabaseManager {
	/**
	 * Created on the first getInstance call and reused for every later call.
	 */
	private static DatabaseManager mInstance;
	private final SQLiteDatabase mDatabase;

	private DatabaseManager() {
		// The directory must exist beforehand, because openOrCreateDatabase creates only the file.
		new File(CommonConstants.DB_DIR).mkdirs();
		mDatabase = SQLiteDatabase.openOrCreateDatabase(CommonConstants.DB_DIR + CommonConstants.DATABASE_NAME, null);
	}

	public static synchronized DatabaseManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new DatabaseManager();
		}
		return mInstance;
	}

	public <T> List<T> queryData2List(String table, Class<T> cls, String selection, String[] selectionArgs)
			throws Exception {
		createTable(table, cls);
		List<T> list = new ArrayList<T>();
		// Null columns select every column, so rows carry whatever columns the table has.
		Cursor cursor = mDatabase.query(table, null, selection, selectionArgs, null, null, null);
		try {
			while (cursor.moveToNext()) {
				T obj = cls.newInstance();
				for (Field field : getFields(cls)) {
					// Columns without a matching field and fields without a column are skipped,
					// and null cells leave the field at its default.
					int column = cursor.getColumnIndex(field.getName());
					if (column >= 0 && !cursor.isNull(column)) {
						field.set(obj, readColumn(cursor, column, field.getType()));
					}
				}
				list.add(obj);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/** 表中所有数据的id */
	public List<String> queryTableIds(String table, Class<?> cls, String selection, String[] selectionArgs) {
		createTable(table, cls);
		List<String> ids = new ArrayList<String>();
		// Relies on an id column; for a class with no id field the table lacks one and the query
		// throws SQLiteException.
		Cursor cursor = mDatabase.query(table, new String[] { "id" }, selection, selectionArgs, null, null, null);
		try {
			while (cursor.moveToNext()) {
				// Ids come back as text whatever the column type.
				ids.add(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
		return ids;
	}

	/** 删除数据, 表还未建立时没有可删除的数据 */
	public int deleteData(String table, String whereClause, String[] whereArgs) {
		try {
			// A table that does not exist yet raises SQLiteException, reported as 0 rows removed;
			// every other SQLiteException is reported the same way.
			return mDatabase.delete(table, whereClause, whereArgs);
		} catch (SQLiteException e) {
			return 0;
		}
	}

	public long insertObject2Data(String table, Object obj) {
		createTable(table, obj.getClass());
		ContentValues values = new ContentValues();
		try {
			for (Field field : getFields(obj.getClass())) {
				Object value = field.get(obj);
				if (value != null) {
					// Booleans become "1" or "0", and other values their toString. INTEGER and
					// REAL affinity turn numeric text back into numbers on storage. Null fields
					// are left out, so those columns stay NULL.
					values.put(field.getName(), value instanceof Boolean ? ((Boolean) value ? "1" : "0") : value.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		// Returns the new row id, or -1 when the insert fails.
		return mDatabase.insert(table, null, values);
	}

	private void createTable(String table, Class<?> cls) {
		// Table and field names are inserted unquoted, so they must be valid SQL identifiers.
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
		List<Field> fields = getFields(cls);
		for (int i = 0; i < fields.size(); i++) {
			// Example: a class with String id and double value gives CREATE TABLE IF NOT EXISTS t
			// (id TEXT, value REAL).
			sql.append(i > 0 ? ", " : "").append(fields.get(i).getName()).append(columnType(fields.get(i).getType()));
		}
		mDatabase.execSQL(sql.append(")").toString());
	}

	private static List<Field> getFields(Class<?> cls) {
		List<Field> fields = new ArrayList<Field>();
		// Walks up to but not including Object, so superclass fields follow the subclass's own in
		// the column list.
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				// Synthetic fields, such as an inner class's reference to its outer instance, are
				// left out.
				if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}

	private static String columnType(Class<?> type) {
		if (type == long.class || type == Long.class || type == int.class || type == Integer.class
				|| type == boolean.class || type == Boolean.class) {
			return " INTEGER";
		} else if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
			return " REAL";
		}
		// String, short, char and every other type become TEXT.
		return " TEXT";
	}

	private static Object readColumn(Cursor cursor, int column, Class<?> type) {
		if (type == long.class || type == Long.class) {
			return cursor.getLong(column);
		} else if (type == int.class || type == Integer.class) {
			return cursor.getInt(column);
		} else if (type == boolean.class || type == Boolean.class) {
			// Any non-zero integer reads as true, which matches the 1 and 0 written on insert.
			return cursor.getInt(column) != 0;
		} else if (type == double.class || type == Double.class) {
			return cursor.getDouble(column);
		} else if (type == float.class || type == Float.class) {
			return cursor.getFloat(column);
		}
		// Other types are read as String. A field of a non-String type then makes field.set throw,
		// and queryData2List passes that to its caller.
		return cursor.getString(column);
	}
}
