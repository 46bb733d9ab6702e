/*
 * Binds activity rows that are open for sign-up, each showing name, address, start time, a
 * participant count and a network image. getView reuses rows through a StatusHolder1 stored as the
 * view's tag, and loads the picture through a Volley ImageLoader backed by a new BitmapCache.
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
import com.android.volley.toolbox.NetworkImageView;
import com.zalvalor.boxapp.Data.FelxData;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.common.utils.BitmapCache;
import com.zalvalor.common.utils.TimeUtility;

import java.util.List;

public class StatusAdapter1 extends BaseAdapter {
    private Context context;


    private LayoutInflater mInflater;
    private List<FelxData> data;


    /**
     * Holds the holder of the row last bound by getView; it is replaced on every call.
     */
    private StatusHolder1 holder;
    private RequestQueue queue;
    private ImageLoader imageLoader;


    public StatusAdapter1(Context context, List<FelxData> data) {

        this.context = context;
        this.data = data;
        this.mInflater = LayoutInflater.from(context);





        queue = SingleRequestQueue.getRequestQueue(context);
        imageLoader = new ImageLoader(queue,new BitmapCache());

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
            convertView = mInflater.inflate(R.layout.item_felx_mine2, null);
            holder = new StatusHolder1();

            holder.title_view = (TextView) convertView.findViewById(R.id.bmz22);
            holder.textview_felx = (TextView) convertView.findViewById(R.id.textview_felx22);
            holder.city_textview = (TextView) convertView.findViewById(R.id.city_textview22);
            holder.time_textview = (TextView) convertView.findViewById(R.id.time_textview22);
            holder.per_textview = (TextView) convertView.findViewById(R.id.per_textview22);
            holder.image_view2 = (NetworkImageView) convertView.findViewById(R.id.felx_imageview22);
            holder.adpater_iamgevier1 = (ImageView) convertView.findViewById(R.id.adpater_iamgevier1);


            convertView.setTag(holder);
        } else {
            holder = (StatusHolder1) convertView.getTag();
        }

        FelxData info = (FelxData) getItem(position);

        // Takes the characters at indexes 6 to 17 of the start time's string form. The string must
        // be at least 18 characters long and that slice must be all digits, or this throws.
        String time=String.valueOf(info.getStartTime()).substring(6,18);

        // Dividing by 100 drops the last two digits: "123456789012" becomes 1234567890, which
        // TimeUtility then formats. This local named data shadows the field.
        long data = Long.parseLong(time)/100;

        // A fixed status label with a newline between characters so it reads vertically.
        holder.title_view.setText("报\n名\n中");
        holder.adpater_iamgevier1.setBackgroundResource(R.drawable.green);
        holder.city_textview.setText(String.valueOf(info.getAddress()));
        holder.textview_felx.setText(String.valueOf(info.getActName()));
        holder.time_textview.setText(TimeUtility.getDateToString(data));
       //Persons limited
        holder.per_textview.setText(String.valueOf(info.getPerson())+"/"+info.getPeopleCount());
        // NetworkImageView cancels the request for any earlier URL, so a recycled row does not
        // keep loading the previous image.
        holder.image_view2.setImageUrl(info.getImageUrl(),imageLoader);
        return convertView;
    }




}
