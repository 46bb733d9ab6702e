/*
 * Holds the title, date, type and image views of an XinWenListAdapter111 row.
 */
package com.zalvalor.boxapp.Adapter;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class XinWenViews222222 {

	public XinWenViews222222() {
	}
	
	TextView date_view;
	TextView type_view;
	TextView title_view;
	NetworkImageView image_view;
	
}
