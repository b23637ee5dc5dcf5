/*
 * Creates files on external storage and builds view intents for existing files, picking a MIME
 * type from a lowercased file extension. createFile writes its directory and file into the static
 * fields, so they describe the most recent call. openDoc derives the extension with
 * getExtensionName, while openDocByPath takes it from the caller; both share the same type table
 * and flags.
 */
package com.zenvobex.epma.water.tool;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.zenvobex.epma.water.app.Configuration;
import com.zenvobex.mobile.common.tools.StringTool;

import java.io.File;
import java.io.IOException;

public class ToolFile {
	
	/**
	 * Set by createFile and overwritten on each call that finds storage mounted.
	 */
	public static   File file, fileDir;

	/**
	 * 创建文件
	 * @param name
	 * @param type
	 * @param dir:如果为""，则使用默认目录
	 * @return
	 */
	public static boolean createFile(String name, String type, String dir) {
		boolean fileIsCreate = false;
		// When external storage is not mounted the method returns false without touching the
		// static fields.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			if (StringTool.isEmpty(dir)) {
				fileDir = new File(Configuration.FILE_DOWNLOAD_PATH);
			} else {
				fileDir = new File(dir);
			}
			if (!fileDir.exists()) {
					fileDir.mkdirs();
				}
				// Name and type are joined with no separator, so type must carry its dot: name
				// "report" and type ".pdf" give ".../report.pdf".
				file = new File(fileDir + "/" + name + type);
				if (!file.exists()) {
					try {
						file.createNewFile();
						fileIsCreate = true;
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					// An existing file counts as success as well; only an IOException from
					// createNewFile leaves the result false.
					fileIsCreate = true;
				}
		}
		return fileIsCreate;
	}
	
	public static Intent openDoc(String fileDir,String fileName) {
		Intent mIntent=null;
		// Returns null when no file exists at this path.
		File file = new File(fileDir+"/"+fileName);
		if (file.exists()) {
			Uri path = Uri.fromFile(file);
			mIntent = new Intent(Intent.ACTION_VIEW);

			// A name without a usable extension comes back whole, e.g. "README" becomes "readme",
			// which matches no branch below.
			String end = getExtensionName(fileName);
			// Lowercasing lets "Plan.DOCX" match "docx" and get application/msword.
			end = end.toLowerCase();
			// 判断文件属性，设置mime type
			// Docx & Doc 类型
			if ("doc".equals(end) || "docx".equals(end)) {
				mIntent.setDataAndType(path, "application/msword");
			}
			// Pdf类型
			else if ("pdf".equals(end)) {
				mIntent.setDataAndType(path, "application/pdf");
			}
			// txt类型
			else if ("txt".equals(end)) {
				mIntent.setDataAndType(path, "text/plain");
			}
			// XLS && xlsx
			else if ("xls".equals(end) || "xlsx".equals(end)) {
				mIntent.setDataAndType(path, "application/vnd.ms-excel");
			}
			// PPT
			else if ("ppt".equals(end)) {
				mIntent.setDataAndType(path, "application/vnd.ms-powerpoint");
			}
			// 图片
			else if ("jpg".equals(end) || "jpeg".equals(end)
					|| "png".equals(end)) {
				mIntent.setDataAndType(path, "image/*");
			}
			// 视频
			else if ("mp4".equals(end)) {
				mIntent.setDataAndType(path, "video/*");
			}
			// 音频
			else if ("mp3".equals(end) || "3gpp".equals(end)) {
				mIntent.setDataAndType(path, "audio/*");
			}

			// setFlags replaces any flags, then NEW_TASK is added, which lets the intent be
			// started from a non-activity context. An extension that matched no branch leaves the
			// intent with neither data nor type.
			mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return mIntent;
	}
	public static Intent openDocByPath(String filePath,String type) {
		Intent mIntent=null;
		File file = new File(filePath);
		if (file.exists()) {
			Uri path = Uri.fromFile(file);
			mIntent = new Intent(Intent.ACTION_VIEW);

			// Here the extension is passed in without a dot, e.g. "pdf"; a null type throws at
			// toLowerCase.
			String end = type;
			end = end.toLowerCase();
			// 判断文件属性，设置mime type
			// Docx & Doc 类型
			if ("doc".equals(end) || "docx".equals(end)) {
				mIntent.setDataAndType(path, "application/msword");
			}
			// Pdf类型
			else if ("pdf".equals(end)) {
				mIntent.setDataAndType(path, "application/pdf");
			}
			// txt类型
			else if ("txt".equals(end)) {
				mIntent.setDataAndType(path, "text/plain");
			}
			// XLS && xlsx
			else if ("xls".equals(end) || "xlsx".equals(end)) {
				mIntent.setDataAndType(path, "application/vnd.ms-excel");
			}
			// PPT
			else if ("ppt".equals(end)) {
				mIntent.setDataAndType(path, "application/vnd.ms-powerpoint");
			}
			// 图片
			else if ("jpg".equals(end) || "jpeg".equals(end)
					|| "png".equals(end)) {
				mIntent.setDataAndType(path, "image/*");
			}
			// 视频
			else if ("mp4".equals(end)) {
				mIntent.setDataAndType(path, "video/*");
			}
			// 音频
			else if ("mp3".equals(end) || "3gpp".equals(end)) {
				mIntent.setDataAndType(path, "audio/*");
			}

			mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return mIntent;
	}

	/**
	 * 获取文件后缀名
	 * 
	 * @param filename
	 * @return
	 */
	public static String getExtensionName(String filename) {
		// Null and empty input are returned unchanged.
		if ((filename != null) && (filename.length() > 0)) {
			int dot = filename.lastIndexOf('.');
			// The dot must exist and not be the last character: "a.tar.gz" gives "gz", while
			// "name." and "name" are returned whole.
			if ((dot > -1) && (dot < (filename.length() - 1))) {
				return filename.substring(dot + 1);
			}
		}
		return filename;
	}
}
