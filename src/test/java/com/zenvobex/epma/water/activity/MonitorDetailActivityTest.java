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

import com.zenvobex.epma.water.R;
import com.zenvobex.epma.water.bean.CommonValue;
import com.zenvobex.epma.water.bean.MonitorBase;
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

	@Test
	public void showsSiteFactorsAndChartThatReloadsPerFactorAndDays() throws Exception {
		MonitorBase monitor = new MonitorBase();
		monitor.setId("s1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonitorDetailActivity.class).putExtra("monitorBase", monitor);
		Activity activity = Robolectric.buildActivity(MonitorDetailActivity.class, intent).setup().get();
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

		// The chart shows the first factor's 7 days (the last is the grid's value), a point per value
		// inside its class band (Ⅰ: 0..2 mg/L, the lowest of six bands), over the six colour bands.
		final AQIHistoryLineView line = activity.findViewById(R.id.historyLine_view);
		final List<CommonValue> week = line.getmDatas();
		assertEquals(7, week.size());
		assertEquals("高锰酸盐指数", text(root, R.id.tv_factor_1_chart));
		assertEquals(week.get(6).getValue(), value.getText().toString());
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
		assertEquals("2", bands.getDrawnTextEvent(5).text);

		activity.findViewById(R.id.tv_factor_2_chart).performClick();
		Host.waitFor(() -> line.getmDatas() != week);
		assertEquals(7, line.getmDatas().size());
		assertEquals(line.getmDatas().get(6).getValue(), text(grid.getAdapter().getView(1, null, grid), R.id.tv_value_monitor_detail_item));

		activity.findViewById(R.id.tv_date_2_chart).performClick();
		Host.waitFor(() -> line.getmDatas().size() == 30);
	}
}
