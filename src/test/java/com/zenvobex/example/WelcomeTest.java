/*
 * Tests the example welcome screen on both of its paths, the first-run guide and the splash of
 * later runs. The first test relies on the config's isfirst flag being unset, so it reads as true.
 * The last test sets the flag to false before create, and each test runs in a new application, so
 * one test's flag does not reach another.
 */
package com.zenvobex.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvobex.mobile.common.R;
import com.zenvobex.mobile.common.app.CommonBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** WelcomeBase through the example's subclass. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

	@Test
	public void firstRunShowsFourPageGuideWhoseLastPageOpensMain() {
		ExampleWelcome welcome = Robolectric.setupActivity(ExampleWelcome.class);
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.guidePages_welcome);
		assertEquals(4, pager.getAdapter().getCount());
		// The indicator group holds one child per guide page, matching the adapter's four.
		assertEquals(4, ((ViewGroup) welcome.findViewById(R.id.viewGroup_welcome)).getChildCount());
		View experience = welcome.findViewById(R.id.iv_experience_linearlayout_welcome);
		// The experience button is shown only on the last page, index 3.
		pager.setCurrentItem(2);
		assertEquals(View.GONE, experience.getVisibility());
		pager.setCurrentItem(3);
		assertEquals(View.VISIBLE, experience.getVisibility());

		experience.performClick();
		assertEquals(ExampleLogin.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		// Leaving the guide stores isfirst as false, so the next start takes the splash path.
		assertFalse(CommonBaseApplication.getApplication().getCurrentConfig().getBoolean("isfirst", true));
	}

	@Test
	public void guideFrameTimerStopsWithTheScreen() throws Exception {
		// The screen goes through its whole life and is destroyed before any frame of the guide
		// timer is handled.
		Robolectric.buildActivity(ExampleWelcome.class).setup().pause().stop().destroy();
		// Real sleeps let timers that follow the wall clock come due, the first idle runs whatever
		// was posted before destroy, and the second sleep checks that nothing new arrives
		// afterwards.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		// the guide's frame timer posts no frame once the screen is gone
		Thread.sleep(400);
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
	}

	@Test
	public void laterRunFadesTheSplashIntoMain() {
		CommonBaseApplication.getApplication().getCurrentConfig().setBoolean("isfirst", false);
		// Only create is run, and nothing has been started yet, so 300 ms of looper time is what
		// lets the fade open the login page.
		ExampleWelcome welcome = Robolectric.buildActivity(ExampleWelcome.class).create().get();
		assertEquals("1.0", ((TextView) welcome.findViewById(R.id.tv_version_welcome_base)).getText().toString());
		assertNull(shadowOf(welcome).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(ExampleLogin.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}
}
