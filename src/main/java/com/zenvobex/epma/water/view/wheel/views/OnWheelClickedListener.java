package com.zenvobex.epma.water.view.wheel.views;

/**
 * 滚轮点击侦听器接口
 */
public interface OnWheelClickedListener {
    /**
     * 在项目上单击时将调用
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
