/*
 * Holds a title view and a network image view for one row.
 */
package com.zalvalor.boxapp.Adapter;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class XinWenViews61 {

	public XinWenViews61() {
	}

	TextView title_view3;
	NetworkImageView image_view3;
	
}
