/*
 * Hosts a ViewPager with one FragmentWaterSurface2 page per saved area, plus an action-bar title
 * and a row of indicator dots under it. On the first onCreateView it reads the area list from
 * LocationInfoList.ser, creates sixteen dot views and builds the page list, and on every
 * onCreateView it rebuilds the pager adapter. Three lists are kept in step by index:
 * mLocationData, mTitleName and the static fragmentList. EventBus events add or remove areas,
 * rewrite the saved file and refresh the pager. After a page is shown, that page's updateView runs
 * once after a one-second delay.
 */
package com.zenvobex.epma.water.fragment.water_surface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvobex.epma.water.R;
import com.zenvobex.epma.water.activity.LocationManagerActivity;
import com.zenvobex.epma.water.activity.LocationWaterSurface;
import com.zenvobex.epma.water.adapter.FragmentViewpagerAdapter;
import com.zenvobex.epma.water.bean.Area;
import com.zenvobex.epma.water.bean.RemoveDataEvent;
import com.zenvobex.epma.water.bean.UpdataEvent;
import com.zenvobex.epma.water.cache.Serial;
import com.zenvobex.epma.water.fragment.BaseFragment;
import com.zenvobex.mobile.common.tools.CommonTool;
import com.zenvobex.mobile.common.tools.DensityUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class FragmentWaterSurfaceAll extends BaseFragment {
    private Context mContext;
    private View view;
    /**
     * Static, so this one list is shared by every instance of the class; generalFragmentList
     * clears it before refilling it, and position i here must match position i in mLocationData
     * and mTitleName.
     */
    public static ArrayList<FragmentWaterSurface2> fragmentList = new ArrayList<>();
    private ImageButton mLeftButton;
    private ViewPager mViewPager;
    private FragmentViewpagerAdapter myFragmentPagerAdapter;
    /**
     * Static so that the static setActionBarTitle can reach them; they point at the views from the
     * most recent initView.
     */
    private static ViewGroup mViewGroup;
    private static TextView mTitle;
    /**
     * Page shown in the pager; initViewPager restores it when a cached view is reused, and the
     * event handlers move or reset it.
     */
    public int currIndex = 0;
    Timer timer = new Timer();
    Timer timerAd = new Timer();
    /**
     * Delay in milliseconds before the current page's updateView runs.
     */
    int timerDelay = 1000;
    FragmentWaterSurface2 mFragment;
    private ArrayList<Area> mLocationData;
    private ArrayList<Area> mLocationDeteleData;
    private ArrayList<Area> mLocationtempData = new ArrayList<Area>();
    private ArrayList<String> mTitleName = new ArrayList<String>();
    private FrameLayout mFrameLayot;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //获取EventBus的实例，并且注册接收消息
        EventBus.getDefault().register(this);
        // The inflated view is cached across onCreateView calls, so the areas are read and the
        // pages built only once per instance; later calls only wire a new adapter.
        if (view == null) {
            initView(inflater, container);
            //首先获取到保存好的区域集合
            preParam();
            initImageView();
            setListener();
            //生成每个区域对应的fragment
            generalFragmentList();
        }
        initViewPager();
        // A View can have only one parent, so a cached view still attached to its old container is
        // detached before it is returned and added again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void updateView() {
        // With no saved areas there is no page to refresh, and get(currIndex) would have nothing
        // to return.
        if (fragmentList == null || fragmentList.size() == 0) return;
        mFragment = fragmentList.get(currIndex);
        if (timer != null) {
            // A cancelled Timer cannot schedule again, so the old one is cancelled, which drops
            // any pending refresh, and then replaced. Quick page changes therefore refresh only
            // the last page, 1000 ms after the last change.
            timer.cancel();
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mFragment.updateView();
                    // The task cancels its own timer after it fires, so each timer runs at most
                    // one refresh.
                    timer.cancel();
                }
            }, timerDelay);
        }
    }

    private void generalFragmentList() {
        if (mLocationData != null) {
            mLocationtempData.addAll(mLocationData);
            fragmentList.clear();
            for (int i = 0; i < mLocationData.size(); i++) {
                Area area = mLocationData.get(i);
                // Titles and fragments are appended in area order, so pager position i shows area
                // i under title i.
                Log.i("*******name", area.getName());
                mTitleName.add(area.getName());
                FragmentWaterSurface2 fragment = new FragmentWaterSurface2(area, false, mViewPager);
                fragmentList.add(fragment);
            }
        }
    }


    /**
     * Reads the saved areas. An exception is only printed, which leaves mLocationData null; with no
     * areas, initViewPager prompts the user and sends them to LocationWaterSurface.
     */
    private void preParam() {
        try {
            mLocationData = Serial.readAreaInfoList(mContext, "LocationInfoList.ser");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setListener() {
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastDoubleClick filters out repeated taps, so a quick double tap opens
                // LocationManagerActivity only once.
                if (!CommonTool.isFastDoubleClick()) {
                    Log.i("&&*(*UJNJ", "跳转到LocationMagerActivity");
                    startActivity(new Intent(mContext, LocationManagerActivity.class));
                }
            }
        });
    }

    private void initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_water_surface_all, container, false);
        mLeftButton = (ImageButton) view.findViewById(R.id.iv_location_water_surface);
        mTitle = (TextView) view.findViewById(R.id.tv_title_actionbar);
        mViewGroup = (ViewGroup) view.findViewById(R.id.viewgroup_actionbar);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager_water_viewpager);
        mFrameLayot = (FrameLayout) view.findViewById(R.id.framelayout_viewpager);
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageSelected(int arg0) {
            currIndex = arg0;
            // The selected position indexes mTitleName directly, which depends on the three lists
            // staying aligned.
            setActionBarTitle(arg0, fragmentList.size(), mTitleName.get(arg0));
            updateView();
        }
    }

    public void initViewPager() {
        //创建FragmentViewpagerAdapter，并且适配数据
        FragmentManager fm = getChildFragmentManager();
        myFragmentPagerAdapter = new FragmentViewpagerAdapter(fm, fragmentList);
        // Keeps up to five pages on each side of the current page alive, so switching between
        // nearby areas does not recreate their fragments.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setAdapter(myFragmentPagerAdapter);
        // When a cached view is reused, this returns the pager to the page that was shown before.
        mViewPager.setCurrentItem(currIndex);
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // With no areas, the user is prompted and sent to pick one. The title call is skipped in
        // that case because mTitleName has no entry at currIndex.
        if (mLocationData == null || mLocationData.size() == 0) {
            showToastMsg("请选择区域");
            CONTEXT.startActivity(new Intent(CONTEXT, LocationWaterSurface.class));
        } else {
            setActionBarTitle(currIndex, fragmentList.size(), mTitleName.get(currIndex));
        }
        //获取当前的Fragment，延时调用其updateView方法
        updateView();
    }


    //做接收删除消息的处理
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRemoveEvent(RemoveDataEvent event) {
        //删除列表中的对应项，并且重新保存到ser中
        String msg = "onEventMainThread收到了消息：" + "删除的是" + event.getIndex() + "删除之后是有：" + event.getCount();
        Log.d("eventbus_demo", msg);
        //删除标题列表和fragment列表和保存的区域信息
        mTitleName.remove(event.getIndex());
        fragmentList.remove(event.getIndex());
        mLocationData.remove(event.getIndex());
        //重新保存新的
        Serial.saveAreaInfoList(getActivity(), "LocationInfoList.ser", mLocationData);
        myFragmentPagerAdapter.notifyDataSetChanged();
        // After a removal, the pager, title and dots are reset to the first page, while areas
        // remain.
        currIndex = 0;
        mViewPager.setCurrentItem(0);
        // If the last area was removed, the title and dots are left as they were, since index 0
        // has no name.
        if (mTitleName.size() > 0) {
            setActionBarTitle(0, fragmentList.size(), mTitleName.get(0));
        }
        for (String are : mTitleName) {
            Log.i("删除之后的mTitlename的顺序为：", are);
        }
        for (Area area : mLocationData) {
            Log.i("删除之后的mLocationData的顺序为：", area.getName());
        }

    }


    //接收增加区域的消息
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onChangeEvent(UpdataEvent event) {
        //如果该消息中，有需要增加的区域，那么在这里，一定要在存储的集合中增加对应的区域信息，并且保存。
        if (event.isRefresh()) {
            //调用该方法，生成fragment，并且添加到集合当中
            setForAddFragment(event.getArea());
            //通知其刷新
            myFragmentPagerAdapter.notifyDataSetChanged();
            // The index and dot count come from the event, not from the lists, so they must match
            // the lists after the append. For example, with two areas already saved, the new area
            // sits at index 2 and the count should be 3.
            currIndex = event.getIndex();
            if (mViewPager != null) {
                //当前项切换到最新项
                mViewPager.setCurrentItem(event.getIndex());
            }
            //更新标题栏和指示点
            setActionBarTitle(event.getIndex(), event.getCount(), mTitleName.get(event.getIndex()));
            updateView();
        }
        String msg = "onEventMainThread收到了消息：" + event.getArea().getName();
        Log.d("eventbus_demo", msg);
    }

    private void setForAddFragment(Area area) {
        // A missing or empty list is replaced by a new one before the area is added. The area is
        // written to the file before its fragment is created.
        if (mLocationData == null || mLocationData.size() == 0) {
            mLocationData = new ArrayList<Area>();
            mLocationData.clear();
        }
        mLocationData.add(area);
        Serial.saveAreaInfoList(getActivity(), "LocationInfoList.ser", mLocationData);
        if (mTitleName == null || mTitleName.size() == 0) {
            mTitleName = new ArrayList<String>();
            mTitleName.clear();
        }
        mTitleName.add(area.getName());
        if (area != null) {
            //往fragmentList中添加
            FragmentWaterSurface2 mSurfeFragment = new FragmentWaterSurface2(area, false, mViewPager);
            fragmentList.add(mSurfeFragment);
        }
    }


    /**
     * Rebuilds the dots from scratch on each call. For example, index 1 with dotsCount 3 shows
     * three dots with the second one focused. A count of exactly 1 hides the dot row. dotsCount
     * must be at most 16, the length of imageViews.
     */
    private static void setActionBarTitle(int index, int dotsCount, String name) {
        //重新生成指示点
        mViewGroup.removeAllViews();
        if (1 == dotsCount) {
            mViewGroup.setVisibility(View.GONE);
        } else {
            mViewGroup.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < dotsCount; i++) {
            // Each dot is 10 by 7 dp, converted to pixels by DensityUtil, with 20 px of padding on
            // the left and right.
            imageViews[i].setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(10f), DensityUtil.dip2px(7f)));
            imageViews[i].setPadding(20, 0, 20, 0);
            if (i == index) {
                imageViews[i].setBackgroundResource(R.drawable.viewpager_indicator_focused);
            } else {
                imageViews[i].setBackgroundResource(R.drawable.viewpager_indicator);
            }
            mViewGroup.addView(imageViews[i]);
        }

        mTitle.setText(name);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps a pending delayed refresh from running after the fragment is
        // destroyed.
        timer.cancel();
        timerAd.cancel();
    }

    @Override
    public void onDestroyView() {
        // 取消EventBus的注册，
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    static ImageView imageView0;
    static ImageView imageView1;
    static ImageView imageView2;
    static ImageView imageView3;
    static ImageView imageView4;
    static ImageView imageView5;
    static ImageView imageView6;
    static ImageView imageView7;
    static ImageView imageView8;
    static ImageView imageView9;
    static ImageView imageView10;
    static ImageView imageView11;
    static ImageView imageView12;
    static ImageView imageView13;
    static ImageView imageView14;
    static ImageView imageView15;
    /**
     * Holds the sixteen dot views set up by initImageView; its length limits the indicator to
     * sixteen dots.
     */
    static ImageView imageViews[];

    /**
     * Creates new dot views bound to mContext. It runs once per inflated view and replaces the
     * static views left by any earlier instance.
     */
    private void initImageView() {
        imageView0 = new ImageView(mContext);
        imageView1 = new ImageView(mContext);
        imageView2 = new ImageView(mContext);
        imageView3 = new ImageView(mContext);
        imageView4 = new ImageView(mContext);
        imageView5 = new ImageView(mContext);
        imageView6 = new ImageView(mContext);
        imageView7 = new ImageView(mContext);
        imageView8 = new ImageView(mContext);
        imageView9 = new ImageView(mContext);
        imageView10 = new ImageView(mContext);
        imageView11 = new ImageView(mContext);
        imageView12 = new ImageView(mContext);
        imageView13 = new ImageView(mContext);
        imageView14 = new ImageView(mContext);
        imageView15 = new ImageView(mContext);
        imageViews = new ImageView[]{
                imageView0,
                imageView1,
                imageView2,
                imageView3,
                imageView4,
                imageView5,
                imageView6,
                imageView7,
                imageView8,
                imageView9,
                imageView10,
                imageView11,
                imageView12,
                imageView13,
                imageView14,
                imageView15};
    }
}
