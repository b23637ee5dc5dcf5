package com.zenvobex.example;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvobex.host.Host;
import com.zenvobex.mobile.common.R;
import com.zenvobex.mobile.common.app.CommonIPPort;
import com.zenvobex.mobile.common.webview.ProgressWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EnvInfoTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		RuntimeEnvironment.getApplication();
		server = StubServer.start(0);
		CommonIPPort.BASE_SERVER = server.baseUrl();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void topItemsInCarouselListPagesAndItemOpensDetail() throws Exception {
		final ExampleEnvInfo page = Robolectric.setupActivity(ExampleEnvInfo.class);
		Host.waitFor(() -> page.findViewById(R.id.environment_info_listview) != null);
		final ListView list = (ListView) page.findViewById(R.id.environment_info_listview);
		ViewPager carousel = (ViewPager) page.findViewById(R.id.guidePages);
		assertEquals(2, carousel.getAdapter().getCount());
		assertEquals(3, list.getAdapter().getCount());

		page.findViewById(R.id.footer_layout).performClick();
		Host.waitFor(() -> list.getAdapter().getCount() == 5);
		assertEquals("2016年水环境质量公报", ((TextView) list.getAdapter().getView(4, null, list)
				.findViewById(R.id.title_environment_info_list_item)).getText().toString());

		page.onRefresh();
		Host.waitFor(() -> list.getAdapter().getCount() == 3);

		list.getAdapter().getView(0, null, list).findViewById(R.id.layout_environment_info_list_item).performClick();
		Intent intent = shadowOf(page).getNextStartedActivity();
		assertEquals("i3", intent.getStringExtra("ID"));
		ProgressWebView detail = Robolectric.buildActivity(ProgressWebView.class, intent).setup().get();
		assertEquals(server.baseUrl() + "/mobile/mobile/service/aqiSerachMessageDetail.do?id=i3",
				shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
