/*
 * Binds PowerBean2 items into itemlist_adapter rows, showing getName_power() as text and loading
 * getImage_power() into a network image. getView inflates a row only when no recycled one is
 * given. findViews then fetches or creates the ViewHolderPower3s kept as the row's tag and puts it
 * in the views field. loadData fills that holder, so findViews must run first in every call.
 * Images go through a Volley ImageLoader backed by LruImageCache.instance(), on a queue taken from
 * SingleRequestQueue.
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
import com.zalvalor.boxapp.Data.PowerBean2;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.common.ui.ImageFileCache;
import com.zalvalor.common.ui.LruImageCache;

import java.util.List;

public class ItemListAdapter2 extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<PowerBean2> data;
    /**
     * Holder of the row currently being bound; it is replaced on each getView call and is read
     * only by loadData.
     */
    private ViewHolderPower3s views;
    private ImageLoader imageLoader, imageLoader1;//网络获取图片
    private RequestQueue mQueue;
    private Context context;
    private LruImageCache lruImageCache;

    public ItemListAdapter2(Context context, List<PowerBean2> data) {//初始化适配器操作
        this.mInflater = LayoutInflater.from(context);
        mQueue = SingleRequestQueue.getRequestQueue(context);
        lruImageCache = LruImageCache.instance();
        // Images already held in the LruImageCache instance are shown from there without another
        // request.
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
            // With a null root the layout_ attributes of the row's root element are not applied.
            convertView = mInflater.inflate(R.layout.itemlist_adapter, null);
        }
        PowerBean2 info = (PowerBean2) getItem(position);
        // A null item leaves a recycled row showing the data of its previous item.
        if (info != null) {
            findViews(convertView);
            try {
                // Failures while binding are printed and swallowed, so one bad item does not stop
                // the list from drawing.
                loadData(info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

    private void findViews(View convertView) {
        // A fresh row has no tag yet, so its holder is built once here and reused whenever the row
        // is recycled.
        if (convertView.getTag() == null) {
            views = new ViewHolderPower3s();
            views.image_view = (NetworkImageView) convertView.findViewById(R.id.itemlist_image);
            views.title_view = (TextView) convertView.findViewById(R.id.itemlist_text);

            convertView.setTag(views);
        } else {
            views = (ViewHolderPower3s) convertView.getTag();
        }

    }


    private void loadData(PowerBean2 info) throws Exception {
        views.title_view.setText(info.getName_power());
        // A new URL on a recycled row replaces the image request it held before.
        views.image_view.setImageUrl(info.getImage_power(), imageLoader);
        views.image_view.setErrorImageResId(R.drawable.pic_default);//图片失败
        views.image_view.setDefaultImageResId(R.drawable.pic_default);//图片默认
    }
}
