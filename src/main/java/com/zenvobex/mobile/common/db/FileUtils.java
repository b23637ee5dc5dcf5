/*
 * Copies byte streams in 1024-byte chunks. loadDbFile copies an app raw resource into a file, and
 * the two moveFile overloads copy any input stream to a file or to another output stream. Errors
 * are logged or printed rather than thrown, so callers get no sign of failure.
 */
package com.zenvobex.mobile.common.db;

import android.content.res.Resources;
import android.util.Log;

import com.zenvobex.mobile.common.app.CommonConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class FileUtils {
    public static String TAG="com.zenvobex.mobile.android.app.database.CheckAndTransportDBFile.FileUtils";
        
      public static void loadDbFile(int resourceId,File toFile,Resources res,String packageName) {
          // Try-with-resources closes both the resource stream and the file even when the copy
          // fails partway.
          try (InputStream   is = res.openRawResource(CommonConstants.DATABASE_RESOURCE);
                 FileOutputStream  os = new FileOutputStream(toFile))
          {  
                 int    availableBytes = 0;  
                 byte[]  buffer = new byte[1024];
                 // read returns -1 at end of stream, which ends the loop. Each write uses only the
                 // count actually read, so for a 2348-byte resource the third pass writes just the
                 // last 300 bytes, not stale buffer data.
                 while  ((availableBytes = is.read(buffer))   >   0  )                {                       
                	 os.write(buffer,   0,   availableBytes);
                 }                
          }  
          catch  (java.io.FileNotFoundException fne )                { 
        	  Log.e(TAG, fne.getMessage());
                 fne.printStackTrace();                
          }   
          catch  (java.io.IOException ioe) 
          {  
        	  Log.e(TAG, ioe.getMessage());
                 ioe.printStackTrace();  
          }  
      }

      
      /**
       * If the file can't be opened, this returns early and leaves the input stream open.
       * Otherwise the stream overload copies and then closes both streams.
       */
      public static void moveFile(InputStream from,File toFile)
      {
          FileOutputStream  os=null;
    
          try                    
          {
                 os = new FileOutputStream(toFile);   
          }
          catch (FileNotFoundException e) 
          {
                 e.printStackTrace();
                 return;
          }
          moveFile(from, os);
      }
      
      /**
       * Closes both streams when done, even after an error, so callers must not use them
       * afterwards.
       */
      public static void moveFile(InputStream from,OutputStream toOutputStream)
      {
          try                    
          {  
                 int    availableBytes = 0;  
                
                 byte[]  buffer = new byte[1024];
                 while  ((availableBytes = from.read(buffer))   >   0  )                {                       
                	 toOutputStream.write(buffer,   0,   availableBytes);
                 }                
                
          }  
          catch  (java.io.FileNotFoundException fne )                { 
        	 
                 fne.printStackTrace();                
          }   
          catch  (java.io.IOException ioe) 
          {  
                 ioe.printStackTrace();  
          }  
          finally
          {
        	  try {
				  from.close();
            	  toOutputStream.close();
              } catch (IOException e) {
            	  e.printStackTrace();
            	  
              }
          }
      }
}
