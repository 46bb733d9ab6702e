/*
 * Lists names from a list of maps in hero_itemlist_adapter rows, one text view per row. getView
 * inflates only when no row is recycled. findViews fetches or creates the ViewHolderItemtype held
 * in the row's tag and in the views field. loadData then writes that position's "name" value.
 * Exceptions from loadData are printed, and the row is returned as bound so far.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.common.ui.ImageFileCache;

import java.util.List;
import java.util.Map;

public class ItemTypeAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Each map is read only for its "name" key.
     */
    private List<Map<String, Object>> data;
    private ViewHolderItemtype views;
    private ImageLoader imageLoader;//网络获取图片
    private Context context;

    public ItemTypeAdapter(Context context, List<Map<String, Object>> data) {//初始化适配器操作
        this.mInflater = LayoutInflater.from(context);
        this.imageLoader = new ImageLoader(SingleRequestQueue.getRequestQueue(context), new ImageFileCache());
        this.data = data;
        this.context = context;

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
        if (convertView == null) {
            // A null root leaves the row's root layout_ attributes unapplied.
            convertView = mInflater.inflate(R.layout.hero_itemlist_adapter, null);
        }
        findViews(convertView);
        try {
            loadData(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private void findViews(View convertView) {
        // Without a tag the row is new, so a holder is built and stored on it for later reuse.
        if (convertView.getTag() == null) {
            views = new ViewHolderItemtype();
            views.title_view = (TextView) convertView.findViewById(R.id.hero_itemlist_text);

            convertView.setTag(views);
        } else {
            views = (ViewHolderItemtype) convertView.getTag();
        }

    }


    private void loadData(int position) throws Exception {
        // Appending "" turns any value into text, so 42 shows as "42" and a missing key or null
        // value shows as "null".
        views.title_view.setText(data.get(position).get("name") + "");
    }
}
