/*
 * MineFlexAdapter stores this holder in each row view's tag so a recycled row skips findViewById.
 * It covers the detail section (cover, name, place, time, head count), the status icon and label,
 * the four-photo strip with its count text and container layouts, and the row's clickable root.
 */
package com.zalvalor.boxapp.Adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class MineFlexViews1 {
    NetworkImageView image_view;
    TextView title_view;
    TextView city_textview;
    TextView time_textview;
    TextView per_textview;
    TextView textview_felx;

    LinearLayout lienar_pic;
    NetworkImageView image_view1;
    NetworkImageView image_view2;
    NetworkImageView image_view3;
    NetworkImageView image_view4;
    TextView mine_pic_textv;
    RelativeLayout relat_gone;
    ImageView adapter_imageviwe2;
    LinearLayout linear_vet;
    LinearLayout linear_item_felx_mine1;
}
