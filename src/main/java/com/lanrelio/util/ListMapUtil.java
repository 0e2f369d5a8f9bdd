/*
 * Finds list elements whose named getter returns a value equal to id, calling that getter by
 * reflection on each element; both public methods go through matches.
 */
package com.lanrelio.util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 列表查找工具类,通过反射调用对象的getter方法比较其返回值.
 */
public class ListMapUtil {

	/**
	 * 返回列表中第一个getter返回值等于id的对象,没有时返回null
	 */
	public static Object getObjectFromListById(List list, String getterName, Object id) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				if (matches(list.get(i), getterName, id)) {
					return list.get(i);
				}
			}
		}
		return null;
	}

	/**
	 * 按原顺序返回列表中所有getter返回值等于id的对象
	 */
	public static List getSubListFromListById(List list, String getterName, Object id) {
		List subList = new ArrayList();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				if (matches(list.get(i), getterName, id)) {
					subList.add(list.get(i));
				}
			}
		}
		return subList;
	}

	private static boolean matches(Object obj, String getterName, Object id) {
		if (obj == null) {
			return false;
		}
		try {
			Method getter = obj.getClass().getMethod(getterName);
			Object value = getter.invoke(obj);
			// A null getter result matches only a null id. equals also compares types, so Integer
			// 1 does not match the String 1.
			return value == null ? id == null : value.equals(id);
		} catch (Exception e) {
			// A missing or failing getter stops the whole search with an IllegalArgumentException
			// carrying getterName, rather than counting as no match.
			throw new IllegalArgumentException(getterName, e);
		}
	}
}
