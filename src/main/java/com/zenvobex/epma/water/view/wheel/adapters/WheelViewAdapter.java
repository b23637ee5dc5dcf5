package com.zenvobex.epma.water.view.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 其接口是滚轮适配器。要自定义转轮的适配器，应执行此接口。
 * 为定制现有的适配器，使用<code>WheelViewAdapter</code>扩展它。
 */
public interface WheelViewAdapter {
    /**
     * 获取轮子中的项目数。
     * @return the items count
     */
    public int getItemsCount();

    /**
     * 获取视图表示给定索引处的轮项。
     * @param index the item index
     * @param convertView 在内部用于重用轮视图，
     * 如果它为空，则应该创建一个新的
     * 是空的
     * @param parent 父视图（转轮）
     * @return the wheel item view
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获取空项视图
     * @param convertView 在内部用于重用轮视图，
     * 如果它为空，则应该创建一个新的
     * 是空的
     * @param parent 父视图（转轮）
     * @return the empty item view
     */
    View getEmptyItem(View convertView, ViewGroup parent);
    
    /**
     * 在适配器内部注册一个DataSetObserver，以将后续数据集的变化通知给转盘。
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 解除注册数据集的观察者，取消注册以前由
     * {@link #registerDataSetObserver(DataSetObserver)}.
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
    
}
