/*
 * Shows an interstitial ad and then opens MainActivity by whichever comes first: the ad failing to
 * load, the ad being closed, the back key, or a 3 s timeout that finds no ad loaded. The timeout
 * fires on a timer thread and reaches handleTimerEvent through the handler. After a back press or
 * timeout, the mIsFinished flag makes the ad callbacks do nothing. Because that flag is static,
 * once set it stays set for later instances in the same process.
 */
package com.quanelor.inchpowerpunchtrain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class FullScreenAdActivity extends Activity {
	
	private static boolean mIsFinished = false;
	
	private InterstitialAd interstitialAd;
	private Handler mHandler = new SecurityHandler(this);
	/**
	 * Set once an ad has loaded, which stops the timeout from leaving while the ad is shown.
	 */
	private boolean mIsLoadAd = false;
	private Timer timer = new Timer();
	private TimerTask timerTask = new TimerTask() {
		@Override
		public void run() {
			mHandler.sendEmptyMessage(0);
		}

	};
	
	/**
	 * Holds the activity weakly and drops timer messages that arrive after it is gone.
	 */
	private class SecurityHandler extends Handler {
		private final WeakReference<FullScreenAdActivity> mActivity;
		
		public SecurityHandler(FullScreenAdActivity activity) {
			mActivity = new WeakReference<FullScreenAdActivity>(activity);
		}
		
		
		@Override
		public void handleMessage(Message msg) {
			if (mActivity.get() != null) {
				switch (msg.what) {
				case 0:
					mActivity.get().handleTimerEvent();
					break;
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fullscreenad);

		// Create the interstitial.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// Ignored after a timeout or back press, so a late ad never appears over
				// MainActivity.
				if (!mIsFinished) {
					mIsLoadAd = true;
					showInterstitial();
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				if (!mIsFinished) {
					Intent intent = new Intent();
					intent.setClass(FullScreenAdActivity.this,
							MainActivity.class);
					startActivity(intent);
					FullScreenAdActivity.this.finish();
				}
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				if (!mIsFinished) {
					Intent intent = new Intent();
					intent.setClass(FullScreenAdActivity.this,
							MainActivity.class);
					startActivity(intent);
					FullScreenAdActivity.this.finish();
				}
			}
		});

		// The ad has 3 s to load before handleTimerEvent gives up on it.
		timer.schedule(timerTask, 3000);
		loadInterstitial();

	}
	
	@Override
	protected void onDestroy() {
		timer.cancel();
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	// Invoke loadAd() method.
	public void loadInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
                .build();
		interstitialAd.loadAd(adRequest);
	}

	// Show the ad if it's ready.
	public void showInterstitial() {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mIsFinished = true;
			// Cancelling the timer keeps the timeout from starting MainActivity a second time.
			timer.cancel();
			Intent intent = new Intent();
			intent.setClass(FullScreenAdActivity.this, MainActivity.class);
			startActivity(intent);
			FullScreenAdActivity.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void handleTimerEvent() {
		// Once an ad has loaded, leaving is left to the ad callbacks.
		if (!mIsLoadAd) {
			mIsFinished = true;
			Intent intent = new Intent();
			intent.setClass(FullScreenAdActivity.this, MainActivity.class);
			startActivity(intent);
			FullScreenAdActivity.this.finish();
		}

	}
}
