/*
 * Shows one album's images as a grid of tappable cells and keeps a running selection. Each tap
 * flips an item's isSelected flag and mirrors the change in this adapter's paths list and in
 * ImageGridActivity.tempImageItems, so all three stay in step. The cap is
 * CommonConfiguration.IMAGE_NUM minus the paths already in Bimp.pathsFormat; a tap past it sends
 * empty message 0 to the handler given at construction. After each accepted change the optional
 * TextCallback gets the new count and the grid redraws.
 */
package com.zenvobex.mobile.common.page.view.image_viewer;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenvobex.mobile.common.R;
import com.zenvobex.mobile.common.app.CommonConfiguration;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片网格: 点击切换选中, 超出可选数量时向handler发送消息0
 */
public class ImageGridAdapter extends BaseAdapter {
	public interface TextCallback {
		void onListen(int count);
	}

	private Context mContext;
	private List<ImageItem> dataList;
	private Handler mHandler;
	private TextCallback textcallback;
	/** 选中图片的路径 */
	List<String> paths = new ArrayList<String>();

	public ImageGridAdapter(Context context, List<ImageItem> list, Handler handler) {
		mContext = context;
		dataList = list;
		mHandler = handler;
	}

	public void setTextCallback(TextCallback listener) {
		textcallback = listener;
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.image_bucket_gridview_item, parent, false);
		}
		final ImageItem item = dataList.get(position);
		ImageLoader.getInstance().displayImage("file://" + item.imagePath,
				(ImageView) convertView.findViewById(R.id.image));
		// The tick overlay follows the item's flag, so a recycled cell is reset for its new item.
		convertView.findViewById(R.id.isselected).setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle(item);
			}
		});
		return convertView;
	}

	private void toggle(ImageItem item) {
		if (item.isSelected) {
			item.isSelected = false;
			paths.remove(item.imagePath);
			ImageGridActivity.tempImageItems.remove(item);
		} else if (paths.size() < CommonConfiguration.IMAGE_NUM - Bimp.pathsFormat.size()) {
			item.isSelected = true;
			paths.add(item.imagePath);
			ImageGridActivity.tempImageItems.add(item);
		} else {
			// A refused tap changes nothing, so the callback and redraw below are skipped.
			mHandler.sendEmptyMessage(0);
			return;
		}
		if (textcallback != null) {
			textcallback.onListen(paths.size());
		}
		// Redraws so getView shows each cell's new overlay state.
		notifyDataSetChanged();
	}
}
