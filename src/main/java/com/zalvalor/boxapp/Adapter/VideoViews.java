/*
 * Holder for a video row's title and network image, stored as VideoListAdapter's view tag.
 */
package com.zalvalor.boxapp.Adapter;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class VideoViews {
	TextView title_view;
	NetworkImageView image_view;
}
