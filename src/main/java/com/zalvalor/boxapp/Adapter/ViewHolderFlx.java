/*
 * Holder for a row with a title TextView and a plain ImageView.
 */
package com.zalvalor.boxapp.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolderFlx {
	TextView title_view;
	ImageView image_view;
}
