/*
 * Checks that a fragment's gotoActivityAndFinish starts the given activity from its host and
 * finishes the host.
 */
package com.zenvobex.mobile.common.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonBaseFragmentTest {

	@Test
	public void gotoActivityAndFinishStartsThePageAndClosesTheHost() {
		FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
		// Added with no container as a headless fragment, since only its link to the activity is
		// used.
		CommonBaseFragment fragment = new CommonBaseFragment();
		host.getSupportFragmentManager().beginTransaction().add(fragment, "page").commit();
		// Runs the commit at once, so the fragment is attached before gotoActivityAndFinish is
		// called.
		host.getSupportFragmentManager().executePendingTransactions();

		fragment.gotoActivityAndFinish(Activity.class);
		assertEquals(Activity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		assertTrue(host.isFinishing());
	}
}
