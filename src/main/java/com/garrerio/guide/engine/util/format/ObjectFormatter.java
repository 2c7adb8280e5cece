/*
 * Turns any value into display text: null becomes "null", arrays go to ArrayFormatter, anything
 * else uses toString.
 */
package com.garrerio.guide.engine.util.format;

/**
 * 对象格式化：数组交给 ArrayFormatter，其余用 toString
 */
public final class ObjectFormatter {

	public static String format(Object obj) {
		if (obj == null) {
			return "null";
		}
		if (obj.getClass().isArray()) {
			return ArrayFormatter.format(obj);
		}
		return obj.toString();
	}
}
