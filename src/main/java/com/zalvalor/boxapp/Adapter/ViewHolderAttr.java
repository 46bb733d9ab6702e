/*
 * Holder for one attribute row: a text view, two image views and the relative layout that wraps
 * the button.
 */
package com.zalvalor.boxapp.Adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolderAttr {
	TextView textview_attr;
	ImageView imageview_01;//展开
	ImageView imageview_02;
	RelativeLayout realt_button;//按钮布局
	
}
