/*
 * Two-tab screen that pairs a RadioGroup with a ViewPager holding a SoulFragment and a
 * MaterialSoulFragment. onCreate builds the fragment list and adapter and fills tab_inflect_map.
 * onStart attaches the listeners that keep the two views in step: checking a radio button restyles
 * both buttons and moves the pager, and swiping the pager checks the matching button. A text
 * button opens a Q&A web page, and the back row finishes the activity.
 */
package com.zalvalor.boxapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.fragments.MaterialSoulFragment;
import com.zalvalor.boxapp.fragments.SoulFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 魂器装备
 */
public class SoulDeviceActivity extends FragmentActivity implements View.OnClickListener {
	private LinearLayout back_propert1;
	private RadioButton soul_radio_button,material_button;
	private RadioGroup soul_buttons_group;
	private ViewPager soul_viewPager;
	private  ArrayList<Fragment> fragments;
	private HomepageFragmentPagerAdapter m_adapter;
	private TextView textview_answ;
	/**
	 * One map holds both directions: page index to radio button id (keys 0 and 1) and radio button
	 * id back to page index. Android resource ids are never 0 or 1, so the two kinds of key cannot
	 * collide.
	 */
	private	HashMap<Integer, Integer> tab_inflect_map;//tab 切换联动关系
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate but still before setContentView, the last point at which a
		// window feature may be requested.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_souldevice);
		back_propert1 = (LinearLayout) findViewById(R.id.back_propert1);
		soul_buttons_group = (RadioGroup) findViewById(R.id.soul_buttons_group);
		soul_radio_button = (RadioButton) findViewById(R.id.soul_radio_button);
		material_button = (RadioButton) findViewById(R.id.material_button);
		soul_viewPager = (ViewPager) findViewById(R.id.soul_viewPager);
		textview_answ = (TextView) findViewById(R.id.textview_answ);
		back_propert1.setOnClickListener(this);
		textview_answ.setOnClickListener(this);

		fragments = new ArrayList<Fragment>();
		tab_inflect_map = new HashMap<Integer, Integer>();
		initViewFragment();
		updateTabs();
	}
	
	private void initViewFragment(){
		fragments.add(SoulFragment.getInstance("1","1"));
		fragments.add(MaterialSoulFragment.getInstance("2","2"));
		// The adapter stores a reference to this same list, so its getCount follows the list.
		m_adapter = new HomepageFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		soul_viewPager.setAdapter(m_adapter);
	}
	
	private void updateTabs(){
		/** 更新tab切换相关的映射 */
		tab_inflect_map.put(0, R.id.soul_radio_button);
		tab_inflect_map.put(R.id.soul_radio_button,0);
		tab_inflect_map.put(1, R.id.material_button);
		tab_inflect_map.put(R.id.material_button,1);
		// Makes the pager re-query the adapter once the mapping is filled.
		m_adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every onStart; each setter replaces the previous listener rather than adding
		// another.
		initListeners();
		textview_answ.setText("Q&A");
	}

	private void initListeners() {
		/** 绑定tab事件响应函数 */
		soul_buttons_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Example: checking material_button looks up its id and gets 1, so that button
				// gets the mat_backguond background, the soul button turns transparent, and the
				// pager scrolls to page 1.
				int tab_index = tab_inflect_map.get(checkedId);
				if(tab_index==0){
					soul_radio_button.setBackgroundResource(R.drawable.video_text_xml);
					material_button.setBackgroundResource(R.color.transparent);
				}else if(tab_index==1){
					soul_radio_button.setBackgroundResource(R.color.transparent);
					material_button.setBackgroundResource(R.drawable.mat_backguond);
				}
				soul_viewPager.setCurrentItem(tab_index,true); // 切换到对应页
			}
		});
		soul_viewPager.setOnPageChangeListener(new XinWenPageChangedListener());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_propert1:
			this.finish();
			break;
		case R.id.textview_answ:
			Intent intent = new Intent();
			intent.setClass(this, WebViewActivity2.class);
			// If WebViewActivity2 is already in the task, the activities above it are cleared.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Bundle bundle = new Bundle();
			bundle.putString("url", "http://api.gamebox.example:8380/app/hunqifaq.html");
			bundle.putString("mineZhj", "Q&A");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	class XinWenPageChangedListener implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageScrollStateChanged(int state) {}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

		@Override
		public void onPageSelected(int position) {
			// Clamps position to 0..size-1; with two pages, any value above 1 becomes 1. The
			// result is then replaced by that page's radio button id.
			if(position<0){
				position = 0;
			}else if(position>=fragments.size()){
				position = fragments.size()-1;
			}
			position = tab_inflect_map.get(position);
			// Checking a different button fires onCheckedChanged above, so swipes also restyle the
			// buttons; that handler then asks the pager for the page it already shows.
			soul_buttons_group.check(position);
		}
		
	}

	/**
	 * ViewPager Adapter
	 */
	class HomepageFragmentPagerAdapter extends FragmentPagerAdapter {
	    private ArrayList<Fragment> fragments; 
	    public HomepageFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
	        super(fm);
	        this.fragments = fragments;
	    }

	    @Override
	    public Fragment getItem(int position) {
	    	Fragment fragment = null;
	    	// Outside 0..size-1 this returns null instead of throwing.
	    	if(position>=0&&position<fragments.size()){
	    		fragment = fragments.get(position);
	    	}
	        return fragment; 
	    }

	    @Override
	    public int getCount() {
	        // Two with the fragments added in initViewFragment.
	        return fragments.size(); 
	    } 
	}


}
