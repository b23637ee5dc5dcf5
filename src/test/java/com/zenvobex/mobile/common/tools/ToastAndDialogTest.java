/*
 * Checks the text toast from ComToastTools and the confirm and progress dialogs from
 * ComDialogTools. Shown dialogs are read through ShadowDialog.getLatestDialog, and toasts through
 * ShadowToast's latest view.
 */
package com.zenvobex.mobile.common.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvobex.mobile.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastAndDialogTest {

	@Test
	public void toastShowsItsText() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		ComToastTools.ShowMsg(activity, "网络连接失败", "short");

		// ComToastTools adds its text view to the toast layout, so the text is the layout's last
		// child.
		ViewGroup layout = (ViewGroup) ShadowToast.getLatestToast().getView();
		TextView text = (TextView) layout.getChildAt(layout.getChildCount() - 1);
		assertEquals("网络连接失败", text.getText().toString());
	}

	@Test
	public void confirmDialogCallsPositiveListenerAndNullNegativeJustDismisses() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// An array, so the anonymous listener can increment it.
		final int[] clicked = {0};
		DialogInterface.OnClickListener positive = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				clicked[0]++;
			}
		};
		ComDialogTools.showConfirmDialog(activity, "退出", "确定", "取消", "确定退出登录？", positive, null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("确定退出登录？", ((TextView) dialog.findViewById(R.id.msg_textview)).getText().toString());
		// OK runs the positive listener once and also dismisses the dialog.
		dialog.findViewById(R.id.ok_button).performClick();
		assertEquals(1, clicked[0]);
		assertFalse(dialog.isShowing());

		// Shown a second time to test the negative side, whose listener is null.
		ComDialogTools.showConfirmDialog(activity, "退出", "确定", "取消", "确定退出登录？", positive, null);
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// With no negative listener, cancel only dismisses, so the count stays at 1.
		dialog.findViewById(R.id.cancel_button).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(1, clicked[0]);
	}

	@Test
	public void progressDialogTakesItsMaximumAndTheCallingPage() {
		Activity first = Robolectric.setupActivity(Activity.class);
		// After the message come the starting progress, 0, and the maximum, 50.
		ComDialogTools.showProgressDialog(first, "下载", ProgressDialog.STYLE_HORIZONTAL, "正在下载", 0, 50, null);
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(50, dialog.getMax());
		assertEquals(0, dialog.getProgress());

		// The first page is finished before the second call, and that call must build its dialog
		// on the second page.
		first.finish();
		Activity second = Robolectric.setupActivity(Activity.class);
		ComDialogTools.showProgressDialog(second, "下载", ProgressDialog.STYLE_HORIZONTAL, "正在下载", 0, 50, null);
		// The dialog's context is a wrapper whose base context is the calling activity.
		assertSame(second, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
	}
}
