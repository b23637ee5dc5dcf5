package com.zenvobex.epma.water.fragment.water_surface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.zenvobex.epma.water.R;
import com.zenvobex.epma.water.activity.Gis;
import com.zenvobex.epma.water.activity.Guide_Surface;
import com.zenvobex.epma.water.activity.KnowledgeAppraise;
import com.zenvobex.epma.water.activity.LocationManagerActivity;
import com.zenvobex.epma.water.activity.LocationWaterSurface;
import com.zenvobex.epma.water.activity.MainActivity;
import com.zenvobex.epma.water.activity.PublicMonitorDetailActivity;
import com.zenvobex.epma.water.activity.ReportWeekSurvey;
import com.zenvobex.epma.water.app.BaseApplication;
import com.zenvobex.epma.water.bean.Area;
import com.zenvobex.epma.water.cache.Serial;
import com.zenvobex.epma.water.view.wheel.views.WheelView;
import com.zenvobex.host.Host;
import com.zenvobex.mobile.common.app.CommonIPPort;
import com.zenvobex.mobile.common.http.FpiAsyncHttpClient;
import com.zenvobex.mobile.common.http.handler.SimpleObjectHttpResponseHandler;
import com.zenvobex.mobile.common.task.TaskResult;
import com.zenvobex.mobile.common.tools.CommonTool;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

import stubserver.StubServer;

/** The surface tab of MainActivity over the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SurfaceTabTest {
	private StubServer server;
	private ActivityController<MainActivity> host;

	@Before
	public void setUp() throws Exception {
		server = Host.startServer();
		// a fresh process: no pages, no recent click
		FragmentWaterSurfaceAll.fragmentList.clear();
		noRecentClick();
	}

	@After
	public void tearDown() {
		// no page reload from the tab's timer after the test
		((FragmentWaterSurfaceAll) host.get().getSupportFragmentManager().findFragmentByTag("fragmentSurface")).timer.cancel();
		host.destroy();
		server.stop();
	}

	@Test
	public void areaPagesShowServerDataPageRefreshAndFallBackToCache() throws Exception {
		FragmentActivity activity = showTab("r1:东城区", "v2:白溪流域");
		assertEquals(2, FragmentWaterSurfaceAll.fragmentList.size());
		View page = loadedPage(0);
		assertEquals("2017-03-05 更新", text(page, R.id.tv_time_water_surface_summary));
		AdapterView<?> factors = (AdapterView<?>) page.findViewById(R.id.gridView_water_surface_summary);
		assertEquals(4, factors.getCount());
		assertEquals(2, ((AdapterView<?>) page.findViewById(R.id.gridView_water_surface_monitor)).getCount());
		assertEquals("第9周", text(page, R.id.tv_week_water_surface_report));
		assertEquals(3, ((AdapterView<?>) page.findViewById(R.id.scroll_list)).getCount()); // titles + 2 sites
		assertTrue(text(loadedPage(1), R.id.tv_percent_1_fragment_water_surface_summary).endsWith("%"));

		((ViewPager) activity.findViewById(R.id.viewpager_water_viewpager)).setCurrentItem(1);
		assertEquals("白溪流域", text(activity.getWindow().getDecorView(), R.id.tv_title_actionbar));

		page.findViewById(R.id.layout_surface_fragment_water_surface_summary).performClick();
		assertEquals(KnowledgeAppraise.class.getName(), nextStarted(activity).getComponent().getClassName());

		server.data().addProperty("lastDay", "2017-03-04");
		drag(page.findViewById(R.id.pull_refresh_water_surface), 100, 50, 100, 450);
		Host.waitFor(() -> text(page, R.id.tv_time_water_surface_summary).startsWith("2017-03-04"));

		server.stop();
		host.destroy();
		FragmentWaterSurfaceAll.fragmentList.clear();
		showTab();
		assertEquals("2017-03-04 更新", text(loadedPage(0), R.id.tv_time_water_surface_summary));
	}

	@Test
	public void weekPickerLoadsThatWeekAndSurveyOpensOrToasts() throws Exception {
		FragmentActivity activity = showTab("r1:东城区");
		View page = loadedPage(0);
		pickWeek(page, 8);
		assertEquals(3, ((AdapterView<?>) page.findViewById(R.id.scroll_list)).getCount());
		page.findViewById(R.id.layout_survey_water_surface_report).performClick();
		Intent survey = nextStarted(activity);
		Activity report = Robolectric.buildActivity(ReportWeekSurvey.class, survey).setup().get();
		assertTrue(survey.getStringExtra("survey").startsWith("2017年第8周，东城区共2个断面"));
		assertEquals(survey.getStringExtra("survey"), text(report.getWindow().getDecorView(), R.id.tv_survey_report_week_survey));

		pickWeek(page, 1); // before the data's first day: no rows, no survey
		assertEquals(1, ((AdapterView<?>) page.findViewById(R.id.scroll_list)).getCount());
		page.findViewById(R.id.layout_survey_water_surface_report).performClick();
		assertEquals("无周报详情", toast());
	}

	@Test
	public void withoutAreasThePickerOpensAndAPickAddsAPage() throws Exception {
		FragmentActivity activity = showTab();
		Intent picker = nextStarted(activity);
		assertEquals(LocationWaterSurface.class.getName(), picker.getComponent().getClassName());
		AdapterView<?> regions = pickerRegions(Robolectric.buildActivity(LocationWaterSurface.class, picker).setup().get());
		assertEquals(2, ((AdapterView<?>) regions.getRootView().findViewById(R.id.gridView_valleys_location)).getCount());
		regions.performItemClick(regions.getChildAt(0), 0, 0);

		assertEquals(1, FragmentWaterSurfaceAll.fragmentList.size());
		assertEquals("东城区", text(activity.getWindow().getDecorView(), R.id.tv_title_actionbar));
		assertEquals("r1", Serial.readAreaInfoList(activity, "LocationInfoList.ser").get(0).getId());

		regions = pickerRegions(Robolectric.buildActivity(LocationWaterSurface.class).setup().get());
		int chosen = activity.getResources().getColor(R.color.location_selected);
		assertEquals(chosen, ((ColorDrawable) regions.getChildAt(0).getBackground()).getColor());
		assertFalse(chosen == ((ColorDrawable) regions.getChildAt(1).getBackground()).getColor());
	}

	@Test
	public void pickerKeepsToFiveAreasWithoutARegionOrValleyFile() throws Exception {
		FragmentActivity activity = showTab("r1:东城区", "r2:西城区", "r3:南湖区", "v1:清江流域", "v2:白溪流域");
		AdapterView<?> regions = pickerRegions(Robolectric.buildActivity(LocationWaterSurface.class).setup().get());
		regions.performItemClick(regions.getChildAt(0), 0, 0);
		assertEquals("关注的位置不能多于5个！ ", toast());
		noRecentClick();
		AdapterView<?> valleys = (AdapterView<?>) regions.getRootView().findViewById(R.id.gridView_valleys_location);
		valleys.performItemClick(valleys.getChildAt(1), 1, 1);
		assertEquals(5, Serial.readAreaInfoList(activity, "LocationInfoList.ser").size());
		assertEquals(5, FragmentWaterSurfaceAll.fragmentList.size());
	}

	@Test
	public void managerSwipeAndDeleteRemovesThePage() throws Exception {
		FragmentActivity activity = showTab("r1:东城区", "v2:白溪流域");
		loadedPage(1);
		ViewGroup list = managerList(activity, 2);
		View row = list.getChildAt(0);
		drag(list, row.getWidth() - 10, row.getTop() + 10, 10, row.getTop() + 10);
		assertTrue(row.findViewById(R.id.swipeListfront).getTranslationX() < 0);

		row.findViewById(R.id.tv_delete_manager).performClick();
		assertEquals(1, ((AdapterView<?>) list).getCount());
		assertEquals(1, FragmentWaterSurfaceAll.fragmentList.size());
		assertEquals("白溪流域", text(activity.getWindow().getDecorView(), R.id.tv_title_actionbar));
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager_water_viewpager);
		Host.waitFor(() -> pager.getChildCount() == 1);
		assertEquals("v2", Serial.readAreaInfoList(activity, "LocationInfoList.ser").get(0).getId());

		list.getChildAt(0).findViewById(R.id.tv_delete_manager).performClick(); // the last area
		assertEquals(0, FragmentWaterSurfaceAll.fragmentList.size());
		assertTrue(ShadowLog.getLogsForTag(EventBus.TAG).stream().allMatch(log -> log.throwable == null));

		host.destroy(); // the next start over the emptied file opens the picker once
		while (nextStarted(activity) != null) {
		}
		activity = showTab();
		assertEquals(LocationWaterSurface.class.getName(), nextStarted(activity).getComponent().getClassName());
		assertNull(nextStarted(activity));
	}

	@Test
	public void deletingAnAreaFromTheLastPageShowsTheFirstPage() throws Exception {
		FragmentActivity activity = showTab("r1:东城区", "v2:白溪流域", "r2:西城区");
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager_water_viewpager);
		pager.setCurrentItem(2);
		managerList(activity, 3).getChildAt(0).findViewById(R.id.tv_delete_manager).performClick();
		assertEquals("白溪流域", text(activity.getWindow().getDecorView(), R.id.tv_title_actionbar));
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void aRecreatedScreenShowsItsAreaPages() throws Exception {
		showTab("r1:东城区", "v2:白溪流域");
		loadedPage(1);
		host.recreate(); // as after a rotation
		assertEquals("2017-03-05 更新", text(loadedPage(0), R.id.tv_time_water_surface_summary));
		assertEquals("东城区", text(host.get().getWindow().getDecorView(), R.id.tv_title_actionbar));
	}

	@Test
	public void mapMarkerInfoWindowOpensMonitorHistory() throws Exception {
		FragmentActivity activity = showTab("r1:东城区");
		loadedPage(0).findViewById(R.id.layout_gis_water_surface_monitor).performClick();
		ActivityController<Gis> gisPage = Robolectric.buildActivity(Gis.class, nextStarted(activity)).setup();
		Activity gis = gisPage.get();
		MapView map = (MapView) gis.findViewById(R.id.bmapView_gis);
		Host.waitFor(() -> map.getChildCount() == 2); // one marker per monitor
		map.getChildAt(0).performClick();
		assertEquals("清江桥", text(map, R.id.tv_name_gis_info_window));
		map.getChildAt(2).performClick();

		Activity history = Robolectric.buildActivity(PublicMonitorDetailActivity.class, nextStarted(gis)).setup().get();
		AdapterView<?> days = (AdapterView<?>) history.findViewById(R.id.gridView_monitor_detail);
		Host.waitFor(() -> days.getCount() == 8); // header + 7 days
		assertEquals("清江桥", text(history.getWindow().getDecorView(), R.id.tv_name_monitor_detail));
		assertEquals("3月5日", text(days.getAdapter().getView(1, null, days), R.id.time));
		gisPage.destroy();
		assertEquals(0, map.getChildCount()); // the map ends with its page
	}

	@Test
	public void guideShowsOnceTapsThroughAndIsNotShownAgain() throws Exception {
		FragmentActivity activity = showTab("r1:东城区", "v2:白溪流域");
		loadedPage(1);
		Intent guide = nextStarted(activity);
		assertEquals(Guide_Surface.class.getName(), guide.getComponent().getClassName());
		assertNull(nextStarted(activity));
		Activity screen = Robolectric.buildActivity(Guide_Surface.class, guide).setup().get();
		View layout = screen.findViewById(R.id.layout_guide_surface);
		layout.performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_2_guide_surface).getVisibility());
		layout.performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_3_guide_surface).getVisibility());
		layout.performClick();
		assertTrue(screen.isFinishing());

		host.destroy();
		RuntimeEnvironment.getApplication().onCreate(); // the next start reads the stored flag
		activity = showTab("r1:东城区");
		loadedPage(0);
		assertNull(nextStarted(activity));
	}

	@Test
	public void errorReplyIsToastedAndExpiredSessionIsCleared() throws Exception {
		showTab("x9:未知区");
		Host.waitFor(() -> ShadowToast.getLatestToast() != null && toast().equals("区域不存在"));

		BaseApplication.mCommonUser.setSessionId("stale");
		final ArrayList<TaskResult<Boolean>> reply = new ArrayList<TaskResult<Boolean>>();
		FpiAsyncHttpClient.post("/mobile/mobile/service/userChangePassword.do", new RequestParams(),
				new SimpleObjectHttpResponseHandler<Boolean>(Boolean.class) {
					@Override
					protected void OnResult(TaskResult<Boolean> value) {
						reply.add(value);
					}
				});
		Host.waitFor(() -> !reply.isEmpty());
		assertEquals(StubServer.EXPIRED, reply.get(0).getErrorMsg());
		assertEquals("", BaseApplication.mCommonUser.getSessionId());
	}

	/** Saves the areas ("id:name") as the picker does, then shows the tab. */
	private FragmentActivity showTab(String... areas) {
		ArrayList<Area> list = new ArrayList<Area>();
		for (String area : areas) {
			String[] idName = area.split(":");
			list.add(new Gson().fromJson("{\"id\":\"" + idName[0] + "\",\"name\":\"" + idName[1] + "\"}", Area.class));
		}
		if (areas.length > 0) {
			Serial.saveAreaInfoList(RuntimeEnvironment.getApplication(), "LocationInfoList.ser", list);
		}
		host = Robolectric.buildActivity(MainActivity.class).setup();
		return host.get();
	}

	private static View page(int i) {
		return FragmentWaterSurfaceAll.fragmentList.get(i).getView();
	}

	private static View loadedPage(int i) throws Exception {
		Host.waitFor(() -> page(i) != null && text(page(i), R.id.tv_time_water_surface_summary).length() > 0);
		return page(i);
	}

	/** Picks the week on the page's week dialog and waits for its report. */
	private static void pickWeek(View page, int week) throws Exception {
		page.findViewById(R.id.layout_time_water_surface_report).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(page.getRootView().getWidth(), dialog.getWindow().getDecorView().getWidth()); // as wide as the screen
		((WheelView) dialog.findViewById(R.id.wv_birth_month)).setCurrentItem(week - 1);
		dialog.findViewById(R.id.btn_myinfo_sure).performClick();
		Host.waitFor(() -> text(page, R.id.tv_week_water_surface_report).equals("第" + week + "周"));
	}

	/** Opens the area manager from the tab and waits for its rows. */
	private static ViewGroup managerList(FragmentActivity activity, int rows) throws Exception {
		activity.findViewById(R.id.iv_location_water_surface).performClick();
		Activity manager = Robolectric.buildActivity(LocationManagerActivity.class, nextStarted(activity)).setup().get();
		ViewGroup list = (ViewGroup) manager.findViewById(R.id.swipelist);
		Host.waitFor(() -> list.getChildCount() == rows);
		return list;
	}

	private static AdapterView<?> pickerRegions(Activity picker) throws Exception {
		AdapterView<?> regions = (AdapterView<?>) picker.findViewById(R.id.gridView_regions_location);
		Host.waitFor(() -> regions.getChildCount() == 3);
		return regions;
	}

	private static void noRecentClick() throws Exception {
		Field click = CommonTool.class.getDeclaredField("lastClickTime");
		click.setAccessible(true);
		click.setLong(null, 0);
	}

	private static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String toast() {
		ViewGroup layout = (ViewGroup) ShadowToast.getLatestToast().getView();
		return ((TextView) layout.getChildAt(layout.getChildCount() - 1)).getText().toString();
	}

	/** A finger moving over the view from (x1, y1) to (x2, y2). */
	private static void drag(View view, int x1, int y1, int x2, int y2) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		for (int i = 1; i <= 8; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x2, y2, 0));
	}
}
