/*
 * Holds date, type, title and image views; XinWenListAdapter3 fills only title and image.
 */
package com.zalvalor.boxapp.Adapter;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class XinWenViews7 {
	
	public XinWenViews7() {
	}

	TextView date_view;
	TextView type_view;
	TextView title_view;
	NetworkImageView image_view;
	
}
