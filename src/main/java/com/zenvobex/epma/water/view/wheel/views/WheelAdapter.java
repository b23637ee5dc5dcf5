package com.zenvobex.epma.water.view.wheel.views;

/**
 * 滚轮适配器的接口。
 */
public interface WheelAdapter {
    
	 /**
     * Gets adapter item at the specified position
     * @param index 项目的索引
     * @return 指定位置的适配器项
     */
    String getItem(int index);
    
    /**
     * 获取适配器项的数目
     * @return 适配器项的数目
     */
    int getItemsCount();
    
    /**
     * 获取项目的最大长度。
     * @return 项目的最大长度（文本适配器项目的字符计数）或-1，则没有长度限制
     */
    int getMaximumLength();
}
