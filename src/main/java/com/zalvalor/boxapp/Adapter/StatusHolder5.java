/*
 * Caches the child views of an item_felx_mine2 row, filled once per inflated row by
 * StatusAdapter5.getView.
 */
package com.zalvalor.boxapp.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class StatusHolder5
{
	ImageView adpater_iamgevier1;
	TextView textview_felx;
	TextView title_view;
	TextView city_textview;
	TextView time_textview;
	TextView per_textview;
	NetworkImageView image_view2;
	
}
