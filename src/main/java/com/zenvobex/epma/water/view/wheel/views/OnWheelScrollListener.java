package com.zenvobex.epma.water.view.wheel.views;

/**
 * 轮子滚动侦听器集合
 */
public interface OnWheelScrollListener {
    /**
     * 滚动开始时进行了回调
     * @param wheel the wheel view
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * 在滚动结束时，一次回调。
     * @param wheel the wheel view
     */
    void onScrollingFinished(WheelView wheel);
}
