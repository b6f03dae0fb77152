/*
 * Gives the screens shared access to the course data and to stored progress and switch values. The
 * course data is read from the "courseinfo" asset by Java deserialization and kept in a static
 * field for later calls. Each remaining method reads one key from the default shared preferences
 * and returns a fixed default when that key is absent.
 */
package com.quanelor.inchpowerpunchtrain;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class GlobalParams
{


	/**
	 * Cached course data, reused only while it holds at least one course item; otherwise the next
	 * call reads the asset again.
	 */
	private static Courses allCourses = null;
	
	/**
	 * 获得全部课程数据信息
	 * @return
	 */
	public static Courses getAllCourses(Context context)//get all courses params;
	{
	        if( allCourses != null && allCourses.getCourseItems().size() > 0 ){
			return allCourses;
		}
		AssetManager am = context.getAssets();
		
		InputStream is = null;
		ObjectInputStream ois = null;
		
		// On any exception both streams are closed and null is returned. On success, closing the
		// object stream also closes the asset stream it wraps.
		try{
			is = am.open("courseinfo");
			ois = new ObjectInputStream( is );
			
			allCourses = (Courses)ois.readObject();
			ois.close();
		}catch (Exception e) {
			e.printStackTrace();
			
			if(is != null ){
				try {
					is.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}	
			if(ois != null )
			{
				try {
					ois.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			
			return null;
		}
		
		return allCourses;
	}
	
	public static boolean getSoundSwitch(Context context)//get the sound switch status in Setting of Shared Preferences
	{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		
		String keyName = "SOUNDSWITCH";
		
		boolean ret = sp.getBoolean(keyName, true);//default open sound switch
		return ret;
	}

	public static boolean getShowTipDlgSwitch(Context context)
	{
	    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		
		String keyName = "SHOWTIPDLGSWITCH";
		
		boolean ret = sp.getBoolean(keyName, true);//default open the dialog
		return ret;
	}
	
	/**
	 * get day count which is trained
	 * @param context
	 * @return
	 */
	public static int getDayCount(Context context)
	{
		// Day counts start at 1, so the default means no day is finished yet; LevelActivity shows
		// the days below this value as finished.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		
		String keyName = "DAYCOUNT";
		
		int ret = sp.getInt(keyName, 1);//default course count 即从第一天开始训练
		return ret;
	}
	/**
	 * 获得当前进行的课程的课程pard的数目
	 * @param context
	 * @return
	 */
	public static int getPartCount(Context context)
	{
	    // Also 1-based: the part in progress within the current day. PartActivity shows parts
	    // below it on that day as finished.
	    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
	    
	    String keyName = "PARTCOUNT";
	    
	    int ret = sp.getInt(keyName, 1);//default part count
	    return ret;
	}
}
