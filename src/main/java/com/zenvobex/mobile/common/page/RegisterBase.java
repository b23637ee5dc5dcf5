/*
 * Base registration screen that collects a username, a password typed twice, an email, an optional
 * phone number and an optional portrait, and passes valid input to the subclass's registerUser.
 * onCreate binds views, attaches listeners, reads a reference bitmap from the shared temp portrait
 * file and then calls initBar. A picked image comes back through onActivityResult with request
 * code 0 (camera file) or 1 (album path), which starts a square crop that writes into imageUri.
 * Request 2 compares the crop with the reference bitmap and marks the portrait changed only when
 * they differ.
 */
package com.zenvobex.mobile.common.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenvobex.mobile.common.R;
import com.zenvobex.mobile.common.activity.CommonBaseActivity;
import com.zenvobex.mobile.common.app.CommonConfiguration;
import com.zenvobex.mobile.common.page.view.CameraOrAlbumPopwindow;
import com.zenvobex.mobile.common.page.view.image_viewer.Bimp;
import com.zenvobex.mobile.common.tools.FileUtil;
import com.zenvobex.mobile.common.tools.StringTool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class RegisterBase extends CommonBaseActivity {
	protected Context CONTEXT = this;	
	
	protected ImageView iv_portrait;
	
	protected EditText etUsername, etPassword, etPasswordRe, etEmail, etPhoneNum;
	protected Button btnSubmit;
	
	/**
	 * uplodPath first holds the camera or album source path, then the temp portrait path after a
	 * changed crop.
	 */
	protected String strUsername, strPassword, uplodPath, strPasswordRe, strEmail, strPhoneNum;

	ImageLoader imageLoader; // 图片加载类
	DisplayImageOptions optionsIcon; // 图片显示配置
	File tempFile;

	/**
	 * The same file serves as the crop output and as the source of the reference bitmap read in
	 * preParam.
	 */
	String IMAGE_FILE_LOCATION = "file://" + CommonConfiguration.IMAGE_PATH + "tempPortrait.jpg"; // temp file
	Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);// The Uri to store the big bitmap

	/**
	 * Null when the temp portrait file does not exist yet, in which case any crop counts as a
	 * change.
	 */
	Bitmap rawBitmap; // 原始头像
	
	Boolean isPortraitChanged = false;

	protected abstract void initBar();
	protected abstract void registerUser(String userName, String password, String email, String phoneNum, String uplodPaths);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_base);

		preWidget();
		setListener();
		// preParam must read rawBitmap before any crop overwrites the temp portrait file.
		preParam();
		
		initBar();
	}
	
	private void preWidget(){
		iv_portrait = (ImageView) findViewById(R.id.iv_portrait_setting_register);
		
		etUsername = (EditText) findViewById(R.id.et_username_setting_register);
		etPassword = (EditText) findViewById(R.id.et_password_setting_register);
		etPasswordRe = (EditText) findViewById(R.id.et_passwordRe_setting_register);
		etEmail = (EditText) findViewById(R.id.et_email_setting_register);
		etPhoneNum = (EditText) findViewById(R.id.et_phone_num_setting_register);
		btnSubmit = (Button) findViewById(R.id.btn_submit_setting_register);
	}
	
	private void setListener(){
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Values are not trimmed, so surrounding spaces count toward the length limits.
				strUsername = etUsername.getText().toString();
				strPassword = etPassword.getText().toString();
				strPasswordRe = etPasswordRe.getText().toString();
				strEmail = etEmail.getText().toString();
				strPhoneNum = etPhoneNum.getText().toString();
				
				if (!judgeUsername(strUsername)) {
					showToastMsg("用户名长度应在6到18位之间");
					return;
				}
				if (!judgePassword(strPassword)) {
					showToastMsg("密码长度应在6到18位之间");
					return;
				}
				if (!strPassword.equals(strPasswordRe)) {
					showToastMsg("两次输入的密码不一致");
					return;
				}
				// Phone is optional, so an empty value skips its format check. Email has no such
				// exemption and always goes through emailFormat.
				if (!strPhoneNum.isEmpty() && !StringTool.mobileFormat(strPhoneNum)) {
					showToastMsg("请输入正确的手机号");
					return;
				}
				if (!StringTool.emailFormat(strEmail)) {
					showToastMsg("请输入正确的邮箱");
					return;
				}
				
				// Without a changed portrait, an empty path is sent, even if uplodPath still holds
				// an earlier camera or album path.
				if (isPortraitChanged) {
					registerUser(strUsername, strPassword, strEmail, strPhoneNum, uplodPath);
				} else {
					registerUser(strUsername, strPassword, strEmail, strPhoneNum, "");
				}
			}
		});
		
		// 修改头像
		iv_portrait.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CommonConfiguration.IMAGE_NUM = 1; // 只选一张
				new CameraOrAlbumPopwindow(CONTEXT, view, "");
			}
		});
	}
	
	private void preParam(){
		imageLoader = ImageLoader.getInstance(); // 加载图片
		optionsIcon = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.portrait)
				.showImageForEmptyUri(R.drawable.portrait).showImageOnFail(R.drawable.portrait).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		rawBitmap = decodeUriAsBitmap(imageUri); // 先获得一张原始头像，和新取的头像比较，如果一样则不上传头像
	}
	
	// 判断用户名合法性
	private boolean judgeUsername(String strUsername) {
		boolean isUsernameValid = true;
		// Bounds are inclusive: lengths 6 and 18 pass, while 5 and 19 fail.
		if (strUsername == null || strUsername.length() < 6 || strUsername.length() > 18) {
			isUsernameValid = false;
		}
		return isUsernameValid;
	}

	// 判断密码合法性
	private boolean judgePassword(String strPassword) {
		boolean isPasswordValid = true;
		if (strPassword == null || strPassword.length() < 6 || strPassword.length() > 18) {
			isPasswordValid = false;
		}
		return isPasswordValid;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			// Only an existing photo file starts the crop, so a cancelled capture does nothing.
			if (FileUtil.isFileExistForPath(CommonConfiguration.PhotoPath)) {
				// 拍照
				uplodPath = CommonConfiguration.PhotoPath;
				tempFile = new File(uplodPath);
				// 200 becomes both the crop output width and height.
				startPhotoZoom(Uri.fromFile(tempFile), 200);
			}
			break;

		case 1:
			// Only the first selected album path is used.
			if (Bimp.pathsTemp.size() != 0) {
				// 调用相册
				uplodPath = Bimp.pathsTemp.get(0);
				tempFile = new File(uplodPath);
				startPhotoZoom(Uri.fromFile(tempFile), 200);
			}
			break;

		case 2:
			// 调用裁减
			Bitmap bitmap;
			try {
				// Because return-data is false, the crop result is read from imageUri and not from
				// the intent. A null bitmap or an exception leaves the state unchanged.
				bitmap = decodeUriAsBitmap(imageUri);
				if (bitmap == null) {
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
			// A crop within the pixel tolerance of the reference counts as the same portrait and
			// is not uploaded.
			if (isBitmapEqual(rawBitmap, bitmap)) {
				isPortraitChanged = false;
			} else {
				isPortraitChanged = true;
				// The file is deleted and rewritten as a quality-100 JPEG from the decoded bitmap,
				// and the preview is then decoded afresh from that file.
				uplodPath = imageUri.getPath();
				File f = new File(uplodPath);
				if (f.exists()) {
					f.delete();
				}
				FileOutputStream out;
				try {
					out = new FileOutputStream(f);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.flush();
					out.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The bitmap is recycled only after compress has used it, which is why the preview
				// is decoded again from the file.
				bitmap.recycle();
				File file = new File(uplodPath);
				if (file.exists()) {
					Bitmap bm = BitmapFactory.decodeFile(uplodPath);
					iv_portrait.setImageBitmap(bm);
				}
			}
			break;
		}
	}

	/**
	 * 图片解码，得到Bitmap，文件不存在时返回null
	 * 
	 * @param uri
	 * @return
	 */
	private Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			// A missing file is caught here and yields null. Undecodable data also makes
			// decodeStream return null.
			bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 图片裁减
	 * 
	 * @param uri
	 * @param size
	 */
	private void startPhotoZoom(Uri uri, int size) {
		// Setting output to imageUri with return-data false makes the crop write to that file. Its
		// result returns with request code 2.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop=true是设置在开启的Intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");

		// 设置裁剪框比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false); // 是否把裁好的图片返回到data数据中。
		intent.putExtra("output", imageUri); // 把裁好的image存放的Uri全局变量中。

		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

		startActivityForResult(intent, 2);
	}
	
	/**
	 * Compares two bitmaps pixel by pixel and returns true if at most 10 pixels differ.
	 * Returns false if either bitmap is null or the pixel counts differ.
	 * 
	 * @param expectedBitmap
	 *            - a bitmap having the expected image
	 * @param actualBitmap
	 *            - a bitmap having the actual image to be verified.
	 * @return true if the two given images are similar, otherwise false
	 */
	boolean isBitmapEqual(Bitmap expectedBitmap, Bitmap actualBitmap) {
		// Pixels are compared by array index, so only the total pixel count must match. For
		// example, two 200x200 bitmaps give 40000 pixels each: 10 differing pixels returns true
		// and 11 returns false. A 100x400 bitmap would also be compared against a 200x200 one,
		// since it has the same count.
		boolean result = false;
		final int allowedMaxNonMatchPixels = 10;
		int nonMatchingPixels = 0;
		int[] expectedBmpPixels;
		int[] actualBmpPixels;

		if (expectedBitmap != null && actualBitmap != null) {
			expectedBmpPixels = new int[expectedBitmap.getWidth() * expectedBitmap.getHeight()];
			expectedBitmap.getPixels(expectedBmpPixels, 0, expectedBitmap.getWidth(), 0, 0, expectedBitmap.getWidth(),
					expectedBitmap.getHeight());
			actualBmpPixels = new int[actualBitmap.getWidth() * actualBitmap.getHeight()];
			actualBitmap.getPixels(actualBmpPixels, 0, actualBitmap.getWidth(), 0, 0, actualBitmap.getWidth(),
					actualBitmap.getHeight());
		} else {
			result = false;
			return result;
		}

		// Different pixel totals return false without any pixel being compared.
		if (expectedBmpPixels.length != actualBmpPixels.length) {
			result = false;
		} else {
			for (int i = 0; i < expectedBmpPixels.length; i++) {
				if (expectedBmpPixels[i] != actualBmpPixels[i]) {
					nonMatchingPixels++;
				}
			}

			if (nonMatchingPixels <= allowedMaxNonMatchPixels) {
				result = true;
			}
		}
		return result;
	}

}
