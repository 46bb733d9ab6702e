/*
 * Lists decoration categories: each row shows the bean's name and, for four known names, a
 * matching picture. getView reuses rows, and findViews caches the row's views in a ViewHolders
 * stored in the row tag and publishes it through the views field. loadData writes through that
 * field, so it relies on findViews having run for the same row just before.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvalor.boxapp.Data.OtherDecorateBean;
import com.zalvalor.boxapp.R;

import java.util.List;

public class OtherDecorateAdapter extends BaseAdapter {
    private LayoutInflater inflater;// 动态加载布局
    private List<OtherDecorateBean> data;
    private Context context;

    public OtherDecorateAdapter(Context context, List<OtherDecorateBean> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.otherdecorate_item, null);
        }

        OtherDecorateBean info = (OtherDecorateBean) getItem(position);
        // A null bean leaves the row unbound; a failure in loadData is printed rather than thrown.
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

    private ViewHolders views;

    /**
     * The name text is always set, but a name outside the four labels leaves the image as it was,
     * so a reused row keeps its previous picture.
     */
    private void loadData(OtherDecorateBean info) {
        String big_title = info.getName();
        views.tv_name.setText(big_title);
        if ("回城特效".equals(big_title)) {
            views.img.setImageResource(R.drawable.huicheng);
        } else if ("道具特效".equals(big_title)) {
            views.img.setImageResource(R.drawable.daoju);
        } else if ("刀光特效".equals(big_title)) {
            views.img.setImageResource(R.drawable.daoguang);
        } else if ("技能特效".equals(big_title)) {
            views.img.setImageResource(R.drawable.jineng);
        }

    }

    private void findViews(View convertView) {
        // Only a newly inflated row has no tag; later binds reuse the cached holder.
        if (convertView.getTag() == null) {
            views = new ViewHolders();
            views.tv_name = (TextView) convertView
                    .findViewById(R.id.tv_name);
            views.img = (ImageView) convertView
                    .findViewById(R.id.img);
            views.img_hava = (ImageView) convertView
                    .findViewById(R.id.img_hava);
            convertView.setTag(views);
        } else {
            views = (ViewHolders) convertView.getTag();
        }
    }

    /**
     * Per-row cache of the name text and the two image views.
     */
    class ViewHolders {
        TextView tv_name;
        ImageView img;
        ImageView img_hava;
    }
}
