/*
 * Lists discount coupons: each row shows a title, a background picture and an expiry line. getView
 * reuses rows, and findViews caches the views in a ViewHondleOus held in the row tag and in the
 * views field. loadData writes through that field after findViews has run for the same row.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvalor.boxapp.Data.OucherBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.common.utils.TimeUtility;

import java.util.List;

public class OucherAdapter2 extends BaseAdapter {
    private LayoutInflater inflater;// 动态加载布局
    private List<OucherBean> data;
    private ViewHondleOus views;

    public OucherAdapter2(Context context, List<OucherBean> data) {
        sp = context.getSharedPreferences("cb_close_cheked",Context.MODE_PRIVATE);
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.context = context;
        // data.toString() is evaluated here, so the list must be non-null when the adapter is
        // built, and the whole list is written to the log.
        Log.i("datessss",data.toString());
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

    private Context context;
    private  SharedPreferences sp;
    private int clickPosition = -1;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {//考虑listView的重用机制
            convertView = inflater.inflate(R.layout.dajin_adapter, null);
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

        return convertView;
    }

    private void findViews(View convertView) {
        if (convertView.getTag() == null) {
            views = new ViewHondleOus();
            views.tv_title = (TextView) convertView
                    .findViewById(R.id.tv_title);
            views.date_zhekou = (TextView) convertView
                    .findViewById(R.id.date_zhekou);
            views.imgbeij = (ImageView) convertView
                    .findViewById(R.id.imgbeij);
            convertView.setTag(views);
        } else {
            views = (ViewHondleOus) convertView.getTag();

        }
    }

    private void loadData(OucherBean bean) {
        views.tv_title.setText(bean.getTitle());
        // Only the exact title "九折优惠券" gets the discount picture and the fixed caption
        // "九折优惠最高抵扣10元"; every other title is shown as is with the other picture. A null title
        // throws here and is caught in getView, leaving the row partly bound.
        if (bean.getTitle().equals("九折优惠券")) {
            views.imgbeij.setImageResource(R.drawable.zhekouquan);
            views.tv_title.setText("九折优惠最高抵扣10元");
        } else {
            views.tv_title.setText(bean.getTitle());
            views.imgbeij.setImageResource(R.drawable.daijinquan);
        }
        String disableTime = bean.getDisableTime();
        // If disableTime is null or not a number, parseLong throws and the expiry text keeps
        // whatever it showed before, which on a reused row is the previous coupon's date.
        try {
            views.date_zhekou.setText("有效期至：" + TimeUtility.getDateToString1(Long.parseLong(disableTime)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
