/*
 * Shows one row per SyncConfig, each row a TextProgress bar labelled with the config's name. A tap
 * on a bar forwards the config and its position to an optional SyncProgressCallback. Progress and
 * background are drawn from the static SyncDataBase fields isSelectAll, index and syncRate, so the
 * list shows new progress only when it is redrawn, for example through addData's
 * notifyDataSetChanged.
 */
package com.zenvobex.mobile.common.page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvobex.mobile.common.R;
import com.zenvobex.mobile.common.page.SyncDataBase;
import com.zenvobex.mobile.common.page.SyncProgressCallback;
import com.zenvobex.mobile.common.page.view.TextProgress;
import com.zenvobex.mobile.common.vo.SyncConfig;

import java.util.ArrayList;

public class SyncDataAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<SyncConfig> mArrayList;
	private SyncProgressCallback updateCallback;

	public SyncProgressCallback getUpdateCallback() {
		return updateCallback;
	}

	public void setUpdateCallback(SyncProgressCallback updateCallback) {
		this.updateCallback = updateCallback;
	}

	/**
	 * This constructor leaves inflater unset, which does not matter because getView builds its own
	 * inflater from context.
	 */
	public SyncDataAdapter(Context context) {
		mArrayList = new ArrayList<SyncConfig>();
		this.context = context;
	}

	public SyncDataAdapter(Context context, LayoutInflater inflater,
			ArrayList<SyncConfig> mArrayList) {
		super();
		this.context = context;
		this.mArrayList = mArrayList;
		this.inflater = inflater;
	}

	/**
	 * Appends a row and notifies the list, which triggers a redraw of the visible rows and picks
	 * up the current SyncDataBase progress.
	 */
	public void addData(SyncConfig syncConfig) {
		mArrayList.add(syncConfig);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mArrayList.size();
	}

	@Override
	public Object getItem(int pos) {
		return mArrayList.get(pos);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0.
		return 0;
	}

	public static class ViewHolder {
		public TextProgress	pb;
		TextView	btn;
	}
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		
		final SyncConfig syncConfig = mArrayList.get(pos);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.sync_data_list_item,
					null);
			viewHolder.pb =   (TextProgress) convertView.findViewById(R.id.pb_show);
			viewHolder.btn =  (TextView) convertView.findViewById(R.id.btn);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
			convertView.setTag(viewHolder);
		}

		// A recycled view may still hold another row's progress, so progress is reset to 0 before
		// setData restores it for the row being synced.
		viewHolder.pb.setProgress(0);
		viewHolder.btn.setText(syncConfig.getName());
		setData(viewHolder,pos );
		setListener(viewHolder,pos, syncConfig);

		return convertView;
	}

	/**
	 * When isSelectAll is false, every row gets the default background and keeps 0 progress.
	 * Otherwise only the row whose position equals SyncDataBase.index shows syncRate; for example,
	 * with index 2 and syncRate 40, only row 2 draws 40.
	 */
	private void setData( ViewHolder vh  ,int pos) {
		if (!SyncDataBase.isSelectAll) {
			vh.pb.setBackgroundResource(R.drawable.progress_bg_default);
		} else
			
		{
			vh.pb.setBackgroundResource(R.drawable.progress_bg);
			if (pos == SyncDataBase.index) {
				vh.pb.setProgress(SyncDataBase.syncRate);
			}
		}
		
	}

	private void setListener(final ViewHolder viewHolder,
			final int position, final SyncConfig syncConfig) {
		 
		
			viewHolder.pb
				.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Without a registered callback a tap does nothing, not even the
						// background change.
						if (updateCallback != null) {
							// 更新数据
							updateCallback.startProgress(syncConfig,
									position);
							viewHolder.pb.setBackgroundResource(R.drawable.progress_bg) ;
						}
					}

				});
	}
}
