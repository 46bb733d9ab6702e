/*
 * Holder for a type row: name text, count text and the enclosing LinearLayout.
 */
package com.zalvalor.boxapp.Adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolderAttrType {
	TextView textview_type;
	TextView textview_typenum;
	LinearLayout linear_id;
}
