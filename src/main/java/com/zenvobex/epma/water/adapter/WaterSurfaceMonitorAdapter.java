/*
 * Displays MonitorBase entries as list rows with name, area, main pollutant, monitoring time and a
 * level image. getView reuses recycled rows through a Holder kept in the row tag, and setData
 * refreshes every field for each position. It writes a placeholder or empty text when a value is
 * missing, so recycled rows never keep old content. The level image is whatever drawable
 * getMonitorImageResource returns for the entry.
 */
package com.zenvobex.epma.water.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvobex.epma.water.R;
import com.zenvobex.epma.water.bean.MonitorBase;
import com.zenvobex.mobile.common.tools.StringTool;

import java.util.ArrayList;

public class WaterSurfaceMonitorAdapter extends BaseAdapter{

	private Context mContext;
	private LayoutInflater inflater;
	private ArrayList<MonitorBase> datas;
	
	public WaterSurfaceMonitorAdapter(Context context, LayoutInflater inflater, ArrayList<MonitorBase> datas) {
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
            // Only a brand-new row is inflated and has its five child views looked up; the Holder
            // stored as tag avoids repeating findViewById.
            convertView = inflater.inflate(R.layout.fragment_water_surface_monitor_item, null);
            mHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name_water_surface_monitor_item);
            mHolder.tv_area = (TextView) convertView.findViewById(R.id.tv_area_water_surface_monitor_item);
            mHolder.tv_fome = (TextView) convertView.findViewById(R.id.tv_fome_surface_monitor_item);
            mHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time_water_surface_monitor_item);
            mHolder.iv_level = (ImageView) convertView.findViewById(R.id.iv_level_water_surface_monitor_item);
            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }
        setData(mHolder, position);
        return convertView;
	}
	
	private void setData(Holder mHolder, int position) {
		MonitorBase monitorBase = datas.get(position);
		if (!StringTool.isEmpty(monitorBase.getName())) {
			mHolder.tv_name.setText(monitorBase.getName());
		} else {
			mHolder.tv_name.setText("");
		}
		
		if (!StringTool.isEmpty(monitorBase.getArea())) {
			mHolder.tv_area.setText(monitorBase.getArea());
		} else {
			mHolder.tv_area.setText("");
		}
		
		if (!StringTool.isEmpty(monitorBase.getMainPlolluter())) {
			// The pollutant text is prefixed with the label "主要污染物：", meaning main pollutant. A
			// value "COD" would show as "主要污染物：COD".
			mHolder.tv_fome.setText("主要污染物：" + monitorBase.getMainPlolluter());
		} else {
			// When no pollutant is given, "--" replaces the whole line including the label.
			mHolder.tv_fome.setText("--");
		}
		
		if (!StringTool.isEmpty(monitorBase.getMonitorTime())) {
			mHolder.tv_time.setText(monitorBase.getMonitorTime());
		} else {
			mHolder.tv_time.setText("");
		}
		
		// The image is always reset because a recycled row would otherwise show the previous
		// entry's level icon.
		mHolder.iv_level.setImageResource(monitorBase.getMonitorImageResource());
	}

	private static class Holder {
		private TextView tv_name;
		private TextView tv_area;
		private TextView tv_fome;
		private TextView tv_time;
		private ImageView iv_level;
	}

}
