/*
 * Shows a bottom bar of four radio buttons that each act as a link out of this screen. The
 * activity registers itself as the click listener of every button, so all taps go through onClick.
 * Each handled id starts ListXinWenFragment1 and then finishes this activity.
 */
package com.zalvalor.boxapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalvalor.boxapp.R;
import com.umeng.message.PushAgent;

public class TabsMainActivity extends FragmentActivity implements
		View.OnClickListener {

	
	private RadioGroup tab_buttons_grou333p;
	private RadioButton homepage_radio_button2,activities_radio_button2,video_radio_button2,more_radio_button2;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_tabs_main);
		
		tab_buttons_grou333p = (RadioGroup) findViewById(R.id.tab_buttons_grou333p);
		homepage_radio_button2 = (RadioButton) findViewById(R.id.homepage_radio_button2);
		activities_radio_button2 = (RadioButton) findViewById(R.id.activities_radio_button2);
		video_radio_button2 = (RadioButton) findViewById(R.id.video_radio_button2);
		more_radio_button2 = (RadioButton) findViewById(R.id.more_radio_button2);
		
		
		// All four buttons share this activity as their listener; onClick tells them apart by view
		// id.
		homepage_radio_button2.setOnClickListener(this);
		activities_radio_button2.setOnClickListener(this);
		video_radio_button2.setOnClickListener(this);
		more_radio_button2.setOnClickListener(this);
		PushAgent.getInstance(this).onAppStart();
	}

	

	@Override
	public void onClick(View v) {
		// Every case does the same thing: it opens ListXinWenFragment1 and calls finish, so back
		// navigation from there skips this screen. An id with no case falls to default and nothing
		// happens.
		switch (v.getId()) {
		case R.id.homepage_radio_button2:
			 
			startActivity(new Intent().setClass(this, ListXinWenFragment1.class));
			finish();
			break;
		case R.id.activities_radio_button2:
		 
			startActivity(new Intent().setClass(this, ListXinWenFragment1.class));
			finish();
			break;
			
		case R.id.means_button1:
			 
			startActivity(new Intent().setClass(this, ListXinWenFragment1.class));
			finish();
			break;
			
		case R.id.video_radio_button2:
			 
			startActivity(new Intent().setClass(this, ListXinWenFragment1.class));
			finish();
			break;
			
		case R.id.more_radio_button2:
			 
			startActivity(new Intent().setClass(this, ListXinWenFragment1.class));
			finish();
			break;

		
		default:
			break;
		}
	}
	
	
}
