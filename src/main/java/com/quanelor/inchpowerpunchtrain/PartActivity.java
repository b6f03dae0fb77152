/*
 * Lists the parts of one training day, whose zero-based index arrives as COURSEDAY or from saved
 * state. Each part is marked finished or unfinished by comparing that day and each part index with
 * the stored day and part counts. Tapping a part that is reached opens TrainContentActivity with
 * PARTNO and COURSEDAY; tapping past the current part shows a toast instead. onResume marks
 * progress made while the screen was in the background. The ad banner works as in LevelActivity.
 */
package com.quanelor.inchpowerpunchtrain;

import android.app.Activity;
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
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity of the Part for the course
 * 课程的部分练习
 */
public class PartActivity extends Activity
{
	
	/**
	 * Set to false in onCreate for days before the current day; all their parts are already shown
	 * finished, so onResume leaves them alone.
	 */
	private boolean mIsResume = true;
	
	/**
	 * Zero-based day index into the course list.
	 */
	private int mDay;
	
	/**
	 * the listview of Part  
	 */
	private ListView mListView = null;
	
	/**
	 * the back button
	 */
	private Button mBackBtn = null;
	
	private List< Map<String,Object> > mList = null;
	
	/**
	 * 1-based part count as last shown, read once in onCreate and advanced by onResume.
	 */
	private int mCurrentPart;
	
	private SimpleAdapter adapter = null;
	
	private LinearLayout mLinearLayout;
	
	private AdView mAdView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.part_activity);
		
		// Look up the AdView as a resource and load a request.
	    mAdView = (AdView) this.findViewById(R.id.adView_part);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
	    mAdView.setEnabled(true);
	    if( isNetworkAvailable( this )){
		mAdView.setVisibility(View.VISIBLE);
	    }else{
		mAdView.setVisibility(View.GONE);
	    }
		
		if( savedInstanceState == null ){
		    Intent intent = this.getIntent();
		    // After recreation the value stored by onSaveInstanceState is used instead; a missing
		    // extra falls back to day index 0.
		    mDay = intent.getIntExtra("COURSEDAY",0);
		}else{
		    mDay = savedInstanceState.getInt("save_dayno");
		}
		
		//当前天知道的天数
		if( mDay < (GlobalParams.getDayCount(this) - 1 )){//上一天操作
		    // For example, with a day count of 5 the current index is 4, so indices 0 to 3 turn
		    // this off.
		    mIsResume = false;
		}
		
		//当前在做的课程及part,每次都需要初始化
		mCurrentPart = GlobalParams.getPartCount(this);
		
		mBackBtn = (Button)findViewById(R.id.part_back_btn);
		mBackBtn.setOnClickListener(new BackBtnOnClickListenerImpl() );
		
		mLinearLayout = (LinearLayout) findViewById(R.id.part_linearlayout);
		
		mListView = (ListView)findViewById(R.id.part_listview);
		
		initUI();//init the the UI
	}
	
	/**
	 * init the UI for the part activity
	 */
	private void initUI()
	{
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBackBtn.getLayoutParams();
		params.width = (int)(dm.widthPixels / 320.0 * 32);
		params.height = params.width;
		mBackBtn.setLayoutParams(params);
		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mLinearLayout.getLayoutParams();
		params1.height = (int) (dm.heightPixels / 480.0 * 42);
		mLinearLayout.setLayoutParams(params1);
		
		mList = new ArrayList< Map<String, Object> >();
		// The loop builds one row per part of course mDay, so mDay must be a valid index in the
		// course list.
		for( int i = 0; i < GlobalParams.getAllCourses(this).getCourseItems().get(mDay).getCourseParts().size() ; i++ )
	    {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("PARTNAME", GlobalParams.getAllCourses(this).getCourseItems().get(mDay).getCourseParts().get(i).getPartName() );//get part name
			
			// A row is unfinished only on the current day and from the current part onwards. For
			// example, with day count 3, part count 2 and mDay 2, row 0 is finished and rows 1 and
			// up are not; every row of an earlier day is finished.
			if( ( mDay == (GlobalParams.getDayCount(this) - 1 ) ) && (i >= (GlobalParams.getPartCount(this) - 1 ) ) )//last day ,and the trained day,but don't finish
			{
				map.put("STATUSPIC", R.drawable.level_course_statusnotrain );//not finished
				map.put("STATUSDESC", this.getResources().getString(R.string.unfinish_str) );
			}else{
				map.put("STATUSPIC", R.drawable.level_course_statusfinish );//finish
				map.put("STATUSDESC", this.getResources().getString(R.string.finish_str) );
			}
			
			map.put("PARTDESC", GlobalParams.getAllCourses(this).getCourseItems().get(mDay).getCourseParts().get(i).getPartDesc() );//get part desc
			
			mList.add(map);
	    }
		
		adapter = new SimpleAdapter(this,
				                    mList,
				                    R.layout.part_listview_item,
				                    new String[]{"PARTNAME","STATUSPIC","STATUSDESC","PARTDESC"},
		                            new int[]{R.id.part_listview_item_partname,R.id.part_listview_item_iv,R.id.part_listview_item_status,R.id.part_listview_item_desc} );
		mListView.setAdapter(adapter);
		
	
		mListView.setOnItemClickListener(new  AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) 
			{
				// Both counts are reread at click time. With part count 2 on the current day,
				// positions 0 and 1 open, while 2 and up only show the toast.
				if( (mDay == (GlobalParams.getDayCount(PartActivity.this) - 1)) && (position > (GlobalParams.getPartCount(PartActivity.this) - 1)) )//the last trained day and pass the current part,do noting
				{
					Toast.makeText(PartActivity.this, PartActivity.this.getResources().getString(R.string.donot_inorder_str), Toast.LENGTH_SHORT).show();
				}else{
					Intent intent = new Intent();
					intent.setClass(PartActivity.this, TrainContentActivity.class);
					// PARTNO is the zero-based position, matching the part index in the course
					// data.
					intent.putExtra("PARTNO", position);//the index is the id
					intent.putExtra("COURSEDAY", mDay);
					PartActivity.this.startActivity(intent);
				}
			}
		});
		
		
	}
	
	/**
	 * the onClick for back button
	 */
	class BackBtnOnClickListenerImpl implements View.OnClickListener
	{

		@Override
		public void onClick(View v) 
		{
			PartActivity.this.finish();//finish current activity
		}
		
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		
		// This also runs right after onCreate; the stored counts then equal the shown ones, and
		// nothing changes.
		if( mIsResume )//back 
		{
		    String partstat = this.getResources().getString(R.string.finish_str);
		    // The day was completed while this screen was in the background: the part that was in
		    // progress is marked finished and mCurrentPart is left as is.
		    if( GlobalParams.getDayCount(this)-1 > mDay )//already finished the courses
		    {
		    	this.mList.get(mCurrentPart - 1).put("STATUSPIC", R.drawable.level_course_statusfinish );
		    	this.mList.get(mCurrentPart - 1).put("STATUSDESC", partstat);
		    	adapter.notifyDataSetChanged();
		    }else if( GlobalParams.getPartCount(this) > mCurrentPart )//part add 1
		    {
			   this.mList.get(mCurrentPart - 1).put("STATUSPIC", R.drawable.level_course_statusfinish );
			   this.mList.get(mCurrentPart - 1).put("STATUSDESC", partstat);
				    
			   adapter.notifyDataSetChanged();
				    
			   mCurrentPart ++;
		    }
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
	    
	   super.onSaveInstanceState(outState);
	    
	   // Read back in onCreate so the same day is shown after recreation.
	   outState.putInt("save_dayno", mDay);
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
