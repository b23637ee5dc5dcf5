/*
 * Lists water-surface history entries, each showing a month-day release time, the main pollutants
 * and a level icon. getView reuses rows through the Holder tag. setData first forces the level
 * layout visible, hides the text level and sets both texts white, then fills in the time, the
 * pollutants and the icon. The icon comes from getMonitorImageResource, which accepts
 * Roman-numeral or digit level codes.
 */
package com.zenvobex.epma.water.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvobex.epma.water.R;
import com.zenvobex.epma.water.bean.WaterSurfaceDetailHistory;
import com.zenvobex.mobile.common.tools.StringTool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PublicMonitorDetailAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<WaterSurfaceDetailHistory> datas;

	public PublicMonitorDetailAdapter(Context mContext,ArrayList<WaterSurfaceDetailHistory> datas) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.public_monitor_detail_history_item, null);
			mHolder.tv_level = (TextView) convertView.findViewById(R.id.level);
			mHolder.tv_main_fome = (TextView) convertView.findViewById(R.id.main_fome);
			mHolder.tv_time = (TextView) convertView.findViewById(R.id.time);
			mHolder.mLayout=(LinearLayout)convertView.findViewById(R.id.layout_level);
			mHolder.ig_level=(ImageView)convertView.findViewById(R.id.ig_level);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}
		setData(mHolder, position);
		return convertView;
	}

	private void setData(Holder mHolder, int position) {
		// These resets run on every bind, so a reused row's visibility and colours never depend on
		// what it showed before.
		mHolder.mLayout.setVisibility(View.VISIBLE);
		mHolder.tv_level.setVisibility(View.GONE);
		mHolder.tv_main_fome.setTextColor(mContext.getResources().getColor(R.color.white));
		mHolder.tv_time.setTextColor(mContext.getResources().getColor(R.color.white));
		WaterSurfaceDetailHistory history = datas.get(position);
		if(!StringTool.isEmpty(history.getReleasseTime())){
			// parse reads a year-month-day prefix; text after it, such as a time, is ignored.
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date date = sdf.parse(history.getReleasseTime());
				// getMonth is zero-based, and the addition happens before concatenation, so a
				// parsed March gives 2+1=3 and the text "3月" followed by the day and "日".
				mHolder.tv_time.setText(date.getMonth()+1+"月"+date.getDate()+"日");
				Log.i("转化之后",date.getMonth()+1+"月"+date.getDate()+"日");

			} catch (ParseException e) {
				// On a parse failure the time text is not updated, so a reused row keeps its
				// previous value.
				e.printStackTrace();
			}
		}else{
			mHolder.tv_time.setText("");
		}
		if (!StringTool.isEmpty(history.getMainPollutants())) {
			mHolder.tv_main_fome.setText(history.getMainPollutants());
		} else {
			mHolder.tv_main_fome.setText("--");
		}
		mHolder.ig_level.setImageResource(getMonitorImageResource(history.getPollutionLevels()));
	}
	/**
	 * The Roman-numeral and digit forms map to the same icon: "Ⅲ" or "3" give icon 3, "劣Ⅴ" or "6"
	 * give icon 6, and anything else, null included, gives icon 0. equals is called on the
	 * literals, so a null level does not throw.
	 */
	public int getMonitorImageResource(String level)
	{
		if ("Ⅰ".equals(level)||"1".equals(level)) {
			return R.drawable.icon_water_week_1;
		}else if ("Ⅱ".equals(level)||"2".equals(level)) {
			return R.drawable.icon_water_week_2;
		}else if ("Ⅲ".equals(level)||"3".equals(level)) {
			return R.drawable.icon_water_week_3;
		}else if ("Ⅳ".equals(level)||"4".equals(level)) {
			return R.drawable.icon_water_week_4;
		}else if ("Ⅴ".equals(level)||"5".equals(level)) {
			return R.drawable.icon_water_week_5;
		}else if ("劣Ⅴ".equals(level)||"6".equals(level)) {
			return R.drawable.icon_water_week_6;
		}else {
			return R.drawable.icon_water_week_0;
		}
	}

	private static class Holder {
		/**
		 * setData hides this on every bind.
		 */
		private TextView tv_level;
		private TextView tv_main_fome;
		private TextView tv_time;
		private ImageView ig_level;
		private LinearLayout mLayout;
	}

}
