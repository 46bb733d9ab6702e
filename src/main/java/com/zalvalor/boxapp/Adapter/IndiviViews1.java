/*
 * Holds the sub-views IndiviAdapter looks up once per inflated row and keeps as the row's tag, so
 * a recycled row needs no further findViewById calls.
 */
package com.zalvalor.boxapp.Adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class IndiviViews1 {
     LinearLayout linear_item_felx_mine1;
     TextView title_view, textview_felx;
     TextView city_textview, time_textview, per_textview, mine_pic_textv;
     ImageView adapter_imageviwe2;
     RelativeLayout relat_gone;
     LinearLayout linear_vet,lienar_pic;

     NetworkImageView image_view1,image_view2,image_view3,image_view4;
     NetworkImageView image_view;
}
