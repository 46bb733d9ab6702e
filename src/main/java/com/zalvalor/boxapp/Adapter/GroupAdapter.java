/*
 * Lists PowerBean entries, one hero_itemlist_adapter row each, showing the entry's item name.
 * getView inflates or reuses a row. findViews fetches or creates the ViewHolderPower3 kept in the
 * row's tag and stores it in the shared views field. loadData then writes the name through that
 * field, so the two must run in this order. Exceptions while binding are printed rather than
 * passed on.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zalvalor.boxapp.Data.PowerBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.common.ui.ImageFileCache;

import java.util.List;

/**
 * 团队列表ListView的适配器
 */
public class GroupAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ViewHolderPower3 views;
    private List<PowerBean> data; // 团list

    private ImageLoader imageLoader;

    private Context context;

    public GroupAdapter(Context context, List<PowerBean> data) {
        this.mInflater = LayoutInflater.from(context);
        // Pairs the shared request queue with a new ImageFileCache, one per adapter.
        this.imageLoader = new ImageLoader(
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
            convertView = mInflater.inflate(R.layout.hero_itemlist_adapter, null);
        }

        PowerBean info = (PowerBean) getItem(position);

        // Null entries are skipped, so a recycled row keeps its previous text.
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

        // Only a newly inflated row has no tag; recycled rows reuse their holder.
        if (convert.getTag() == null) {
            views = new ViewHolderPower3();
            views.title_view = (TextView) convert
                    .findViewById(R.id.hero_itemlist_text);
            
            convert.setTag(views);
        } else {
            views = (ViewHolderPower3) convert.getTag();
        }
    }

    private void loadData(PowerBean info) throws Exception {
        views.title_view.setText(info.getItem_name());
    

    }
}
