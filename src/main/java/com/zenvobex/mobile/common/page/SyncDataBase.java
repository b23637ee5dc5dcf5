/*
 * Synchronises local database tables with a server, one business type at a time, and shows each
 * type's progress in a list. Subclasses supply the type map and package in initParam and send the
 * three requests, and each reply lands in one of the handler fields, which moves the sync on. For
 * each type, the ids changed since its stored time stamp are fetched first. Then each row's full
 * data is fetched and stored in turn, and last all local ids are sent and the server's delete list
 * is applied. Static queue and flag fields hold the sync state across instances.
 */
package com.zenvobex.mobile.common.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.zenvobex.mobile.common.R;
import com.zenvobex.mobile.common.activity.CommonBaseActivity;
import com.zenvobex.mobile.common.db.BaseModelTool;
import com.zenvobex.mobile.common.db.DatabaseManager;
import com.zenvobex.mobile.common.http.handler.ArrayListHttpResponseHandler;
import com.zenvobex.mobile.common.http.handler.BaseAsyncHttpResponseHandler;
import com.zenvobex.mobile.common.page.adapter.SyncDataAdapter;
import com.zenvobex.mobile.common.task.TaskResult;
import com.zenvobex.mobile.common.tools.ComToastTools;
import com.zenvobex.mobile.common.vo.SyncConfig;
import com.zenvobex.mobile.common.vo.SyncModel;
import com.zenvobex.mobile.common.vo.SyncTimeStamp;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class SyncDataBase extends CommonBaseActivity implements SyncProgressCallback {

	/**
	 * Queued type codes, which syncList works through in order; the field is static, so every
	 * instance shares it.
	 */
	public static ArrayList<String> listSyncTypeCode = new ArrayList<String>();

	public static ArrayList<String> listSyncDone = new ArrayList<String>();
	/**
	 * True while a queue is being worked through, so a second click or callback does not start a
	 * parallel run.
	 */
	public static boolean isSyncIng = false;
	public static boolean isSelectAll = false;
	public static int index;
	public static String typeCode;
	Class<?> clazz;
	/**
	 * Percent of the current type's rows already stored, from 0 to 100.
	 */
	public static int syncRate;
	ListView listView;
	/**
	 * Maps each type code to its remark; it is never assigned here, so initParam must set it
	 * before preParam reads it.
	 */
	protected HashMap<String, String> hashMap;
	Button btnSync, btnClear;
	String rowId;
	/**
	 * Change time stamp of the row being fetched, saved as the type's stamp once that row is
	 * stored.
	 */
	Long lastChangeTimeStamp;
	DatabaseManager dbm;
	SyncDataAdapter listAdapter;
	String tableNameData;
	String tableRemark;
	String tableNameTimeStamp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sync_data_list);
		// initParam runs before preParam, because preParam needs the type map that initParam sets
		// up.
		initParam();
		initBar();
		initView();
		setBtnVisible(btnClear);
		preParam();
		setListener();
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.listView_sync_data_list);
		btnClear = (Button) findViewById(R.id.btn_clear);
	}

	private void preParam() {
		dbm = DatabaseManager.getInstance(mContext);

		try {
			listTimeStamp = dbm.queryData2List(
					BaseModelTool.getTableName(SyncTimeStamp.class),
					SyncTimeStamp.class, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		generalSyncConfig();
		mSyncDataAdapter = new SyncDataAdapter(mContext, getLayoutInflater(),
				arrayListConfig);
		// Only this adapter is attached to the list, and it gets this activity as its progress
		// callback.
		listAdapter = new SyncDataAdapter(mContext, getLayoutInflater(),
				arrayListConfig);
		listAdapter.setUpdateCallback(this);
		listView.setAdapter(listAdapter);
		tableNameTimeStamp = BaseModelTool.getTableName(SyncTimeStamp.class);
	}

	private void generalSyncConfig() {
		// One config entry is made per map entry, in the map's iteration order, which also fixes
		// the order of the list rows.
		Iterator<Map.Entry<String, String>> iter = hashMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			String key = entry.getKey();
			String val = entry.getValue();
			SyncConfig syncConfig = new SyncConfig(key, val);
			arrayListConfig.add(syncConfig);
		}
	}

	protected void initBar() {
		tvTitle.setText("数据同步");
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setBackgroundResource(R.drawable.btn_action_bar_confirm);
		btnRight.setEnabled(false);
		btnRight.setEnabled(true);
		btnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!isSelectAll) {
					isSelectAll = true;
					listAdapter.notifyDataSetChanged();
				}

				// Queues every type that is not already queued, so a repeated click adds no
				// duplicates.
				for (SyncConfig syncConfig : arrayListConfig) {
					if (!inSyncList(syncConfig.getCodeType())) {
						listSyncTypeCode.add(syncConfig.getCodeType());
					}
				}

				if (!isSyncIng) {
					isSyncIng = true;

					syncList();
				}
			}

		});
	}

	private boolean inSyncList(String typeCode) {
		for (String str : listSyncTypeCode) {
			if (str.equals(typeCode)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Starts the type at syncIndexList: it resolves the type's model class and table, picks its
	 * stored time stamp or a zero one, and asks for the ids changed since then. Once the index
	 * passes the queue size, the run ends.
	 */
	private void syncList() {
		syncCountList = listSyncTypeCode.size();
		isSyncIng = true;
		syncIndexRow = 0;
		if (syncIndexList < syncCountList) {
			syncRate = 0;
			typeCode = listSyncTypeCode.get(syncIndexList);
			try {
				// The class name is beanPackage plus the type code, so "com.x.vo." and "Foo" give
				// "com.x.vo.Foo"; each type code must therefore match a model class's simple name.
				clazz = Class.forName(beanPackage + typeCode);
				tableNameData = BaseModelTool.getTableName(clazz);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}


			SyncTimeStamp syncTimeStamp = getSyncTimeStamp();
			if (syncTimeStamp == null) {
				// A type without a stored time stamp starts from 0, so its first sync fetches every
				// row.
				syncTimeStamp = new SyncTimeStamp(tableNameTimeStamp, typeCode, 0L, hashMap.get(typeCode));
				listTimeStamp.add(syncTimeStamp);
			}
			if (syncTimeStamp != null) {
				tableRemark = syncTimeStamp.getRemark();
				synchGetChangedNodes("" + syncTimeStamp.getLastChangeTimeStamp(), typeCode);

			}
		} else {
			isSyncIng = false;
			// The queue is emptied so the next sync queues its types again from the start.
			listSyncTypeCode.clear();
			syncIndexList = 0;
			System.out.println("所有表同步完成");
		}

	}

	/**
	 * 获取到改变的Id集合
	 *
	 * @param typeCode
	 *            业务类型
	 * @param timeStamp
	 *            表对于的时间戳
	 */
	protected abstract void synchGetChangedNodes(String timeStamp,
			String typeCode);

	/**
	 * Reply to synchGetChangedNodes: code 1 starts the row-by-row fetch over the returned list,
	 * and any other code skips this type.
	 */
	protected ArrayListHttpResponseHandler<SyncModel> hanlderSynchGetChangedNodes = new ArrayListHttpResponseHandler<SyncModel>(
			SyncModel.class) {

		@Override
		protected void OnResult(TaskResult<List<SyncModel>> result) {

			try {
				if (result.getCode() == 1) {
					resArrayList = (ArrayList<SyncModel>) result.getData();
					syncCountRow = resArrayList.size();
					syncRowUpdate();
				} else {
					ComToastTools.ShowMsg(mContext, "当前没有获取到数据。", "s");
					// The queue goes on to the next table.
					syncIndexList++;
					syncList();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 增量更新，根据Id获取到对应的完整数据
	 * @param typeCode  业务类型
	 * @param id 需要更新的数据的id
	 */
	protected abstract void synchGetFullDtoMap(String typeCode, String id);

	/**
	 * Reply to synchGetFullDtoMap for the row rowId: the parsed object replaces any local row with
	 * that id, and then the next row is requested.
	 */
	protected BaseAsyncHttpResponseHandler hanlderSynchGetFullDtoMap = new BaseAsyncHttpResponseHandler() {

		@Override
		public void onFpiSuccess(String result) {
			Object object = gson.fromJson(result, clazz);
			dbm.deleteData(tableNameData, "id=?", new String[] { rowId });
			dbm.insertObject2Data(tableNameData, object);

			// The type's stamp is rewritten after every row, so a sync cut off midway resumes
			// after the last stored row.
			dbm.deleteData(tableNameTimeStamp, "typeCode=?",
					new String[] { typeCode });
			SyncTimeStamp syncTimeStamp = new SyncTimeStamp(tableNameTimeStamp,
					typeCode, lastChangeTimeStamp, tableRemark);
			dbm.insertObject2Data(tableNameTimeStamp, syncTimeStamp);
			syncIndexRow++;
			// Integer percent: for example, 3 of 8 rows stored gives 300 / 8 = 37.
			syncRate = (syncIndexRow * 100) / syncCountRow;
			for (int i = 0; i < arrayListConfig.size(); i++) {
				if (typeCode.equals(arrayListConfig.get(i).getCodeType())) {
					index = i;
					break;
				}
			}
			int firstVisiblePosition = listView.getFirstVisiblePosition();
			int lastVisiblePosition = listView.getLastVisiblePosition();
			// Only a visible row has a child view, and getChildAt counts from the first visible
			// one, so index 5 with first visible 3 is child 2.
			if (index >= firstVisiblePosition && index <= lastVisiblePosition) {
				View view = listView.getChildAt(index
						- firstVisiblePosition);
				if (view.getTag() instanceof SyncDataAdapter.ViewHolder) {
					SyncDataAdapter.ViewHolder vh = (SyncDataAdapter.ViewHolder) view.getTag();
					vh.pb.setProgress(syncRate);
				}
			}
			syncRowUpdate();
		}

		@Override
		public void onFpiFailure(Throwable throwable, String string) {
			// The table stops at its last stored row, whose time stamp the next sync starts from,
			// and the queue goes on to the next table.
			ComToastTools.ShowMsg(mContext, "当前没有获取到数据。", "s");
			syncIndexList++;
			syncList();
		}
	};

	/**
	 * Requests the full data of row syncIndexRow. Past the last row, it sends every local id of
	 * the table so the server can name the rows to delete.
	 */
	private void syncRowUpdate() {
		if (syncIndexRow < syncCountRow) {
			System.out.println("发起同步请求 syncIndex:" + syncIndexRow);
			SyncModel temp = resArrayList.get(syncIndexRow);
			rowId = temp.getId();
			lastChangeTimeStamp = Long.valueOf(temp.getLastChangeTimeStamp());
			synchGetFullDtoMap(typeCode, rowId);
		} else {
			System.out.println("当前表更新操作完成,进行删除操作");


				try {
					synchGetNeedDeleteNodes(typeCode,
							gson.toJson(dbm.queryTableIds(tableNameData, clazz,
									null, null)));
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
	}

	/**
	 * 根据当前typeCode获取相应的时间戳
	 */
	private SyncTimeStamp getSyncTimeStamp() {
		// Linear search by type code; it returns null when the type has no stored stamp.
		for (SyncTimeStamp stamp : listTimeStamp) {
			if (typeCode.equals(stamp.getTypeCode())) {
				return stamp;
			}
		}
		return null;
	}

	/**
	 * 删除变动的数据
	 *
	 * @param typeCode
	 *            当前业务类型
	 * @param ids
	 *            需要删除的数据的id
	 */
	protected abstract void synchGetNeedDeleteNodes(String typeCode, String ids);

	/**
	 * Reply to synchGetNeedDeleteNodes: each returned id is deleted from the current table, the
	 * type is marked done and the next queued type starts.
	 */
	protected ArrayListHttpResponseHandler<String> handlerSynchGetNeedDeleteNodes = new ArrayListHttpResponseHandler<String>(
			String.class) {

		@Override
		protected void OnResult(TaskResult<List<String>> result) {
			try {
				if (result.getCode() == 1) {
					ArrayList<String> res = (ArrayList<String>) result
							.getData();

					for (String id : res) {
						String id_delete[] = { id };
						dbm.deleteData(tableNameData, "id=?", id_delete);
					}
					// The queue moves to the next table after its deletes are applied, or after a
					// failed reply.
					syncIndexList++;
					listSyncDone.add(typeCode);
					syncList();
				} else {
					listSyncDone.add(typeCode);
					ComToastTools.ShowMsg(mContext, "当前没有获取到数据。", "s");
					syncIndexList++;
					syncList();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	SyncDataAdapter mSyncDataAdapter;
	/**
	 * Package prefix for model classes, used in syncList; it stays empty unless a subclass sets
	 * it.
	 */
	protected String beanPackage = "";
	private Context mContext = this;
	/**
	 * Position of the current type in listSyncTypeCode.
	 */
	int syncIndexList = 0;

	int syncCountList = 0;
	/**
	 * Position and count of rows in resArrayList for the current type.
	 */
	int syncIndexRow = 0;
	int syncCountRow = 0;
	ArrayList<SyncModel> resArrayList = null;

	List<SyncTimeStamp> listTimeStamp = null;
	Gson gson = new Gson();
	ArrayList<SyncConfig> arrayListConfig = new ArrayList<SyncConfig>();

	protected abstract void initParam();

	protected abstract void setBtnVisible(Button btnClear);

	@Override
	public void startProgress(SyncConfig syncConfig, int i) {
		index = i;
		String tempTypeCode = syncConfig.getCodeType();
		if (!inSyncList(tempTypeCode)) {
			listSyncTypeCode.add(tempTypeCode);
		}

		if (!isSyncIng) {

			syncList();
		}
	}

	private void setListener() {
		btnClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					// Resets every stored stamp to 0 in memory and in the table, so the next sync
					// fetches all rows again, and empties the queue and the done list.
					for (SyncTimeStamp syncTimeStamp : listTimeStamp) {
						dbm.deleteData(tableNameTimeStamp, "typeCode=?",
								new String[] {syncTimeStamp.getTypeCode()});
						syncTimeStamp.setLastChangeTimeStamp((long) 0);
						dbm.insertObject2Data(tableNameTimeStamp,
								syncTimeStamp);
					}
				listSyncTypeCode.clear();
				syncIndexList = 0;
				listSyncDone.clear();
				isSelectAll = false;
			}

		});
	}
}
