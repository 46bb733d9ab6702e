/*
 * Plain holder for a row's title, a caption, five network image views and the layout that holds
 * the pictures.
 */
package com.zalvalor.boxapp.Adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class IndiviViews4 {
     TextView title_view, textview_felx;

     TextView mine_pic_text;
     NetworkImageView image_view1,image_view2,felx_imageview3,image_view3,image_view4;
     LinearLayout lienar_pic;
}
