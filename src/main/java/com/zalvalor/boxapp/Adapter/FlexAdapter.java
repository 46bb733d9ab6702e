/*
 * Lists CityBean entries, one adapter_flx row each, showing the city name and showing or hiding an
 * image according to the entry's city type. getView inflates or reuses a row. findViews then
 * points the shared views field at the holder cached in the row's tag, and loadData fills that
 * holder, so findViews must run first on every call. Exceptions from loadData are printed and the
 * row is returned partly filled.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.zalvalor.boxapp.Data.CityBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.common.ui.LruImageCache;

import java.util.List;

/**
 * 城市列表ListView的适配器
 */
public class FlexAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Set by findViews and read by loadData during the same getView call.
     */
    private ViewHolderFlx views;
    private List<CityBean> data; // 城市列表
    private LruImageCache lruImageCache;
    private ImageLoader imageLoader;
    private RequestQueue mQueue;

    private Context context;

    public FlexAdapter(Context context, List<CityBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.mQueue = SingleRequestQueue.getRequestQueue(context);
        this.lruImageCache = LruImageCache.instance();
        this.imageLoader = new ImageLoader(mQueue, lruImageCache);
        this.data = list;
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
            convertView = mInflater.inflate(R.layout.adapter_flx, null);
        }

        CityBean info = (CityBean) getItem(position);

        // A null entry leaves the row as inflated, or as last bound when recycled.
        if (info != null) {

            findViews(convertView);

            try {
                loadData(info); // 数据处理
            } catch (Exception e) {
                // A null city type, for instance, throws after the title is set, so the row shows
                // the new name with the old image visibility.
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
            views = new ViewHolderFlx();
            views.title_view = (TextView) convert
                    .findViewById(R.id.textview_flx);

            views.image_view = (ImageView) convert
                    .findViewById(R.id.image_view_flx);

            convert.setTag(views);
        } else {
            views = (ViewHolderFlx) convert.getTag();
        }

    }

    private void loadData(CityBean info) throws Exception {

        views.title_view.setText(info.getCity());

        // Exact, case-sensitive matches only: "subvity" hides the image, "city" shows it, and any
        // other type keeps the visibility the recycled row last had.
        if (info.getCity_type().equals("subvity")) {
            views.image_view.setVisibility(View.GONE);
        }else if(info.getCity_type().equals("city")){
            views.image_view.setVisibility(View.VISIBLE);
        }
       
    }

}
