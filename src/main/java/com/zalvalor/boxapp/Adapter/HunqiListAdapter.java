/*
 * Lists HunDataBean entries, one itemlist_adapter row each, with the item name and an icon fetched
 * over the network. getView inflates or reuses a row. findViews sets the shared views field from
 * the ViewHolderHunqi cached in the row's tag, and loadData fills the text and image through it,
 * so the order matters. The constructor builds two ImageLoaders on the shared request queue, one
 * over the cache from LruImageCache.instance() and one over a new ImageFileCache; row icons go
 * through the first. Exceptions while binding are printed, not rethrown.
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
import com.android.volley.toolbox.NetworkImageView;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.boxapp.hunqisqlite.HunDataBean;
import com.zalvalor.common.ui.ImageFileCache;
import com.zalvalor.common.ui.LruImageCache;

import java.util.List;

/**
 * 魂器列表ListView的适配器(魂器)
 */
public class HunqiListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ViewHolderHunqi views;
    private List<HunDataBean> data; // 魂器list

    private LruImageCache lruImageCache;
    private ImageLoader imageLoader;
    private RequestQueue mQueue;
    /**
     * Backed by a new ImageFileCache rather than the LruImageCache used by imageLoader.
     */
    private ImageLoader imageLoader1;

    private Context context;

    public HunqiListAdapter(Context context,List<HunDataBean> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mQueue = SingleRequestQueue.getRequestQueue(context);
        this.lruImageCache = LruImageCache.instance();
        this.imageLoader = new ImageLoader(mQueue, lruImageCache);
        this.imageLoader1 = new ImageLoader(
                SingleRequestQueue.getRequestQueue(context), new ImageFileCache());
        this.data = data;
        this.context = context;
    }

    public int getCount() {
        return data.size();// 如果没有数据则为0
    }

    public Object getItem(int position) {
        return data.get(position);// 取出某一项的数据
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.itemlist_adapter, null);
        }

        HunDataBean info = (HunDataBean) getItem(position);

        // Null entries are not bound, leaving a recycled row's name and icon in place.
        if (info != null) {
            
            findViews(convertView);
            try {
                loadData(info); // 数据处理
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        return convertView;
    }

    /**
     * 通过convertView取得各组件，并缓存在tag中
     * 
     * @param convert
     */
    private void findViews(View convert) {

        if (convert.getTag() == null) {
            views = new ViewHolderHunqi();
            views.image_view = (NetworkImageView) convert
                    .findViewById(R.id.itemlist_image);

            views.title_view = (TextView) convert
                    .findViewById(R.id.itemlist_text);
                    
            convert.setTag(views);
        } else {
            views = (ViewHolderHunqi) convert.getTag();
        }
    }

    private void loadData(HunDataBean info) throws Exception {
        views.title_view.setText(info.getItem_name());
        // On a recycled row, a new URL replaces the previous request for that NetworkImageView;
        // pic_default covers both the wait and a failed download.
        views.image_view.setImageUrl(info.getIcon(), imageLoader);
        views.image_view.setErrorImageResId(R.drawable.pic_default);
        views.image_view.setDefaultImageResId(R.drawable.pic_default);

    }
}
