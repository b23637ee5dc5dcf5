/*
 * Exercises the environment info page: a list paged by its footer, pull-to-refresh, a carousel of
 * the items the server marks isTop, opening an item's detail page, and the carousel stopping once
 * the page is destroyed. Every load is asynchronous, so each step polls with Host.waitFor before
 * asserting. top() edits the server's data between refreshes to show how the carousel and list
 * follow the flags.
 */
package com.zenvobex.example;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.zenvobex.host.Host;
import com.zenvobex.mobile.common.app.CommonIPPort;
import com.zenvobex.mobile.common.R;
import com.zenvobex.mobile.common.webview.ProgressWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EnvInfoTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void topItemsInCarouselListPagesAndItemOpensDetail() throws Exception {
		final ExampleEnvInfo page = Robolectric.setupActivity(ExampleEnvInfo.class);
		// The list view is only present once the first load has built it, so nothing is looked up
		// before then.
		Host.waitFor(() -> page.findViewById(R.id.environment_info_listview) != null);
		final ListView list = (ListView) page.findViewById(R.id.environment_info_listview);
		ViewPager carousel = (ViewPager) page.findViewById(R.id.guidePages);
		// The data's top items fill the carousel and stay out of the list: 2 carousel pages, 3
		// list rows.
		assertEquals(2, carousel.getAdapter().getCount());
		assertEquals(3, list.getAdapter().getCount());

		page.findViewById(R.id.footer_layout).performClick();
		// The footer fetches the next page and appends it, taking the list from 3 to 5.
		Host.waitFor(() -> list.getAdapter().getCount() == 5);
		assertEquals("2016年水环境质量公报", ((TextView) list.getAdapter().getView(4, null, list)
				.findViewById(R.id.title_environment_info_list_item)).getText().toString());

		page.onRefresh();
		// A refresh goes back to the first page only, so the count drops back to 3.
		Host.waitFor(() -> list.getAdapter().getCount() == 3);

		list.getAdapter().getView(0, null, list).findViewById(R.id.layout_environment_info_list_item).performClick();
		Intent intent = shadowOf(page).getNextStartedActivity();
		// The first list row is i3, because the top items i1 and i2 are shown in the carousel
		// instead.
		assertEquals("i3", intent.getStringExtra("ID"));
		ProgressWebView detail = Robolectric.buildActivity(ProgressWebView.class, intent).setup().get();
		// The detail page is a ProgressWebView loading the detail address for the item's ID.
		assertEquals(server.baseUrl() + "/mobile/mobile/service/aqiSerachMessageDetail.do?id=i3",
				shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());

		// a failed request stops the footer's loading
		CommonIPPort.BASE_SERVER = "http://127.0.0.1:1";
		page.findViewById(R.id.footer_layout).performClick();
		// Port 1 on loopback refuses the connection, and the footer's progress bar must still be
		// hidden afterwards.
		Host.waitFor(() -> page.findViewById(R.id.footer_progressbar).getVisibility() == View.GONE);
	}

	@Test
	public void carouselFollowsTheTopItemsOfARefresh() throws Exception {
		// Unflagged before the page opens, so the first load has no top items and the carousel
		// frame stays hidden.
		top("i1", false);
		top("i2", false);
		final ExampleEnvInfo page = Robolectric.setupActivity(ExampleEnvInfo.class);
		Host.waitFor(() -> page.findViewById(R.id.environment_info_listview) != null);
		final ListView list = (ListView) page.findViewById(R.id.environment_info_listview);
		View frame = page.findViewById(R.id.framelayout_environment_info);
		assertEquals(View.GONE, frame.getVisibility());

		top("i1", true);
		top("i2", true);
		page.onRefresh();
		// With both flagged again the list keeps the 3 other items and the carousel shows 2 pages.
		Host.waitFor(() -> list.getAdapter().getCount() == 3);
		ViewPager carousel = (ViewPager) page.findViewById(R.id.guidePages);
		assertEquals(View.VISIBLE, frame.getVisibility());
		assertEquals(2, carousel.getAdapter().getCount());

		top("i1", false);
		page.onRefresh();
		// i1 moves back to the list (3 + 1 = 4) and the carousel keeps only i2.
		Host.waitFor(() -> list.getAdapter().getCount() == 4);
		assertEquals(1, carousel.getAdapter().getCount());
		TextView title = (TextView) carousel.getChildAt(0).findViewById(R.id.textView1);
		assertEquals("饮用水水源地水质保持达标", title.getText().toString().trim());
		title.performClick();
		// Tapping a carousel title opens that item's detail, here i2.
		assertEquals("i2", shadowOf(page).getNextStartedActivity().getStringExtra("ID"));

		top("i2", false);
		page.onRefresh();
		Host.waitFor(() -> list.getAdapter().getCount() == 5);
		// With no top items all 5 go to the list and the frame is hidden again.
		assertEquals(View.GONE, frame.getVisibility());
	}

	@Test
	public void carouselStopsWithThePage() throws Exception {
		ActivityController<ExampleEnvInfo> page = Robolectric.buildActivity(ExampleEnvInfo.class).setup();
		Host.waitFor(() -> page.get().findViewById(R.id.guidePages) != null);
		ViewPager carousel = (ViewPager) page.get().findViewById(R.id.guidePages);
		page.pause().stop().destroy();
		// Five seconds of main-looper time pass after destroy; the carousel staying on page 0
		// shows that nothing still advances it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(0, carousel.getCurrentItem());
	}

	/**
	 * Sets isTop on every item with the given id in the server's live data; the page only sees it
	 * on its next request.
	 */
	private void top(String id, boolean isTop) {
		for (JsonElement item : server.data().getAsJsonArray("information")) {
			if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
				item.getAsJsonObject().addProperty("isTop", isTop);
			}
		}
	}
}
