/*
 * Binds XinWenBean news items to rows showing a title plus a month and a day taken from the item's
 * date. The constructor also builds a Volley ImageLoader over the queue from SingleRequestQueue,
 * with a BitmapCache. getView reuses recycled rows, and findViews caches the three text views in a
 * tag holder assigned to the shared views field. loadData formats the date into that holder.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.zalvalor.boxapp.Data.XinWenBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.common.utils.BitmapCache;
import com.zalvalor.common.utils.TimeUtility;

import java.util.List;

public class XinWenListAdapter extends BaseAdapter {

    private List<XinWenBean> data;
    private LayoutInflater mInflater;
    private XinWenViews views;
    private int layoutID;
    private RequestQueue queue;
    private ImageLoader imageLoader;

    public XinWenListAdapter(Context context, List<XinWenBean> data) {
        mInflater = LayoutInflater.from(context);
        queue = SingleRequestQueue.getRequestQueue(context);
        imageLoader = new ImageLoader(queue, new BitmapCache());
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = mInflater.inflate(R.layout.item_list_xinwen, null);
        }
        XinWenBean info = (XinWenBean) getItem(position);
        if (info != null) {
            findViews(view);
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
            views = new XinWenViews();
            views.title_view = (TextView) view.findViewById(R.id.item_xinwen_title);
            views.tv_month = (TextView) view.findViewById(R.id.tv_month);
            views.tv_day = (TextView) view.findViewById(R.id.tv_day);
            view.setTag(views);
        } else {
            views = (XinWenViews) view.getTag();
        }
    }

    private void loadData(XinWenBean info) throws Exception {
        // The date string must parse as a long; otherwise NumberFormatException is caught in
        // getView, and the row keeps whatever was set before the throw.
        long time = Long.parseLong(info.getDate());
        long divisor=100;
        // Integer division by 100 drops the last two digits before display; for example 123456789
        // becomes 1234567. This local named data shadows the list field.
        long data=time/divisor;
        Log.i("infodata2",info.getDate());
        views.title_view.setText(info.getTitle());
        String my_time=TimeUtility.displayTime(data);
        StringBuilder stringBuilder=new StringBuilder(my_time);
        // Keeps the first five characters of the formatted time and splits them on the hyphen, so
        // 03-15 12:00 gives month 03 and day 15. A result shorter than five characters throws
        // here.
        String st= stringBuilder.substring(0,5);
        String[] arr=st.split("-");
        // displayTime gives "MM-dd HH:mm"
        views.tv_month.setText(arr[0]);
        views.tv_day.setText(arr[1]);
        Log.i("jiequ",st);
    }

}
