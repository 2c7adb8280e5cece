/*
 * Renders arrays of any element type and depth as bracketed text, reading the JVM array class name
 * from toString. format walks the value: one-dimensional primitive arrays go through
 * Arrays.toString, object arrays format each element with ObjectFormatter, and deeper arrays
 * recurse element by element.
 */
package com.garrerio.guide.engine.util.format;

import java.util.Arrays;

/**
 * 数组格式化
 *
 */
public final class ArrayFormatter {

	/**
	 * 计算一维，多维数组
	 */
	public static int countDimensions(Object obj) {
		// Counts the leading '[' characters of the default array toString, so '[[I@...' for an
		// int[][] gives 2; a value whose text does not start with '[' gives 0.
		int dimensions = 0;
		for (int i = 0; i < obj.toString().length(); i++) {
			if (obj.toString().charAt(i) == '[')
				dimensions++;
			else
				break;
		}
		return dimensions;
	}

	/**
	 * 判断是否是数组
	 */
	public static boolean isArray(Object obj) {
		// obj must be non-null; getClass throws NullPointerException otherwise.
		return obj.getClass().isArray();
	}

	/**
	 * 获取数组类型
	 */
	public static char getTypeCode(Object obj) {
		char c = Character.MIN_VALUE;
		if (isArray(obj)) {
			String s = obj.toString();
			// Takes the character after the last '[', for example 'I' for int[] and 'L' for
			// String[]; non-arrays return Character.MIN_VALUE.
			c = s.substring(s.lastIndexOf("[") + 1, s.lastIndexOf("[") + 2)
					.charAt(0);
		}
		return c;
	}

	/**
	 * 添加数组
	 */
	private static void appendArray(StringBuilder sb, Object obj) {
		if (isArray(obj)) {
			if (countDimensions(obj) == 1) {
				switch (getTypeCode(obj)) {
				case 'I':
					sb.append(Arrays.toString((int[]) obj));
					break;
				case 'D':
					sb.append(Arrays.toString((double[]) obj));
					break;
				case 'F':
					sb.append(Arrays.toString((float[]) obj));
					break;
				case 'S':
					sb.append(Arrays.toString((short[]) obj));
					break;
				case 'B':
					sb.append(Arrays.toString((byte[]) obj));
					break;
				case 'Z':
					sb.append(Arrays.toString((boolean[]) obj));
					break;
				case 'J':
					sb.append(Arrays.toString((long[]) obj));
					break;
				case 'C':
					sb.append(Arrays.toString((char[]) obj));
					break;
				// Object element arrays are joined with commas and no spaces, unlike the primitive
				// cases, which use the ', ' separator of Arrays.toString.
				case 'L':
					Object[] objs = (Object[]) obj;
					sb.append("[");
					for (int i = 0; i < objs.length; i++) {
						sb.append(ObjectFormatter.format(objs[i]));
						if (i != objs.length - 1) {
							sb.append(",");
						}
					}
					sb.append("]");
					break;
				default:
					sb.append(Arrays.toString((Object[]) obj));
				}
			} else {
				// A multi-dimensional array is an Object[] of sub-arrays, so each sub-array
				// recurses with one dimension fewer; for example, int[2][3] becomes [[0, 0, 0],[0,
				// 0, 0]].
				sb.append("[");
				for (int i = 0; i < ((Object[]) obj).length; i++) {
					appendArray(sb, ((Object[]) obj)[i]);
					if (i != ((Object[]) obj).length - 1) {
						sb.append(",");
					}
				}
				sb.append("]");
			}
		} else {
			// Non-array input yields this fixed text instead of an exception.
			sb.append("not a array!!");
		}
	}

	/**
	 * 
	 * 数组格式化
	 */
	public static String format(Object obj) {
		StringBuilder sb = new StringBuilder();
		appendArray(sb, obj);

		return sb.toString();
	}
}
