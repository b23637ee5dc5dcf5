package com.zenvobex.example;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zenvobex.host.Host;
import com.zenvobex.mobile.common.R;
import com.zenvobex.mobile.common.app.CommonIPPort;
import com.zenvobex.mobile.common.db.DatabaseManager;
import com.zenvobex.mobile.common.page.SyncDataBase;
import com.zenvobex.mobile.common.vo.SyncTimeStamp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SyncDataTest {
	private StubServer server;
	private DatabaseManager dbm;

	@Before
	public void setUp() throws Exception {
		dbm = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
		server = StubServer.start(0);
		CommonIPPort.BASE_SERVER = server.baseUrl();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void syncStoresChangesDeletesAndClearStartsOver() throws Exception {
		sync();
		List<ExampleSyncData.SiteNode> sites = dbm.queryData2List("SiteNode", ExampleSyncData.SiteNode.class, null, null);
		assertEquals(3, sites.size());
		assertEquals(2, dbm.queryData2List("FactorNode", ExampleSyncData.FactorNode.class, null, null).size());
		assertEquals(Long.valueOf(1488499200000L), timeStamp("SiteNode"));

		server.changeNode("SiteNode", "s2", "name", "柳岸新站");
		server.deleteNode("SiteNode", "s3");
		Activity page = sync();
		assertEquals("柳岸新站", dbm.queryData2List("SiteNode", ExampleSyncData.SiteNode.class, "id=?",
				new String[] { "s2" }).get(0).name);
		assertEquals(0, dbm.queryTableIds("SiteNode", ExampleSyncData.SiteNode.class, "id=?", new String[] { "s3" }).size());

		dbm.deleteData("SiteNode", "id=?", new String[] { "s1" });
		page.findViewById(R.id.btn_clear).performClick();
		assertEquals(Long.valueOf(0L), timeStamp("SiteNode"));
		sync();
		assertEquals(1, dbm.queryTableIds("SiteNode", ExampleSyncData.SiteNode.class, "id=?", new String[] { "s1" }).size());
	}

	/** Opens the sync page, taps the action bar's sync button and waits until every type is done. */
	private Activity sync() throws Exception {
		Activity page = Robolectric.setupActivity(ExampleSyncData.class);
		page.getActionBar().getCustomView().findViewById(R.id.btn_actionbar_right_common).performClick();
		Host.waitFor(() -> !SyncDataBase.isSyncIng);
		return page;
	}

	private Long timeStamp(String typeCode) throws Exception {
		return dbm.queryData2List("beard_sys_timestamp", SyncTimeStamp.class, "typeCode=?", new String[] { typeCode })
				.get(0).getLastChangeTimeStamp();
	}
}
