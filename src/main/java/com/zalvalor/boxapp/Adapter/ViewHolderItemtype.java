/*
 * Holder with only a title TextView for one list row.
 */
package com.zalvalor.boxapp.Adapter;

import android.widget.TextView;

class ViewHolderItemtype {
	TextView title_view;
}
