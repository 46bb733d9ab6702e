/*
 * Holds the title and image of the first row type in XinWenListAdapter2.
 */
package com.zalvalor.boxapp.Adapter;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class XinWenViews3 {

	public XinWenViews3() {
	}

	TextView title_view;
	NetworkImageView image_view;
	
}
