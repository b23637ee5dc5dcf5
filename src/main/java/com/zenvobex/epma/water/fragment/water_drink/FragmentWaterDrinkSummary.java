/*
 * Fills a drinking-water summary card (update time, water type, chief pollutant, area and a type
 * image) from the WaterDrinking passed to updateView. onCreateView inflates the layout once and
 * caches it with its child views. updateView must therefore run only after the first onCreateView.
 */
package com.zenvobex.epma.water.fragment.water_drink;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvobex.epma.water.R;
import com.zenvobex.epma.water.bean.WaterDrinking;
import com.zenvobex.epma.water.fragment.BaseFragment;
import com.zenvobex.mobile.common.tools.StringTool;

/**
 * 饮用水概述
 * FragmentWaterDrinkSummary
 *
 */
public class FragmentWaterDrinkSummary extends BaseFragment {
	private View view;

	private TextView tvTime;
	private TextView tvType;
	private TextView tvChiefPollutant;
	private TextView tvArea;
	private ImageView ivType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		if (view == null) {
			initView(inflater, container);
		}
		// The cached view may still belong to an earlier container and must be detached before it
		// is returned for reuse.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	private void initView(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.fragment_water_drink_summary,
				container, false);
		tvTime=(TextView) view.findViewById(R.id.tv_update_time_drink_summary);
		tvType=(TextView) view.findViewById(R.id.tv_type_drink_summary);
		tvChiefPollutant=(TextView) view.findViewById(R.id.tv_chiefPollutant_drink_summary);
		tvArea=(TextView) view.findViewById(R.id.tv_area_drink_summary);
		ivType=(ImageView) view.findViewById(R.id.iv_type_drink_summary);
	}

	/**
	 * Each empty value clears its field instead of leaving the previous text, so a refresh never
	 * shows stale data. Only the pollutant line keeps its prefix, with "--" as the placeholder.
	 */
	public void updateView(WaterDrinking waterDrinking){
		if(!StringTool.isEmpty(waterDrinking.getTimeUpdate())){
			tvTime.setText(waterDrinking.getTimeUpdate()+" 发布");
		}else{
			tvTime.setText("");
		}
		if(!StringTool.isEmpty(waterDrinking.getType())){
			tvType.setText(waterDrinking.getType());
		}else{
			tvType.setText("");
		}
		if(!StringTool.isEmpty(waterDrinking.getChiefPollutant())){
			tvChiefPollutant.setText("主要污染物："+waterDrinking.getChiefPollutant());
		}else{
			tvChiefPollutant.setText("主要污染物：--");
		}
		if(!StringTool.isEmpty(waterDrinking.getArea())){
			tvArea.setText(waterDrinking.getArea());
		}else{
			tvArea.setText("");
		}
		// The image resource id is taken from the bean as is, with no fallback.
		ivType.setImageResource(waterDrinking.getSummaryImageResource());

	}

}
