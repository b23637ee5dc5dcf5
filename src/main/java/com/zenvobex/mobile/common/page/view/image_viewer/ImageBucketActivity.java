/*
 * Lists the device's photo albums in a grid and sends the chosen album's images on to
 * ImageGridActivity. AlbumHelper is initialised with the application context before the bucket
 * list is read, and BucketAdapter reads that same list by position. The grid page is started with
 * FLAG_ACTIVITY_FORWARD_RESULT and this page then finishes, so the result the grid page sets goes
 * to whoever started this page.
 */
package com.zenvobex.mobile.common.page.view.image_viewer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvobex.mobile.common.R;
import com.zenvobex.mobile.common.activity.CommonBaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.List;

/**
 * 相册列表; 选中相册后打开ImageGridActivity, 选图结果直接转给本页的调用方(请求1)
 */
public class ImageBucketActivity extends CommonBaseActivity {
	/**
	 * Filled once in onCreate; the adapter's count, items and cells all come from it.
	 */
	List<ImageBucket> dataList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_bucket);
		tvTitle.setText("相册");
		// The helper is given the application context rather than this activity, and init runs
		// before the list is read.
		AlbumHelper helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		dataList = helper.getImagesBucketList();

		GridView gridView = (GridView) findViewById(R.id.gridview);
		gridView.setAdapter(new BucketAdapter());
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ImageBucketActivity.this, ImageGridActivity.class);
				// The cast lets the album's image list travel as an intent extra under the key
				// "imagelist".
				intent.putExtra("imagelist", (Serializable) dataList.get(position).imageList);
				// With this flag the grid page's result skips this page and goes to its caller;
				// finishing here takes the album page off the back stack, so going back from the
				// grid returns to that caller.
				intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
				startActivity(intent);
				finish();
			}
		});
	}

	private class BucketAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(ImageBucketActivity.this, R.layout.image_bucket_item, null);
			}
			ImageBucket bucket = dataList.get(position);
			((TextView) convertView.findViewById(R.id.name)).setText(bucket.bucketName);
			((TextView) convertView.findViewById(R.id.count)).setText("" + bucket.count);
			ImageLoader.getInstance().displayImage("file://" + bucket.imageList.get(0).imagePath,
					(ImageView) convertView.findViewById(R.id.image));
			return convertView;
		}
	}
}
