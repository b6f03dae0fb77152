/*
 * Runs one timed training session: a background thread loads the voice cues into a SoundPool while
 * an audio or video content fragment is set up, and the session is blocked until both report done
 * through checkBgWorkOver. After the first start press a Timer ticks once per second following a 6
 * s delay. Each tick is passed through the handler so doIncreaseElapseWork runs on the UI thread,
 * where it moves the progress display, switches demo GIFs at section start times and plays
 * remaining-time cues. When time runs out it advances the stored day or part progress in
 * SharedPreferences and plays the closing sounds. Pausing, by button or by leaving the activity,
 * stops tick counting without cancelling the timer.
 */
package com.quanelor.inchpowerpunchtrain;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class DetailTrainActivity extends FragmentActivity {
	private Button mCloseBtn;
	private Button StartTrainBtn;
	private SoundPool mSoundPool = null;
	private MediaPlayer mMediaPlayer;
	/**
	 * Ids returned by SoundPool.load, indexed 0 to 10 in the order LoadRsThread loads the raw
	 * clips; every play call picks its cue by one of these indices.
	 */
	private int[] mSoundIds;
	private Timer mTimer = null;
	/**
	 * Set by LoadRsThread once all load calls have returned; checkBgWorkOver needs it together
	 * with mIsFragmentOver.
	 */
	private boolean mIsLoadRsThreadOver = false;
	/**
	 * Set when the content fragment is ready: at once for the audio style, through setFragmentOver
	 * for the video style.
	 */
	private boolean mIsFragmentOver = false;
	/**
	 * While true the timer keeps firing but ticks are dropped, so mElapse freezes.
	 */
	private boolean mIsPause = false;
	private int mTrainStyle;
	private int mDuration;
	private int mDayNO;
	private int mPartNO;
	private int mElapse;
	/**
	 * Progress-wheel degrees per second, 360 / mDuration; for a 300 s session each second adds 1.2
	 * degrees, so 150 s puts the wheel at 180.
	 */
	private double mEachStep;
	private Fragment mContentFragment;

	private Dialog mPD;

	private String demoNames;
	private ArrayList<String> demoNameList;
	private ArrayList<Integer> starttimes;

	private Handler handler = new DetailTrainHandler(this);

	/**
	 * Holds the activity weakly so queued messages don't keep a finished activity alive; messages
	 * that arrive after it has been collected are dropped.
	 */
	private static class DetailTrainHandler extends Handler {
		private final WeakReference<DetailTrainActivity> mRefActivity;

		public DetailTrainHandler(DetailTrainActivity activity) {
			mRefActivity = new WeakReference<DetailTrainActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			DetailTrainActivity activity = mRefActivity.get();
			if (activity != null) {
				switch (msg.what) {
				case GIF_ONCOMPLETE_CODE:
					activity.checkBgWorkOver();
					break;
				case TIME_COUNTER_CODE:
					activity.doIncreaseElapseWork();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}

		}
	}

	private static final int GIF_ONCOMPLETE_CODE = 1;
	private static final int TIME_COUNTER_CODE = 2;

	/**
	 * Index into starttimes and demoNameList of the next section to switch to; starts at 1 because
	 * entry 0 is never a switch point.
	 */
	private int sectionIndex = 1;
	/**
	 * Set only when there is more than one section, and cleared once the last switch has happened.
	 */
	private boolean canChangeGif = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detailtrain_activity);

		// Sound loading starts first so it overlaps fragment setup; it reports completion through
		// the handler.
		LoadRsThread lrt = new LoadRsThread();
		lrt.start();

		if (savedInstanceState == null) {
			mTrainStyle = getIntent().getIntExtra("TRAINSTYLE", 0);
			mDuration = getIntent().getIntExtra("DURATION", 0);
			demoNames = getIntent().getStringExtra("DEMOURLS");
			starttimes = getIntent().getIntegerArrayListExtra("SECTIONTIMES");
		} else {
			mTrainStyle = savedInstanceState.getInt("save_trainstyle");
			mDuration = savedInstanceState.getInt("save_duration");
			demoNames = savedInstanceState.getString("save_demourls");
			starttimes = savedInstanceState
					.getIntegerArrayList("save_starttimes");
		}

		// Turn the section durations into cumulative start times
		if (starttimes.size() > 1) {
			canChangeGif = true;
			int temp_cur;
			int temp_pre = 0;
			// Entry j becomes the start second of section j. Durations [30,40,50] become
			// [30,30,70]: section 1 starts at 30 and section 2 at 70. Entry 0 keeps its value and
			// is never used as a switch point. Saved state already holds start times, so it is
			// not converted again.
			if (savedInstanceState == null) {
				for (int j = 1; j < starttimes.size(); j++) {
					temp_cur = starttimes.get(j);
					starttimes.set(j, starttimes.get(j - 1) + temp_pre);
					temp_pre = temp_cur;
				}
			}
		}

		demoNameList = new ArrayList<String>();

		if (demoNames != null) {
			// Demo names arrive as one '+'-joined string; entry i of the list is the GIF for
			// section i, matching starttimes.
			String[] strs = demoNames.split("\\+");
			for (String demoName : strs) {
				demoNameList.add(demoName);
			}
		}

		if (savedInstanceState == null) {
			mPartNO = getIntent().getIntExtra("PARTNO", 1);
			mDayNO = getIntent().getIntExtra("COURSEDAY", 1);
		} else {
			mPartNO = savedInstanceState.getInt("save_partno");
			mDayNO = savedInstanceState.getInt("save_dayno");
		}
		// Number of parts in this day, used at session end to choose between advancing the part
		// and advancing the day.
		mDayPartCount = GlobalParams.getAllCourses(this).getCourseItems()
				.get(mDayNO).getCourseParts().size();

		mEachStep = (double) 360 / mDuration;

		if (mTrainStyle == 1) {
			mContentFragment = new AudioTrainContentFragment();
		} else if (mTrainStyle == 2) {
			mContentFragment = new VideoTrainContentFragment();
			Bundle bundle = new Bundle();
			bundle.putString("DEMOURLS", demoNames);
			bundle.putInt("PROMAX", mDuration);
			bundle.putStringArrayList("DEMONAMELIST", demoNameList);
			mContentFragment.setArguments(bundle);
		}

		if (savedInstanceState == null) {
			// Adding only on a first start means a recreated activity never stacks a second
			// fragment in the frame.
			getSupportFragmentManager().beginTransaction()
					.add(R.id.detail_train_content_frame, mContentFragment)
					.commit();
		} else {
			// The fragment manager has already restored the content fragment.
			mContentFragment = getSupportFragmentManager().findFragmentById(
					R.id.detail_train_content_frame);
		}

		// The audio fragment needs no preparation, so its flag is set here and the modal dialog
		// stays up only until the sound thread reports. The message is queued, so checkBgWorkOver
		// runs after onCreate returns.
		if (mTrainStyle == 1) {
			showProgressDialog();
			mIsFragmentOver = true;
			handler.sendEmptyMessage(GIF_ONCOMPLETE_CODE);
		}

		mCloseBtn = (Button) findViewById(R.id.detail_train_close_btn);
		mCloseBtn.setOnClickListener(new CloseBtnOnClickListenerImpl());

		StartTrainBtn = (Button) findViewById(R.id.detail_train_start_btn);
		StartTrainBtn
				.setOnClickListener(new StartTrainBtnOnClickListenerImpl());
		// The video style keeps the button disabled until checkBgWorkOver enables it.
		if (mTrainStyle == 2) {
			StartTrainBtn.setText(R.string.loading_str);
			StartTrainBtn.setEnabled(false);
		}

		initUI();

	}

	private void initUI() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) StartTrainBtn
				.getLayoutParams();
		// Two thirds of the screen width at a 4:1 ratio; on a 1080-pixel-wide screen the button is
		// 720 by 180.
		params.width = dm.widthPixels / 3 * 2;
		params.height = params.width / 4;
		StartTrainBtn.setLayoutParams(params);
	}

	private void showProgressDialog() {
		mPD = new Dialog(this, R.style.CustomDialog);
		ProgressBar pb = new ProgressBar(this);
		pb.setIndeterminateDrawable(getResources().getDrawable(
				R.drawable.progressbar_bg));
		mPD.addContentView(pb, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		mPD.setCanceledOnTouchOutside(false);
		mPD.show();
	}

	/**
	 * Called after each of the two flags is set. Only the call that finds both true releases the
	 * UI, so it doesn't matter which finishes first.
	 */
	public void checkBgWorkOver() {
		if (mIsLoadRsThreadOver && mIsFragmentOver) {
			if (mTrainStyle == 1) {
				mPD.dismiss();
			} else if (mTrainStyle == 2) {
				StartTrainBtn.setText(R.string.start_train_str);
				StartTrainBtn.setEnabled(true);
			}
		}
	}

	public void doIncreaseElapseWork() {
		mElapse++;
		if (mTrainStyle == 1) {
			((AudioTrainContentFragment) mContentFragment)
					.setProgressWheel((int) (mEachStep * mElapse));
		} else if (mTrainStyle == 2) {
			((VideoTrainContentFragment) mContentFragment).setProgress(mElapse);
			// A switch happens when the elapsed second equals the next start time. With start
			// times [30,30,70] the GIF changes at 30 to entry 1, labelled "2", and at 70 to entry
			// 2, labelled "3". After that sectionIndex is 3 and switching stops.
			if (canChangeGif && mElapse == starttimes.get(sectionIndex)) {
				((VideoTrainContentFragment) mContentFragment)
						.changeGif(demoNameList.get(sectionIndex));
				((VideoTrainContentFragment) mContentFragment)
						.changeSectionTV(String.valueOf(sectionIndex + 1),
								false);
				sectionIndex++;
				if (sectionIndex >= starttimes.size()) {
					canChangeGif = false;
				}
			}
		}
		int secleft = mDuration - mElapse;
		// Voice cues at 4, 3, 2 and 1 minutes left; shorter sessions simply never reach the higher
		// cases.
		switch (secleft) {
		case 60:
			if (GlobalParams.getSoundSwitch(DetailTrainActivity.this))
				mSoundPool.play(mSoundIds[2], 1, 1, 0, 0, 1);
			break;
		case 120:
			if (GlobalParams.getSoundSwitch(DetailTrainActivity.this))
				mSoundPool.play(mSoundIds[9], 1, 1, 0, 0, 1);
			break;
		case 180:
			if (GlobalParams.getSoundSwitch(DetailTrainActivity.this))
				mSoundPool.play(mSoundIds[7], 1, 1, 0, 0, 1);
			break;
		case 240:
			if (GlobalParams.getSoundSwitch(DetailTrainActivity.this))
				mSoundPool.play(mSoundIds[1], 1, 1, 0, 0, 1);
			break;
		}
		// Cancelling the timer stops further ticks, and the disabled button ends the session for
		// the user.
		if (secleft <= 0) {
			mTimer.cancel();
			StartTrainBtn.setText(R.string.stop_train_str);
			StartTrainBtn.setEnabled(false);
			if (mTrainStyle == 2) {
				((VideoTrainContentFragment) mContentFragment).controlGif(false);
				((VideoTrainContentFragment) mContentFragment).changeSectionTV(
						null, true);
			}
			// Stored progress only advances when this session is the next one due, meaning the
			// stored day and part counts are one more than mDayNO and mPartNO. Repeating an
			// earlier session changes nothing. If the day still has parts left the part advances,
			// otherwise the day does.
			if (GlobalParams.getDayCount(this) == mDayNO + 1
					&& GlobalParams.getPartCount(this) == mPartNO + 1) {
				if (mDayPartCount > mPartNO + 1) {
					modifyPartCount();
				} else {
					modifyDayCount();
				}
			}
			if (GlobalParams.getSoundSwitch(DetailTrainActivity.this))
				mSoundPool.play(mSoundIds[8], 1, 1, 1, 0, 1);
			// The closing cue and the end of the music follow 3 s later, without holding the UI
			// thread.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Random random = new Random();
					// Picks one of three praise cues at random.
					int randomInt = Math.abs(random.nextInt()) % 3;

					switch (randomInt) {
					case 0:
						if (GlobalParams.getSoundSwitch(DetailTrainActivity.this))
							mSoundPool.play(mSoundIds[0], 1, 1, 0, 0, 1);
						break;
					case 1:
						if (GlobalParams.getSoundSwitch(DetailTrainActivity.this))
							mSoundPool.play(mSoundIds[6], 1, 1, 0, 0, 1);
						break;
					case 2:
						if (GlobalParams.getSoundSwitch(DetailTrainActivity.this))
							mSoundPool.play(mSoundIds[10], 1, 1, 0, 0, 1);
						break;
					}

					// The field is cleared so that onDestroy doesn't stop and release the player a
					// second time.
					if (mMediaPlayer != null) {
						mMediaPlayer.stop();
						mMediaPlayer.release();
						mMediaPlayer = null;
					}
				}
			}, 3000);
		}
	}

	/**
	 * Moves to the next day: part count back to 1, day count plus 1, and STR advanced by one
	 * through CounterGenerator, all written in a single commit.
	 */
	private void modifyDayCount() {
		SharedPreferences mPerferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor mEditor = mPerferences.edit();
		mEditor.putInt("PARTCOUNT", 1);
		mEditor.putInt("DAYCOUNT", GlobalParams.getDayCount(this) + 1);
		String counterStr = mPerferences.getString("STR", "EACBkM");
		CounterGenerator cg = new CounterGenerator(counterStr);
		cg.addCounter(1);
		mEditor.putString("STR", cg.getCounterStr());
		mEditor.commit();
	}

	private void modifyPartCount() {
		SharedPreferences mPerferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor mEditor = mPerferences.edit();
		mEditor.putInt("PARTCOUNT", GlobalParams.getPartCount(this) + 1);
		mEditor.commit();
	}

	private int mDayPartCount;
	/**
	 * SoundPool.load returns an id at once while decoding goes on inside the pool, so the flag
	 * marks the ids as assigned, not the clips as decoded.
	 */
	private class LoadRsThread extends Thread {
		@Override
		public void run() {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mSoundIds = new int[11];
			mSoundPool = new SoundPool(11, AudioManager.STREAM_MUSIC, 0);
			mSoundIds[0] = mSoundPool.load(DetailTrainActivity.this,
					R.raw.finishgood_en, 1);
			mSoundIds[1] = mSoundPool.load(DetailTrainActivity.this,
					R.raw.fourminleft_en, 1);
			mSoundIds[2] = mSoundPool.load(DetailTrainActivity.this,
					R.raw.oneminleft_en, 1);
			mSoundIds[3] = mSoundPool.load(DetailTrainActivity.this,
					R.raw.pausetrain_en, 1);
			mSoundIds[4] = mSoundPool.load(DetailTrainActivity.this,
					R.raw.readygo_en, 1);
			mSoundIds[5] = mSoundPool.load(DetailTrainActivity.this,
					R.raw.resumetrain_en, 1);
			mSoundIds[6] = mSoundPool.load(DetailTrainActivity.this,
					R.raw.sogood_en, 1);
			mSoundIds[7] = mSoundPool.load(DetailTrainActivity.this,
					R.raw.threeminleft_en, 1);
			mSoundIds[8] = mSoundPool.load(DetailTrainActivity.this,
					R.raw.timeover_en, 1);
			mSoundIds[9] = mSoundPool.load(DetailTrainActivity.this,
					R.raw.twominleft_en, 1);
			mSoundIds[10] = mSoundPool.load(DetailTrainActivity.this,
					R.raw.wonderful_en, 1);
			mIsLoadRsThreadOver = true;
			// Sent to the handler so that checkBgWorkOver runs on the UI thread and not on this
			// one.
			handler.sendEmptyMessage(GIF_ONCOMPLETE_CODE);
		}
	}

	private class CloseBtnOnClickListenerImpl implements
			android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (mTimer != null) {
				mTimer.cancel();
			}
			DetailTrainActivity.this.finish();
		}
	}

	private class StartTrainBtnOnClickListenerImpl implements
			android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The timer is created here and never reset to null, so only the first press starts
			// the session and every later press toggles pause.
			if (mTimer == null) {
				if (GlobalParams.getSoundSwitch(DetailTrainActivity.this))
					mSoundPool.play(mSoundIds[4], 1, 1, 0, 0, 1);
				// Music plays only for sessions under 15 minutes (900 s) with sound on, and it
				// loops. An unreadable asset only skips the music.
				if (mDuration < 15 * 60) {
					try {
						if (GlobalParams
								.getSoundSwitch(DetailTrainActivity.this)) {
							AssetFileDescriptor descriptor = getAssets()
									.openFd("backgroundmusic.mp3");
							mMediaPlayer = new MediaPlayer();
							mMediaPlayer.setDataSource(
									descriptor.getFileDescriptor(),
									descriptor.getStartOffset(),
									descriptor.getLength());
							descriptor.close();
							mMediaPlayer.prepare();
							mMediaPlayer.setLooping(true);
							mMediaPlayer.start();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Daemon timer with the first tick 6 s after the press, then one per second. A
				// session of mDuration seconds therefore ends about mDuration + 6 s after the
				// press, plus any paused time.
				mTimer = new Timer(true);
				mTimer.schedule(mTimerTask, 6000, 1000);
				StartTrainBtn.setText(getResources().getString(
						R.string.pause_train_str));

				if (mTrainStyle == 2) {
					((VideoTrainContentFragment) mContentFragment)
							.controlGif(true);
				}

				return;
			}
			if (!mIsPause) {
				if (GlobalParams.getSoundSwitch(DetailTrainActivity.this))
					mSoundPool.play(mSoundIds[3], 1, 1, 0, 0, 1);
				if (mMediaPlayer != null) {
					mMediaPlayer.pause();
				}
				mIsPause = true;
				StartTrainBtn.setText(getResources().getString(
						R.string.resume_train_str));
				if (mTrainStyle == 2) {
					((VideoTrainContentFragment) mContentFragment)
							.controlGif(false);
				}
			} else {
				if (GlobalParams.getSoundSwitch(DetailTrainActivity.this))
					mSoundPool.play(mSoundIds[5], 1, 1, 0, 0, 1);
				if (mMediaPlayer != null) {
					mMediaPlayer.start();
				}
				mIsPause = false;
				StartTrainBtn.setText(getResources().getString(
						R.string.pause_train_str));
				if (mTrainStyle == 2) {
					((VideoTrainContentFragment) mContentFragment)
							.controlGif(true);
				}
			}
		}
	}

	/**
	 * Runs on the timer thread and only posts a message, so all UI and state changes happen on the
	 * UI thread.
	 */
	private TimerTask mTimerTask = new TimerTask() {
		@Override
		public void run() {
			if (!mIsPause) {
				handler.sendEmptyMessage(TIME_COUNTER_CODE);
			}
		}
	};

	@Override
	protected void onDestroy() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		// Drops queued ticks and the delayed closing runnable so neither runs against released
		// players.
		handler.removeCallbacksAndMessages(null);
		mSoundPool.release();
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
		}
		super.onDestroy();
	}

	private PowerManager.WakeLock mWakeLock;

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the activity pauses the music and, once training has started, forces the paused
		// state, so ticks stop until the user presses resume.
		if (mMediaPlayer != null && !mIsPause) {
			mMediaPlayer.pause();
		}
		if (mWakeLock != null) {
			mWakeLock.release();
			mWakeLock = null;
		}
		if (mTimer != null && !mIsPause) {
			mIsPause = true;
			if (mTrainStyle == 2) {
				((VideoTrainContentFragment) mContentFragment).controlGif(false);
			}
			StartTrainBtn.setText(getResources().getString(
					R.string.resume_train_str));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Music restarts only when not paused, so after onPause has forced a pause it stays silent
		// until resume is pressed.
		if (mMediaPlayer != null && !mIsPause) {
			mMediaPlayer.start();
			if (mTrainStyle == 2) {
				((VideoTrainContentFragment) mContentFragment).controlGif(true);
			}
		}
		if (mWakeLock == null) {
			PowerManager pm = (PowerManager) this
					.getSystemService(Context.POWER_SERVICE);
			// Keeps the screen on and bright while the activity is in the foreground; onPause
			// releases it.
			mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
					"XYTEST");
			mWakeLock.acquire();
		}
	}

	/**
	 * Marks the content fragment ready and lets checkBgWorkOver decide whether to unblock the
	 * start button.
	 */
	public void setFragmentOver() {
		mIsFragmentOver = true;
		handler.sendEmptyMessage(GIF_ONCOMPLETE_CODE);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("save_trainstyle", mTrainStyle);
		outState.putInt("save_duration", mDuration);
		outState.putString("save_demourls", demoNames);
		outState.putIntegerArrayList("save_starttimes", starttimes);
		outState.putInt("save_partno", mPartNO);
		outState.putInt("save_dayno", mDayNO);
	}
}
