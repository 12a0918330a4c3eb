/*
 * Static helpers for files in a Nortavik folder under context.getExternalFilesDir(null). resetFile
 * leaves an empty file with the given name there. writeLogProperty sets one key in a
 * java.util.Properties file under Nortavik/Log. Both rebuild their paths on each call and report
 * IO failures only by printing a stack trace.
 */
package com.nortavik.kalender;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public final class ScheduleFiles {
		
    	public static void resetFile(Context context, String file_name) 
		{
		   	
		   String valueLog_a = context.getExternalFilesDir (null).getAbsolutePath() + "/Nortavik";
		   File file_b = new File (valueLog_a + "/"+ file_name);
		         
		   // Deleting and then creating afresh is what empties the file.
		   if (file_b.exists ()) 
			   file_b.delete ();
		   
		   String valueLog_b = context.getExternalFilesDir (null).getAbsolutePath () + "/Nortavik";
		   File file_a = new File (valueLog_b);
		         
		   if (!file_a.exists ()) 
			   file_a.mkdirs ();

		   
		   file_b = new File (valueLog_b + "/"+ file_name);			         
		   if (!file_b.exists()) {
				try {
					file_b.createNewFile();
				} catch (IOException e) {
					// A failed create is only logged, so the method can return without the file
					// existing.
					e.printStackTrace();
				}
		   }
		   
		   return;
		}
		      
    	   public static void writeLogProperty(Context context, String file_name, String key, String value, String comment)
		   {
		      	String valueLog = context.getExternalFilesDir (null).getAbsolutePath() + "/Nortavik/Log/";
		      
		   	  String file_name_temp = file_name;
		      File file = new File (valueLog);
		         
		      // mkdir creates only Log, so the Nortavik directory must already exist.
		      if (!file.exists()) 
		            file.mkdir ();
		      // valueLog already ends in a slash, and java.io.File collapses the doubled
		      // separator.
		      file_name = valueLog + "/"+ file_name;
		      
		      file = new File(file_name);
		         
		      // createNewFile does nothing when the file already exists, so this only makes sure
		      // there is a file to load.
		      if ( !file.exists () || file.isFile () )
		            {
		                try 
		                	{
							file.createNewFile ();
							} 
		                catch (IOException e1) 
		                	{
							e1.printStackTrace();
							} 
		            }
		         
		   	 file_name = valueLog + "/"+ file_name_temp;
			 File file_file = new File (file_name);
		        		         
		     // Read-modify-write: other keys survive; after a failed load nothing is written.
		     Properties prop = new Properties ();
			    	
		     try (FileInputStream inputStream = new FileInputStream (file))
		        	{
		            prop.load (inputStream);
		        	}
		     catch (IOException e) {
		            e.printStackTrace();
		            return;
		        }
		        
			prop.setProperty(key, value);
			        
		     try (FileOutputStream outputStream = new FileOutputStream(file_file))
		        	{
		            // Properties.store writes the comment as a # line, then a timestamp line, then
		            // the keys in no fixed order.
		            prop.store (outputStream, comment);
		        	}
		     catch (IOException e) {
					e.printStackTrace();
				}
			return;
	   }
		      
    	   public ScheduleFiles() { 

	   }
}
