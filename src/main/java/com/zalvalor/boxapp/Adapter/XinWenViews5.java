/*
 * Holds the title and image of XinWenListAdapter2's third row type.
 */
package com.zalvalor.boxapp.Adapter;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class XinWenViews5 {

	public XinWenViews5() {
	}

	TextView title_view2;
	NetworkImageView image_view2;
	
}
