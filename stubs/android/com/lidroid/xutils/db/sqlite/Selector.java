// Stand-in for xUtils 2.x (not on Maven Central): a SELECT on an entity's table with a WHERE condition.
package com.lidroid.xutils.db.sqlite;

public class Selector {

	private final Class<?> entityType;
	private String where;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(String columnName, String op, Object value) {
		where = "\"" + columnName + "\" " + op + " " + sqlValue(value);
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	@Override
	public String toString() {
		// The table name always comes from the class name here; xUtils 2.x first takes a name
		// given by the entity's @Table annotation.
		return "SELECT * FROM \"" + entityType.getName().replace('.', '_') + "\"" + (where == null ? "" : " WHERE " + where);
	}

	private static String sqlValue(Object value) {
		if (value == null) {
			return "NULL";
		}
		if (value instanceof Boolean) {
			return (Boolean) value ? "1" : "0";
		}
		if (value instanceof Number) {
			return value.toString();
		}
		return "'" + value.toString().replace("'", "''") + "'";
	}
}
