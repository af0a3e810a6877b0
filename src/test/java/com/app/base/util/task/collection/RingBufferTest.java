/*
 * Exercises RingBuffer's first-in first-out order after head and tail wrap around, iterator
 * removal on either side of the gap, growth when the array fills, and fail-fast iteration. The
 * counts are chosen to force each case: 12 offers and 10 polls move the head far along the array,
 * so the next 9 offers wrap the tail below it.
 */
package com.app.base.util.task.collection;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class RingBufferTest {
	private static List<Object> walk(RingBuffer buffer) {
		List<Object> out = new ArrayList<>();
		for (Iterator it = buffer.iterator(); it.hasNext();) {
			out.add(it.next());
		}
		return out;
	}

	private static List<Object> range(int from, int to) {
		List<Object> out = new ArrayList<>();
		for (int i = from; i < to; i++) {
			out.add(i);
		}
		return out;
	}

	@Test
	public void walksInOrderAcrossWrapAndGrowthRemovesAndDetectsChanges() {
		RingBuffer buffer = new RingBuffer();
		for (int i = 0; i < 12; i++) {
			buffer.offer(i);
		}
		for (int i = 0; i < 10; i++) {
			assertEquals(i, buffer.poll());
		}
		for (int i = 12; i < 21; i++) {
			buffer.offer(i);
		}
		// 12 - 10 + 9 leaves 11 elements. In the 16-slot array, offers past the last slot continue
		// at slot 0, so tail ends below head.
		assertTrue("wrapped", buffer.tail < buffer.head);
		assertEquals(range(10, 21), walk(buffer));

		// 11 sits near the head, 19 near the tail: both ways of closing the gap
		List<Object> seen = new ArrayList<>();
		for (Iterator it = buffer.iterator(); it.hasNext();) {
			Object o = it.next();
			seen.add(o);
			if (o.equals(11) || o.equals(19)) {
				it.remove();
			}
		}
		// Removing during iteration must not skip or repeat elements, so every value from 10 to 20
		// is still visited exactly once.
		assertEquals(range(10, 21), seen);
		List<Object> left = range(10, 21);
		left.remove((Object) 11);
		left.remove((Object) 19);
		assertEquals(left, walk(buffer));

		// the 16th element fills the wrapped array, which then doubles
		for (int i = 21; i < 28; i++) {
			buffer.offer(i);
		}
		left.addAll(range(21, 28));
		// 9 elements plus 7 offers make 16, which fills every slot, so the array doubles to 32 and
		// keeps the order.
		assertEquals(32, buffer.elements.length);
		assertEquals(left, walk(buffer));

		Iterator it = buffer.iterator();
		// Any offer after the iterator was created makes its next call throw
		// ConcurrentModificationException.
		buffer.offer(99);
		try {
			it.next();
			fail();
		} catch (ConcurrentModificationException expected) {
		}
	}
}
