/*
 * Shows a list of string-keyed maps as rows, putting each map's "explain" value into the single
 * TextView of the attrex_adapter layout. getView inflates a row only when no recycled view is
 * passed in. findViews then either builds a view holder and stores it as the view's tag, or takes
 * the holder back from the tag, and leaves it in the shared views field that getView writes to
 * next.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.common.ui.ImageFileCache;
import com.zalvalor.common.ui.LruImageCache;

import java.util.List;
import java.util.Map;

/**
 * 属性效果
 */
public class AttrExtAdapter extends BaseAdapter {
    private List<Map<String, Object>> data;
    private RequestQueue mQueue;
    private LruImageCache lruImageCache;
    private ImageLoader imageLoader, imageLoader1;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Holder of the row being bound; findViews must run before each use, because this field is
     * shared by every row.
     */
    private ViewHolderAttrEx views;
    private int item_id;
    public AttrExtAdapter(Context context, List<Map<String, Object>> data) {
        mInflater = LayoutInflater.from(context);
        mQueue = SingleRequestQueue.getRequestQueue(context);
        lruImageCache = LruImageCache.instance();
        imageLoader = new ImageLoader(mQueue, lruImageCache);
        imageLoader1 = new ImageLoader(SingleRequestQueue.getRequestQueue(context), new ImageFileCache());
        this.data = data;
        this.context = context;
        this.item_id = item_id;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView=mInflater.inflate(R.layout.attrex_adapter,null);
        }
        findViews(convertView);
        // Appending "" turns a missing "explain" key into the text "null" and any other value into
        // its toString().
        views.textview_lay.setText(data.get(position).get("explain") + "" );
        return convertView;
    }

    private void findViews(View convertView) {
        // Only a freshly inflated view has no tag; a recycled view carries the holder built when
        // it was first bound.
        if (convertView.getTag() == null) {
            views = new ViewHolderAttrEx();
            views.textview_lay = (TextView) convertView.findViewById(R.id.textview_lay);
            convertView.setTag(views);

        } else {
            views = (ViewHolderAttrEx) convertView.getTag();
        }
    }
}
