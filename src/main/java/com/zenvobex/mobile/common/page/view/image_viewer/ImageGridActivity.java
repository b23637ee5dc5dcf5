/*
 * Image picking page that shows a grid of image items passed in through the intent and lets the
 * user mark some of them. onCreate sets the selection limit and prepares the album helper. It then
 * builds the data, the grid and the title bar in that order. The adapter reports the selected
 * count back to update the title and the send button. It can also post message 0 to the handler,
 * which shows how many images may still be chosen. The send button appends the adapter's paths to
 * Bimp.pathsTemp and closes the page.
 */
package com.zenvobex.mobile.common.page.view.image_viewer;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zenvobex.mobile.common.R;
import com.zenvobex.mobile.common.activity.CommonBaseActivity;
import com.zenvobex.mobile.common.app.CommonConfiguration;

import java.util.ArrayList;
import java.util.Iterator;

public class ImageGridActivity extends CommonBaseActivity {
	Context CONTEXT = this;
	ArrayList<ImageItem> imageItemList = new ArrayList<ImageItem>();
	ArrayList<ImageBucket> imageBucketList = new ArrayList<ImageBucket>();
	ImageGridAdapter adapter;
	GridView gridView;
	AlbumHelper helper;
	int photoNum;
	/**
	 * Shared by every instance; on each open, items left here are deselected and the list emptied.
	 */
	public static ArrayList<ImageItem> tempImageItems = new ArrayList<ImageItem>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_bucket_gridview);
		// Both branches set the same limit; only the single-image mode also empties the two Bimp
		// path lists, so a new choice does not add to earlier ones.
		if(CommonConfiguration.IMAGE_NUM!=1){
			photoNum = CommonConfiguration.IMAGE_NUM;
		}else{
			System.out.println("选头像的模式,只需要选一张图片");
			photoNum = CommonConfiguration.IMAGE_NUM;
			Bimp.pathsTemp.clear();
			Bimp.pathsFormat.clear();
		}
		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		// initData must run before initView, because the adapter is built from imageItemList.
		initData();
		initView();
		initBar();
	}
	
	private void initBar(){
		tvTitle.setText("相机胶卷 ");
		btnRight.setVisibility(View.VISIBLE);
		Resources res = getResources();
		Drawable disableIcon = res.getDrawable(R.drawable.publish_send_disable);
		btnRight.setBackgroundDrawable(disableIcon);
		btnRight.setEnabled(false);
		btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The send button is only enabled while the count reported by the adapter is above
				// zero, so this adds at least one path in normal use.
				Bimp.pathsTemp.addAll(adapter.paths);
				finish();
			}
		});
	}
	
	private void initData() {
		// Replaces the empty list from the field with the one sent under "imagelist"; without that
		// extra this is null.
		imageItemList = (ArrayList<ImageItem>)getIntent().getSerializableExtra("imagelist");
		Iterator<ImageItem> iter = tempImageItems.iterator();
		while (iter.hasNext()) {
			ImageItem image = iter.next();
			image.isSelected = false;
		}
		tempImageItems.clear();
	}

	private void initView() {
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The adapter gets mHandler, so it can ask for the limit toast through message 0.
		adapter = new ImageGridAdapter(this, imageItemList,this.mHandler);
		gridView.setAdapter(adapter);
		adapter.setTextCallback(new ImageGridAdapter.TextCallback() {
			public void onListen(int count) {
				Resources resTmp = CONTEXT.getResources();
				tvTitle.setText("已选择"+count+"张照片");
				// A count of zero switches the send button back to its disabled look and state.
				if(count>0){
					Drawable resIcon = resTmp.getDrawable(R.drawable.publish_send);
					btnRight.setBackgroundDrawable(resIcon);
					btnRight.setEnabled(true);
				}else{
					Drawable resIcon = resTmp.getDrawable(R.drawable.publish_send_disable);
					btnRight.setBackgroundDrawable(resIcon);
					btnRight.setEnabled(false);
				}
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Redraws every cell after a tap so that cells reflect the current selection.
				adapter.notifyDataSetChanged();
			}
		});
	}
	
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					// Remaining slots are the limit minus the paths already held, e.g. a limit of
					// 9 with 3 in Bimp.pathsFormat gives 6.
					int remainTmp = photoNum-Bimp.pathsFormat.size();
					showToastMsg("最多选择"+remainTmp+"张图片");
					break;
			}
		}
	};
}
