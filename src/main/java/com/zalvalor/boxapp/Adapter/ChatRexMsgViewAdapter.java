/*
 * Shows MessageView entries as rows with two texts: the friend name and the read tag. getView
 * builds a static ViewHolder only when it inflates a new row, stores it in the view's tag, and
 * reads it back from the tag for recycled rows before setting both texts.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.person.MessageView;

import java.util.List;

/**
 *最新消息的Adapter
 */
public class ChatRexMsgViewAdapter extends BaseAdapter {
    private List<MessageView> coll;
    private LayoutInflater mInflater;
    private Context ctx;

    public ChatRexMsgViewAdapter(Context context, List<MessageView> list) {

        ctx = context;
        coll = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return coll.size();
    }

    @Override
    public Object getItem(int i) {
        return coll.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The entry is looked up before the view is prepared; an out-of-range position throws
        // here, before anything is inflated.
        MessageView entity = coll.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.chatting_item_msg_rec, null);
            viewHolder = new ViewHolder();
            viewHolder.textview_recdata = (TextView) convertView
                    .findViewById(R.id.textview_recdata);
            viewHolder.textview_reccount = (TextView) convertView
                    .findViewById(R.id.textview_reccount);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.textview_recdata.setText(entity.getFriendName());
        viewHolder.textview_reccount.setText(entity.getReadtag());

        return convertView;
    }



    /**
     * Being static, the holder keeps no reference to the adapter; it lives only in the row view's
     * tag.
     */
    static class ViewHolder {
        public TextView textview_reccount;
        public TextView  textview_recdata;
    }
}
