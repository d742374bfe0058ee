/*
 * Static helpers for reflective field logging, null-tolerant equality and ordering, empty and
 * index checks, boxing and unboxing of long and int arrays, and splitting a string list into
 * fixed-size groups.
 */
package com.pingan.jar.utils;

import com.pingan.common.core.log.ZNLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * ObjectUtils 类用于处理一些对象的操作
 *
 */

public class ObjectUtils {
	private static final String TAG = "ObjectUtils";

	//遍历输出对象中所有的变量:
	/*将每个变量的名字和值都打印出来。注意，为了取得变量的名字和值，这里使用了反射，也就是
	 * Reflection   Java reflection api提供了Field类和Method类,可以实现运行期间面向自身类属性(field)
	 * 以及类行为(method)反省的能力*/
	public static void printFieldAndValue(Object object) {
		// Only fields declared on the object's own class are logged; the first failure, such as a
		// null object, ends the loop and is logged.
		try {
			Field[] fieldList = object.getClass().getDeclaredFields();
			for (Field field : fieldList) {
				field.setAccessible(true);
				ZNLog.w(TAG, field.getName() + ": " + field.get(object));
			}
		} catch (Exception e) {
			ZNLog.printStacktrace(e);
		}
	}

	/**
	 * 判断参数的相等性
	 * @param o1
	 * @param o2
	 * @return
	 */
	public static boolean isEquals(Object o1, Object o2) {
		// Identity is tested first, so the same reference or two nulls are equal without calling
		// equals.
		return o1 == o2 || (o1 == null ? o2 == null : o1.equals(o2));
	}

	//列表是否为空
	public static boolean isEmpty(List list) {
		return list == null || list.isEmpty();
	}

	//数组是否为空
	public static boolean isEmpty(Object[] objects) {
		return objects == null || objects.length == 0;
	}

	//下标是否在数组范围内
	public static boolean isValid(Object[] objects, int index) {
		// Both the lower and the upper bound are checked.
		return objects != null && index >= 0 && objects.length > index;
	}

	public static Long[] transformLongArray(long[] primitives) {
		Long[] result = new Long[primitives.length];
		for (int i = 0; i < primitives.length; i++) {
			result[i] = primitives[i];
		}
		return result;
	}



	public static long[] transformLongArray(Long[] primitives) {
		long[] result = new long[primitives.length];
		for (int i = 0; i < primitives.length; i++) {
			// Unboxing throws NullPointerException if any element is null.
			result[i] = primitives[i];
		}
		return result;
	}

	public static Integer[] transformIntArray(int[] primitives) {
		Integer[] result = new Integer[primitives.length];
		for (int i = 0; i < primitives.length; i++) {
			result[i] = primitives[i];
		}
		return result;
	}

	public static int[]transformIntArray(Integer[] primitives) {
		int[] result = new int[primitives.length];
		for (int i = 0; i < primitives.length; i++) {
			result[i] =primitives[i];
		}
		return result;
	}

	/**
	 * 通用的比较两个对象大小的方法，null视为最小。对象需要实现Compareable接口。
	 * @param v1
	 * @param v2
	 * @return
	 */
	public static <V> int compare(V v1, V v2) {
		// Null sorts before any value; a non-null v1 that is not Comparable causes a
		// ClassCastException.
		return v1 == null ? (v2 == null ? 0 : -1) : (v2 == null ? 1 : ((Comparable<V>) v1).compareTo(v2));
	}

	/**
	 * 将一个list按每组bankNum个元素依次拆分成多个数组,最后一组为剩余元素
	 * @param source 源列表
	 * @param bankNum 每组元素个数
	 * @return
	 */
	public static  List<String[]> listToArray(List<String> source,int bankNum){
		List<String[]> result=new ArrayList<String[]>();
		// count is size plus one, so index runs from 1 to size. For example, five items with
		// bankNum 2 fill [a,b] and then [c,d]; one item remains, so a one-slot array gets [e],
		// giving three arrays. An empty list yields an empty result.
		int count=source.size()+1;
		String[] secourceStrings = null;
		for(int index=1;index<count;index++){
			if(index==1){
				if(count>bankNum){
					secourceStrings = new String[bankNum];
				}else{
					secourceStrings = new String[count-1];
				}
			}
			// The slot is the index, minus one, minus the items already placed in completed
			// groups.
			secourceStrings[index-result.size()*bankNum-1]=source.get(index-1);
			if(index%bankNum==0){
				//当前组已满
				result.add(secourceStrings);
				if(count-index-1>bankNum){
					secourceStrings = new String[bankNum];
				}else{
					secourceStrings = new String[count-result.size()*bankNum-1];
				}
			}else if(index==count-1){
				//最后一组
				result.add(secourceStrings);
			}
		}
		return result;
	}

}
