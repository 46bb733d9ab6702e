/*
 * Lists vouchers with a selection marker. getView inflates or reuses a row, and findViews caches
 * its views in a ViewHondleOu kept in the row tag and in the views field. loadData fills the texts
 * and picks the marker's image by comparing the voucher's item id with a string saved in the
 * "postiALL" preferences. Back in getView, the marker's background is chosen by comparing the row
 * position with an integer from the same file, so the marker reflects both saved values and is
 * reread from storage on every bind.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvalor.boxapp.Data.OucherBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.common.utils.TimeUtility;

import java.util.List;

public class OucherAdapter extends BaseAdapter {
    private LayoutInflater inflater;// 动态加载布局
    private List<OucherBean> data;
    private ViewHondleOu views;
    private Context context;
    private int clickPosition = -1;

    public OucherAdapter(Context context, List<OucherBean> data) {
        this.inflater = LayoutInflater.from(context);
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
        if (convertView == null) {// 考虑listView的重用机制
            convertView = inflater.inflate(R.layout.oucher_adapter, null);
        }
        OucherBean info = (OucherBean) getItem(position);

        if (info != null) {
            findViews(convertView);
            try {
                loadData(info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Preferences are read on each call, so a value saved elsewhere shows up the next time a
        // row is drawn, without rebuilding the adapter.
        SharedPreferences pre = context.getSharedPreferences(
                "postiALL", Context.MODE_PRIVATE);
        // The default -1 matches no position, so with nothing saved every row gets the circle
        // background.
        int posti = pre.getInt("posti", -1);
        if (position == posti) {
            views.imageview_choose
                    .setBackgroundResource(R.drawable.dot_green_easyicon);
        } else {
            views.imageview_choose
                    .setBackgroundResource(R.drawable.circle_easyicon);
        }
        return convertView;
    }

    private void findViews(View convertView) {
        // The tag is null only on a newly inflated row, so findViewById runs once per row view.
        if (convertView.getTag() == null) {
            views = new ViewHondleOu();
            views.tv_title = (TextView) convertView
                    .findViewById(R.id.tv_title);
            views.textView_onehcher = (TextView) convertView
                    .findViewById(R.id.textView_onehcher);
            views.time_textoncher = (TextView) convertView
                    .findViewById(R.id.time_textoncher);// 时间
            views.linear_choose = (LinearLayout) convertView
                    .findViewById(R.id.linear_choose);
            views.imageview_choose = (ImageView) convertView
                    .findViewById(R.id.imageview_choose);
            convertView.setTag(views);
        } else {
            views = (ViewHondleOu) convertView.getTag();
        }
    }

    private void loadData(OucherBean bean) {
        // Title, description and expiry are filled only when the amount's string form is exactly
        // "1". Otherwise those three texts are cleared.
        if (String.valueOf(bean.getAmount()).equals("1")) {
            views.tv_title.setText(bean.getTitle());
            views.textView_onehcher.setText(bean.getDesc());
            // A null or non-numeric disableTime makes Long.parseLong throw; the catch keeps the
            // title and description already set and leaves the expiry text unchanged.
            String disableTime = bean.getDisableTime();
            try {
                views.time_textoncher.setText("有效期至：" + TimeUtility.getDateToString1(Long.parseLong(disableTime)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            views.tv_title.setText("");
            views.textView_onehcher.setText("");
            views.time_textoncher.setText("");
        }
        SharedPreferences pre = context.getSharedPreferences(
                "postiALL", Context.MODE_PRIVATE);
        String posti = pre.getString("postiem", "");

        // getItemId here is the bean's own string id, not the adapter's position; a null id
        // throws, and getView's catch prints it.
        if (bean.getItemId().equals(posti)) {
            views.imageview_choose
                    .setImageResource(R.drawable.dot_green_easyicon);
        } else {
            views.imageview_choose
                    .setImageResource(R.drawable.circle_easyicon);
        }
    }

}
