/*
 * Collects text feedback from the user and submits it. onCreate sets up a custom action bar with a
 * back area and a photo area that opens PhotoManageDialog, hides the soft keyboard and reports the
 * visit to analytics and push services. The feedback button rejects empty text, otherwise runs
 * JBossInterface.FeedBackTask with the text and logs an analytics event. onResume and onPause
 * report the start and end of the page to MobclickAgent.
 */
package com.zalvalor.boxapp.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvalor.boxapp.Dialog.PhotoManageDialog;
import com.zalvalor.boxapp.R;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.global.UserTrackAnalysis;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class FeedBackActivity extends FragmentActivity implements View.OnClickListener {

	private final static String TAG = "FeedBackActivity" ;
	private EditText m_content_text;
	private ImageButton m_send_button ;
	private Button feekButton;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);

		m_content_text = (EditText)findViewById(R.id.feedback_content);
		feekButton= (Button) findViewById(R.id.feekButton);
		// Only the feedback button is registered with this activity as its click listener.
		feekButton.setOnClickListener(this);
		UserTrackAnalysis.click(this, "FeedBack");
		ActionBar action_bar = getActionBar();
		if (action_bar != null) {
			// Only the custom bar layout is shown.
			action_bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			action_bar.setCustomView(R.layout.action_bar1);
			LinearLayout backmesage = (LinearLayout) action_bar.getCustomView().findViewById(R.id.backmesage);
			TextView title_text23 = (TextView) action_bar.getCustomView().findViewById(R.id.title_text23);
			LinearLayout linear_phtot = (LinearLayout) action_bar.getCustomView().findViewById(R.id.linear_phtot);
			ImageView imagevew_s = (ImageView) action_bar.getCustomView().findViewById(R.id.imagevew_s);
			// The photo area is hidden in the shared bar layout by default and is made visible
			// only on this screen.
			linear_phtot.setVisibility(View.VISIBLE);
			title_text23.setText("建议反馈");
			imagevew_s.setImageResource(R.drawable.photo);
			backmesage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					finish();
				}
			});
			linear_phtot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PhotoManageDialog dialog = new PhotoManageDialog();
					dialog.show(getSupportFragmentManager(), "ChooseDialog");
				}
			});
		}
		// peekDecorView can return null, so the keyboard is hidden only when a decor view exists.
		View view = this.getWindow().peekDecorView();
		if (null != view) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			break;

		default:
			break;
		}
		// Returns true for every item, so all menu selections are treated as handled; only home
		// closes the screen.
		return true;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		if (v.getId() == feekButton.getId()) {
			// Empty feedback is rejected with a toast and nothing is sent; whitespace-only text
			// still passes this check.
			if (m_content_text.getText().toString().isEmpty()) {
				SimpleToast.show(FeedBackActivity.this, R.string.content_should_not_be_empty);
				return;
			}
			// The text is read again at this point and handed to the task, which performs the
			// submission.
			new JBossInterface.FeedBackTask(this, m_content_text.getText().toString()).execute();
			MobclickAgent.onEvent(this,"evnet_14");
		}else if (v.getId()==R.id.imagevew_s) {
			PhotoManageDialog dialog = new PhotoManageDialog();
			dialog.show(getSupportFragmentManager(), "ChooseDialog");
		}

	}

	@Override
	public void onResume(){
		super.onResume();
		// Page start here and page end in onPause must stay paired so that MobclickAgent can time
		// each visit.
		MobclickAgent.onPageStart("MainScreen");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
		MobclickAgent.onPause(this);
	}
}
