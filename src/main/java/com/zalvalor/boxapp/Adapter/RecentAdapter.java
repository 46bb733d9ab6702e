/*
 * Shows and edits the list of recent conversations that the caller hands in. getView binds each
 * RecentItem into a ViewHolder that recycled rows reuse. The three ways rows leave or move each
 * change mData in place and then call notifyDataSetChanged: remove drops a row by position,
 * addFirst moves a friend's conversation to the top, and the delete button also erases it from
 * RecentDB.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.db.RecentDB;
import com.zalvalor.boxapp.msgbean.RecentItem;
import com.zalvalor.boxapp.swipelistview.SwipeListView;
import com.zalvalor.common.ui.RoundImageView3;
import com.zalvalor.common.utils.ImageViewLoadUtils;
import com.zalvalor.common.utils.TimeUtility;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 最近会话的Adapter: one row per conversation of the account, latest first. In the SwipeListView a
 * row slides left to show recent_del_btn, which takes the conversation out of the list and out of
 * RecentDB (the chat history stays).
 */
public class RecentAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * This is the caller's own list, not a copy, so every change made here also shows in the
     * caller's list.
     */
    private LinkedList<RecentItem> mData;
    private SwipeListView mListView;
    private String myuserid;
    private LayoutInflater mInflater;

    public RecentAdapter(Context context, LinkedList<RecentItem> data, SwipeListView listView, String myuserid) {
        this.mContext = context;
        this.mData = data;
        this.mListView = listView;
        this.myuserid = myuserid;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * This takes the row out of the list only, not out of RecentDB. A position at or past the size
     * is ignored, so remove(3) on three rows does nothing.
     */
    public void remove(int position) {
        if (position < mData.size()) {
            mData.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Puts the item at the top; the earlier row of the same friend, if any, goes away.
     */
    public void addFirst(RecentItem item) {
        // The explicit Iterator lets rows be removed while looping. Every row with the same user
        // id goes, so a friend never has two rows.
        for (Iterator<RecentItem> it = mData.iterator(); it.hasNext(); ) {
            if (it.next().getUserId().equals(item.getUserId())) {
                it.remove();
            }
        }
        mData.addFirst(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift after addFirst or a delete.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The variable is final so the delete listener keeps this row's item rather than a
        // position that may go stale.
        final RecentItem item = mData.get(position);
        ViewHolder holder;
        if (convertView == null) {
            // The row is a back view (the delete button) under a front view, as SwipeListView
            // expects.
            convertView = mInflater.inflate(R.layout.item_recent, parent, false);
            holder = new ViewHolder();
            holder.head = (RoundImageView3) convertView.findViewById(R.id.recent_head);
            holder.name = (TextView) convertView.findViewById(R.id.recent_name);
            holder.msg = (TextView) convertView.findViewById(R.id.recent_msg);
            holder.time = (TextView) convertView.findViewById(R.id.recent_time);
            holder.newNum = (TextView) convertView.findViewById(R.id.recent_new_num);
            holder.deleteBtn = (Button) convertView.findViewById(R.id.recent_del_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The head is grey while the friend is offline.
        ImageViewLoadUtils.imageChatShow2(item.getHeadImg(), holder.head, item.getUserstatus());
        holder.name.setText(item.getName());
        holder.msg.setText(item.getMessage());
        // The stored time is divided by 1000 before formatting, so 1500000000000 becomes
        // 1500000000.
        holder.time.setText(TimeUtility.getDateToString1(item.getTime() / 1000));
        // Only a positive count shows the badge; zero hides it.
        if (item.getNewNum() > 0) {
            holder.newNum.setVisibility(View.VISIBLE);
            holder.newNum.setText(String.valueOf(item.getNewNum()));
        } else {
            holder.newNum.setVisibility(View.GONE);
        }

        // The listener is set on every bind because a recycled row still holds the listener of the
        // item it showed before.
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The swiped-open row is closed first so that its open state does not stay on the
                // row that moves into this place.
                mListView.closeOpenedItems();
                RecentDB recentDB = new RecentDB(mContext);
                recentDB.delRecent(item.getUserId());
                recentDB.close();
                // The item is removed by object, not by position, so the right row goes even if
                // the list has shifted since binding.
                mData.remove(item);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    static class ViewHolder {
        RoundImageView3 head;
        TextView name;
        TextView msg;
        TextView time;
        TextView newNum;
        Button deleteBtn;
    }
}
