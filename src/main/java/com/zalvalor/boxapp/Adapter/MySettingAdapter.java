/*
 * Feeds a settings-style list: each MyItemBean becomes one row whose title comes from the bean and
 * whose subtitle and icon are picked by matching that title against five fixed Chinese labels.
 * getView inflates or reuses a row, and findViews attaches or fetches the MyViewHolders cached in
 * the row's tag. findViews stores that holder in the shared views field, and loadData then writes
 * through that field, so findViews must run first for each row. The skin row's subtitle is built
 * from two integers read from the "icin" SharedPreferences file, so it shows whatever was last
 * saved there when the row is bound.
 */
package com.zalvalor.boxapp.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalvalor.boxapp.Data.MyItemBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.hunqisqlite.SkinsBean;
import com.zalvalor.boxapp.hunqisqlite.SkinsDb;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.ui.ACache;

import java.util.ArrayList;
import java.util.List;

public class MySettingAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;// 动态加载布局
    private List<MyItemBean> data;
    private MyViewHolders views;
    private PersonDAO.PersonInfo m_master;
    private PersonDAO dao;
    private ACache mCache;
    private SkinsDb db;
    private Gson gson;
    private List<SkinsBean> list;
  private   SharedPreferences sp;
    private  Dialog dialog;
    /**
     * The preferences file is opened once with mode 0, which is Context.MODE_PRIVATE, and the skin
     * row rereads its values from this handle on every bind.
     */
    public MySettingAdapter(Context context, List<MyItemBean> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        dao = new PersonDAO(context);
        m_master = dao.getMaster();
        mCache = ACache.get(context);
        db = new SkinsDb(context);
        gson = new Gson();
        list = new ArrayList<>();
       sp =context.  getSharedPreferences("icin", 0);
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Only new rows get the border background; a reused row already carries it from its first
        // inflation.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mysetting_adapter, null);
            convertView.setBackgroundResource(R.drawable.button_border);
        }

        MyItemBean info = (MyItemBean) getItem(position);
        // A null entry skips binding and returns the row unchanged; exceptions thrown while
        // binding are printed and the row is still returned.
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

    /**
     * A title matching none of the five labels leaves the row's texts and icon as they were, so a
     * reused row keeps its earlier content.
     */
    private void loadData(MyItemBean info) throws Exception{

            if ("我的活动".equals(info.getTitle())) {
                views.tv_title.setText(info.getTitle());
                views.tv_context.setText("精彩活动乐翻天");
                views.img.setBackgroundResource(R.drawable.icon_huodong1);
            }
            else if ("我的任务".equals(info.getTitle())) {
                views.tv_title.setText(info.getTitle());
                views.tv_context.setText("每日登录领取奖励");
                views.img.setBackgroundResource(R.drawable.icon_renwu1);
            } else if ("我的魂玉".equals(info.getTitle())) {
                views.tv_title.setText(info.getTitle());
                views.tv_context.setText("魂玉资产0");
                views.img.setBackgroundResource(R.drawable.icon_hunyu1);
            } else if ("我的皮肤".equals(info.getTitle())) {
                views.tv_title.setText(info.getTitle());
                // With nothing stored, listSize reads 0 and flag reads 174, so the subtitle shows
                // "皮肤资产0/174"; with listSize 3 saved and flag absent it shows "皮肤资产3/174".
                int listSize = sp.getInt("listSize", 0);
                int flag = sp.getInt("flag", 174);
                views.tv_context.setText("皮肤资产"+listSize+"/"+flag);
                Log.i("setpifu","皮肤资产"+listSize+"/"+flag);
                views.img.setBackgroundResource(R.drawable.icon_pifu1);
            } else if ("福利领取".equals(info.getTitle())) {
                views.tv_title.setText(info.getTitle());
                views.tv_context.setText("超值福利从天降");
                views.img.setBackgroundResource(R.drawable.icon_fuli1);
            }
    }
    private void findViews(View convertView) {
        // The tag is null only on a freshly inflated row; looking the three views up once and
        // caching the holder there spares findViewById on later binds.
        if (convertView.getTag() == null) {
            views = new MyViewHolders();
            views.tv_title = (TextView) convertView
                    .findViewById(R.id.tv_title);
            views.tv_context = (TextView) convertView
                    .findViewById(R.id.tv_context);
            views.img = (ImageView) convertView
                    .findViewById(R.id.img);
            convertView.setTag(views);
        } else {
            views = (MyViewHolders) convertView.getTag();
        }
    }
}
