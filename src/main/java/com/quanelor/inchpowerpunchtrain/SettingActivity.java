/*
 * A settings screen with a back button, a sound on/off toggle and a banner ad that is shown only
 * while some network reports a connected state. onCreate inflates the layout, loads the ad, wires
 * both button listeners and only then calls initUI, which needs the button and layout fields to be
 * assigned already. The sound toggle reads the current setting through GlobalParams, swaps the
 * button image and writes the opposite value under the SOUNDSWITCH preference key.
 */
package com.quanelor.inchpowerpunchtrain;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SettingActivity extends Activity
{
	
	private Button mBackBtn;
	
	private Button mSoundBtn;
	
	private LinearLayout mLinearLayout;
	
	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.setting_activity);
		
		mAdView=(AdView)findViewById(R.id.adView_setting);
		// The ad request is made whether or not a network is up; the check below only decides
		// visibility, and GONE also removes the banner's space from the layout.
		mAdView.loadAd(new AdRequest.Builder().build());
		mAdView.setEnabled(true);
		if (isNetworkAvailable(SettingActivity.this))
		{
			mAdView.setVisibility(AdView.VISIBLE);
		}
		else
		{
			mAdView.setVisibility(AdView.GONE);
		}
		
		mLinearLayout=(LinearLayout)findViewById(R.id.setting_linearlayout);
		
		mBackBtn=(Button)findViewById(R.id.setting_back_btn);
		mBackBtn.setOnClickListener(new BackBtnOnClickListenerImpl());
		
		mSoundBtn=(Button)findViewById(R.id.setting_sound_btn);
		mSoundBtn.setOnClickListener(new SoundBtnOnClickListenerImpl());
		
		initUI();
	}
	
	private void initUI()
	{
		// The button image is set from the stored setting each time the screen opens, so it
		// matches what the toggle last saved.
		if (GlobalParams.getSoundSwitch(SettingActivity.this))
		{
			mSoundBtn.setBackgroundResource(R.drawable.soundon);
		}
		else
		{
			mSoundBtn.setBackgroundResource(R.drawable.soundoff);
		}
		
		DisplayMetrics dm = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        
        LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)mBackBtn.getLayoutParams();
		// Sizes are scaled from a 320 by 480 reference screen. A 640-pixel-wide screen gives
		// 640/320*32 = 64 px for the back button and 50 px for the sound button, and a
		// 960-pixel-tall screen gives an 84 px top bar.
		params.width=(int)(dm.widthPixels/320.0*32);
		params.height=params.width;
		mBackBtn.setLayoutParams(params);
		
		LinearLayout.LayoutParams params2=(LinearLayout.LayoutParams)mLinearLayout.getLayoutParams();
		params2.height=(int)(dm.heightPixels/480.0*42);
		mLinearLayout.setLayoutParams(params2);
		
		RelativeLayout.LayoutParams params3=(RelativeLayout.LayoutParams)mSoundBtn.getLayoutParams();
		params3.width=(int)(dm.widthPixels/320.0*25);
		params3.height=params3.width;
		mSoundBtn.setLayoutParams(params3);
	}
	
	class SoundBtnOnClickListenerImpl implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			boolean soundswitch;
			
			// The new value is chosen from the stored setting, not from the button image, and is
			// the inverse of it.
			if (GlobalParams.getSoundSwitch(SettingActivity.this))
			{
				soundswitch=false;
				mSoundBtn.setBackgroundResource(R.drawable.soundoff);
			}
			else
			{
				soundswitch=true;
				mSoundBtn.setBackgroundResource(R.drawable.soundon);
			}
			
			SharedPreferences mPerferences = PreferenceManager.getDefaultSharedPreferences(SettingActivity.this);
			
			SharedPreferences.Editor mEditor = mPerferences.edit();  
			
			mEditor.putBoolean("SOUNDSWITCH", soundswitch);  
			
			// commit writes the preference synchronously before the listener returns.
			mEditor.commit();
		}
		
	}
	
	class BackBtnOnClickListenerImpl implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			finish();
		}
	
	}
	
    /**
     * Returns true as soon as any reported network is CONNECTED, and false when there is no
     * ConnectivityManager, the network array is null, or none is connected.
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
