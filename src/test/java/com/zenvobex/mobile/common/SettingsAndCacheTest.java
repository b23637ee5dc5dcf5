/*
 * Checks the config that is kept in preferences and the Serial object cache. The config test
 * writes through one instance and reads through a second, freshly loaded one, so the values must
 * come back from stored preferences. The Serial tests save objects under keys, read them back, and
 * save over a file that holds an unexpected type.
 */
package com.zenvobex.mobile.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.zenvobex.mobile.common.app.CommonConfiguration;
import com.zenvobex.mobile.common.cache.Serial;
import com.zenvobex.mobile.common.config.CommonFpiPreferenceConfig;
import com.zenvobex.mobile.common.config.FpiIConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndCacheTest {

	@Test
	public void preferenceConfigKeepsValuesAcrossInstances() {
		FpiIConfig config = CommonFpiPreferenceConfig.getPreferenceConfig(RuntimeEnvironment.getApplication());
		config.loadConfig();
		config.setString("username", "zhangsan");
		config.setBoolean("is_first_surface", false);
		config.setLong("key_Date", 1234567890123L);

		FpiIConfig again = CommonFpiPreferenceConfig.getPreferenceConfig(RuntimeEnvironment.getApplication());
		again.loadConfig();
		assertEquals("zhangsan", again.getString("username", ""));
		assertFalse(again.getBoolean("is_first_surface", true));
		assertEquals(1234567890123L, again.getLong("key_Date", 0L));
		// A missing key returns the default that was passed in.
		assertEquals("none", again.getString("missing", "none"));
	}

	@Test
	public void serialSavesAndReadsBackObjects() throws Exception {
		Serial.saveObject("areas", new ArrayList<>(Arrays.asList("a1", "a2")));
		Serial.saveObject("other", "value");

		assertEquals(Arrays.asList("a1", "a2"), Serial.readObject("areas"));
		assertEquals("value", Serial.readObject("other"));
		// A key that was never saved reads as null.
		assertNull(Serial.readObject("never-saved"));
	}

	@Test
	public void serialSavesOverAFileHoldingAnotherType() throws Exception {
		// A plain String is written straight to the serial file, so saveObject meets a file that
		// does not hold its keyed data and must still store a value that can be read back.
		Serial.saveObjectByFile(CommonConfiguration.SERIAL_NAME, "not a map");
		Serial.saveObject("other", "value");

		assertEquals("value", Serial.readObject("other"));
	}
}
