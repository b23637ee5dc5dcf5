/*
 * Grid of factors for the drinking-water page. The grid adapter reads this fragment's own datas
 * list, which updateView refills from a WaterDrinking reply. The view and the adapter are built
 * once and reused. updateView needs onCreateView to have run first, because adapter is null before
 * that.
 */
package com.zenvobex.epma.water.fragment.water_drink;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvobex.epma.water.R;
import com.zenvobex.epma.water.adapter.MonitorDrinkAdapter;
import com.zenvobex.epma.water.bean.Factor;
import com.zenvobex.epma.water.bean.WaterDrinking;
import com.zenvobex.epma.water.fragment.BaseFragment;
import com.zenvobex.mobile.common.tools.CommonTool;
import com.zenvobex.mobile.common.view.widget.MyGridView;

import java.util.ArrayList;

/**
 * 饮用水监测因子
 */
public class FragmentWaterDrinkMonitor extends BaseFragment {
	private View view;
	private final ArrayList<Factor> datas = new ArrayList<Factor>();
	private MonitorDrinkAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_water_drink_monitor, container, false);
			adapter = new MonitorDrinkAdapter(getActivity(), inflater, datas);
			MyGridView grid = (MyGridView) view.findViewById(R.id.gridView_water_drink_monitor);
			grid.setAdapter(adapter);
			// the grid takes no focus, so the scroll view stays at the page's top
			grid.setFocusable(false);
		}
		// The cached view is detached from any old parent before it is returned again.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	public void updateView(WaterDrinking waterDrinking) {
		datas.clear();
		// An empty monitors list leaves the grid empty rather than keeping the old factors, since
		// datas is cleared first.
		if (!CommonTool.isEmptyList(waterDrinking.getMonitors())) {
			datas.addAll(waterDrinking.getMonitors());
		}
		adapter.notifyDataSetChanged();
	}
}
