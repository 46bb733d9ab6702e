/*
 * Shows WingBean items as rows with a big title, a small title, a marker image and a picture
 * chosen by the big title. updateData swaps the whole list and calls notifyDataSetChanged so the
 * list view re-queries the count and rebuilds visible rows. getView reuses recycled rows, and
 * findViews caches child views in a tag holder and points the shared views field at it. loadData
 * then fills that holder from the item.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvalor.boxapp.Data.WingBean;
import com.zalvalor.boxapp.R;

import java.util.List;

public class WingAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Replaced wholesale by updateData; getCount and getItem read it on every call.
     */
    private List<WingBean> data;
    /**
     * Holder of the row being bound, set by findViews immediately before loadData.
     */
    private ViewHolders views;

    public WingAdapter(Context context1, List<WingBean> data1) {
        this.context = context1;
        inflater = LayoutInflater.from(context1);
        data = data1;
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

    public void updateData(List<WingBean> data1){
        // The list passed in must not be null, since getCount calls size on it during the next
        // layout pass.
        data =data1;
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view;
        if (convertView == null) {
            view = inflater.inflate(R.layout.wing_item, null);

        } else {
            view = convertView;
        }
        WingBean info=(WingBean) getItem(position);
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

    private void loadData(WingBean info) {
        String bigtitle=info.getBig_title();
        String smalltitle=info.getSmall_title();
        int disabletime=info.getDisableTime();
        views.big_title.setText(bigtitle);
        views.small_title.setText(smalltitle);
        // A disableTime of 0 hides the marker; any other value, negatives included, shows it.
        // Setting both states explicitly keeps a recycled row from carrying over the previous
        // item's marker.
        if (disabletime==0) {
            views.img_have.setVisibility(View.GONE);
        }else{
            views.img_have.setVisibility(View.VISIBLE);
        }
        // The picture is picked by exact match of the big title against each listed name. A title
        // matching none leaves the ImageView with the image a recycled row last had, or the layout
        // default on a fresh row.
        if ("傲霜冰翼".equals(bigtitle)) {
            views.img.setImageResource(R.drawable.aoshuang1);
        } else if("冰锋魔翼".equals(bigtitle)){
            views.img.setImageResource(R.drawable.binfeng1);
        } else if("陈晟之翼".equals(bigtitle)){
            views.img.setImageResource(R.drawable.chensheng1);
        } else if("炽霜血翼".equals(bigtitle)){
            views.img.setImageResource(R.drawable.zhishuang1);
        } else if("喋血残阳".equals(bigtitle)){
            views.img.setImageResource(R.drawable.diexue1);
        } else if("华羽银辉".equals(bigtitle)){
            views.img.setImageResource(R.drawable.huayu1);
        } else if("幻梦蝶衣".equals(bigtitle)){
            views.img.setImageResource(R.drawable.huanmeng1);
        } else if("机械之翼".equals(bigtitle)){
            views.img.setImageResource(R.drawable.jiqi1);
        } else if("两仪之羽".equals(bigtitle)){
            views.img.setImageResource(R.drawable.liangyi1);
        } else if("烈焰金翅".equals(bigtitle)){
            views.img.setImageResource(R.drawable.lieyan1);
        } else if("鎏漓金羽".equals(bigtitle)){
            views.img.setImageResource(R.drawable.liuli1);
        } else if("怒火之翼".equals(bigtitle)){
            views.img.setImageResource(R.drawable.nuhuo1);
        } else if("热带风暴".equals(bigtitle)){
            views.img.setImageResource(R.drawable.redai1);
        } else if("森罗甲翼".equals(bigtitle)){
            views.img.setImageResource(R.drawable.senluo1);
        } else if("天使之翼".equals(bigtitle)){
            views.img.setImageResource(R.drawable.tianshi1);
        } else if("天下无双".equals(bigtitle)){
            views.img.setImageResource(R.drawable.tianxia1);
        } else if("虚空阳炎".equals(bigtitle)){
            views.img.setImageResource(R.drawable.xukong1);
        } else if("玄火天焰".equals(bigtitle)){
            views.img.setImageResource(R.drawable.xuanhuo1);
        } else if("玄金流光幻翼".equals(bigtitle)){
            views.img.setImageResource(R.drawable.xuanjin1);
        } else if("夜星晚霞".equals(bigtitle)){
            views.img.setImageResource(R.drawable.yexing1);
        } else if("银缕幽溟幻翼".equals(bigtitle)){
            views.img.setImageResource(R.drawable.yinlou1);
        } else if("银月凝霜".equals(bigtitle)){
            views.img.setImageResource(R.drawable.yinyue1);
        } else if("英雄剑意".equals(bigtitle)){
            views.img.setImageResource(R.drawable.yinxiong1);
        } else if("紫嫣倾城".equals(bigtitle)){
            views.img.setImageResource(R.drawable.ziyan1);
        }
    }

    /**
     * Cached child views of one wing row, stored as that row view's tag so findViewById runs once
     * per inflated row.
     */
    class ViewHolders {
        TextView big_title;
        TextView small_title;
        ImageView img_have;
        ImageView img;
    }


    private void findViews(View view) {
        if (view.getTag() == null) {
            views = new ViewHolders();
            views.big_title = (TextView) view.findViewById(R.id.tv_bigtitle);
            views.small_title = (TextView) view.findViewById(R.id.tv_smalltitle);
            views.img = (ImageView) view.findViewById(R.id.img);
            views.img_have = (ImageView) view.findViewById(R.id.img_hava);
            view.setTag(views);
        } else {
            views = (ViewHolders) view.getTag();
        }
    }
}
