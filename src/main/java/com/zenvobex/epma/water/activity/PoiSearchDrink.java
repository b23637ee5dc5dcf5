/*
 * Lets the user pick a drinking-water area in one of two ways: type a keyword and choose a Baidu
 * POI search result within cityName, or tap the location row to use the device's current position.
 * Either choice is stored in BaseApplication.currentDrinkArea, saved through Serial under
 * "drinkArea", and returned as result code 0 before the screen closes. The current position is
 * fetched on a background thread and handed to mHandler as message 1. isJustShowLocation decides
 * whether that message only fills the location label or also selects the position and closes the
 * screen. Search results arrive in onGetPoiResult, which refills datas, the list the adapter
 * reads.
 */
package com.zenvobex.epma.water.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.zenvobex.epma.water.R;
import com.zenvobex.epma.water.adapter.PoiSearchAdapter;
import com.zenvobex.epma.water.app.BaseApplication;
import com.zenvobex.epma.water.bean.Location;
import com.zenvobex.epma.water.service.LocationService;
import com.zenvobex.mobile.common.cache.Serial;
import com.zenvobex.mobile.common.tools.ComDialogTools;
import com.zenvobex.mobile.common.tools.StringTool;

import java.util.ArrayList;

public class PoiSearchDrink extends BaseActivity implements OnGetPoiSearchResultListener {
	private Context mContext = this;
	private LinearLayout layoutLocation;
	private TextView tvLocation;
	private EditText etKey;
	private ListView mListView;
	private PoiSearch mPoiSearch = null;
	private String key;
	private String cityName = "杭州";
	/**
	 * The adapter holds this same list, so it is changed in place and then notifyDataSetChanged is
	 * called; it is never replaced.
	 */
	private ArrayList<PoiInfo> datas = new ArrayList<PoiInfo>();
	private PoiSearchAdapter poiSeachAdapter;
	private LocationService locationService;
	/**
	 * True when the position is fetched on opening only to fill the label. False after the user
	 * taps the location row, so the handler then adopts the position and closes the screen.
	 */
	boolean isJustShowLocation;
	private Location locationCurrent;
	/**
	 * Created during activity construction on the main thread, so handleMessage runs there and may
	 * update views with positions from the worker thread.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ComDialogTools.closeWaittingDialog();
				if (msg.obj != null) {
					Location temp = (Location) msg.obj;
					// getCurrentLocation always sets the location flag before sending, so a
					// delivered position fills the label.
					if (temp != null && temp.isLocation()) {
						if (!StringTool.isEmpty(temp.getGeoDescription())) {
							tvLocation.setText(temp.getGeoDescription());
							tvLocation.setTextColor(getResources().getColor(R.color.com_black_color));
						} else {
							tvLocation.setText("");
						}
					}

					// Only a user tap on the location row gets here; the position becomes the
					// chosen area.
					if (!isJustShowLocation) {
						locationCurrent = temp;
						BaseApplication.currentDrinkArea = locationCurrent;
						Intent intent = new Intent();
						// finish() does not end this method, so the Serial save after it still
						// runs.
						setResult(0, intent);
						finish();
						// 保存--->以后打开自动读取
						Serial.saveObject("drinkArea", BaseApplication.currentDrinkArea);
					}
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poisearch_drink);
		initBar();
		preWidget();
		preParam();
		setListener();
	}

	private void initBar() {
		tvTitle.setText("地区搜索");
		btnRight.setVisibility(View.INVISIBLE);
	}

	private void setListener() {
		// 点击获取当前所在位置
		layoutLocation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the flag so the next message 1 adopts the position and closes the screen.
				isJustShowLocation = false;
				if (locationCurrent == null) {
					getCurrentLocation();
				} else {
					// If the held area already has a located position, the screen closes and
					// currentDrinkArea stays as it was; otherwise a new position is fetched.
					if (!locationCurrent.isLocation()) {
						getCurrentLocation();
					} else {
						finish();
					}
				}
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list has no header view, so position indexes datas directly.
				PoiInfo poiInfo = datas.get(position);
				Location location = new Location();
				location.setName(poiInfo.name);
				location.setGeoDescription(poiInfo.address);
				LatLng temp = poiInfo.location;
				// Coordinates are stored as strings by appending "", so a latitude of 30.25
				// becomes "30.25".
				location.setLatitude(temp.latitude + "");
				location.setLongitude(temp.longitude + "");

				BaseApplication.currentDrinkArea = location;
				Intent intent = new Intent();
				setResult(0, intent);
				finish();
				// 保存--->以后打开自动读取
				Serial.saveObject("drinkArea", BaseApplication.currentDrinkArea);
			}
		});

		etKey.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				key = etKey.getText().toString();
				if (!StringTool.isEmpty(key)) {
					// Each edit starts a new city search for page 0 only; matches come back later
					// in onGetPoiResult.
					mPoiSearch.searchInCity((new PoiCitySearchOption()).city(cityName).keyword(key).pageNum(0));
				} else {
					// An empty field clears the list at once and sends no search.
					datas.clear();
					poiSeachAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void preWidget() {
		etKey = (EditText) findViewById(R.id.et_key_poisearch);
		mListView = (ListView) findViewById(R.id.listView_poisearch);
		layoutLocation = (LinearLayout) findViewById(R.id.layout_location_poisearch_drink);
		tvLocation = (TextView) findViewById(R.id.tv_location_poisearch_drink);
	}

	private void preParam() {
		// Released in onDestroy; the listener must be set before any search runs.
		mPoiSearch = PoiSearch.newInstance();
		locationService = new LocationService(mContext);
		mPoiSearch.setOnGetPoiSearchResultListener(this);
		poiSeachAdapter = new PoiSearchAdapter(mContext, getLayoutInflater(), datas);
		mListView.setAdapter(poiSeachAdapter);
		// On opening, a stored area that has a location flag is shown in blue. If there is no
		// stored area, or it has no location, a position is fetched only to fill the label.
		if (BaseApplication.currentDrinkArea != null) {
			locationCurrent = BaseApplication.currentDrinkArea;
			if (locationCurrent.isLocation()) {
				if (!StringTool.isEmpty(locationCurrent.getGeoDescription())) {
					tvLocation.setText(locationCurrent.getGeoDescription());
					tvLocation.setTextColor(getResources().getColor(R.color.tv_option_blue));
				} else {
					tvLocation.setText("");
				}
			} else {
				isJustShowLocation = true;
				getCurrentLocation();
			}
		} else {
			isJustShowLocation = true;
			getCurrentLocation();
		}

	}

	@Override
	protected void onDestroy() {
		mPoiSearch.destroy();
		super.onDestroy();
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// A null or not-found result shows a toast and leaves the current list as it is.
		if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			Toast.makeText(this, "未找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			datas.clear();
			// Checking key again means a result that arrives after the field has been emptied
			// leaves the list empty instead of bringing back old matches.
			if (!StringTool.isEmpty(key) && result.getAllPoi() != null) {
				datas.addAll(result.getAllPoi());
			}
			poiSeachAdapter.notifyDataSetChanged();
		} else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {

			// 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
			String strInfo = "在";
			// For suggested cities A and B this builds "在A,B,找到结果", with the trailing comma kept.
			for (CityInfo cityInfo : result.getSuggestCityList()) {
				strInfo += cityInfo.city;
				strInfo += ",";
			}
			strInfo += "找到结果";
			Toast.makeText(PoiSearchDrink.this, strInfo, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(PoiSearchDrink.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(PoiSearchDrink.this, result.getName() + ": " + result.getAddress(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 获取当前来自哪里？ 解析坐标，反向地址 在异步里面操作
	 */
	private void getCurrentLocation() {
		// getLocation runs on a new thread. Its result is passed to mHandler with what = 1,
		// because only the main thread may touch the views.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 获取经纬度
				Location temp = locationService.getLocation();
				temp.setLocation(true);
				Message msg = mHandler.obtainMessage();
				msg.obj = temp;
				msg.what = 1;
				mHandler.sendMessage(msg);
			}
		}).start();

	}
}
