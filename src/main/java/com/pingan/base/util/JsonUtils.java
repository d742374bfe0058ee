/*
 * Static Gson helpers that turn JSON text into objects, typed lists or maps and back again, with a
 * serializer that drops fields prefixed "local_" and a pretty-printer. Each call builds its own
 * Gson, so no state is shared between calls.
 */
package com.pingan.base.util;

import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JsonUtils {
	/**
	 * 把指定的json字符串转换成对象
	 * @param json json字符串
	 */
	public static  <T> T string2Obj(String json,Class<T> cls) {
		// Null or empty input returns null; malformed JSON still throws from Gson.
		if (!TextUtils.isEmpty(json)) {
			Gson gson = new Gson();
			return gson.fromJson(json, cls);
		}
		return null;
	}

	/**
	 * 把指定的json字符串转换成对象集合
	 * @param json json字符串
	 */
	public static <T> List<T> string2List(String json, final Class<T> tClass) {
		List<T> list = null;
		if (!TextUtils.isEmpty(json)) {
			// A hand-built List<tClass> type is needed because T is erased at runtime, so a
			// TypeToken of List<T> could not carry the element class.
			Type type = new ParameterizedType() {
				@Override
				public Type[] getActualTypeArguments() {
					return new Type[] { tClass };
				}

				@Override
				public Type getRawType() {
					return List.class;
				}

				@Override
				public Type getOwnerType() {
					return null;
				}
			};

			Gson gson = new Gson();
			list = gson.fromJson(json, type);
		}
		return list;
	}
	
	/**
	 * Never returns null: empty input or any parse error yields an empty LinkedHashMap. Gson maps
	 * untyped numbers to Double, so "1" reads back as 1.0.
	 */
	public static Map<String, Object> string2Map(String json) {
		Map<String, Object> map = null;
		try {
			if (!TextUtils.isEmpty(json)) {
				Gson gson = new GsonBuilder().create();
				map = gson.fromJson(json, new TypeToken<Map<String, Object>>() {
				}.getType());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (map == null) {
			// Empty input or error on Json Deserialization
			map = new LinkedHashMap<String, Object>();
		}
		return map;
	}

	/**
	 * 
	 * json序列化模式: GSON
	 * 
	 * @param jsonData
	 */
	public static String javaObj2String(Object jsonData) {
		if (null == jsonData) {
			return null;
		} else {
			Gson gson = new Gson();
			return gson.toJson(jsonData);
		}
	}
	
	public static String javaObj2StringIgnoreLocal(Object jsonData) {
		if (null == jsonData) {
			return null;
		} else {
			return getGsonIgnoreLocal().toJson(jsonData);
		}
	}
	
	private static Gson getGsonIgnoreLocal() {
		ExclusionStrategy strategy = new ExclusionStrategy() {
			// A field named local_path is skipped while localPath is kept; matching is by field
			// name only.
			public boolean shouldSkipField(FieldAttributes f) {
				if(f.getName().startsWith("local_"))
					return true;
				else
					return false;
			}

			public boolean shouldSkipClass(Class<?> clazz) {
				return false;
			}

		};
		
		return new GsonBuilder().setExclusionStrategies(strategy).create();
	}

	public static String formatJsonPretty(String strData) {
		return formatJson(strData, true);
	}

	public static String formatJsonPretty(Object obj) {
		return formatJsonPretty(javaObj2String(obj));
	}

	/**
	 * Pretty mode parses the text and re-indents it, throwing on malformed input. Otherwise the
	 * string itself is serialized as a JSON string value, so {"a":1} comes back quoted and
	 * escaped.
	 */
	public static String formatJson(String strData, boolean pretty) {
		String strJsonResult = null;
		if (pretty) {
			JsonParser jsonParser01 = new JsonParser();
			JsonElement el = jsonParser01.parse(strData);
			Gson g = new GsonBuilder().setPrettyPrinting().create();
			strJsonResult = g.toJson(el);
		} else {
			GsonBuilder gsonBuilder = new GsonBuilder();
			Gson gson = gsonBuilder.create();
			strJsonResult = gson.toJson(strData);
		}

		return strJsonResult;
	}
}
