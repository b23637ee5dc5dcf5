/*
 * Builds a confirm dialog from the com_confirm_dialog layout with the dialog style. Builder
 * collects a title, a message, an optional custom view and the two button texts with their
 * listeners, and create() applies them in one pass, wiring each button through setButton. A custom
 * view replaces the message, placed in the content frame at full width.
 */
package com.zenvobex.mobile.common.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvobex.mobile.common.R;

/**
 * 通用对话框: 标题、信息或自定义内容, 确定和取消按钮.
 * 按钮先回调监听(可为null), 再关闭对话框
 */
public class ComDialog extends Dialog {

	/**
	 * Every ComDialog uses R.style.dialog, and create() always builds through this constructor.
	 */
	public ComDialog(Context context) {
		super(context, R.style.dialog);
	}

	public static class Builder {
		private final Context context;
		private String title;
		private String message;
		private View contentView;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setContentView(View view) {
			this.contentView = view;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		/**
		 * Each call makes a new dialog from the builder's current values, so one builder can
		 * create several dialogs.
		 */
		public ComDialog create() {
			final ComDialog dialog = new ComDialog(context);
			dialog.setContentView(R.layout.com_confirm_dialog);
			((TextView) dialog.findViewById(R.id.title_textview)).setText(title);
			TextView msgView = (TextView) dialog.findViewById(R.id.msg_textview);
			msgView.setText(message);
			// The message text is still set above but hidden when a custom view is given.
			if (contentView != null) {
				msgView.setVisibility(View.GONE);
				((FrameLayout) dialog.findViewById(R.id.content)).addView(contentView,
						new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			setButton(dialog, (Button) dialog.findViewById(R.id.ok_button), positiveText,
					positiveListener, DialogInterface.BUTTON_POSITIVE);
			setButton(dialog, (Button) dialog.findViewById(R.id.cancel_button), negativeText,
					negativeListener, DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}

		/**
		 * A null text hides the button, while an empty string still shows it. which is handed back
		 * to the listener so one listener can tell the positive button from the negative.
		 */
		private static void setButton(final ComDialog dialog, Button button, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(dialog, which);
					}
					// Runs even with no listener, so a button with text and a null listener simply
					// closes the dialog.
					dialog.dismiss();
				}
			});
		}
	}
}
