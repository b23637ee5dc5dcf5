package com.zenvobex.epma.water.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zenvobex.epma.water.bean.Location;
import com.zenvobex.mobile.common.cache.Serial;
import com.zenvobex.mobile.common.config.FpiIConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

	@Test
	public void startRestoresSavedUserAndDrinkArea() {
		BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
		FpiIConfig config = app.getCurrentConfig();
		config.setString("name", "张三");
		config.setString("userid", "u1");
		config.setString("username", "zhangsan");
		config.setString("sessionId", "s-1");
		config.setString("userpassword", "secret");
		config.setBoolean("is_first_drink", false);
		config.setBoolean("u1is_first_surface", false);
		Location area = new Location("30.2", "120.1", "西湖区");
		area.setName("西湖");
		Serial.saveObject("drinkArea", area);

		app.onCreate();

		assertEquals("张三", BaseApplication.userInfoDto.getName());
		assertEquals("u1", BaseApplication.userInfoDto.getId());
		assertEquals("zhangsan", BaseApplication.userInfoDto.getUserName());
		assertEquals("s-1", BaseApplication.userInfoDto.getSessionId());
		assertEquals("secret", BaseApplication.userInfoDto.getPassword());
		assertSame(BaseApplication.userInfoDto, BaseApplication.mCommonUser);
		assertTrue(BaseApplication.isLogin);
		assertFalse(BaseApplication.isFirstDrink);
		assertFalse(BaseApplication.isFirstSurface);
		assertEquals("西湖", BaseApplication.currentDrinkArea.getName());
		assertEquals("120.1", BaseApplication.currentDrinkArea.getLongitude());
	}
}
