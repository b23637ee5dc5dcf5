/*
 * Shows a full-screen bottom popup that offers to take a photo with the system camera, pick an
 * image from the album, or cancel. Audio and video buttons are shown only when popwindowType is
 * "AudioAndVideo". The constructor inflates the layout, starts the animations and displays the
 * popup at once. The camera path starts request 0 and the album path starts request 1 on the
 * Context, which must therefore be an Activity that handles both results. photo() records the
 * target file path in CommonConfiguration.PhotoPath before launching the camera, so the result
 * handler can locate the captured image there.
 */
package com.zenvobex.mobile.common.page.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zenvobex.mobile.common.R;
import com.zenvobex.mobile.common.app.CommonConfiguration;
import com.zenvobex.mobile.common.page.view.image_viewer.ImageBucketActivity;

import java.io.File;

public class CameraOrAlbumPopwindow extends PopupWindow {
	/**
	 * Creating the popup also shows it, anchored at the bottom of parent's window, so a caller
	 * should not call showAtLocation again.
	 */
	public CameraOrAlbumPopwindow(final Context mContext, View parent, String popwindowType) {
		View view = View.inflate(mContext, R.layout.popupwindow_camera_or_album, null);
		view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
		LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		LinearLayout layout_bg = (LinearLayout) view.findViewById(R.id.layout_pop_bg);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
		WindowManager systemService = (WindowManager) parent.getContext().getSystemService(Context.WINDOW_SERVICE);

		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		// On PopupWindow, setting a background drawable is what lets outside touches and the back
		// key dismiss the popup together with the focusable and outside-touchable flags.
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);

		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		update();
		// The full-screen background layout acts as a tap-to-close area around the buttons.
		layout_bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
		Button bt4 = (Button) view.findViewById(R.id.item_popupwindows_Audio);
		Button bt5 = (Button) view.findViewById(R.id.item_popupwindows_Video);
		//隐藏视频和音频
		if(!"AudioAndVideo".equals(popwindowType)){
			bt4.setVisibility(View.GONE);
			bt5.setVisibility(View.GONE);
		}
		else
		{
			bt4.setVisibility(View.VISIBLE);
			bt5.setVisibility(View.VISIBLE);
		}
		bt1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photo(mContext);
				dismiss();
			}
		});
		// 从相册选择图片
		bt2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 1 lets the Activity's result handler tell album picks from camera
				// captures, which use 0. The cast on the next line fails if mContext is not an
				// Activity.
				Intent intent = new Intent(mContext, ImageBucketActivity.class);
				intent.putExtra("isPublish", true);
				((Activity) mContext).startActivityForResult(intent, 1);
				dismiss();
			}
		});

		bt3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
	}

	/**
	 * 调用相机拍照，并记录照片保存路径
	 */
	public void photo(Context mContext) {
		// 调用系统相机
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 创建该文件
		File destDir = new File(CommonConfiguration.IMAGE_PATH);
		// The camera app writes to the path given in EXTRA_OUTPUT, so the image directory has to
		// exist before launch.
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
		// The current time in milliseconds serves as a unique file name for each capture.
		File file = new File(CommonConfiguration.IMAGE_PATH, String.valueOf(System.currentTimeMillis()) + ".jpg");
		// With EXTRA_OUTPUT set, the camera saves into the file instead of handing the image back
		// directly, so this static path is how the Activity later finds the photo.
		CommonConfiguration.PhotoPath = file.getPath();
		Uri imageUri = Uri.fromFile(file);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		((Activity) mContext).startActivityForResult(openCameraIntent, 0);
	}

}
