/*
 * Adapter that shows a list of PowerBean2 items as rows, each with a name text and an image loaded
 * over the network. The constructor builds a Volley ImageLoader over a shared request queue and an
 * LRU image cache. getView reuses or inflates a row, then findViews attaches or recovers the row's
 * holder through the view tag. loadData then fills that holder, and it relies on the shared views
 * field that findViews has just set.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zalvalor.boxapp.Data.PowerBean2;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.common.ui.LruImageCache;

import java.util.List;

public class ZPowerAdapter2 extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private  List<PowerBean2>  data;

    private  ViewHolderPowers views;



    private RequestQueue mQueue;
    private ImageLoader imageLoader;
    private LruImageCache lruImageCache;

    public ZPowerAdapter2(Context context, List<PowerBean2> data) {
        mInflater=LayoutInflater.from(context);

        mQueue= SingleRequestQueue.getRequestQueue(context);
        lruImageCache=LruImageCache.instance();
        // The ImageLoader puts the request queue and the LRU cache together, and every row's
        // NetworkImageView fetches its picture through it.
        imageLoader=new ImageLoader(mQueue,lruImageCache);
        this.data = data;
        // Calling toString here makes a null list fail with a NullPointerException in the
        // constructor, not later in getCount.
        Log.i("PowerBean2date",data.toString());
        this.context=context;


    }

    @Override
    public int getCount() {
        return this.data.size();
    }

    @Override
    public Object getItem(int position) {
        return this.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            // A row is inflated only when there is no recycled view, and with a null parent the
            // layout root's layout parameters are not applied.
            convertView=mInflater.inflate(R.layout.power_adapter,null);
        }
        PowerBean2 info= (PowerBean2) getItem(position);

        if (info != null) {
            // findViews has to run before loadData, because loadData writes through the views
            // field that findViews sets for this row; a binding exception is printed and the row
            // is still returned.
            findViews(convertView);
            try {
                loadData(info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return convertView;

    }

    private void findViews(View convertView) {
        if (convertView.getTag() == null) {
            views = new ViewHolderPowers();
            views.image_view = (NetworkImageView) convertView
                    .findViewById(R.id.power_image);
            views.title_view=(TextView)convertView.findViewById(R.id.power_text);
            convertView.setTag(views);
        } else {
            views = (ViewHolderPowers) convertView.getTag();
        }
    }
    private void loadData(PowerBean2 info) throws Exception {

        views.title_view.setText(info.getName_power());
        // When a recycled row gets a new URL, NetworkImageView drops its earlier request and loads
        // the new one through imageLoader.
        views.image_view.setImageUrl(info.getImage_power(),imageLoader);
        views.image_view.setErrorImageResId(R.drawable.pic_default);
        views.image_view.setDefaultImageResId(R.drawable.pic_default);

    }
}
