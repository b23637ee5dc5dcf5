package com.zenvobex.epma.water.view.wheel.views;

/**
 * 滚轮改变监听器接口。
 */
public interface OnWheelChangedListener {
    /**
     * 在滚轮中，当前项目已更改时调用
     * @param wheel the wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
