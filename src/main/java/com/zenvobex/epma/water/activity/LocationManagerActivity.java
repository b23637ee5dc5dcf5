/*
 * Lets the user review the followed locations loaded from serialized cache files and remove them
 * by swiping. onCreate reads the followed, valley and region lists from their files, builds the
 * swipe list over a copy of the followed list, sets up swiping and attaches the listeners. On a
 * dismiss, the entry is dropped from the shown list and the followed list, and entries with the
 * same id are dropped from the valley and region lists. A RemoveDataEvent is then posted over
 * EventBus and all three files are rewritten. When the followed list is empty or unreadable, or
 * the add row is tapped, control moves to the LocationWaterSurface selection screen.
 */
package com.zenvobex.epma.water.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvobex.epma.water.R;
import com.zenvobex.epma.water.adapter.LocationManagerSwipeListViewAdapter;
import com.zenvobex.epma.water.bean.Area;
import com.zenvobex.epma.water.bean.RemoveDataEvent;
import com.zenvobex.epma.water.cache.Serial;
import com.zenvobex.mobile.common.tools.DensityUtil;
import com.zenvobex.mobile.common.view.widget.BaseSwipeListViewListener;
import com.zenvobex.mobile.common.view.widget.SwipeListView;

import de.greenrobot.event.EventBus;

import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * 位置管理界面
 */
public class LocationManagerActivity extends BaseActivity {
	private ImageView ivCityAdd;
	private TextView cityAdd;
	private Context mContext=this;
	private SwipeListView swipeListView;
	private LocationManagerSwipeListViewAdapter mLocationManagerSwipeListViewAdapter;
	private boolean isFromSetting;
	/**
	 * Backs the adapter and is filled from mLocationDatas in preParam, so both lists hold the same
	 * Area objects in the same order and onDismiss indexes them with the same position.
	 */
	private ArrayList<Area> mAreaArrayList=new ArrayList<Area>();
	/**
	 * Mirror of LocationInfoList.ser; the valley and region lists below mirror ValleyInfoList.ser
	 * and RegionInfoList.ser and are written back after every removal.
	 */
	ArrayList<Area> mLocationDatas=new ArrayList<Area>();
	ArrayList<Area> regions=new ArrayList<Area>();
	ArrayList<Area> valleys=new ArrayList<Area>();
	private View view_divider1;
	private View view_divider2;
	private RelativeLayout mLayoutAdd;
	/**
	 * Set by the first swipe dismiss, so the back handling only considers leaving for the
	 * selection screen after something was removed.
	 */
	private boolean isRemoveLocation=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// preParam must run before initView, because the adapter wraps mAreaArrayList and the
		// divider check reads mLocationDatas; swipeListReload needs swipeListView, which initView
		// finds.
		setContentView(R.layout.water_location_manager);
		preParam();
		initBar();
		initView();
		setListener();
		swipeListReload();
	}
	
	private void initBar() {
		tvTitle.setText("位置管理");
		btnLeft.setBackgroundResource(R.drawable.arrow_left);
		btnRight.setVisibility(View.INVISIBLE);
		btnLeft.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// After a removal, leaving with no followed location left opens the selection
				// screen instead of just closing.
				if (isRemoveLocation) {
					setLocationPager(0);
					if (mLocationDatas.size()==0) {
						gotoActivityAndFinsh(mContext, LocationWaterSurface.class);
					}else {
						finish();
						
					}
				}else {
					finish();
				}
			}
		});
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
		if (isRemoveLocation) {
			setLocationPager(0);
			if (mLocationDatas.size()==0) {
				gotoActivityAndFinsh(mContext, LocationWaterSurface.class);
			}
		}
		super.onBackPressed();
	}

	private void setLocationPager(int i) {
		
		
	}

	private void swipeListReload() {
		// Rows swipe only to the left and reveal their back view; the 265 dp offset is converted
		// to pixels for the screen density, and a long press also opens a row.
		swipeListView.setSwipeMode(SwipeListView.SWIPE_MODE_LEFT);
		swipeListView.setSwipeActionLeft(SwipeListView.SWIPE_ACTION_REVEAL); 
		swipeListView.setOffsetLeft(DensityUtil.dip2px( 265f)); 
		swipeListView.setSwipeOpenOnLongPress(true); 
		
	}

	private void preParam() {
		try {
			mLocationDatas.clear();
			// The field is replaced by the reader's result, so it may be null afterwards, which
			// initView checks; the clear above only empties the old instance.
			mLocationDatas=Serial.readAreaInfoList(mContext, "LocationInfoList.ser");
			if (mLocationDatas!=null&&mLocationDatas.size()!=0) {
				for (Area area : mLocationDatas) {
					Log.i("dagagaga获取缓存中的数据为", area.getName());
					mAreaArrayList.add(area);
				}
			}else {
				// A null or empty followed list means nothing to manage, so the user is sent to
				// the selection screen.
				gotoActivityAndFinsh(mContext, LocationWaterSurface.class);
				
			}
		} catch (FileNotFoundException e) {
			// A missing cache file is treated the same as an empty followed list.
			gotoActivityAndFinsh(mContext, LocationWaterSurface.class);
		}catch (Exception e) {
			e.printStackTrace();
		}
		// Valley and region files are read independently; a missing or unreadable file leaves that
		// list empty instead of stopping the screen.
		valleys.clear();
		try {
			ArrayList<Area> mlist = Serial.readAreaInfoList(mContext, "ValleyInfoList.ser");
			if (mlist != null) {
				valleys.addAll(mlist);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		regions.clear();
		try {
			ArrayList<Area> areas = Serial.readAreaInfoList(mContext, "RegionInfoList.ser");
			if (areas != null) {
				regions.addAll(areas);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initView() {	
		mLayoutAdd=(RelativeLayout) findViewById(R.id.layout_loction_manager_sys_setting);
		swipeListView=(SwipeListView) findViewById(R.id.swipelist);
		view_divider1=findViewById(R.id.divider1_city_manager);
		view_divider2=findViewById(R.id.divider2_city_manager);
		// The adapter shows mAreaArrayList, so removing from that list and calling
		// notifyDataSetChanged updates the rows.
		mLocationManagerSwipeListViewAdapter=new LocationManagerSwipeListViewAdapter(mContext, swipeListView, mAreaArrayList);
		swipeListView.setAdapter(mLocationManagerSwipeListViewAdapter);		
		// Dividers are hidden when no location is followed and shown otherwise; a null list leaves
		// them as laid out.
		if (mLocationDatas!=null) {
			if (mLocationDatas.size()==0) {
				view_divider1.setVisibility(View.GONE);
				view_divider2.setVisibility(View.GONE);
			}else {
				view_divider1.setVisibility(View.VISIBLE);
				view_divider2.setVisibility(View.VISIBLE);
			}
		}
	}
	

	private void setListener() {
		swipeListView.setSwipeListViewListener(new BaseSwipeListViewListener() {  
            @Override  
            public void onOpened(int position, boolean toRight) {  
            }  
  
            @Override  
            public void onClosed(int position, boolean fromRight) {  
            }  
  
            @Override  
            public void onListChanged() {  
            }  
  
            @Override  
            public void onMove(int position, float x) {  
            }  
  
            @Override  
            public void onStartOpen(int position, int action, boolean right) {  
            }  
  
            @Override  
            public void onStartClose(int position, boolean right) {  
            }  
  
            @Override  
            public void onClickFrontView(int position) {  
            }  
  
            @Override  
            public void onClickBackView(int position) {  
            	Log.d("swipe", String.format("onClickBackView %d", position));  
                // Tapping the revealed back view closes that row with an animation.
                swipeListView.closeAnimate(position);// when you touch  
                                                        // back view,it  
                                                        // will close  
            }  
  
            @Override  
            public void onDismiss(int[] reverseSortedPositions) {
            	// Example: followed [A, B, C] with B dismissed at position 1 drops B from the
            	// shown list, removes valley and region entries whose id equals B's, leaves [A,
            	// C], then posts (1, 2, B) and saves.
            	isRemoveLocation=true;
            	for (int position : reverseSortedPositions) {
            		// Captured before removal so the posted event can carry the removed area.
            		Area area = mAreaArrayList.get(position);
					mAreaArrayList.remove(position);//List上的显示
					
					if (valleys!=null) {
						for (int i = 0; i < valleys.size(); i++) {
							  // Compares with mLocationDatas at the same position, which still
							  // holds the dismissed area here; that is why mLocationDatas is
							  // shortened only after both loops.
							  if (valleys.get(i).getId().equals(mLocationDatas.get(position).getId())) {
							    valleys.remove(i);
							 }
						}
					}
					
					if (regions!=null) {
						for (int i = 0; i < regions.size(); i++) {
							  if (regions.get(i).getId().equals(mLocationDatas.get(position).getId())) {
							    regions.remove(i);
							 }
						}
					}
					mLocationDatas.remove(position);
					if (mLocationDatas.size()==0) {
						// Removing the last followed location leaves for the selection screen, yet
						// the divider update and the save below still run.
						gotoActivityAndFinsh(mContext, LocationWaterSurface.class);
					}
					if (mLocationDatas!=null) {
						if (mLocationDatas.size()==0) {
							view_divider1.setVisibility(View.GONE);
							view_divider2.setVisibility(View.GONE);
						}else {
							view_divider1.setVisibility(View.VISIBLE);
							view_divider2.setVisibility(View.VISIBLE);
						}
					}
					// Sends the removed position, the remaining count and the area, and saves once
					// for each dismissed position.
					updateLocationInfoList(position,mLocationDatas.size(),area);
            	}
            	// Refreshes the list once after all positions are processed.
            	mLocationManagerSwipeListViewAdapter.notifyDataSetChanged();          
            }  
        });  
		
		mLayoutAdd.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// The add row opens the selection screen and closes this one.
				Intent intent=new Intent(mContext,LocationWaterSurface.class);
				mContext.startActivity(intent);
				finish();
				
			}
		});
	}
	private void updateLocationInfoList(int position, int size,Area area) {
		// Subscribers learn of the removal first; then all three cache files are overwritten with
		// the current in-memory lists.
		EventBus.getDefault().post(new RemoveDataEvent(position, size,area));
		Serial.saveAreaInfoList(mContext, "LocationInfoList.ser", mLocationDatas);
		Serial.saveAreaInfoList(mContext, "ValleyInfoList.ser", valleys);
		Serial.saveAreaInfoList(mContext, "RegionInfoList.ser", regions);
	}
	}
