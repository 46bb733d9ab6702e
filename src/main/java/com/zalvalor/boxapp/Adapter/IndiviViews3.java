/*
 * Plain holder for a row's title and three detail text views, plus one network image view.
 */
package com.zalvalor.boxapp.Adapter;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

/**
 * Fields are package-private and set directly by whoever fills the holder.
 */
class IndiviViews3 {
     TextView title_view, textview_felx;

     TextView city_textview, time_textview, per_textview;
     NetworkImageView image_view2;
}
