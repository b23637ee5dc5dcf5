/*
 * Lists Factor readings as name, value and unit rows, colouring the value by the factor's level
 * through BaseApplication.getColorByLevel. getView reuses rows through the Holder tag, and setData
 * rewrites each view on every bind, so the inflater runs only for new rows.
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

public class MonitorDetailAdapter extends BaseAdapter {
	
	private Context mContext;
	private LayoutInflater inflater;
	private ArrayList<Factor> datas;

	/**
	 * The inflater comes from the caller rather than from the context; mContext is still needed to
	 * resolve colour resources.
	 */
	public MonitorDetailAdapter(Context mContext,LayoutInflater inflater , ArrayList<Factor> datas) {
		super();
		this.mContext = mContext;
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
			// Inflated without a parent, so layout parameters on the layout's root are not
			// applied.
			convertView = inflater.inflate(R.layout.monitor_detail_item, null);
			mHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name_monitor_detail_item);
			mHolder.tv_value = (TextView) convertView
					.findViewById(R.id.tv_value_monitor_detail_item);
			mHolder.tv_unit = (TextView) convertView
					.findViewById(R.id.tv_unit_monitor_detail_item);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}
		setData(mHolder, position);
		return convertView;
	}

	private void setData(Holder mHolder, int position) {
		Factor factor = datas.get(position);
		// An empty name clears the text, so a reused row never shows the previous factor's name.
		if (!StringTool.isEmpty(factor.getName())) {
			mHolder.tv_name.setText(factor.getName());
		} else {
			mHolder.tv_name.setText("");
		}
		// The level colour is applied only when a value exists. The "--" placeholder takes the
		// row's own white, so a recycled row does not keep a previous level colour.
		if (!StringTool.isEmpty(factor.getValue())) {
			mHolder.tv_value.setText(factor.getValue());
			mHolder.tv_value.setTextColor(mContext.getResources().getColor(BaseApplication.getColorByLevel(factor.getLevel())));
		} else {
			mHolder.tv_value.setText("--");
			mHolder.tv_value.setTextColor(mContext.getResources().getColor(R.color.com_white_color));
		}
		// INVISIBLE rather than GONE keeps the unit's space in the row; when hidden, the old unit
		// text stays set but unseen.
		if (!StringTool.isEmpty(factor.getUnit())) {
			mHolder.tv_unit.setText(factor.getUnit());
			mHolder.tv_unit.setVisibility(View.VISIBLE);
		} else {
			mHolder.tv_unit.setVisibility(View.INVISIBLE);
		}
	}

	private static class Holder {
		private TextView tv_name;
		private TextView tv_value;
		private TextView tv_unit;
	}

}
