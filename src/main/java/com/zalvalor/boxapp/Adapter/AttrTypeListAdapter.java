/*
 * Lists AttrBean entries as two-column rows: the bean's vres_name on the left and its explanation,
 * passed through UrlUtility.patten, on the right. Rows alternate between two color schemes by
 * position. getView inflates a row when needed, findViews stores or reuses the holder in the view
 * tag, and loadData writes both texts. Any exception from loadData is printed and the row is still
 * returned.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.boxapp.hunqisqlite.AttrBean;
import com.zalvalor.common.ui.ImageFileCache;
import com.zalvalor.common.ui.LruImageCache;
import com.zalvalor.common.utils.UrlUtility;

import java.util.List;

/**
 * 随机属性
 */
public class AttrTypeListAdapter extends BaseAdapter {
    private List<AttrBean> data;
    private RequestQueue mQueue;
    private LruImageCache lruImageCache;
    private ImageLoader imageLoader, imageLoader1;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Holder of the row being bound. findViews replaces it on every non-null item, and the
     * striping code below reads it.
     */
    private ViewHolderAttrType views;

    public AttrTypeListAdapter(Context context, List<AttrBean> data) {
        mInflater = LayoutInflater.from(context);
        mQueue = SingleRequestQueue.getRequestQueue(context);
        lruImageCache = LruImageCache.instance();
        imageLoader = new ImageLoader(mQueue, lruImageCache);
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
        if(convertView==null){
            convertView=mInflater.inflate(R.layout.attrtypelist_adapter,null);
        }
        AttrBean info=(AttrBean)getItem(position);
        if(info!=null){
            findViews(convertView);
            try{
                loadData(info);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Even positions (0, 2, 4…) get guy2 text on rgb(42,33,25), and odd positions get white
        // text on rgb(87,76,60). Both branches set all four properties, so a recycled row never
        // keeps the other stripe's colors.
        if (position%2==0){
            views.textview_type.setTextColor(context.getResources().getColor(R.color.guy2));
            views.textview_typenum.setTextColor(context.getResources().getColor(R.color.guy2));
            views.textview_type.setBackgroundColor(Color.rgb(42,33,25));
            views.textview_typenum.setBackgroundColor(Color.rgb(42,33,25));
        }else {
            views.textview_type.setTextColor(context.getResources().getColor(R.color.white));
            views.textview_typenum.setTextColor(context.getResources().getColor(R.color.white));
            views.textview_type.setBackgroundColor(Color.rgb(87,76,60));
            views.textview_typenum.setBackgroundColor(Color.rgb(87,76,60));
        }
        return convertView;
    }

    private void findViews(View convertView) {
        if (convertView.getTag() == null) {
            views = new ViewHolderAttrType();
            views.textview_type = (TextView) convertView.findViewById(R.id.textview_type);
            views.textview_typenum = (TextView) convertView.findViewById(R.id.textview_typenum);
            views.linear_id = (LinearLayout) convertView.findViewById(R.id.linear_id);
            convertView.setTag(views);

        } else {
            views = (ViewHolderAttrType) convertView.getTag();
        }
    }

    private void loadData(AttrBean info) throws Exception{
       // Only the explanation goes through UrlUtility.patten; the name column shows getVres_name
       // unchanged.
       String string= UrlUtility.patten(info.getExplain());
        views.textview_type.setText(info.getVres_name());
        views.textview_typenum.setText(string);
    }
}
