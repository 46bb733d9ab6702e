/*
 * Caches the child views of an item_felx_mine1 row, filled once per inflated row by
 * StatusAdapter4.getView and kept as the row's tag.
 */
package com.zalvalor.boxapp.Adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class StatusHolder4
{
	LinearLayout linear_item_felx_mine1;
	TextView textview_felx;
	TextView title_view;
	TextView city_textview;
	TextView time_textview;
	TextView per_textview;
	NetworkImageView image_view;
	RelativeLayout relat_gone;
	ImageView adapter_imageviwe2;
	
}
