/*
 * Fills in SyncDataBase for two types, SiteNode and FactorNode, keyed by type code with display
 * names. initParam also gives each type a SyncTimeStamp row, inserting one with time 0 when none
 * exists. beanPackage is this class's name plus "$", so beanPackage plus "SiteNode" is the binary
 * name of the nested class below. The three sync hooks pass their arguments on to
 * FpiAsyncHttpClientService together with the inherited handlers.
 */
package com.zenvobex.example;

import android.widget.Button;

import com.zenvobex.epma.water.http.FpiAsyncHttpClientService;
import com.zenvobex.mobile.common.db.BaseModelTool;
import com.zenvobex.mobile.common.db.DatabaseManager;
import com.zenvobex.mobile.common.page.SyncDataBase;
import com.zenvobex.mobile.common.vo.SyncTimeStamp;

import java.util.HashMap;
import java.util.Map;

/**
 * 示例(调用方的数据同步页): 同步站点和因子两类数据, 每类第一次打开时记下时间戳0
 */
public class ExampleSyncData extends SyncDataBase {
	private final FpiAsyncHttpClientService service = new FpiAsyncHttpClientService();

	@Override
	protected void initParam() {
		hashMap = new HashMap<String, String>();
		hashMap.put("SiteNode", "监测站点");
		hashMap.put("FactorNode", "监测因子");
		beanPackage = ExampleSyncData.class.getName() + "$";
		DatabaseManager dbm = DatabaseManager.getInstance(this);
		String table = BaseModelTool.getTableName(SyncTimeStamp.class);
		for (Map.Entry<String, String> type : hashMap.entrySet()) {
			try {
				// An existing row is left untouched, so a stored time is never reset to 0 here;
				// the check runs every time initParam runs.
				if (dbm.queryData2List(table, SyncTimeStamp.class, "typeCode=?", new String[] { type.getKey() }).isEmpty()) {
					dbm.insertObject2Data(table, new SyncTimeStamp(table, type.getKey(), 0L, type.getValue()));
				}
			} catch (Exception e) {
				// A failing query or insert is printed, and the next type is still tried.
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void setBtnVisible(Button btnClear) {
	}

	@Override
	protected void synchGetChangedNodes(String timeStamp, String typeCode) {
		service.synchGetChangedNodes(timeStamp, typeCode, hanlderSynchGetChangedNodes);
	}

	@Override
	protected void synchGetFullDtoMap(String typeCode, String id) {
		service.synchGetFullDtoMap(typeCode, id, hanlderSynchGetFullDtoMap);
	}

	@Override
	protected void synchGetNeedDeleteNodes(String typeCode, String ids) {
		service.synchGetNeedDeleteNodes(typeCode, ids, handlerSynchGetNeedDeleteNodes);
	}

	/** 监测站点 */
	public static class SiteNode {
		String id;
		String name;
		String longitude;
		String latitude;
	}

	/** 监测因子 */
	public static class FactorNode {
		String id;
		String name;
		String unit;
	}
}
