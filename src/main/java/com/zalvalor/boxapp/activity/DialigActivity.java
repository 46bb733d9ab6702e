/*
 * Reads the "msg_" and "opttitle" extras and shows them through DialogUtils.dialogServier, with
 * the gotit string as the button text.
 */
package com.zalvalor.boxapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.zalvalor.boxapp.R;
import com.zalvalor.common.utils.DialogUtils;

public class DialigActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dialog);
		// Without extras both strings stay empty; a key missing from an existing bundle gives
		// null.
		Bundle bundle = getIntent().getExtras();
		String msg_ = "";
		String opttitle = "";
		if (bundle != null) {
		msg_ = bundle.getString("msg_");
		opttitle = bundle.getString("opttitle");
		Log.d("opttitle", opttitle + ">>");
		}
		DialogUtils.dialogServier(DialigActivity.this, msg_, opttitle,
				getResources().getString(R.string.gotit));
	}
}
