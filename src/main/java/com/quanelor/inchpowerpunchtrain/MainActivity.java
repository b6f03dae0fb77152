/*
 * Home screen of the app. It sizes its images and buttons in proportion to the screen, starts a
 * rotation animation on one image, and routes each button: start opens LevelActivity, settings
 * opens SettingActivity, declare and about show dialogs, and share opens a send chooser. The back
 * key must be pressed twice within two seconds to leave. Destroying this activity ends the whole
 * process.
 */
package com.quanelor.inchpowerpunchtrain;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

/**
 * The main activity of the training tools 
 * 
 */
public class MainActivity extends Activity
{
	/**
	 * the name of apk
	 */
	private ImageView mAppnameIv = null;
	
	/**
	 * the picture of bruce lee
	 */
	private ImageView mBruceLeeIv = null;
	
	/**
	 * Taiji picture
	 */
	private ImageView mTaijiIv = null;
	
	/**
	 * start training
	 */
	private Button mStartBtn = null;
	
	/**
	 * declare of train
	 */
	private Button mDeclareBtn = null;
	/**
	 * about of the app
	 */
	private Button mAboutBtn = null;
	
	/**
	 * share 
	 */
	private Button mShareBtn = null;
	
	/**
	 * setting button
	 */
	private Button mSettingBtn = null;
	
	/**
	 * Time in milliseconds of the back press that last showed the exit prompt; -1 means there has
	 * been none yet.
	 */
	private long mExitBackBtnClickTime = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main_activity);
		
		mAppnameIv = (ImageView)findViewById(R.id.main_appname_iv);
		mBruceLeeIv = (ImageView)findViewById(R.id.main_brucelee_iv);
		mTaijiIv = (ImageView)findViewById(R.id.main_taiji_iv);
		
		mStartBtn = (Button)findViewById(R.id.main_start_btn);
		mStartBtn.setOnClickListener(new StartBtnOnClickListenerImpl() );
		mDeclareBtn = (Button)findViewById(R.id.main_declare_btn);
		mDeclareBtn.setOnClickListener(new DeclareBtnOnClickListenerImpl() );
		mAboutBtn = (Button)findViewById(R.id.main_about_btn);
		mAboutBtn.setOnClickListener(new AboutBtnOnClickListenerImpl() );
		
		mShareBtn = (Button)findViewById(R.id.main_share_btn);
		mShareBtn.setOnClickListener(new ShareBtnOnClickListenerImpl() );
		
		mSettingBtn = (Button)findViewById(R.id.main_setting_btn);
		mSettingBtn.setOnClickListener( new SettingBtnOnClickListenerImpl() );
		
		// Fake bold is applied to the text paint of the start and setting buttons only.
		TextPaint tp = mStartBtn.getPaint(); 
		tp.setFakeBoldText(true);
		
		TextPaint tp2 = mSettingBtn.getPaint();
		tp2.setFakeBoldText(true);
		
		initUI();
		
		//set Taiji rotate
		Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.animrotate);
		// The rotation comes from the animrotate resource and starts as soon as the screen is
		// created.
		mTaijiIv.startAnimation(rotateAnim);
	}
	
	/**
	 * init the UI of the activity
	 */
	private void initUI()
	{	
		// Every size is the screen size scaled from a 320 x 480 base. For example, on 720 x 1280
		// the app name image becomes 300 * 2.25 = 675 px wide and 160 * 2.667 = 426 px high.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		//appname
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAppnameIv.getLayoutParams();
		params.width = (int) (dm.widthPixels / 320.0 * 300);
		params.height = (int) (dm.heightPixels / 480.0 * 160);
		mAppnameIv.setLayoutParams(params);
		
		// These are taken after the app name image is resized, so the next view is placed against
		// its new height; the top margin is kept as the layout set it.
		int topmargine = params.topMargin;
		int height = params.height;
		
		//taiji, placed relative to the appname
		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mTaijiIv.getLayoutParams();
		params1.width = (int) (dm.widthPixels / 320.0 * 75);
		params1.height = params1.width;
		// The image is centred near the middle of the app name image: half that height, plus its
		// top margin, minus 10% of its own side. With a 168 px side and a 426 px tall name image,
		// this gives margin + 213 - 16.
		params1.topMargin = height /2  + topmargine - (int)(0.1 * params1.height);
		mTaijiIv.setLayoutParams(params1);
		
		//start btn
		
		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams)mStartBtn.getLayoutParams();
		// The start and setting buttons share one size: 100/320 of the width by 30/480 of the
		// height.
		params2.width = (int) (dm.widthPixels / 320.0 *100);
		params2.height = (int) (dm.heightPixels / 480.0 * 30);
		mStartBtn.setLayoutParams( params2 );
		
		//set btn
		
		RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams)mSettingBtn.getLayoutParams();
		params3.width = (int)( dm.widthPixels / 320.0 * 100 );
		params3.height = (int)( dm.heightPixels / 480.0 * 30 );
		mSettingBtn.setLayoutParams(params3);
		
		RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams)mBruceLeeIv.getLayoutParams();
		params4.width = (int) (dm.widthPixels / 320.0 * 210);
		params4.height = (int) (dm.heightPixels / 480.0 * 270 );
		mBruceLeeIv.setLayoutParams(params4);

		// These three buttons are cast to LinearLayout params and the views above to
		// RelativeLayout params; each cast must match the view's parent in main_activity, or it
		// throws ClassCastException.
		LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams)mDeclareBtn.getLayoutParams();
		lparams.width = (int) (dm.widthPixels / 320.0 * 80 );
		lparams.height = (int) (dm.heightPixels /480.0 * 30 );
		mDeclareBtn.setLayoutParams(lparams);
		
		LinearLayout.LayoutParams lparams1 = (LinearLayout.LayoutParams)mAboutBtn.getLayoutParams();
		lparams1.width = (int) (dm.widthPixels / 320.0 * 80 );
		lparams1.height = (int) (dm.heightPixels /480.0 * 30 );
		mAboutBtn.setLayoutParams(lparams1);
		
		LinearLayout.LayoutParams lparams2 = (LinearLayout.LayoutParams)mShareBtn.getLayoutParams();
		lparams2.width = (int) (dm.widthPixels / 320.0 * 80 );
		lparams2.height = (int) (dm.heightPixels /480.0 * 30 );
		mShareBtn.setLayoutParams(lparams2);
		
	}
	
	

	/**
	 * the onClickListener for Start Btn
	 * you can click the start button to enter the level activity 
	 *
	 */
	class StartBtnOnClickListenerImpl implements View.OnClickListener
	{

		@Override
		public void onClick(View v) 
		{
		    Intent intent = new Intent();
		    // An explicit intent that opens the day list.
		    intent.setClass( MainActivity.this, LevelActivity.class);
		    
		    MainActivity.this.startActivity(intent);
		    
		}
		
	}
	
	class DeclareBtnOnClickListenerImpl implements View.OnClickListener
	{

		@Override
		public void onClick(View v) {
			
			AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
			builder.setMessage(R.string.declare_content);
			builder.setTitle(R.string.declare_str);
			// The neutral button only dismisses the dialog; no state changes.
			builder.setNeutralButton(R.string.iknow_btn, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
				
					dialog.dismiss();
				}
			});
			
			AlertDialog dlg = builder.create();
			dlg.show();
		}
		
	}
	
	class AboutBtnOnClickListenerImpl implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			// AboutDialog is built with this activity as its context.
			AboutDialog aboutDialog = new AboutDialog(MainActivity.this);
			
			aboutDialog.show();
		}
		
	}
	
	class ShareBtnOnClickListenerImpl implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			// Plain text subject and body come from string resources. The chooser title is
			// share_btn_name, so the user always picks a target rather than a default app.
			Intent intent = new Intent(Intent.ACTION_SEND);  
			intent.setType("text/plain");  
			intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));  
			intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_content));  

			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
			startActivity(Intent.createChooser(intent, getString(R.string.share_btn_name) ));
		}
		
	}
	
	/**
	 * the onClickListener for Setting Btn
	 * you can click the setting button to enter the Setting activity to set the conditions 
	 *
	 */
	class SettingBtnOnClickListenerImpl implements View.OnClickListener
	{

		@Override
		public void onClick(View v) {
	        
		   Intent intent = new Intent();
		   intent.setClass(MainActivity.this, SettingActivity.class);
		   MainActivity.this.startActivity(intent);
		   
		}
		
	}

	/** 
	* press back twice within 2 seconds to exit 
	*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
	
		// The back key is always consumed. A first press, or one more than 2000 ms after the last
		// prompt, shows the toast and records the time; a press within 2000 ms finishes. For
		// example, presses at 10000 and then 11500 exit, while 10000 and then 12500 prompt again.
		boolean ret = false;
		
		if(  keyCode == KeyEvent.KEYCODE_BACK)
		{    
		    ret = true;
			
		    if( mExitBackBtnClickTime == -1 || ( System.currentTimeMillis() - mExitBackBtnClickTime > 2000 ))//2 seconds is 2000 ms
		    {
		    	Toast.makeText(MainActivity.this, this.getText(R.string.prompt_back_str), Toast.LENGTH_SHORT).show();
		    	mExitBackBtnClickTime = System.currentTimeMillis();
		    }else{
		    	this.finish();
		    }
		
		    
		}else{
			// Every other key gets the default handling.
			ret =  super.onKeyDown(keyCode, event);
		}
		
		return ret;
	}
	
	@Override
	 protected void onDestroy()
	{
		
	   super.onDestroy();
	   
	   // Ends the process after the normal teardown, so static state such as the cached course
	   // data is lost and any other activity of the app in this process stops too.
	   System.exit(0);
	}
	
}
