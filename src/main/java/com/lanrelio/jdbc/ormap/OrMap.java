/*
 * Holds one pairing of a model field's name and type with a table column's name.
 * OrMapUtil.generateORMap returns a list of these, naming the type as int or java.lang.String.
 */
package com.lanrelio.jdbc.ormap;

/**
 * <code>OrMap</code> <p>
 * Model属性与数据表字段的对应信息
 * </p>
 */
public class OrMap {
	private String attributeName; // 属性名

	private String attributeType; // 属性类型

	private String columnName; // 字段名

	public String getAttributeName() {
		return attributeName;
	}

	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	public String getAttributeType() {
		return attributeType;
	}

	public void setAttributeType(String attributeType) {
		this.attributeType = attributeType;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
}
