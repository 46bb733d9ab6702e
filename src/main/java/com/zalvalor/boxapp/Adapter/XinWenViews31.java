/*
 * Holds the date, title, network image, icon and extra text views that XinWenListAdapter1 looks up
 * per row.
 */
package com.zalvalor.boxapp.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class XinWenViews31 {

	public XinWenViews31() {
	}

	TextView date_view;
	TextView title_view;
	NetworkImageView image_view;
	ImageView xinwen_imageview1;
	TextView xiv_textview;
}
