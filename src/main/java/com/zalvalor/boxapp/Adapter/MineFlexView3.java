/*
 * Plain holder of one network image and five text views for a list row, with package-private
 * fields.
 */
package com.zalvalor.boxapp.Adapter;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class MineFlexView3 {
    NetworkImageView image_view2;
    TextView title_view;
    TextView city_textview;
    TextView time_textview;
    TextView per_textview;
    TextView textview_felx;
}
