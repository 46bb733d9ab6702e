/*
 * Binds one list row per hero from a list of SkinsBean, where each row's bean carries a JSON array
 * of that hero's skins. getView inflates or reuses the row. findViews caches the row's child views
 * in the shared views field, and loadViews then fills them from that same field, so findViews must
 * run first for each row. loadViews decodes the skin array, shows how many skins have a non-zero
 * disable time, sorts the skins and hands them to a nested horizontal RecyclerView adapter.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.boxapp.hunqisqlite.SkinsBean;
import com.zalvalor.boxapp.recyclerview.DefaultItemAnimator;
import com.zalvalor.boxapp.recyclerview.LinearLayoutManager;
import com.zalvalor.boxapp.recyclerview.RecyclerView;
import com.zalvalor.common.ui.ImageFileCache;
import com.zalvalor.common.ui.LruImageCache;
import com.zalvalor.common.utils.ImageViewLoadUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SkinsAdapter extends BaseAdapter  {
    private RequestQueue mQueue;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader, imageLoader1;
    private LruImageCache lruImageCache;
    private List<SkinsBean> data;
    private int item_id;
    private Context context;
    /**
     * Holds the views of the row being bound. Each findViews call overwrites it and loadViews
     * reads it right after, so it always refers to the most recent row.
     */
    private ViewHolderSkins views;
    private Gson gson;

    public SkinsAdapter(Context context, List<SkinsBean> data) {
        super();
        mInflater = LayoutInflater.from(context);
        mQueue = SingleRequestQueue.getRequestQueue(context);
        lruImageCache = LruImageCache.instance();
        imageLoader = new ImageLoader(mQueue, lruImageCache);
        imageLoader1 = new ImageLoader(SingleRequestQueue.getRequestQueue(context), new ImageFileCache());
        this.data = data;
        this.context = context;
        this.item_id = item_id;

        gson = new Gson();
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent means layout params from the XML root are not applied
            // to the row.
            convertView = mInflater.inflate(R.layout.skins_adapter, null);
        }
        findViews(convertView);
        SkinsBean item = data.get(position);

        // A null entry leaves the recycled row showing whatever its previous bean set.
        if (item != null) {
            loadViews(item);
        }

        return convertView;
    }


    private void findViews(View convertView) {

        // The holder is stored as the row's tag on first inflation, so later reuses of the same
        // View skip the findViewById lookups.
        if (convertView.getTag() == null) {
            views = new ViewHolderSkins();


            views.imageview_skins = (ImageView) convertView.findViewById(R.id.imageview_skins);
            views.text_skinname = (TextView) convertView.findViewById(R.id.text_skinname);
            views.text_skinnum = (TextView) convertView.findViewById(R.id.text_skinnum);
            views.mRecyclerView = (RecyclerView) convertView.findViewById(R.id.id_recyclerview);
            views.linear_gone = (LinearLayout) convertView.findViewById(R.id.linear_gone);
            views.relat_headimg = (RelativeLayout) convertView.findViewById(R.id.relat_headimg);
            convertView.setTag(views);
        } else {
            views = (ViewHolderSkins) convertView.getTag();
        }


    }


    private void loadViews(final SkinsBean item) {

        Log.d("list2",item.getList()+"..");
        // item.getList() must hold a JSON array of SkinsBean objects. The anonymous TypeToken
        // subclass carries the generic List<SkinsBean> type to Gson, which plain List.class could
        // not.
        List<SkinsBean> retList = gson.fromJson(item.getList(),new TypeToken<List<SkinsBean>>() {
        }.getType());
        // With no skins, the whole linear_gone block is hidden and the other views keep what they
        // held.
        if (retList.size()==0){
            views.linear_gone.setVisibility(View.GONE);


        }else {
            views.linear_gone.setVisibility(View.VISIBLE);

            ImageViewLoadUtils.initImageLoader(context);
            ImageViewLoadUtils.imageShow(item.getHero_img(),views.imageview_skins);

            views.text_skinname.setText(item.getHero_name());
            // Count the skins that have a non-zero disable time
            int flag = 0;
            for (int i = 0; i < retList.size(); i++) {
                SkinsBean skinsBean = retList.get(i);
                int timer=skinsBean.getDisableTime();
                if (timer!=0){
                    flag++;
                }

            }
            views.relat_headimg.setBackgroundResource(R.drawable.headwai_icon);
            // Shows disabled-over-total: five skins of which three have a non-zero disable time
            // give "3/5".
            views.text_skinnum.setText(flag+"/"+retList.size());
            Collections.sort(retList, new Comparator<SkinsBean>() {// Sorted by disable time, descending by value
                @Override
                public int compare(SkinsBean o1, SkinsBean o2) {

                    // Compares numeric values, so 10 is placed ahead of 9.
                    return (Integer.valueOf(o2.getDisableTime())).compareTo(Integer.valueOf(o1.getDisableTime()));

                }

            });

            // The JSON is built after sorting, so the string passed to MyRecyclerView lists skins
            // in the same descending order as retList.
            final  String s1= gson.toJson(retList);
            Log.i("retList", retList.toString());
            MyRecyclerView m_adapter = new MyRecyclerView(context,retList, item.getHero_name(), s1);
            // A new adapter and layout manager are attached on every bind, because the recycled
            // RecyclerView may still hold the previous hero's skins.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            views.mRecyclerView.setLayoutManager(manager);
            views.mRecyclerView.setAdapter(m_adapter);
            views.mRecyclerView.setItemAnimator(new DefaultItemAnimator());





        }




    }




}
