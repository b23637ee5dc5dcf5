/*
 * Drives the example sync page under Robolectric against a stub server that is started anew for
 * each test, then checks what the sync wrote into the local tables through DatabaseManager. setUp
 * empties the site, factor and time stamp tables and then starts the server through Host, and
 * tearDown stops it. Each test opens a page with sync(), which taps the action bar button and
 * polls SyncDataBase.isSyncIng until it turns false, so assertions run only after every type is
 * done. Two page subclasses change the run: NoTimeStamps erases stored stamps during initParam,
 * and ServerChanging alters server data between the requests of one sync.
 */
package com.zenvobex.example;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zenvobex.host.Host;
import com.zenvobex.mobile.common.R;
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

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SyncDataTest {
	/**
	 * Static so that ServerChanging, a page Robolectric builds with no test instance at hand, can
	 * reach the running server.
	 */
	private static StubServer server;
	private DatabaseManager dbm;

	@Before
	public void setUp() throws Exception {
		dbm = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
		// Every test starts with empty site, factor and time stamp tables, so the counts and
		// stamps it asserts come only from its own syncs.
		for (String table : new String[] { "SiteNode", "FactorNode", "beard_sys_timestamp" }) {
			dbm.deleteData(table, null, null);
		}
		// Started after the tables are cleared, and Host.startServer also resets the event bus and
		// points the app's base URL at this server.
		server = Host.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void syncStoresChangesDeletesAndClearStartsOver() throws Exception {
		// The first sync stores three sites and two factors and records the server's time stamp
		// for SiteNode.
		sync();
		List<ExampleSyncData.SiteNode> sites = dbm.queryData2List("SiteNode", ExampleSyncData.SiteNode.class, null, null);
		assertEquals(3, sites.size());
		assertEquals(2, dbm.queryData2List("FactorNode", ExampleSyncData.FactorNode.class, null, null).size());
		assertEquals(Long.valueOf(1488499200000L), timeStamp("SiteNode"));

		// A change and a delete made on the server both reach the local site table on the next
		// sync.
		server.changeNode("SiteNode", "s2", "name", "柳岸新站");
		server.deleteNode("SiteNode", "s3");
		Activity page = sync();
		assertEquals("柳岸新站", dbm.queryData2List("SiteNode", ExampleSyncData.SiteNode.class, "id=?",
				new String[] { "s2" }).get(0).name);
		assertEquals(0, dbm.queryTableIds("SiteNode", ExampleSyncData.SiteNode.class, "id=?", new String[] { "s3" }).size());

		// s1 is removed only locally, and the clear button then sets the SiteNode stamp to 0,
		// after which the next sync brings s1 back.
		dbm.deleteData("SiteNode", "id=?", new String[] { "s1" });
		page.findViewById(R.id.btn_clear).performClick();
		assertEquals(Long.valueOf(0L), timeStamp("SiteNode"));
		sync();
		assertEquals(1, dbm.queryTableIds("SiteNode", ExampleSyncData.SiteNode.class, "id=?", new String[] { "s1" }).size());
	}

	@Test
	public void syncAgainOnTheSamePageAndClearDuringASync() throws Exception {
		Activity page = sync();
		server.changeNode("SiteNode", "s2", "name", "柳岸新站");
		tapSync(page);
		assertEquals("柳岸新站", dbm.queryData2List("SiteNode", ExampleSyncData.SiteNode.class, "id=?",
				new String[] { "s2" }).get(0).name);

		// A sync is started and clear is tapped while it may still be running, so the test only
		// needs that sync to end within waitFor's ten seconds.
		page.getActionBar().getCustomView().findViewById(R.id.btn_actionbar_right_common).performClick();
		page.findViewById(R.id.btn_clear).performClick();
		Host.waitFor(() -> !SyncDataBase.isSyncIng);
	}

	@Test
	public void firstSyncOfATypeWithoutATimeStampFetchesEveryRow() throws Exception {
		// With no SiteNode stamp stored, the sync still stores all three sites and then records a
		// stamp.
		sync(NoTimeStamps.class);
		assertEquals(3, dbm.queryTableIds("SiteNode", ExampleSyncData.SiteNode.class, null, null).size());
		assertEquals(Long.valueOf(1488499200000L), timeStamp("SiteNode"));
	}

	@Test
	public void failedRepliesEndTheirTableAndTheSyncGoesOn() throws Exception {
		// s2 is gone when its row is asked for; the factor type is gone when its deletes are asked for
		sync(ServerChanging.class);
		// The failed s2 reply ends the site table, so only s1 is kept, while the failed delete
		// request leaves FactorNode's two rows in place.
		assertEquals(1, dbm.queryTableIds("SiteNode", ExampleSyncData.SiteNode.class, null, null).size());
		assertEquals(2, dbm.queryTableIds("FactorNode", ExampleSyncData.FactorNode.class, null, null).size());

		// the sites go on from s1, and the factor type's changes fail
		sync();
		// The ids are compared in order, and s2 is gone from the server by now.
		assertEquals(Arrays.asList("s1", "s3"), dbm.queryTableIds("SiteNode", ExampleSyncData.SiteNode.class, null, null));
	}

	/** A calling app that stores no time stamps. */
	public static class NoTimeStamps extends ExampleSyncData {
		@Override
		protected void initParam() {
			super.initParam();
			// Runs after the base initParam, so any stamps it stored are gone before the page
			// syncs.
			DatabaseManager.getInstance(this).deleteData("beard_sys_timestamp", null, null);
		}
	}

	/** The server changes between the requests of a sync. */
	public static class ServerChanging extends ExampleSyncData {
		@Override
		protected void synchGetFullDtoMap(String typeCode, String id) {
			// Only s2 is deleted, just before the base request for it, so the server is asked for
			// a node it no longer has.
			if (id.equals("s2")) {
				server.deleteNode(typeCode, id);
			}
			super.synchGetFullDtoMap(typeCode, id);
		}

		@Override
		protected void synchGetNeedDeleteNodes(String typeCode, String ids) {
			// Drops the type's whole entry from the server's nodes before the base request, so
			// that request fails.
			server.data().getAsJsonObject("nodes").remove(typeCode);
			super.synchGetNeedDeleteNodes(typeCode, ids);
		}
	}

	/** Opens the sync page, taps the action bar's sync button and waits until every type is done. */
	private Activity sync() throws Exception {
		return sync(ExampleSyncData.class);
	}

	/**
	 * setupActivity runs create, start and resume, so the action bar's custom view exists before
	 * tapSync looks it up.
	 */
	private Activity sync(Class<? extends ExampleSyncData> pageClass) throws Exception {
		Activity page = Robolectric.setupActivity(pageClass);
		tapSync(page);
		return page;
	}

	private void tapSync(Activity page) throws Exception {
		page.getActionBar().getCustomView().findViewById(R.id.btn_actionbar_right_common).performClick();
		// isSyncIng is a static flag, and waitFor keeps the main looper running so the server
		// replies are delivered while the test waits.
		Host.waitFor(() -> !SyncDataBase.isSyncIng);
	}

	/**
	 * Reads the first stamp row stored for the type, and get(0) throws if there is none.
	 */
	private Long timeStamp(String typeCode) throws Exception {
		return dbm.queryData2List("beard_sys_timestamp", SyncTimeStamp.class, "typeCode=?", new String[] { typeCode })
				.get(0).getLastChangeTimeStamp();
	}
}
