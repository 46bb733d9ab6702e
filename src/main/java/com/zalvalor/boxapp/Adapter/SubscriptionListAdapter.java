/*
 * Binds one row per SubscriptionListDataStruct: title, head image, last message, unread badge and
 * time. The head image goes through AsyncLoadImage and is started only when needDownload() says
 * so. The badge and the time hide themselves for a zero count or a zero time.
 */
package com.zalvalor.boxapp.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvalor.boxapp.Data.SubscriptionListDataStruct;
import com.zalvalor.boxapp.R;
import com.zalvalor.common.utils.AsyncLoadImage;
import com.zalvalor.common.utils.TimeUtility;

import java.util.List;

public class SubscriptionListAdapter extends ArrayAdapter<SubscriptionListDataStruct> {
	
	private LayoutInflater inflater;
	private int m_resource;
    /**
     * The context must be an Activity; its layout inflater builds the rows.
     */
    public SubscriptionListAdapter(Context context, int resource, List<SubscriptionListDataStruct> data) {
        super(context, resource, data);
        inflater = ((Activity)context).getLayoutInflater();
        m_resource = resource;
   }
   
   public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
        	convertView = inflater.inflate(m_resource, null);
        }
        
		SubscriptionListDataStruct p = getItem(position);
		// A null item leaves the view untouched, so a recycled row keeps the content it showed
		// last.
		if (p != null) {
			//setTitle
			TextView text1 = (TextView) convertView.findViewById(R.id.title);
			text1.setText(p.m_title);
			
	        //set Image
			ImageView image_view = (ImageView)convertView.findViewById(R.id.img_head);
			AsyncLoadImage task = new AsyncLoadImage(image_view, p.m_image_src);
			if (task.needDownload()) {
				task.execute();
			}
			
			//set last content
			TextView last_content_view = (TextView)convertView.findViewById(R.id.content);
			last_content_view.setText(p.m_last_msg_content);
			
			//set unread count
			TextView unread_count_text = (TextView)convertView.findViewById(R.id.unread_count);
			// Any count above zero is shown as a number, for example 5 as "5". Zero or a negative
			// count hides the badge, and GONE also frees its space.
			if (p.m_unread_count > 0) {
				unread_count_text.setVisibility(View.VISIBLE);
				unread_count_text.setText(String.valueOf(p.m_unread_count));
			}
			else {
				unread_count_text.setVisibility(View.GONE);
			}
			
			//set time
			TextView time_text = (TextView)convertView.findViewById(R.id.time);
			// A time of 0 hides the label instead of formatting it through
			// TimeUtility.displayTime.
			if (p.m_time != 0) {
				time_text.setVisibility(View.VISIBLE);
				String display_time = TimeUtility.displayTime(p.m_time);
				time_text.setText(display_time);
			}
			else {
				time_text.setVisibility(View.GONE);
			}
		}
        
        return convertView;
   }
   
}
