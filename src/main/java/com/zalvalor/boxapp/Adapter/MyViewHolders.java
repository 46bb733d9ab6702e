/*
 * Caches the title, subtitle and icon views of one settings row.
 */
package com.zalvalor.boxapp.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MyViewHolders {
    TextView tv_title;
    TextView tv_context;
    ImageView img;
}
