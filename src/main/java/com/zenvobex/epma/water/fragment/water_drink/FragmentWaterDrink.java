/*
 * Drinking-water page made of three child fragments (summary, monitor, report) under one
 * pull-to-refresh scroll view. The view and the children are created once and kept. On the first
 * onActivityCreated the guide may open, then either the place search opens or data loads for
 * BaseApplication.currentDrinkArea. updateView posts the place's coordinates and hands the
 * WaterDrinking reply to all three children, and each pull refresh calls it again.
 */
package com.zenvobex.epma.water.fragment.water_drink;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvobex.epma.water.R;
import com.zenvobex.epma.water.activity.Guide_Drink;
import com.zenvobex.epma.water.activity.PoiSearchDrink;
import com.zenvobex.epma.water.app.BaseApplication;
import com.zenvobex.epma.water.bean.Location;
import com.zenvobex.epma.water.bean.WaterDrinking;
import com.zenvobex.epma.water.config.FpiPreferenceConfig;
import com.zenvobex.epma.water.fragment.BaseFragment;
import com.zenvobex.mobile.common.http.handler.SimpleObjectHttpResponseHandler;
import com.zenvobex.mobile.common.task.TaskResult;
import com.zenvobex.mobile.common.tools.StringTool;
import com.zenvobex.mobile.common.view.widget.XScrollView;

/**
 * 饮用水: 所选位置的概述、监测因子和月报, 下拉刷新
 */
public class FragmentWaterDrink extends BaseFragment implements XScrollView.IXScrollViewListener {
	private View viewmain;
	private XScrollView mScrollView;
	private TextView tvLocation;
	private FragmentWaterDrinkSummary summary;
	private FragmentWaterDrinkMonitor monitor;
	private FragmentWaterDrinkReport report;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is cached, so the scroll view's listener, content and the title click
		// are set up only once.
		if (viewmain == null) {
			viewmain = inflater.inflate(R.layout.fragment_water_drink, container, false);
			mScrollView = (XScrollView) viewmain.findViewById(R.id.pull_refresh_water_drink);
			mScrollView.setPullRefreshEnable(true);
			mScrollView.setPullLoadEnable(false);
			mScrollView.setIXScrollViewListener(this);
			mScrollView.setView(inflater.inflate(R.layout.content_drink, container, false));
			tvLocation = (TextView) viewmain.findViewById(R.id.tv_location_water_search);
			viewmain.findViewById(R.id.layout_title_water_drink).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openPoiSearch();
				}
			});
		}
		// The cached view may still sit in an old container; it is detached first, because a view
		// that has a parent cannot be added to another.
		ViewGroup parent = (ViewGroup) viewmain.getParent();
		if (parent != null) {
			parent.removeView(viewmain);
		}
		return viewmain;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// summary doubles as the created-once flag, so the children, the guide and the search
		// check run only on the first call.
		if (summary == null) {
			summary = new FragmentWaterDrinkSummary();
			monitor = new FragmentWaterDrinkMonitor();
			report = new FragmentWaterDrinkReport();
			getChildFragmentManager().beginTransaction().add(R.id.FragmentWaterDrinkSummary, summary)
					.add(R.id.FragmentWaterDrinkMonitor, monitor).add(R.id.FragmentWaterDrinkReport, report).commit();
			// Runs the transaction now, so the children are attached at once rather than at some
			// later point.
			getChildFragmentManager().executePendingTransactions();
			guideDrink();
			if (BaseApplication.currentDrinkArea == null) {
				// With no place chosen yet, the search opens; its result goes to the activity with
				// request code 1, not to this fragment.
				openPoiSearch();
			} else {
				updateView();
			}
		}
	}

	private void guideDrink() {
		// The guide shows only once: the flag is cleared in memory and saved to the config, so it
		// stays off on the next launch.
		if (BaseApplication.isFirstDrink) {
			startActivity(new Intent(getActivity(), Guide_Drink.class));
			BaseApplication.isFirstDrink = false;
			BaseApplication.getApplication().getCurrentConfig().setBoolean(FpiPreferenceConfig.ITEM_FIRST_DRINK, false);
		}
	}

	private void openPoiSearch() {
		getActivity().startActivityForResult(new Intent(getActivity(), PoiSearchDrink.class), 1);
	}

	/**
	 * 显示所选位置并重新获取其饮用水数据
	 */
	public void updateView() {
		Location area = BaseApplication.currentDrinkArea;
		if (area == null) {
			return;
		}
		tvLocation.setText(StringTool.isEmpty(area.getName()) ? area.getGeoDescription() : area.getName());
		fpiAsyncHttpClientService.searchAreaData(area.getLongitude(), area.getLatitude(), searchAreaDataHandler);
	}

	private SimpleObjectHttpResponseHandler<WaterDrinking> searchAreaDataHandler = new SimpleObjectHttpResponseHandler<WaterDrinking>(
			WaterDrinking.class) {
		@Override
		protected void OnResult(TaskResult<WaterDrinking> result) {
			try {
				// A code other than 1 with an empty error message changes nothing on screen.
				if (result.getCode() == 1) {
					// All three children get the same WaterDrinking object; if one throws, the
					// error is printed and the children after it are skipped.
					summary.updateView(result.getData());
					monitor.updateView(result.getData());
					report.updateView(result.getData());
				} else if (!StringTool.isEmpty(result.getErrorMsg())) {
					showToastMsg(result.getErrorMsg());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The refresh indicator stops whatever the outcome, including exceptions thrown by
				// the children.
				mScrollView.stopRefresh();
			}
		}
	};

	@Override
	public void onRefresh() {
		updateView();
	}

	@Override
	public void onLoadMore() {
	}
}
