/*
 * Base activity that a screen can extend to get a custom action bar, navigation helpers and
 * optional tracking in the application's activity list. Calling setContentView with a layout ID
 * inflates the action bar and wires its left button to finish the page; subclasses then use the
 * protected view fields to change the title or show the right button. When isInActivityList is
 * true, onCreate adds the page to the application's list and onDestroy removes it, so
 * clearActivity can later finish every listed page at once.
 */
package com.zenvobex.mobile.common.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvobex.mobile.common.R;
import com.zenvobex.mobile.common.app.CommonBaseApplication;
import com.zenvobex.mobile.common.tools.ComToastTools;

/**
 * <p>
 * 抽象的顶层Activity.
 */
@SuppressLint("Registered")
public abstract class CommonBaseActivity extends FragmentActivity {
	protected CommonBaseApplication commonBaseApplication;
	/**
	 * Must be set before onCreate runs, for example in a subclass field initializer, because
	 * onCreate reads it to register the page and onDestroy reads it again to remove it; the
	 * application reference is fetched only on the registering path.
	 */
	protected boolean isInActivityList = false;
	protected View view;
    protected RelativeLayout layoutActionBar;
    protected ImageButton btnLeft, btnRight;
    protected TextView tvTitle;
    /**
     * Captured when the instance is built; the navigation helpers and the toast use it as the
     * Intent and toast context.
     */
    private Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		if (isInActivityList) {
			// 加入到list
			commonBaseApplication = CommonBaseApplication.getApplication();
			commonBaseApplication.addActivity(this);
		}
    }

	/**
	 * 程序退出
	 */
	protected void clearActivity() {
		// Fetches the application again because the field is set only for registered pages; every
		// listed activity is finished, and each one leaves the list through its own onDestroy.
		commonBaseApplication = CommonBaseApplication.getApplication();
		commonBaseApplication.clearActivityList();
	}

    /**
     * get resource layout
     */

    @Override
    public void setContentView(int layoutResID) {
        // Only this layout-ID overload builds the action bar; the View-based setContentView
        // variants are not overridden, so pages using them get no custom bar and the button and
        // title fields stay null.
        super.setContentView(layoutResID);
        initActionBar();
    }

    /**
     * 初始化actionbar 默认只有左按钮 中心标题
     *
     */
    protected void initActionBar() {
        // Needs a theme that provides a platform action bar, because the result is used without a
        // null check.
        ActionBar actionBar = getActionBar();
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        view = LayoutInflater.from(this).inflate(R.layout.actionbar, null);
        actionBar.setCustomView(view, params);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);

        layoutActionBar = (RelativeLayout) view
                .findViewById(R.id.layout_action_bar);
        btnLeft = (ImageButton) view.findViewById(R.id.btn_actionbar_left_common);
        btnRight = (ImageButton) view.findViewById(R.id.btn_actionbar_right_common);
        tvTitle = (TextView) view.findViewById(R.id.tv_title_actionbar_common);

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // INVISIBLE still reserves the button's space, unlike GONE; a subclass can make it visible
        // after setContentView.
        btnRight.setVisibility(View.INVISIBLE);// 默认右边不显示

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;
        switch (item.getItemId()) {
            // ActionBar的返回按钮处理
            case android.R.id.home:
                // The platform home item takes the same path as the back key.
                onBackPressed();
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A closed page leaves the application's list, which would otherwise keep it.
        if (isInActivityList) {
            commonBaseApplication.removeActivity(this);
        }
    }

    /**
	 * Go to another activity
	 */
	public void gotoActivity(Class<? extends Activity> to) {
		Intent intent = new Intent(mContext, to);
		startActivity(intent);
	}

	/**
	 * Go to another activity and finish current activity
	 */
	public void gotoActivityAndFinish(Class<? extends Activity> to) {
		Intent intent = new Intent(mContext, to);
		startActivity(intent);
		finish();
	}

	/**
	 * Go to another activity and clear top
	 */
	public void gotoActivityAndClearTop(Class<? extends Activity> to) {
		Intent mIntent = new Intent(mContext, to);
		// setFlags replaces any other flags; if the target already runs in this task, the
		// activities above it are finished instead of a new copy being stacked on top.
		mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(mIntent);
	}

	/**
	 * 页面切换，结果页面
	 * @param to
	 * @param requestCode
	 */
	public void gotoActivityForResult(Class<? extends Activity> to, int requestCode) {
		Intent intent = new Intent(mContext, to);
		startActivityForResult(intent, requestCode);
	}
	/**
	 * Go to another activity without animation
	 */
	public void gotoActitivityWithoutAnimation(
			Class<? extends Activity> intentClass) {
		Intent intent = new Intent(mContext, intentClass);
		// Suppresses the platform transition for this launch only.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
	}
	/**
	 * Go to another activity without animation and finish current activity
	 */
	public void gotoActitivityWithoutAnimationAndFinish(
			Class<? extends Activity> intentClass) {
		Intent intent = new Intent(mContext, intentClass);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		finish();
	}

	protected void showToastMsg(CharSequence tipsInfo) {
		// tipsInfo must not be null, since it is converted with toString before the call.
		ComToastTools.ShowMsg(mContext, tipsInfo.toString(), "s");
		
	}
}
