/*
 * Shows a welcome screen whose content depends on CommonBaseApplication.isFirst, and finally
 * starts intentMain. When the flag is true, it builds a four-page ViewPager guide with a row of
 * indicator dots. A Timer posts a Runnable to a main-thread Handler every ANIMATION_INTERVAL ms,
 * and each Runnable decodes the next frame of the current page's image array. When the flag is
 * false, it shows the resStartID background and the version name, then fades in. Subclasses supply
 * the frame arrays, image IDs and intentMain through preParam, which must set them before onCreate
 * reads them. A single static frame counter is shared by all four Runnables and reset on every
 * page change.
 */
package com.zenvobex.mobile.common.page;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvobex.mobile.common.R;
import com.zenvobex.mobile.common.activity.CommonBaseActivity;
import com.zenvobex.mobile.common.app.CommonBaseApplication;
import com.zenvobex.mobile.common.tools.DensityUtil;
import com.zenvobex.mobile.common.tools.StringTool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public abstract class WelcomeBase extends CommonBaseActivity {

	protected View view;
	protected ImageView iv_experience;
	protected LinearLayout iv_experience_linearLayout;
	protected TextView tvVersionName;

	/**
	 * The activity itself, used as the Context for decoding frames and for creating the indicator
	 * dots.
	 */
	Context CONTEXT = this;

	// 引导页
	private ViewPager viewPager;
	protected View[] views;
	protected ImageView[] imageViews;

	/**
	 * Each array lists one page's frame drawables in play order. Element 0 also becomes the page's
	 * background in addViewPage, so an empty array throws there.
	 */
	protected int[] IMAGE_RESOURCES_0;
	protected int[] IMAGE_RESOURCES_1;
	protected int[] IMAGE_RESOURCES_2;
	protected int[] IMAGE_RESOURCES_3;

	// 装载底部小圆点的容器
	private ViewGroup group;
	/**
	 * Holds one dot per guide page; its length is 4, matching views.
	 */
	protected ImageView[] imageViewsDot;

	/**
	 * Started by the experience button and at the end of the fade. If it is null, neither path
	 * leaves this screen.
	 */
	protected Intent intentMain;

	/**
	 * Fade-in length in milliseconds for the non-first-run splash.
	 */
	protected int timeDuration = 200;

	// 图片切换的动画时间间隔
	protected int ANIMATION_INTERVAL = 150;
	/**
	 * Only one timer is kept at a time; onPageSelected cancels it before replacing it, so only the
	 * visible page animates.
	 */
	private Timer mTimer;

	/**
	 * resExperienceID is the experience button's image; resStartID is both the splash background
	 * and the loading, empty and failure image in options.
	 */
	protected int resExperienceID;
	protected int resStartID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = View.inflate(this, R.layout.welcome_base, null);
		setContentView(view);
		// Must run before the fields it fills are read below: resStartID, resExperienceID and the
		// IMAGE_RESOURCES arrays. guidHandler must also exist before addViewPage schedules posts
		// to it.
		preParam();
		guidHandler = new Handler();
		tvVersionName = (TextView) findViewById(R.id.tv_version_welcome_base);

		// 首次启动，显示导航页
		if (CommonBaseApplication.isFirst == true) {
			tvVersionName.setVisibility(View.INVISIBLE);
			LayoutInflater inflater = getLayoutInflater();
			options = new DisplayImageOptions.Builder().showImageOnLoading(resStartID).showImageForEmptyUri(resStartID).showImageOnFail(resStartID).cacheInMemory(true)
					.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
			group = (ViewGroup) findViewById(R.id.viewGroup_welcome);
			viewPager = (ViewPager) findViewById(R.id.guidePages_welcome);
			// 体验按钮
			iv_experience = (ImageView) findViewById(R.id.iv_experience_welcome);
			iv_experience.setImageResource(resExperienceID);
			iv_experience_linearLayout = (LinearLayout) findViewById(R.id.iv_experience_linearlayout_welcome);
			iv_experience_linearLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Persists "isfirst" as false so the next launch takes the splash branch, and
					// updates the in-memory flag for the current process.
					CommonBaseApplication.getApplication().getCurrentConfig().setBoolean("isfirst", false);
					CommonBaseApplication.isFirst = false;
					if (intentMain != null) {
						startActivity(intentMain);
					}
				}
			});

			// Exactly four pages; addViewPage fills indexes 0 to 3 explicitly, so this size and
			// that method must change together.
			views = new View[4];
			pageViews = new ArrayList<View>();
			imageViews = new ImageView[views.length];
			imageLoader = ImageLoader.getInstance();
			// 添加图片
			addViewPage(inflater);

			imageViewsDot = new ImageView[views.length];
			// Creates a 10dp dot with 10dp side padding for each page view, focusing only dot 0 to
			// match the initially shown page.
			for (int i = 0; i < pageViews.size(); i++) {
				ImageView imageView = new ImageView(CONTEXT);
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DensityUtil.dip2px(10), DensityUtil.dip2px(10));
				imageView.setLayoutParams(params);
				imageView.setPadding(DensityUtil.dip2px(10), 0, DensityUtil.dip2px(10), 0);
				imageViewsDot[i] = imageView;
				if (i == 0) {
					// 默认选中第一张图片
					imageViewsDot[i].setBackgroundResource(R.drawable.page_indicator_focused);
				} else {
					imageViewsDot[i].setBackgroundResource(R.drawable.page_indicator);
				}
				group.addView(imageViewsDot[i]);
			}
			viewPager.setAdapter(new GuidePageAdapter());
			viewPager.setOnPageChangeListener(new GuidePageChangeListener());
		} else {
			// 不是第一次进行
			view.setBackgroundResource(resStartID);

			tvVersionName.setVisibility(View.VISIBLE);
			// 设置版本号
			try {
				String pkName = this.getPackageName();
				String versionName = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
				if (!StringTool.isEmpty(versionName)) {
					tvVersionName.setText("" + versionName);
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// Only this branch fades and then navigates automatically; the guide branch waits for
			// the button.
			setAnimation();

		}

	}

	protected abstract void preParam();

	/**
	 * Decodes with RGB_565, which uses 2 bytes per pixel instead of 4 for ARGB_8888. A 720x1280
	 * frame thus takes about 1.8 MB instead of 3.7 MB. The finally block closes the stream even if
	 * decoding throws.
	 */
	private Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	DisplayImageOptions options;
	ArrayList<View> pageViews;

	ImageLoader imageLoader;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The guide's frame timer runs on its own thread, so it is cancelled with the screen.
		if (mTimer != null) {
			mTimer.cancel();
		}
	}

	/**
	 * Runs on the main thread via guidHandler. Each tick shows frame count and then increments it.
	 * With 10 frames, ticks 0 to 9 show frames 0 to 9, the last frame stays, and later ticks do
	 * nothing while the timer keeps firing.
	 */
	Runnable runnableUi_0 = new Runnable() {
		@Override
		public void run() {
			if (count < IMAGE_RESOURCES_0.length) {
				bitmap = readBitMap(CONTEXT, IMAGE_RESOURCES_0[count]);
				imageViews[0].setImageDrawable(new BitmapDrawable(bitmap));
				count++;
			}
		}
	};

	private void addViewPage(LayoutInflater inflater) {
		// Page 0's animation is started here because ViewPager does not call onPageSelected for
		// the initially shown page.
		mTimer = new Timer();
		views[0] = inflater.inflate(R.layout.welcome_viewpager, null);
		imageViews[0] = (ImageView) views[0].findViewById(R.id.imageView_welcome);
		imageViews[0].setBackgroundResource(IMAGE_RESOURCES_0[0]);
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				guidHandler.post(runnableUi_0);
			}
		}, 0, ANIMATION_INTERVAL);
		pageViews.add(views[0]);

		views[1] = inflater.inflate(R.layout.welcome_viewpager, null);
		imageViews[1] = (ImageView) views[1].findViewById(R.id.imageView_welcome);
		imageViews[1].setBackgroundResource(IMAGE_RESOURCES_1[0]);
		pageViews.add(views[1]);

		views[2] = inflater.inflate(R.layout.welcome_viewpager, null);
		imageViews[2] = (ImageView) views[2].findViewById(R.id.imageView_welcome);
		imageViews[2].setBackgroundResource(IMAGE_RESOURCES_2[0]);
		pageViews.add(views[2]);

		views[3] = inflater.inflate(R.layout.welcome_viewpager, null);
		imageViews[3] = (ImageView) views[3].findViewById(R.id.imageView_welcome);
		imageViews[3].setBackgroundResource(IMAGE_RESOURCES_3[0]);
		pageViews.add(views[3]);

	}

	// 指引页面监听panel
	private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Restarting from frame 0 only works because count is shared and reset here before the
			// new timer's first tick, which has a delay of 0.
			count = 0;
			if (mTimer != null) {
				mTimer.cancel();
			}
			switch (position) {
			case 0:
				mTimer = new Timer();
				mTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						guidHandler.post(runnableUi_0);
					}
				}, 0, ANIMATION_INTERVAL);
				break;
			case 1:
				mTimer = new Timer();
				mTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						guidHandler.post(runnableUi_1);
					}
				}, 0, ANIMATION_INTERVAL);
				break;
			case 2:
				mTimer = new Timer();
				mTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						guidHandler.post(runnableUi_2);
					}
				}, 0, ANIMATION_INTERVAL);
				break;
			case 3:
				mTimer = new Timer();
				mTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						guidHandler.post(runnableUi_3);
					}
				}, 0, ANIMATION_INTERVAL);
				break;
			default:
				break;
			}

			// The focused dot is set on every pass, and each other index is reset to the plain
			// dot, so exactly one dot ends focused.
			for (int i = 0; i < imageViewsDot.length; i++) {
				imageViewsDot[position].setBackgroundResource(R.drawable.page_indicator_focused);
				if (position != i) {
					imageViewsDot[i].setBackgroundResource(R.drawable.page_indicator);
				}
			}

			// With 4 views, only position 3 shows the experience button and its clickable
			// container; other pages hide both with GONE.
			if (position == views.length - 1) {
				iv_experience.setVisibility(View.VISIBLE);
				iv_experience_linearLayout.setVisibility(View.VISIBLE);
			} else {
				iv_experience.setVisibility(View.GONE);
				iv_experience_linearLayout.setVisibility(View.GONE);
			}
		}
	}

	private class GuidePageAdapter extends PagerAdapter {

		// 获取当前界面数
		@Override
		public int getCount() {
			// Always 4 after addViewPage runs, because all pages are created up front rather than
			// lazily.
			return pageViews.size();
		}

		// 判断是否由对象生成界面
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Identity comparison works because instantiateItem returns the page View itself as
			// the key.
			return (arg0 == arg1);
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		// 销毁position位置的界面
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		// 初始化position位置的界面
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			// The same stored View is added and returned. Pages removed by destroyItem are
			// re-added later from pageViews instead of being re-inflated, so their current frame
			// survives.
			return pageViews.get(position);
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// Nothing is saved, so the pager keeps no position across state restoration.
			return null;
		}
	}

	/**
	 * Static, so the value is shared across all instances of this class and all four Runnables.
	 * Correctness relies on onPageSelected resetting it.
	 */
	private static int count = 0;

	/* 动画跳转部分 */
	private Handler guidHandler = null;
	Bitmap bitmap;

	/**
	 * Fades the whole layout from 30% to full opacity over timeDuration (200 ms by default), and
	 * onAnimationEnd then starts intentMain.
	 */
	void setAnimation() {
		// 渐变展示启动屏
		AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
		aa.setDuration(timeDuration);
		view.startAnimation(aa);
		aa.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation arg0) {
				if (intentMain != null) {
					startActivity(intentMain);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
	}

	/**
	 * Same pattern as runnableUi_0 for page 1; it relies on the shared count that onPageSelected
	 * reset to 0.
	 */
	Runnable runnableUi_1 = new Runnable() {
		@Override
		public void run() {
			if (count < IMAGE_RESOURCES_1.length) {
				bitmap = readBitMap(CONTEXT, IMAGE_RESOURCES_1[count]);
				imageViews[1].setImageDrawable(new BitmapDrawable(bitmap));
				count++;
			}
		}
	};

	/**
	 * Same pattern for page 2, advancing through IMAGE_RESOURCES_2 once per timer tick and then
	 * holding the last frame.
	 */
	Runnable runnableUi_2 = new Runnable() {
		@Override
		public void run() {
			if (count < IMAGE_RESOURCES_2.length) {
				bitmap = readBitMap(CONTEXT, IMAGE_RESOURCES_2[count]);
				imageViews[2].setImageDrawable(new BitmapDrawable(bitmap));
				count++;
			}
		}
	};

	/**
	 * Same pattern for page 3, the last page, where the experience button is also visible.
	 */
	Runnable runnableUi_3 = new Runnable() {
		@Override
		public void run() {
			if (count < IMAGE_RESOURCES_3.length) {
				bitmap = readBitMap(CONTEXT, IMAGE_RESOURCES_3[count]);
				imageViews[3].setImageDrawable(new BitmapDrawable(bitmap));
				count++;
			}
		}
	};
}
