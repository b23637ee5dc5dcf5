/*
 * Shows valley and region areas fetched from the server in two grids and adds a tapped area to the
 * followed locations kept in cache files. preWidget finds the grids and reads the followed list
 * plus the saved valley and region selections. preParam binds one adapter to each area list, and
 * getAreaList shows a waiting dialog and requests the areas, whose handler refills both grids. A
 * tap that is not a fast double click, with fewer than five followed locations, goes to
 * addValleyToList or addRegionToList. There an id already selected just closes the screen;
 * otherwise the area is appended to the selection and the followed list, both files are saved, an
 * UpdataEvent is posted and the activity finishes.
 */
package com.zenvobex.epma.water.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.zenvobex.epma.water.R;
import com.zenvobex.epma.water.adapter.LocationWaterSurfaceAdapter;
import com.zenvobex.epma.water.bean.Area;
import com.zenvobex.epma.water.bean.UpdataEvent;
import com.zenvobex.epma.water.bean.WaterArea;
import com.zenvobex.epma.water.cache.Serial;
import com.zenvobex.epma.water.util.DataUtil;
import com.zenvobex.epma.water.util.Util;
import com.zenvobex.mobile.common.http.handler.SimpleObjectHttpResponseHandler;
import com.zenvobex.mobile.common.task.TaskResult;
import com.zenvobex.mobile.common.tools.ComDialogTools;
import com.zenvobex.mobile.common.tools.CommonTool;
import com.zenvobex.mobile.common.tools.StringTool;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 位置选择界面
 */
public class LocationWaterSurface extends BaseActivity {

	private Context mContext = this;
	private LocationWaterSurfaceAdapter adapterValleys;
	private LocationWaterSurfaceAdapter adapterRegions;
	/**
	 * The area lists bound to the two grids, filled from the server response.
	 */
	private ArrayList<Area> datasRegions = new ArrayList<>();
	private ArrayList<Area> datasValleys = new ArrayList<>();
	/**
	 * Followed locations read from LocationInfoList.ser; the five-location cap is checked against
	 * its size.
	 */
	private ArrayList<Area> datasLocations = new ArrayList<>();
	/**
	 * Saved selections read from file; they stay null when the read fails, and the add methods
	 * then start a new list.
	 */
	private ArrayList<Area> datasValleysSelect;
	private ArrayList<Area> datasRegionsSelect;
	private GridView gridViewValleys;
	private GridView gridViewRegions;
	/**
	 * Set while scanning for a duplicate id and reset before finishing, so each add call starts
	 * from false.
	 */
	private boolean isRegionAgain = false;
	private boolean isValleyAgain = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_water_surface);
		// Grids must be found before preParam binds adapters to them; the request goes out last,
		// once the adapters exist.
		preWidget();
		preParam();
		setListener();
		initBar();
		getAreaList();

	}

	private void setListener() {
		gridViewValleys.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Fast repeated taps are ignored so one area is not added twice.
				if (!Util.isFastDoubleClick()) {
					// The cap counts every followed location, whether or not a selection file
					// was read.
					if (datasLocations.size()>=5) {
						Toast.makeText(mContext, "关注的位置不能多于5个！ ", Toast.LENGTH_SHORT).show();
					} else {
						// The grid index selects from datasValleys, the list the valley grid
						// shows.
						addValleyToList(datasValleys.get(i));
					}
				}
			}
		});

		gridViewRegions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				if (!Util.isFastDoubleClick()) {
					if (datasLocations.size()>=5) {
						Toast.makeText(mContext, "关注的位置不能多于5个！ ", Toast.LENGTH_SHORT).show();
					} else {
						addRegionToList(datasRegions.get(i));
					}
				}
			}
		});
	}

	/**
	 * Example: selection [v1, v2] and tapping v2 sets the flag and just closes without saving;
	 * tapping v3 gives [v1, v2, v3], and a followed list of 3 grows to 4 with the event carrying
	 * index 3 and size 4.
	 */
	private void addValleyToList(Area area) {
		if (datasValleysSelect != null) {
			if (datasValleysSelect.size() != 0) {
				for (int i = 0; i < datasValleysSelect.size(); i++) {
					if (area.getId().equals(datasValleysSelect.get(i).getId())) {
						isValleyAgain = true;
					}
				}
				// The flag is cleared before closing so a later call does not see a stale
				// duplicate.
				if (isValleyAgain) {
					isValleyAgain = false;
					finish();
				} else {
					datasValleysSelect.add(area);
					datasLocations.add(area);
					Serial.saveAreaInfoList(mContext, "LocationInfoList.ser", datasLocations);
					Serial.saveAreaInfoList(mContext, "ValleyInfoList.ser", datasValleysSelect);
					// The index size - 1 is the position of the area just appended to the followed
					// list.
					EventBus.getDefault().post(new UpdataEvent(datasLocations.size() - 1, datasLocations.size(), true,area));
					finish();
				}
			} else {
				// An empty saved selection is replaced by a new list with just this area.
				datasValleysSelect = new ArrayList<>();
				datasValleysSelect.add(area);
				datasLocations.add(area);
				Serial.saveAreaInfoList(mContext, "LocationInfoList.ser", datasLocations);
				Serial.saveAreaInfoList(mContext, "ValleyInfoList.ser", datasValleysSelect);
				EventBus.getDefault().post(new UpdataEvent(datasLocations.size() - 1, datasLocations.size(), true,area));
				finish();
			}
		} else {
			datasValleysSelect = new ArrayList<>();
			datasValleysSelect.add(area);
			datasLocations.add(area);
			Serial.saveAreaInfoList(mContext, "LocationInfoList.ser", datasLocations);
			Serial.saveAreaInfoList(mContext, "ValleyInfoList.ser", datasValleysSelect);
			EventBus.getDefault().post(new UpdataEvent(datasLocations.size() - 1, datasLocations.size(), true,area));
			finish();
		}
	}
	
	/**
	 * Same steps as addValleyToList for the region grid, saving RegionInfoList.ser together with
	 * the followed list before the event is posted.
	 */
	private void addRegionToList(Area area) {
		if (datasRegionsSelect != null) {
			if (datasRegionsSelect.size() != 0) {
				for (int i = 0; i < datasRegionsSelect.size(); i++) {
					if (area.getId().equals(datasRegionsSelect.get(i).getId())) {
						isRegionAgain = true;
					}
				}
				if (isRegionAgain) {
					isRegionAgain = false;
					finish();
				} else {
					datasRegionsSelect.add(area);
					datasLocations.add(area);
					Serial.saveAreaInfoList(mContext, "RegionInfoList.ser", datasRegionsSelect);
					Serial.saveAreaInfoList(mContext, "LocationInfoList.ser", datasLocations);
					EventBus.getDefault().post(new UpdataEvent(datasLocations.size() - 1, datasLocations.size(), true,area));
					finish();
				}
			} else {
				datasRegionsSelect = new ArrayList<>();
				datasRegionsSelect.add(area);
				datasLocations.add(area);
				Serial.saveAreaInfoList(mContext, "RegionInfoList.ser", datasRegionsSelect);
				Serial.saveAreaInfoList(mContext, "LocationInfoList.ser", datasLocations);
				EventBus.getDefault().post(new UpdataEvent(datasLocations.size() - 1, datasLocations.size(), true,area));
				finish();
			}
		} else {
			datasRegionsSelect = new ArrayList<>();
			datasRegionsSelect.add(area);
			datasLocations.add(area);
			Serial.saveAreaInfoList(mContext, "LocationInfoList.ser", datasLocations);
			Serial.saveAreaInfoList(mContext, "RegionInfoList.ser", datasRegionsSelect);
			EventBus.getDefault().post(new UpdataEvent(datasLocations.size() - 1, datasLocations.size(), true,area));
			finish();
		}
	}

	private void initBar() {
		tvTitle.setText("位置选择");
		btnRight.setVisibility(View.INVISIBLE);

	}

	private void preParam() {

		// The adapters wrap these list objects, so the clear and addAll in the response handler
		// reach the grids through notifyDataSetChanged.
		adapterValleys = new LocationWaterSurfaceAdapter(mContext, getLayoutInflater(), datasValleys);
		gridViewValleys.setAdapter(adapterValleys);

		adapterRegions = new LocationWaterSurfaceAdapter(mContext, getLayoutInflater(), datasRegions);
		gridViewRegions.setAdapter(adapterRegions);
	}

	private void preWidget() {
		gridViewValleys = (GridView) findViewById(R.id.gridView_valleys_location);
		gridViewRegions = (GridView) findViewById(R.id.gridView_regions_location);
		
		try {
			datasLocations.clear();
			// A failed read skips this assignment and leaves the empty list created with the
			// field.
			datasLocations = Serial.readAreaInfoList(mContext, "LocationInfoList.ser");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			datasValleysSelect = Serial.readAreaInfoList(mContext, "ValleyInfoList.ser");		
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			datasRegionsSelect = Serial.readAreaInfoList(mContext, "RegionInfoList.ser");

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	SimpleObjectHttpResponseHandler<WaterArea> getAreaList = new SimpleObjectHttpResponseHandler<WaterArea>(
			WaterArea.class) {

		@Override
		protected void OnResult(TaskResult<WaterArea> mResult) {
			try {
				// Only code 1 counts as success; other codes show the server message when it is
				// not empty.
				if (mResult.getCode() == 1) {
					WaterArea waterArea = mResult.getData();
					if (waterArea != null) {
						// Each grid is cleared and refilled; with a saved selection, the list is
						// passed through DataUtil.copyAreaData together with that selection and
						// the result replaces the field.
						datasRegions.clear();
						if (!CommonTool.isEmptyList(waterArea.getRegions())) {
							datasRegions.addAll(waterArea.getRegions());
							if (!CommonTool.isEmptyList(datasRegionsSelect)) {
								datasRegions=DataUtil.copyAreaData(datasRegions, datasRegionsSelect);
							} 
						}
						// Notified even when the server sent no regions, so the grid shows the
						// cleared list.
						adapterRegions.notifyDataSetChanged();

						datasValleys.clear();
						if (!CommonTool.isEmptyList(waterArea.getValleys())) {
							datasValleys.addAll(waterArea.getValleys());
							if (!CommonTool.isEmptyList(datasValleysSelect)) {
								datasValleys=DataUtil.copyAreaData(datasValleys, datasValleysSelect);
							}
						}
						adapterValleys.notifyDataSetChanged();
					}
				} else {
					String errormsg = mResult.getErrorMsg();
					if (!StringTool.isEmpty(errormsg)) {
						showToastMsg(errormsg);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closes the dialog opened in getAreaList on every outcome, including exceptions.
				ComDialogTools.closeWaittingDialog();
			}
		}
	};

	/**
	 * 远程获取所有区域信息
	 */
	private void getAreaList() {
		// The waiting dialog opened here is closed in the handler's finally block.
		ComDialogTools.showWaittingDialog(mContext);
		fpiAsyncHttpClientService.getAreaList(getAreaList);
	}

}
