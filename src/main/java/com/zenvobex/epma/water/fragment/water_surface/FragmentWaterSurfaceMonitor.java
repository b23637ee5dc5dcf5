/*
 * Shows the child monitors of one water surface in a grid. A single list, datas, is handed to the
 * grid's adapter in preParam; updateView refills that list in place from a WaterSurface and
 * notifies the adapter. Tapping the map entry opens Gis with the whole list, and tapping a cell
 * opens MonitorDetailActivity with that cell's monitor.
 */
package com.zenvobex.epma.water.fragment.water_surface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.zenvobex.epma.water.R;
import com.zenvobex.epma.water.activity.Gis;
import com.zenvobex.epma.water.activity.MonitorDetailActivity;
import com.zenvobex.epma.water.adapter.WaterSurfaceMonitorAdapter;
import com.zenvobex.epma.water.bean.MonitorBase;
import com.zenvobex.epma.water.bean.WaterSurface;
import com.zenvobex.epma.water.fragment.BaseFragment;
import com.zenvobex.mobile.common.tools.CommonTool;
import com.zenvobex.mobile.common.view.widget.MyGridView;

import java.util.ArrayList;

public class FragmentWaterSurfaceMonitor extends BaseFragment {
    private View view;
    private MyGridView myGridView;
    private LinearLayout layoutGis;
    private WaterSurfaceMonitorAdapter waterSurfaceMonitorAdapter;
    ArrayList<MonitorBase> datas = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached. initView must run before preParam and setListener, because
        // both use the views it looks up.
        if (view == null) {
            initView(inflater, container);
            preParam();
            setListener();
        }
        // A cached view may still be attached to its previous container, and a View can have only
        // one parent, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * Must be called only after onCreateView, because the adapter is created in preParam. The list
     * is cleared first, so a surface whose child monitors CommonTool.isEmptyList reports as empty
     * leaves the grid empty.
     */
    public void updateView(WaterSurface waterSurface) {
        // The list is refilled rather than replaced, so the object passed to the adapter in
        // preParam stays the one being changed.
        datas.clear();
        if (!CommonTool.isEmptyList(waterSurface.getChildMonitors())) {
            datas.addAll(waterSurface.getChildMonitors());
        }
        waterSurfaceMonitorAdapter.notifyDataSetChanged();
    }

    private void setListener() {
        layoutGis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CONTEXT, Gis.class);
                // Passes the full current list under the key "datas".
                intent.putExtra("datas", datas);
                CONTEXT.startActivity(intent);
            }
        });
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked position indexes datas directly, which matches the adapter built
                // over the same list.
                MonitorBase monitorBase = datas.get(i);
                Intent intent = new Intent(CONTEXT, MonitorDetailActivity.class);
                intent.putExtra("monitorBase", monitorBase);
                CONTEXT.startActivity(intent);
            }
        });
    }

    private void preParam() {
        datas.clear();
        // The adapter is created once per inflated view, over the same datas list that updateView
        // later refills.
        waterSurfaceMonitorAdapter = new WaterSurfaceMonitorAdapter(CONTEXT, CONTEXT.getLayoutInflater(), datas);
        myGridView.setAdapter(waterSurfaceMonitorAdapter);
        myGridView.setFocusable(false);
    }

    private void initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_water_surface_monitor, container, false);
        myGridView = (MyGridView) view.findViewById(R.id.gridView_water_surface_monitor);
        myGridView.setFocusable(false);
        layoutGis = (LinearLayout) view.findViewById(R.id.layout_gis_water_surface_monitor);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
}
