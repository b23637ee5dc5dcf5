/*
 * Shared base for the app's screens. It creates one HTTP service per activity in onCreate. Because
 * setContentView is overridden to build a custom action bar right after the layout is set, every
 * subclass that calls setContentView gets btnLeft, btnRight and tvTitle ready to use, and the left
 * button closes the screen. It also holds small helpers for toasts, starting activities, building
 * file URLs, trimming titles and copying the logged-in user's fields into the app's current
 * config.
 */
package com.zenvobex.epma.water.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenvobex.epma.water.R;
import com.zenvobex.epma.water.app.BaseApplication;
import com.zenvobex.epma.water.http.FpiAsyncHttpClientService;
import com.zenvobex.mobile.common.activity.CommonBaseActivity;
import com.zenvobex.mobile.common.app.CommonBaseApplication;
import com.zenvobex.mobile.common.tools.ComToastTools;
import com.zenvobex.mobile.common.tools.StringTool;

/**
 * 繼承公共，AQI,水質的公共抽象屬性
 */
public class BaseActivity extends CommonBaseActivity {
	/**
	 * Created once per activity in onCreate and reused by subclasses for their requests.
	 */
	protected FpiAsyncHttpClientService fpiAsyncHttpClientService;
	protected ImageButton btnLeft;
	protected ImageButton btnRight;
	protected TextView tvTitle;
	protected View view;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Goes through the lazy getter, so the field holds a single instance for the life of this
		// activity.
		fpiAsyncHttpClientService = getFpiAsyncHttpClientService();
	}
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Runs after the layout is set, so btnLeft, btnRight and tvTitle stay null until a
		// subclass has called setContentView; touching them earlier throws NullPointerException.
		initActionBar();
	}
	
	/**
	 * 获取AsyncHttp请求处理类
	 * @return
	 */
	private FpiAsyncHttpClientService getFpiAsyncHttpClientService(){
		if(fpiAsyncHttpClientService == null){
			fpiAsyncHttpClientService = new FpiAsyncHttpClientService();
		}
		return fpiAsyncHttpClientService;
	}
	
	/**
	 * 初始化自定义顶部栏，左边按钮关闭当前界面
	 */
	@Override
	protected void initActionBar() {
		ActionBar actionBar = this.getActionBar();
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.MATCH_PARENT);
		// Inflated with no parent, so the MATCH_PARENT params passed to setCustomView below decide
		// its size.
		view = LayoutInflater.from(this).inflate(R.layout.actionbar_layout,null);
		actionBar.setCustomView(view, params);
		actionBar.setDisplayShowCustomEnabled(true);
		// Turns off the built-in home icon, title and up arrow so only the custom view shows.
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		btnLeft = (ImageButton) view.findViewById(R.id.btn_actionbar_left);
		btnRight = (ImageButton) view.findViewById(R.id.btn_actionbar_right);
		tvTitle = (TextView) view.findViewById(R.id.tv_title_actionbar);
		btnLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * 显示短暂消息
	 */
	protected void showToastMsg(final Context context,
								String tipsInfo) {
		// tipsInfo must not be null, since toString is called on it.
		ComToastTools.ShowMsg(context, tipsInfo.toString(),
				"short");
	}
	
	/**
	 * 跳转到界面
	 * 
	 * @param mContext
	 *            上下文
	 * @param intentClass
	 *            需要进入到的page class
	 */
	public void gotoActivity(Context mContext,Class<? extends Activity> intentClass) {
		mContext.startActivity(new Intent(mContext, intentClass));
	}
	/**
	 * 跳转到界面,并结束当前界面
	 * 
	 * @param mContext
	 *            上下文
	 * @param intentClass
	 *            需要进入到的page class
	 */
	public void gotoActivityAndFinsh(Context mContext,Class<? extends Activity> intentClass) {
		// The new activity is started first, and then mContext is cast to Activity to finish it,
		// so mContext must be an Activity or the cast throws.
		mContext.startActivity(new Intent(mContext, intentClass));
		((Activity)mContext).finish();
	}

	/**
	 * 存储用户数据
	 */
	protected void svaeUserConfig() {
		// Copies fields from BaseApplication.userInfoDto into the current config. The sessionId
		// and userid keys are each written twice, and the values from
		// CommonBaseApplication.mCommonUser are written last.
		BaseApplication
				.getApplication()
				.getCurrentConfig()
				.setString(
						"username",
						BaseApplication.userInfoDto.getUserName());
		BaseApplication
				.getApplication()
				.getCurrentConfig()
				.setString(
						"userpassword",
						BaseApplication.userInfoDto.getPassword());
		BaseApplication
				.getApplication()
				.getCurrentConfig()
				.setString("name",BaseApplication.userInfoDto.getName());
		BaseApplication
		.getApplication()
		.getCurrentConfig()
		.setString("userid",BaseApplication.userInfoDto.getId());
		BaseApplication
				.getApplication()
				.getCurrentConfig()
				.setString(
						"sessionId",
						BaseApplication.userInfoDto.getSessionId());
		BaseApplication
		.getApplication()
		.getCurrentConfig()
		.setString(
				"sessionId",
				CommonBaseApplication.mCommonUser.getSessionId());
		BaseApplication
		.getApplication()
		.getCurrentConfig()
		.setString(
				"userid",
				CommonBaseApplication.mCommonUser.getId());
	}
	
	/**
	 * 为本地路径添加 file:// 前缀
	 * @param path
	 * @return
	 */
	public static String generalURLFile(String path){
		return "file://"+path;
	}
	/**
	 * 设置标题字体限制
	 */
	public void setTitleLimited(String title){
		// Titles longer than 10 characters are cut to 10 and get "...", so a 12-character title
		// shows as 13 characters, while one of exactly 10 is left as is. Needs initActionBar to
		// have run so tvTitle is set.
		if(!StringTool.isEmpty(title)&& title.length()>10){
			title = title.substring(0, 10);
			title = title +"...";
		}
		tvTitle.setText(title);
	}
}
