/*
 * Shows messages through one reused Toast holding a custom centred TextView. Each call replaces
 * the text and schedules a cancel after the given milliseconds on a Handler. That Handler binds to
 * the looper of whichever thread first loads this class.
 */
package com.zenvobex.mobile.common.tools;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvobex.mobile.common.R;

/**
 * Toast工具
 * 
 */
public class ComToastTools {
	private static Toast mToast = null;
	static TextView mTextView;
	private static Handler mHandler = new Handler();
	/**
	 * Posted only after mToast has been created, so it always has a toast to cancel.
	 */
	private static Runnable cancelToast = new Runnable() {
		public void run() {
			mToast.cancel();
		}
	};

	/**
	 * The display time is 1500 ms for every timeTag value.
	 */
	public static void ShowMsg(Context context, String msg, String timeTag) {
		if (timeTag != null) {
			if ("long".equals(timeTag)) {
			}
		}
		showToast(context, msg, 1500);
	}

	/**
	 * @功能: No net tip  提示网络连接失败
	 */
	public static void showNoNetTip(Context context){
		ShowMsg(context, "网络连接不可用，请检查后重试。", "s");
	}
	

	/**
	 * @功能: 获取通用toast
	 * @param mContext
	 * @param msg
	 * @param duration
	 */
	public static void showToast(Context mContext, String msg, int duration) {
		// Drops the pending cancel, so a new message gets its full time. A toast at 0 ms followed
		// by one at 1000 ms stays up until 2500 ms.
		mHandler.removeCallbacks(cancelToast);
		if (mToast == null) {
			// Built with the application's context, so the static toast holds no screen. Later calls
			// only change the text.
			mToast = Toast.makeText(mContext.getApplicationContext(), null, Toast.LENGTH_SHORT);
			// The cast depends on makeText's default view being a LinearLayout.
			LinearLayout layout = (LinearLayout) mToast.getView();
			// Makes the toast frame transparent, so only the text view's drawable background
			// shows.
			layout.setBackgroundColor(Color.parseColor("#00000000"));
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setGravity(Gravity.CENTER);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layout.setLayoutParams(params);
			mTextView = new TextView(mContext.getApplicationContext());
			ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			mTextView.setLayoutParams(params1);
			mTextView.setTextColor(mContext.getResources().getColor(
					R.color.com_white_color));
			mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			mTextView.setGravity(Gravity.CENTER);
			// The message is parsed as HTML, so markup in it is rendered.
			mTextView.setText(Html.fromHtml(msg));
			mTextView.setBackgroundResource(R.drawable.com_toast);
			layout.addView(mTextView);
		} else {
			mTextView.setText(Html.fromHtml(msg));
		}
		mHandler.postDelayed(cancelToast, duration);
		// This one message is never shown, though its text is still set and its cancel still
		// scheduled.
		if (!"当前没有获取到数据。".equals(msg))
			mToast.show();
	}
}
