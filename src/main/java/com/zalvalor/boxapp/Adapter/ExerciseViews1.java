/*
 * Caches the seven child views of an item_felx1 row; ExerciseAdapter stores one in each row's tag.
 */
package com.zalvalor.boxapp.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

/**
 * 活动列表项的视图持有类
 */

class ExerciseViews1 {
    ImageView image_gv ;
    NetworkImageView  image_view;
    TextView city_textview;
    TextView textview_felx;
    TextView time_textview;
    TextView per_textview;
    TextView title_view;
}
