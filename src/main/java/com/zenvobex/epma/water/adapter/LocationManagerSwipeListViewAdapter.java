/*
 * Feeds a SwipeListView with one row per Area, showing the area name and a delete control that
 * swipes the row away. getView inflates or reuses a row, fills it through setData, registers it
 * with the parent list through recycle, and binds the delete click for that position. The parent
 * passed to getView is cast to SwipeListView, so the adapter works only inside one.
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
import com.zenvobex.mobile.common.tools.StringTool;
import com.zenvobex.mobile.common.view.widget.SwipeListView;

import java.util.ArrayList;

public class LocationManagerSwipeListViewAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Area> mAreas;
	/**
	 * The delete click closes open rows and dismisses the tapped one on this list, not on the
	 * parent passed to getView.
	 */
	private SwipeListView mSwipeListView;

	public LocationManagerSwipeListViewAdapter(Context context, SwipeListView swipeListView, ArrayList<Area> areas) {
		this.context = context;
		this.mSwipeListView = swipeListView;
		this.mAreas = areas;
	}

	@Override
	public int getCount() {
		return mAreas.size();
	}

	@Override
	public Object getItem(int position) {
		return mAreas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.location_manager_swipelist_item, parent, false);
			holder = new ViewHolder();
			holder.tvLocationName = (TextView) convertView.findViewById(R.id.tv_location_manager);
			holder.delete = (TextView) convertView.findViewById(R.id.tv_delete_manager);// 删除的布局
			convertView.setTag(holder);
			holder.divider = convertView.findViewById(R.id.divider_city_manager);
			holder.divider2 = convertView.findViewById(R.id.divider2_city_manager);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setData(holder, position);

		((SwipeListView) parent).recycle(convertView, position);
		// A new listener is bound on every call, so the captured position matches the row's
		// current item.
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSwipeListView.closeAnimate(position);// 关闭展开的Item
				mSwipeListView.closeOpenedItems();
				mSwipeListView.dismiss(position);
			}
		});
		return convertView;
	}

	private void setData(ViewHolder holder, int position) {
		Area mBean = mAreas.get(position);
		// With an empty name, the text is left as it was.
		if (!StringTool.isEmpty(mBean.getName())) {
			holder.tvLocationName.setText(mBean.getName());
		}
		// Only the last row hides its dividers; with three areas, positions 0 and 1 show them and
		// 2 hides them. Both branches set visibility, so a reused row is reset.
		if (position != mAreas.size() - 1) {
			holder.divider.setVisibility(View.VISIBLE);
			holder.divider2.setVisibility(View.VISIBLE);
		} else {
			holder.divider.setVisibility(View.GONE);
			holder.divider2.setVisibility(View.GONE);
		}
	}

	class ViewHolder {
		TextView tvLocationName;
		TextView delete;
		View divider;
		View divider2;
	}

}
