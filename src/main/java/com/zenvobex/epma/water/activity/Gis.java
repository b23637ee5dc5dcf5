/*
 * Shows the monitoring points passed in the "datas" intent extra as markers on a Baidu map,
 * picking each marker icon and popup background by the point's level. Markers are built on a
 * worker thread and handed to mHandler as message 2, which adds them on the main thread. The
 * location button fetches the device position on another worker thread and sends it back as
 * message 1, which adds a marker and recenters the map. Tapping a marker shows a popup whose point
 * is kept in BaseApplication.mShareObj, so tapping the popup opens PublicMonitorDetailActivity for
 * it; tapping the map hides the popup.
 */
package com.zenvobex.epma.water.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.zenvobex.epma.water.R;
import com.zenvobex.epma.water.app.BaseApplication;
import com.zenvobex.epma.water.bean.Location;
import com.zenvobex.epma.water.bean.MonitorBase;
import com.zenvobex.epma.water.service.LocationService;
import com.zenvobex.mobile.common.tools.ComDialogTools;
import com.zenvobex.mobile.common.tools.DensityUtil;
import com.zenvobex.mobile.common.tools.StringTool;

import java.util.ArrayList;

/**
 * gis地图
 */
public class Gis extends BaseActivity {
	private Context mContext = this;
	private BaiduMap mBaiduMap;
	private MapView mMapView;
	private ImageButton btnGisLocation;
	private OverlayOptions overlayOptionsCurrent;
	// 当前定位
	private MapStatusUpdate msuCurrent;
	private LatLng latLngCurrent;
	double latitude;
	double longitude;
	private InfoWindow mInfoWindow;
	private LocationService locationService;
	private Location location;
	/**
	 * Zoom applied first in preParam, then set to 10 there and to 12 after a location fix.
	 */
	float currentZoom = 5.5f;
	private BitmapDescriptor icon_geo;
	private BitmapDescriptor icon_geonormal;
	/**
	 * One icon per level, chosen by getBitmapDescriptor; bitmapDescriptor0 is the fallback for any
	 * other level.
	 */
	BitmapDescriptor bitmapDescriptor1 = BitmapDescriptorFactory.fromResource(R.drawable.icon_water_week_1);
	BitmapDescriptor bitmapDescriptor2 = BitmapDescriptorFactory.fromResource(R.drawable.icon_water_week_2);
	BitmapDescriptor bitmapDescriptor3 = BitmapDescriptorFactory.fromResource(R.drawable.icon_water_week_3);
	BitmapDescriptor bitmapDescriptor4 = BitmapDescriptorFactory.fromResource(R.drawable.icon_water_week_4);
	BitmapDescriptor bitmapDescriptor5 = BitmapDescriptorFactory.fromResource(R.drawable.icon_water_week_5);
	BitmapDescriptor bitmapDescriptor6 = BitmapDescriptorFactory.fromResource(R.drawable.icon_water_week_6);
	BitmapDescriptor bitmapDescriptor0 = BitmapDescriptorFactory.fromResource(R.drawable.icon_water_week_0);
	
	/***
	 * 监测点数据
	 */
	ArrayList<MonitorBase> datas = new ArrayList<MonitorBase>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gis);
		// Order matters: preWidget finds the map view that preParam takes the map from, and
		// preParam sets mBaiduMap, which setListener uses. initBar relies on the action bar that
		// setContentView built.
		preWidget();
		preParam();
		setListener();
		initBar();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mMapView!=null){
			// Releases the Baidu map view together with the activity.
			mMapView.onDestroy();
			mMapView=null;
		}
		if(mBaiduMap!=null){
			mBaiduMap=null;
		}
		bitmapDescriptor1 = null;
		bitmapDescriptor2 = null;
		bitmapDescriptor3 = null;
		bitmapDescriptor4 = null;
		bitmapDescriptor5 = null;
		bitmapDescriptor0 =null;
	}

	/**
	 * 设置监听器
	 */
	private void setListener() {
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				Bundle bundle = marker.getExtraInfo();
				// The info window is built for every tapped marker but shown only if the marker
				// has extras, which only markers from generalOverlay carry. Returning true
				// consumes the click.
				mInfoWindow = generalInfoWindow(marker);
				if (bundle != null) {
					mBaiduMap.showInfoWindow(mInfoWindow);
				}
				return true;
			}
		});
		
		// 设置地图单击监听
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public boolean onMapPoiClick(MapPoi poi) {
				return false;
			}

			@Override
			public void onMapClick(LatLng latLng) {
				// A tap on the map closes the open popup.
				mBaiduMap.hideInfoWindow();
			}
		});
		
		btnGisLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The waiting dialog is closed in mHandler when the location result arrives as
				// message 1.
				ComDialogTools.showWaittingDialog(mContext);
				getCurrentLocation();
			}
		});
		
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			/**
			 * 手势操作地图，设置地图状态等操作导致地图状态开始改变。
			 * 
			 * @param mapStatus
			 *            地图状态改变开始时的地图状态
			 */
			@Override
			public void onMapStatusChangeStart(MapStatus mapStatus) {
				
			}

			/**
			 * 地图状态变化中
			 * 
			 * @param mapStatus
			 *            当前地图状态
			 */
			@Override
			public void onMapStatusChange(MapStatus mapStatus) {
				float zoom = mapStatus.zoom;
				Log.i("变化之中的zoom", zoom + "");
			}

			/**
			 * 地图状态改变结束
			 * 
			 * @param mapStatus
			 *            地图状态改变结束后的地图状态
			 */
			@Override
			public void onMapStatusChangeFinish(MapStatus mapStatus) {
				float zoom = mapStatus.zoom;
				Log.i("变化之hou的zoom", zoom + "");
			}
		});
	};
	
	private void initBar(){
		tvTitle.setText("电子地图");
		btnRight.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 控件预处理
	 */
	private void preWidget() {
		mMapView = (MapView) findViewById(R.id.bmapView_gis);
		mMapView.getChildCount();
		btnGisLocation = (ImageButton) findViewById(R.id.btn_gis_location_gis);
	}

	/**
	 * 参数预处理
	 */
	private void preParam() {
		if(getIntent()!=null){
			// datas must be present in the intent: a missing extra gives null here, and the loop
			// in generalOverlay cannot iterate null.
			datas = (ArrayList<MonitorBase>) getIntent().getSerializableExtra("datas");
		}
		locationService = new LocationService(mContext);
		mBaiduMap = mMapView.getMap();
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(currentZoom);
		mBaiduMap.setMapStatus(msu);
		icon_geonormal = BitmapDescriptorFactory.fromResource(R.drawable.icon_geonormal);
		icon_geo = BitmapDescriptorFactory.fromResource(R.drawable.icon_geo);
		
		// Fixed starting center. Zoom 10 is applied first and then the center, and clear removes
		// any overlays before the markers are added.
		LatLng latLngTemp = new LatLng(28.330000,106.200000);
		MapStatusUpdate msuTemp = MapStatusUpdateFactory.newLatLng(latLngTemp);
		MapStatusUpdate msuZoom = MapStatusUpdateFactory.zoomTo(10.0f);
		if (mBaiduMap != null) {
			currentZoom = 10;
			mBaiduMap.clear();
			mBaiduMap.setMapStatus(msuZoom);
			mBaiduMap.setMapStatus(msuTemp);
			// Markers arrive asynchronously through message 2, so the map shows before they
			// appear.
			generalOverlay(datas);
		}
	}

	/**
	 * 生成覆盖物
	 * @param aqiBaseList
	 */
	private void generalOverlay(final ArrayList<MonitorBase> aqiBaseList){
		new Thread(){
			@Override
			public void run() {
				ArrayList<OverlayOptions> mList = new ArrayList<OverlayOptions>();
				// Points with an empty latitude or longitude are skipped. Other values must parse
				// as doubles, or Double.valueOf throws on the worker thread and no message is
				// sent.
				for (MonitorBase monitorBase : aqiBaseList) {
					if (!StringTool.isEmpty(monitorBase.getLatitude())&& !StringTool.isEmpty(monitorBase.getLongitude())) {
						LatLng latLng = new LatLng(Double.valueOf(monitorBase.getLatitude()),Double.valueOf(monitorBase.getLongitude()));
						// 构建 Marker 选项
						Bundle bundle = new Bundle();
						// The point travels in the marker's extras under "monitorBase", which
						// generalInfoWindow reads back.
						bundle.putSerializable("monitorBase", monitorBase);
						OverlayOptions overlayOptions = new MarkerOptions().position(latLng).icon(getBitmapDescriptor(monitorBase.getLevel())).extraInfo(bundle);
						// 加入待添加到地图的列表
						mList.add(overlayOptions);
					}
				}
				// The map is touched only on the main thread: the list goes to mHandler, which
				// adds each option there.
				Message msg = mHandler.obtainMessage();
				msg.what = 2;
				msg.obj = mList;
				mHandler.sendMessage(msg);
				super.run();
			}
		}.start();
	}
	
	/**
	 * 根据等级获取相应图片
	 * @param level
	 * @return
	 */
	public BitmapDescriptor getBitmapDescriptor(String level){
		// Compares level against six fixed strings in order; null or any other value falls through
		// to bitmapDescriptor0. gisBg uses the same strings to pick backgrounds.
		return "\u2160".equals(level)?
				bitmapDescriptor1:
			"\u2161".equals(level)?
				bitmapDescriptor2:"\u2162".equals(level)?
				bitmapDescriptor3:"\u2163".equals(level)?
				bitmapDescriptor4:"\u2164".equals(level)?
				bitmapDescriptor5:"\u52a3\u2164".equals(level)?
				bitmapDescriptor6:bitmapDescriptor0;
	}
	
	/**
	 * Bitmap of the popup last built; it is recycled before a new one replaces it.
	 */
	private BitmapDescriptor bdInfoWindow ; 
	/**
	 * 自定义InfoWindow
	 * 
	 * @param marker
	 * @return
	 */
	private  InfoWindow generalInfoWindow(Marker marker) {
		LatLng ll = marker.getPosition();
		// Moves the anchor 18 dp up on screen and converts it back to map coordinates, so the
		// popup sits above the marker; that is why the y offset passed to InfoWindow is 0.
		Point p = mBaiduMap.getProjection().toScreenLocation(ll);
		p.y -= DensityUtil.dip2px(18);
		LatLng llInfo = mBaiduMap.getProjection().fromScreenLocation(p);
		LayoutInflater factory = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = factory.inflate(R.layout.gis_info_window, null);
		LinearLayout  lsyout = (LinearLayout) popupView.findViewById(R.id.layout_aqi_gis_info_window);
		TextView tvLevel = (TextView) popupView.findViewById(R.id.tv_level_gis_info_window);
		TextView tvName	= (TextView) popupView.findViewById(R.id.tv_name_gis_info_window);
		Bundle bundle = marker.getExtraInfo();
		if (bundle != null) {
			MonitorBase monitorBase = (MonitorBase) bundle.getSerializable("monitorBase");
			// Stored app-wide so the popup click listener below can open the point; it is set even
			// when the bundle holds no point.
			BaseApplication.mShareObj = monitorBase;
			if (monitorBase != null) {
				if(!StringTool.isEmpty(monitorBase.getLevel())){
					tvLevel.setText(""+monitorBase.getLevel());
				}else{
					tvLevel.setText("");
				}
				if(!StringTool.isEmpty(monitorBase.getName())){
					tvName.setText(""+monitorBase.getName());
				}else{
					tvName.setText("");
				}
				lsyout.setBackgroundResource(gisBg(monitorBase.getLevel()));
			}
		}
		InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
			@Override
			public void onInfoWindowClick() {
				// Reads the shared object rather than this marker's bundle, so it opens whichever
				// point was stored last.
				MonitorBase monitorBase = (MonitorBase) BaseApplication.mShareObj;
				Intent intent = new Intent();
				intent.setClass(mContext, PublicMonitorDetailActivity.class);
				intent.putExtra("monitorBase", monitorBase);
				mContext.startActivity(intent);
				if(mBaiduMap!=null){
					mBaiduMap.hideInfoWindow();
				}
			}
		};
		// Only the latest popup bitmap is kept; the previous one is recycled first.
		if(bdInfoWindow!=null){
			bdInfoWindow.recycle();
		}
		bdInfoWindow = BitmapDescriptorFactory.fromView(popupView);
		mInfoWindow = new InfoWindow(bdInfoWindow, llInfo,0, listener);
		return mInfoWindow;
	}

	/**
	 * 返回等级对应相应背景
	 * @param level
	 * @return
	 */
	private int gisBg(String level){
		// Same ordered string checks as getBitmapDescriptor; unmatched or null levels use
		// border_gis_value0.
		return "\u2160".equals(level)?
			R.drawable.border_gis_value1:"\u2161".equals(level)?
				R.drawable.border_gis_value2:"\u2162".equals(level)?
				R.drawable.border_gis_value3:"\u2163".equals(level)?
				R.drawable.border_gis_value4:"\u2164".equals(level)?
				R.drawable.border_gis_value5:"\u52a3\u2164".equals(level)?
				R.drawable.border_gis_value6:R.drawable.border_gis_value0;
	}

	/**
	 * 定位当前位置
	 */
	private void getCurrentLocation() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Blocking call kept off the main thread; the result, which may be null, goes back
				// as message 1.
				location = locationService.getLocation();
				Message msg = mHandler.obtainMessage();
				msg.what = 1;
				msg.obj = location;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * handler
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ComDialogTools.closeWaittingDialog();
				// A null location or an empty coordinate only closes the dialog. An empty
				// coordinate returns before super.handleMessage is reached.
				Location location = (Location) msg.obj;
				if (location != null) {
					MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(12f);
					if (!StringTool.isEmpty(location.getLatitude())) {
						latitude = Double.valueOf(location.getLatitude());
					} else {
						return;
					}
					if (!StringTool.isEmpty(location.getLongitude())) {
						longitude = Double.valueOf(location.getLongitude());
					} else {
						return;
					}
					latLngCurrent = new LatLng(latitude, longitude);
					msuCurrent = MapStatusUpdateFactory.newLatLng(latLngCurrent);
					overlayOptionsCurrent = new MarkerOptions().position(latLngCurrent).icon(icon_geo);
					if (mBaiduMap != null) {
						// The zoom to 12 is applied before centering on the fix, and each fix adds
						// another icon_geo marker.
						currentZoom = 12;
						mBaiduMap.addOverlay(overlayOptionsCurrent);
						mBaiduMap.setMapStatus(msu);
						mBaiduMap.setMapStatus(msuCurrent);
					}
				}
				break;
			case 2:
				if (mBaiduMap != null) {
					// Carries the options built by generalOverlay; the waiting dialog is closed
					// whether or not the map still exists.
					ArrayList<OverlayOptions> mList = (ArrayList<OverlayOptions>) msg.obj;
					for(OverlayOptions overlay : mList){
						mBaiduMap.addOverlay(overlay);
					}
				}
				ComDialogTools.closeWaittingDialog();
				break;
			}
			super.handleMessage(msg);
		}
	};

}
