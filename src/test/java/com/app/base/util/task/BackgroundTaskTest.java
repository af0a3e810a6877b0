/*
 * Checks BackgroundTask's life cycle on a SerialExecutor. The work runs off the main thread with
 * the given parameters, and progress published from it is delivered on the main looper. A task may
 * be executed only once: executing it while it runs and after it finishes must both throw
 * IllegalStateException, each with its own message.
 */
package com.app.base.util.task;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {
	private final List<Object> got = new ArrayList<>();
	private final List<Object> progress = new ArrayList<>();

	@Test
	public void runsInBackgroundReportsProgressOnMainThreadAndRunsOnce() throws Exception {
		BackgroundTask task = new BackgroundTask() {
			protected Object doInBackground(Object... params) {
				got.addAll(Arrays.asList(params));
				// Recorded as false in the assertion below, because doInBackground must not run on
				// the main looper.
				got.add(Looper.myLooper() == Looper.getMainLooper());
				publishProgress("half");
				return "done";
			}

			protected void onProgressUpdate(Object... values) {
				progress.addAll(Arrays.asList(values));
				progress.add(Looper.myLooper() == Looper.getMainLooper());
			}
		};
		SerialExecutor serial = new SerialExecutor();
		task.execute(serial, "a", 2);
		// A second execute right after the first must fail while the task is still pending or
		// running.
		assertMessage(task, serial, "already running");

		// the serial executor starts this only after the task's work is over
		CountDownLatch after = new CountDownLatch(1);
		serial.execute(after::countDown);
		assertTrue(after.await(5, TimeUnit.SECONDS));
		// Idling the main looper delivers the progress update posted from the worker thread before
		// it is read below.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Arrays.asList("a", 2, false), got);
		assertEquals(Arrays.asList("half", true), progress);
		assertEquals(Status.FINISHED, task.status);
		assertMessage(task, serial, "already been executed");
	}

	private static void assertMessage(BackgroundTask task, SerialExecutor serial, String expected) {
		try {
			task.execute(serial);
			fail();
		} catch (IllegalStateException e) {
			// The message is passed to the assertion, so an unexpected text is shown if it fails.
			assertTrue(e.getMessage(), e.getMessage().contains(expected));
		}
	}
}
