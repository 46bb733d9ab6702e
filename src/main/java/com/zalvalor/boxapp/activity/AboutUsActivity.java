/*
 * Shows a static about screen. onCreate hides the title bar before setting the layout. It then
 * fills one label with the app's version name and another with a fixed introduction text, lets the
 * back row close the activity, and reports the app start to the push agent.
 */
package com.zalvalor.boxapp.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvalor.boxapp.R;
import com.zalvalor.common.utils.SystemUtility;
import com.umeng.message.PushAgent;

public class AboutUsActivity extends BaseActivity {
	
	private TextView textview_version;
	private TextView textview_qf;
	private LinearLayout goback_aboutus;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because requesting a window feature after content
		// is set throws an AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_aboutus);
		textview_version=(TextView)findViewById(R.id.textview_version);
		textview_qf=(TextView)findViewById(R.id.textview_qf);
		goback_aboutus=(LinearLayout)findViewById(R.id.goback_aboutus);
		String current_version=SystemUtility.getVersionName(this);
		textview_version.setText("版本号："+current_version);
		String qiifan="     星辰游戏一贯秉承着玩家至上的理念，一直在寻求玩家的终极用户体验，立志让每一位群雄逐鹿的玩家都能体验到最人性、最完善的产品。\n" + 
				"     群雄盒子正是基于这样的理念而诞生的一款产品。快捷方便又安全的登录方式，玩家利益最大化的娱乐模式和围绕游戏的健康生态，群雄盒子由此而生。";
		
		textview_qf.setText(qiifan);
		goback_aboutus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AboutUsActivity.this.finish();
			}
		});
		PushAgent.getInstance(this).onAppStart();
	}
}
