/*
 * Declares what an activity hosting a SlidingMenu offers: setting the view behind the content from
 * a layout id or a view, returning the menu, and showing, hiding or toggling the menus and
 * content.
 */
package com.zenvobex.mobile.common.view.slidingmenu.ui;

import android.view.View;
import android.view.ViewGroup;

import com.zenvobex.mobile.common.view.slidingmenu.SlidingMenu;

/**
 * SlidingMenu的activity的接口
 */
public interface SlidingActivityBase {

    public void setBehindContentView(int layoutResID);

    public void setBehindContentView(View view);

    public void setBehindContentView(View v, ViewGroup.LayoutParams params);

    public SlidingMenu getSlidingMenu();

    public void toggle();

    public void showContent();

    public void showMenu();

    public void showSecondaryMenu();

    public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);
}
