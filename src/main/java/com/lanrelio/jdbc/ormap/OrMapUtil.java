package com.lanrelio.jdbc.ormap;

import com.lanrelio.util.WordStringUtil;

import java.lang.reflect.Field;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * <code>OrMapUtil</code> <p>
 * This is a method util for Object-Relation mapping
 * </p>
 */
public class OrMapUtil {
	/**
	 * 通过反射，取得Model的属性信息
	 * @param clazz
	 * @return list of OrMap
	 */
	private static List getAttrMapFromClass(Class clazz) {
		List mapList = new ArrayList();
		
		// getDeclaredFields covers only fields declared in this class, not inherited ones. Static
		// fields are included too.
		Field[] fieldlist = clazz.getDeclaredFields();
		for (int i = 0; i < fieldlist.length; i++) {
			Field fld = fieldlist[i];
			OrMap map = new OrMap();
			map.setAttributeName(fld.getName());
			map.setAttributeType(fld.getType().getName());
			mapList.add(map);
		}

		return mapList;
	}

	/**
	 * 通过ResultSetMetaData, 构造Model-Table的对应信息
	 * @param rsmd JDBC ResultSetMetaData
	 * @return list of OrMap
	 */
	private static List getColMapFromMetaData(ResultSetMetaData rsmd) {
		List mapList = new ArrayList();

		try {
			int count = rsmd.getColumnCount();
			for (int i = 1; i <= count; i++) {
				OrMap map = new OrMap();
				map.setColumnName(rsmd.getColumnName(i));
				// The column name is converted with '_' as separator. Only fields whose names
				// equal the converted result get mapped.
				map.setAttributeName(WordStringUtil.capitalize(rsmd.getColumnName(i),
                                  new char[]{'_',}, true, false));
				mapList.add(map);
			}
			
		} catch (SQLException e) {
			// 列信息读取失败时不返回不完整的映射
			throw new IllegalStateException("无法读取列信息", e);
		}

		return mapList;
	}

	/**
	 * 获得Model-Table信息
	 * @param attrMapList list of model-map
	 * @param colMapList list of column-map
	 * @return list of OrMap
	 */
	private static List generateORMap(List attrMapList, List colMapList) {
		List mapList = new ArrayList();

		// The result follows field order, and fields without a matching column are dropped. If two
		// columns convert to the same name, the same OrMap is added twice and keeps the last
		// column name.
		for (int i = 0; i < attrMapList.size(); i++) {
			OrMap attrMap = (OrMap) attrMapList.get(i);
			for (int j = 0; j < colMapList.size(); j++) {
				OrMap colMap = (OrMap) colMapList.get(j);
				// Names are compared with equals, so case must match exactly.
				if (attrMap.getAttributeName().equals(
						colMap.getAttributeName())) {
					attrMap.setColumnName(colMap.getColumnName());
					mapList.add(attrMap);
				}
			}
		}
		return mapList;
	}

	/**
	 * 获得Model-Table信息
	 * @param clazz model class
	 * @param rsmd JDBC ResultSetMetaData
	 * @return List of OrMap
	 */
	public static List generateORMap(Class clazz, ResultSetMetaData rsmd) {
		return generateORMap(getAttrMapFromClass(clazz), getColMapFromMetaData(rsmd));
	}
}
