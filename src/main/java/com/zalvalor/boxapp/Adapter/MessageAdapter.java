package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.msgbean.MessageItem;

import java.util.List;

/**
 * The chat screen's message list: the rows of ChatMsgViewAdapter, plus the calls the screen makes
 * while the conversation goes on (a new message, the send state of the last sent message, an
 * earlier page of the history).
 */
public class MessageAdapter extends ChatMsgViewAdapter {

    /** Shown under the last sent message, e.g. "发送成功"; null while a new message is unconfirmed. */
    private String sendState;

    public MessageAdapter(Context context, List<MessageItem> list) {
        super(context, list);
    }

    /**
     * Adds a message at the end.
     */
    public void upDateMsg(MessageItem item) {
        coll.add(item);
        if (!item.isComMsg()) {
            sendState = null;
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the send state shown under the last sent message.
     */
    public void upDateMsg1(String state) {
        sendState = state;
        notifyDataSetChanged();
    }

    /**
     * Puts an earlier page of the history before the messages shown.
     */
    public void setMessageList(List<MessageItem> list) {
        coll.addAll(0, list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView tvSendState = (TextView) view.findViewById(R.id.tv_sendstate);
        if (tvSendState != null) {
            if (sendState != null && position == lastSent()) {
                tvSendState.setVisibility(View.VISIBLE);
                tvSendState.setText(sendState);
            } else {
                tvSendState.setVisibility(View.GONE);
            }
        }
        return view;
    }

    private int lastSent() {
        for (int i = coll.size() - 1; i >= 0; i--) {
            if (!coll.get(i).isComMsg()) {
                return i;
            }
        }
        return -1;
    }
}
