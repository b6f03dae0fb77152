/*
 * Gets the demonstration GIFs named in the arguments into the app's demodir folder. It downloads,
 * one at a time, only those that are missing or have the wrong length, and shows the download
 * percent while it does. When none remain, setReady loads the first GIF paused, sizes the view to
 * screen width and calls setFragmentOver on the hosting DetailTrainActivity, which then drives the
 * fragment through changeGif, controlGif, changeSectionTV and setProgress. demoNO, currentsize and
 * mTotalSize carry the download position across chained handler instances, and canCancel decides
 * whether onDestroy cancels the request in flight. Any failure shows a toast and finishes the
 * activity.
 */
package com.quanelor.inchpowerpunchtrain;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestHandle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.Header;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 视频训练内容Fragment
 * 使用Gif动画代替视频
 */
public class VideoTrainContentFragment extends Fragment {
    private GifImageView mGifIV;
    private TextView mSectionNumTV; //训练小节号
    private TextView mSectionSumTV; //训练小节总数
    private ProgressBar mProBar;
    private TextView mPercentTV;
    private ProgressBar mProgress;  //进度条
    private GifDrawable mGifDrawable;

    /**
     * Names in playback order. Entry 0 is the GIF that setReady shows, and the list size is the
     * section total.
     */
    private ArrayList<String> demoNameList;
    /**
     * Holds only the entries that still need downloading, in demoNameList order. demoNO indexes
     * this list, not demoNameList.
     */
    private ArrayList<DemoInfo> demoInfos;
    private RequestHandle mRequestHandle;
    /**
     * True only while a request may be cancelled from onDestroy. Each handler callback clears it,
     * and it is set again just before the next chained request starts.
     */
    private boolean canCancel = true;
    private int demoNO = 0;

    /**
     * Sum of the recorded sizes of the queued downloads. currentsize adds each finished file's
     * total, so the percent runs across all files rather than per file.
     */
    private int mTotalSize = 0;
    private int currentsize = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_train_fragment, null);
        mSectionNumTV = (TextView) view.findViewById(R.id.video_train_fragment_sectionnum_tv);
        mSectionSumTV = (TextView) view.findViewById(R.id.video_train_fragment_sectionsum_tv);
        mProBar = (ProgressBar) view.findViewById(R.id.video_train_fragment_probar);
        mPercentTV = (TextView) view.findViewById(R.id.video_train_fragment_percent_tv);
        mGifIV = (GifImageView) view.findViewById(R.id.video_train_fragment_gif_iv);
        mProgress = (ProgressBar) view.findViewById(R.id.video_train_fragment_progress);
        // The fragment needs arguments with the keys DEMONAMELIST, PROMAX and DEMOURLS. The
        // download starts straight from onCreateView, so every view above must be found first.
        demoNameList = getArguments().getStringArrayList("DEMONAMELIST");
        mProgress.setMax(getArguments().getInt("PROMAX"));
        getNetWorkGif(getArguments().getString("DEMOURLS"));
        return view;
    }

    /**
     * With no connected network, the activity closes before any download starts. demoNames is not
     * read.
     */
    public void getNetWorkGif(String demoNames) {
        if (!isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getResources().getString(R.string.network_cant_use_str), Toast.LENGTH_SHORT).show();
            mProBar.setVisibility(View.INVISIBLE);
            getActivity().finish();
            return;
        }
        operDemosAndFile();
    }

    /**
     * Returns true as soon as any reported network is in the CONNECTED state. No manager, no list,
     * or no connected entry gives false.
     */
    private boolean isNetworkAvailable(Context context) {//先判断网络是否可用
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    private void operDemosAndFile() {
        try {
            int len = demoNameList.size();
            demoInfos = new ArrayList<>();
            for (int i = 0; i < len; i++) {
                // A name absent from ConstDemoInfoContent.demoInfoMap makes get return null. The
                // resulting exception is caught below as a network error that closes the activity.
                String demoUrl = ConstDemoInfoContent.demoInfoMap.get(demoNameList.get(i)).getmGifUrl();
                int demoSize = ConstDemoInfoContent.demoInfoMap.get(demoNameList.get(i)).getmGifSize();
                File file = new File(getActivity().getFilesDir().getAbsolutePath() + "/demodir/" + demoNameList.get(i));
                // A file is queued for download when it is missing or its length differs from the
                // recorded size. A file of the right length is reused, and its size is left out of
                // mTotalSize so the percent counts only pending bytes.
                if (file.exists() && file.length() != demoSize) {
                    demoInfos.add(new DemoInfo(demoNameList.get(i), demoUrl, demoSize));
                    mTotalSize += demoSize;
                } else if (!file.exists()) {
                    demoInfos.add(new DemoInfo(demoNameList.get(i), demoUrl, demoSize));
                    mTotalSize += demoSize;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mProBar.setVisibility(View.INVISIBLE);
            Toast.makeText(getActivity(), getResources().getString(R.string.network_error_str), Toast.LENGTH_SHORT).show();
            getActivity().finish();
            return;
        }

        // Only the first queued file is requested here. Each successful onSuccess starts the next
        // one, so downloads run strictly in sequence.
        if (demoInfos.size() > 0) {
            mRequestHandle = GetGifsRestClient.get(demoInfos.get(demoNO).getmGifUrl(), new BHRHandlerImpl());
        } else {  //如果都已下载完成
            setReady();
        }
    }

    private class BHRHandlerImpl extends BinaryHttpResponseHandler {
        @Override
        public void onProgress(int bytesWritten, int totalSize) {
            super.onProgress(bytesWritten, totalSize);
            // The percent spans all queued files. With 300 and 200 bytes queued (mTotalSize 500),
            // being 100 bytes into the second file shows (300+100)/500*100 = 80%.
            mPercentTV.setText(Math.round((float) (currentsize + bytesWritten) / mTotalSize * 100) + "%");
            // Once all of a file's bytes are written, its full size is folded into currentsize, so
            // the next file's progress starts from there.
            if (bytesWritten == totalSize) {
                currentsize = currentsize + totalSize;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Clearing canCancel keeps onDestroy from cancelling a request that has already ended.
            canCancel = false;
            mPercentTV.setVisibility(View.INVISIBLE);
            mProBar.setVisibility(View.INVISIBLE);
            Toast.makeText(getActivity(), getResources().getString(R.string.network_error_str), Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
            canCancel = false;
            // A body whose length differs from the recorded size is rejected before writing. A
            // file is therefore only saved at the length that operDemosAndFile later accepts as
            // complete.
            if (binaryData.length != demoInfos.get(demoNO).getmGifSize()) {
                mPercentTV.setVisibility(View.INVISIBLE);
                mProBar.setVisibility(View.INVISIBLE);
                Toast.makeText(getActivity(), getResources().getString(R.string.network_error_str), Toast.LENGTH_SHORT).show();
                getActivity().finish();
                return;
            }

            // The directory is created before the first write. The check in operDemosAndFile only
            // reads files and never creates it.
            File file = new File(getActivity().getFilesDir().getAbsolutePath() + "/demodir");
            if (!file.exists()) {
                file.mkdir();
            }
            FileOutputStream fos = null;
            try {
                // Named by the demo name, matching the path that operDemosAndFile checks and that
                // changeGif and setReady read.
                fos = new FileOutputStream(getActivity().getFilesDir().getAbsolutePath() + "/demodir/" + demoInfos.get(demoNO).getmGifName());
                fos.write(binaryData);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Covers a failure in write or close after the stream has opened.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                mPercentTV.setVisibility(View.INVISIBLE);
                mProBar.setVisibility(View.INVISIBLE);
                Toast.makeText(getActivity(), getResources().getString(R.string.network_error_str), Toast.LENGTH_SHORT).show();
                getActivity().finish();
                return;
            }

            // Advances only after a successful write, so demoNO keeps pointing at the file being
            // fetched.
            demoNO++;
            if (demoNO >= demoInfos.size()) {  //如果都已下载完成
                setReady();
            } else {   //否则继续下载
                canCancel = true;
                mRequestHandle = GetGifsRestClient.get(demoInfos.get(demoNO).getmGifUrl(), new BHRHandlerImpl());
            }
        }
    }

    /*
    * gifname是要播放的演示的完整名,不带路径
    */
    public void changeGif(String gifname) {
        // Any previous drawable is recycled before the new one is decoded, and a load failure
        // finishes the activity.
        try {
            if (mGifDrawable != null) {
                mGifDrawable.recycle();
                mGifDrawable = null;
            }
            mGifDrawable = new GifDrawable(getActivity().getFilesDir().getAbsolutePath() + "/demodir/" + gifname);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), getResources().getString(R.string.get_resource_error_str), Toast.LENGTH_SHORT).show();
            getActivity().finish();
            return;
        }
        mGifDrawable.start();
        int gifwidth = mGifDrawable.getIntrinsicWidth();
        int gifheight = mGifDrawable.getIntrinsicHeight();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mGifIV.getLayoutParams();
        params.width = dm.widthPixels;
        // Height keeps the GIF's aspect ratio at full screen width. For example, a 400x300 GIF on
        // a 1080-pixel-wide screen gets 1080 by 810.
        params.height = (int) ((double)gifheight / gifwidth * params.width);
        mGifIV.setLayoutParams(params);
        mGifIV.setBackgroundDrawable(mGifDrawable);
    }

    /*
    * start取值true或false,true代表开始播放，false代表停止播放
    */
    public void controlGif(boolean start) {
        // Does nothing until setReady or changeGif has loaded a drawable.
        if (mGifDrawable != null) {
            if (start) {
                mGifDrawable.start();
            } else {
                mGifDrawable.stop();
            }
        }
    }

    /*
    * represent为true时将小节号颜色改为绿色,否则将小节号更新为sectionNum
    */
    public void changeSectionTV(String sectionNum, boolean represent) {
        if (represent) {
            mSectionNumTV.setTextColor(0xFF006C00);
        } else if (sectionNum != null) {
            // Each % in the section_str template is replaced with sectionNum. replaceAll treats $
            // and backslash in the replacement text specially.
            mSectionNumTV.setText(getResources().getString(R.string.section_str).replaceAll("%", sectionNum));
        }
    }

    //全部准备就绪后设置相关控件
    private void setReady() {
        mPercentTV.setVisibility(View.INVISIBLE);
        mProBar.setVisibility(View.INVISIBLE);
        try {
            if (mGifDrawable != null) {
                mGifDrawable.recycle();
                mGifDrawable = null;
            }
            // Only demoNameList entry 0 is loaded, and it is paused by the stop below, so playback
            // waits for the host to call controlGif or changeGif.
            mGifDrawable = new GifDrawable(getActivity().getFilesDir().getAbsolutePath() + "/demodir/" + demoNameList.get(0));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), getResources().getString(R.string.get_resource_error_str), Toast.LENGTH_SHORT).show();
            getActivity().finish();
            return;
        }
        mGifDrawable.stop();
        int gifwidth = mGifDrawable.getIntrinsicWidth();
        int gifheight = mGifDrawable.getIntrinsicHeight();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mGifIV.getLayoutParams();
        params.width = dm.widthPixels;
        params.height = (int) ((double)gifheight / gifwidth * params.width);
        mGifIV.setLayoutParams(params);
        mGifIV.setBackgroundDrawable(mGifDrawable);

        // The section counter starts at 1, and the total comes from the full name list, not only
        // the downloaded files.
        mSectionNumTV.setText(getResources().getString(R.string.section_str).replaceAll("%", "1"));
        mSectionSumTV.setText(getResources().getString(R.string.gong_str).replaceAll("%", String.valueOf(demoNameList.size())));
        ((DetailTrainActivity) getActivity()).setFragmentOver();
    }

    /**
     * The bar's maximum was set from PROMAX in onCreateView.
     */
    public void setProgress(int num) {
        mProgress.setProgress(num);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mGifDrawable != null) {
            mGifDrawable.recycle();
            mGifDrawable = null;
        }
        // The request is cancelled only while canCancel is true, that is, between starting a
        // request and its callback.
        if (mRequestHandle != null && canCancel) {
            mRequestHandle.cancel(true);
            mRequestHandle = null;
        }
    }
}
