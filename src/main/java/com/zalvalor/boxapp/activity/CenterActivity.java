/*
 * Security centre screen: two menu buttons open the password change screen and the security
 * settings screen, and a custom action bar shows the title and a back link that closes this
 * activity. Opening the password screen also starts a CheckVersion1 task in the background. The
 * screen keeps no data of its own and only routes the user to other activities.
 */
package com.zalvalor.boxapp.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvalor.boxapp.R;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.ui.MoreButton;
import com.umeng.message.PushAgent;

//安全中心界面
public class CenterActivity extends BaseActivity {
	private LinearLayout backshy1;
	private MoreButton more_password_button,pswsuss;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center);

		more_password_button = (MoreButton) findViewById(R.id.more_password_button1);
		pswsuss = (MoreButton) findViewById(R.id.pswsuss);

		more_password_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(CenterActivity.this, ChangePwdActivity.class);
				// The task is started with execute() and runs asynchronously, so startActivity
				// below does not wait for it; the activity is passed as the context and the flag
				// is set to true.
				new JBossInterface.CheckVersion1(CenterActivity.this, true).execute();
				startActivity(intent);
			}
		});

		
		
		pswsuss.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(CenterActivity.this, SetSecurityActivity.class);
				startActivity(intent);
				
			}
		});

		// getActionBar() can return null, for example under a theme without an action bar; the
		// custom title and back handling are then skipped and the layout still works.
		ActionBar action_bar = getActionBar();
		if (action_bar != null) {
			action_bar.setDisplayOptions((ActionBar.DISPLAY_SHOW_CUSTOM));
			action_bar.setCustomView(R.layout.action_bar1);
			LinearLayout backmesage = (LinearLayout) action_bar.getCustomView().findViewById(R.id.backmesage);
			TextView title = (TextView) action_bar.getCustomView().findViewById(R.id.title_text23);
			title.setText("安全中心");
			backmesage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The back link only finishes this screen and returns to whatever is under it
					// on the stack.
					finish();
				}
			});
		}
		// Reports app start to the push SDK on every creation of this screen.
		PushAgent.getInstance(this).onAppStart();
	}

}
