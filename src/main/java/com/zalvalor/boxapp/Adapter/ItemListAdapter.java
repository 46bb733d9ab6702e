/*
 * Binds PowerBean items into itemlist_adapter rows that show a name and a network image. getView
 * inflates a row only when none is recycled. findViews then fetches or creates the
 * ViewHolderPower2 kept in the row's tag and stores it in the views field. loadData fills that
 * holder, so the two must run in this order within one call. Images load through a Volley
 * ImageLoader backed by LruImageCache.instance(), on a queue taken from SingleRequestQueue.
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
import com.zalvalor.boxapp.Data.PowerBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.common.ui.ImageFileCache;
import com.zalvalor.common.ui.LruImageCache;

import java.util.List;

public class ItemListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<PowerBean> data;
    /**
     * Holder of the row being bound: findViews sets it and loadData reads it during the same
     * getView call.
     */
    private ViewHolderPower2 views;
    private ImageLoader imageLoader, imageLoader1;//网络获取图片
    private RequestQueue mQueue;
    private Context context;
    private LruImageCache lruImageCache;

    public ItemListAdapter(Context context, List<PowerBean> data) {//初始化适配器操作
        this.mInflater = LayoutInflater.from(context);
        mQueue = SingleRequestQueue.getRequestQueue(context);
        lruImageCache = LruImageCache.instance();
        // Using the cache from LruImageCache.instance() lets an image already held there show
        // without a new network request.
        this.imageLoader = new ImageLoader(this.mQueue, lruImageCache);

        imageLoader1 = new ImageLoader(SingleRequestQueue.getRequestQueue(context), new ImageFileCache());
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
            // Inflating with a null root drops the layout_ attributes of the row's root element.
            convertView = mInflater.inflate(R.layout.itemlist_adapter, null);
        }
        PowerBean info = (PowerBean) getItem(position);
        // A null item skips binding, so a recycled row keeps the name and image of the item it
        // showed before.
        if (info != null) {
            findViews(convertView);
            try {
                // Any exception from binding is printed, and the row is still returned in whatever
                // state binding reached.
                loadData(info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

    private void findViews(View convertView) {
        // A row without a tag gets a new holder stored on it, and later reuse of that row takes
        // the holder from the tag.
        if (convertView.getTag() == null) {
            views = new ViewHolderPower2();
            views.image_view = (NetworkImageView) convertView.findViewById(R.id.itemlist_image);
            views.title_view = (TextView) convertView.findViewById(R.id.itemlist_text);
            convertView.setTag(views);
        } else {
            views = (ViewHolderPower2) convertView.getTag();
        }

    }


    private void loadData(PowerBean info) throws Exception {
        views.title_view.setText(info.getItem_hero_name());
        // Handing the loader a new URL replaces the row's previous image request, which lets
        // recycled rows switch pictures.
        views.image_view.setImageUrl(info.getItem_image(), imageLoader);
        views.image_view.setErrorImageResId(R.drawable.pic_default);//图片失败
        views.image_view.setDefaultImageResId(R.drawable.pic_default);//图片默认
    }
}
