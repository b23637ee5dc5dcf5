/*
 * Shows one area's surface water data in a pull-to-refresh scroll view that holds three child
 * fragments: summary, monitor and report. All three are fed the same WaterSurface object. The
 * first onCreateView builds the layout and adds the children, loads a cached copy from a file
 * named after the area id, and then requests fresh data. The HTTP handler caches a good reply and
 * pushes it to the children, or pushes an empty object on failure, and in every case ends the
 * refresh. The background drawable follows the data's level, the hour of day and whether the
 * scroll offset has passed 150dp, while scrolling also darkens the scroll view in 50dp bands.
 */
package com.zenvobex.epma.water.fragment.water_surface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvobex.epma.water.R;
import com.zenvobex.epma.water.activity.Guide_Surface;
import com.zenvobex.epma.water.app.BaseApplication;
import com.zenvobex.epma.water.bean.Area;
import com.zenvobex.epma.water.bean.WaterSurface;
import com.zenvobex.epma.water.cache.Serial;
import com.zenvobex.epma.water.fragment.BaseFragment;
import com.zenvobex.mobile.common.http.handler.SimpleObjectHttpResponseHandler;
import com.zenvobex.mobile.common.task.TaskResult;
import com.zenvobex.mobile.common.tools.ComDialogTools;
import com.zenvobex.mobile.common.tools.DensityUtil;
import com.zenvobex.mobile.common.tools.StringTool;
import com.zenvobex.mobile.common.view.widget.ScrollViewListener;
import com.zenvobex.mobile.common.view.widget.XScrollView;

import java.util.Calendar;

/**
 * Lint flags fragments that have constructors with arguments; the no-argument constructor is still
 * present, and state is restored from the arguments in onCreate.
 */
@SuppressLint("ValidFragment")
public class FragmentWaterSurface extends BaseFragment implements XScrollView.IXScrollViewListener, ScrollViewListener {

    /**
     * Current data shared by the handler, preParam and setBackground. It starts as an empty object
     * so setBackground has a level to read before anything loads.
     */
    private WaterSurface waterSurface = new WaterSurface();
    /**
     * Kept across onCreateView calls, so the layout, child fragments and first request are made
     * once per fragment instance.
     */
    private View view;
    private int height = 0;
    private int width = 0;
    private FragmentTransaction mTransaction;
    private XScrollView mScrollView;
    private FrameLayout layoutSurface;
    private FrameLayout mSurfaceSummary, mSurfaceMonitor, mSurfaceReport;
    private FragmentWaterSurfaceSummary fragmentWaterSurfaceSummary;
    private FragmentWaterSurfaceMonitor fragmentWaterSurfaceMonitor;
    private FragmentWaterSurfaceReport fragmentWaterSurfaceReport;
    /**
     * Receives the reply to the request made in the method of the same name. Two of the three
     * updates run on the main thread only if the HTTP library delivers results there.
     */
    private SimpleObjectHttpResponseHandler<WaterSurface> getSurfaceWater = new SimpleObjectHttpResponseHandler<WaterSurface>(
            WaterSurface.class) {

        @Override
        protected void OnResult(TaskResult<WaterSurface> result) {
            try {
                // A code of 1 marks success. Any other code takes the failure branch.
                if (result.getCode() == 1) {
                    waterSurface = result.getData();
                    // Only a good reply is cached. The file name must match the one read in
                    // preParam().
                    Serial.saveWaterSufaceBean(getActivity(),mAreaId+"WaterSurfe.ser",waterSurface);
                    fragmentWaterSurfaceSummary.updateView(waterSurface);
                    fragmentWaterSurfaceMonitor.updateView(waterSurface);
                    fragmentWaterSurfaceReport.updateView(waterSurface);
                } else {
                    // On failure the server message is shown only if it is non-empty. The children
                    // are then reset to an empty object, and the cache file is left unchanged.
                    String error = result.getErrorMsg();
                    if (!StringTool.isEmpty(error))
                        showToastMsg(error);
                    //  设置初始化的对象

                    waterSurface = new WaterSurface();
                    fragmentWaterSurfaceSummary.updateView(waterSurface);
                    fragmentWaterSurfaceMonitor.updateView(waterSurface);
                    fragmentWaterSurfaceReport.updateView(waterSurface);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // This runs in finally, so even after an exception in an update the background
                // matches whatever waterSurface now holds, the wait dialog closes and the pull
                // indicator stops.
                setBackground();
                ComDialogTools.closeWaittingDialog();
                mScrollView.stopRefresh();
                mScrollView.stopLoadMore();
            }

        }
    };
    /**
     * 渐变背景颜色
     */
    private int LEVEL_1 = 50;
    /**
     * These are band limits in dp for onScrollChanged, converted to pixels on each call. LEVEL_6
     * is never compared with the offset; it only marks the last band in LEVEL_TEMP.
     */
    private int LEVEL_2 = 100;
    private int LEVEL_3 = 150;
    private int LEVEL_4 = 200;
    private int LEVEL_5 = 250;
    private int LEVEL_6 = 300;
    /**
     * Holds the band whose tint was last applied. It starts at 0, which matches no band, so the
     * first scroll event always sets a tint.
     */
    private int LEVEL_TEMP;
    /**
     * 0 while the offset is under 150dp and 1 beyond that. setBackground passes 0 as isClear =
     * true.
     */
    private int BG_MODE = 0;
    private RelativeLayout layoutTitle;
    private ImageButton ivLocation;
    private TextView tvLocation;
    LinearLayout mLayout, mLayoutAd, mLayoutCurrnent;
    private String mAreaId;
    private Area area;
    boolean isMonitor = false;

    public ViewPager mPager;

    /**
     * The fragment manager uses this when it recreates the fragment; area and mAreaId are then
     * filled in by onCreate from the saved arguments.
     */
    public FragmentWaterSurface() {
    }

    /**
     * area must be non-null, since its id is read at once and its name is read again in
     * getSurfaceWater(). It is kept in the arguments too, for the fragment manager's no-argument
     * instance after the activity is recreated.
     */
    public FragmentWaterSurface(Area area, boolean isMonitor, ViewPager mPager) {

        mAreaId = area.getId();

        this.area = area;
        this.isMonitor = isMonitor;
        this.mPager = mPager;
        Bundle arguments = new Bundle();
        arguments.putSerializable("area", area);
        setArguments(arguments);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is read again from the arguments so that a recreated instance gets its area back.
        // getArguments() is non-null only if the arguments were set by the three-argument
        // constructor and then restored.
        area = (Area) getArguments().getSerializable("area");
        mAreaId = area.getId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Later calls, for example when a ViewPager rebuilds the page, reuse the built view and
        // send no new request. initView must run before preParam, because preParam and
        // setBackground use layoutSurface and the child fragment fields it sets.
        if (view == null) {
            initView(inflater, container);
            preParam();
            getSurfaceWater();
        }
        // A view can have only one parent, and adding one that still has a parent throws
        // IllegalStateException, so the reused view is detached from its old container first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;

    }

    @Override
    public void onResume() {
        super.onResume();

        // CONTEXT is refreshed to the current activity on every resume. guideSurface starts its
        // activity through it.
        CONTEXT = getActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    }

    /**
     * Repeats the scroll view setup of the other overload on a view that already exists, without
     * inflating anything or adding child fragments.
     */
    private void initView(View view) {
        mScrollView = (XScrollView) view.findViewById(R.id.pull_refresh_water_surface);
        layoutSurface = (FrameLayout) view.findViewById(R.id.layout_water_surface);
        mScrollView.setPullRefreshEnable(true);
        mScrollView.setPullLoadEnable(false);
        mScrollView.setAutoLoadEnable(false);
        mScrollView.setIXScrollViewListener(this);
        // 添加监听
        mScrollView.setScrollViewListener(this);
    }


    private void preParam() {

        try {
            // The name is the area id followed by a fixed suffix, matching the name the handler
            // writes. If the read throws, waterSurface keeps its previous value.
            waterSurface = Serial.readWaterSurfaceData(getActivity(),mAreaId+"WaterSurfe.ser");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null result means there is no cached copy, so the children get an empty object. A
        // cached object that is found is not pushed to the children here; it only drives the
        // background until the reply arrives.
        if (waterSurface == null) {

            waterSurface = new WaterSurface();
            fragmentWaterSurfaceSummary.updateView(waterSurface);
            fragmentWaterSurfaceMonitor.updateView(waterSurface);
            fragmentWaterSurfaceReport.updateView(waterSurface);
        }

        setBackground();
    }

    /**
     * Public way to refetch, taking the same path as a pull-to-refresh.
     */
    public void updateView() {
        getSurfaceWater();
    }

    /**
     * Opens the guide at most once. The flag is cleared in memory and saved under a key built from
     * the user id, so it stays off after a restart. CONTEXT must already be set by onResume.
     */
    private void guideSurface() {
        if (BaseApplication.isFirstSurface) {
            CONTEXT.startActivity(new Intent(CONTEXT, Guide_Surface.class));
            BaseApplication.isFirstSurface = false;
            BaseApplication.getApplication().getCurrentConfig()
                    .setBoolean(BaseApplication.userInfoDto.getId() + "is_first_surface", false);

        }
    }


    /**
     * The layout is inflated with attachToRoot false because onCreateView returns it and the
     * container attaches it. The scroll view is set up before the content is added.
     */
    private void initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_water_surface, container, false);

        mScrollView = (XScrollView) view.findViewById(R.id.pull_refresh_water_surface);
        layoutSurface = (FrameLayout) view.findViewById(R.id.layout_water_surface);
        mScrollView.setPullRefreshEnable(true);
        mScrollView.setPullLoadEnable(false);
        mScrollView.setAutoLoadEnable(false);
        mScrollView.setIXScrollViewListener(this);

        // 添加监听
        mScrollView.setScrollViewListener(this);

        updateViewTable(inflater, container, 1);
    }


    /**
     * Inflates the inner content and places each child fragment in its own transaction. Each new
     * instance replaces whatever sits in its container, and the fields point at the new instances.
     */
    private void updateViewTable(LayoutInflater inflater, ViewGroup container, int i) {
        View mViewTable = null;
        mViewTable = inflater.inflate(R.layout.fragment_content_surface, container, false);

        FragmentManager mFragmentManager = getChildFragmentManager();

        mTransaction = mFragmentManager.beginTransaction();
        fragmentWaterSurfaceSummary = new FragmentWaterSurfaceSummary();
        mTransaction.replace(R.id.mSurfaceSummary, fragmentWaterSurfaceSummary);
        mTransaction.commit();


        FragmentTransaction mTransaction1 = mFragmentManager.beginTransaction();
        fragmentWaterSurfaceMonitor = new FragmentWaterSurfaceMonitor();
        mTransaction1.replace(R.id.mSurfaceMonitor, fragmentWaterSurfaceMonitor);
        mTransaction1.commit();


        FragmentTransaction mTransaction2 = mFragmentManager.beginTransaction();
        fragmentWaterSurfaceReport = new FragmentWaterSurfaceReport();
        // The report reads its area from the same arguments.
        fragmentWaterSurfaceReport.setArguments(getArguments());
        mTransaction2.replace(R.id.mSurfaceReport, fragmentWaterSurfaceReport);
        mTransaction2.commit();
        // commit() only schedules the transactions, so the containers inside mViewTable are looked
        // up later, once this view is part of the fragment's view.
        mScrollView.setView(mViewTable);
    }


    private void setCommitFragment() {

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);


    }

    /**
     * area must be non-null, because its name and id are read before the check. With an empty
     * mAreaId no request is sent and the handler does not run.
     */
    private void getSurfaceWater() {
        String log = area.getName() + "【表情】wet" + area.getId();
        if (!StringTool.isEmpty(mAreaId)) {

            fpiAsyncHttpClientService.getSurfaceWaterDto(mAreaId, getSurfaceWater);
        }
    }

    /**
     * Pull-to-refresh starts a new fetch. The handler's finally block stops the indicator when the
     * reply comes.
     */
    @Override
    public void onRefresh() {
        getSurfaceWater();
    }

    /**
     * Left empty because load-more is turned off in initView.
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * t is the vertical offset in pixels, and the tint grows darker in steps of 50dp. At 120dp the
     * third branch applies the 0x15 tint and BG_MODE stays 0. At 160dp the fourth branch sets
     * BG_MODE to 1 and setBackground switches to the scrolled drawable. Scrolling back under 150dp
     * sets BG_MODE to 0 again.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {

        if (t < DensityUtil.dip2px(LEVEL_1)) {
            // The first band clears the tint.
            if (LEVEL_TEMP != LEVEL_1) {
                LEVEL_TEMP = LEVEL_1;
                mScrollView.setBackgroundColor(Color.TRANSPARENT);
            }
            if (1 == BG_MODE) {
                BG_MODE = 0;
                setBackground();
            }
        } else if (t < DensityUtil.dip2px(LEVEL_2)) {
            if (LEVEL_TEMP != LEVEL_2) {
                LEVEL_TEMP = LEVEL_2;
                mScrollView.setBackgroundColor(Color.parseColor("#10000000"));
            }
            if (1 == BG_MODE) {
                BG_MODE = 0;
                setBackground();
            }
        } else if (t < DensityUtil.dip2px(LEVEL_3)) {
            if (LEVEL_TEMP != LEVEL_3) {
                LEVEL_TEMP = LEVEL_3;
                mScrollView.setBackgroundColor(Color.parseColor("#15000000"));
            }
            if (1 == BG_MODE) {
                BG_MODE = 0;
                setBackground();
            }
        } else if (t < DensityUtil.dip2px(LEVEL_4)) {
            if (LEVEL_TEMP != LEVEL_4) {
                LEVEL_TEMP = LEVEL_4;
                mScrollView.setBackgroundColor(Color.parseColor("#20000000"));
            }
            // BG_MODE changes only when the offset crosses 150dp, so setBackground runs once per
            // crossing rather than on every scroll event.
            if (BG_MODE == 0) {
                BG_MODE = 1;
                setBackground();
            }
        } else if (t < DensityUtil.dip2px(LEVEL_5)) {
            if (LEVEL_TEMP != LEVEL_5) {
                LEVEL_TEMP = LEVEL_5;
                mScrollView.setBackgroundColor(Color.parseColor("#25000000"));
            }
            if (BG_MODE == 0) {
                BG_MODE = 1;
                setBackground();
            }
        } else {
            if (LEVEL_TEMP != LEVEL_6) {
                LEVEL_TEMP = LEVEL_6;
                mScrollView.setBackgroundColor(Color.parseColor("#30000000"));
            }
            if (BG_MODE == 0) {
                BG_MODE = 1;
                setBackground();
            }
        }
    }

    /**
     * Day means HOUR_OF_DAY from 7 through 17. At 18:30 the hour is 18, and at 6:59 it is 6, so
     * both count as night. layoutSurface must already be set by initView.
     */
    private void setBackground() {

        Calendar ca = Calendar.getInstance();
        if (ca.get(Calendar.HOUR_OF_DAY) > 6 && ca.get(Calendar.HOUR_OF_DAY) < 18) {
            if (BG_MODE == 0) {
                layoutSurface.setBackgroundResource(getSurfaceBG(waterSurface.getLevel(), true, true));
            } else {
                layoutSurface.setBackgroundResource(getSurfaceBG(waterSurface.getLevel(), true, false));
            }
        } else {
            if (BG_MODE == 0) {
                layoutSurface.setBackgroundResource(getSurfaceBG(waterSurface.getLevel(), false, true));
            } else {
                layoutSurface.setBackgroundResource(getSurfaceBG(waterSurface.getLevel(), false, false));
            }
        }
    }

    /**
     * Picks the background drawable for a water quality level, by day or night
     * and by whether the page is scrolled to the top.
     */
    public int getSurfaceBG(String level, boolean isDay, boolean isClear) {

        // The starting value is the level Ⅰ day drawable. The equals calls are made on the
        // literals, so a null level reaches the last branch without an exception.
        int resource = R.drawable.bg_day_1_0;

        if ("Ⅰ".equals(level)) {
            if (isDay) {
                if (isClear) {
                    resource = R.drawable.bg_day_1_0;
                } else {
                    resource = R.drawable.bg_day_1_1;
                }
            } else {
                if (isClear) {
                    resource = R.drawable.bg_night_1_0;
                } else {
                    resource = R.drawable.bg_night_1_1;
                }
            }
        } else if ("Ⅱ".equals(level)) {
            // Level Ⅱ uses the same drawables as level Ⅰ.
            if (isDay) {
                if (isClear) {
                    resource = R.drawable.bg_day_1_0;
                } else {
                    resource = R.drawable.bg_day_1_1;
                }
            } else {
                if (isClear) {
                    resource = R.drawable.bg_night_1_0;
                } else {
                    resource = R.drawable.bg_night_1_1;
                }
            }
        } else if ("Ⅲ".equals(level)) {
            if (isDay) {
                if (isClear) {
                    resource = R.drawable.bg_day_3_0;
                } else {
                    resource = R.drawable.bg_day_3_1;
                }
            } else {
                if (isClear) {
                    resource = R.drawable.bg_night_3_0;
                } else {
                    resource = R.drawable.bg_night_3_1;
                }
            }
        } else if ("Ⅳ".equals(level)) {
            if (isDay) {
                if (isClear) {
                    resource = R.drawable.bg_day_4_0;
                } else {
                    resource = R.drawable.bg_day_4_1;
                }
            } else {
                if (isClear) {
                    resource = R.drawable.bg_night_4_0;
                } else {
                    resource = R.drawable.bg_night_4_1;
                }
            }
        } else if ("Ⅴ".equals(level)) {
            if (isDay) {
                if (isClear) {
                    resource = R.drawable.bg_day_5_0;
                } else {
                    resource = R.drawable.bg_day_5_1;
                }
            } else {
                if (isClear) {
                    resource = R.drawable.bg_night_5_0;
                } else {
                    resource = R.drawable.bg_night_5_1;
                }
            }
        } else if ("劣Ⅴ".equals(level)) {
            // This level uses the _6 drawables, the last set.
            if (isDay) {
                if (isClear) {
                    resource = R.drawable.bg_day_6_0;
                } else {
                    resource = R.drawable.bg_day_6_1;
                }
            } else {
                if (isClear) {
                    resource = R.drawable.bg_night_6_0;
                } else {
                    resource = R.drawable.bg_night_6_1;
                }
            }
        } else {
            // A null, empty or unrecognised level gets the level Ⅰ images.
            if (isDay) {
                if (isClear) {
                    resource = R.drawable.bg_day_1_0;
                } else {
                    resource = R.drawable.bg_day_1_1;
                }
            } else {
                if (isClear) {
                    resource = R.drawable.bg_night_1_0;
                } else {
                    resource = R.drawable.bg_night_1_1;
                }
            }
        }
        // Returns a drawable resource id, which setBackground passes to setBackgroundResource.
        return resource;

    }

}
