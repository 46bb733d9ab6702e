/*
 * Binds each XinWenBean of data to an item_news_detail row. The row's three text views are found
 * once and kept in a ViewHolder tag. Each bind then sets the title, the formatted date and the
 * message text. Whoever changes the list must call notifyDataSetChanged for the rows to follow.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvalor.boxapp.Data.XinWenBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.common.utils.TimeUtility;

import java.util.List;

/**
 * 系统消息列表的Adapter: each message (XinWenBean made of title, msg and date) shows its title, its
 * date and its text. The date is the server's time in seconds.
 */
public class NewsDetailListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<XinWenBean> data;

    /**
     * Keeps the caller's list, which must be non-null.
     */
    public NewsDetailListAdapter(Context context, List<XinWenBean> data) {
        mInflater = LayoutInflater.from(context);
        this.data = data;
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
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent but without attaching lets the row take layout params from
            // the ListView, while the ListView adds the row itself.
            convertView = mInflater.inflate(R.layout.item_news_detail, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.news_detail_title);
            holder.date = (TextView) convertView.findViewById(R.id.news_detail_date);
            holder.msg = (TextView) convertView.findViewById(R.id.news_detail_msg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        XinWenBean info = data.get(position);
        holder.title.setText(info.getTitle());
        // Long.parseLong needs plain decimal digits; null or any other text throws
        // NumberFormatException while the row binds.
        holder.date.setText(TimeUtility.getDateToString1(Long.parseLong(info.getDate())));
        holder.msg.setText(info.getMsg());
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        TextView date;
        TextView msg;
    }
}
