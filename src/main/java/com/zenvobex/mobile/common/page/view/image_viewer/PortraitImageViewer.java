/*
 * Full-screen viewer for one image, named by the "imageUrl" and "isFile" intent extras. onCreate
 * binds the views, reads the extras, then displays the image, and preView depends on both earlier
 * steps. A local file is decoded directly at a reduced size. Any other url goes through the shared
 * image loader, which shows a portrait placeholder and a spinner with a percentage while it loads.
 * With no url the view is left as the layout set it.
 */
package com.zenvobex.mobile.common.page.view.image_viewer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvobex.mobile.common.R;
import com.zenvobex.mobile.common.activity.CommonBaseActivity;
import com.zenvobex.mobile.common.tools.StringTool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

public class PortraitImageViewer extends CommonBaseActivity {
	ImageView iv_content;
	ProgressBar spinner;
	TextView tvProgress;
	ImageLoader imageLoader;
	DisplayImageOptions options;
	String imageUrl;
	boolean isFile;
	
	/**
	 * Overridden with an empty body and no super call, so this page runs no base-class action bar
	 * setup.
	 */
	@Override
	protected void initActionBar() {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.portrait_image_viewer);
		preWidget();
		preParam();
		preView();
	}
	
	private void preView(){
		// These options are used only by the loader branch; RGB_565 takes two bytes per pixel
		// instead of four, and the portrait drawable covers loading, empty and failed cases.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.portrait)
		.showImageForEmptyUri(R.drawable.portrait)
		.showImageOnFail(R.drawable.portrait)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		if(!StringTool.isEmpty(imageUrl)){
			System.out.println("isFile:"+isFile+"----imageUrl:"+imageUrl);
			// Local files are decoded directly, bypassing the loader's options and cache, halved
			// until no side is longer than the screen's longer side. A missing file leaves the view
			// unchanged.
			if(isFile){
				File file = new File(imageUrl);
				if(file.exists()){
					// The first decode with inJustDecodeBounds reads only the width and height,
					// without allocating pixels.
					BitmapFactory.Options bounds = new BitmapFactory.Options();
					bounds.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(imageUrl, bounds);
					// Uses the longer screen side, so the limit does not depend on orientation.
					int screen = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
					bounds.inSampleSize = 1;
					// Integer division; e.g. 4000x3000 on a 1920-pixel side: 4000 > 1920, 2000 >
					// 1920, 1000 ≤ 1920, so the sample size is 4 and the bitmap is about 1000x750.
					// If bounds can't be read, the sizes are -1 and the loop stops at 1.
					while (Math.max(bounds.outWidth, bounds.outHeight) / bounds.inSampleSize > screen) {
						bounds.inSampleSize *= 2;
					}
					// The same options object is reused for the real decode, now with the chosen
					// sample size.
					bounds.inJustDecodeBounds = false;
					Bitmap bm = BitmapFactory.decodeFile(imageUrl, bounds);
					iv_content.setImageBitmap(bm);
				}
			}else{
				imageLoader.displayImage(imageUrl, iv_content, options, 
			    		new SimpleImageLoadingListener() {
			    			public void onLoadingStarted(String imageUri, View view) {
			    				spinner.setVisibility(View.VISIBLE);
			    				tvProgress.setVisibility(View.VISIBLE);
			    				tvProgress.setText("0%");
			    			}
			    			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			    				spinner.setVisibility(View.GONE);
			    				tvProgress.setVisibility(View.GONE);
			    			}
			    			// A failed or cancelled load ends the progress too; the view keeps the fail image.
			    			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			    				onLoadingComplete(imageUri, view, null);
			    			}
			    			public void onLoadingCancelled(String imageUri, View view) {
			    				onLoadingComplete(imageUri, view, null);
			    			}
			    		}, 
			    		new ImageLoadingProgressListener() {
			    			public void onProgressUpdate(String imageUri, View view, int current, int total) {
			    				// Float math avoids integer truncation, e.g. 512 of 2048 bytes
			    				// gives 25%.
			    				tvProgress.setText(Math.round(100.0f * current / total) + "%");
			    			}
			    		}
				);
			}
		}
	}
	
	private void preParam(){
		imageLoader = ImageLoader.getInstance();
		// Without extras, imageUrl stays null and isFile false, so preView displays nothing.
		Bundle bundle = getIntent().getExtras();
    	if(bundle != null) {
        	imageUrl = bundle.getString("imageUrl");
        	isFile = bundle.getBoolean("isFile", false);
    	}
	}
	
	private void preWidget(){
        iv_content = (ImageView) findViewById(R.id.iv_item_image_pager);
        spinner = (ProgressBar) findViewById(R.id.loading_item_image_pager);
        tvProgress = (TextView) findViewById(R.id.tv_progress_item_image_pager);
	}
}
