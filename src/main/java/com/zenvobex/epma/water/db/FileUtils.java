/*
 * Stream-copy helpers: loadDbFile writes a raw resource out to a file, and the two moveFile
 * overloads copy an input stream to a file or to an output stream. Each copies in 1 KB chunks. I/O
 * errors are logged or printed rather than thrown, so a caller cannot tell that a copy failed.
 */
package com.zenvobex.epma.water.db;

import android.content.res.Resources;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class FileUtils {
	public static String TAG = "com.zenvobex.mobile.android.app.database.CheckAndTransportDBFile.FileUtils";
	public static void loadDbFile(int rawId, File file, Resources res, String pkgName) {
		InputStream is = res.openRawResource(rawId);
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int count = 0;
			// read returns -1 at end of stream; the > 0 test also stops on a read of zero bytes.
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
			fos.close();
			is.close();
		} catch (FileNotFoundException e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
		}
	
	}
	public static void moveFile(InputStream from,File toFile){
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(toFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		FileUtils.moveFile(from, os);
	}
	public static void moveFile(InputStream from,OutputStream os){
		try {
			byte[] buffer = new byte[1024];
			int count = 0;
			while ((count = from.read(buffer)) > 0) {
				os.write(buffer, 0, count);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				from.close();
				os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
