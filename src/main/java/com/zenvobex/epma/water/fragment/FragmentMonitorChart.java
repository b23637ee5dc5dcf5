/*
 * Shows a station's monitoring history as a horizontally scrolling line chart with up to five
 * factor labels and a 7-day or 30-day toggle. A caller passes a MonitorDto to updateView once the
 * view exists; it picks the first factor, fills the labels and draws. Tapping another label or
 * range sends a request through the HTTP service, and the response handler stores the new data and
 * redraws through updateLine. Each redraw sizes the chart to its point count, then a short-lived
 * thread scrolls it back to the left edge.
 */
package com.zenvobex.epma.water.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvobex.epma.water.R;
import com.zenvobex.epma.water.bean.Coordinate;
import com.zenvobex.epma.water.bean.Factor;
import com.zenvobex.epma.water.bean.MonitorDto;
import com.zenvobex.epma.water.bean.MonitorFactorDatas;
import com.zenvobex.epma.water.view.InnerHorizontalScrollView;
import com.zenvobex.epma.water.view.line.AQIHistoryLineView;
import com.zenvobex.epma.water.view.line.AQILevelColorView;
import com.zenvobex.mobile.common.http.handler.SimpleObjectHttpResponseHandler;
import com.zenvobex.mobile.common.task.TaskResult;
import com.zenvobex.mobile.common.tools.ComDialogTools;
import com.zenvobex.mobile.common.tools.CommonTool;
import com.zenvobex.mobile.common.tools.DensityUtil;
import com.zenvobex.mobile.common.tools.StringTool;

import java.util.ArrayList;

/*
 * 监测曲线图的界面
 * */
public class FragmentMonitorChart extends BaseFragment {
	private View view;
	private TextView tv_factor_1,tv_factor_2,tv_factor_3,tv_factor_4,tv_factor_5;
	private TextView tv_date_1,tv_date_2;
	private InnerHorizontalScrollView innerHorizontalScrollView;
	private ArrayList<Factor> factors;
	private FrameLayout layoutColorView;
	/**
	 * Static and public, so one value is shared by every instance. onCreate resets it to "7", and
	 * each request sends it as the day count.
	 */
	public static String selectDate;
	private Factor selectFactor;
	private AQIHistoryLineView historyLineView;
	private MonitorDto monitorDto;
	private MonitorFactorDatas monitorFactorDatas;
	/**
	 * Width in dp given to each data point: 7 for the 7-day range and 2 for the 30-day range.
	 */
	int itemWidth=7;
	private SimpleObjectHttpResponseHandler<MonitorFactorDatas> getMonitorFactorInfo = new SimpleObjectHttpResponseHandler<MonitorFactorDatas>(MonitorFactorDatas.class) {

		@Override
		protected void OnResult(TaskResult<MonitorFactorDatas> result) {
			try {
				// A code of 1 means success. Any other code shows the server's message if it has
				// one.
				if (result.getCode() == 1) {
					monitorFactorDatas = result.getData();
					updateLine();
				} else {
					String error = result.getErrorMsg();
					if (!StringTool.isEmpty(error)) {
						showToastMsg(error);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closes the dialog that getMonitorFactorInfo opened, even when drawing throws.
				ComDialogTools.closeWaittingDialog();
			}
		}

	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		selectDate="7";
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The inflated view is kept and reused when the fragment's view is recreated, so its
		// listeners are attached only once.
		if (view == null) {
			initView(inflater, container);
			preParam();
			setListener();
		}
		// A reused view may still sit in its old container, and Android rejects adding a child
		// that already has a parent, so it is detached first.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}
	/**
	 * Needs onCreateView to have run first, since it writes to the labels and the chart views.
	 */
	public void updateView(MonitorDto monitorDto){
		this.monitorDto=monitorDto;
		monitorFactorDatas=monitorDto.getMonitorFactorDatas();
		factors=monitorDto.getFactors();
		if(!CommonTool.isEmptyList(factors)){
			// With an empty factor list, selectFactor keeps its previous value.
			selectFactor=factors.get(0);
		}
		setFactorView();
		updateLine();
	}
	/**
	 * 刷新显示曲线视图
	 */
	private void updateLine(){
		ArrayList<Coordinate> coordinates = monitorFactorDatas.getCoordinates();
		// The color scale view is rebuilt on each redraw and replaces the previous one.
		layoutColorView.removeAllViews();
		AQILevelColorView aqiLevelColorView = new AQILevelColorView(CONTEXT,coordinates);
		layoutColorView.addView(aqiLevelColorView);
		
		if(!CommonTool.isEmptyList	(monitorFactorDatas.getDatas())){
			ViewGroup.LayoutParams lp=historyLineView.getLayoutParams();
			// Example: 20 points at 7 dp give 7 × 22 = 154 dp, below the 325 dp floor, so the
			// chart is 325 dp wide. 60 points give 434 dp, and the chart scrolls.
			lp.width= DensityUtil.dip2px(itemWidth)*(monitorFactorDatas.getDatas().size()+2);
			if(lp.width<DensityUtil.dip2px(325)){
				lp.width=DensityUtil.dip2px(325);
			}
			Log.i("打印的宽度",lp.width+"px");
			historyLineView.setLayoutParams(lp);
		}
		historyLineView.setmDatas(monitorFactorDatas);
		MyThread myThread=new MyThread();
		myThread.start();
	}
	/**
	 * 根据因子列表显示因子名称
	 */
	private void setFactorView() {
		// Only the first five factors get a label. Labels past the list size are hidden, so none
		// is left from an earlier, longer list.
		tv_factor_1.setVisibility(View.GONE);
		tv_factor_2.setVisibility(View.GONE);
		tv_factor_3.setVisibility(View.GONE);
		tv_factor_4.setVisibility(View.GONE);
		tv_factor_5.setVisibility(View.GONE);
		for(int i=0;i<factors.size();i++){
			Factor factor=factors.get(i);
			String factorName=factor.getName();
			if(StringTool.isEmpty(factorName)){
				factorName="";
			}
			// A factor past the fifth matches no case and gets no label.
			switch(i+1){
				case 1:
					tv_factor_1.setVisibility(View.VISIBLE);
					tv_factor_1.setText(factorName);
					break;
				case 2:
					tv_factor_2.setVisibility(View.VISIBLE);
					tv_factor_2.setText(factorName);
					break;
				case 3:
					tv_factor_3.setVisibility(View.VISIBLE);
					tv_factor_3.setText(factorName);
					break;
				case 4:
					tv_factor_4.setVisibility(View.VISIBLE);
					tv_factor_4.setText(factorName);
					break;
				case 5:
					tv_factor_5.setVisibility(View.VISIBLE);
					tv_factor_5.setText(factorName);
					break;
			}
			
		}
	}
	/**
	 * 准备参数
	 */
	private void preParam(){
		
	}
	/**
	 * 设置监听
	 */
	private void setListener() {
		tv_factor_1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Tapping the label already selected does nothing. selectFactor is changed before
				// factorViewGone because the request sent there reads it.
				if(!factors.get(0).equals(selectFactor)){
					selectFactor=factors.get(0);
					factorViewGone();
					tv_factor_1.setBackgroundResource(R.drawable.border_blue);
				}
				
			}
		});
		tv_factor_2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(!factors.get(1).equals(selectFactor)){
					selectFactor=factors.get(1);
					factorViewGone();
					tv_factor_2.setBackgroundResource(R.drawable.border_blue);
				}
				
			}
		});
		
		tv_factor_3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(!factors.get(2).equals(selectFactor)){
					selectFactor=factors.get(2);
					factorViewGone();
					tv_factor_3.setBackgroundResource(R.drawable.border_blue);
				}
				
			}
		});
		tv_factor_4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(!factors.get(3).equals(selectFactor)){
					selectFactor=factors.get(3);
					factorViewGone();
					tv_factor_4.setBackgroundResource(R.drawable.border_blue);
				}
				
			}
		});
		
		tv_factor_5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(!factors.get(4).equals(selectFactor)){
					selectFactor=factors.get(4);
					factorViewGone();
					tv_factor_5.setBackgroundResource(R.drawable.border_blue);
				}
				
			}
		});
		
		//天数选择监听
		tv_date_1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Tapping the active range does nothing. selectDate changes before the request, so
				// the request carries the new day count.
				if(!"7".equals(selectDate)){
					selectDate="7";
					tv_date_1.setBackgroundResource(R.drawable.border_blue);
					tv_date_2.setBackgroundResource(R.color.transparent);
					getMonitorFactorInfo();
					itemWidth=7;
				}
				
			}
		});
		tv_date_2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Before updateView has given a factor there is nothing to request.
				if(!"30".equals(selectDate)&&selectFactor!=null){
					selectDate="30";
					tv_date_2.setBackgroundResource(R.drawable.border_blue);
					tv_date_1.setBackgroundResource(R.color.transparent);
					getMonitorFactorInfo();
					itemWidth=2;
				}
				
			}
		});
	}
	/**
	 * 清除所有因子的选中背景并重新请求数据
	 */
	private void factorViewGone() {
		tv_factor_1.setBackgroundResource(R.color.transparent);
		tv_factor_2.setBackgroundResource(R.color.transparent);
		tv_factor_3.setBackgroundResource(R.color.transparent);
		tv_factor_4.setBackgroundResource(R.color.transparent);
		tv_factor_5.setBackgroundResource(R.color.transparent);
		// Each caller sets its own label's highlight after this, so only the chosen label ends up
		// blue.
		getMonitorFactorInfo();
	}

	/**
	 * 找到对应的Id
	 * @param inflater
	 * @param container
	 */
	private void initView(LayoutInflater inflater, ViewGroup container){
		view=inflater.inflate(R.layout.fragment_monitor_chart, container, false);
		historyLineView=(AQIHistoryLineView)view.findViewById(R.id.historyLine_view);
		innerHorizontalScrollView=(InnerHorizontalScrollView)view.findViewById(R.id.innerScrollview_historyline);
		layoutColorView =(FrameLayout)view.findViewById(R.id.layout_coordinates);
		
		tv_factor_1=(TextView)view.findViewById(R.id.tv_factor_1_chart);
		tv_factor_2=(TextView)view.findViewById(R.id.tv_factor_2_chart);
		tv_factor_3=(TextView)view.findViewById(R.id.tv_factor_3_chart);
		tv_factor_4=(TextView)view.findViewById(R.id.tv_factor_4_chart);
		tv_factor_5=(TextView)view.findViewById(R.id.tv_factor_5_chart);
		
		tv_date_1=(TextView)view.findViewById(R.id.tv_date_1_chart);
		tv_date_2=(TextView)view.findViewById(R.id.tv_date_2_chart);
		
		
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
	}
	/**
	 * 请求站点对应的因子历史数据，按天数来请求
	 * */
	private void getMonitorFactorInfo() {
		ComDialogTools.showWaittingDialog(CONTEXT);
		// monitorDto and selectFactor are set only by updateView; the labels and the 30-day toggle
		// send no request before it has given a factor.
		fpiAsyncHttpClientService.getMonitorFactorInfo(monitorDto.getId(),selectFactor.getCode(),selectDate, getMonitorFactorInfo);
	}
	/*
	 * 延时后将曲线滚动到最左侧的线程
	 * */
	class MyThread extends Thread{
		@Override
		public void run() {
			super.run();
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				
			}
			CONTEXT.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					innerHorizontalScrollView.fullScroll(View.FOCUS_LEFT);
				}
			});
		}
	}
}
