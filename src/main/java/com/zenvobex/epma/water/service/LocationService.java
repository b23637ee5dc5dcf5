/*
 * Fetches the device position through the location client and turns coordinates into an address
 * through the geocoder, both feeding one shared Location object. getLocation clears that object's
 * address, starts the client, and polls it every 500 ms for up to 10 rounds (about 5 s). Meanwhile
 * MyLocationListenner stores the fix, stops the client and requests a reverse geocode, whose
 * callback fills in the address, city, district and province. getLocationName skips the fix and
 * geocodes a given point directly. destroyLocation releases both clients, and the constructor is
 * the only place they are created.
 */
package com.zenvobex.epma.water.service;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zenvobex.epma.water.bean.Location;
import com.zenvobex.mobile.common.log.FpiLogger;
import com.zenvobex.mobile.common.tools.StringTool;

public class LocationService implements OnGetGeoCoderResultListener {
	/**
	 * Registered with the client in the constructor, so every fix arrives in onReceiveLocation
	 * below.
	 */
	public MyLocationListenner myListener= new MyLocationListenner();
	Context mContext;
	LocationClient mLocClient;
	/**
	 * Coordinates of the most recent fix, also copied as strings into location.
	 */
	private double lantitude;
	private double longtitude;
	GeoCoder mSearch = null;// 搜索模块，也可去掉地图模块独立使用
	/**
	 * The single result object shared by both lookups and the geocoder callback; callers receive
	 * this same instance each time, not a copy.
	 */
	Location location;
	public LocationService(Context mContext) {
		this.mContext = mContext;
		mLocClient = new LocationClient(this.mContext);
		
		mLocClient.registerLocationListener(myListener);
		
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Requests a fix every 1000 ms while started; the listener stops the client after the
		// first one.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		
		// 初始化地图搜索模块，注册事件监听
		mSearch = GeoCoder.newInstance();
		// Reverse geocode results for both getLocation and getLocationName come back through
		// onGetReverseGeoCodeResult on this object.
		mSearch.setOnGetGeoCodeResultListener(this);
		location=new Location("","","");
	}
	
	/**
	 * 启动定位并等待地址结果（最多约5秒）
	 * @return 当前位置
	 */
	public Location getLocation(){
		//如果定位不进行，必须生成一个对象，防止报错
		if (location==null) {
			location=new Location("","","");
		}
		// Clearing the old address makes the loop below wait for a fresh result instead of
		// returning the previous one at once.
		if (location.getGeoDescription().length()!=0) {
			location.setGeoDescription("");
		}
		int count=0;
		// Ends as soon as a geocode callback writes an address or the failure message, or after 10
		// polls; a successful result with an empty address leaves the description empty, so the
		// full 10 rounds run.
		while (location.getGeoDescription().length()==0&&count!=10) {
			count++;
			try {
				// Called every round: if the listener already stopped the client but no address
				// has arrived yet, this starts it again, which can trigger another fix and another
				// lookup.
				mLocClient.start();
				Thread.sleep(500);
			} catch (InterruptedException e) {
				// Restores the interrupt flag and stops waiting, returning whatever the object
				// holds so far.
				Thread.currentThread().interrupt();
				break;
			} catch (Exception e) {}
		}
		FpiLogger.d("Debug","getGeoDescription:"+location.getGeoDescription());
		return location;
	}
	public Location getLocationName(LatLng mCenterLatLng){
		//如果定位不进行，必须生成一个对象，防止报错
		if (location==null) {
			location=new Location("","","");
		}
		if (location.getGeoDescription().length()!=0) {
			location.setGeoDescription("");
		}
		// Latitude and longitude on location are not updated on this path; only the address fields
		// change when the result arrives.
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(mCenterLatLng));
		int count=0;
		while (location.getGeoDescription().length()==0&&count!=10) {
			count++;
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				break;
			} catch (Exception e) {}
		}
		return location;
	}
	
	/**
	 * 销毁
	 */
	public void destroyLocation() {
		// Only a started client is stopped, since the listener may already have stopped it after a
		// fix.
		if (mLocClient.isStarted()) {
			mLocClient.stop();
		}
		mSearch.destroy();
	}

	

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			// A non-empty message is written here so that a waiting poll loop ends instead of
			// running out its 10 rounds.
			location.setGeoDescription("抱歉，未能找到结果");
		} else {
			
			// Each field is overwritten only when the result supplies a non-empty value, so empty
			// parts keep whatever an earlier lookup stored.
			if (!StringTool.isEmpty(result.getAddress())) {
				location.setGeoDescription(result.getAddress());
			}
			if (!StringTool.isEmpty(result.getAddressDetail().city)) {
				location.setCity(result.getAddressDetail().city);
			}
			if (!StringTool.isEmpty(result.getAddressDetail().district)) {
				location.setDistrict(result.getAddressDetail().district);
			}
			if (!StringTool.isEmpty(result.getAddressDetail().province)) {
				location.setProvince(result.getAddressDetail().province);
			}
		}
	}
	
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		
	}



	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				lantitude = location.getLatitude();
				longtitude = location.getLongitude();
				// The parameter named location shadows the outer field, so the outer instance is
				// reached explicitly here.
				LocationService.this.location.setLatitude(String.valueOf(lantitude));
				LocationService.this.location.setLongitude(String.valueOf(longtitude));
				// Stopping after the first fix keeps the 1000 ms scan from issuing a new geocode
				// request every second.
				if (mLocClient.isStarted()) {
					mLocClient.stop();
				}
								
				LatLng ptCenter = new LatLng(lantitude, longtitude);
				mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
				
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}	


}
