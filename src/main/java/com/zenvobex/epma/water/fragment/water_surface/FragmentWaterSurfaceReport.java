/*
 * Shows one area's weekly surface-water report as a table. A header row holds up to five
 * water-quality factors with their units, and a list holds the monitoring points, whose factor
 * values sit in horizontally scrolling rows. Data comes in two ways: from outside through
 * updateView, or from getSurfaceWaterReport once the user picks a year and week in
 * SelectWeekDialog. Both paths refill the shared childMonitors list, which the adapter reads
 * directly, then rebuild the header columns and refresh the list. Every horizontal scroll view,
 * the header's and one per inflated row, is kept in mHScrollViews so that scrolling any one moves
 * all the others.
 */
package com.zenvobex.epma.water.fragment.water_surface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvobex.epma.water.R;
import com.zenvobex.epma.water.activity.ReportWeekSurvey;
import com.zenvobex.epma.water.bean.Area;
import com.zenvobex.epma.water.bean.Factor;
import com.zenvobex.epma.water.bean.MonitorWeekReport;
import com.zenvobex.epma.water.bean.ReportWeek;
import com.zenvobex.epma.water.bean.WaterSurface;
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

import java.util.ArrayList;

/**
 * 地表水单元报表
 *
 */
public class FragmentWaterSurfaceReport extends BaseFragment {

     private Context mActivity = getActivity();
    /**
     * Root view, inflated once and reused by later onCreateView calls, so widgets, adapter and
     * scroll list survive the fragment's view being recreated.
     */
    private View view;
    /**
     * layoutTime opens the year/week picker and layoutSurvey opens the weekly survey text; both
     * are wired in setListener.
     */
    private LinearLayout layoutTime, layoutSurvey;
    /**
     * 周数
     */
    private TextView tvWeek;
    /**
     * 水质因子
     */
    private TextView tv_factor_1, tv_factor_2, tv_factor_3, tv_factor_4, tv_factor_5;
    /**
     * 水质单位
     */
    private TextView tv_unit_1, tv_unit_2, tv_unit_3, tv_unit_4, tv_unit_5;
    /**
     * Header cells for the five factor columns; setWidth copies each one's measured width onto the
     * matching cell of every list row so the columns line up.
     */
    private RelativeLayout layout_factor_1, layout_factor_2, layout_factor_3, layout_factor_4, layout_factor_5;
    /**
     * 地表水报表列表适配器
     */
    private ReportSurfaceAdapter reportSurfaceAdapter;
    /**
     * 浏览框
     */
    protected ArrayList<CHScrollView> mHScrollViews = new ArrayList<CHScrollView>();
    /**
     * 列表
     */
    private ListViewForScrollView mListView;
    /**
     * ReportWeek  周报（服务器返回的数据）
     */
    private ReportWeek reportWeek;
    /**
     * 地表水子节点 单元报表一个节点一次数据
     */
    private ArrayList<MonitorWeekReport> childMonitors = new ArrayList<MonitorWeekReport>();
    /**
     * 区域ID
     */
    private String mAreaId = "";
    /**
     * Only its id is used, copied into mAreaId in onCreate.
     */
    private Area area;
    /**
     * 当前周报周数 周
     */
    private String week;
    /**
     * 当前周报周数所属年
     */
    private String year;
    /**
     * 通过对话框，选择年份和周数
     */
    private int yearInt = 2015, weekInt = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment needs arguments holding a Serializable Area under "area"; if the key is
        // absent getSerializable returns null and area.getId() throws NullPointerException.
        area = (Area) getArguments().getSerializable("area");
        mAreaId = area.getId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflation, adapter setup and listeners run only the first time, because view is kept as
        // a field after that.
        if (view == null) {
            initView(inflater, container);
            preParam();
            setListener();
        }
        // The cached view may still belong to the previous container, and adding a view that
        // already has a parent throws IllegalStateException, so it is detached before being
        // returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * Requires onCreateView to have run first, since it uses reportSurfaceAdapter and tvWeek;
     * waterSurface must not be null. Unlike the network callback, nothing here catches a
     * NumberFormatException from a non-numeric week or year.
     */
    public void updateView(WaterSurface waterSurface) {
        reportWeek = waterSurface.getReportWeek();
        // The list is cleared and refilled in place rather than replaced, because the adapter
        // holds this same list object and would keep showing the old one otherwise.
        childMonitors.clear();
        if (reportWeek != null) {
            if (!CommonTool.isEmptyList(reportWeek.getChildMonitors()))
                childMonitors.addAll(reportWeek.getChildMonitors());
            // When reportWeek is null, week and year keep their previous values, so the label
            // keeps showing the last week that was loaded.
            week = reportWeek.getDate();
            year = reportWeek.getYear();
        }
        setFactorView();
        reportSurfaceAdapter.notifyDataSetChanged();
        // Example: week "23" shows "第23周" and sets weekInt to 23, which seeds the picker. An empty
        // week shows a blank label and leaves weekInt unchanged; an empty year sets yearInt to
        // 2016.
        if (!StringTool.isEmpty(week)) {
            tvWeek.setText("第" + week + "周");
            weekInt = Integer.valueOf(week);
        } else {
            tvWeek.setText("第" + " " + "周");
        }
        if (!StringTool.isEmpty(year))
            yearInt = Integer.valueOf(year);
        else
            yearInt=2016;
    }

    /**
     * 给水质因子view赋值，水质因子和单位
     */
    private void setFactorView() {
        // All five columns are hidden first and then only the used ones are shown again, so a week
        // with fewer factors than the last one leaves no stale columns.
        setFactorLayoutGone();
        ArrayList<Factor> factors = null;
        // Column titles come from the first monitor's factors only; the rows show their values by
        // index, so every monitor is expected to list factors in the same order.
        if (!CommonTool.isEmptyList(childMonitors)) {
            factors = childMonitors.get(0).getFactors();

        }

        if (!CommonTool.isEmptyList(factors))
            for (int i = 0; i < factors.size(); i++) {
                Factor factor = factors.get(i);
                String factorName = factor.getName();
                String unit = factor.getUnit();
                if (StringTool.isEmpty(factorName)) factorName = "";
                // Index 0 maps to column 1. Factors beyond the fifth fall to default and get no
                // column; with three factors, columns 1–3 show and 4–5 stay GONE.
                switch (i + 1) {
                    case 1:
                        layout_factor_1.setVisibility(View.VISIBLE);
                        tv_factor_1.setText(factorName);
                        // A missing unit makes the unit view INVISIBLE rather than GONE, so it
                        // still takes up its space in the header cell.
                        if (!StringTool.isEmpty(unit)) {
                            tv_unit_1.setVisibility(View.VISIBLE);
                            tv_unit_1.setText(unit);
                        } else
                            tv_unit_1.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        layout_factor_2.setVisibility(View.VISIBLE);
                        tv_factor_2.setText(factorName);
                        if (!StringTool.isEmpty(unit)) {
                            tv_unit_2.setVisibility(View.VISIBLE);
                            tv_unit_2.setText(unit);
                        } else
                            tv_unit_2.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        layout_factor_3.setVisibility(View.VISIBLE);
                        tv_factor_3.setText(factorName);
                        if (!StringTool.isEmpty(unit)) {
                            tv_unit_3.setVisibility(View.VISIBLE);
                            tv_unit_3.setText(unit);
                        } else
                            tv_unit_3.setVisibility(View.INVISIBLE);
                        break;
                    case 4:
                        layout_factor_4.setVisibility(View.VISIBLE);
                        tv_factor_4.setText(factorName);
                        if (!StringTool.isEmpty(unit)) {
                            tv_unit_4.setVisibility(View.VISIBLE);
                            tv_unit_4.setText(unit);
                        } else
                            tv_unit_4.setVisibility(View.INVISIBLE);
                        break;
                    case 5:
                        layout_factor_5.setVisibility(View.VISIBLE);
                        tv_factor_5.setText(factorName);
                        if (!StringTool.isEmpty(unit)) {
                            tv_unit_5.setVisibility(View.VISIBLE);
                            tv_unit_5.setText(unit);
                        } else
                            tv_unit_5.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        break;
                }
            }
    }

    private void setFactorLayoutGone() {
        layout_factor_1.setVisibility(View.GONE);
        layout_factor_2.setVisibility(View.GONE);
        layout_factor_3.setVisibility(View.GONE);
        layout_factor_4.setVisibility(View.GONE);
        layout_factor_5.setVisibility(View.GONE);
    }

    private void preParam() {
        // CONTEXT is supplied by BaseFragment. The adapter gets the very childMonitors list that
        // updateView and the network callback refill.
        reportSurfaceAdapter = new ReportSurfaceAdapter(CONTEXT, CONTEXT.getLayoutInflater(), childMonitors);
        mListView.setAdapter(reportSurfaceAdapter);
        // Rows do not respond to clicks or selection; the list only displays data.
        mListView.setEnabled(false);
    }

    private void setListener() {
        /**
         * 点击周报详情
         */
        layoutSurvey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before any report has loaded does nothing; a loaded report with an empty
                // survey shows a toast instead of opening ReportWeekSurvey.
                if (reportWeek != null) {
                    if (!StringTool.isEmpty(reportWeek.getSurvey())) {
                        Intent intent = new Intent(CONTEXT, ReportWeekSurvey.class);
                        intent.putExtra("survey", reportWeek.getSurvey());
                        CONTEXT.startActivity(intent);
                    } else
                        showToastMsg("无周报详情");
                }
            }
        });
        /**
         * 点击进入对话框，选择年和周数
         */
        layoutTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every click and seeded with yearInt and weekInt, so it
                // opens on the week currently shown.
                SelectWeekDialog mSelectWeekDialog = new SelectWeekDialog(v.getContext());
                mSelectWeekDialog.setDate(yearInt, weekInt);
                mSelectWeekDialog.show();
                mSelectWeekDialog.setBirthdayListener(new SelectWeekDialog.OnBirthListener() {
                    @Override
                    public void onClick(String year, String week) {
                        // Drops the last character when the suffix is present, so "2016年" becomes
                        // "2016" and "12周" becomes "12"; Integer.valueOf then throws if what
                        // remains is not numeric.
                        if (year.contains("年"))
                            year = year.substring(0, year.length() - 1);
                        if (week.contains("周"))
                            week = week.substring(0, week.length() - 1);
                        // yearInt and weekInt are updated before the request returns, so reopening
                        // the picker shows the chosen week even if the request fails.
                        yearInt = Integer.valueOf(year);
                        weekInt = Integer.valueOf(week);
                        getSurfaceWaterReport(year, week);
                    }
                });
            }
        });
    }

    /**
     * 获取地表水周报
     *
     * @param year
     * @param week
     */
    private void getSurfaceWaterReport(String year, String week) {
        // No request is sent while the area id is empty. The reply goes to the
        // getSurfaceWaterReport handler field, which shares this method's name.
        if (!StringTool.isEmpty(mAreaId)){
            Log.i("****",mAreaId+year+week);
            fpiAsyncHttpClientService.getSurfaceWaterReport(mAreaId,year,week,getSurfaceWaterReport);
        }
    }

    private void initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_water_surface_report, container, false);
        layoutTime = (LinearLayout) view.findViewById(R.id.layout_time_water_surface_report);
        layoutSurvey = (LinearLayout) view.findViewById(R.id.layout_survey_water_surface_report);
        tvWeek = (TextView) view.findViewById(R.id.tv_week_water_surface_report);

        // The header scroll view is registered first, so the list is never empty when rows are
        // added, and addHViews always has a reference offset.
        CHScrollView headerScroll = (CHScrollView) view.findViewById(R.id.item_scroll_title);
        headerScroll.AddOnScrollChangedListener(new OnScrollChangedListenerImp(
                headerScroll));
        mHScrollViews.add(headerScroll);

        mListView = (ListViewForScrollView) view.findViewById(R.id.scroll_list);
        // Keeps the embedded list from taking focus in the layout.
        mListView.setFocusable(false);

        layout_factor_1 = (RelativeLayout) view.findViewById(R.id.layout_factor_1);
        layout_factor_2 = (RelativeLayout) view.findViewById(R.id.layout_factor_2);
        layout_factor_3 = (RelativeLayout) view.findViewById(R.id.layout_factor_3);
        layout_factor_4 = (RelativeLayout) view.findViewById(R.id.layout_factor_4);
        layout_factor_5 = (RelativeLayout) view.findViewById(R.id.layout_factor_5);

        tv_factor_1 = (TextView) view.findViewById(R.id.tv_factor_1);
        tv_factor_2 = (TextView) view.findViewById(R.id.tv_factor_2);
        tv_factor_3 = (TextView) view.findViewById(R.id.tv_factor_3);
        tv_factor_4 = (TextView) view.findViewById(R.id.tv_factor_4);
        tv_factor_5 = (TextView) view.findViewById(R.id.tv_factor_5);

        tv_unit_1 = (TextView) view.findViewById(R.id.tv_unit_1);
        tv_unit_2 = (TextView) view.findViewById(R.id.tv_unit_2);
        tv_unit_3 = (TextView) view.findViewById(R.id.tv_unit_3);
        tv_unit_4 = (TextView) view.findViewById(R.id.tv_unit_4);
        tv_unit_5 = (TextView) view.findViewById(R.id.tv_unit_5);
    }

    /**
     * 新的水平滚动视图同步到当前滚动位置，并加入联动滚动
     *
     * @param hScrollView
     */
    public void addHViews(final CHScrollView hScrollView) {
        // Every registered view is kept at the same offset, so the last one gives the current
        // horizontal position for the new row.
        if (!mHScrollViews.isEmpty()) {
            int size = mHScrollViews.size();
            CHScrollView scrollView = mHScrollViews.get(size - 1);
            final int scrollX = scrollView.getScrollX();
            if (scrollX != 0) {
                // The scroll is posted to the list's queue so it runs after the new row has been
                // laid out. Example: the header is scrolled to 240 px, and a newly inflated row
                // scrolls to 240 once it is drawn. A zero offset needs no scroll because a new
                // view starts at 0.
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        hScrollView.scrollTo(scrollX, 0);
                    }
                });
            }
        }
        hScrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(
                hScrollView));
        // Called only when a row is first inflated; recycled rows keep their already registered
        // view, so the list grows with inflated rows, not with bound positions.
        mHScrollViews.add(hScrollView);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Each registered view gets its own instance holding that view. When it scrolls, every other
     * view in mHScrollViews is moved to the same position; the view itself is skipped by reference
     * comparison.
     */
    class OnScrollChangedListenerImp implements CHScrollView.OnScrollChangedListener {
        HorizontalScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(HorizontalScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            for (CHScrollView scrollView : mHScrollViews) {
                if (mScrollViewArg != scrollView) {
                    scrollView.smoothScrollTo(l, t);
                }
            }
        }
    }

    /**
     * 地表水浏览框 适配器
     */
    class ReportSurfaceAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<MonitorWeekReport> nodes;
        private Context mContext;

        public ReportSurfaceAdapter(Context context,
                                    LayoutInflater inflater,
                                    ArrayList<MonitorWeekReport> nodes) {
            this.mContext = context;
            this.inflater = inflater;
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
            Holder mHolder = null;
            // View-holder pattern: the lookups run once per inflated row and the Holder is stored
            // as the row's tag for reuse.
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

                CHScrollView scrollView1 = (CHScrollView) convertView.findViewById(R.id.item_scroll);
                // Each new row's scroll view joins the synced group and jumps to the header's
                // current offset.
                addHViews(scrollView1);
                convertView.setTag(mHolder);
            } else {
                mHolder = (Holder) convertView.getTag();
            }

            setData(mHolder, position);
            return convertView;
        }

        private void setData(Holder mHolder, int position) {
            MonitorWeekReport monitorWeekReport = nodes.get(position);
            ArrayList<Factor> factors = monitorWeekReport.getFactors();
            String name = monitorWeekReport.getName();
            String area = monitorWeekReport.getArea();
            // Empty names and areas are set to "" explicitly, because a recycled row would
            // otherwise keep the previous row's text.
            if (!StringTool.isEmpty(name))
                mHolder.tv_name.setText(name);
            else mHolder.tv_name.setText("");

            if (!StringTool.isEmpty(area))
                mHolder.tv_area.setText(area);
            else
                mHolder.tv_area.setText("");

            mHolder.iv_type.setImageResource(monitorWeekReport.getMonitorImageResource());

            setFactorValue(mHolder, factors);
        }

        /**
         * 给水质因子赋值
         *
         * @param mHolder
         * @param factors
         */
        private void setFactorValue(Holder mHolder, ArrayList<Factor> factors) {
            // All value cells are hidden first, since a recycled row may have shown more factors
            // than this monitor has. A missing value shows as "--".
            setFactorViewGone(mHolder);
            if (!CommonTool.isEmptyList(factors))
                for (int i = 0; i < factors.size(); i++) {
                    Factor factor = factors.get(i);
                    String value = factor.getValue();
                    boolean isWarning = factor.isWarning();
                    if (StringTool.isEmpty(value))
                        value = "--";
                    // Value i goes into column i + 1, matching the header built in setFactorView;
                    // values beyond the fifth are dropped.
                    switch (i + 1) {
                        case 1:
                            mHolder.tv_factor_1.setVisibility(View.VISIBLE);
                            mHolder.tv_factor_1.setText(value);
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

        /**
         * Factors flagged as warnings are drawn in red and all others in white, so a recycled row
         * never keeps the previous row's color.
         */
        private void setTextColor(boolean isWarning, TextView textView) {
            if (isWarning)
                textView.setTextColor(Color.parseColor("#FF0000"));
            else
                textView.setTextColor(Color.parseColor("#ffffff"));
        }

        private void setFactorViewGone(Holder mHolder) {
            mHolder.tv_factor_1.setVisibility(View.GONE);
            mHolder.tv_factor_2.setVisibility(View.GONE);
            mHolder.tv_factor_3.setVisibility(View.GONE);
            mHolder.tv_factor_4.setVisibility(View.GONE);
            mHolder.tv_factor_5.setVisibility(View.GONE);
        }

        /**
         * In both branches the row cell ends up as wide as the header cell's current width: with a
         * header cell 180 px wide, the row cell is set to 180 px.
         */
        private void setWidth(TextView textView, RelativeLayout layout) {
            if (DensityUtil.dip2px(60) != layout.getWidth())
                textView.setWidth(layout.getWidth());
            else textView.setWidth(DensityUtil.dip2px(60));
        }

        /**
         * Holds one row's looked-up views: name, area, the five value cells and the type icon.
         */
        class Holder {
            private TextView tv_name, tv_area, tv_factor_1, tv_factor_2,
                    tv_factor_3, tv_factor_4, tv_factor_5;
            private ImageView iv_type;
        }
    }

    /**
     * 地表水周报的网络请求回调
     */
    private SimpleObjectHttpResponseHandler<ReportWeek> getSurfaceWaterReport = new SimpleObjectHttpResponseHandler<ReportWeek>(ReportWeek.class) {

        @Override
        protected void OnResult(TaskResult<ReportWeek> result) {
            try {
                // Code 1 marks success. Any other code shows the server's error message as a toast
                // when one is given, and the table is left unchanged.
                if (result.getCode() == 1) {
                    reportWeek = result.getData();
                    childMonitors.clear();
                    if (reportWeek != null) {
                        if (!CommonTool.isEmptyList(reportWeek.getChildMonitors()))
                            childMonitors.addAll(reportWeek.getChildMonitors());
                        week = reportWeek.getDate();
                        year = reportWeek.getYear();
                    }
                    setFactorView();
                    reportSurfaceAdapter.notifyDataSetChanged();
                    if (!StringTool.isEmpty(week)) {
                        tvWeek.setText("第" + week + "周");
                        weekInt = Integer.valueOf(week);
                    } else
                        tvWeek.setText("第" + " " + "周");
                    if (!StringTool.isEmpty(year))
                        yearInt = Integer.valueOf(year);
                    else
                        yearInt = 2016;
                } else {
                    String error = result.getErrorMsg();
                    if (!StringTool.isEmpty(error))
                        showToastMsg(error);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The waiting dialog is closed in every case, whether the request succeeded,
                // failed or threw.
                ComDialogTools.closeWaittingDialog();
            }
        }
    };
}
