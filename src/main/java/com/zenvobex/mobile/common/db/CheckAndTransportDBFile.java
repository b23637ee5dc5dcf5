/*
 * Runnable that installs the bundled database. It makes sure the database directory exists,
 * removes any file already at the database name, and copies the raw resource into its place
 * through FileUtils.loadDbFile.
 */
package com.zenvobex.mobile.common.db;

import android.content.Context;

import com.zenvobex.mobile.common.app.CommonConstants;

import java.io.File;

public class CheckAndTransportDBFile  implements Runnable{
    private Context context; 
    public CheckAndTransportDBFile(Context context) { 
           this.context=context;        
    }       
    public void run() { 
    	moveDBPos();
    }
    
    private void moveDBPos(){
    	 File f=new File(CommonConstants.DB_DIR);
         if(!f.exists()||!f.isDirectory()){
        	 f.mkdir();
         }
         
         File d=new File(f,CommonConstants.DATABASE_NAME);
         // Deleting first means every run replaces the existing database with a fresh copy of the
         // resource.
         if(d.exists()){
        	 d.delete(); 
         }
              FileUtils.loadDbFile(CommonConstants.DATABASE_RESOURCE, d, context.getResources(), context.getPackageName());
    }
    private void moveMapData(){
    }
}
