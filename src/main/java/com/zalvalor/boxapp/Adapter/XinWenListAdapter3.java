/*
 * Binds XinWenBean items to rows of the item_list_xinwen3 layout and shows only a title and a
 * network image. getView inflates when no row is recycled, and findViews keeps an XinWenViews7
 * holder on the view's tag. loadData fills that holder through the shared views field, with
 * pic_default as both placeholder and error image.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zalvalor.boxapp.Data.XinWenBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.common.utils.BitmapCache;

import java.util.List;

public class XinWenListAdapter3 extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Set by findViews on each getView call and read by loadData, so the two must run in that
     * order.
     */
    private XinWenViews7 views;
    private RequestQueue queue;
    private ImageLoader imageLoader;
    private List<XinWenBean> data;
    private int layoutID;
    public XinWenListAdapter3(Context context, List<XinWenBean> data) {
        mInflater = LayoutInflater.from(context);
        queue = SingleRequestQueue.getRequestQueue(context);
        imageLoader = new ImageLoader(queue, new BitmapCache());
        this.data =data;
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

        if (convertView == null) {
            // No parent is given to inflate, so the root layout parameters are not applied against
            // the list.
            convertView = mInflater.inflate(R.layout.item_list_xinwen3, null);
        }
        XinWenBean info = (XinWenBean) getItem(position);
        if (info != null) {
            findViews(convertView);
            // A failure while binding is printed and not rethrown, so the row is returned with
            // whatever it held.
            try {
                loadData(info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

    private void findViews(View convertView) {
        // A null tag marks a newly inflated row; a recycled row already carries its holder.
        if (convertView.getTag() == null) {
            views = new XinWenViews7();
            views.title_view = (TextView) convertView.findViewById(R.id.item_xinwen_title32122);
            views.image_view = (NetworkImageView) convertView.findViewById(R.id.item_xinwen_image13);
            convertView.setTag(views);
        } else {
            views = (XinWenViews7) convertView.getTag();
        }
    }

    private void loadData(XinWenBean info) throws Exception {
        views.title_view.setText(info.getTitle());
        views.image_view.setErrorImageResId(R.drawable.pic_default);
        views.image_view.setDefaultImageResId(R.drawable.pic_default);
        views.image_view.setImageUrl(info.getImage_url(), imageLoader);
    }

}
