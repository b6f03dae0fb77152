/*
 * Inflates the audio training screen, sizes its progress wheel to a square two thirds of the
 * display width, and later forwards progress values to that wheel.
 */
package com.quanelor.inchpowerpunchtrain;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Audio Train Fragment
 */
public class AudioTrainContentFragment extends Fragment{

    private ProgressWheel pw;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.audio_train_fragment, null);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        pw = (ProgressWheel) view.findViewById(R.id.audio_fragment_pw);
        // The cast holds only while pw's parent in the layout is a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pw.getLayoutParams();
        // Division runs first: a 1080-pixel-wide screen gives 1080 / 3 = 360, times 2 = 720, and
        // the height then copies that width.
        params.width = dm.widthPixels / 3 * 2;
        params.height = params.width;
        pw.setLayoutParams(params);
        return view;
    }

    /**
     * Needs onCreateView to have run first, since pw is null until then.
     */
    public void setProgressWheel(int i) {
        pw.setProgress(i);
    }
}
