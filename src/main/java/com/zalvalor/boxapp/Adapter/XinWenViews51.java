/*
 * Holds a title, a network image and a plain icon view for one row.
 */
package com.zalvalor.boxapp.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class XinWenViews51 {

    public XinWenViews51() {
    }

    TextView title_view2;
    NetworkImageView image_view2;
    ImageView xinwen_imageview2;

}
