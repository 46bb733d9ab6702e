/*
 * Holder fields for a row with month, day, date, type, title and network image views.
 */
package com.zalvalor.boxapp.Adapter;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class XinWenViews {
	
	public XinWenViews() {
	}

	TextView tv_month;
	TextView tv_day;
	
	TextView date_view;
	TextView type_view;
	TextView title_view;
	NetworkImageView image_view;
	
}
