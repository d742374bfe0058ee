/*
 * Gson adapter that reads an integer field leniently and writes it as a plain JSON number or null.
 * Reading depends on the next token. A boolean becomes 1 or 0, null stays null, and a number is
 * read directly. A string is parsed, and retried once with underscores removed. Any other token
 * raises IllegalStateException.
 */
package com.pingan.common.core.http.core.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class IntCodeTypeAdapter extends TypeAdapter<Integer> {
    @Override
    public void write(JsonWriter writer, Integer value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else {
            writer.value(value);
        }
    }

    @Override
    public Integer read(JsonReader reader) throws IOException {
        JsonToken peek = reader.peek();
        switch (peek) {
            case BOOLEAN:
                return reader.nextBoolean() ? 1 : 0;

            case NULL:
                reader.nextNull();
                return null;

            case NUMBER:
                return reader.nextInt();

            case STRING:
                String value = reader.nextString();
                try {
                    return Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    // Example: "1_000" fails the first parse, becomes "1000" and returns 1000. A
                    // string with no underscore rethrows the original NumberFormatException.
                    if (null!=value && value.contains("_")) {
                        return Integer.parseInt(value.replace("_",""));
                    }
                    throw e;
                }

            default:
                throw new IllegalStateException("Integer type parse error");
        }
    }
}
