/*
 * Plain holder for a row's cover image, name and label text plus a photo strip of four network
 * images, its container and its caption text.
 */
package com.zalvalor.boxapp.Adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class MineFlexView4 {
    NetworkImageView felx_imageview3;
    TextView textview_felx;
    TextView title_view;
    LinearLayout lienar_pic;
    NetworkImageView image_view1;
    NetworkImageView image_view2;
    NetworkImageView image_view3;
    NetworkImageView image_view4;
    TextView mine_pic_text;
}
