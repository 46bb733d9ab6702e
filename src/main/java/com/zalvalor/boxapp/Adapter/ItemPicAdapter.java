/*
 * Shows one network image per FelxData item in picall_adapter rows, using the item's image URL.
 * getView inflates a row only when none is recycled. findViews then reuses or creates the
 * ViewHolderPic stored in the row's tag. The image is loaded through a Volley ImageLoader backed
 * by LruImageCache.instance(), on a queue taken from SingleRequestQueue.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zalvalor.boxapp.Data.FelxData;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.common.ui.LruImageCache;

import java.util.List;

public class ItemPicAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<FelxData> data;
    /**
     * Holder of the row being bound; findViews sets it just before getView reads it.
     */
    private ViewHolderPic views;
    private ImageLoader imageLoader;
    private RequestQueue mQueue;
    private Context context;
    private LruImageCache lruImageCache;
    public ItemPicAdapter(Context context, List<FelxData> data) {//初始化适配器操作
        this.mInflater = LayoutInflater.from(context);
        mQueue = SingleRequestQueue.getRequestQueue(context);
        lruImageCache = LruImageCache.instance();
        // The LRU-backed cache lets photos seen before show again without a new request.
        this.imageLoader = new ImageLoader(this.mQueue, lruImageCache);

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
            // A null root means the row's root layout_ attributes are ignored.
            convertView = mInflater.inflate(R.layout.picall_adapter, null);

        }
        // There is no null check, so a null item throws at the log call below.
        FelxData info = (FelxData) getItem(position);
        findViews(convertView);
        // Logs the URL at error level under the tag "ifno" on every bind, including each time a
        // row scrolls back into view.
        Log.e("ifno",String.valueOf(info.getImageUrl()));
        views.image_view.setImageUrl(info.getImageUrl(), imageLoader);
        return convertView;
    }

    private void findViews(View convertView) {
        // The holder is built only for a row without a tag; a recycled row reuses the one stored
        // on it.
        if (convertView.getTag() == null) {
            views = new ViewHolderPic();
            views.image_view = (NetworkImageView) convertView.findViewById(R.id.pic_image);

            convertView.setTag(views);
        } else {
            views = (ViewHolderPic) convertView.getTag();
        }

    }
}
