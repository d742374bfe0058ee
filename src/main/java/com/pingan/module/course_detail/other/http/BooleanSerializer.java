/*
 * Gson deserializer that reads a JSON value as a Boolean by its string form, giving true only for
 * "1".
 */
package com.pingan.module.course_detail.other.http;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class BooleanSerializer implements JsonDeserializer<Boolean> {

	@Override
	public Boolean deserialize(JsonElement element, Type type,
							   JsonDeserializationContext context) throws JsonParseException  {
		// A JSON number 1 reads as "1" and gives true, while "true", 0 or 1.0 give false.
		String s = element.getAsString();
		return s.equals("1");
	}

}
