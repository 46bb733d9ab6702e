/*
 * Caches a row's views: three linear layouts, three text views, five network images (one named
 * separately, four numbered) and an icon image.
 */
package com.zalvalor.boxapp.Adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class StatusHolder2
{
	LinearLayout linear_go;
	LinearLayout lienar_pic;
	TextView textview_felx;
	TextView title_view;
	NetworkImageView  felx_imageview3;
	NetworkImageView image_view1,image_view2,image_view3,image_view4;
	TextView mine_pic_text;
	LinearLayout gone_Layout;
	ImageView hui_ico_image;
	
}
