/*
 * Lists weekly water monitoring reports, one row per MonitorWeekReport, with its name, area, main
 * polluter and a level icon. getView reuses rows through the Holder tag, and setData rewrites
 * every shown view on each bind. The icon resource comes from the report's own
 * getMonitorImageResource, not from the adapter method of the same name.
 */
package com.zenvobex.epma.water.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvobex.epma.water.R;
import com.zenvobex.epma.water.bean.MonitorWeekReport;
import com.zenvobex.mobile.common.tools.StringTool;

import java.util.ArrayList;

public class PublicWeekReportAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<MonitorWeekReport> datas;

	public PublicWeekReportAdapter(Context mContext,ArrayList<MonitorWeekReport> datas) {
		super();
		this.mContext = mContext;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder mHolder;
		if (convertView == null) {
			mHolder = new Holder();
			// Inflated without a parent, so layout parameters on the layout's root are not
			// applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_water_public_week_item, null);
			mHolder.mName = (TextView) convertView.findViewById(R.id.water_name);
			mHolder.water_adress = (TextView) convertView.findViewById(R.id.water_adress);
			mHolder.tv_main_fome = (TextView) convertView.findViewById(R.id.water_pop);
			mHolder.mTvwaterLevel=(TextView)convertView.findViewById(R.id.tv_water_level);
			mHolder.mLayout=(LinearLayout)convertView.findViewById(R.id.ralayout);
			mHolder.ig_level=(ImageView)convertView.findViewById(R.id.water_level);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}
		setData(mHolder, position);
		return convertView;
	}

	private void setData(Holder mHolder, int position) {
		// Each bind forces the icon layout visible and the text level hidden, so reused rows
		// always show the icon form.
		mHolder.mLayout.setVisibility(View.VISIBLE);
		mHolder.mTvwaterLevel.setVisibility(View.GONE);
		MonitorWeekReport weekReport = datas.get(position);
		// A missing name is left blank, while a missing polluter or area shows "--".
		if (!StringTool.isEmpty(weekReport.getName())) {
			mHolder.mName.setText(weekReport.getName());
		} else {
			mHolder.mName.setText("");
		}
		if (!StringTool.isEmpty(weekReport.getMainPolluter())) {
			mHolder.tv_main_fome.setText(weekReport.getMainPolluter());
		} else {
			mHolder.tv_main_fome.setText("--");
		}
		if(!StringTool.isEmpty(weekReport.getArea())){
			mHolder.water_adress.setText(weekReport.getArea());
		}else{
			mHolder.water_adress.setText("--");
		}
		// The report object picks its own drawable; the adapter's mapping below is not consulted
		// here.
		mHolder.ig_level.setImageResource(weekReport.getMonitorImageResource());
	}
	/**
	 * Accepts only the Roman numerals Ⅰ to Ⅴ and "劣Ⅴ"; digit codes such as "3", and null, all fall
	 * through to icon 0, unlike the history adapter's mapping, which also takes digits.
	 */
	public int getMonitorImageResource(String level)
	{
		if ("Ⅰ".equals(level)) {
			return R.drawable.icon_water_monitor_1;
		}else if ("Ⅱ".equals(level)) {
			return R.drawable.icon_water_monitor_2;
		}else if ("Ⅲ".equals(level)) {
			return R.drawable.icon_water_monitor_3;
		}else if ("Ⅳ".equals(level)) {
			return R.drawable.icon_water_monitor_4;
		}else if ("Ⅴ".equals(level)) {
			return R.drawable.icon_water_monitor_5;
		}else if ("劣Ⅴ".equals(level)) {
			return R.drawable.icon_water_monitor_6;
		}else {
			return R.drawable.icon_water_monitor_0;
		}
	}

	private static class Holder {
		private TextView mName;
		private TextView tv_main_fome;
		private TextView water_adress;
		private ImageView ig_level;
		private TextView mTvwaterLevel;
		private LinearLayout mLayout;
	}

}
