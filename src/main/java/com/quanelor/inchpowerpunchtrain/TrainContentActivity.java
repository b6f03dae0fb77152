/*
 * Shows the lesson content for one day and part of a course and launches audio or video training
 * from it. onCreate reads the day and part numbers from the intent or the saved state, shows a
 * modal progress dialog, and starts a background thread that builds every content view into a
 * detached container. A Handler on the main thread then attaches that container, dismisses the
 * dialog and may advance the stored day count. Demo buttons open PlayDemoDlg, after an optional
 * tip dialog. The two training buttons pass the duration, the joined demo names and the section
 * times to DetailTrainActivity.
 */
package com.quanelor.inchpowerpunchtrain;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TrainContentActivity extends Activity
{
	
	private Button mBackBtn;
	
	private ScrollView mScrollView;
	
	private LinearLayout mLinearLayout;
	
	private LinearLayout mContentLinearLayout;
	
	/**
	 * Index of the part within the selected day's course parts; used by loadUIContent, passed on
	 * to training and kept across recreation.
	 */
	private int mPartNO;
	
	/**
	 * Index of the day within the course items; day 0, while the stored day count is 1, makes the
	 * handler call modifyDayCount.
	 */
	private int mDayNO;
	
	/**演示视频播放前的提示对话框*/
	private View dlgView;
	
	/**标示是否含有演示动画名*/
	private boolean mHasMoreName=false;
	/**"视频演示"按钮对应的演示动画名*/
	private String demoName;
	/**讲解区域中所有的演示动画名*/
	private String demoNames;
	/**课时对应的训练时长*/
	private int mDuration;
	
	/**
	 * One entry per type-4 item, in list order, holding the integer before the first '%' of its
	 * content; sent to training as SECTIONTIMES.
	 */
	private ArrayList<Integer> mSectionTimes;
	
	/**
	 * Created by a type-3 item; if the list has several type-3 items, the field and
	 * video_train_btn hold the last ones built.
	 */
	private Button audio_train_btn;
	
	private Button video_train_btn;
	
	/**
	 * Created by showProgressDialog before the load thread starts, so it exists when the handler
	 * dismisses it.
	 */
	private Dialog mPD;
	
	/**
	 * Created during construction on the main thread, so the messages it handles run on that
	 * thread.
	 */
	private Handler handler=new TrainContentHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.train_content_activity);
		
		mAdView=(AdView)findViewById(R.id.adView_content);
		mAdView.loadAd(new AdRequest.Builder().build());
		mAdView.setEnabled(true);
		if (isNetworkAvailable(TrainContentActivity.this))
		{
			mAdView.setVisibility(AdView.VISIBLE);
		}
		else
		{
			mAdView.setVisibility(AdView.GONE);
		}
		
		if(savedInstanceState==null)
		{
			// Both default to 1 when the launching intent lacks the extra.
			mPartNO=getIntent().getIntExtra("PARTNO", 1);
			mDayNO=getIntent().getIntExtra("COURSEDAY", 1);
		}
		else
		{
			// Restored from the keys written in onSaveInstanceState.
			mPartNO=savedInstanceState.getInt("save_partno");
			mDayNO=savedInstanceState.getInt("save_dayno");
		}
		
		mBackBtn=(Button)findViewById(R.id.train_content_back_btn);
		mBackBtn.setOnClickListener(new BackBtnOnClickListenerImpl());
		
		mLinearLayout=(LinearLayout)findViewById(R.id.train_content_linearlayout);
		
		mScrollView=(ScrollView)findViewById(R.id.train_content_scroll_view);
		
		initUI();
		
		// The dialog is shown before the thread starts, so mPD is set before message 1 can arrive.
		showProgressDialog();
		Thread loadRsThread=new LoadRsThread();
		loadRsThread.start();
	}
	
	private void initUI()
	{
		DisplayMetrics dm = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(dm);
		
        LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)mBackBtn.getLayoutParams();
		// Same scaling as the settings screen: a 640-pixel-wide screen gives a 64 px back button,
		// and a 960-pixel-tall screen gives an 84 px bar.
		params.width=(int)(dm.widthPixels/320.0*32);
		params.height=params.width;
		mBackBtn.setLayoutParams(params);
		
		LinearLayout.LayoutParams params2=(LinearLayout.LayoutParams)mLinearLayout.getLayoutParams();
		params2.height=(int)(dm.heightPixels/480.0*42);
		mLinearLayout.setLayoutParams(params2);
	}
	
	private void loadUIContent()
	{
		
		// A fresh list on each load, filled by type-4 items below.
		mSectionTimes=new ArrayList<Integer>();
		
		/**课程信息列表*/
		List<CoursePart.CoursePartItem> infoList=GlobalParams.getAllCourses(TrainContentActivity.this)
				                                                  .getCourseItems()
				                                                  .get(mDayNO)
				                                                  .getCourseParts()
				                                                  .get(mPartNO)
				                                                  .getCoursePartItems();
		// Items are handled by type: 1 is a text paragraph, 2 an image from assets, 3 the pair of
		// training buttons, and 4 a demo button.
		int loopCount=infoList.size();
		
		/**课时简介控件*/
		TextView tv;
		
		/**课时讲解视频控件*/
		Button button;
		
		/**课时讲解配图控件*/
		ImageView iv;
		
		/**训练界面按钮线性布局对象*/
		LinearLayout trainerLayout;
		
		/**音频训练按钮布局对象*/
		LinearLayout.LayoutParams audio_train_btn_params;
		
		/**视频训练按钮布局对象*/
		LinearLayout.LayoutParams video_train_btn_params;
		
		View showContent=null;
		
		// This container is not attached to the screen here; the handler adds it to the scroll
		// view on the main thread once loading ends.
		mContentLinearLayout=new LinearLayout(TrainContentActivity.this);
		LinearLayout.LayoutParams mContentLinearLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				                                                                           LinearLayout.LayoutParams.WRAP_CONTENT);
		mContentLinearLayoutParams.gravity=Gravity.CENTER_HORIZONTAL;
		mContentLinearLayout.setLayoutParams(mContentLinearLayoutParams);
		mContentLinearLayout.setOrientation(LinearLayout.VERTICAL);
		mContentLinearLayout.setPadding(0, 0, 0, 10);
		
		for(int i=0;i<loopCount;++i)
		{
			switch(infoList.get(i).getType())
			{
			case 1:
				tv=new TextView(TrainContentActivity.this);
				tv.setText(infoList.get(i).getContent().toString());
				tv.setTextColor(Color.WHITE);
				tv.setTextSize(18);
				LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						                                                        LinearLayout.LayoutParams.WRAP_CONTENT);
				params1.setMargins(5, 5, 5, 5);
				tv.setLayoutParams(params1);
				showContent=tv;
				break;
			case 2:
				iv=new ImageView(TrainContentActivity.this);
				AssetManager am=TrainContentActivity.this.getAssets();
				Bitmap bitmap=null;
				try
				{
					// The item content is used as the asset path, and the stream is closed after
					// decoding.
					InputStream is=am.open(infoList.get(i).getContent().toString());
					bitmap=BitmapFactory.decodeStream(is);
					is.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				DisplayMetrics dm = new DisplayMetrics();  
		        getWindowManager().getDefaultDisplay().getMetrics(dm);
		        // Images at least as wide as the screen are shrunk to the screen width minus 20
		        // px, keeping the aspect ratio. With a 720 px screen and an 800x600 image,
		        // new_width is 700 and new_height is 600/800*700 = 525, so both scale factors are
		        // 0.875. Narrower images are shown unscaled.
		        if(bitmap.getWidth()>=dm.widthPixels)
		        {
		        	int new_width=dm.widthPixels-(5+5+5+5);
		        	int new_height=(int)((float)bitmap.getHeight()/bitmap.getWidth()*new_width);
		        	
		            // 得到新的图片  
		            Matrix matrix = new Matrix();
		            // 计算宽高缩放率  
		            float scaleWidth = ((float) new_width) / bitmap.getWidth();  
		            float scaleHeight = ((float) new_height) / bitmap.getHeight();  
		            // 缩放图片动作  
		            matrix.postScale(scaleWidth, scaleHeight);  
		            Bitmap newbitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),  
		                    bitmap.getHeight(), matrix, true);
		            iv.setImageBitmap(newbitmap);
		        }
		        else
		        {
		        	iv.setImageBitmap(bitmap);
		        }
				LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						                                                        LinearLayout.LayoutParams.WRAP_CONTENT);
				// The 5 px side margins match part of the 20 px subtracted from the scaled width
				// above.
				params2.setMargins(5, 0, 5, 0);
				iv.setLayoutParams(params2);
				showContent=iv;
				break;
			case 3:
				
				/**训练时长*/
				mDuration=(Integer)infoList.get(i).getContent();
				
				/**音频训练按钮*/
				audio_train_btn=new Button(TrainContentActivity.this);
				audio_train_btn.setTag("audio");
				audio_train_btn_params=new LinearLayout.LayoutParams(0, 
				                                                     LinearLayout.LayoutParams.WRAP_CONTENT);
				audio_train_btn_params.setMargins(6, 0, 5, 0);
				// Zero width with weight 1 on both buttons splits the row evenly between them.
				audio_train_btn_params.weight=1;
				audio_train_btn_params.gravity=Gravity.CENTER;
				audio_train_btn.setLayoutParams(audio_train_btn_params);
				audio_train_btn.setText(R.string.start_audio_train_str);
				audio_train_btn.setTextColor(Color.WHITE);
				audio_train_btn.setTextSize(15);
				audio_train_btn.setBackgroundResource(R.drawable.main_btn_effect);
				audio_train_btn.setOnClickListener(new TrainBtnOnClickListenerImpl());
				
				/**视频训练按钮*/
				video_train_btn=new Button(TrainContentActivity.this);
				video_train_btn.setTag("video");
				video_train_btn_params=new LinearLayout.LayoutParams(0, 
                        LinearLayout.LayoutParams.WRAP_CONTENT);
				video_train_btn_params.setMargins(5, 0, 6, 0);
				video_train_btn_params.weight=1;
				video_train_btn_params.gravity=Gravity.CENTER;
				video_train_btn.setLayoutParams(video_train_btn_params);
				video_train_btn.setText(R.string.start_video_train_str);
				video_train_btn.setTextColor(Color.WHITE);
				video_train_btn.setTextSize(15);
				video_train_btn.setBackgroundResource(R.drawable.main_btn_effect);
				video_train_btn.setOnClickListener(new TrainBtnOnClickListenerImpl());
				
				// mSectionTimes only holds type-4 items that come before this one in the list, so
				// the video button is hidden when no demo item precedes the training row.
				if(mSectionTimes.size()==0)
				{
					video_train_btn.setVisibility(Button.GONE);
				}
				/**训练视图*/
				trainerLayout=new LinearLayout(TrainContentActivity.this);
				LinearLayout.LayoutParams itemParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
						                                                            LinearLayout.LayoutParams.WRAP_CONTENT);
				trainerLayout.setLayoutParams(itemParams);
				trainerLayout.addView(audio_train_btn);
				trainerLayout.addView(video_train_btn);
				
				showContent=trainerLayout;
				break;
			case 4:
				
				button=new Button(TrainContentActivity.this);
				
				// Content looks like "<seconds>%...=<name>": the part before the first '%' must
				// parse as an integer, and the name is taken after the first '='.
				mSectionTimes.add(Integer.parseInt(infoList.get(i).getContent().toString().split("%")[0]));
				
				String tempName=infoList.get(i).getContent().toString().split("=")[1];
				button.setTag(tempName);
				if(mHasMoreName)
				{
					// All demo names are joined with '+' in list order, e.g. "a" then "b" gives
					// "a+b"; this string goes to the training screen.
					demoNames=demoNames+"+"+tempName;
				}
				else
				{
					demoNames=tempName;
					mHasMoreName=true;
				}
				
				DisplayMetrics dm1 = new DisplayMetrics();  
				getWindowManager().getDefaultDisplay().getMetrics(dm1);
				
				LinearLayout.LayoutParams itemparams=
						new LinearLayout.LayoutParams(dm1.widthPixels/3*2, LinearLayout.LayoutParams.WRAP_CONTENT);
				itemparams.topMargin=30;
				itemparams.bottomMargin=30;
				itemparams.gravity=Gravity.CENTER_HORIZONTAL;
				button.setLayoutParams(itemparams);
				button.setText(R.string.demo_btn_str);
				button.setTextColor(Color.WHITE);
				button.setBackgroundResource(R.drawable.main_info_btn_effect);
				button.setOnClickListener(new DemoBtnOnClickListener());
				showContent=button;
				break;
			default:
				break;
			}
			
			// Each item's view is appended in list order, which is the order shown on screen.
			mContentLinearLayout.addView(showContent);
		}
	}
	
	private class LoadRsThread extends Thread
	{
		public void run()
		{
			// Runs off the main thread; message 1 tells the handler that mContentLinearLayout and
			// the training fields are ready.
			loadUIContent();
			handler.sendEmptyMessage(1);
		}
	}
	
	private static class TrainContentHandler extends Handler
	{
		/**
		 * The weak reference keeps a pending message from holding a finished activity; if the
		 * activity is gone, the message is ignored.
		 */
		private final WeakReference<TrainContentActivity> mRefActivity;
		
		public TrainContentHandler(TrainContentActivity activity)
		{
			mRefActivity=new WeakReference<TrainContentActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg)
		{
			TrainContentActivity activity=mRefActivity.get();
			if(activity!=null)
			{
				switch(msg.what)
				{
				case 1:
					// The built container is attached here on the main thread, after which the
					// progress dialog is closed.
					activity.mScrollView.addView(activity.mContentLinearLayout);
					activity.mPD.dismiss();
					// The day count is advanced only for the first day, and only while the stored
					// count is still 1.
					if(activity.mDayNO==0
							&&GlobalParams.getDayCount(activity)==1)
					{
						activity.modifyDayCount();
					}
					break;
				}
				super.handleMessage(msg);
			}
		}
	}
	
	private void showProgressDialog()
	{
		mPD=new Dialog(this, R.style.CustomDialog);
		ProgressBar pb=new ProgressBar(this);
		pb.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_bg));
		mPD.addContentView(pb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
				                                             LinearLayout.LayoutParams.WRAP_CONTENT));
		mPD.setCanceledOnTouchOutside(false);
		mPD.show();
	}
	
	private class TrainBtnOnClickListenerImpl implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			int trainStyle;
			// Tags are set to "audio" or "video" when the buttons are built, and any other tag
			// does nothing.
			if(v.getTag().equals("audio"))
			{
				trainStyle=1;
			}
			else if(v.getTag().equals("video"))
			{
				trainStyle=2;
			}
			else
			{
				return;
			}
			Intent intent=new Intent();
			intent.setClass(TrainContentActivity.this, DetailTrainActivity.class);
			/**传递训练样式参数，1代表音频训练，2代表视频训练*/
			intent.putExtra("TRAINSTYLE", trainStyle);
			intent.putExtra("DURATION", mDuration);
			intent.putExtra("DEMOURLS", demoNames);
			// The extras are read by DetailTrainActivity, and PARTNO and COURSEDAY use the same
			// keys this activity reads from its own intent.
			intent.putIntegerArrayListExtra("SECTIONTIMES", mSectionTimes);
			intent.putExtra("PARTNO", mPartNO);
			intent.putExtra("COURSEDAY", mDayNO);
			TrainContentActivity.this.startActivity(intent);
		}
	}
	
	private class BackBtnOnClickListenerImpl implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			finish();
		}
	
	}
	
	private class DemoBtnOnClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// The tag holds the demo name taken after the first '=' of the item's content; it is
			// stored so the dialog callbacks and playDemonstration can use it.
			demoName=(String)v.getTag();
			
			SharedPreferences mPerferences = PreferenceManager.getDefaultSharedPreferences(TrainContentActivity.this);
			// The preference defaults to true, so the tip shows until the user opts out in that
			// dialog.
			if(mPerferences.getBoolean("SHOWTIPDLGSWITCH", true))
			{
				showTipDlg();
			}
			else
			{
				playDemonstration();
			}
		}
	}
	
	private void showTipDlg()
	{
		dlgView=View.inflate(TrainContentActivity.this, R.layout.tip_prompt_dialog, null);
		
		new AlertDialog.Builder(TrainContentActivity.this)
		.setTitle(R.string.prompt)
		.setView(dlgView)
		.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
		{   
		   // Cancel only closes the dialog; no demo is played.
		   public void onClick(DialogInterface dialog, int which)
		   {   
			   
		   }
		}).setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener()
		{   
		   public void onClick(DialogInterface dialog, int whichButton)
		   {   
			   // A checked box stores false under SHOWTIPDLGSWITCH, so later demo taps skip the
			   // tip and play at once.
			   if(((CheckBox)dlgView.findViewById(R.id.tip_prompt_dlg_checkbox)).isChecked())
			   {
				   SharedPreferences mPerferences = PreferenceManager.getDefaultSharedPreferences(TrainContentActivity.this);
					SharedPreferences.Editor mEditor = mPerferences.edit();  
					mEditor.putBoolean("SHOWTIPDLGSWITCH", false);  
					mEditor.commit();
			   }
			   playDemonstration();
		   }
		}).show();
	}
	
	private void playDemonstration()
	{
		// Plays the demo last chosen by DemoBtnOnClickListener.
		PlayDemoDlg dlg = new PlayDemoDlg(TrainContentActivity.this, demoName);
		dlg.show();
	}
	
	private void modifyDayCount()
	{
		/*既完成度数加一*/
		SharedPreferences mPerferences=PreferenceManager.getDefaultSharedPreferences(TrainContentActivity.this);
		SharedPreferences.Editor mEditor=mPerferences.edit();
		// PARTCOUNT is reset to 1 and DAYCOUNT is set one above the current count, so 1 becomes 2.
		// The STR string is passed through CounterGenerator.addCounter(1) and stored back, and all
		// three values are written in one commit.
		mEditor.putInt("PARTCOUNT", 1);
		mEditor.putInt("DAYCOUNT", GlobalParams.getDayCount(TrainContentActivity.this)+1);
		String counterStr=mPerferences.getString("STR","EACBkM");
		CounterGenerator cg=new CounterGenerator(counterStr);
		cg.addCounter(1);
		mEditor.putString("STR", cg.getCounterStr());
		mEditor.commit();
	}
	
	private AdView mAdView;

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// These keys are read back in onCreate when the activity is recreated.
		outState.putInt("save_partno", mPartNO);
		outState.putInt("save_dayno", mDayNO);
	}
	
	/**
	 * Returns true as soon as any reported network is CONNECTED, and false when there is no
	 * ConnectivityManager, the network array is null, or none is connected; this only controls
	 * whether the ad is visible.
	 */
	private boolean isNetworkAvailable(Context context)
    {  
        ConnectivityManager cm = (ConnectivityManager)
        context.getSystemService(Context.CONNECTIVITY_SERVICE);  

        if (cm == null) 
        {  
        }
        else
        {  
            NetworkInfo[] info = cm.getAllNetworkInfo();  
            if (info != null) 
            {  
                for (int i = 0; i < info.length; i++) 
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
