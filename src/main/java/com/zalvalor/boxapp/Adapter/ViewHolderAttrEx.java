/*
 * Holder with a single TextView for one list row.
 */
package com.zalvalor.boxapp.Adapter;

import android.widget.TextView;

class ViewHolderAttrEx {
	TextView textview_lay;
}
