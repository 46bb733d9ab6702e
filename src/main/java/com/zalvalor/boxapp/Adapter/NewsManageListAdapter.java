/*
 * Shows a subscription list in which each row gets the item's title and an unread badge. The badge
 * is hidden when the count is zero and shows the number otherwise. Rows are inflated from the
 * layout resource given to the constructor, or reused when the list offers one.
 */
package com.zalvalor.boxapp.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalvalor.boxapp.Data.SubscriptionListDataStruct;
import com.zalvalor.boxapp.R;

import java.util.List;

public class NewsManageListAdapter extends ArrayAdapter<SubscriptionListDataStruct> {

    private LayoutInflater inflater;
    private int m_resource;

    public NewsManageListAdapter(Context context, int resource, List<SubscriptionListDataStruct> data) {
        super(context, resource, data);
        // The context must be an Activity; any other Context fails this cast.
        inflater = ((Activity)context).getLayoutInflater();
        m_resource = resource;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(m_resource, null);
        }
        SubscriptionListDataStruct p = getItem(position);
        if (p != null) {
            // 取得当前项的控件并填入数据
            TextView text1 =convertView.findViewById(R.id.title);
            text1.setText(p.m_title);
            TextView unread_tip =convertView.findViewById(R.id.unread_count1);
            // Both branches set visibility, so a reused row never keeps the previous item's badge
            // state.
            if(p.m_unread_count == 0)
                unread_tip.setVisibility(View.GONE);
            else {
                unread_tip.setVisibility(View.VISIBLE);
                unread_tip.setText(""+p.m_unread_count);
            }
        }
        return convertView;
    }
}
