/*
 * Shows the about_dialog layout in a dialog with no title, whose OK button dismisses it. The
 * button is looked up and wired in onCreate, so it exists only once the dialog is first shown.
 */
package com.quanelor.inchpowerpunchtrain;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

/**
 * @Description 关于对话框
 */
public class AboutDialog extends Dialog {

	private Button mOkBtn;

	public AboutDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android requires window features to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_dialog);

		mOkBtn = (Button) findViewById(R.id.about_dlg_ok_btn);
		mOkBtn.setOnClickListener(new OkBtnOnClickListenerImpl());
	}

	private class OkBtnOnClickListenerImpl implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			dismiss();
		}
	}
}
