/*
 * Checks that ProviderPreferences behaves as a SharedPreferences. Values of every type written
 * through edit() read back, both commit and apply take effect, a later put replaces an earlier
 * one, and remove and clear delete entries.
 */
package com.tencent.provider.prefs;

import static org.junit.Assert.*;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProviderPreferencesTest {
	@Test
	public void valuesWrittenThroughEditorReadBackUntilRemoved() {
		SharedPreferences prefs = new ProviderPreferences(RuntimeEnvironment.getApplication());
		prefs.edit().putBoolean("b", true).putFloat("f", 1.5f).putInt("i", 7)
				.putLong("l", 1L << 40).putString("s", "x").commit();
		prefs.edit().putInt("i", 8).apply();

		assertTrue(prefs.getBoolean("b", false));
		assertEquals(1.5f, prefs.getFloat("f", 0f), 0f);
		assertEquals(8, prefs.getInt("i", 0));
		assertEquals(1L << 40, prefs.getLong("l", 0));
		assertEquals("x", prefs.getString("s", null));
		assertEquals(3, prefs.getInt("missing", 3));
		// Reading a key with the wrong type returns the default instead of throwing: l holds a
		// long and i holds a string-incompatible int.
		assertEquals(3, prefs.getInt("l", 3));
		assertEquals("d", prefs.getString("i", "d"));

		assertTrue(prefs.contains("s"));
		Map<String, Object> all = new HashMap<>();
		all.put("b", true);
		all.put("f", 1.5f);
		all.put("i", 8);
		all.put("l", 1L << 40);
		all.put("s", "x");
		// getAll must return each value with its original type, so 1.5f compares as a Float and 1L
		// << 40 as a Long.
		assertEquals(all, prefs.getAll());

		prefs.edit().remove("s").commit();
		assertFalse(prefs.contains("s"));
		assertEquals("gone", prefs.getString("s", "gone"));
		assertTrue(prefs.contains("b"));
		prefs.edit().clear().commit();
		assertFalse(prefs.contains("b"));
		// After clear, the earlier value 8 is gone and the default 0 comes back.
		assertEquals(0, prefs.getInt("i", 0));
		assertTrue(prefs.getAll().isEmpty());
	}
}
