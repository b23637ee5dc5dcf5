package com.zenvobex.epma.water.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Intent;
import android.location.Address;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvobex.epma.water.R;
import com.zenvobex.epma.water.app.BaseApplication;
import com.zenvobex.epma.water.bean.Location;
import com.zenvobex.epma.water.view.wheel.views.WheelView;
import com.zenvobex.host.Host;
import com.zenvobex.mobile.common.cache.Serial;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Locale;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DrinkTabTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.startServer();
		BaseApplication.isFirstDrink = false;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static MainActivity openDrinkTab() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.iv2_main).performClick();
		shadowOf(main.getMainLooper()).idle();
		return main;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void savedLocationShowsItsDataAndAnotherMonthReloadsTheReport() throws Exception {
		Location area = new Location("30.29", "120.16", "");
		area.setName("清江");
		BaseApplication.currentDrinkArea = area;
		ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(true); // as a finger starts it
		final MainActivity main = openDrinkTab();
		Host.waitFor(() -> text(main, R.id.tv_update_time_drink_summary).endsWith("发布"));

		assertEquals("清江", text(main, R.id.tv_location_water_search));
		assertTrue(text(main, R.id.tv_chiefPollutant_drink_summary).startsWith("主要污染物："));
		assertEquals("东城区", text(main, R.id.tv_area_drink_summary));
		GridView factors = (GridView) main.findViewById(R.id.gridView_water_drink_monitor);
		assertEquals(4, factors.getAdapter().getCount());
		ReflectionHelpers.setField(factors.getAdapter().getItem(0), "unit", null); // a factor without unit, as pH
		View row = factors.getAdapter().getView(0, null, factors);
		assertEquals(View.VISIBLE, factors.getAdapter().getView(1, row, factors).findViewById(R.id.tv_unit_monitor_drink_item).getVisibility());
		final ListView report = (ListView) main.findViewById(R.id.listview_water_drink_report);
		assertEquals(2, report.getAdapter().getCount());
		assertEquals("第3月", text(main, R.id.tv_month__water_drink_report));
		shadowOf(main.getMainLooper()).idle();
		assertEquals(0, main.findViewById(R.id.pull_refresh_water_drink).getScrollY()); // opens at its top

		main.findViewById(R.id.layout_time_water_drink_report).performClick();
		android.app.Dialog picker = ShadowDialog.getLatestDialog();
		((WheelView) picker.findViewById(R.id.wv_birth_month)).setCurrentItem(1);
		picker.findViewById(R.id.btn_myinfo_sure).performClick();
		Host.waitFor(() -> text(main, R.id.tv_month__water_drink_report).equals("第2月"));
		assertEquals(2, report.getAdapter().getCount());
	}

	@Test
	public void withoutLocationTheSearchOpensAndAPickedPlaceIsShown() throws Exception {
		BaseApplication.currentDrinkArea = null;
		final MainActivity main = openDrinkTab();
		ShadowActivity.IntentForResult search = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(PoiSearchDrink.class.getName(), search.intent.getComponent().getClassName());
		assertEquals(1, search.requestCode);

		final PoiSearchDrink page = Robolectric.buildActivity(PoiSearchDrink.class, search.intent).setup().get();
		Object locationService = ReflectionHelpers.getField(page, "locationService");
		geocoder(ReflectionHelpers.getField(locationService, "mSearch")).setFromLocation(
				Arrays.asList(address("西湖区文三路", 30.28, 120.15)));
		android.location.Location fix = new android.location.Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(30.28);
		fix.setLongitude(120.15);
		fix.setTime(System.currentTimeMillis());
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
		Host.waitFor(() -> text(page, R.id.tv_location_poisearch_drink).equals("西湖区文三路"));

		geocoder(ReflectionHelpers.getField(page, "mPoiSearch")).setFromLocation(
				Arrays.asList(address("南湖公园", 30.16, 120.25)));
		((EditText) page.findViewById(R.id.et_key_poisearch)).setText("南湖");
		final ListView places = (ListView) page.findViewById(R.id.listView_poisearch);
		Host.waitFor(() -> places.getAdapter().getCount() == 1);
		shadowOf(places).performItemClick(0);

		assertTrue(page.isFinishing());
		assertEquals("南湖公园", BaseApplication.currentDrinkArea.getName());
		assertEquals("南湖公园", ((Location) Serial.readObject("drinkArea")).getName());
		shadowOf(main).receiveResult(search.intent, 0, new Intent());
		Host.waitFor(() -> text(main, R.id.tv_area_drink_summary).length() > 0);
		assertEquals("南湖公园", text(main, R.id.tv_location_water_search));
	}

	@Test
	public void firstVisitOpensTheDrinkGuideOnce() {
		BaseApplication.isFirstDrink = true;
		BaseApplication.currentDrinkArea = new Location("30.29", "120.16", "清江");
		MainActivity main = openDrinkTab();
		assertEquals(Guide_Drink.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertFalse(BaseApplication.isFirstDrink);
		assertFalse(BaseApplication.getApplication().getCurrentConfig().getBoolean("is_first_drink", true));
	}

	private static ShadowGeocoder geocoder(Object searchStandIn) {
		return Shadow.extract(ReflectionHelpers.getField(searchStandIn, "geocoder"));
	}

	private static Address address(String line, double latitude, double longitude) {
		Address address = new Address(Locale.CHINA);
		address.setAddressLine(0, line);
		address.setFeatureName(line);
		address.setLatitude(latitude);
		address.setLongitude(longitude);
		return address;
	}
}
