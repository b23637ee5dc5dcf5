/*
 * Shared helpers for Robolectric tests that talk to the stub server: starting the server with the
 * app pointed at it, reading the latest toast's text, and waiting for a condition while the main
 * looper runs. waitFor is what lets replies posted to the main looper from other threads actually
 * run.
 */
package com.zenvobex.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvobex.mobile.common.app.CommonIPPort;

import de.greenrobot.event.EventBus;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Host set-up: loopj answers on the main looper from its own threads, so waiting runs the main looper,
 * its clock going on with the real one.
 */
public class Host {
	/**
	 * Starts the stand-in server after the application has started and points the app at it. Each test is a new
	 * process, so the event bus starts without the screens of earlier tests.
	 */
	public static StubServer startServer() throws IOException {
		// Forces the application to be created first, so its start-up runs before BASE_SERVER is
		// set.
		RuntimeEnvironment.getApplication();
		// Clears EventBus's static default instance by reflection, so the next getDefault builds a
		// new bus.
		ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
		StubServer server = StubServer.start(0);
		CommonIPPort.BASE_SERVER = server.baseUrl();
		return server;
	}

	/** The text of the latest toast (the last child of its view), or null when none was shown. */
	public static String toast() {
		if (ShadowToast.getLatestToast() == null) {
			return null;
		}
		ViewGroup layout = (ViewGroup) ShadowToast.getLatestToast().getView();
		// Expects the toast view to be a ViewGroup whose last child is the TextView holding the
		// text.
		return ((TextView) layout.getChildAt(layout.getChildCount() - 1)).getText().toString();
	}

	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// A deadline of ten seconds on the wall clock.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			// Each pass advances the looper clock by 10 ms and then sleeps 10 ms of real time, so
			// looper time keeps pace with the real time spent and other threads get time to post
			// their work.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
	}
}
