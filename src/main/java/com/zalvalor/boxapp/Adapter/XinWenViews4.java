/*
 * Holds the title and image of XinWenListAdapter2's second row type, where position modulo 3
 * equals 1.
 */
package com.zalvalor.boxapp.Adapter;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class XinWenViews4 {

	public XinWenViews4() {
	}

	TextView title_view1;
	NetworkImageView image_view1;
	
}
