/*
 * Holder with a title TextView and a NetworkImageView for one row.
 */
package com.zalvalor.boxapp.Adapter;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class ViewHolderPowers {
	TextView title_view;
	NetworkImageView image_view;
}
