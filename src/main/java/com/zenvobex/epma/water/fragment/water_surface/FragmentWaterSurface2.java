/*
 * Shows water-surface quality for one area in three sections: a summary (factor grid or two
 * percentage bars), a grid of monitoring sites, and a weekly report list. getSurfaceWater requests
 * the area's data, and its handler fills all three sections and caches the bean in a file named
 * after the area. Choosing another week runs a separate request whose handler refreshes only the
 * weekly report. onCreateView must run initView, then preParam, then the first request, because
 * adapters and handlers use the views bound before them. Scrolling darkens the scroll view and
 * swaps the background image, picked by quality level and hour of day.
 */
package com.zenvobex.epma.water.fragment.water_surface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvobex.epma.water.R;
import com.zenvobex.epma.water.activity.Gis;
import com.zenvobex.epma.water.activity.Guide_Surface;
import com.zenvobex.epma.water.activity.KnowledgeAppraise;
import com.zenvobex.epma.water.activity.PublicMonitorDetailActivity;
import com.zenvobex.epma.water.activity.ReportWeekSurvey;
import com.zenvobex.epma.water.adapter.PublicWeekReportAdapter;
import com.zenvobex.epma.water.adapter.WaterSurfaceFactorAdapter;
import com.zenvobex.epma.water.adapter.WaterSurfaceMonitorAdapter;
import com.zenvobex.epma.water.app.BaseApplication;
import com.zenvobex.epma.water.bean.Area;
import com.zenvobex.epma.water.bean.CommonValue;
import com.zenvobex.epma.water.bean.Factor;
import com.zenvobex.epma.water.bean.MonitorBase;
import com.zenvobex.epma.water.bean.MonitorWeekReport;
import com.zenvobex.epma.water.bean.ReportWeek;
import com.zenvobex.epma.water.bean.WaterSurface;
import com.zenvobex.epma.water.cache.Serial;
import com.zenvobex.epma.water.fragment.BaseFragment;
import com.zenvobex.epma.water.view.CHScrollView;
import com.zenvobex.epma.water.view.ListViewForScrollView;
import com.zenvobex.epma.water.view.SelectWeekDialog;
import com.zenvobex.mobile.common.http.handler.SimpleObjectHttpResponseHandler;
import com.zenvobex.mobile.common.task.TaskResult;
import com.zenvobex.mobile.common.tools.ComDialogTools;
import com.zenvobex.mobile.common.tools.CommonTool;
import com.zenvobex.mobile.common.tools.DensityUtil;
import com.zenvobex.mobile.common.tools.StringTool;
import com.zenvobex.mobile.common.view.widget.MyGridView;
import com.zenvobex.mobile.common.view.widget.ScrollViewListener;
import com.zenvobex.mobile.common.view.widget.XScrollView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 水面监测
 */
@SuppressLint("ValidFragment")
public class FragmentWaterSurface2 extends BaseFragment implements XScrollView.IXScrollViewListener, ScrollViewListener {

    private XScrollView mScrollView;//上拉滚动

    private FrameLayout falayoutSurface;//滚动框体

    private TextView tvTime;//更新时间
    private MyGridView myGridView;
    private LinearLayout layoutSurface, layoutTvPercent, layoutPercent;//水面情况
    private TextView tvPercent1, tvPercent2;//水面情况
    private View viewPercent1, viewPercent2;//水面情况

    private MyGridView myGridViewMonitor;//站点情况
    private LinearLayout layoutGis;

    private LinearLayout layoutTime, layoutSurvey;//报告周
    private TextView tvWeek;

    /**
     * Latest data for the area. It starts empty, may be replaced by the cached copy in preParam,
     * and the response handler overwrites it. setBackground reads its level.
     */
    private WaterSurface waterSurface = new WaterSurface();
    /**
     * Backs waterSurfaceFactorAdapter. It is only changed in place (clear/addAll) so the adapter
     * keeps seeing the same list.
     */
    ArrayList<Factor> datas = new ArrayList<Factor>();
    private WaterSurfaceFactorAdapter waterSurfaceFactorAdapter;
    /**
     * Update time from the last response that had one. It is passed to the site detail screen and
     * keeps its old value when a later response has no time.
     */
    private String mUpdateTime = "";

    private Context mActivity = getActivity();

    /**
     * Every horizontal row scroller created by ReportSurfaceAdapter. Scrolling one of them scrolls
     * all the others to match.
     */
    protected ArrayList<CHScrollView> mHScrollViews = new ArrayList<CHScrollView>();
    private LinearLayout mReportWeekLayout;
    private PublicWeekReportAdapter mPublicWeekReportAdapter;
    private ListViewForScrollView mListView;
    /**
     * setFactorView reads the factor header names from the first element.
     */
    private ArrayList<MonitorWeekReport> childMonitors = new ArrayList<MonitorWeekReport>();
    private ArrayList<MonitorWeekReport> mPublicWeekDatas = new ArrayList<MonitorWeekReport>();
    private ReportSurfaceAdapter reportSurfaceAdapter;
    private int height = 0;
    private int width = 0;
    /**
     * Week shown in the picker dialog. Each report parsed by the handlers replaces it, and so does
     * each pick made in the dialog.
     */
    private int yearInt = 2015;
    private int weekInt = 01;
    /**
     * Five header columns for the weekly report factors. Row cells copy their widths in setWidth,
     * so at most five factors can be shown.
     */
    private RelativeLayout layout_factor_1, layout_factor_2, layout_factor_3, layout_factor_4, layout_factor_5;
    private TextView tv_factor_1, tv_factor_2, tv_factor_3, tv_factor_4, tv_factor_5;
    private TextView tv_unit_1, tv_unit_2, tv_unit_3, tv_unit_4, tv_unit_5;


    /**
     * Lets the owning page reload this area on demand, with the same request as pull-to-refresh.
     */
    public void updateView() {
        getSurfaceWater();
    }

    /**
     * 水面周报
     */
    private SimpleObjectHttpResponseHandler<ReportWeek> getSurfaceWaterReport = new SimpleObjectHttpResponseHandler<ReportWeek>(ReportWeek.class) {

        // Handles the reply to a week picked in the dialog. It updates only the report list and
        // the week label, not the summary or the site grid.
        @Override
        protected void OnResult(TaskResult<ReportWeek> result) {
            try {
                // A code of 1 means success. Any other code shows the server's message, if there
                // is one, and leaves the list unchanged.
                if (result.getCode() == 1) {
                    reportWeek = result.getData();
                    // The list is cleared even if the reply has no report, so a week without data
                    // shows an empty list.
                    mPublicWeekDatas.clear();
                    if (reportWeek != null) {
                        if (!CommonTool.isEmptyList(reportWeek.getChildMonitors())) {
                            mPublicWeekDatas.addAll(reportWeek.getChildMonitors());
                        }
                        // When the reply has no report, week and year keep the values from the
                        // last report.
                        week = reportWeek.getDate();
                        year = reportWeek.getYear();
                    }
                    mPublicWeekReportAdapter.notifyDataSetChanged();
                    if (!StringTool.isEmpty(week)) {
                        tvWeek.setText("第" + week + "周");
                        // A non-numeric week makes Integer.valueOf throw. The catch below swallows
                        // it, so the label is already set but weekInt keeps its old value.
                        weekInt = Integer.valueOf(week);
                    } else {
                        tvWeek.setText("第 周");
                    }
                    if (!StringTool.isEmpty(year)) {
                        yearInt = Integer.valueOf(year);
                    } else {
                        // With no year in the report, the picker falls back to 2016.
                        yearInt = 2016;
                    }
                } else {
                    String error = result.getErrorMsg();
                    if (!StringTool.isEmpty(error)) {
                        showToastMsg(error);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on both success and failure so the waiting dialog always closes.
                ComDialogTools.closeWaittingDialog();
            }
        }
    };

    /**
     * Shared by both response handlers and updateReportView. It holds the last non-null report's
     * week as text.
     */
    private String week;

    ArrayList<MonitorBase> datasMonitor = new ArrayList<MonitorBase>();
    private WaterSurfaceMonitorAdapter waterSurfaceMonitorAdapter;
    /**
     * Last report received by either handler. The survey click reads its survey text, and the
     * click does nothing while this is null.
     */
    private ReportWeek reportWeek;
    private String year;

    /**
     * 水面信息
     */
    private SimpleObjectHttpResponseHandler<WaterSurface> getSurfaceWater = new SimpleObjectHttpResponseHandler<WaterSurface>(WaterSurface.class) {

        // Handles the full area response and drives all three sections from one WaterSurface bean.
        @Override
        protected void OnResult(TaskResult<WaterSurface> result) {
            try {
                if (result.getCode() == 1) {
                    waterSurface = result.getData();
                    updateSummaryView(waterSurface);
                    updateMonitorView(waterSurface);
                    updateReportView(waterSurface);
                    // The cache file name is the area id plus a fixed suffix, so each area has its
                    // own cache. preParam reads the same name on the next launch.
                    Serial.saveWaterSufaceBean(getActivity(), mAreaId + "WaterSurfe.ser", waterSurface);
                } else {
                    String error = result.getErrorMsg();
                    if (!StringTool.isEmpty(error)) {
                        showToastMsg(error);
                    }
                    // On failure the sections are redrawn from the bean already held: the cached
                    // copy, the last good reply, or an empty bean if none exists.
                    if (waterSurface != null) {
                        updateSummaryView(waterSurface);
                        updateMonitorView(waterSurface);
                        updateReportView(waterSurface);
                    } else {
                        waterSurface = new WaterSurface();
                        updateSummaryView(waterSurface);
                        updateMonitorView(waterSurface);
                        updateReportView(waterSurface);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The background is recomputed from the bean's level whatever the outcome.
                // Stopping the refresh header here ends the pull-to-refresh animation even after
                // an exception.
                setBackground();
                ComDialogTools.closeWaittingDialog();
                mScrollView.stopRefresh();
                mScrollView.stopLoadMore();
            }
        }
    };
    /**
     * Area id sent with every request and used in the cache file name. When it is empty, both
     * request methods send nothing.
     */
    private String mAreaId;
    private Area area;
    /**
     * Scroll thresholds in dp, converted to pixels in onScrollChanged. Each band of 50 dp gets a
     * darker overlay.
     */
    private int LEVEL_1 = 50;
    private int LEVEL_2 = 100;
    private int LEVEL_3 = 150;
    private int LEVEL_4 = 200;
    private int LEVEL_5 = 250;
    private int LEVEL_6 = 300;
    /**
     * 0 selects the "clear" background image and 1 the dimmed one. onScrollChanged switches to 1
     * once the page is scrolled past LEVEL_3.
     */
    private int BG_MODE = 0;
    /**
     * Band of the last scroll callback, so the overlay colour is only set when the band changes.
     * It starts at 0, which matches no band, so the first callback always sets a colour.
     */
    private int LEVEL_TEMP;
    private ImageButton ivLocation;
    private TextView tvLocation;

    private ImageView ivType;
    private TextView tvType;
    private TextView tvChiefPollutant;
    private RelativeLayout layoutTitle;
    boolean isMonitor;
    public ViewPager mPager;


    /**
     * Used when the system recreates the fragment. The area then comes from the arguments in
     * onCreate.
     */
    public FragmentWaterSurface2() {
    }

    /**
     * Stores the area both in fields and in the arguments bundle. The fields serve the first
     * creation, and the bundle survives recreation.
     */
    @SuppressLint("ValidFragment")
    public FragmentWaterSurface2(Area area, boolean isMonitor, ViewPager viewPager) {
        mAreaId = area.getId();
        this.area = area;
        this.isMonitor = isMonitor;
        mPager = viewPager;
        Bundle arguments = new Bundle();
        arguments.putSerializable("area", area);
        setArguments(arguments);
    }

    private View viewmain;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page that the fragment manager restores is made with the no-argument constructor; its
        // area comes back from the arguments.
        area = (Area) getArguments().getSerializable("area");
        // Resets the area id from the restored area, so later requests and the cache name match
        // it.
        mAreaId = area.getId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ViewPager may destroy and recreate this page's view. Keeping viewmain means
        // inflation, listeners and the first request happen only once per fragment.
        if (viewmain == null) {
            initView(inflater, container);
            preParam();
            setListener();
            getSurfaceWater();
            guideSurface();
        }
        // A View can have only one parent, so the kept view is detached from its old container
        // before it is returned. Otherwise the pager's addView would throw IllegalStateException.
        ViewGroup parent = (ViewGroup) viewmain.getParent();
        if (parent != null) {
            parent.removeView(viewmain);
        }
        return viewmain;
    }

    private void setListener() {
        layoutSurface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CONTEXT.startActivity(new Intent(CONTEXT, KnowledgeAppraise.class));

            }
        });
        layoutTvPercent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CONTEXT.startActivity(new Intent(CONTEXT, KnowledgeAppraise.class));
            }
        });
        layoutGis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CONTEXT, Gis.class);
                // Passes the current site list, as last filled by updateMonitorView, to the map
                // screen.
                intent.putExtra("datas", datasMonitor);
                CONTEXT.startActivity(intent);
            }
        });

        myGridViewMonitor.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position indexes datasMonitor directly, because the grid's adapter is
                // backed by that same list.
                MonitorBase monitorBase = datasMonitor.get(i);
                Intent intent = new Intent();
                intent.setClass(CONTEXT, PublicMonitorDetailActivity.class);
                intent.putExtra("monitorBase", monitorBase);
                intent.putExtra("time", mUpdateTime);
                CONTEXT.startActivity(intent);
            }
        });
        layoutSurvey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reportWeek != null) {
                   if (!StringTool.isEmpty(reportWeek.getSurvey())) {
                       Intent intent = new Intent(CONTEXT, ReportWeekSurvey.class);
                       intent.putExtra("survey",reportWeek.getSurvey());
                       CONTEXT.startActivity(intent);
                   } else{
                       showToastMsg("无周报详情");
                   }
                }
            }
        });
        layoutTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                SelectWeekDialog mSelectWeekDialog = new SelectWeekDialog(
                        view.getContext());
                // The dialog opens on the week currently shown, as parsed from the last report or
                // the last pick.
                mSelectWeekDialog.setDate(yearInt, weekInt);
                mSelectWeekDialog.show();
                mSelectWeekDialog.setBirthdayListener(new SelectWeekDialog.OnBirthListener() {

                    @Override
                    public void onClick(String year, String week) {
                        // Drops the last character of a label that contains the year or week
                        // suffix. For example "2016年" becomes "2016" and "12周" becomes "12".
                        if (year.contains("年")) {
                            year = year.substring(0, year.length() - 1);
                        }
                        if (week.contains("周")) {
                            week = week.substring(0, week.length() - 1);
                        }
                        // Parsed before the request, so a non-numeric pick throws here and no
                        // request is sent.
                        yearInt = Integer.valueOf(year);
                        weekInt = Integer.valueOf(week);
                        // These parameters hide the year and week fields. The fields change only
                        // when the report handler gets a reply.
                        getSurfaceWaterReport(year, week);
                    }
                });
            }
        });
    }

    /**
     * Requests one week's report for this area. Its reply goes to the getSurfaceWaterReport
     * handler field, which shares this name.
     */
    private void getSurfaceWaterReport(String year, String week) {
        if (!StringTool.isEmpty(mAreaId)) {
            Log.i("****", mAreaId + year + week);
            fpiAsyncHttpClientService.getSurfaceWaterReport(mAreaId, year, week, getSurfaceWaterReport);
        }
    }

    /**
     * 更新指标
     */
    private void setFactorView() {
        // Hides all five header columns first, so columns from an earlier, longer factor list
        // don't stay visible.
        setFactorLayoutGone();
        ArrayList<Factor> factors = null;
        if (!CommonTool.isEmptyList(childMonitors)) {
            // Header names come from the first report row's factors. If there are no rows, or that
            // row has no factors, all columns stay hidden.
            factors = childMonitors.get(0).getFactors();
        }
        if (!CommonTool.isEmptyList(factors)) {
            for (int i = 0; i < factors.size(); i++) {
                Factor factor = factors.get(i);
                String factorName = factor.getName();
                final String unit = factor.getUnit();
                if (StringTool.isEmpty(factorName)) {
                    factorName = "";
                }
                // Factor i fills column i+1. The default case drops any factor after the fifth.
                switch (i + 1) {
                    case 1:
                        layout_factor_1.setVisibility(View.VISIBLE);
                        tv_factor_1.setText(factorName);
                        if (!StringTool.isEmpty(unit)) {
                            tv_unit_1.setVisibility(View.VISIBLE);
                            tv_unit_1.setText(unit);
                        } else {
                            // An empty unit makes the label INVISIBLE rather than GONE, so the
                            // column keeps its layout space.
                            tv_unit_1.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 2:
                        layout_factor_2.setVisibility(View.VISIBLE);
                        tv_factor_2.setText(factorName);
                        if (!StringTool.isEmpty(unit)) {
                            tv_unit_2.setVisibility(View.VISIBLE);
                            tv_unit_2.setText(unit);
                        } else {
                            tv_unit_2.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 3:
                        layout_factor_3.setVisibility(View.VISIBLE);
                        tv_factor_3.setText(factorName);
                        if (!StringTool.isEmpty(unit)) {
                            tv_unit_3.setVisibility(View.VISIBLE);
                            tv_unit_3.setText(unit);
                        } else {
                            tv_unit_3.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 4:
                        layout_factor_4.setVisibility(View.VISIBLE);
                        tv_factor_4.setText(factorName);
                        if (!StringTool.isEmpty(unit)) {
                            tv_unit_4.setVisibility(View.VISIBLE);
                            tv_unit_4.setText(unit);
                        } else {
                            tv_unit_4.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 5:
                        layout_factor_5.setVisibility(View.VISIBLE);
                        tv_factor_5.setText(factorName);
                        if (!StringTool.isEmpty(unit)) {
                            tv_unit_5.setVisibility(View.VISIBLE);
                            tv_unit_5.setText(unit);
                        } else {
                            tv_unit_5.setVisibility(View.INVISIBLE);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * 设置为Gone
     */
    private void setFactorLayoutGone() {
        layout_factor_1.setVisibility(View.GONE);
        layout_factor_2.setVisibility(View.GONE);
        layout_factor_3.setVisibility(View.GONE);
        layout_factor_4.setVisibility(View.GONE);
        layout_factor_5.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes CONTEXT each time the page resumes, so the click handlers start activities
        // from the current activity.
        CONTEXT = getActivity();
    }

    /**
     * 参数预设置
     */
    private void preParam() {
        /**获取缓存数据**/
        try {
            // If reading the cache fails, waterSurface keeps its initial empty bean. The cache is
            // used only for the first background and as the failure fallback; it is not drawn into
            // the sections here.
            waterSurface = Serial.readWaterSurfaceData(getActivity(), mAreaId + "WaterSurfe.ser");
        } catch (Exception e) {
            e.printStackTrace();
        }
        setBackground();

        datas.clear();
        // Each adapter is built over the list the handlers later mutate in place. Replacing one of
        // these lists instead of clearing it would leave its adapter showing stale data.
        waterSurfaceFactorAdapter = new WaterSurfaceFactorAdapter(CONTEXT, CONTEXT.getLayoutInflater(), datas);
        myGridView.setAdapter(waterSurfaceFactorAdapter);

        datasMonitor.clear();
        waterSurfaceMonitorAdapter = new WaterSurfaceMonitorAdapter(CONTEXT, CONTEXT.getLayoutInflater(), datasMonitor);
        myGridViewMonitor.setAdapter(waterSurfaceMonitorAdapter);
        myGridViewMonitor.setFocusable(false);

        mPublicWeekReportAdapter = new PublicWeekReportAdapter(CONTEXT, mPublicWeekDatas);
        mListView.setAdapter(mPublicWeekReportAdapter);
        // Disabling the list keeps its rows from responding to touches.
        mListView.setEnabled(false);
    }

    /**
     * Opens the guide screen once. It clears the in-memory flag and stores false under a key made
     * from the user id, so the guide is skipped later.
     */
    private void guideSurface() {
        if (BaseApplication.isFirstSurface) {
            CONTEXT.startActivity(new Intent(CONTEXT, Guide_Surface.class));
            BaseApplication.isFirstSurface = false;
            BaseApplication
                    .getApplication()
                    .getCurrentConfig()
                    .setBoolean(
                            BaseApplication.userInfoDto.getId()
                                    + "is_first_surface", false);
        }
    }

    private void initView(final LayoutInflater inflater, final ViewGroup container) {
        // The outer layout holds only the pull-to-refresh scroll view and the frame whose
        // background changes. The page content is inflated separately in updateViewTable.
        viewmain = inflater.inflate(R.layout.fragment_water_surface, container, false);

        mScrollView = (XScrollView) viewmain.findViewById(R.id.pull_refresh_water_surface);
        falayoutSurface = (FrameLayout) viewmain.findViewById(R.id.layout_water_surface);

        mScrollView.setPullRefreshEnable(true);
        // Only pull-to-refresh is used, so onLoadMore is never triggered.
        mScrollView.setPullLoadEnable(false);
        mScrollView.setAutoLoadEnable(false);
        // The fragment listens both for refresh gestures and for scroll offsets, which drive the
        // background dimming.
        mScrollView.setIXScrollViewListener(this);
        mScrollView.setScrollViewListener(this);

        // Must run after mScrollView is found, because it hands the inflated content to that
        // scroll view.
        updateViewTable(inflater, container, 1);
    }

    /**
     * 更新表格
     *
     * @param inflater
     * @param container
     * @param index
     */
    private void updateViewTable(final LayoutInflater inflater, final ViewGroup container, final int index) {
        View view = null;
        // Binds every section view of the page content. The index argument is not read.
        view = inflater.inflate(R.layout.content_surface, container, false);

        tvTime = (TextView) view.findViewById(R.id.tv_time_water_surface_summary);
        myGridView = (MyGridView) view.findViewById(R.id.gridView_water_surface_summary);
        layoutSurface = (LinearLayout) view.findViewById(R.id.layout_surface_fragment_water_surface_summary);
        layoutTvPercent = (LinearLayout) view.findViewById(R.id.layout_tv_percent_fragment_water_surface_summary);
        layoutPercent = (LinearLayout) view.findViewById(R.id.layout_percent_fragment_water_surface_summary);
        tvPercent1 = (TextView) view.findViewById(R.id.tv_percent_1_fragment_water_surface_summary);
        tvPercent2 = (TextView) view.findViewById(R.id.tv_percent_2_fragment_water_surface_summary);
        viewPercent1 = view.findViewById(R.id.view_percent_1_fragment_water_surface_summary);
        viewPercent2 = view.findViewById(R.id.view_percent_2_fragment_water_surface_summary);

        myGridViewMonitor = (MyGridView) view.findViewById(R.id.gridView_water_surface_monitor);
        myGridViewMonitor.setFocusable(false);
        layoutGis = (LinearLayout) view.findViewById(R.id.layout_gis_water_surface_monitor);

        layoutTime = (LinearLayout) view.findViewById(R.id.layout_time_water_surface_report);
        layoutSurvey = (LinearLayout) view.findViewById(R.id.layout_survey_water_surface_report);
        mReportWeekLayout = (LinearLayout) view.findViewById(R.id.water_report_layout);
        tvWeek = (TextView) view.findViewById(R.id.tv_week_water_surface_report);

        mListView = (ListViewForScrollView) view.findViewById(R.id.scroll_list);
        mListView.setFocusable(false);
        // The weekly report block starts hidden. The shown code never makes it visible again.
        mReportWeekLayout.setVisibility(View.GONE);
        View mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_water_public_week_item, null);
        // The header row is added here, before preParam sets the adapter. Older ListView versions
        // reject addHeaderView after setAdapter.
        mListView.addHeaderView(mHeadView);

        mScrollView.setView(view);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * 获取水面信息
     */
    private void getSurfaceWater() {
        String message = area.getName() + "【表情】wet" + area.getId();
        Log.i("&&&&&&&&&&&&&&&&&&&&&&", message);
        // Requests the full area data. The reply arrives on getSurfaceWater, which redraws all
        // sections.
        if (!StringTool.isEmpty(mAreaId)) {
            fpiAsyncHttpClientService.getSurfaceWaterDto(mAreaId, getSurfaceWater);
        }
    }

    /**
     * 更新 总体情况
     */
    public void updateSummaryView(final WaterSurface waterSurface) {
        // 时间
        if (!StringTool.isEmpty(waterSurface.getTimeUpdate())) {
            mUpdateTime = waterSurface.getTimeUpdate();
            tvTime.setText(waterSurface.getTimeUpdate() + " 更新");
        } else {
            tvTime.setText("");
        }

        //factor
        datas.clear();
        // Three cases. If factors exist, the factor grid is shown. Otherwise, if surface
        // percentages exist, the percentage bars are shown. If neither exists, the empty factor
        // grid stays visible.
        if (!CommonTool.isEmptyList(waterSurface.getFactors())) {
            datas.addAll(waterSurface.getFactors());
            layoutSurface.setVisibility(View.VISIBLE);
            myGridView.setVisibility(View.VISIBLE);
            layoutTvPercent.setVisibility(View.GONE);
            layoutPercent.setVisibility(View.GONE);

        } else if (!CommonTool.isEmptyList(waterSurface.getSurface())) {
            layoutTvPercent.setVisibility(View.VISIBLE);
            layoutPercent.setVisibility(View.VISIBLE);
            layoutSurface.setVisibility(View.GONE);
            myGridView.setVisibility(View.GONE);
            setPercentView(waterSurface.getSurface());
        } else {
            layoutTvPercent.setVisibility(View.GONE);
            layoutPercent.setVisibility(View.GONE);
            layoutSurface.setVisibility(View.VISIBLE);
            myGridView.setVisibility(View.VISIBLE);
        }
        // Notified in every case, because datas was cleared above even when nothing was added.
        waterSurfaceFactorAdapter.notifyDataSetChanged();
    }

    /**
     * Sets only the two entries whose names match the two class labels; others are ignored. Each
     * value becomes both the text and the layout weight of a zero-width bar. For example "60" and
     * "15" give weights 60 and 15. A non-numeric value makes Float.parseFloat throw to the
     * caller's catch.
     */
    private void setPercentView(ArrayList<CommonValue> surface) {
        for (CommonValue commonValue : surface) {
            if ("Ⅰ-Ⅲ类水".equals(commonValue.getName())) {
                if (!StringTool.isEmpty(commonValue.getValue())) {
                    tvPercent1.setText(commonValue.getValue()+"%");
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            0, DensityUtil.dip2px(3), Float.parseFloat(commonValue.getValue()));
                    viewPercent1.setLayoutParams(lp);
                } else {
                    tvPercent1.setText("");
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            0, DensityUtil.dip2px(3), 0);
                    viewPercent1.setLayoutParams(lp);
                }
            } else if ("劣Ⅴ类水".equals(commonValue.getName())) {
                if (!StringTool.isEmpty(commonValue.getValue())) {
                    tvPercent2.setText(commonValue.getValue()+"%");
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            0, DensityUtil.dip2px(3), Float.parseFloat(commonValue.getValue()));
                    viewPercent2.setLayoutParams(lp);
                } else {
                    tvPercent2.setText("");
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            0, DensityUtil.dip2px(3), 0);
                    viewPercent2.setLayoutParams(lp);
                }
            }
        }
    }

    /**
     * 更新 监控情况
     */
    public void updateMonitorView(final WaterSurface waterSurface) {
        // Clears then refills in place, so a reply without sites empties the grid.
        datasMonitor.clear();
        if (!CommonTool.isEmptyList(waterSurface.getChildMonitors())) {
            datasMonitor.addAll(waterSurface.getChildMonitors());
        }
        waterSurfaceMonitorAdapter.notifyDataSetChanged();
    }

    /**
     * 更新 周报情况
     */
    public void updateReportView(final WaterSurface waterSurface) {
        // Same steps as the week report handler, fed from the report embedded in the area data. A
        // missing report empties the list but keeps the previous week and year.
        reportWeek = waterSurface.getReportWeek();
        mPublicWeekDatas.clear();
        if (reportWeek != null) {
            if (!CommonTool.isEmptyList(reportWeek.getChildMonitors())) {
                mPublicWeekDatas.addAll(reportWeek.getChildMonitors());
            }
            week = reportWeek.getDate();
            year = reportWeek.getYear();
        }
        mPublicWeekReportAdapter.notifyDataSetChanged();
        if (!StringTool.isEmpty(week)) {
            tvWeek.setText("第" + week + "周");
            weekInt = Integer.valueOf(week);
        } else {
            tvWeek.setText("第 周");
        }
        if (!StringTool.isEmpty(year)) {
            yearInt = Integer.valueOf(year);
        } else {
            yearInt = 2016;
        }
    }

    @Override
    public void onRefresh() {
        // 刷新传递区域id
        getSurfaceWater();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        if (y < DensityUtil.dip2px(LEVEL_1)) {
            if (LEVEL_TEMP != LEVEL_1) {
                LEVEL_TEMP = LEVEL_1;
                mScrollView.setBackgroundColor(Color.TRANSPARENT);
            }
            // setBackground runs only when BG_MODE actually changes, not on every scroll event.
            if (1 == BG_MODE) {
                BG_MODE = 0;
                setBackground();
            }
        } else if (y < DensityUtil.dip2px(LEVEL_2)) {
            if (LEVEL_TEMP != LEVEL_2) {
                LEVEL_TEMP = LEVEL_2;
                mScrollView.setBackgroundColor(Color.parseColor("#10000000"));
            }
            if (1 == BG_MODE) {
                BG_MODE = 0;
                setBackground();
            }
        } else if (y < DensityUtil.dip2px(LEVEL_3)) {
            if (LEVEL_TEMP != LEVEL_3) {
                LEVEL_TEMP = LEVEL_3;
                mScrollView.setBackgroundColor(Color.parseColor("#15000000"));
            }
            if (1 == BG_MODE) {
                BG_MODE = 0;
                setBackground();
            }
        } else if (y < DensityUtil.dip2px(LEVEL_4)) {
            if (LEVEL_TEMP != LEVEL_4) {
                LEVEL_TEMP = LEVEL_4;
                mScrollView.setBackgroundColor(Color.parseColor("#20000000"));
            }
            if (0 == BG_MODE) {
                BG_MODE = 1;
                setBackground();
            }
        } else if (y < DensityUtil.dip2px(LEVEL_5)) {
            if (LEVEL_TEMP != LEVEL_5) {
                LEVEL_TEMP = LEVEL_5;
                mScrollView.setBackgroundColor(Color.parseColor("#25000000"));
            }
            if (0 == BG_MODE) {
                BG_MODE = 1;
                setBackground();
            }
        } else {
            if (LEVEL_TEMP != LEVEL_6) {
                LEVEL_TEMP = LEVEL_6;
                mScrollView.setBackgroundColor(Color.parseColor("#60000000"));
            }
            if (0 == BG_MODE) {
                BG_MODE = 1;
                setBackground();
            }
        }
    }

    /**
     * Hours 7 through 17 use the day images and all other hours use the night images. BG_MODE
     * picks the clear or dimmed variant, and the level comes from the current bean.
     */
    private void setBackground() {
        Calendar ca = Calendar.getInstance();
        if (ca.get(Calendar.HOUR_OF_DAY) > 6 && ca.get(Calendar.HOUR_OF_DAY) < 18) {
            if (BG_MODE == 0) {
                falayoutSurface.setBackgroundResource(getSurfaceBG(waterSurface.getLevel(), true, true));
            } else {
                falayoutSurface.setBackgroundResource(getSurfaceBG(waterSurface.getLevel(), true, false));
            }
        } else {
            if (BG_MODE == 0) {
                falayoutSurface.setBackgroundResource(getSurfaceBG(waterSurface.getLevel(), false, true));
            } else {
                falayoutSurface.setBackgroundResource(getSurfaceBG(waterSurface.getLevel(), false, false));
            }
        }
    }

    /**
     * Maps a quality level, day or night, and clear or dimmed to a drawable. Levels Ⅰ and Ⅱ share
     * the first image set. Any other level, including null, also falls back to it. For example,
     * "Ⅳ" at night when not clear gives bg_night_4_1.
     */
    public int getSurfaceBG(String level, boolean isDay, boolean isClear) {
        int backGrounId = R.drawable.bg_day_1_0;
        if ("Ⅰ".equals(level)) {
            if (isDay) {
                if (isClear) {
                    backGrounId = R.drawable.bg_day_1_0;
                } else {
                    backGrounId = R.drawable.bg_day_1_1;
                }
            } else {
                if (isClear) {
                    backGrounId = R.drawable.bg_night_1_0;
                } else {
                    backGrounId = R.drawable.bg_night_1_1;
                }
            }
        } else if ("Ⅱ".equals(level)) {
            if (isDay) {
                if (isClear) {
                    backGrounId = R.drawable.bg_day_1_0;
                } else {
                    backGrounId = R.drawable.bg_day_1_1;
                }
            } else {
                if (isClear) {
                    backGrounId = R.drawable.bg_night_1_0;
                } else {
                    backGrounId = R.drawable.bg_night_1_1;
                }
            }
        } else if ("Ⅲ".equals(level)) {
            if (isDay) {
                if (isClear) {
                    backGrounId = R.drawable.bg_day_3_0;
                } else {
                    backGrounId = R.drawable.bg_day_3_1;
                }
            } else {
                if (isClear) {
                    backGrounId = R.drawable.bg_night_3_0;
                } else {
                    backGrounId = R.drawable.bg_night_3_1;
                }
            }
        } else if ("Ⅳ".equals(level)) {
            if (isDay) {
                if (isClear) {
                    backGrounId = R.drawable.bg_day_4_0;
                } else {
                    backGrounId = R.drawable.bg_day_4_1;
                }
            } else {
                if (isClear) {
                    backGrounId = R.drawable.bg_night_4_0;
                } else {
                    backGrounId = R.drawable.bg_night_4_1;
                }
            }
        } else if ("Ⅴ".equals(level)) {
            if (isDay) {
                if (isClear) {
                    backGrounId = R.drawable.bg_day_5_0;
                } else {
                    backGrounId = R.drawable.bg_day_5_1;
                }
            } else {
                if (isClear) {
                    backGrounId = R.drawable.bg_night_5_0;
                } else {
                    backGrounId = R.drawable.bg_night_5_1;
                }
            }
        } else if ("劣Ⅴ".equals(level)) {
            if (isDay) {
                if (isClear) {
                    backGrounId = R.drawable.bg_day_6_0;
                } else {
                    backGrounId = R.drawable.bg_day_6_1;
                }
            } else {
                if (isClear) {
                    backGrounId = R.drawable.bg_night_6_0;
                } else {
                    backGrounId = R.drawable.bg_night_6_1;
                }
            }
        } else {
            if (isDay) {
                if (isClear) {
                    backGrounId = R.drawable.bg_day_1_0;
                } else {
                    backGrounId = R.drawable.bg_day_1_1;
                }
            } else {
                if (isClear) {
                    backGrounId = R.drawable.bg_night_1_0;
                } else {
                    backGrounId = R.drawable.bg_night_1_1;
                }
            }
        }
        return backGrounId;
    }

    /**
     * Keeps all report row scrollers aligned horizontally. When one scrolls, every other
     * registered scroller smooth-scrolls to the same offset.
     */
    class OnScrollChangedListenerImp implements CHScrollView.OnScrollChangedListener {
        HorizontalScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(HorizontalScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            for (CHScrollView scrollView : mHScrollViews) {
                // Skips the scroller that fired, so it is not sent back to the offset it already
                // has.
                if (mScrollViewArg != scrollView) {
                    scrollView.smoothScrollTo(l, t);
                }
            }

        }
    }

    /**
     * 周报
     */
    class ReportSurfaceAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private Context mContext;
        private ArrayList<MonitorWeekReport> nodes;

        class Holder {
            private TextView tv_name;
            private TextView tv_area;
            private TextView tv_factor_1;
            private TextView tv_factor_2;
            private TextView tv_factor_3;
            private TextView tv_factor_4;
            private TextView tv_factor_5;
            private ImageView iv_type;
        }

        public ReportSurfaceAdapter(Context mContext, LayoutInflater layoutInflater,
                                    ArrayList<MonitorWeekReport> nodes) {
            super();
            this.mContext = mContext;
            this.inflater = layoutInflater;
            this.nodes = nodes;
        }

        @Override
        public int getCount() {
            return nodes.size();
        }

        @Override
        public Object getItem(int position) {
            return nodes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Holder mHolder;
            // addHViews is called only when a row is inflated, so each scroller is registered once
            // even as rows are recycled.
            if (convertView == null) {
                mHolder = new Holder();
                convertView = inflater.inflate(R.layout.fragment_water_surface_report_item, null);

                mHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name_surface_report_item);
                mHolder.tv_area = (TextView) convertView.findViewById(R.id.tv_area_surface_report_item);
                mHolder.tv_factor_1 = (TextView) convertView.findViewById(R.id.tv_factor_1_surface_report_item);
                mHolder.tv_factor_2 = (TextView) convertView.findViewById(R.id.tv_factor_2_surface_report_item);
                mHolder.tv_factor_3 = (TextView) convertView.findViewById(R.id.tv_factor_3_surface_report_item);
                mHolder.tv_factor_4 = (TextView) convertView.findViewById(R.id.tv_factor_4_surface_report_item);
                mHolder.tv_factor_5 = (TextView) convertView.findViewById(R.id.tv_factor_5_surface_report_item);
                mHolder.iv_type = (ImageView) convertView.findViewById(R.id.iv_type_surface_report_item);
                CHScrollView item_scroll = (CHScrollView) convertView.findViewById(R.id.item_scroll);
                addHViews(item_scroll);

                convertView.setTag(mHolder);
            } else {
                mHolder = (Holder) convertView.getTag();
            }
            // Runs for both new and recycled rows, so every field of the holder is rewritten for
            // the current position.
            setData(mHolder, position);

            return convertView;
        }

        private void setData(Holder mHolder, int position) {
            // Empty names and areas are written as "", so a recycled row never shows the previous
            // row's text.
            MonitorWeekReport monitorWeekReport = nodes.get(position);
            ArrayList<Factor> factors = monitorWeekReport.getFactors();
            String name = monitorWeekReport.getName();
            String area = monitorWeekReport.getArea();
            if (!StringTool.isEmpty(name)) {
                mHolder.tv_name.setText(name);
            } else {
                mHolder.tv_name.setText("");
            }
            if (!StringTool.isEmpty(area)) {
                mHolder.tv_area.setText(area);
            } else {
                mHolder.tv_area.setText("");
            }
            mHolder.iv_type.setImageResource(monitorWeekReport.getMonitorImageResource());
            setFactorValue(mHolder, factors);
        }

        /**
         * Registers a new row scroller. If the last registered scroller is scrolled sideways, the
         * new row gets the same offset. The scroll is posted to the list so it runs after the row
         * is laid out.
         */
        public void addHViews(final CHScrollView hScrollView) {
            if (!mHScrollViews.isEmpty()) {
                int size = mHScrollViews.size();
                CHScrollView scrollView = mHScrollViews.get(size - 1);
                final int scrollX = scrollView.getScrollX();
                if (scrollX != 0) {
                    mListView.post(new Runnable() {
                        @Override
                        public void run() {
                            hScrollView.scrollTo(scrollX, 0);
                        }
                    });
                }
            }
            hScrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(hScrollView));
            mHScrollViews.add(hScrollView);
        }

        /**
         * 设置指标值
         *
         * @param mHolder
         * @param factors
         */
        private void setFactorValue(Holder mHolder, ArrayList<Factor> factors) {
            // Hides all five cells first, then shows one per factor up to five. A missing value
            // shows "--", and the text colour follows the warning flag.
            setFactorViewGone(mHolder);
            if (!CommonTool.isEmptyList(factors)) {
                for (int i = 0; i < factors.size(); i++) {
                    Factor factor = factors.get(i);
                    String value = factor.getValue();
                    boolean isWarning = factor.isWarning();
                    if (StringTool.isEmpty(value)) {
                        value = "--";
                    }
                    switch (i + 1) {
                        case 1:
                            mHolder.tv_factor_1.setVisibility(View.VISIBLE);
                            mHolder.tv_factor_1.setText(value);
                            // Each value cell takes the width of its header column, so values line
                            // up under their names.
                            setWidth(mHolder.tv_factor_1, layout_factor_1);
                            setTextColor(isWarning, mHolder.tv_factor_1);
                            break;
                        case 2:
                            mHolder.tv_factor_2.setVisibility(View.VISIBLE);
                            mHolder.tv_factor_2.setText(value);
                            setWidth(mHolder.tv_factor_2, layout_factor_2);
                            setTextColor(isWarning, mHolder.tv_factor_2);
                            break;
                        case 3:
                            mHolder.tv_factor_3.setVisibility(View.VISIBLE);
                            mHolder.tv_factor_3.setText(value);
                            setWidth(mHolder.tv_factor_3, layout_factor_3);
                            setTextColor(isWarning, mHolder.tv_factor_3);
                            break;
                        case 4:
                            mHolder.tv_factor_4.setVisibility(View.VISIBLE);
                            mHolder.tv_factor_4.setText(value);
                            setWidth(mHolder.tv_factor_4, layout_factor_4);
                            setTextColor(isWarning, mHolder.tv_factor_4);
                            break;
                        case 5:
                            mHolder.tv_factor_5.setVisibility(View.VISIBLE);
                            mHolder.tv_factor_5.setText(value);
                            setWidth(mHolder.tv_factor_5, layout_factor_5);
                            setTextColor(isWarning, mHolder.tv_factor_5);
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        /**
         * 设置文本的颜色（warning）
         *
         * @param isWarning
         * @param textView
         */
        private void setTextColor(boolean isWarning, TextView textView) {
            // Warning values are drawn red and all others white, since recycled rows need their
            // colour set every time.
            if (isWarning) {
                textView.setTextColor(Color.parseColor("#FF0000"));
            } else {
                textView.setTextColor(Color.parseColor("#ffffff"));
            }
        }

        /**
         * 设置指标值的VisibilityGone
         *
         * @param mHolder
         */
        private void setFactorViewGone(Holder mHolder) {
            mHolder.tv_factor_1.setVisibility(View.GONE);
            mHolder.tv_factor_2.setVisibility(View.GONE);
            mHolder.tv_factor_3.setVisibility(View.GONE);
            mHolder.tv_factor_4.setVisibility(View.GONE);
            mHolder.tv_factor_5.setVisibility(View.GONE);
        }

        /**
         * 设置指标的宽度
         */
        private void setWidth(TextView textView, RelativeLayout layout) {
            // Both branches give the header layout's current width: if it equals 60 dp, 60 dp is
            // set, which is the same number. For example, a 240 px header gives a 240 px cell, and
            // a header not yet laid out gives 0.
            if (DensityUtil.dip2px(60) != layout.getWidth()) {
                textView.setWidth(layout.getWidth());
            } else {
                textView.setWidth(DensityUtil.dip2px(60));
            }
        }
    }
}
