/*
 * Builds and refreshes the surface-water summary card: a publish time, a water-quality category,
 * the chief pollutant, and either a grid of monitoring factors or two percentage bars.
 * onCreateView inflates the layout once and caches it, binding the widgets, attaching the grid
 * adapter and wiring click handlers in that order. Later calls to updateView write a WaterSurface
 * into those cached widgets. The factor list `datas` is shared state: the adapter is built over it
 * once, and updateView clears and refills it before notifying the adapter. Tapping the category
 * area or the percentage header opens KnowledgeAppraise.
 */
package com.zenvobex.epma.water.fragment.water_surface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvobex.epma.water.R;
import com.zenvobex.epma.water.activity.KnowledgeAppraise;
import com.zenvobex.epma.water.adapter.WaterSurfaceFactorAdapter;
import com.zenvobex.epma.water.bean.CommonValue;
import com.zenvobex.epma.water.bean.Factor;
import com.zenvobex.epma.water.bean.WaterSurface;
import com.zenvobex.epma.water.fragment.BaseFragment;
import com.zenvobex.mobile.common.tools.CommonTool;
import com.zenvobex.mobile.common.tools.DensityUtil;
import com.zenvobex.mobile.common.tools.StringTool;
import com.zenvobex.mobile.common.view.widget.MyGridView;

import java.util.ArrayList;

public class FragmentWaterSurfaceSummary extends BaseFragment {

    /**
     * Root view inflated on the first onCreateView and reused on every later call, so the widget
     * fields below keep pointing at the same views for the fragment's lifetime.
     */
    private View view;
    private TextView tvTime;
    private MyGridView myGridView;
    private LinearLayout layoutSurface;//地表水类别按钮
    private TextView tvChiefPollutant;//主要污染物
    private ImageView ivType;
    private TextView tvType;

    private WaterSurfaceFactorAdapter waterSurfaceFactorAdapter;
    /**
     * The list handed to the adapter in preParam; updateView refills this one instance in place
     * and then calls notifyDataSetChanged, rather than creating a new list.
     */
    ArrayList<Factor> datas = new ArrayList<Factor>();

    //百分比控件
    private LinearLayout layoutTvPercent;
    private LinearLayout layoutPercent;
    private TextView tvPercent1, tvPercent2;
    private View viewPercent1, viewPercent2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only once. The order matters: preParam needs myGridView from initView, and
        // setListener needs the layouts it binds.
        if (view == null) {
            initView(inflater, container);
            preParam();
            setListener();
        }
        // The cached view can still be attached to the container from an earlier creation. Adding
        // a view that already has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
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
    }

    /**
     * Must run after onCreateView, or the widget fields are still null. The display mode is picked
     * in order: a non-empty factor list shows the grid; otherwise a non-empty surface list shows
     * the percentage bars; otherwise the grid is shown with an empty list.
     */
    public void updateView(WaterSurface waterSurface) {
        if (!StringTool.isEmpty(waterSurface.getTimeUpdate())) {
            tvTime.setText(waterSurface.getTimeUpdate() + " 发布");
        } else {
            tvTime.setText("");
        }
        if (!StringTool.isEmpty(waterSurface.getType())) {
            tvType.setText(waterSurface.getType());
        } else {
            tvType.setText("");
        }
        if (!StringTool.isEmpty(waterSurface.getChiefPollutant())) {
            tvChiefPollutant.setText("主要污染物：" + waterSurface.getChiefPollutant());
        } else {
            tvChiefPollutant.setText("主要污染物：--");
        }
        // The image is set before the branch below, so a hidden icon still holds the latest
        // resource.
        ivType.setImageResource(waterSurface.getSummaryImageResource());
        // Cleared on every call, so a WaterSurface without factors leaves the grid empty instead
        // of showing the previous factors.
        datas.clear();
        if (!CommonTool.isEmptyList(waterSurface.getFactors())) {
            ivType.setVisibility(View.VISIBLE);
            datas.addAll(waterSurface.getFactors());
            layoutSurface.setVisibility(View.VISIBLE);
            myGridView.setVisibility(View.VISIBLE);
            layoutTvPercent.setVisibility(View.GONE);
            layoutPercent.setVisibility(View.GONE);
        } else{
            ivType.setVisibility(View.GONE);
            //地表水水质百分比
            if(!CommonTool.isEmptyList(waterSurface.getSurface())){
                layoutTvPercent.setVisibility(View.VISIBLE);
                layoutPercent.setVisibility(View.VISIBLE);
                layoutSurface.setVisibility(View.GONE);
                myGridView.setVisibility(View.GONE);
                setPercentView(waterSurface.getSurface());
            }else{
                layoutTvPercent.setVisibility(View.GONE);
                layoutPercent.setVisibility(View.GONE);
                layoutSurface.setVisibility(View.VISIBLE);
                myGridView.setVisibility(View.VISIBLE);
            }
        }
        // Called in every mode, which also pushes the cleared, empty list to the grid when no
        // factors arrived.
        waterSurfaceFactorAdapter.notifyDataSetChanged();
    }

    /**
     * Only the entries named "Ⅰ-Ⅲ类水" and "劣Ⅴ类水" are used, and other names are skipped. A name
     * missing from the list leaves its bar as the previous call set it. For a duplicate name, the
     * last entry wins.
     */
    private void setPercentView(ArrayList<CommonValue> surface) {
        for (CommonValue commonValue : surface){
            if ("Ⅰ-Ⅲ类水".equals(commonValue.getName())){
                if (!StringTool.isEmpty(commonValue.getValue())){
                    tvPercent1.setText(commonValue.getValue() + "%");
                    // Width 0 with a weight makes the bar take a share of the row in proportion to
                    // its value. For example, values "60" and "5" give weights 60 and 5, so the
                    // first bar is 12 times as wide as the second, plus any other weighted
                    // siblings. A value that is not a number throws NumberFormatException.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, DensityUtil.dip2px(3),Float.parseFloat(commonValue.getValue()));
                    viewPercent1.setLayoutParams(lp);
                }else{
                    tvPercent1.setText("");
                    // An empty value gives weight 0, which collapses the bar and clears its label.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, DensityUtil.dip2px(3), 0);
                    viewPercent1.setLayoutParams(lp);
                }
            }else if ("劣Ⅴ类水".equals(commonValue.getName())){
                if (!StringTool.isEmpty(commonValue.getValue())){
                    tvPercent2.setText(commonValue.getValue() + "%");
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, DensityUtil.dip2px(3),Float.parseFloat(commonValue.getValue()));
                    viewPercent2.setLayoutParams(lp);
                }else{
                    tvPercent2.setText("");
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, DensityUtil.dip2px(3), 0);
                    viewPercent2.setLayoutParams(lp);
                }
            }
        }
    }

    private void preParam() {
        datas.clear();
        waterSurfaceFactorAdapter = new WaterSurfaceFactorAdapter(CONTEXT, CONTEXT.getLayoutInflater(), datas);
        myGridView.setAdapter(waterSurfaceFactorAdapter);
    }

    private void initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_water_surface_summary, container, false);
        tvTime = (TextView) view.findViewById(R.id.tv_time_water_surface_summary);
        myGridView = (MyGridView) view.findViewById(R.id.gridView_water_surface_summary);
        layoutSurface = (LinearLayout) view.findViewById(R.id.layout_surface_fragment_water_surface_summary);

        layoutTvPercent = (LinearLayout) view.findViewById(R.id.layout_tv_percent_fragment_water_surface_summary);
        layoutPercent = (LinearLayout) view.findViewById(R.id.layout_percent_fragment_water_surface_summary);
        tvPercent1 = (TextView) view.findViewById(R.id.tv_percent_1_fragment_water_surface_summary);
        tvPercent2 = (TextView) view.findViewById(R.id.tv_percent_2_fragment_water_surface_summary);
        viewPercent1 = view.findViewById(R.id.view_percent_1_fragment_water_surface_summary);
        viewPercent2 = view.findViewById(R.id.view_percent_2_fragment_water_surface_summary);
    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
    }
}
