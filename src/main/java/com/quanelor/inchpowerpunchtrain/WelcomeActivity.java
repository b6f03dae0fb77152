/*
 * Shows the logo fading in over two seconds, then opens FullScreenAdActivity and closes itself.
 * Before that it keeps run counters in the default shared preferences. The first run writes
 * starting values and switches. Later runs compare a value computed by CounterGenerator from STR
 * with DAYCOUNT; on a new calendar day they copy DAYCOUNT into CHECKDAYCOUNT and store the date.
 */
package com.quanelor.inchpowerpunchtrain;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Date;

/**
 * 过渡页面
 */
public class WelcomeActivity extends Activity {
    private ImageView mLogoIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_activity);
        Date nowDate = new Date();
        // The date as yyyyMMdd text, compared as a string with RUNDATE to detect a new day.
        String date = DateFormat.format("yyyyMMdd", nowDate).toString();
        SharedPreferences mPerferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A DAYCOUNT that is 0 or absent counts as the first run, and every key read later gets
        // its starting value here.
        if (mPerferences.getInt("DAYCOUNT", 0) == 0) { //第一次运行
            SharedPreferences.Editor mEditor = mPerferences.edit();
            mEditor.putInt("DAYCOUNT", 1);
            mEditor.putInt("PARTCOUNT", 1);
            mEditor.putString("STR", "EACBkM");
            mEditor.putInt("CHECKDAYCOUNT", 1);
            mEditor.putString("RUNDATE", date);
            mEditor.putBoolean("SOUNDSWITCH", true); ///默认打开动作正确音效
            mEditor.putBoolean("SHOWTIPDLGSWITCH", true); //默认打开提示窗
            mEditor.commit();
        } else {
            String counterStr = mPerferences.getString("STR", "EACBkM");
            CounterGenerator cg = new CounterGenerator(counterStr);
            int counter = cg.getCounter();
            // On a mismatch, onCreate returns before the logo animation is built, so no move to
            // FullScreenAdActivity is started.
            if (counter != mPerferences.getInt("DAYCOUNT", 1)) {
                return;
            }
            String tempdate = mPerferences.getString("RUNDATE", "");
            if (!tempdate.equals(date)) { //不是同一天运行，则 checkdaycount 更新为 daycount，并更新 rundate
                SharedPreferences.Editor mEditor = mPerferences.edit();
                mEditor.putInt("CHECKDAYCOUNT", mPerferences.getInt("DAYCOUNT", 1));
                mEditor.putString("RUNDATE", date);
                mEditor.commit();
            }
        }

        mLogoIv = (ImageView) findViewById(R.id.logo);
        initUI();
        Animation animation = new AlphaAnimation(0, 1);
        // The move to the next screen happens only in onAnimationEnd, so this two-second duration
        // is how long the welcome screen stays.
        animation.setDuration(2000);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Intent intent = new Intent();
                intent.setClass(WelcomeActivity.this, FullScreenAdActivity.class);
                startActivity(intent);
                finish();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mLogoIv.startAnimation(animation);
    }

    private void initUI() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLogoIv.getLayoutParams();
        // The logo size scales a 280x86 box from a 320x480 base. A 720x1280 screen gives 630 by
        // 229.
        params.width = (int)(dm.widthPixels / 320.0 * 280);
        params.height = (int)(dm.heightPixels / 480.0 * 86);
        mLogoIv.setLayoutParams(params);
    }
}
