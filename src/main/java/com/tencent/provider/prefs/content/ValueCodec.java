/*
 * Maps a preference value to a (key, type, value) row and back. The type code records the boxed
 * class and the value column holds its text; decode turns the text back into that class.
 */
package com.tencent.provider.prefs.content;

import android.content.ContentValues;

/**
 * A preference is stored as a type code and its value as text.
 */
public final class ValueCodec {
    static final int TYPE_BOOLEAN = 1;
    static final int TYPE_FLOAT = 2;
    static final int TYPE_INTEGER = 3;
    static final int TYPE_LONG = 4;
    static final int TYPE_STRING = 5;

    /** The row (key, type, value) for a Boolean, Float, Integer, Long or String value. */
    public static ContentValues encode(String key, Object value) {
        int type;
        if (value instanceof Boolean) {
            type = TYPE_BOOLEAN;
        } else if (value instanceof Float) {
            type = TYPE_FLOAT;
        } else if (value instanceof Integer) {
            type = TYPE_INTEGER;
        } else if (value instanceof Long) {
            type = TYPE_LONG;
        } else {
            type = TYPE_STRING;
        }
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("type", type);
        // The text comes from String.valueOf: Float 1.5 gives "1.5" and Boolean true gives "true".
        values.put("value", String.valueOf(value));
        return values;
    }

    public static Object decode(int type, String value) {
        switch (type) {
            case TYPE_BOOLEAN:
                // Any text other than "true", ignoring case, decodes to false.
                return Boolean.valueOf(value);
            case TYPE_FLOAT:
                return Float.valueOf(value);
            case TYPE_INTEGER:
                return Integer.valueOf(value);
            case TYPE_LONG:
                return Long.valueOf(value);
            case TYPE_STRING:
                return value;
            default:
                return null;
        }
    }
}
