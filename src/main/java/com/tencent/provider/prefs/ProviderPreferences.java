/*
 * Implements SharedPreferences by querying a content provider at Contract.CONTENT_URI instead of a
 * local file. Every read runs a fresh query over rows of key, type and value, and ValueCodec turns
 * the stored string back into a typed object using the type code. Writes go through one
 * ProviderEditor that is created lazily and shared. String sets and change listeners have no
 * backing here.
 */
package com.tencent.provider.prefs;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.tencent.provider.prefs.content.ValueCodec;
import com.tencent.provider.prefs.content.Contract;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ProviderPreferences implements SharedPreferences {
	private final String[] projection = { "_id", "key", "type", "value" };
    /**
     * Filled only by getAll, which returns this same map. A later getAll clears and refills the
     * map an earlier caller may still hold.
     */
    private final HashMap cache = new HashMap();
    private ProviderEditor editor = null;
    private final ContentResolver resolver;

    public ProviderPreferences(Context context) {
        this.resolver = context.getContentResolver();  
    }

    /**
     * Reads only the first row matching the key. It returns null when there is no cursor, no row,
     * or any exception, so callers cannot tell a missing key from a failed query.
     */
    private Object queryValue(String key) {
        try {
            Cursor cursor = this.resolver.query(Contract.CONTENT_URI, this.projection, "key = ?", new String[]{key}, null);
            if (cursor == null) {
                return null;
            }
            int typeColumnIndex = cursor.getColumnIndex("type");
            int valueColumnIndex = cursor.getColumnIndex("value");
            Object value = null;
            if (cursor.moveToFirst()) {
                value = ValueCodec.decode(cursor.getInt(typeColumnIndex), cursor.getString(valueColumnIndex));
            }
            cursor.close();
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final boolean contains(String key) {
        // A key whose stored value decodes to null is reported as absent.
        return queryValue(key) != null;
    }

    @Override
    public final Editor edit() {
        if (this.editor == null) {
            this.editor = new ProviderEditor(this.resolver);
        }
        return this.editor;
    }

    @Override
    public final Map getAll() {
        try {
            Cursor cursor = this.resolver.query(Contract.CONTENT_URI, this.projection, null, null, null);
            // A null cursor yields null. An exception mid-read instead returns the map as far as
            // it was filled.
            if (cursor == null) {
                return null;
            }
            this.cache.clear();
            int keyColumnIndex = cursor.getColumnIndex("key");
            int typeColumnIndex = cursor.getColumnIndex("type");
            int valueColumnIndex = cursor.getColumnIndex("value");
            while (cursor.moveToNext()) {
                this.cache.put(cursor.getString(keyColumnIndex), ValueCodec.decode(cursor.getInt(typeColumnIndex), cursor.getString(valueColumnIndex)));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.cache;
    }

    @Override
    public final boolean getBoolean(String key, boolean defaultValue) {
        boolean result = defaultValue;
        Object value = queryValue(key);
        if (value != null) {
            if (value instanceof Boolean) {
                return ((Boolean) value).booleanValue();
            }
            result = defaultValue;
        }
        return result;
    }

    @Override
    public final float getFloat(String key, float defaultValue) {
        float result = defaultValue;
        Object value = queryValue(key);
        if (value != null) {
            if (value instanceof Float) {
                return ((Float) value).floatValue();
            }
            result = defaultValue;
        }
        return result;
    }

    @Override
    public final int getInt(String key, int defaultValue) {
        int result = defaultValue;
        Object value = queryValue(key);
        if (value != null) {
            if (value instanceof Integer) {
                return ((Integer) value).intValue();
            }
            result = defaultValue;
        }
        return result;
    }

    @Override
    public final long getLong(String key, long defaultValue) {
        long result = defaultValue;
        Object value = queryValue(key);
        if (value != null) {
            if (value instanceof Long) {
                return ((Long) value).longValue();
            }
            result = defaultValue;
        }
        return result;
    }

    @Override
    public final String getString(String key, String defaultValue) {
        String result = defaultValue;
        Object value = queryValue(key);
        if (value != null) {
            if (value instanceof String) {
                return (String) value;
            }
            result = defaultValue;
        }
        return result;
    }

    @Override
    public final Set<String> getStringSet(String key, Set<String> defaultValues) {
        // Always returns the caller's default; the provider is never queried for sets.
        return defaultValues;
    }

    @Override
    public final void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        // keep empty
    }

    @Override
    public final void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        // keep empty
    }
}
