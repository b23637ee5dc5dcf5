/*
 * Shows a month's drinking-water report as a list and lets the user pick another month to load.
 * updateView and the HTTP handler fill the same datas list, which the adapter reads, then call
 * notifyDataSetChanged and refresh the month label and the yearInt/monthInt pair. Tapping the time
 * layout opens SelectMonthDialog preset to that pair. The chosen month is sent with the current
 * drink area's longitude and latitude, and the reply comes back through the handler. onCreateView
 * must run before updateView or any month pick, since it creates the adapter and the views those
 * paths use.
 */
package com.zenvobex.epma.water.fragment.water_drink;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvobex.epma.water.R;
import com.zenvobex.epma.water.adapter.ReportDrinkAdapter;
import com.zenvobex.epma.water.app.BaseApplication;
import com.zenvobex.epma.water.bean.MonitorMonthReport;
import com.zenvobex.epma.water.bean.ReportMonth;
import com.zenvobex.epma.water.bean.WaterDrinking;
import com.zenvobex.epma.water.fragment.BaseFragment;
import com.zenvobex.epma.water.view.ListViewForScrollView;
import com.zenvobex.epma.water.view.SelectMonthDialog;
import com.zenvobex.mobile.common.http.handler.SimpleObjectHttpResponseHandler;
import com.zenvobex.mobile.common.task.TaskResult;
import com.zenvobex.mobile.common.tools.ComDialogTools;
import com.zenvobex.mobile.common.tools.CommonTool;
import com.zenvobex.mobile.common.tools.StringTool;

import java.util.ArrayList;

/**
 * 饮用水月报
 * FragmentWaterDrinkReport
 *
 */
public class FragmentWaterDrinkReport extends BaseFragment {
	/**
	 * Inflated once and reused across onCreateView calls, so the adapter and listener set up with
	 * it stay in place when the fragment's view is recreated.
	 */
	private View view;

	private ReportDrinkAdapter reportDrinkAdapter;
	/**
	 * Given to the adapter in preParam, so it is cleared and refilled in place; assigning a new
	 * list here would not reach the adapter.
	 */
	private ArrayList<MonitorMonthReport> datas = new ArrayList<MonitorMonthReport>();
	private ListViewForScrollView listView;
	private TextView tvMonth;
	private LinearLayout layoutTime;
	/**
	 * Year and month preselected in the dialog; overwritten by each successful load and by each
	 * month pick.
	 */
	private int yearInt=2015;
	private int monthInt=1;
	private ReportMonth reportMonth;
	private String month;
	private String year;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Setup runs only on the first call; later calls return the cached view.
		if (view == null) {
			initView(inflater, container);
			preParam();
			setListener();
		}
		// A cached view may still be attached to the previous container, and Android rejects
		// adding a view that already has a parent, so it is detached first.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}
	/**
	 * Same steps as the handler's success branch. With no month, the label reads "第 月" and
	 * monthInt keeps its previous value; with no year, yearInt is reset to 2016.
	 */
	public void updateView(WaterDrinking waterDrinking){
		reportMonth=waterDrinking.getReportMonth();
		datas.clear();
		if(reportMonth!=null){
			if(!CommonTool.isEmptyList(reportMonth.getChildMonitors())){
				datas.addAll(reportMonth.getChildMonitors());
			}
			month =reportMonth.getDate();
			year=reportMonth.getYear();
		}
		// Runs even when reportMonth is null, so the list then shows empty.
		reportDrinkAdapter.notifyDataSetChanged();
		if(!StringTool.isEmpty(month)){
			tvMonth.setText("第"+month+"月");
			monthInt=Integer.valueOf(month);
		}else{
			tvMonth.setText("第 月");
		}
		if(!StringTool.isEmpty(year)){
			yearInt=Integer.valueOf(year);
		}else{
			yearInt=2016;
		}
	}
	private void setListener() {
		layoutTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SelectMonthDialog mChangeBirthDialog = new SelectMonthDialog(v.getContext());
				mChangeBirthDialog.setDate(yearInt, monthInt);
				mChangeBirthDialog.show();
				mChangeBirthDialog.setBirthdayListener(new SelectMonthDialog.OnBirthListener() {
					@Override
					public void onClick(String year, String month) {
						// strip the trailing year/month unit characters
						if(year.contains("年")){
							year=year.substring(0,year.length()-1);
						}
						if(month.contains("月")){
							month=month.substring(0,month.length()-1);
						}
						// For example, "2016年" and "3月" arrive here as "2016" and "3". They are
						// stored before the request, so the dialog reopens at the picked month
						// even if the load fails.
						yearInt=Integer.valueOf(year);
						monthInt=Integer.valueOf(month);
						searchAreaDataByYearAndMonth(year,month);
					}

				});
			}
		});
	}
	private void preParam() {
		datas.clear();
		reportDrinkAdapter = new ReportDrinkAdapter(
				CONTEXT, CONTEXT.getLayoutInflater(), datas);
		listView.setAdapter(reportDrinkAdapter);
		// With the list disabled, rows do not respond to clicks and serve only as display.
		listView.setEnabled(false);
	}

	private void initView(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(
				R.layout.fragment_water_drink_report, container,
				false);
		listView = (ListViewForScrollView) view.findViewById(R.id.listview_water_drink_report);
		layoutTime=(LinearLayout) view.findViewById(R.id.layout_time_water_drink_report);
		tvMonth=(TextView) view.findViewById(R.id.tv_month__water_drink_report);
		listView.setFocusable(false);
	}

	private SimpleObjectHttpResponseHandler<ReportMonth> searchAreaDataByYearAndMonth = new SimpleObjectHttpResponseHandler<ReportMonth>(
			ReportMonth.class) {
		@Override
		protected void OnResult(TaskResult<ReportMonth> result) {
			try {
				// Code 1 marks success; any other code shows the server's error message, if it
				// sent one.
				if (result.getCode() == 1) {
					reportMonth=result.getData();
					datas.clear();
					if(reportMonth!=null){
						if(!CommonTool.isEmptyList(reportMonth.getChildMonitors())){
							datas.addAll(reportMonth.getChildMonitors());
						}
						month =reportMonth.getDate();
						year=reportMonth.getYear();
					}
					reportDrinkAdapter.notifyDataSetChanged();
					if(!StringTool.isEmpty(month)){
						tvMonth.setText("第"+month+"月");
						monthInt=Integer.valueOf(month);
					}else{
						tvMonth.setText("第 月");
					}
					if(!StringTool.isEmpty(year)){
						yearInt=Integer.valueOf(year);
					}else{
						yearInt=2016;
					}
				} else {
					String error=result.getErrorMsg();
					if(!StringTool.isEmpty(error)){
						showToastMsg(error);
					}
				}
			}catch(Exception e){
				// A month or year that fails to parse ends up here and is only logged.
				e.printStackTrace();
			}finally {
				// Runs on every outcome, so the wait dialog closes after errors too.
				ComDialogTools.closeWaittingDialog();
			}
		}
	};
	private void searchAreaDataByYearAndMonth( String year,String  month) {
		// With no current drink area no request is sent, yet yearInt and monthInt already hold the
		// picked month.
		if (BaseApplication.currentDrinkArea != null) {
			fpiAsyncHttpClientService.searchAreaDataByYearAndMonth(BaseApplication.currentDrinkArea.getLongitude(), BaseApplication.currentDrinkArea.getLatitude(), year, month,
					searchAreaDataByYearAndMonth);
		}
	}

}
