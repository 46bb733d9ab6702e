/*
 * Holds a title, a network image and an icon view for one row.
 */
package com.zalvalor.boxapp.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class XinWenViews41 {

    public XinWenViews41() {
    }

    TextView title_view1;
    NetworkImageView image_view1;
    ImageView xinwen_imageview3;

}
