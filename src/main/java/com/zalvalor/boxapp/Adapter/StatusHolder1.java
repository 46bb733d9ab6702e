/*
 * Caches a row's network image, five text views and a marker image, with the same field names and
 * types as StatusHolder5.
 */
package com.zalvalor.boxapp.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class StatusHolder1
{
	NetworkImageView image_view2;
	TextView title_view;
	TextView textview_felx;
	TextView per_textview;
	TextView time_textview;
	TextView city_textview;
	ImageView adpater_iamgevier1;

}
