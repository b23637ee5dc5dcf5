/*
 * Shows one monitoring site. It reads a MonitorBase from the intent, requests its MonitorDto by id
 * through FpiAsyncHttpClientService, and on success fills the name, area, update time, level icon,
 * a disabled grid of factors and an embedded chart fragment. A waiting dialog is shown while the
 * request runs. The response handler's finally block closes that dialog and picks a background by
 * water level and by day or night. The grid adapter holds the datas list, so the list is cleared
 * and refilled in place before notifyDataSetChanged.
 */
package com.zenvobex.epma.water.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvobex.epma.water.R;
import com.zenvobex.epma.water.adapter.MonitorDetailAdapter;
import com.zenvobex.epma.water.bean.Factor;
import com.zenvobex.epma.water.bean.MonitorBase;
import com.zenvobex.epma.water.bean.MonitorDto;
import com.zenvobex.epma.water.fragment.FragmentMonitorChart;
import com.zenvobex.epma.water.http.FpiAsyncHttpClientService;
import com.zenvobex.mobile.common.http.handler.SimpleObjectHttpResponseHandler;
import com.zenvobex.mobile.common.task.TaskResult;
import com.zenvobex.mobile.common.tools.ComDialogTools;
import com.zenvobex.mobile.common.tools.ComToastTools;
import com.zenvobex.mobile.common.tools.CommonTool;
import com.zenvobex.mobile.common.tools.StringTool;
import com.zenvobex.mobile.common.view.widget.MyGridView;

import java.util.ArrayList;
import java.util.Calendar;

public class MonitorDetailActivity extends FragmentActivity {
    private Context mContext = this;
    private LinearLayout layoutDetail;
    private FragmentMonitorChart fragmentMonitorChart;
    private ImageView ivLevel;
    private ImageButton ivBack;
    private MyGridView myGridView;
    private TextView tvName, tvArea, tvTime;

    protected FpiAsyncHttpClientService fpiAsyncHttpClientService;
    private MonitorDetailAdapter monitorDetailAdapter;
    private MonitorBase monitorBase;
    /**
     * Starts as an empty object and is replaced only on a successful response, so setBackground
     * still has an object to read the level from after a failure.
     */
    private MonitorDto monitorDto = new MonitorDto();
    /**
     * Shared by reference with monitorDetailAdapter; replacing the list instead of mutating it
     * would detach the grid.
     */
    ArrayList<Factor> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_detail);
        // Must run before preParam, because getSurfaceWater uses the field directly rather than
        // this getter.
        getFpiAsyncHttpClientService();
        // Views must exist before preParam, since the response path writes to them.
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

    private void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void preWidget() {
        layoutDetail = (LinearLayout) findViewById(R.id.layout_monitor_detail);
        ivBack = (ImageButton) findViewById(R.id.iv_back_monitor_detail);
        myGridView = (MyGridView) findViewById(R.id.gridView_monitor_detail);
        myGridView.setEnabled(false);
        tvName = (TextView) findViewById(R.id.tv_name_monitor_detail);
        tvArea = (TextView) findViewById(R.id.tv_area_monitor_detail);
        tvTime = (TextView) findViewById(R.id.tv_time_monitor_detail);
        ivLevel = (ImageView) findViewById(R.id.iv_level_monitor_detail);
        fragmentMonitorChart = (FragmentMonitorChart) getSupportFragmentManager().findFragmentById(R.id.FragmentMonitorChart);
    }

    private void preParam() {
        if (getIntent() != null) {
            // The extra must be a serializable MonitorBase under "monitorBase". If it is missing
            // or has an empty id, no request is sent and no dialog is shown.
            monitorBase = (MonitorBase) getIntent().getSerializableExtra("monitorBase");
            getSurfaceWater();
        }
        datas.clear();
        monitorDetailAdapter = new MonitorDetailAdapter(mContext, getLayoutInflater(), datas);
        myGridView.setAdapter(monitorDetailAdapter);
    }

    /**
     * A code of 1 counts as success; any other code shows its error message as a toast if one is
     * given. The finally block sets the background and closes the waiting dialog even when setView
     * throws.
     */
    private SimpleObjectHttpResponseHandler<MonitorDto> getSurfaceSite = new SimpleObjectHttpResponseHandler<MonitorDto>(MonitorDto.class) {
        @Override
        protected void OnResult(TaskResult<MonitorDto> result) {
            try {
                if (result.getCode() == 1) {
                    monitorDto = result.getData();
                    setView(monitorDto);
                } else if (!StringTool.isEmpty(result.getErrorMsg())) {
                    ComToastTools.ShowMsg(mContext, result.getErrorMsg(), "s");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                setBackground();
                ComDialogTools.closeWaittingDialog();
            }
        }
    };

    private void getSurfaceWater() {
        if (monitorBase != null && !StringTool.isEmpty(monitorBase.getId())) {
            ComDialogTools.showWaittingDialog(mContext);
            fpiAsyncHttpClientService.getSurfaceSiteDto(monitorBase.getId(), getSurfaceSite);
        }
    }

    private void setView(MonitorDto monitorDto) {
        // Each empty field is set to blank text, so stale text never remains. The time gets " 发布"
        // appended; for example "08:00" becomes "08:00 发布".
        if (!StringTool.isEmpty(monitorDto.getName())) {
            tvName.setText(monitorDto.getName());
        } else {
            tvName.setText("");
        }
        if (!StringTool.isEmpty(monitorDto.getArea())) {
            tvArea.setText(monitorDto.getArea());
        } else {
            tvArea.setText("");
        }
        if (!StringTool.isEmpty(monitorDto.getTimeUpdate())) {
            tvTime.setText(monitorDto.getTimeUpdate() + " 发布");
        } else {
            tvTime.setText("");
        }
        // The level icon resource comes from the DTO itself.
        ivLevel.setImageResource(monitorDto.getMonitorDetailResource());
        datas.clear();
        // A null or empty factor list leaves the grid empty after the clear.
        if (!CommonTool.isEmptyList(monitorDto.getFactors())) {
            datas.addAll(monitorDto.getFactors());
        }
        monitorDetailAdapter.notifyDataSetChanged();
        //图表设置
        fragmentMonitorChart.updateView(monitorDto);
    }

    private void setBackground() {
        if (monitorDto != null) {
            Calendar ca = Calendar.getInstance();
            // Counts as day only when the hour is 7 through 17. Example: 6:30 gives hour 6 and
            // 18:00 gives hour 18, and both choose the night background.
            if (ca.get(Calendar.HOUR_OF_DAY) > 6 && ca.get(Calendar.HOUR_OF_DAY) < 18) {
                layoutDetail.setBackgroundResource(getSurfaceBG(monitorDto.getLevel(), true));
            } else {
                layoutDetail.setBackgroundResource(getSurfaceBG(monitorDto.getLevel(), false));
            }
        }
    }

    /**
     * Maps a level string to a drawable for day or night. Ⅰ, Ⅱ and any unmatched value, including
     * null, share the level-1 background. Example: "Ⅳ" with isDay false returns bg_night_4_1.
     */
    public int getSurfaceBG(String level, boolean isDay) {
        int background = R.drawable.bg_day_1_1;
        if ("Ⅰ".equals(level)) {
            background = isDay ? R.drawable.bg_day_1_1 : R.drawable.bg_night_1_1;
        } else if ("Ⅱ".equals(level)) {
            background = isDay ? R.drawable.bg_day_1_1 : R.drawable.bg_night_1_1;
        } else if ("Ⅲ".equals(level)) {
            background = isDay ? R.drawable.bg_day_3_1 : R.drawable.bg_night_3_1;
        } else if ("Ⅳ".equals(level)) {
            background = isDay ? R.drawable.bg_day_4_1 : R.drawable.bg_night_4_1;
        } else if ("Ⅴ".equals(level)) {
            background = isDay ? R.drawable.bg_day_5_1 : R.drawable.bg_night_5_1;
        } else if ("劣Ⅴ".equals(level)) {
            background = isDay ? R.drawable.bg_day_6_1 : R.drawable.bg_night_6_1;
        } else {
            background = isDay ? R.drawable.bg_day_1_1 : R.drawable.bg_night_1_1;
        }
        return background;
    }

}
