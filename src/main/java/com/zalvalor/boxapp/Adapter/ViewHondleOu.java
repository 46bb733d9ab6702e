/*
 * Holder for a selectable row: a choose layout and image, a time text, a title and one more
 * TextView.
 */
package com.zalvalor.boxapp.Adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHondleOu {
	LinearLayout linear_choose;
	ImageView imageview_choose;
	TextView time_textoncher;
	TextView tv_title;
	TextView textView_onehcher;
	
	
}
