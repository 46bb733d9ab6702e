/*
 * Shows a list of LbsMessageRspBean users in item_check rows. getView inflates a row once and
 * keeps its head and name views in a ViewHolder tag. On each bind it sets the user name and asks
 * JBossInterface.headimgs to put that user's head into the RoundImageView3. The list is kept as
 * passed, and the adapter never changes it.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvalor.boxapp.Data.LbsMessageRspBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.ui.RoundImageView3;

import java.util.List;

/**
 * 查找好友结果的Adapter: each user found by a friend search (the IM server's reply) shows its head
 * and name, as the add-friend screen shows a single result.
 */
public class CheckAdapter extends BaseAdapter {
    /**
     * Kept only for JBossInterface.headimgs, which takes a context along with the user id.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    private List<LbsMessageRspBean> list;

    public CheckAdapter(Context context, List<LbsMessageRspBean> list) {
        this.mContext = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_check, parent, false);
            holder = new ViewHolder();
            holder.head = (RoundImageView3) convertView.findViewById(R.id.check_head);
            holder.name = (TextView) convertView.findViewById(R.id.check_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LbsMessageRspBean bean = list.get(position);
        holder.name.setText(bean.getUserName());
        // The numeric user id goes in as its decimal text, e.g. 1024 becomes "1024".
        JBossInterface.headimgs(mContext, String.valueOf(bean.getUserId()), holder.head);
        return convertView;
    }

    static class ViewHolder {
        RoundImageView3 head;
        TextView name;
    }
}
