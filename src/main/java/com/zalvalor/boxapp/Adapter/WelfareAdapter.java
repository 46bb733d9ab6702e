/*
 * Feeds a list view with one row per WelaData item, inflating the row layout only when no recycled
 * row is passed in. getView calls findViews, which caches the row's two text views in a holder
 * kept as the view tag and points the shared views field at it. loadData then fills that holder.
 * The row text and the date colour depend on the item's type string and, for some types, on its
 * message string.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvalor.boxapp.Data.WelaData;
import com.zalvalor.boxapp.R;

import java.util.List;

public class WelfareAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<WelaData> data;
    /**
     * Holder for the row currently being bound; findViews sets it just before each loadData call,
     * so the two must run in that order on the same row.
     */
    private ViewHolder views;
    /**
     * Text colours of the date view as first inflated, captured once so recycled rows can be reset
     * from red or gray back to the default.
     */
    private ColorStateList defaultDateColors;

    public WelfareAdapter(Context context, List<WelaData> data) {
        inflater = LayoutInflater.from(context);
        this.data=data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
           view = inflater.inflate(R.layout.welfare_adpater, null);
         }
        
        // getItem indexes the list directly, so position must lie within 0..size-1 or List.get
        // throws.
        WelaData info=(WelaData) getItem(position);
        if (info != null) {
            findViews(view);
            // Any exception while binding, such as a null type or message, is printed and the row
            // is returned partly filled.
            try {
                loadData(info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return view;
    }
    
    private void findViews(View view) {
        if (view.getTag() == null) {
            views = new ViewHolder();
            views.title_view = (TextView) view.findViewById(R.id.more_title_text1);
            views.date_view = (TextView) view.findViewById(R.id.more_tip_text1);
            if (defaultDateColors == null) {
                defaultDateColors = views.date_view.getTextColors();
            }
            views.lineat_adapter=(LinearLayout) view.findViewById(R.id.lineat_adapter);
            view.setTag(views);
        } else {
            views = (ViewHolder) view.getTag();
        }
    }
    
    private void loadData(WelaData info) throws Exception {
            // Clearing both texts and restoring the colour first matters because a recycled row
            // still holds the previous item's state. A row whose type or message matches no branch
            // below is shown blank.
            views.title_view.setText("");
            views.date_view.setText("");
            if (defaultDateColors != null) {
                views.date_view.setTextColor(defaultDateColors);
            }

            if (info.getType().equals("tenyear")) {
                views.date_view.setTextColor(Color.RED);                
                views.title_view.setText(info.getDescribe());
                views.date_view.setText("限时翻倍");
            }else if(info.getType().equals("dailyhb")){

                // equals is called on the message, so a null message throws here and is caught in
                // getView.
                if (info.getMsg().equals("吐血推荐")) {
                    views.date_view.setTextColor(Color.RED);
                    views.title_view.setText(info.getDescribe());
                    views.date_view.setText(info.getMsg());
                }

            } else if(info.getType().equals("hufu")){
                if (info.getMsg().equals("今日尚未领取")) {
                    views.date_view.setTextColor(Color.RED);
                    views.title_view.setText(info.getDescribe());
                    views.date_view.setText(info.getMsg());
                }else if (info.getMsg().equals("今日已领取")) {
                    views.date_view.setTextColor(Color.GRAY);//灰色
                    views.title_view.setText(info.getDescribe());
                    views.date_view.setText(info.getMsg());
                }
            } else if(info.getType().contains("h5url")){
                views.title_view.setText(info.getName());
            }

    }
}
