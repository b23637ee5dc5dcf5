/*
 * List adapter over a list of Baidu map PoiInfo results, read directly from the caller's list.
 * Each row is one TextView holding the name, then the address on the next line.
 */
package com.zenvobex.epma.water.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.zenvobex.epma.water.R;

import java.util.ArrayList;

/**
 * 地区搜索结果: 名称和地址
 */
public class PoiSearchAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final ArrayList<PoiInfo> datas;

	public PoiSearchAdapter(Context context, LayoutInflater inflater, ArrayList<PoiInfo> datas) {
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.poisearch_drink_item, parent, false);
		}
		// Concatenation turns a null name or address into the text "null"; for example, name
		// "Library" with a null address shows "Library\nnull".
		PoiInfo poiInfo = datas.get(position);
		((TextView) convertView.findViewById(R.id.tv_name_poisearch_item)).setText(poiInfo.name + "\n" + poiInfo.address);
		return convertView;
	}
}
