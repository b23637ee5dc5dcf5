/*
 * Runs the whole app start end to end on Robolectric with native graphics, printing what it finds
 * instead of asserting. The stub server is started and CommonIPPort.BASE_SERVER is pointed at it
 * before any activity is built. Each screen is built from the intent the one before it started:
 * splash, then main, then, when main opens it, the area picker, where the first region is clicked.
 * Once the main screen's time summary has text, the visible texts of the view tree are printed and
 * the decor view is drawn into a PNG.
 */
package com.zenvobex.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenvobex.epma.water.R;
import com.zenvobex.mobile.common.app.CommonIPPort;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The start, with Robolectric as the device: starts stubs/server on 127.0.0.1 and points the app at it, launches
 * the manifest's launcher activity, follows the splash into the main screen, where, as a user would, the first
 * region of the area picker is chosen; then prints the texts on screen and saves target/app-start.png.
 * Run: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		StubServer server = StubServer.start(0);
		// Set before the launcher activity is built, so every request the app makes goes to this
		// server.
		CommonIPPort.BASE_SERVER = server.baseUrl();
		System.out.println("stand-in server: " + server.baseUrl());

		Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// One second of looper time lets the splash start its next activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		final Activity main = launch(shadowOf(splash).getNextStartedActivity());

		Intent next = shadowOf(main).getNextStartedActivity();
		// Main may open the area picker first, and a region is chosen only when it does.
		if (next != null && next.getComponent().getShortClassName().endsWith("LocationWaterSurface")) {
			final AdapterView<?> regions = (AdapterView<?>) launch(next).findViewById(R.id.gridView_regions_location);
			// The grid is filled from a server reply on the main looper, so the click waits until
			// it has a child.
			Host.waitFor(() -> regions.getChildCount() > 0);
			regions.performItemClick(regions.getChildAt(0), 0, 0);
		}
		// If the summary never gets text, waitFor fails after ten seconds.
		Host.waitFor(() -> ((TextView) main.findViewById(R.id.tv_time_water_surface_summary)).length() > 0);

		View screen = main.getWindow().getDecorView();
		System.out.println("== " + main.getClass().getSimpleName() + " ==");
		printTexts(screen);
		// NATIVE graphics mode makes the decor view draw real pixels into this bitmap.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target", "app-start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen saved: " + png.getAbsolutePath());
		server.stop();
	}

	private static Activity launch(Intent intent) throws ClassNotFoundException {
		// The started intent's component is turned back into a class, so Robolectric builds
		// exactly the activity the app asked for, with that intent attached.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void printTexts(View view) {
		// Hidden subtrees are skipped whole, so no text inside a container that is not visible
		// gets printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
