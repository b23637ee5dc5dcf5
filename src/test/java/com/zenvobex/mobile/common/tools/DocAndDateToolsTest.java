/*
 * Covers DocTool opening a file in a viewer and reporting the storage card path, and ComDateTools
 * counting the days in a month.
 */
package com.zenvobex.mobile.common.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DocAndDateToolsTest {

	@Test
	public void openDocStartsAViewerForTheFile() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getFilesDir();
		// An empty file is enough here, since the type asserted below matches the .pdf name.
		new File(dir, "report.pdf").createNewFile();
		DocTool.openDoc(dir.getPath(), "report.pdf");

		// The viewer intent is read from the application's shadow, since that is where openDoc's
		// start is recorded.
		Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("application/pdf", viewer.getType());
	}

	@Test
	public void sdPathIsNullWithoutACard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertNull(DocTool.getSDPath());
	}

	@Test
	public void monthDayCountsAMonthWithAClockChange() {
		TimeZone zone = TimeZone.getDefault();
		// Switches to a zone whose clock changes in March and October, and the finally block
		// restores the old zone so later tests are not affected.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
		try {
			assertEquals(31, ComDateTools.getMonthDay("2026-03"));
			assertEquals(31, ComDateTools.getMonthDay("2026-10"));
			assertEquals(28, ComDateTools.getMonthDay("2026-02"));
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
