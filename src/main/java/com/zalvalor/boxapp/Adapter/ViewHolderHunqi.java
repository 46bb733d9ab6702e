/*
 * Holder for a row's title TextView and NetworkImageView, with package-private fields.
 */
package com.zalvalor.boxapp.Adapter;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class ViewHolderHunqi {
	TextView title_view;
	NetworkImageView image_view;
}
