/*
 * Adapts a list of InformationDto records to rows showing a title, a publish date and a thumbnail,
 * and opens ProgressWebView with the record's ID when a row is tapped. getView inflates a row or
 * reuses a recycled one through a ViewHolder tag, then calls bindData to fill the views and
 * bindListener to attach the click handler. Thumbnail URLs are built by generalURLSingle from the
 * server base and thumbnail path passed to the constructor, and loaded through the shared
 * ImageLoader with the options set up once in the constructor.
 */
package com.zenvobex.mobile.common.page.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvobex.mobile.common.R;
import com.zenvobex.mobile.common.vo.InformationDto;
import com.zenvobex.mobile.common.webview.ProgressWebView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class EnvironmentInfoListAdapter extends BaseAdapter {

	ArrayList<InformationDto> mArrayList;
	Context mContext;
	/**
	 * Prefix of every thumbnail URL; generalURLSingle appends getPicThumb right after it, so the
	 * two must join into a valid path.
	 */
	String BASE_SERVER = "";
	String getPicThumb = "";
	public class ViewHolder {
		View linearLayoutView;
		TextView messageTitle;
		TextView publishDate;
		ImageView imageView;
	}
	public EnvironmentInfoListAdapter(ArrayList<InformationDto> mArrayList,
			Context mContext, String bASE_SERVER, String getPicThumb) {
		super();
		this.mArrayList = mArrayList;
		this.mContext = mContext;
		this.BASE_SERVER = bASE_SERVER;
		this.getPicThumb = getPicThumb;
		// The loader and display options are created once here and reused by every bindData call.
		// Placeholder drawables cover loading, a null URI and a failed load, and RGB_565 keeps
		// each bitmap at two bytes per pixel.
		imageLoader = ImageLoader.getInstance();
		// 初始化图片配置
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return mArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return mArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views are looked up once and stored in the tag; recycled rows reuse that holder.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.environment_info_list_item, null);
			mHolder =new ViewHolder();
			mHolder.linearLayoutView =  convertView.findViewById(R.id.layout_environment_info_list_item);
			mHolder.messageTitle =  (TextView) convertView.findViewById(R.id.title_environment_info_list_item);
			mHolder.imageView =  (ImageView) convertView.findViewById(R.id.image_environment_info_list_item);
			mHolder.publishDate =  (TextView) convertView.findViewById(R.id.date_environment_info_list_item);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		bindData(position, mHolder);
		bindListener(position, mHolder);
		return convertView;
	}

	/**
	 * A recycled row keeps the previous record's text and image, so every view is set again here,
	 * with fallback text when a field is missing.
	 */
	private void bindData(int ListPosition, ViewHolder mHolder) {
		InformationDto informationDto = mArrayList.get(ListPosition);

		// 设置标题
		String strMessageTitle = informationDto.getTitle();
		// Both a null and an empty title fall back to the same placeholder text, so a recycled row
		// never shows another record's title.
		if (strMessageTitle != null) {
			if (strMessageTitle.length() != 0) {
				mHolder.messageTitle.setText(strMessageTitle);
			} else {
				mHolder.messageTitle.setText("标题");
			}
		} else {
			mHolder.messageTitle.setText("标题");
		}
		// 设置发布时间
		String strDate = informationDto.getPublishTime();
		if (strDate != null) {
			if (strDate.length() != 0) {
				mHolder.publishDate.setText(strDate);
			} else {
				mHolder.publishDate.setText("时间");
			}
		} else {
			mHolder.publishDate.setText("时间");
		}
		String strFileId  = null;
		// Only the first file descriptor supplies the thumbnail. With no descriptors, strFileId
		// stays null and StringBuffer.append writes the text "null" into the id parameter.
		if(informationDto.getFileDescs().size()!=0){
			strFileId = informationDto.getFileDescs().get(0).getFileId();
		}
		// Passing false, false selects the 200 by 200 thumbnail size in generalURLSingle.
		imageLoader.displayImage(generalURLSingle(strFileId, false, false),
				mHolder.imageView,options,null);
	}

	private void bindListener(final int ListPosition, ViewHolder mHolder) {
		mHolder.linearLayoutView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The record is read from the list when the row is clicked, not when it is bound,
				// so it reflects the list contents at that moment.
				InformationDto informationDto = mArrayList.get(ListPosition);
				String strId = informationDto.getId();
				Intent intent = new Intent(mContext,
						ProgressWebView.class);
				Bundle bundle = new Bundle();
				bundle.putString("ID", strId);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
	}
	ImageLoader imageLoader;
	DisplayImageOptions options;

	/** 拼接获取图片URL */
	public String generalURLSingle(String fileId, boolean isSingle,
			boolean isNearby) {
		// Builds BASE_SERVER + getPicThumb + "?id=" + fileId + "&width=W&height=H". isSingle takes
		// precedence over isNearby: (true, any) gives 300 by 550, (false, true) gives 90 by 90,
		// and (false, false) gives 200 by 200.
		StringBuffer sb = new StringBuffer();
		sb.append(BASE_SERVER); // 服务器地址
		sb.append(getPicThumb); // 地址方法
		sb.append("?id="); // 参数ID
		sb.append(fileId);
		sb.append("&width="); // 宽
		if (isSingle) {
			sb.append(300);
		} else {
			if (isNearby) {
				sb.append(90);
			} else {
				sb.append(200);
			}
		}
		sb.append("&height="); // 高
		if (isSingle) {
			sb.append(550);
		} else {
			if (isNearby) {
				sb.append(90);
			} else {
				sb.append(200);
			}
		}
		return sb.toString();
	}

}
