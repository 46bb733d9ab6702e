/*
 * Holder with only a title TextView for one list row.
 */
package com.zalvalor.boxapp.Adapter;

import android.widget.TextView;

class ViewHolderPower3 {
	TextView title_view;
}
