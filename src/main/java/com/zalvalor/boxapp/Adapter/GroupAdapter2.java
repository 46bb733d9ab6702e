/*
 * Lists PowerBean2 entries, one hero_itemlist_adapter2 row each, showing the item name or a
 * fallback label when the name is empty. getView inflates or reuses a row. findViews sets the
 * shared views field from the holder cached in the row's tag, and loadData writes the label
 * through it, so findViews has to come first. Binding exceptions are printed and the row is still
 * returned.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zalvalor.boxapp.Data.PowerBean2;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.common.ui.ImageFileCache;

import java.util.List;

/**
 * 团队列表ListView的适配器
 */
public class GroupAdapter2 extends BaseAdapter {

    private LayoutInflater mInflater;
    private ViewHolderPower4s views;
    private List<PowerBean2> data; // 团list

    private ImageLoader imageLoader;

    private Context context;

    public GroupAdapter2(Context context,List<PowerBean2> data1) {
        this.mInflater = LayoutInflater.from(context);
        this.imageLoader = new ImageLoader(
                SingleRequestQueue.getRequestQueue(context), new ImageFileCache());
        this.data = data1;
        // Logs the whole list on construction; a null list throws here before any row is built.
        Log.i("GroupAdapter2", data1.toString());
        this.context = context;
    }

    public int getCount() {
        return data.size();// 如果没有数据则为0
    }

    public Object getItem(int position) {
        return data.get(position);// 取出某一项的数据
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hero_itemlist_adapter2, null);
        }

        PowerBean2 info = (PowerBean2) getItem(position);

        if (info != null) {
            
            findViews(convertView);
            try {
                loadData(info); // 数据处理
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        return convertView;
    }

    /**
     * 通过convertView取得各组件，并缓存在tag中
     * 
     * @param convert
     */
    private void findViews(View convert) {

        if (convert.getTag() == null) {
            // Created once per newly inflated row and reused through the tag afterwards.
            views = new ViewHolderPower4s();
            views.title_view = (TextView) convert
                    .findViewById(R.id.hero_itemlist_text);
                    
            convert.setTag(views);
        } else {
            views = (ViewHolderPower4s) convert.getTag();
        }
    }

    private void loadData(PowerBean2 info) throws Exception {
        // Calling equals on the literal keeps a null name from throwing here. Only an exactly
        // empty name becomes "其它"; null or blank names go to setText as they are.
        if("".equals(info.getItemname())){
            views.title_view.setText("其它");
        }else{
        views.title_view.setText(info.getItemname());
        }

    }
}
