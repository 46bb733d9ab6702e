/*
 * Binds each MessageItem of coll to a chat row. getItemViewType splits the rows on isComMsg.
 * getView inflates the matching layout on first use and caches its three views in a ViewHolder set
 * as the tag. It then fills time, head and text on every call. The list is kept as passed, not
 * copied; MessageAdapter adds to it and calls notifyDataSetChanged, so the rows follow whatever
 * the list holds.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.msgbean.MessageItem;
import com.zalvalor.common.utils.ImageViewLoadUtils;
import com.zalvalor.common.utils.TimeUtility;

import java.util.List;

/**
 * 聊天记录的Adapter: the messages of one conversation, oldest first. A message received from the
 * friend uses the row chatting_item_msg_rec, one this account sent the row chatting_item_msg_send;
 * each shows the time, the sender's head and the text.
 */
public class ChatMsgViewAdapter extends BaseAdapter {

    /** Row types: a message from the friend, a message this account sent. */
    private static final int TYPE_COME = 0;
    /**
     * Type values must stay 0 and 1, because BaseAdapter needs each type in the range 0 to
     * getViewTypeCount() - 1.
     */
    private static final int TYPE_TO = 1;

    protected List<MessageItem> coll;
    private LayoutInflater mInflater;
    protected Context ctx;

    public ChatMsgViewAdapter(Context context, List<MessageItem> list) {
        ctx = context;
        coll = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return coll.size();
    }

    @Override
    public Object getItem(int position) {
        return coll.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The ListView only hands back a convertView of the same type, so a recycled row always
        // has the layout, and the content view id, chosen for its side.
        return coll.get(position).isComMsg() ? TYPE_COME : TYPE_TO;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageItem entity = coll.get(position);
        boolean isComMsg = entity.isComMsg();
        ViewHolder viewHolder;
        if (convertView == null) {
            if (isComMsg) {
                convertView = mInflater.inflate(R.layout.chatting_item_msg_rec, parent, false);
            } else {
                convertView = mInflater.inflate(R.layout.chatting_item_msg_send, parent, false);
            }
            viewHolder = new ViewHolder();
            viewHolder.tvSendTime = (TextView) convertView.findViewById(R.id.tv_sendtime);
            viewHolder.ivUserHead = (ImageView) convertView.findViewById(R.id.iv_userhead);
            // The received row keeps its text in textview_recdata.
            viewHolder.tvContent = (TextView) convertView.findViewById(
                    isComMsg ? R.id.textview_recdata : R.id.tv_chatcontent);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // getTime is divided by 1000 to pass seconds, the unit getDateToString1 takes; integer
        // division drops the rest, so 1699999 ms becomes 1699 s.
        viewHolder.tvSendTime.setText(TimeUtility.getDateToString1(entity.getTime() / 1000));
        ImageViewLoadUtils.imageChatShow(entity.getHeadImg(), viewHolder.ivUserHead);
        viewHolder.tvContent.setText(entity.getMessage());
        return convertView;
    }

    static class ViewHolder {
        TextView tvSendTime;
        ImageView ivUserHead;
        TextView tvContent;
    }
}
