// Stand-in for the Pgyer update SDK (plain, for running the app under Robolectric).
package com.pgyersdk.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public abstract class UpdateManagerListener {
	/** result: {"code":"0","data":{"versionCode","versionName","releaseNote","downloadURL"}}. */
	public abstract void onUpdateAvailable(String result);

	public abstract void onNoUpdateAvailable();

	/** Opens the download address (ACTION_VIEW). */
	public static void startDownloadTask(Activity activity, String downloadUrl) {
		// The SDK downloads and installs the APK itself, while this stub only hands the URL to a
		// viewer.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
	}
}
