package com.zenvobex.epma.water.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenvobex.epma.water.R;
import com.zenvobex.epma.water.bean.CommonValue;
import com.zenvobex.epma.water.bean.MonitorBase;
import com.zenvobex.epma.water.bean.MonitorDto;
import com.zenvobex.epma.water.bean.MonitorFactorDatas;
import com.zenvobex.epma.water.fragment.FragmentMonitorChart;
import com.zenvobex.epma.water.view.line.AQIHistoryLineView;
import com.zenvobex.host.Host;
import com.zenvobex.mobile.common.app.CommonIPPort;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MonitorDetailActivityTest {
	private StubServer server;

	@Before
	public void startServer() throws Exception {
		RuntimeEnvironment.getApplication();
		server = StubServer.start(0);
		CommonIPPort.BASE_SERVER = server.baseUrl();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static ShadowLegacyCanvas draw(View view) {
		Canvas canvas = new Canvas();
		view.draw(canvas);
		return Shadow.extract(canvas);
	}

	private static MonitorDetailActivity open(String siteId) {
		MonitorBase monitor = new MonitorBase();
		monitor.setId(siteId);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonitorDetailActivity.class).putExtra("monitorBase", monitor);
		return Robolectric.buildActivity(MonitorDetailActivity.class, intent).setup().get();
	}

	@Test
	public void showsSiteFactorsAndChartThatReloadsPerFactorAndDays() throws Exception {
		MonitorDetailActivity activity = open("s1");
		final View root = activity.findViewById(R.id.layout_monitor_detail);
		Host.waitFor(() -> text(root, R.id.tv_name_monitor_detail).length() > 0);

		assertEquals("清江桥", text(root, R.id.tv_name_monitor_detail));
		assertEquals("东城区", text(root, R.id.tv_area_monitor_detail));
		assertEquals("2017-03-05 发布", text(root, R.id.tv_time_monitor_detail));
		ImageView level = activity.findViewById(R.id.iv_level_monitor_detail);
		assertEquals(R.drawable.icon_water_monitor_detail_1, shadowOf(level.getDrawable()).getCreatedFromResId());
		GridView grid = activity.findViewById(R.id.gridView_monitor_detail);
		assertEquals(4, grid.getAdapter().getCount());
		TextView value = grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_value_monitor_detail_item);
		assertEquals(activity.getResources().getColor(R.color.color_1_standard), value.getCurrentTextColor());
		ReflectionHelpers.setField(grid.getAdapter().getItem(0), "unit", null); // a factor without unit, as pH
		View row = grid.getAdapter().getView(0, null, grid);
		assertEquals(View.VISIBLE, grid.getAdapter().getView(1, row, grid).findViewById(R.id.tv_unit_monitor_detail_item).getVisibility());

		// The chart shows the first factor's 7 days (the last is the grid's value), a point per value
		// inside its class band (Ⅰ: 0..2 mg/L, the lowest of six bands), over the six colour bands.
		final AQIHistoryLineView line = activity.findViewById(R.id.historyLine_view);
		final List<CommonValue> week = line.getmDatas();
		assertEquals(7, week.size());
		assertEquals("高锰酸盐指数", text(root, R.id.tv_factor_1_chart));
		assertEquals(week.get(6).getValue(), value.getText().toString());
		// The chart and its bands draw in their own coordinates, wherever their parents put them.
		activity.findViewById(R.id.historyline_layout).setPadding(0, 20, 0, 0);
		activity.findViewById(R.id.layout_coordinates).setPadding(0, 20, 0, 0);
		View screen = activity.getWindow().getDecorView();
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		ShadowLegacyCanvas chart = draw(line);
		int bottom = line.getHeight() - 20, band = (bottom - 10) / 6;
		assertEquals(1 + 6, chart.getLinePaintHistoryCount());
		for (int i = 0; i < 6; i++) {
			ShadowCanvas.LinePaintHistoryEvent segment = chart.getDrawnLine(1 + i);
			assertEquals(i * (line.getLayoutParams().width / 7), segment.startX, 0);
			assertEquals(bottom - band * Float.parseFloat(week.get(i).getValue()) / 2, segment.startY, 2);
		}
		assertEquals("02-27", chart.getDrawnTextEvent(0).text);
		ShadowLegacyCanvas bands = draw(((ViewGroup) activity.findViewById(R.id.layout_coordinates)).getChildAt(0));
		assertEquals(6, bands.getRectPaintHistoryCount());
		assertEquals(10, bands.getDrawnRect(0).top, 0);
		assertEquals("2", bands.getDrawnTextEvent(5).text);

		activity.findViewById(R.id.tv_factor_2_chart).performClick();
		Host.waitFor(() -> line.getmDatas() != week);
		assertEquals(7, line.getmDatas().size());
		assertEquals(line.getmDatas().get(6).getValue(), text(grid.getAdapter().getView(1, null, grid), R.id.tv_value_monitor_detail_item));

		activity.findViewById(R.id.tv_date_2_chart).performClick();
		Host.waitFor(() -> line.getmDatas().size() == 30);

		// A later reply with fewer factors leaves no label of the earlier ones.
		MonitorDto fewer = ReflectionHelpers.getField(activity, "monitorDto");
		fewer.getFactors().subList(1, 4).clear();
		((FragmentMonitorChart) activity.getSupportFragmentManager().findFragmentById(R.id.FragmentMonitorChart)).updateView(fewer);
		assertEquals(View.GONE, activity.findViewById(R.id.tv_factor_2_chart).getVisibility());
	}

	@Test
	public void withoutSiteDataThe30DayToggleStaysOff() {
		Activity activity = open("s9"); // no such site: the reply is an error
		activity.findViewById(R.id.tv_date_2_chart).performClick();
		assertEquals("7", FragmentMonitorChart.selectDate);
	}

	@Test
	public void chartPutsAValueBelowEveryBandOnItsAxis() {
		AQIHistoryLineView line = new AQIHistoryLineView(RuntimeEnvironment.getApplication());
		line.setmDatas(new Gson().fromJson("{datas: [{name: '2017-03-05 00:00:00', value: '1'}], coordinates: [{min: '2', max: '4', level: 'Ⅱ'}]}",
				MonitorFactorDatas.class));
		line.layout(0, 0, 325, 220);
		assertEquals(220 - 20 - 1, draw(line).getDrawnCircle(0).centerY, 0);
	}
}
