/*
 * Shows one public water-monitoring site passed in the intent extra "monitorBase". The screen is
 * built first: the list gets a header for name, area, update time and level icon. Then, if the
 * site has an id, the site's history records are requested while a waiting dialog is shown. On
 * code 1 the response handler getPublicSurfaceSite calls setView, which copies the records into
 * datas, binds a new adapter and fills the header from monitorBase. getFpiAsyncHttpClientService
 * must run before preParam, because getSurfaceWater uses the field directly.
 */
package com.zenvobex.epma.water.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvobex.epma.water.R;
import com.zenvobex.epma.water.adapter.PublicMonitorDetailAdapter;
import com.zenvobex.epma.water.bean.MonitorBase;
import com.zenvobex.epma.water.bean.MonitorDto;
import com.zenvobex.epma.water.bean.WaterSurfaceDetailHistory;
import com.zenvobex.epma.water.http.FpiAsyncHttpClientService;
import com.zenvobex.mobile.common.http.handler.ArrayListHttpResponseHandler;
import com.zenvobex.mobile.common.task.TaskResult;
import com.zenvobex.mobile.common.tools.ComDialogTools;
import com.zenvobex.mobile.common.tools.ComToastTools;
import com.zenvobex.mobile.common.tools.StringTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页--公众版--水质详情
 * 
 */
public class PublicMonitorDetailActivity extends Activity {
	private Context mContext = this;
	private LinearLayout layoutDetail;
	private ImageButton ivBack;
	private ListView myGridView;
	private TextView tvName, tvArea, tvTime;
	private ImageView ivLevel;
	private String mUpdateTime;// 更新时间
	private MonitorBase monitorBase;

	private PublicMonitorDetailAdapter monitorDetailAdapter;
	private MonitorDto monitorDto = new MonitorDto();
	/**
	 * Created lazily on first call to getFpiAsyncHttpClientService; it is still null until
	 * onCreate makes that call.
	 */
	protected FpiAsyncHttpClientService fpiAsyncHttpClientService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_monitor_detail);
		getFpiAsyncHttpClientService();
		preWidget();
		preParam();
		setListener();
	}

	private FpiAsyncHttpClientService getFpiAsyncHttpClientService() {
		if (fpiAsyncHttpClientService == null) {
			fpiAsyncHttpClientService = new FpiAsyncHttpClientService();
		}
		return fpiAsyncHttpClientService;
	}

	/**
	 * 点击事件
	 */
	private void setListener() {
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 控件初始化
	 */
	private void preWidget() {
		layoutDetail = (LinearLayout) findViewById(R.id.layout_monitor_detail);
		ivBack = (ImageButton) findViewById(R.id.iv_back_monitor_detail);
		myGridView = (ListView) findViewById(R.id.gridView_monitor_detail);

		// Inflated without a parent and added before setView calls setAdapter, which older
		// ListView versions require.
		View mHeadView = LayoutInflater.from(this).inflate(R.layout.public_monitor_detail_head, null);
		tvName = (TextView) mHeadView.findViewById(R.id.tv_name_monitor_detail);// 名称
		tvArea = (TextView) mHeadView.findViewById(R.id.tv_area_monitor_detail);// 区域
		tvTime = (TextView) mHeadView.findViewById(R.id.tv_time_monitor_detail);// 时间
		ivLevel = (ImageView) mHeadView.findViewById(R.id.iv_level_monitor_detail);

		myGridView.addHeaderView(mHeadView);
		myGridView.setDividerHeight(0);
	}

	/**
	 * Backs the adapter built in setView; its contents are replaced with each successful response.
	 */
	ArrayList<WaterSurfaceDetailHistory> datas = new ArrayList<WaterSurfaceDetailHistory>();

	/**
	 * 初始化参数
	 */
	private void preParam() {
		// If the extra is missing or has an empty id, getSurfaceWater sends nothing and the header
		// keeps its layout defaults.
		if (getIntent() != null) {
			monitorBase = (MonitorBase) getIntent().getSerializableExtra(
					"monitorBase");
			if (monitorBase != null) {
				mUpdateTime = monitorBase.getMonitorTime();
			}
			getSurfaceWater();
		}
		datas.clear();

	}

	/**
	 * 获取数据
	 * 
	 */
	private void getSurfaceWater() {
		if (monitorBase != null
				&& !StringTool.isEmpty(monitorBase.getId())) {
			// The dialog is shown only when a request is sent, and it is closed in the handler's
			// finally block.
			ComDialogTools.showWaittingDialog(mContext);
			fpiAsyncHttpClientService.getPublicSurfaceSiteDto(
					monitorBase.getId(), getPublicSurfaceSite);
		}
	}

	ArrayListHttpResponseHandler<WaterSurfaceDetailHistory> getPublicSurfaceSite = new ArrayListHttpResponseHandler<WaterSurfaceDetailHistory>(
			WaterSurfaceDetailHistory.class) {
		@Override
		protected void OnResult(TaskResult<List<WaterSurfaceDetailHistory>> taskResult) {
			try {
				// Code 1 means success. Any other code leaves the screen unchanged and toasts the
				// server's message.
				if (taskResult.getCode() == 1) {
					// If the returned list is not an ArrayList, the cast throws. The catch block
					// then logs it and the screen stays unchanged.
					ArrayList<WaterSurfaceDetailHistory> histories = (ArrayList<WaterSurfaceDetailHistory>) taskResult
							.getData();
					setView(histories);
				} else if (!StringTool.isEmpty(taskResult.getErrorMsg())) {
					ComToastTools.ShowMsg(mContext, taskResult.getErrorMsg(), "s");
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs on success, on an error code and on an exception, so the dialog never stays
				// open after a response.
				ComDialogTools.closeWaittingDialog();
			}
		}
	};

	/**
	 * 初始历史数据
	 */
	private void setHistoryView(MonitorBase monitorBase) {
		// Each field falls back to an empty string. A time such as "10:00" is shown as "10:00 更新".
		if (!StringTool.isEmpty(monitorBase.getName())) {
			tvName.setText(monitorBase.getName());
		} else {
			tvName.setText("");
		}
		if (!StringTool.isEmpty(monitorBase.getArea())) {
			tvArea.setText(monitorBase.getArea());
		} else {
			tvArea.setText("");
		}
		if (!StringTool.isEmpty(mUpdateTime)) {
			tvTime.setText(mUpdateTime + " 更新");
		} else {
			tvTime.setText("");
		}
		ivLevel.setImageResource(monitorBase.getMonitorDetailResource());

	}

	/**
	 * 初始自动站数据
	 */
	private void setView(ArrayList<WaterSurfaceDetailHistory> histories) {
		// Builds a new adapter on every call instead of notifying the old one.
		datas.clear();
		if(histories.size()==0){
			
		}
		else{
		datas.addAll(histories);
		}
		
		
		for (int i = 0; i < histories.size(); i++) {
			Log.i("&&&&&&&&&&&&&&&", String.valueOf(histories.get(i).getReleasseTime()));

		}
		monitorDetailAdapter = new PublicMonitorDetailAdapter(mContext, datas);
		myGridView.setAdapter(monitorDetailAdapter);
		
		// monitorBase is non-null here, because a request is only sent when it is.
		setHistoryView(monitorBase);
	}

}
