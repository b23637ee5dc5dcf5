/*
 * A Robolectric shadow of Toast.makeText, so that text toasts carry a real inflated view that
 * tests can inspect child by child.
 */
package com.zenvobex.host;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Host set-up: text toasts get the platform's transient_notification view, as Android gives apps
 * that target below 30 (ComToastTools adds its text to that LinearLayout).
 */
@Implements(Toast.class)
public class ShadowViewToast extends ShadowToast {
	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		Toast toast = new Toast(context);
		// Looked up by name in the android package, because this layout is not in the public R
		// class.
		int layout = context.getResources().getIdentifier("transient_notification", "layout", "android");
		View view = LayoutInflater.from(context).inflate(layout, null);
		((TextView) view.findViewById(android.R.id.message)).setText(text);
		toast.setView(view);
		toast.setDuration(duration);
		return toast;
	}
}
