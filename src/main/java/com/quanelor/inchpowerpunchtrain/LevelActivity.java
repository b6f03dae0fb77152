/*
 * Shows the training days as a list built from the course data and the stored day count. Days
 * before the stored day are marked finished, the stored day is marked unfinished, and later days
 * are left out. Tapping a row opens PartActivity with that row's zero-based day index. When the
 * screen comes back to the front, onResume compares the stored day count with the one it last
 * showed and updates the list in place. An ad banner is loaded and is hidden when no network is
 * connected at creation time.
 */
package com.quanelor.inchpowerpunchtrain;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Activity which is for Level 
 */
public class LevelActivity extends Activity
{
	
	private Button mBackBtn = null;
	
	private ListView mListView = null;
	
	/**
	 * Rows backing the adapter, keyed by TRAINNAME, STATUSPIC and STATUSDESC; row i is day i+1.
	 */
	private List< Map<String,Object> > mList = null;
	
	/**
	 * 1-based day count as last shown in the list; onResume compares the stored value against it.
	 */
	private int mCurrentDay;
	
	private SimpleAdapter adapter = null;
	
	private LinearLayout mLinearLayout = null;
	
	private AdView mAdView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.level_activity);
		
		// Look up the AdView as a resource and load a request.
	    mAdView = (AdView) this.findViewById(R.id.adView_level);
	    // The ad request is always sent; the network check only decides whether the banner takes
	    // up space (GONE) or is shown.
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
	    mAdView.setEnabled(true);
	    if( isNetworkAvailable( this )){
		mAdView.setVisibility(View.VISIBLE);
	    }else{
		mAdView.setVisibility(View.GONE);
	    }
	    
		// This must be read before initUI, which sizes the list from it.
		mCurrentDay = GlobalParams.getDayCount(this);
		
		mBackBtn = (Button)findViewById(R.id.level_back_btn);
		mBackBtn.setOnClickListener(new BackBtnOnClickListenerImpl() );
		mLinearLayout = (LinearLayout)findViewById(R.id.level_linearlayout);
		
		mListView = (ListView)findViewById(R.id.level_listview);
		
		//init UI
		initUI();
		
		//show the dialog to describe the course logic
		if( mCurrentDay == 1 )
		{
			// Shown only when the day count is 1, so it appears on every visit until the first day
			// is finished.
			AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this);
			dlgBuilder.setTitle(R.string.level_dlg_title);
			dlgBuilder.setMessage(R.string.level_dlg_msg);
			dlgBuilder.setPositiveButton(getResources().getText(R.string.level_dlg_btn), null);
			dlgBuilder.show();
		}
	}
	
	/**
	 * init  listview of Level 
	 */
	private void initUI()
	{
		// Sizes scale with the screen, taking 320 x 480 as the base: the back button is a square
		// 32/320 of the width (1080 px wide gives 108 px), and the header bar is 42/480 of the
		// height (1920 px high gives 168 px).
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBackBtn.getLayoutParams();
		params.width = (int)(dm.widthPixels / 320.0 * 32);
		params.height = params.width;
		mBackBtn.setLayoutParams(params);
		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mLinearLayout.getLayoutParams();
		params1.height = (int) (dm.heightPixels / 480.0 * 42);
		mLinearLayout.setLayoutParams(params1);
		// Normally there is one row per day up to the current one; for example, day count 5 gives
		// rows 0 to 4, with rows 0 to 3 finished. At 40 only 39 rows are built, and since every i
		// is below 39, all of them show as finished.
		int loopcount = 0;
		if( mCurrentDay == 40 )
		{
			loopcount = mCurrentDay - 1;
		}else{
			loopcount = mCurrentDay;
		}
		mList = new ArrayList< Map<String, Object> >();
		for( int i = 0; i < loopcount; i++)
		{
			Map<String,Object> map = new HashMap<String,Object>();
			// The course list must hold at least loopcount items. Calls after the first successful
			// load are served from the GlobalParams cache.
			map.put("TRAINNAME", GlobalParams.getAllCourses(this).getCourseItems().get(i).getCourseName() ); 
						//课程名
			if( i < ( mCurrentDay -1 ) )
			{
				map.put("STATUSPIC", R.drawable.level_course_statusfinish);
				
				map.put("STATUSDESC", this.getResources().getString(R.string.finish_str) );
			}else{
				map.put("STATUSPIC", R.drawable.level_course_statusnotrain);
				map.put("STATUSDESC", this.getResources().getString(R.string.unfinish_str)  );
			}
			
			mList.add(map);
		}	
		// The keys and view ids pair up by position; STATUSPIC holds a drawable resource id, which
		// SimpleAdapter sets on the ImageView.
		adapter = new SimpleAdapter(this, 
					               mList, 
					               R.layout.level_listview_item,
					               new String[]{"TRAINNAME","STATUSPIC","STATUSDESC"},
		                                              new int[]{R.id.level_listview_item_coursename,R.id.level_listview_item_iv,R.id.level_listview_item_status} );
		
		mListView.setAdapter(adapter);
		
		mListView.setOnItemClickListener( new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) 
			{
				Intent intent = new Intent();
				intent.setClass(LevelActivity.this, PartActivity.class);
				// The position is zero-based, so COURSEDAY is the day count minus one;
				// PartActivity compares it against getDayCount() - 1.
				intent.putExtra("COURSEDAY", position);
				LevelActivity.this.startActivity(intent);
			}
		});
	}
	
	/**
	 * the onClickListener of mBackBtn
	 */
	class BackBtnOnClickListenerImpl implements View.OnClickListener
	{

		@Override
		public void onClick(View v) 
		{
			LevelActivity.this.finish();//finish the activity of Level
		}
		
	}

	@Override
	protected void onResume()
	{
		
		super.onResume();
		
		// This also runs straight after onCreate, when day equals mCurrentDay and nothing changes.
		int day = GlobalParams.getDayCount(this);
		
		if( day > mCurrentDay )
		{
			//update the previous course
			this.mList.get( (mCurrentDay -1 ) ).put("STATUSPIC", R.drawable.level_course_statusfinish); 
			this.mList.get( (mCurrentDay - 1)).put("STATUSDESC",  this.getResources().getString(R.string.finish_str) );
			
			// At 40 no row is appended, which keeps the list at the 39 rows initUI builds for that
			// count.
			if( GlobalParams.getDayCount(this) != 40 )//course 40 is the last, so do not add
			{
				//to add a new course
				Map<String,Object> map = new HashMap<String,Object>();
				map.put("TRAINNAME", GlobalParams.getAllCourses(this).getCourseItems().get( (GlobalParams.getDayCount(this) - 1) ).getCourseName() );
				map.put("STATUSPIC", R.drawable.level_course_statusnotrain);
				map.put("STATUSDESC", this.getResources().getString(R.string.unfinish_str) );
				this.mList.add(map);
			}
			
			adapter.notifyDataSetChanged();
			mCurrentDay++;
		}
	}

        /**
	* 判断是否是网络可访问
	* @param context
	* @return 网络是否可用
	*/
	private boolean isNetworkAvailable(Context context) 
	{
	       // Returns true as soon as any network reports CONNECTED, and false when the service is
	       // missing or no network is connected.
	       ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	       if (cm != null)
	       {
	              @SuppressWarnings("deprecation")
		      NetworkInfo[] info = cm.getAllNetworkInfo();
	              if (info != null)
	              {
	                     for (int i = 0; i < info.length; ++i)
	                     {
			            if (info[i].getState() == NetworkInfo.State.CONNECTED)
			            {
			                   return true;
			            }
	                     }
	              }
	       }
	       return false;
	}
	
}
