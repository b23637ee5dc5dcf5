/*
 * List adapter over the caller's Area list, read directly, so changes show after
 * notifyDataSetChanged. Each cell shows the area name, on a location_selected background when
 * isSelect is true and on white otherwise. The item id is the position.
 */
package com.zenvobex.epma.water.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvobex.epma.water.R;
import com.zenvobex.epma.water.bean.Area;

import java.util.ArrayList;

/**
 * 区域选择的格子: 区域名, 已关注的(isSelect)以location_selected衬底
 */
public class LocationWaterSurfaceAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<Area> datas;

	public LocationWaterSurfaceAdapter(Context mContext, LayoutInflater inflater, ArrayList<Area> datas) {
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
		// Cells are recycled, but the text and background are set on every bind, so a cell never
		// keeps the colour of the area it showed before.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.location_water_surface_item, parent, false);
		}
		Area area = datas.get(position);
		TextView tvLocation = (TextView) convertView.findViewById(R.id.tv_location);
		tvLocation.setText(area.getName());
		tvLocation.setBackgroundResource(area.isSelect() ? R.color.location_selected : R.color.com_white_color);
		return convertView;
	}
}
