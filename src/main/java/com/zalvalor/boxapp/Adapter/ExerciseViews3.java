/*
 * Package-private holder for one NetworkImageView and five TextView references of a list row.
 */
package com.zalvalor.boxapp.Adapter;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

/**
 * 活动列表项的视图持有类
 */

class ExerciseViews3 {
    NetworkImageView  image_view2;
    TextView city_textview;
    TextView textview_felx;
    TextView time_textview;
    TextView per_textview;
    TextView title_view;
}
