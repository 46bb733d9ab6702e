/*
 * Holder for a row with a title, a discount text and a background ImageView.
 */
package com.zalvalor.boxapp.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHondleOus {
	TextView tv_title;
	TextView date_zhekou;
	ImageView imgbeij;
}
