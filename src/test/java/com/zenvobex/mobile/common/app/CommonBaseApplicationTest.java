/*
 * Checks that clearing the application's activity list finishes only the pages that are still
 * alive.
 */
package com.zenvobex.mobile.common.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenvobex.mobile.common.activity.CommonBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonBaseApplicationTest {
	/** A page that joins the application's activity list. */
	public static class ListedPage extends CommonBaseActivity {
		{
			// Set in an instance initializer, so the flag is already true when the base activity's
			// lifecycle methods run.
			isInActivityList = true;
		}
	}

	@Test
	public void clearFinishesThePagesStillOpenAndNotTheClosedOnes() {
		// Destroyed before the clear, so its isFinishing staying false shows that clearing did not
		// touch it.
		Activity closed = Robolectric.buildActivity(ListedPage.class).setup().pause().stop().destroy().get();
		Activity open = Robolectric.setupActivity(ListedPage.class);
		CommonBaseApplication.getApplication().clearActivityList();
		assertTrue(open.isFinishing());
		assertFalse(closed.isFinishing());
	}
}
