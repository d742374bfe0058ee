/*
 * Gson deserializer that reads any JSON value as a Boolean by comparing its string form with "1".
 */
package com.pingan.jar.utils.http;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * 自定义gson解析boolean类解析器,将"1"转化为true,其余转化为false
 */
public class BooleanSerializer implements JsonDeserializer<Boolean> {

    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT,
                               JsonDeserializationContext context) throws JsonParseException {
        // The test is on getAsString, so the number 1 and the string "1" both give true, while
        // "true", 0 or 1.0 (read as "1.0") give false.
        if (json.getAsString().equals("1")) {
            return true;
        } else {
            return false;
        }
    }


}
