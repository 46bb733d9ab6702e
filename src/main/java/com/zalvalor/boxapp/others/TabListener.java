package com.zalvalor.boxapp.others;

import android.app.ActionBar;
import android.app.FragmentTransaction;

import com.zalvalor.boxapp.activity.MainActivity;

/**
 * The action-bar tab listener of the old home screen: a selected tab turns the home screen's
 * pager to that tab. Written for this project in place of the missing class.
 */
public class TabListener implements ActionBar.TabListener {

	private final MainActivity activity;

	public TabListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		activity.onTabSelected(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
}
