/*
 * Shows each question string with Android's simple spinner layout in the closed spinner and its
 * dropdown layout in the open list.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 密保问题下拉框的适配器 (SetSecurityActivity): one row per question text.
 */
public class SpinnerAdapter1 extends ArrayAdapter<String> {

	public SpinnerAdapter1(Context context, List<String> questions) {
		super(context, android.R.layout.simple_spinner_item, questions);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
}
