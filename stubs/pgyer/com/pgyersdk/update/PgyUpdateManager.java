// Stand-in for the Pgyer update SDK (plain, for running the app under Robolectric).
package com.pgyersdk.update;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The newest release is named by the system property "pgyer.release", holding
 * "versionCode|versionName|releaseNote|downloadURL" (only the URL may contain '|').
 */
public class PgyUpdateManager {
	/**
	 * Compares the installed versionCode with the newest release and tells the listener, on the main
	 * thread: onUpdateAvailable when the release is newer, else (also when none is named) onNoUpdateAvailable.
	 * The file provider authority is not needed: the download is opened, not installed.
	 */
	public static void register(Activity activity, String fileProviderAuthority, final UpdateManagerListener listener) {
		String[] release = System.getProperty("pgyer.release", "").split("\\|", 4);
		String update = null;
		try {
			long installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).getLongVersionCode();
			if (release.length == 4 && Long.parseLong(release[0].trim()) > installed) {
				JSONObject data = new JSONObject().put("versionCode", release[0].trim()).put("versionName", release[1])
						.put("releaseNote", release[2]).put("downloadURL", release[3]);
				update = new JSONObject().put("code", "0").put("data", data).toString();
			}
		} catch (PackageManager.NameNotFoundException | NumberFormatException | JSONException e) {
			update = null;
		}
		final String result = update;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (result != null) {
				listener.onUpdateAvailable(result);
			} else {
				listener.onNoUpdateAvailable();
			}
		});
	}
}
