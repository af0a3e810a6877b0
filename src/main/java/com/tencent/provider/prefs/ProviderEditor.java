/*
 * Buffers preference edits in a map and writes them to the preferences ContentProvider when commit
 * runs; for each key, the last put or remove wins. commit first deletes every row if clear was
 * called, then deletes the row of each removed key and inserts one row per value, encoded by
 * ValueCodec. The edit state resets afterwards, so the editor can be reused.
 */
package com.tencent.provider.prefs;

import android.content.ContentResolver;
import android.content.SharedPreferences;

import com.tencent.provider.prefs.content.Contract;
import com.tencent.provider.prefs.content.ValueCodec;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Collects changes and writes them through the resolver on commit/apply.
 * A null value means the key is removed; clear is done before the other changes.
 */
final class ProviderEditor implements SharedPreferences.Editor {
    private final ContentResolver resolver;
    /**
     * Maps each key to its boxed value, or to null for a pending removal.
     */
    private final HashMap pending = new HashMap();
    private boolean clear = false;

    ProviderEditor(ContentResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public SharedPreferences.Editor putString(String key, String value) {
        pending.put(key, value);
        return this;
    }

    /** Sets have no type in ValueCodec. */
    @Override
    public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
        throw new UnsupportedOperationException("string sets are not stored");
    }

    @Override
    public SharedPreferences.Editor putInt(String key, int value) {
        pending.put(key, Integer.valueOf(value));
        return this;
    }

    @Override
    public SharedPreferences.Editor putLong(String key, long value) {
        pending.put(key, Long.valueOf(value));
        return this;
    }

    @Override
    public SharedPreferences.Editor putFloat(String key, float value) {
        pending.put(key, Float.valueOf(value));
        return this;
    }

    @Override
    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        pending.put(key, Boolean.valueOf(value));
        return this;
    }

    @Override
    public SharedPreferences.Editor remove(String key) {
        pending.put(key, null);
        return this;
    }

    @Override
    public SharedPreferences.Editor clear() {
        clear = true;
        return this;
    }

    @Override
    public boolean commit() {
        // Clear runs before the pending edits, so puts in the same batch are still written, even
        // if they were made before clear().
        if (clear) {
            resolver.delete(Contract.CONTENT_URI, null, null);
            clear = false;
        }
        Iterator iterator = pending.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            if (entry.getValue() == null) {
                resolver.delete(Contract.CONTENT_URI, "key = ?", new String[]{key});
            } else {
                // Insert relies on the provider replacing the key's existing row.
                resolver.insert(Contract.CONTENT_URI, ValueCodec.encode(key, entry.getValue()));
            }
        }
        pending.clear();
        // Returns true whatever the resolver calls return.
        return true;
    }

    @Override
    public void apply() {
        // Writes synchronously on the calling thread, the same as commit.
        commit();
    }
}
