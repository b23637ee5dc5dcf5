/*
 * Runnable that, when run, makes sure the directory Constants.DB_DIR exists and then deletes any
 * file named Constants.DATABASE_NAME inside it.
 */
package com.zenvobex.epma.water.db;

import android.content.Context;

import com.zenvobex.epma.water.app.Constants;

import java.io.File;

public class CheckAndTransportDBFile implements Runnable {
	private Context context;
	public CheckAndTransportDBFile(Context context) {
		this.context = context;
	}
	@Override
	public void run() {
		moveDBPos();
	}
	
    private void moveDBPos(){
    	//如果数据库文件夹不存在则创建 
    	File dbDir = new File(Constants.DB_DIR);
		if (!dbDir.exists() || !dbDir.isDirectory()) {
			dbDir.mkdirs();
		}
		
		/**  删除原先的数据库   */
		File dbFile = new File(dbDir, Constants.DATABASE_NAME);
		
		if (dbFile.exists())
			dbFile.delete();
    }
    
    private void moveMapData() {
	}
}
