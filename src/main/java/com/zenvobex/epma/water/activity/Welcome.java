/*
 * Splash screen that inflates the welcome layout and shows it. It stores the screen density and
 * pixel size in static BaseApplication fields for use elsewhere. It then fades the whole view from
 * 0.3 to full opacity over 200 ms and, when the fade ends, opens MainActivity and finishes.
 * checkDB copies the database file on a new thread only when the file is absent from
 * Constants.DB_DIR.
 */
package com.zenvobex.epma.water.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvobex.epma.water.R;
import com.zenvobex.epma.water.app.BaseApplication;
import com.zenvobex.epma.water.app.Constants;
import com.zenvobex.epma.water.db.CheckAndTransportDBFile;
import com.zenvobex.mobile.common.tools.StringTool;

import java.io.File;

public class Welcome extends BaseActivity {
	private Context mContext = this;
	TextView tvVersion;
	private LinearLayout mLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 加载xml布局，实例化view
		view = View.inflate(this, R.layout.com_welcome, null);
		// The root is kept in the inherited view field so that setAnimation can fade the whole
		// screen.
		setContentView(view);
		tvVersion = (TextView) findViewById(R.id.tv_version_com_welcome);
		mLayout = (LinearLayout) findViewById(R.id.layout_welcome);
		mLayout.setBackgroundResource(R.drawable.water_welcome_public);

		try {
			String pkName = getPackageName();
			// If the package lookup fails, the exception is caught and startup goes on to the
			// metrics and the animation.
			String versionName = getPackageManager().getPackageInfo(pkName, 0).versionName;
			if (!StringTool.isEmpty(versionName)) {
				tvVersion.setText("");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// 屏幕像素
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Filled before the splash ends, so later screens can read the display size.
		BaseApplication.density = metric.density;
		BaseApplication.DisplayWidth = metric.widthPixels;
		BaseApplication.DisplayHeight = metric.heightPixels;

		setAnimation();

	}

	private void checkDB() {
		File file = new File(Constants.DB_DIR, Constants.DATABASE_NAME);
		// An existing file is left untouched; otherwise CheckAndTransportDBFile runs off the main
		// thread, so the screen is not held up while it works.
		if (file.exists()) {
			System.out.println("数据库文件已存在");
		} else {
			System.out.println("数据库文件不存在！！");
			Thread thread = new Thread(new CheckAndTransportDBFile(Welcome.this));
			thread.start();
		}
	}

	/**
	 * 添加动画
	 */
	void setAnimation() {
		// 创建透明度渐变效果类
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
		// The listener is attached after startAnimation. It still fires because the animation only
		// advances on later frames.
		alphaAnimation.setDuration(200);
		// 创建好动画，将动画效果应用到view上面
		view.startAnimation(alphaAnimation);

		// 添加动画效果的监听
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// 动画开始加载时
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				// 动画重复加载时
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// 动画效果完成结束时
				gotoActivityAndFinish(MainActivity.class);
			}
		});
	}
}
