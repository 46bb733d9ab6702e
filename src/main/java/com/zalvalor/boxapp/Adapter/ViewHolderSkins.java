/*
 * Holder for a skins row: a RecyclerView from the app's own recyclerview package, two TextViews,
 * an ImageView, a LinearLayout and a RelativeLayout around the head image.
 */
package com.zalvalor.boxapp.Adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvalor.boxapp.recyclerview.RecyclerView;

class ViewHolderSkins {
	RecyclerView mRecyclerView;
	TextView text_skinnum;
	TextView text_skinname;
	ImageView imageview_skins;
	LinearLayout linear_gone;
	RelativeLayout relat_headimg;
}
