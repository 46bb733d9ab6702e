/*
 * Binds one row per article whose m_value is a single JSON object carrying "title" and
 * "imageLink". It sets the title text and hands the image view and link to AsyncLoadImage, which
 * is started only when needDownload() returns true. No holder is kept, so each bind searches the
 * row for its two views.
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

import com.zalvalor.boxapp.Data.NewsListDataInfo;
import com.zalvalor.boxapp.R;
import com.zalvalor.common.utils.AsyncLoadImage;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionDetailSectionListAdapter extends ArrayAdapter<NewsListDataInfo> {
	
	private LayoutInflater inflater;
	private int m_resource;
	private Context m_context;
	/**
	 * Throws ClassCastException unless the context is an Activity, because the inflater is taken
	 * from it.
	 */
	public SubscriptionDetailSectionListAdapter(Context context, int resource, List<NewsListDataInfo> data) {
        super(context, resource, data);
        inflater = ((Activity)context).getLayoutInflater();
        m_resource = resource;
        m_context = context;
   }
   
   public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
        	convertView = inflater.inflate(m_resource, null);
        }

        NewsListDataInfo p = getItem(position);

        String title = "";
        String image_link = "";
        try {
        	JSONObject j = new JSONObject(p.m_value);
        	title = j.getString("title");
        	// If "title" is present but "imageLink" is not, the title shows and the link stays "".
        	// If nothing parses, both stay "".
        	image_link = j.getString("imageLink");
		} catch (JSONException e) {
			e.printStackTrace();
		}
        
        //setTitle
	    TextView text1 = (TextView) convertView.findViewById(R.id.text_view);
		text1.setText(title);
		
        //set Image
		ImageView image = (ImageView)convertView.findViewById(R.id.image_view);
		// A new task is made on every bind; calling execute only when needDownload() is true skips
		// the fetch in the cases where that check says none is needed.
		AsyncLoadImage task = new AsyncLoadImage(image, image_link);
		if (task.needDownload()) {
			task.execute();
		}
    			
        return convertView;
   }
}
