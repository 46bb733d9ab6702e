/*
 * Shows AttrBean entries as rows with two icons and an explanation text, picking the icons from
 * the bean's type. A row whose explanation is exactly "随机属性" becomes clickable and opens
 * AttrTypeActivity, passing the adapter's item_id. getView inflates a row when needed, findViews
 * fills the shared views holder through the view tag, and loadData writes the row. Any exception
 * from loadData is printed and the row is still returned.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.activity.AttrTypeActivity;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.boxapp.hunqisqlite.AttrBean;
import com.zalvalor.common.ui.ImageFileCache;
import com.zalvalor.common.ui.LruImageCache;

import java.util.List;

/**
 * 属性列表
 */
public class AttrListAdapter extends BaseAdapter {
    private List<AttrBean> data;
    private RequestQueue mQueue;
    private LruImageCache lruImageCache;
    private ImageLoader imageLoader, imageLoader1;
    private Context context;
    private LayoutInflater mInflater;
    private ViewHolderAttr views;
    /**
     * Set by the constructor and read only when a row is clicked, where it is sent as the
     * "item_id" extra.
     */
    private int item_id;

    public AttrListAdapter(Context context, List<AttrBean> data, int item_id) {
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
            convertView=mInflater.inflate(R.layout.attrlist_adapter,null);
        }
        AttrBean info=(AttrBean)getItem(position);
        // A null entry skips binding entirely, so a recycled view keeps whatever the previous row
        // showed.
        if(info!=null){
            findViews(convertView);
            try{
                loadData(info);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return convertView;
    }

    private void findViews(View convertView) {
        if (convertView.getTag() == null) {
            views = new ViewHolderAttr();
            views.textview_attr = (TextView) convertView.findViewById(R.id.textview_attr);
            views.realt_button = (RelativeLayout) convertView.findViewById(R.id.realt_button);
            views.imageview_01 = (ImageView) convertView.findViewById(R.id.imageview_01);
            views.imageview_02 = (ImageView) convertView.findViewById(R.id.imageview_02);
            convertView.setTag(views);

        } else {
            views = (ViewHolderAttr) convertView.getTag();
        }
    }

    private void loadData(AttrBean info) throws Exception{
        // Rows are recycled, so the second icon and the click listener are cleared first;
        // otherwise a view that last showed a type 5 row or a "随机属性" row would keep that icon or
        // listener when reused for, say, a type 4 row. Resource 0 removes the background.
        views.imageview_02.setBackgroundResource(0);
        views.realt_button.setOnClickListener(null);
        // Icons by type: 4 gives a02 only, 5 gives js_icon and cz_icon, anything above 5 gives
        // js_icon only, and every other value (for example 3, 0 or a negative number) gives a02
        // and a03 and may make the row clickable.
        if(info.getType()==4){
            views.imageview_01.setBackgroundResource(R.drawable.a02);
            views.textview_attr.setText(info.getExplain());

        }else if(info.getType()==5){
            views.imageview_01.setBackgroundResource(R.drawable.js_icon);
            views.imageview_02.setBackgroundResource(R.drawable.cz_icon);
            views.textview_attr.setText(info.getExplain());
        }else if(info.getType()>5){
            views.imageview_01.setBackgroundResource(R.drawable.js_icon);
            views.textview_attr.setText(info.getExplain());
        }else {
            views.imageview_01.setBackgroundResource(R.drawable.a02);
            views.imageview_02.setBackgroundResource(R.drawable.a03);
            views.textview_attr.setText(info.getExplain());
            // The text is already set when this check runs; a null explanation throws here, and
            // getView catches and prints the exception.
            if(info.getExplain().equals("随机属性")){
                views.realt_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // context must be able to start an activity; the activity reads item_id
                        // from the bundle.
                        Intent intent = new Intent();
                        Bundle bundle=new Bundle();
                        intent.setClass(context, AttrTypeActivity.class);
                        bundle.putInt("item_id",item_id);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }
        }
    }
}
