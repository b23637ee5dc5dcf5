/*
 * Shows a list of Factor entries as rows of name, value and unit, each over a background coloured
 * by the factor's level. Rows are inflated once, their views cached in a Holder kept as the row
 * tag, and recycled rows are refilled by setData. The colour comes from
 * BaseApplication.getColorByLevel, which maps the level string to a colour resource.
 */
package com.zenvobex.epma.water.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvobex.epma.water.R;
import com.zenvobex.epma.water.app.BaseApplication;
import com.zenvobex.epma.water.bean.Factor;
import com.zenvobex.mobile.common.tools.StringTool;

import java.util.ArrayList;

public class WaterSurfaceFactorAdapter extends BaseAdapter{

	private Context mContext;
	private LayoutInflater inflater;
	private ArrayList<Factor> datas;
	
	public WaterSurfaceFactorAdapter(Context context, LayoutInflater inflater, ArrayList<Factor> datas) {
		this.mContext = context;
		this.inflater = inflater;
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
			// Inflation runs only for a fresh row; recycled rows take the else branch and reuse
			// their cached Holder.
			convertView = inflater.inflate(R.layout.fragment_water_surface_summary_item, null);
			mHolder.tv_name =(TextView) convertView.findViewById(R.id.tv_name_water_surface_summary_item);
			mHolder.tv_value = (TextView) convertView.findViewById(R.id.tv_value_water_surface_summary_item);
			mHolder.tv_unit = (TextView) convertView.findViewById(R.id.tv_unit_water_surface_summary_item);
			mHolder.view_bg = convertView.findViewById(R.id.view_bg_water_surface_summary_item);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}
		setData(mHolder, position);
		return convertView;
	}
	
	private void setData(Holder mHolder, int position) {
		Factor factor = datas.get(position);
		if (!StringTool.isEmpty(factor.getName())) {
			mHolder.tv_name.setText(factor.getName());
		} else {
			mHolder.tv_name.setText("");
		}
		if (!StringTool.isEmpty(factor.getValue())) {
			mHolder.tv_value.setText(factor.getValue());
		} else {
			// A missing value shows "--" instead of blank, so an empty reading stays visible while
			// name and unit simply clear.
			mHolder.tv_value.setText("--");
		}
		
		if (!StringTool.isEmpty(factor.getUnit())) {
			mHolder.tv_unit.setText(factor.getUnit());
		} else {
			mHolder.tv_unit.setText("");
		}
		
		// Any level that matches none of the six level constants, including null, falls back to
		// color_0_standard. For example, "Ⅲ" gives color_3_standard.
		mHolder.view_bg.setBackgroundResource(BaseApplication.getColorByLevel(factor.getLevel()));
	}

	private static class Holder {
		private TextView tv_name;
		private TextView tv_value;
		private TextView tv_unit;
		private View view_bg;
	}
}
