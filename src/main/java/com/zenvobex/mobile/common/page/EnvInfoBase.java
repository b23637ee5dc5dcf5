/*
 * Base activity for a paged list of information items, with a carousel of pinned items above the
 * list, all placed inside a pull-to-refresh XScrollView. Subclasses supply geneItems, which is
 * called on create, on pull-to-refresh and on load-more. The response handler
 * searchInformationDatasHanlder moves pinned items from each first page into the carousel and puts
 * the rest in the list. It appends later pages to the list. The views are built only when the
 * first non-empty successful page arrives. startIndex counts the items received so far, and a
 * value of zero marks the next response as a first page.
 */
package com.zenvobex.mobile.common.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvobex.mobile.common.R;
import com.zenvobex.mobile.common.activity.CommonBaseActivity;
import com.zenvobex.mobile.common.http.handler.ArrayListHttpResponseHandler;
import com.zenvobex.mobile.common.page.adapter.EnvironmentInfoListAdapter;
import com.zenvobex.mobile.common.task.TaskResult;
import com.zenvobex.mobile.common.tools.ComDialogTools;
import com.zenvobex.mobile.common.tools.DataVerify;
import com.zenvobex.mobile.common.view.widget.XScrollView;
import com.zenvobex.mobile.common.vo.InformationDto;
import com.zenvobex.mobile.common.webview.ProgressWebView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 环境信息摘要页面
 * 
 */
abstract public class EnvInfoBase extends CommonBaseActivity implements XScrollView.IXScrollViewListener {
	// 环境信息下方滚动包括
	private XScrollView mScrollView;

	// 环境信息ListView
	private ListView mListView;
	// 环境信息ListViewAdapter
	private EnvironmentInfoListAdapter mEnvironmentInfoListAdapter;
	/**
	 * Points at the activity itself. It is the context for the list adapters and for starting the
	 * detail page from carousel clicks.
	 */
	private Context CONTEXT = this;

	/** ArrayList For Environment Information */
	private ArrayList<InformationDto> mArrayList = new ArrayList<InformationDto>();
	/** ArrayList For Environment Information List Top */
	private ArrayList<InformationDto> mTopArrayList = new ArrayList<InformationDto>();

	private ViewPager viewPager; // 广告栏
	/**
	 * Holds one inflated page per pinned item and is replaced whenever the carousel is rebuilt.
	 * The pager adapter and the auto-advance timer both read its size.
	 */
	private ArrayList<View> pageViews;
	private ImageView[] imageViews; // 广告图片
	/**
	 * Holds one indicator dot per page, and each dot's index matches its page position.
	 */
	private ImageView[] imageViewsDot; // 顶部广告栏小点
	private ViewGroup group;
	/**
	 * Created only in initView, and only when the first page has pinned items. It drives the
	 * auto-advance by posting message 1 to itself.
	 */
	private Handler mDelayHandler;
	/**
	 * Tracks the page now shown. onPageSelected keeps it current, so the timer advances from
	 * wherever the user swiped.
	 */
	private int currentItem; // 当前页面
	ImageLoader imageLoader;
	/**
	 * Ends up holding the last indicator dot created in initViewPager.
	 */
	protected ImageView imageView;

	/**
	 * Counts the items received since the last first-page load, pinned ones included. Zero marks
	 * the next response as a first page.
	 */
	protected int startIndex = 0;
	protected String startTime = "2013-01-01";
	protected String endTime = "";
	/**
	 * Created in initView. onRefresh and onLoadMore post through it, so they rely on the views
	 * already being built.
	 */
	private Handler mHandler;
	/**
	 * Cleared with mTopArrayList and set while filling it. initView reads it on the first populated
	 * load, and later first-page loads rebuild the carousel from it.
	 */
	private boolean hasTop = false;
	private int oldPosition = 0;
	
	/**
	 * Stays true until the first non-empty successful page has built the views.
	 */
	boolean isFirst = true;

	/** 环境信息摘要显示数量 */
	protected int EnvInfoTopCount = 0;
	/** 广告显示环境信息摘要标题字数 */
	protected int EnvInfoDescriptionNum = 0;

	/** get data url - 基地服务器基地url */
	protected String BASE_SERVER = "";
	/**
	 * Path appended to BASE_SERVER when generalURLSingle builds thumbnail URLs. The list adapter
	 * receives both values as well.
	 */
	protected String getPicThumb = "";

	/**
	 * preParm runs before the first geneItems call, so values it sets are in place for the first
	 * request. The layout set here is only the scroll container; initView adds the inner content
	 * later.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.environment_info_scroll);
		initBar();
		preParm();
		geneItems();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The carousel message reschedules itself, so it is removed with the page.
		if (mDelayHandler != null) {
			mDelayHandler.removeMessages(1);
		}
	}

	/**
	 * Builds the scroll content once. When hasTop is set it builds the carousel; otherwise it
	 * hides the carousel frame. It then binds the list to mArrayList, and since the adapter shares
	 * that list, later pages only need addAll plus notifyDataSetChanged.
	 */
	private void initView() {
		mHandler = new Handler();

		mScrollView = (XScrollView) findViewById(R.id.environment_info_scroll);
		mScrollView.setPullRefreshEnable(true);
		mScrollView.setPullLoadEnable(true);
		mScrollView.setAutoLoadEnable(false);
		mScrollView.setIXScrollViewListener(this);
		mScrollView.setRefreshTime(getTime());

		View content = LayoutInflater.from(this).inflate(R.layout.environment_info, null);
		if (content != null) {
			ViewGroup framelayoutEnvInfo = (ViewGroup) content.findViewById(R.id.framelayout_environment_info);
			framelayoutEnvInfo.setFocusable(false);
			framelayoutEnvInfo.setFocusableInTouchMode(false);
			if (hasTop) {
				framelayoutEnvInfo.setVisibility(View.VISIBLE);
				initViewPager(content);

				// 每隔4秒切换一张图片
				mDelayHandler = new Handler() {
					public void handleMessage(Message msg) {
						if (hasTop) {
							switch (msg.what) {
							case 1:
								int totalcount = pageViews.size();
								int i = 0;
								// Wraps past the last page: with 3 pages and currentItem 2, the
								// next page is 0.
								if (currentItem + 1 == totalcount) {
									i = 0;
								} else {
									i = currentItem + 1;
								}
								viewPager.setCurrentItem(i);
								sendEmptyMessageDelayed(1, 4000);
								break;

							default:
								break;
							}
						}
					}
				};
				mDelayHandler.sendEmptyMessageDelayed(1, 3000);
			} else {
				framelayoutEnvInfo.setVisibility(View.GONE);
			}

			mListView = (ListView) content.findViewById(R.id.environment_info_listview);
			mListView.setFocusable(false);
			mListView.setFocusableInTouchMode(false);
			mEnvironmentInfoListAdapter = new EnvironmentInfoListAdapter(mArrayList, CONTEXT, BASE_SERVER, getPicThumb);
			mListView.setAdapter(mEnvironmentInfoListAdapter);
		}
		// Places the content inside the scroll view, which is why later rebuilds find the carousel
		// views through mScrollView and the activity.
		mScrollView.setView(content);
	}

	/**
	 * 初始化广告栏
	 * 
	 * @param main
	 */
	private void initViewPager(View main) {
		// Builds one page per pinned item, showing its truncated title and its first file's
		// thumbnail, and both open the item's detail when tapped. It also adds one dot per page.
		// Every pinned item needs at least one file descriptor, because get(0) is read for each.
		View[] views = null;
		TextView[] textViews = null;

		LayoutInflater inflater = getLayoutInflater();
		// Covers loading, an empty URI and failure with placeholders. RGB_565 halves bitmap memory
		// compared with ARGB_8888.
		DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		// 定义广告条
		group = (ViewGroup) main.findViewById(R.id.viewGroup);
		viewPager = (ViewPager) main.findViewById(R.id.guidePages);

		views = new View[mTopArrayList.size()];
		pageViews = new ArrayList<View>();
		textViews = new TextView[mTopArrayList.size()];
		imageViews = new ImageView[mTopArrayList.size()];

		imageLoader = ImageLoader.getInstance();
		for (int i = 0; i < mTopArrayList.size(); i++) {
			views[i] = inflater.inflate(R.layout.environment_info_viewpager, null);
			pageViews.add(views[i]);
			textViews[i] = (TextView) views[i].findViewById(R.id.textView1);
			textViews[i].setText(generalDescription(mTopArrayList.get(i).getTitle()));
			textViews[i].setOnClickListener(new TextViewOnClickListener(i));

			imageViews[i] = (ImageView) views[i].findViewById(R.id.imageView1);
			// Passing isSingle as true selects the 300 by 550 size in generalURLSingle.
			imageLoader.displayImage(
					generalURLSingle(mTopArrayList.get(i).getFileDescs().get(0).getFileId(),
							true, false),
					imageViews[i], mOptions, null);
			imageViews[i].setOnClickListener(new ImageViewOnClickListener(i));
		}

		// 定义底部小点图标
		imageViewsDot = new ImageView[pageViews.size()];
		// 循环取得小点图片
		for (int i = 0; i < pageViews.size(); i++) {
			imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20)); // 设置小圆点imageview的参数
			imageView.setPadding(20, 0, 20, 0); // 设置小圆点imageview的间距
			imageViewsDot[i] = imageView;
			if (i == 0) {
				imageViewsDot[i].setBackgroundResource(R.drawable.page_indicator_focused); // 默认选中第一张图片
			} else {
				imageViewsDot[i].setBackgroundResource(R.drawable.page_indicator);
			}

			// Dots are appended to group, so a rebuild has to clear group first, as the response
			// handler does.
			group.addView(imageViewsDot[i]);
		}

		// 设置Adapter
		viewPager.setAdapter(new GuidePageAdapter());
		// 设置监听，主要是设置小点的背景
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
	}

	/**
	 * 处理环境信息摘要规范
	 */
	private String generalDescription(String description) {
		// Fits carousel titles to EnvInfoDescriptionNum characters. Shorter titles get two spaces
		// per missing character, and longer ones are cut and given an ellipsis. With a limit of
		// 10, "abc" gains 14 spaces, while a 12-character title keeps its first 10 characters plus
		// "...".
		int length = description.length();

		StringBuilder sb = new StringBuilder();
		if (length <= EnvInfoDescriptionNum) {
			sb.append(description);
			for (int i = 0; i < EnvInfoDescriptionNum - length; i++) {
				sb.append("  ");
			}
		} else {
			sb.append(description.substring(0, EnvInfoDescriptionNum));
			sb.append("...");
		}
		return sb.toString();
	}

	/**
	 * Ends a refresh or load-more: it resizes the list to fit all rows, stops both indicators and
	 * stamps the refresh time.
	 */
	private void onLoad() {
		measureHeight();
		mScrollView.stopRefresh();
		mScrollView.stopLoadMore();
		mScrollView.setRefreshTime(getTime());
	}

	private String getTime() {
		// Gives the month-day hour:minute label shown as the last refresh time.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		return format.format(new Date());
	}

	/** 重新计算ListView的高度 */
	private int measureHeight() {
		// The list sits inside the scroll view, so it gets a height that fits every row instead of
		// scrolling on its own. Each row is built fresh and measured, and the dividers between
		// rows plus 50 extra pixels are added. For 3 rows of 100 with a 2 pixel divider, that is
		// 300 + 4 + 50 = 354.
		ListAdapter adapter = mListView.getAdapter();
		int len;
		if (adapter == null) {
			return 0;
		}
		int totalHeight = 0;
		len = adapter.getCount();
		for (int i = 0; i < len; i++) {
			View item = adapter.getView(i, null, mListView);
			if (item != null) {
				// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
				item.measure(0, 0);
				totalHeight += item.getMeasuredHeight();
			}
		}

		ViewGroup.LayoutParams params = mListView.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		params.height = totalHeight + mListView.getDividerHeight() * (adapter.getCount() - 1);
		params.height = params.height + 50;
		mListView.setLayoutParams(params);

		return params.height;
	}

	/** 下拉刷新 - 获取环境信息 */
	@Override
	public void onRefresh() {
		// Posting with no delay runs the reload on the main thread once the current callback
		// returns. startIndex is cleared first, so the response is handled as a first page, with
		// the lists cleared and the carousel rebuilt.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// 清空并刷新环境信息
				startIndex = 0;
				geneItems();
			}
		}, 0);
	}

	/** 上拉加载更多 - 获取环境信息 */
	@Override
	public void onLoadMore() {
		// Leaves startIndex unchanged, so the response is appended to the list.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// 添加新的环境信息内容
				geneItems();
			}
		}, 0);
	}

	/** 设置广告标题监听事件 */
	private class TextViewOnClickListener implements View.OnClickListener {
		/**
		 * Position in mTopArrayList, fixed when the carousel is built. The item itself is looked
		 * up at click time.
		 */
		private int index = 0;

		public TextViewOnClickListener(int i) {
			index = i;
		}

		/**
		 * Opens ProgressWebView with the item's id under the key ID.
		 */
		public void onClick(View v) {
			InformationDto informationDto = mTopArrayList.get(index);
			String strId = informationDto.getId();

			// 跳转，查看环境信息明细
			Intent intent = new Intent(CONTEXT, ProgressWebView.class);
			Bundle bundle = new Bundle();
			bundle.putString("ID", strId);
			intent.putExtras(bundle);
			CONTEXT.startActivity(intent);
		}
	}

	/** 设置广告图片监听事件 */
	private class ImageViewOnClickListener implements View.OnClickListener {
		private int index = 0;

		public ImageViewOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			// Opens the same detail page that tapping the title opens.
			InformationDto informationDto = mTopArrayList.get(index);
			String strId = informationDto.getId();

			// 跳转，查看环境信息明细
			Intent intent = new Intent(CONTEXT, ProgressWebView.class);
			Bundle bundle = new Bundle();
			bundle.putString("ID", strId);
			intent.putExtras(bundle);
			CONTEXT.startActivity(intent);
		}
	}

	/**
	 * Serves the pages in pageViews. Each page view is its own key object, which isViewFromObject
	 * checks by identity.
	 */
	private class GuidePageAdapter extends PagerAdapter {

		// 销毁position位置的界面
		@Override
		public void destroyItem(View v, int position, Object arg2) {
			// The page object itself, since a rebuilt carousel has already replaced pageViews.
			((ViewPager) v).removeView((View) arg2);
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		// 获取当前窗体界面数
		@Override
		public int getCount() {
			return pageViews.size();
		}

		// 初始化position位置的界面
		@Override
		public Object instantiateItem(View v, int position) {
			((ViewPager) v).addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public int getItemPosition(Object object) {
			// The default reports every page as unchanged, so the carousel is rebuilt by setting a
			// new adapter rather than by notifying this one.
			return super.getItemPosition(object);
		}

	}

	private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Sets the selected dot to focused on every pass and sets all others back to the plain
			// dot.
			for (int i = 0; i < imageViewsDot.length; i++) {
				imageViewsDot[position].setBackgroundResource(R.drawable.page_indicator_focused);
				if (position != i) {
					imageViewsDot[i].setBackgroundResource(R.drawable.page_indicator);
				}
			}

			// The timer reads this value, so a manual swipe decides where auto-advance continues
			// from.
			currentItem = position;

		}
	}

	/**
	 * 获取环境信息
	 * 
	 */
	protected ArrayListHttpResponseHandler<InformationDto> searchInformationDatasHanlder = new ArrayListHttpResponseHandler<InformationDto>(
			InformationDto.class) {
		// Handles list responses. Code 1 with a non-empty list updates the page, while an empty
		// list changes nothing. Any other code shows the error message if there is one. The
		// waiting dialog is closed in every case, including after a caught exception.
		@Override
		protected void OnResult(TaskResult<List<InformationDto>> informationDatas) {
			try {
				if (informationDatas.getCode() == 1) {
					ArrayList<InformationDto> searchInformationDatasList = (ArrayList<InformationDto>) informationDatas
							.getData();
					if (!DataVerify.isEmpty(searchInformationDatasList)) {
						// Handles a first page. Example: with 10 items, EnvInfoTopCount 3 and 5
						// items marked top, the first 3 top items go to the carousel, the other 7
						// go to the list, and startIndex becomes 10.
						if (startIndex == 0) {
							mTopArrayList.clear();
							hasTop = false;
							mArrayList.clear();
							// Counts pinned items too, so the next offset equals the number of
							// items received.
							startIndex = startIndex + searchInformationDatasList.size();
							// When the page has no more items than EnvInfoTopCount, nothing is
							// pinned and every item goes to the list.
							if (searchInformationDatasList.size() > EnvInfoTopCount) {
								for (InformationDto informationDto : searchInformationDatasList) {
									if (!informationDto.isTop()) {
										continue;
									}
									mTopArrayList.add(informationDto);
									hasTop = true;
									if (mTopArrayList.size() == EnvInfoTopCount) {
										break;
									}
								}

								// 重新置顶环境信息集合
								for (InformationDto informationDto : mTopArrayList) {
									// Removes pinned items from the page so they do not also
									// appear as list rows.
									searchInformationDatasList.remove(informationDto);
								}
								mArrayList.addAll(searchInformationDatasList);

							} else {
								mArrayList.addAll(searchInformationDatasList);
							}

							// The views are built once. Later first-page loads set a new adapter
							// over mArrayList and rebuild the carousel from mTopArrayList.
							if(isFirst){
								isFirst = false;
								initView();
							}else{
								// Sets a new adapter instead of calling notifyDataSetChanged. It
								// wraps the same mArrayList, which was cleared and refilled above.
								mEnvironmentInfoListAdapter = new EnvironmentInfoListAdapter(mArrayList, CONTEXT,
										BASE_SERVER, getPicThumb);
								mListView.setAdapter(mEnvironmentInfoListAdapter);
								findViewById(R.id.framelayout_environment_info).setVisibility(hasTop ? View.VISIBLE : View.GONE);
								((ViewGroup) findViewById(R.id.viewGroup)).removeAllViews();
								// The new adapter starts at page 0, and the timer advances from
								// currentItem.
								currentItem = 0;
								// mScrollView holds the content set in initView, so the carousel
								// views are found through it. The old dots were removed just
								// above, so they are not doubled.
								initViewPager(mScrollView);
							}
							onLoad();
						} else {
							// Handles a follow-on page: rows are appended to the shared list, and
							// startIndex advances by the page size.
							startIndex = startIndex + searchInformationDatasList.size();
							mArrayList.addAll(searchInformationDatasList);
							mEnvironmentInfoListAdapter.notifyDataSetChanged();
							onLoad();
						}
					}
				} else {
					String error = informationDatas.getErrorMsg();
					if (error != null) {
						showToastMsg(error);
					}
					// The refresh or load-more indicator stops once the page has its views.
					if (mScrollView != null) {
						onLoad();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				ComDialogTools.closeWaittingDialog();
			}
		}
	};

	/**
	 * 请求环境信息列表
	 */
	protected abstract void geneItems();

	/**
	 * Called in onCreate after initBar and before the first geneItems call.
	 */
	protected abstract void preParm();

	protected abstract void initBar();
	
	/**
	 * 缩略图Url合成
	 * 
	 * @return String
	 */
	public String generalURLSingle(String fileId, boolean isSingle, boolean isNearby) {
		
		// Builds BASE_SERVER + getPicThumb + "?id=" + fileId + "&width=W&height=H". isSingle takes
		// precedence over isNearby: single gives 300 by 550, nearby gives 90 by 90, and otherwise
		// the size is 200 by 200. For fileId a1 with only isNearby set, the query is
		// ?id=a1&width=90&height=90.
		StringBuffer sb = new StringBuffer();
		
		sb.append(BASE_SERVER);
		sb.append(getPicThumb);
		
		sb.append("?id=");
		sb.append(fileId);
		sb.append("&width=");
		if (isSingle) {
			sb.append(300);
		} else if (isNearby) {
			sb.append(90);
		} else {
			sb.append(200);
		}
		sb.append("&height=");
		if (isSingle) {
			sb.append(550);
		} else if (isNearby) {
			sb.append(90);
		} else {
			sb.append(200);
		}
		return sb.toString();
	}
}
