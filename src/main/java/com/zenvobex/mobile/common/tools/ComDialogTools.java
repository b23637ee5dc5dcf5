/*
 * Static helpers that show list, confirm, message, custom-view, date, waiting and progress
 * dialogs. The waiting dialog lives in mProgressDialog and is paired with closeWaittingDialog. The
 * progress dialog shares progressDialog_local, maxProgress_local and progressListener with
 * setProgressDialogProgress, so showProgressDialog must run before any progress is set. Results go
 * back to callers through a Handler message, DialogTools_Expand or the listener interfaces
 * declared at the end.
 */
package com.zenvobex.mobile.common.tools;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.DatePicker;
import android.widget.ImageView;

import com.zenvobex.mobile.common.R;

import java.util.Timer;
import java.util.TimerTask;

public class ComDialogTools {

	public static final int DIALOG_CANCAL = 1;
	public static final int DIALOG_COMPLETE = 2;
	/**
	 * The single waiting dialog: showWaittingDialog replaces it and closeWaittingDialog clears it.
	 */
	private static ProgressDialog mProgressDialog;
	/**
	 * The choice in the list dialog. It is static, so each showItemDialog call resets it for
	 * whichever list dialog is open.
	 */
	private static int mIndex;

	/**
	 * The progress at or above which setProgressDialogProgress closes the dialog and reports
	 * DIALOG_COMPLETE.
	 */
	static int maxProgress_local;

	static ProgressDialog progressDialog_local;

	/**
	 * Receives DIALOG_CANCAL from the cancel button and DIALOG_COMPLETE when progress reaches the
	 * maximum.
	 */
	public static ComProgressListener progressListener = null;

	/**
	 * Set by setComTaskListener. showSetViewDialog uses its own parameter of the same name, not
	 * this field.
	 */
	public static ComTaskListener doTaskListener = null;

	/**
	 * 显示列表对话框
	 * 
	 * @param context
	 * @param title
	 * @param arrays
	 * @param index
	 */
	public static void showItemDialog(Context context, String title,
			String[] arrays, int index, final Handler handler,
			final int what) {
		// Seeding with the initial index means a confirm without touching the list sends that
		// index.
		mIndex = index;
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setSingleChoiceItems(arrays, index,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								mIndex = which;
							}
						}).setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// arg1 carries the chosen index and what carries the caller's
								// code. The negative button sends nothing.
								Message msg = new Message();
								msg.what = what;
								msg.arg1 = mIndex;
								handler.sendMessage(msg);
							}
						})
				.setNegativeButton("取消", null).create().show();

	}

	/**
	 * @描述:提示确认对话框
	 * @param context
	 * @param title
	 * @param posBtn
	 * @param negBtn
	 * @param msg
	 * @param posListener
	 * @param negListener
	 */
	public static void showConfirmDialog(Context context, String title,
			String posBtn, String negBtn, String msg,
			DialogInterface.OnClickListener posListener,
			DialogInterface.OnClickListener negListener) {
		ComDialog.Builder mDialog = new ComDialog.Builder(context);
		mDialog.setTitle(title).setMessage(msg)
				.setPositiveButton(posBtn, posListener)
				.setNegativeButton(negBtn, negListener).create().show();
	}

	/**
	 * @描述:显示信息提示对话框
	 * @param context
	 * @param title
	 * @param msg
	 */
	public static void showMesageTipDialog(Context context, String title,
			String msg) {
		ComDialog.Builder mDialog = new ComDialog.Builder(context);
		mDialog.setTitle(title).setMessage(msg)
				.setPositiveButton(" 确定 ", null).create().show();
	}

	/**
	 * @描述:设置通用对话框属性
	 * @param context
	 * @param title
	 * @param view
	 */
	public static void showSetViewDialog(Context context, String title,
			View view, final ComTaskListener doTaskListener) {

		ComDialog.Builder mDialog = new ComDialog.Builder(context);
		mDialog.setTitle(title)
				.setContentView(view)
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (dialog != null) {
									dialog.dismiss();
								}

							}
						})
				.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The positive button passes an empty string as data.
								if (doTaskListener != null) {
									doTaskListener.doTask("");
								}
							}
						}).create().show();
	}

	/**
	 * @描述:显示等待加载框(与手机物理返回同步)
	 * @param context
	 */
	public static void showWaittingDialog(Context context) {
		// Dismisses any earlier waiting dialog first, so only one is on screen.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		mProgressDialog = new ProgressDialog(context, R.style.waitting_dialog);
		// Starts not cancelable, so the back key does nothing until the timer below makes it
		// cancelable after 3000 ms.
		mProgressDialog.setCancelable(false);

		LayoutInflater mInflater = mProgressDialog.getLayoutInflater();
		View mView = mInflater.inflate(R.layout.com_waitting_dialog, null);

		// Spins the image about its own centre, one turn per 1500 ms with a steady speed,
		// repeating without end.
		Animation rotateAnimation = new RotateAnimation(0f, 360f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		LinearInterpolator lir = new LinearInterpolator();
		rotateAnimation.setInterpolator(lir);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setDuration(1500);

		((ImageView) mView.findViewById(R.id.loadingImageView))
				.setAnimation(rotateAnimation);
		((ImageView) mView.findViewById(R.id.loadingImageView))
				.startAnimation(rotateAnimation);
		// show() runs the dialog's onCreate, which installs ProgressDialog's own layout. Setting
		// the content after it makes the inflated view replace that layout.
		mProgressDialog.show();
		mProgressDialog.setContentView(mView);

		// 倒计时3秒后手机物理返回按钮才会生效
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				// This runs on the timer thread 3 s after showing. A null field means the dialog
				// was already closed; it is read once, as the main thread may clear it meanwhile.
				ProgressDialog dialog = mProgressDialog;
				if (dialog != null) {
					dialog.setCancelable(true);
				}
			}
		};
		// A daemon timer, so the pending task does not keep the process alive.
		Timer timer = new Timer(true);
		timer.schedule(task, 3000);
	}

	/**
	 * @描述:关闭等待加载框
	 */
	public static void closeWaittingDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		// The field is cleared even when it was already null, so a pending timer task finds no
		// dialog to change.
		mProgressDialog = null;
	}

	public static void showDateDialog(Context context,
			final DialogTools_Expand<Integer> expand, final int year,
			final int month, final int day) {

		// The month parameter counts from 1, while DatePickerDialog counts from 0. So month 3 is
		// passed as 2, and a pick in the third month is reported back as 3.
		DatePickerDialog datePickerDialog = new DatePickerDialog(context,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						expand.result(new Integer[] { year, monthOfYear + 1,
								dayOfMonth });
					}
				}, year, month - 1, day);
		datePickerDialog.show();
	}

	public static void showProgressDialog(Context context, String title,
			int progressStyle, String mes, int iconDrawable, int maxProgress,
			ComProgressListener mProgressListener) {

		// Built once for each context. Later calls from the same context only show it again and
		// ignore their new arguments and listener.
		if (progressDialog_local == null
				|| ((ContextWrapper) progressDialog_local.getContext()).getBaseContext() != context) {
			// These statics are the ones read later by the cancel button and
			// setProgressDialogProgress.
			setProgressListener(mProgressListener);

			maxProgress_local = maxProgress;

			progressDialog_local = new ProgressDialog(context);
			progressDialog_local.setProgressStyle(progressStyle);
			progressDialog_local.setTitle(title);
			progressDialog_local.setMessage(mes);
			progressDialog_local.setIcon(iconDrawable);
			progressDialog_local.setMax(maxProgress);
			progressDialog_local.setIndeterminate(false);
			progressDialog_local.setCancelable(true);
			// The click reads progressListener as it is at click time, which a later
			// setProgressListener call may have replaced.
			progressDialog_local.setButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							progressListener.sendMessage(DIALOG_CANCAL);
						}
					});
		}
		progressDialog_local.show();

	}

	/**
	 * 设置 ProgressDialog 进度
	 * 
	 * @param progress
	 */
	public static void setProgressDialogProgress(int progress) {
		// With a maximum of 100, progress 99 moves the bar, while 100 cancels the dialog and sends
		// DIALOG_COMPLETE.
		if (progress < maxProgress_local) {
			progressDialog_local.setProgress(progress);
		} else {
			setProgressDialogCancle();
			progressListener.sendMessage(DIALOG_COMPLETE);
		}
	}

	/**
	 * 取消progress Dialog
	 */
	private static void setProgressDialogCancle() {
		if (progressDialog_local != null) {
			progressDialog_local.cancel();
		}
	}

	public static void setProgressListener(
			ComProgressListener progressListener_parm) {
		progressListener = progressListener_parm;
	}

	public static void setComTaskListener(
			ComTaskListener doTaskListener_param) {
		doTaskListener = doTaskListener_param;
	}

	/**
	 * @描述:显示离线状态下功能禁用提示
	 * @param context
	 */
	public static void showOfflineTip(Context context) {
		showMesageTipDialog(context, "提示", "此功能离线状态禁用，请联网登录后重试。");
	}

	/**
	 * Receives DIALOG_CANCAL or DIALOG_COMPLETE from the progress dialog.
	 */
	public interface ComProgressListener {
		public void sendMessage(int what);
	}

	public interface ComTaskListener {
		public void doTask(String data);
	}

}
