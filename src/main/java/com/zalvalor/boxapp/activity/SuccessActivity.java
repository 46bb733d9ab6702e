/*
 * Confirms that a phone number was bound, showing the user name and number from the intent extras.
 * The action bar's back area is hidden, so the OK button is the way forward. Its target depends on
 * the "goback_msg" extra: the welfare screen, the account screen, or the news list by default. The
 * activity finishes itself after each choice.
 */
package com.zalvalor.boxapp.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.umeng.message.PushAgent;

//绑定手机号成功界面
public class SuccessActivity extends Activity {
	private Button forget_loginOK04;
	private TextView user_name_text, mobile_text;
	/**
	 * Route key from the previous screen; it stays null when no extras arrive, which leads to the
	 * default branch.
	 */
	private String goback_msg;// 从哪个界面跳转到这个界面

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_success);
		forget_loginOK04 = (Button) findViewById(R.id.forget_loginOK04);
		user_name_text = (TextView) findViewById(R.id.user_name_text);
		mobile_text = (TextView) findViewById(R.id.mobile_text);
		// 获取上个界面传过来的数据
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String username = bundle.getString("username");
			String moble = bundle.getString("moble");
			goback_msg = bundle.getString("goback_msg");
			user_name_text.setText(username);
			mobile_text.setText(moble);
		}
		// 自定义自己的actionbar，隐藏回退按钮
		ActionBar action_bar = getActionBar();
		if (action_bar != null) {
			action_bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			action_bar.setCustomView(R.layout.action_bar1);
			LinearLayout backmesage = (LinearLayout) action_bar
					.getCustomView().findViewById(R.id.backmesage);
			TextView title_text = (TextView) action_bar.getCustomView()
					.findViewById(R.id.title_text23);
			title_text.setText("绑定手机号");
			// Hiding the custom back area means the user must press the OK button to leave.
			backmesage.setVisibility(View.GONE);
		}
		// 按钮事件
		forget_loginOK04.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calling equals on the literal keeps a null goback_msg from throwing and sends it
				// to the final else.
				if ("goback_welf".equals(goback_msg)) {// 从我界面
					PersonDAO m_person_dao = new PersonDAO(SuccessActivity.this);
					// Logs the master user's isMobilePhoto value. getMaster is dereferenced
					// directly, so this branch expects a stored master user.
					Log.d("info2", m_person_dao.getMaster().isMobilePhoto);
					Intent intent = new Intent();
					intent.setClass(SuccessActivity.this,
							WelfareFragment.class);
					// CLEAR_TOP removes activities above an existing WelfareFragment instance in
					// the task before it is shown.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				} else if ("goback_acount".equals(goback_msg)) {// 从账号信息界面进入的
					startActivity(new Intent().setClass(SuccessActivity.this,
							AcountMessageActivity.class));
					finish();
				} else {
					// Any unrecognised or missing route key falls back to the news list screen.
					startActivity(new Intent().setClass(SuccessActivity.this,
							ListXinWenFragment1.class));
					finish();
				}
			}
		});
		PushAgent.getInstance(this).onAppStart();
	}
}
