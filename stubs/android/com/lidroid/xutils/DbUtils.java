// Stand-in for xUtils 2.x DbUtils (not on Maven Central): the same calls on android.database.sqlite.
// Table = the entity class name with '.' -> '_'; columns = its non-static fields of simple types; key = pid (or id/_id).
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DbUtils {

	private static final HashMap<String, DbUtils> daoMap = new HashMap<String, DbUtils>();
	private final DaoConfig daoConfig;
	private final SQLiteDatabase database;

	private DbUtils(DaoConfig config) {
		daoConfig = config;
		database = config.context.openOrCreateDatabase(config.dbName, Context.MODE_PRIVATE, null);
		// Only the stored version changes here; xUtils, when an existing database's version
		// changes and no upgrade listener is set, drops all its tables.
		if (database.getVersion() != config.dbVersion) {
			database.setVersion(config.dbVersion);
		}
	}

	/** 同一应用同名的库只打开一次 */
	public static synchronized DbUtils create(DaoConfig config) {
		DbUtils dao = daoMap.get(config.dbName);
		if (dao == null || dao.daoConfig.context != config.context || !dao.database.isOpen()) {
			dao = new DbUtils(config);
			daoMap.put(config.dbName, dao);
		}
		return dao;
	}

	public void createTableIfNotExist(Class<?> entityType) throws DbException {
		Field id = idField(entityType);
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(entityType)).append(" (");
		for (Field f : columns(entityType)) {
			sql.append('"').append(f.getName()).append("\" ").append(columnType(f.getType()));
			sql.append(f.equals(id) ? " PRIMARY KEY," : ",");
		}
		sql.setCharAt(sql.length() - 1, ')');
		exec(sql.toString());
	}

	public void dropTable(Class<?> entityType) throws DbException {
		exec("DROP TABLE IF EXISTS " + table(entityType));
	}

	/** 按主键有则改、无则存 */
	public void saveOrUpdate(Object entity) throws DbException {
		Class<?> type = entity.getClass();
		createTableIfNotExist(type);
		List<Field> cols = columns(type);
		StringBuilder names = new StringBuilder(), marks = new StringBuilder();
		Object[] args = new Object[cols.size()];
		for (int i = 0; i < args.length; i++) {
			names.append(i == 0 ? "\"" : ",\"").append(cols.get(i).getName()).append('"');
			marks.append(i == 0 ? "?" : ",?");
			args[i] = value(cols.get(i), entity);
		}
		exec("INSERT OR REPLACE INTO " + table(type) + " (" + names + ") VALUES (" + marks + ")", args);
	}

	public void delete(Object entity) throws DbException {
		Class<?> type = entity.getClass();
		Field id = idField(type);
		if (id == null) {
			throw new DbException(type.getName() + " has no id column");
		}
		createTableIfNotExist(type);
		exec("DELETE FROM " + table(type) + " WHERE \"" + id.getName() + "\" = ?", value(id, entity));
	}

	public void deleteAll(Class<?> entityType) throws DbException {
		createTableIfNotExist(entityType);
		exec("DELETE FROM " + table(entityType));
	}

	public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
		Field id = idField(entityType);
		if (id == null) {
			throw new DbException(entityType.getName() + " has no id column");
		}
		List<T> list = query(entityType, "SELECT * FROM " + table(entityType) + " WHERE \"" + id.getName() + "\" = ? LIMIT 1",
				String.valueOf(idValue));
		return list.isEmpty() ? null : list.get(0);
	}

	public <T> T findFirst(Selector selector) throws DbException {
		List<T> list = query(selector.getEntityType(), selector + " LIMIT 1");
		return list.isEmpty() ? null : list.get(0);
	}

	public <T> List<T> findAll(Selector selector) throws DbException {
		return query(selector.getEntityType(), selector.toString());
	}

	@SuppressWarnings("unchecked")
	private <T> List<T> query(Class<?> type, String sql, String... args) throws DbException {
		createTableIfNotExist(type);
		List<T> list = new ArrayList<T>();
		List<Field> cols = columns(type);
		Cursor cursor = null;
		try {
			Constructor<?> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			cursor = database.rawQuery(sql, args);
			while (cursor.moveToNext()) {
				Object entity = constructor.newInstance();
				for (Field f : cols) {
					int i = cursor.getColumnIndex(f.getName());
					if (i >= 0 && !cursor.isNull(i)) {
						f.set(entity, read(cursor, i, f.getType()));
					}
				}
				list.add((T) entity);
			}
		} catch (Exception e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	private void exec(String sql, Object... args) throws DbException {
		try {
			database.execSQL(sql, args);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	private static String table(Class<?> type) {
		return "\"" + type.getName().replace('.', '_') + "\"";
	}

	// 持久化的字段：非 static/transient，且是简单类型 (String[] 等不存)
	private static List<Field> columns(Class<?> type) {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int mod = f.getModifiers();
				if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !f.isSynthetic() && columnType(f.getType()) != null) {
					f.setAccessible(true);
					list.add(f);
				}
			}
		}
		return list;
	}

	private static Field idField(Class<?> type) {
		List<Field> cols = columns(type);
		for (String name : new String[] { "pid", "id", "_id" }) {
			for (Field f : cols) {
				if (f.getName().equals(name)) {
					return f;
				}
			}
		}
		return null;
	}

	/**
	 * Fields of other types, such as Date, byte[], short or char, are not stored here, whereas
	 * xUtils stores them through its column converters.
	 */
	private static String columnType(Class<?> t) {
		if (t == String.class) {
			return "TEXT";
		}
		if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == boolean.class || t == Boolean.class) {
			return "INTEGER";
		}
		if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
			return "REAL";
		}
		return null;
	}

	private static Object value(Field f, Object entity) throws DbException {
		try {
			return f.get(entity);
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	private static Object read(Cursor c, int i, Class<?> t) {
		if (t == int.class || t == Integer.class) {
			return c.getInt(i);
		}
		if (t == long.class || t == Long.class) {
			return c.getLong(i);
		}
		if (t == boolean.class || t == Boolean.class) {
			return c.getInt(i) != 0;
		}
		if (t == float.class || t == Float.class) {
			return c.getFloat(i);
		}
		if (t == double.class || t == Double.class) {
			return c.getDouble(i);
		}
		return c.getString(i);
	}

	public static class DaoConfig {

		private final Context context;
		private String dbName = "xUtils.db";
		private int dbVersion = 1;

		public DaoConfig(Context context) {
			Context app = context.getApplicationContext();
			this.context = app != null ? app : context;
		}

		public void setDbName(String dbName) {
			this.dbName = dbName;
		}

		public void setDbVersion(int dbVersion) {
			this.dbVersion = dbVersion;
		}
	}
}
