/*
 * Binds a list of MonitorMonthReport entries to list rows, one row per entry, each showing a name,
 * a warning text, a warning factor and an image. getView inflates a row layout only when the list
 * offers no recycled row. It caches that row's child views in a Holder stored as the row's tag, so
 * a reused row skips the lookups. setData then refills every field from the entry at that
 * position. The adapter keeps the list reference it was given rather than a copy.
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
import com.zenvobex.epma.water.bean.MonitorMonthReport;
import com.zenvobex.mobile.common.tools.StringTool;

import java.util.ArrayList;

public class ReportDrinkAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private ArrayList<MonitorMonthReport> datas;

	public ReportDrinkAdapter(Context context, LayoutInflater inflater, ArrayList<MonitorMonthReport> datas) {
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
		// The id is just the position, so ids are not stable when entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder mHolder;
        if (convertView == null) {
            mHolder = new Holder();
            convertView = inflater.inflate(R.layout.fragment_water_drink_report_item, null);
            mHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name_drink_report_item);
            mHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status_drink_report_item);
            mHolder.tv_factors = (TextView) convertView.findViewById(R.id.tv_factors_drink_report_item);
            mHolder.iv_type = (ImageView) convertView.findViewById(R.id.iv_type_drink_report_item);
            convertView.setTag(mHolder);
        } else {
            // A recycled row always carries the Holder set on it at inflation, so the cast holds
            // as long as only this adapter creates these rows.
            mHolder = (Holder) convertView.getTag();
        }
        // setData runs for new and recycled rows alike, so every field must be written on every
        // call or a reused row would show the previous entry's values.
        setData(mHolder, position);
        return convertView;
	}
	
	private void setData(Holder mHolder, int position) {
		MonitorMonthReport monitorMonthReport = datas.get(position);
		if (!StringTool.isEmpty(monitorMonthReport.getName())) {
			mHolder.tv_name.setText(monitorMonthReport.getName());
		} else {
			// An explicit empty text clears whatever a recycled row showed before; skipping the
			// else would leak stale text.
			mHolder.tv_name.setText("");
		}
		
		if (!StringTool.isEmpty(monitorMonthReport.getWarning())) {
			mHolder.tv_status.setText(monitorMonthReport.getWarning());
		} else {
			mHolder.tv_status.setText("");
		}
		
		if (!StringTool.isEmpty(monitorMonthReport.getWarningFactor())) {
			mHolder.tv_factors.setText(monitorMonthReport.getWarningFactor());
		} else {
			mHolder.tv_factors.setText("");
		}
		
		// The image is set unconditionally for the same reason, and getMonitorImageResource
		// decides which drawable each entry gets.
		mHolder.iv_type.setImageResource(monitorMonthReport.getMonitorImageResource());
	}

	private static class Holder {
		private TextView tv_name;
		private TextView tv_status;
		private TextView tv_factors;
		private ImageView iv_type;
	}

}
