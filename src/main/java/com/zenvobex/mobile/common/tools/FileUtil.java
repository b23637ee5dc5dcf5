/*
 * Helpers for files under dirFormat on external storage and for full paths: saving bitmaps as
 * JPEG, checking for, deleting and opening files. Names given to the dirFormat helpers are
 * appended to it as plain strings, so they need no leading slash. openDoc chooses a MIME type from
 * getExtensionName, starts a viewer and shows a toast when none can be started.
 */
package com.zenvobex.mobile.common.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.zenvobex.mobile.common.log.FpiLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
	private static final String TAG = "FileUtil";
	// 存放图片项的默认目录
	public static String dirFormat = Environment.getExternalStorageDirectory()
			+ "/tjFormats/";

	/**
	 * Synchronized on the class, so concurrent saves run one at a time. The file is picName +
	 * ".jpg" at JPEG quality 100, and an existing file of that name is replaced.
	 */
	public static synchronized void saveBitmap(Bitmap bm, String picName) {
		FpiLogger.e("Debug", "保存图片 :" + picName);
		try {
			// An empty name makes both calls act on dirFormat itself.
			if (!isFileExist("")) {
				createSDDir("");
			}
			// The name gets ".jpg" appended and lives directly in dirFormat.
			File picFile = new File(dirFormat, picName + ".jpg");
			if (picFile.exists()) {
				picFile.delete();
			}
			// The stream is closed in finally even if compress throws, and an IOException ends in
			// printStackTrace, so a failed save shows only in the log.
			FileOutputStream out = new FileOutputStream(picFile);
			try {
				bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
			} finally {
				out.close();
			}
			FpiLogger.e("Debug", "已经保存:" + picName);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * mkdir creates only the last level, and when storage is not mounted the File is returned
	 * without any attempt to create it.
	 */
	public static File createSDDir(String dirName) throws IOException {
		// dirName is appended without a separator, e.g. "sub" gives ".../tjFormats/sub".
		File dir = new File(dirFormat + dirName);
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			FpiLogger.d(TAG, "createSDDir:" + dir.getAbsolutePath());
			// The directory is created inside the log call; mkdir gives false when it already
			// exists.
			FpiLogger.d(TAG, "createSDDir:" + dir.mkdir());
		}
		return dir;
	}

	public static boolean isFileExist(String fileName) {
		File file = new File(dirFormat + fileName);
		file.isFile();
		// True for directories as well as files.
		return file.exists();
	}

	/**
	 * Same check as isFileExist but on a full path, so it is also true for directories.
	 */
	public static boolean isFileExistForPath(String path) {
		File file = new File(path);
		file.isFile();
		return file.exists();
	}

	/**
	 * fileName is relative to dirFormat, e.g. "a.jpg" means dirFormat + "a.jpg".
	 */
	public static void delFile(String fileName) {
		File file = new File(dirFormat + fileName);
		// Only regular files are removed; a directory with this name is left in place.
		if (file.isFile()) {
			file.delete();
		}
		file.exists();
	}

	/**
	 * Removes dirFormat and everything in it; saveBitmap creates it again on the next save.
	 */
	public static void deleteDir() {
		deleteDir(new File(dirFormat));
	}

	private static void deleteDir(File dir) {
		// Missing paths and non-directories are ignored, which also stops the recursion.
		if (dir == null || !dir.exists() || !dir.isDirectory())
			return;

		// Contents go first and subdirectories are recursed into, because a directory is only
		// deleted once it is empty.
		for (File file : dir.listFiles()) {
			if (file.isFile())
				file.delete();
			else if (file.isDirectory())
				deleteDir(file); // 递归的方式删除文件夹
		}
		dir.delete();// 删除目录本身
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param filName
	 * @return
	 */
	public static boolean fileIsExists(String filName) {
		// A missing path, or any exception such as a null name in the File constructor, gives
		// false.
		try {
			File f = new File(filName);
			if (!f.exists()) {
				return false;
			}

		} catch (Exception e) {
			return false;
		}
		return true;
	}
	/**
	 * 删除文件
	 * @param filName
	 */
	public static void delFileByPath(String filName) {
			// Same as delFile but on a full path; directories are left alone.
			File file = new File(filName);
			if (file.isFile()) {
				file.delete();
			}
			file.exists();
	}
	/**
	 * Does nothing when the file does not exist.
	 */
	public static void openDoc(String path, Context context) {
		File file = new File(path);
		if (file.exists()) {
			Uri uri = Uri.fromFile(file);
			Intent intent = new Intent(Intent.ACTION_VIEW);

			// The extension comes from the full path and is compared as-is, without lowercasing.
			String end = getExtensionName(path);
			// 判断文件属性，设置mime type
			// Docx & Doc 类型
			if ("doc".equals(end) || "docx".equals(end)) {
				// docx gets the same Word type as doc.
				intent.setDataAndType(uri, "application/msword");
			}
			// Pdf类型
			else if ("pdf".equals(end)) {
				intent.setDataAndType(uri, "application/pdf");
			}
			// txt类型
			else if ("txt".equals(end)) {
				intent.setDataAndType(uri, "text/plain");
			}
			// XLS && xlsx
			else if ("xls".equals(end) || "xlsx".equals(end)) {
				// xlsx shares the xls type.
				intent.setDataAndType(uri, "application/vnd.ms-excel");
			}
			// PPT
			else if ("ppt".equals(end)) {
				intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
			}
			// 图片
			else if ("jpg".equals(end) || "png".equals(end)||"jpeg".equals(end)) {
				// An extension not listed leaves the intent with no data or type.
				intent.setDataAndType(uri, "image/*");
			}
			// 视频
			else if ("mp4".equals(end)) {
				intent.setDataAndType(uri, "video/*");
			}
			// 音频
			else if ("mp3".equals(end) || "3gpp".equals(end)) {
				intent.setDataAndType(uri, "audio/*");
			}

			// setFlags replaces any flags set on the intent before.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			try {
				((Activity) context).startActivity(intent);
			} 
			catch (ActivityNotFoundException e) 
			{
				// Messages exist only for the extensions checked here; for any other extension no
				// message is shown.
				if ("doc".equals(end)) {
					Toast.makeText(context, "抱歉，您的手机没有安装Office软件", Toast.LENGTH_SHORT).show();
				}
				// Pdf类型
				else if ("pdf".equals(end)) {
					Toast.makeText(context, "抱歉，您的手机没有安装PDF阅读器", Toast.LENGTH_SHORT).show();
				}
				// txt类型
				else if ("txt".equals(end)) {
					Toast.makeText(context, "抱歉，您的手机没有安装TXT编辑器", Toast.LENGTH_SHORT).show();
				}
				// XLS
				else if ("xls".equals(end)) {
					Toast.makeText(context, "抱歉，您的手机没有安装Office软件", Toast.LENGTH_SHORT).show();
				}
				// PPT
				else if ("ppt".equals(end)) {
					Toast.makeText(context, "抱歉，您的手机没有安装Office软件", Toast.LENGTH_SHORT).show();
				}
				// 图片
				else if ("jpg".equals(end) || "png".equals(end)||"jpeg".equals(end)) {
					Toast.makeText(context, "抱歉，您的手机没有安装图片查看器", Toast.LENGTH_SHORT).show();
				}
				// 视频
				else if ("mp4".equals(end)) {
					Toast.makeText(context, "抱歉，您的手机没有安装视频播放器", Toast.LENGTH_SHORT).show();
				}
				// 音频
				else if ("mp3".equals(end)||"3gpp".equals(end)) {
					Toast.makeText(context, "抱歉，您的手机没有安装音频播放器", Toast.LENGTH_SHORT).show();
				}
				
			}catch (Exception e) {
				// Any other failure, including a ClassCastException when context is not an
				// Activity, shows a generic error toast.
				Toast.makeText(context, "文件打开错误", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 获取文件后缀名
	 * 
	 * @param filename
	 * @return
	 */
	public static String getExtensionName(String filename) {
		// Returns the text after the last dot: "a/b.pdf" gives "pdf". A name with no dot or ending
		// in a dot comes back whole ("readme" stays "readme", "a." stays "a."), and null or empty
		// input is returned as is.
		if ((filename != null) && (filename.length() > 0)) {
			int dot = filename.lastIndexOf('.');
			if ((dot > -1) && (dot < (filename.length() - 1))) {
				return filename.substring(dot + 1);
			}
		}
		return filename;
	}
}
