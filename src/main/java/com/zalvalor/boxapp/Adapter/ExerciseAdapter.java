/*
 * Feeds a list widget one item_felx1 row per FelxData entry, reading the count and items straight
 * from the list given to the constructor. getView inflates a row or reuses a recycled one, keeping
 * an ExerciseViews1 in the row's tag so the child lookups run once per row. It then cuts a number
 * out of the start-time string and formats it with TimeUtility. Finally it fills the row by the
 * entry's state code, each code choosing a vertical label and a background. Row images come from a
 * Volley ImageLoader built on the shared request queue and a BitmapCache.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zalvalor.boxapp.Data.FelxData;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.common.utils.BitmapCache;
import com.zalvalor.common.utils.TimeUtility;

import java.util.List;

/**
 * 活动列表ListView的适配器
 */
public class ExerciseAdapter extends BaseAdapter{
    private int layoutID;
    /**
     * Holder of the row being bound; getView reassigns it on every call, so it is only meaningful
     * within that call.
     */
    private ExerciseViews1 views;
    private ExerciseViews3 view2;
    private LayoutInflater mInflater;
    private List<FelxData> data; // 活动列表
    
    private ImageLoader imageLoader;
    private RequestQueue queue;
    
    private final int VIEW_TYPE = 3; 
    
    private final int TYPE_1 = 0;
    private final int TYPE_2 = 1;
    private final int TYPE_3 = 2;
    

    /**
     * Each adapter creates its own BitmapCache, while the request queue comes from
     * SingleRequestQueue for this context. The list is kept by reference and must not be null,
     * since getCount calls size on it.
     */
    public ExerciseAdapter(Context context, List<FelxData> data) {
        this.mInflater = LayoutInflater.from(context);
        this.queue = SingleRequestQueue.getRequestQueue(context);
        this.imageLoader = new ImageLoader(queue, new BitmapCache());
        this.data = data;
    }

    public int getCount() {
        return data.size();// 如果没有数据则为0
    }

    public Object getItem(int position) {
        return data.get(position);// 取出某一项的数据
    }

    /**
     * Ids equal positions, so an entry's id changes if the list is reordered.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        getItemViewType(position);
        if (convertView == null) {
            // Passing the parent with attachToRoot false gives the row layout params suited to the
            // list without attaching it here.
            convertView = mInflater.inflate(R.layout.item_felx1, parent, false);
            views = new ExerciseViews1();
          
            views.title_view = (TextView) convertView
                    .findViewById(R.id.bmz);
            views.textview_felx = (TextView) convertView
                    .findViewById(R.id.textview_felx);
            views.city_textview = (TextView) convertView
            .findViewById(R.id.city_textview);
            views.time_textview = (TextView) convertView
            .findViewById(R.id.time_textview);
            views.per_textview = (TextView) convertView
                    .findViewById(R.id.per_textview);
            views.image_view = (NetworkImageView) convertView
                    .findViewById(R.id.felx_imageview1);
            views.image_gv = (ImageView) convertView
            .findViewById(R.id.image_gv);
          
            convertView.setTag(views);
           
        } else {
            // Recycled rows were inflated above, so the cast expects the ExerciseViews1 stored
            // there.
            views = (ExerciseViews1) convertView.getTag();
        }

        FelxData info = (FelxData) getItem(position);
        // Stays 0 when getTime() or getStartTime() is null, so the time text is then formatted
        // from 0.
        long data1 = 0 ;
        if(info.getTime()!=null && info.getStartTime()!=null){
            
            // Characters 6 to 17 of the start time, twelve in all, must parse as a long; a shorter
            // string or a non-numeric slice throws, and getView does not catch it. Integer
            // division by 100 drops the last two digits, e.g. the slice "145012345678" gives
            // 1450123456.
            String dataTime = info.getStartTime().substring(6, 18);
          
             data1 = (Long.parseLong(dataTime))/100;
            Log.d("datatime", dataTime);
        }
       
        // getState must not be null. States "2", "3" and "4" fill the same fields and differ only
        // in label and background; any other state leaves a recycled row showing its previous
        // entry.
        if(info.getState().equals("2")){
            views.title_view.setText("报\n名\n中");
            views.city_textview.setText(info.getSubcity());
            views.textview_felx.setText(info.getActName());
            views.time_textview.setText(TimeUtility.getDateToString(data1));
            // Joins the two counts with a slash, e.g. 5 and 20 give "5/20人".
            views.per_textview.setText(info.getPerson()+"/"+info.getPeopleCount()+"人");
            views.image_view.setImageUrl(info.getImageUrl(), imageLoader);
            views.image_view.setErrorImageResId(R.drawable.pic_default);
            views.image_view.setDefaultImageResId(R.drawable.pic_default);
            views.image_gv.setBackgroundResource(R.drawable.green);
            
        
        }
        if(info.getState().equals("3")){
            views.title_view.setText("已\n成\n团");
            views.city_textview.setText(info.getSubcity());
            views.textview_felx.setText(info.getActName());
            views.time_textview.setText(TimeUtility.getDateToString(data1));
            views.per_textview.setText(info.getPerson()+"/"+info.getPeopleCount()+"人");
            views.image_view.setImageUrl(info.getImageUrl(), imageLoader);
            views.image_view.setErrorImageResId(R.drawable.pic_default);
            views.image_view.setDefaultImageResId(R.drawable.pic_default);
            views.image_gv.setBackgroundResource(R.drawable.xinwen);
            
         
        }
        if(info.getState().equals("4")){
            views.title_view.setText("进\n行\n中");
            views.city_textview.setText(info.getSubcity());
            views.textview_felx.setText(info.getActName());
            views.time_textview.setText(TimeUtility.getDateToString(data1));
            views.per_textview.setText(info.getPerson()+"/"+info.getPeopleCount()+"人");
            views.image_view.setImageUrl(info.getImageUrl(), imageLoader);
            views.image_view.setErrorImageResId(R.drawable.pic_default);
            views.image_view.setDefaultImageResId(R.drawable.pic_default);
            views.image_gv.setBackgroundResource(R.drawable.green);
            
           
        }
       
        return convertView;
    }
   

   

}
