/*
 * Helpers for local files on the device: they get a file name's extension, read the external
 * storage root path, and open a file in another app. openDoc uses the extension to pick the MIME
 * type of a view intent. It starts that intent through the application object from
 * CommonBaseApplication.getApplication(). When no app can handle it, the same extension picks
 * which short toast to show.
 */
package com.zenvobex.mobile.common.tools;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.zenvobex.mobile.common.app.CommonBaseApplication;

import java.io.File;

public class DocTool {
	// 获取文件的扩展名
	public static String getExtensionName(String filename) {
		if ((filename != null) && (filename.length() > 0)) {
			int dot = filename.lastIndexOf('.');
			// A dot must exist and must not be the last character: "a.pdf" gives "pdf", while
			// "readme" and "a." fall through and come back whole, and null or "" are returned
			// unchanged.
			if ((dot > -1) && (dot < (filename.length() - 1))) {
				return filename.substring(dot + 1);
			}
		}
		return filename;
	}

	// 获取SD卡的路径
	public static String getSDPath() {
		File sdDir = null;
		// Only the fully mounted state counts, so a card mounted read-only reports a different
		// state and also yields null.
		boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState()); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取根目录
		}
		// No mounted card gives null.
		return sdDir == null ? null : sdDir.toString();

	}

	/**
	 * 打开文件
	 * 
	 */

	public static void openDoc(String filePath, String fileName) {
		// The directory and name are joined with a slash, and a file that does not exist makes the
		// method return without doing anything.
		File f = new File(filePath+"/"+fileName);
		if(f.exists()){
		Uri path = Uri.fromFile(f);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		
		// Matching is case sensitive, so "PDF" or "Doc" match no branch, and an unlisted extension
		// leaves the intent with neither data nor type.
		String fileType = getExtensionName(fileName);
		if ("doc".equals(fileType) || "docx".equals(fileType)) {
			intent.setDataAndType(path, "application/msword");
		} else if ("pdf".equals(fileType)) {
			intent.setDataAndType(path, "application/pdf");
		} else if ("txt".equals(fileType)) {
			intent.setDataAndType(path, "text/plain");
		} else if ("xls".equals(fileType) || "xlsx".equals(fileType)) {
			intent.setDataAndType(path, "application/vnd.ms-excel");
		} else if ("ppt".equals(fileType)) {
			intent.setDataAndType(path, "application/vnd.ms-powerpoint");
		} else if ("jpg".equals(fileType) || "png".equals(fileType)) {
			intent.setDataAndType(path, "image/*");
		} else if ("mp4".equals(fileType)) {
			intent.setDataAndType(path, "video/*");
		} else if ("mp3".equals(fileType) || "3gpp".equals(fileType)) {
			intent.setDataAndType(path, "audio/*");
		}
		// NEW_TASK is what lets a non-activity context start the viewer, and CLEAR_TOP is combined
		// with it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);  
		try {
			// Started from the application context rather than from an activity, so in a new task.
			CommonBaseApplication.getApplication().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// The failure message is chosen by a second extension chain that mirrors the MIME
			// chain above, so a new file type needs a branch in both, and an unlisted extension
			// shows no message here.
			if ("doc".equals(fileType) || "docx".equals(fileType)) {
				Toast.makeText(
						CommonBaseApplication.getApplication(),
						"抱歉，您的手机没有安装Office软件",
						Toast.LENGTH_SHORT).show();
			} else if ("pdf".equals(fileType)) {
				Toast.makeText(
						CommonBaseApplication.getApplication(),
						"抱歉，您的手机没有安装PDF阅读器",
						Toast.LENGTH_SHORT).show();
			} else if ("txt".equals(fileType)) {
				Toast.makeText(
						CommonBaseApplication.getApplication(),
						"抱歉，您的手机没有安装TXT编辑器",
						Toast.LENGTH_SHORT).show();
			} else if ("xls".equals(fileType) || "xlsx".equals(fileType)) {
				Toast.makeText(
						CommonBaseApplication.getApplication(),
						"抱歉，您的手机没有安装Office软件",
						Toast.LENGTH_SHORT).show();
			} else if ("ppt".equals(fileType)) {
				Toast.makeText(
						CommonBaseApplication.getApplication(),
						"抱歉，您的手机没有安装Office软件",
						Toast.LENGTH_SHORT).show();
			} else if ("jpg".equals(fileType) || "png".equals(fileType)) {
				Toast.makeText(
						CommonBaseApplication.getApplication(),
						"抱歉，您的手机没有安装图片查看器",
						Toast.LENGTH_SHORT).show();
			} else if ("mp4".equals(fileType)) {
				Toast.makeText(
						CommonBaseApplication.getApplication(),
						"抱歉，您的手机没有安装视频播放器",
						Toast.LENGTH_SHORT).show();
			} else if ("mp3".equals(fileType) || "3gpp".equals(fileType)) {
				Toast.makeText(
						CommonBaseApplication.getApplication(),
						"抱歉，您的手机没有安装音频播放器",
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e){
			// Any other exception while starting the activity shows a generic file-open error
			// toast instead.
			Toast.makeText(CommonBaseApplication.getApplication(), "文件打开错误", Toast.LENGTH_SHORT).show();
				
			}
		}
		}

}
