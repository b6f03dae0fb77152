/*
 * Shows a demonstration GIF, named at construction, in a dialog nearly as wide as the screen. On
 * creation it first checks for a connected network. It then looks up the GIF's URL and expected
 * byte size in ConstDemoInfoContent.demoInfoMap. If a file of exactly that size is already in the
 * app's demodir, it is shown directly; otherwise it is downloaded through GetGifsRestClient,
 * written to demodir and shown. Both paths go through setGifIV, which replaces mGifDrawable and
 * sizes the image view to the GIF's aspect ratio. onStop releases the drawable and cancels any
 * unfinished download.
 */
package com.quanelor.inchpowerpunchtrain;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestHandle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.Header;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * @Description 播放示范gif小动画dlg
 */
public class PlayDemoDlg extends Dialog {

	private String mGifName;

	private Button mCloseBtn;
	private ProgressBar mProBar;
	private GifImageView mGifIV;
	private TextView mPercentTV;

	private String mGifUrl;
	/**
	 * Expected byte count from the info map; a stored file or a download is shown only when its
	 * length equals this exactly.
	 */
	private int mGifSize;//gif文件大小

	/**
	 * Screen width minus 10dp, shared by the window width and the image width.
	 */
	private int mWidth;

	private RequestHandle mRequestHandle;

	/**
	 * Only a failure or a correctly sized success clear this; a success with the wrong size leaves
	 * it true.
	 */
	private boolean canCancel = true;//下载完成或失败后onstop不再取消下载请求

	private GifDrawable mGifDrawable;

	public PlayDemoDlg(Context context,String gifName) {
		super(context);
		mGifName = gifName;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.playdemo_dialog);
		
		setCanceledOnTouchOutside(false);
		
		mCloseBtn = (Button) findViewById(R.id.playdemo_dlg_close_btn);
		mCloseBtn.setOnClickListener(new CloseBtnOnClickListenerImpl());
		
		mProBar = (ProgressBar) findViewById(R.id.playdemo_dlg_probar);
		mGifIV = (GifImageView) findViewById(R.id.playdemo_dlg_gif_iv);
		mPercentTV = (TextView) findViewById(R.id.playdemo_dlg_tv);
		
		DisplayMetrics mDisplayMetrics = getContext().getResources().getDisplayMetrics();
		// Example: 1080px wide at density 3.0 gives 3.0*10+0.5 = 30.5, truncated to 30, so mWidth
		// = 1050.
		mWidth = mDisplayMetrics.widthPixels-(int)(mDisplayMetrics.density*10.0+0.5);
		
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();  
		lp.width = mWidth;   
		// Window height is three quarters of its width, so 1050 gives 787.
		lp.height = (int)(mWidth*0.75);
		this.getWindow().setAttributes(lp); 
		
		// Runs last because it reads mProBar, mGifIV and mWidth, which are set above.
		getNetWorkGif();
		
	}
	
	private void getNetWorkGif(){
		// The network check comes first, so with no connection even a stored file is not shown.
		if(!isNetworkAvailable(getContext())){
			Toast.makeText(getContext(), getContext().getResources().getString(R.string.network_cant_use_str), Toast.LENGTH_SHORT).show();
			mProBar.setVisibility(View.INVISIBLE);
			return;
		}
		// 0 means shown from the local file, 2 means download needed, -1 means the lookup threw.
		int ret = checkGifInfo();
		if(ret == 2){
			mRequestHandle = GetGifsRestClient.get(mGifUrl, new BHRHandlerImpl());
		}else if(ret == -1){
			mProBar.setVisibility(View.INVISIBLE);
			Toast.makeText(getContext(), getContext().getResources().getString(R.string.get_resource_error_str), Toast.LENGTH_SHORT).show();
		}else{
			mProBar.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Returns true as soon as any network from getAllNetworkInfo is CONNECTED; returns false when
	 * the service or the array is null.
	 */
	private boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
		} else {
			// 获取NetworkInfo对象
			NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
			if (networkInfo != null) {
				// 判断当前网络状态是否为连接状态
				for (int i = 0; i < networkInfo.length; i++) {
					if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if(mGifDrawable!=null){
			mGifDrawable.recycle();
			mGifDrawable = null;
		}
		// A handle whose request already finished is left alone; it is only cancelled while the
		// download may still be running.
		if(mRequestHandle!=null&&canCancel){
			mRequestHandle.cancel(true);
			mRequestHandle = null;
		}
	}
	
	private class CloseBtnOnClickListenerImpl implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			dismiss();
		}
	}
	
	private class BHRHandlerImpl extends BinaryHttpResponseHandler{
		@Override
		public void onProgress(int bytesWritten, int totalSize) {
			super.onProgress(bytesWritten, totalSize);
			// Example: 512 of 2048 bytes shows "25%".
			mPercentTV.setText(Math.round((float)bytesWritten/totalSize*100)+"%");
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			canCancel = false;
			mPercentTV.setVisibility(View.INVISIBLE);
			mProBar.setVisibility(View.INVISIBLE);
			Toast.makeText(getContext(), getContext().getResources().getString(R.string.network_error_str), Toast.LENGTH_SHORT).show();
		}
		
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			if(responseBody!=null&&responseBody.length==mGifSize){
				canCancel = false;
				mPercentTV.setVisibility(View.INVISIBLE);
				// Stores downloads under the app's internal files directory, creating demodir on
				// first use.
				File file = new File(getContext().getFilesDir().getAbsolutePath()+"/demodir");
				if(!file.exists()){
					file.mkdir();
				}
				FileOutputStream fos = null;
				try{
					// If the write fails, the error is logged and the stream closed, but the bytes
					// are still shown from memory below.
					fos = new FileOutputStream(getContext().getFilesDir().getAbsolutePath()+"/demodir/"+mGifName);
					fos.write(responseBody);
					fos.close();
				}catch(Exception e){
					e.printStackTrace();
					if(fos!=null){
						try {
							fos.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
				}
				setGifIV(responseBody);
				mProBar.setVisibility(View.INVISIBLE);
			}else{
				mPercentTV.setVisibility(View.INVISIBLE);
				mProBar.setVisibility(View.INVISIBLE);
				Toast.makeText(getContext(), getContext().getResources().getString(R.string.get_resource_error_str), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * @Description 获取小动画信息
	 * @return 0表示本地demodir中有动画可用，2表示需要从网络获取，-1表示获取信息失败
	 */
	private int checkGifInfo() {
		int ret = 0;
		try{
			
			// A name missing from demoInfoMap makes get return null, and the NullPointerException
			// is caught below, giving -1.
			mGifUrl = ConstDemoInfoContent.demoInfoMap.get(mGifName).getmGifUrl();
			mGifSize = ConstDemoInfoContent.demoInfoMap.get(mGifName).getmGifSize();
			File file = new File(getContext().getFilesDir().getAbsolutePath()+"/demodir/"+mGifName);
			if(file.exists()){
				long length = file.length();
				// Example: a stored file of 20000 bytes against an mGifSize of 20480 gives 2, so
				// the file is downloaded again and overwritten.
				if(length==mGifSize){
					setGifIV(file);
					ret = 0;
				}else{
					ret = 2;
				}
			}else{
				ret = 2;
			}
		}catch(Exception e){
			e.printStackTrace();
			ret = -1;
		}
		return ret;
	}

	/**
	 * Recycles the previous drawable before decoding. If decoding throws, mGifDrawable stays null
	 * and the view is not resized.
	 */
	private void setGifIV(byte[] responseBody){
		try {
			if(mGifDrawable!=null){
				mGifDrawable.recycle();
				mGifDrawable = null;
			}
			mGifDrawable = new GifDrawable(responseBody);
		}catch(Exception e) {
			e.printStackTrace();
			Toast.makeText(getContext(), getContext().getResources().getString(R.string.get_resource_error_str), Toast.LENGTH_SHORT).show();
			return;
		}
		setGifIVImpl();
	}

	private void setGifIV(File file){
		try {
			if(mGifDrawable!=null){
				mGifDrawable.recycle();
				mGifDrawable = null;
			}
			mGifDrawable = new GifDrawable(file);
		}catch(IOException e) {
			e.printStackTrace();
			Toast.makeText(getContext(), getContext().getResources().getString(R.string.get_resource_error_str), Toast.LENGTH_SHORT).show();
			return;
		}
		setGifIVImpl();
	}

	private void setGifIVImpl(){
		int gifwidth = mGifDrawable.getIntrinsicWidth();
		int gifheight = mGifDrawable.getIntrinsicHeight();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mGifIV.getLayoutParams();
		layoutParams.width=mWidth;
		// Keeps the GIF's aspect ratio at width mWidth; a 400x300 GIF at width 1050 gets height
		// 787.
		layoutParams.height=(int)((double)gifheight/gifwidth*layoutParams.width);
		mGifIV.setLayoutParams(layoutParams);
		mGifIV.setBackgroundDrawable(mGifDrawable);
	}
	
}
