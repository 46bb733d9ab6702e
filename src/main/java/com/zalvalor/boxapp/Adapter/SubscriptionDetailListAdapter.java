/*
 * Shows one block per NewsListDataInfo whose m_value holds a JSON array of articles. Element 0
 * fills the header: title, date from subTime, and image. Elements from 1 onward become rows of a
 * nested ListView backed by SubscriptionDetailSectionListAdapter. LvHeightUtil then sizes that
 * nested list. getView calls setupData, which calls parseData for the header and then
 * setupListView, which calls getData for the rest. Tapping the header or a nested row opens
 * NewsDetailActivity with that article's JSON text in the "value" extra.
 */
package com.zalvalor.boxapp.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zalvalor.boxapp.Data.NewsListDataInfo;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.activity.NewsDetailActivity;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.common.utils.BitmapCache;
import com.zalvalor.common.utils.LvHeightUtil;
import com.zalvalor.common.utils.TimeUtility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionDetailListAdapter extends ArrayAdapter<NewsListDataInfo> {
	
	private LayoutInflater inflater;
	private int m_resource;
	private Context m_context;
	
	private RequestQueue queue;
	private ImageLoader imageLoader;
	/**
	 * The context must be an Activity; the cast on the next line throws ClassCastException
	 * otherwise. The same context is later used to start NewsDetailActivity.
	 */
	public SubscriptionDetailListAdapter(Context context, int resource, List<NewsListDataInfo> data) {
        super(context, resource, data);
        inflater = ((Activity)context).getLayoutInflater();
        m_resource = resource;
        m_context = context;
        queue = SingleRequestQueue.getRequestQueue(context);
		imageLoader = new ImageLoader(queue, new BitmapCache());
   }
   
   public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
        	convertView = inflater.inflate(m_resource, null);    
        	holder = new ViewHolder();
        	holder.m_divider = (View)convertView.findViewById(R.id.divider);
	    	holder.m_first_block = (RelativeLayout)convertView.findViewById(R.id.first_block);
	    	holder.m_first_image = (NetworkImageView)convertView.findViewById(R.id.first_image);
	    	holder.m_date_text = (TextView)convertView.findViewById(R.id.date);
	    	holder.m_title_text = (TextView)convertView.findViewById(R.id.first_title); 
	    	holder.m_list_view = (ListView)convertView.findViewById(R.id.list_view); 
            convertView.setTag(holder);
        } 
        else {
            // A recycled row reuses its cached lookups, but everything below is rebound, including
            // listeners and the nested adapter.
            holder = (ViewHolder) convertView.getTag();
        }
        
        
        NewsListDataInfo p = getItem(position);
        
        setupData(p, holder);
        
        return convertView;
	}
	
	private void setupData(final NewsListDataInfo p, ViewHolder holder) {
		// parseData never returns null, so the fields below are always safe to read even when
		// m_value does not parse.
		PrivateData data = parseData(p.m_value);
		// The divider shows only when the array has articles beyond the header one. An array of
		// four gives m_count 3 and shows it; an array of one hides it.
		if (data.m_count > 0) {
			holder.m_divider.setVisibility(View.VISIBLE);
		}
		else {
			holder.m_divider.setVisibility(View.GONE);
		}
		holder.m_first_block.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			
		    	Intent intent = new Intent();
				intent.setClass(m_context, NewsDetailActivity.class);
				// If NewsDetailActivity is already in the task, the activities above it are
				// cleared rather than another copy being stacked.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Bundle bundle = new Bundle();
				// Stays null if m_value does not parse or the array is empty, since
				// getJSONObject(0) then throws. In that case the tap does nothing.
				String value = null;
				try {
					JSONArray j = new JSONArray(p.m_value);
					value = j.getJSONObject(0).toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (value != null) {
					bundle.putString("value", value);
					intent.putExtras(bundle);
					m_context.startActivity(intent);
				}
			}
			
		});
		holder.m_date_text.setText(TimeUtility.displayTime(data.m_time));
		holder.m_title_text.setText(data.m_title);
		// With a null or empty link, the image view is cleared.
		if (data.m_image_link != null && !data.m_image_link.equals("")) {
			// A resource id of 0 means no placeholder while loading and none on error.
			holder.m_first_image.setDefaultImageResId(0);
			holder.m_first_image.setErrorImageResId(0);
			holder.m_first_image.setImageUrl(data.m_image_link, imageLoader);
		}
		else {
			holder.m_first_image.setDefaultImageResId(0);
			holder.m_first_image.setImageUrl(null, imageLoader);
		}
		setupListView(p, holder);
	}
	
	private void setupListView(final NewsListDataInfo p, ViewHolder holder)
	{
	    // Declared final so the click listener below can capture it. A tapped position indexes the
	    // same list the nested adapter shows.
	    final ArrayList<NewsListDataInfo> list_model = new ArrayList<NewsListDataInfo>();
	    getData(p, list_model);
		SubscriptionDetailSectionListAdapter adapter = new SubscriptionDetailSectionListAdapter(m_context, R.layout.item_list_subscribe_small_view, list_model);
		holder.m_list_view.setAdapter(adapter);	
		// Called after setAdapter so the measurement sees this row's items.
		LvHeightUtil.setListViewHeightBasedOnChildren(holder.m_list_view);
		holder.m_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	   		@Override
	   		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				NewsListDataInfo info = list_model.get(position);
			
		    	Intent intent = new Intent();
				intent.setClass(m_context, NewsDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Bundle bundle = new Bundle();
				// The extra carries the article's own JSON text, the same form the header click
				// passes for element 0.
				bundle.putString("value", info.m_value);
				intent.putExtras(bundle);
				m_context.startActivity(intent);
	   		}
		});
	}
	
	/**
	 * Appends one NewsListDataInfo per array element from index 1 on, skipping the header article.
	 * If an element fails to parse, the ones before it stay in the list and the rest are dropped.
	 */
	private void getData(NewsListDataInfo p, ArrayList<NewsListDataInfo> list_model) {
		try {
			JSONArray j = new JSONArray(p.m_value);
			final int count = j.length();
			for (int i = 1; i < count; ++i) {
				JSONObject value = j.getJSONObject(i);
				NewsListDataInfo info = new NewsListDataInfo(value.toString());
				list_model.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private PrivateData parseData(String value) {
		PrivateData data = new PrivateData();
		data.m_title = "";
		data.m_image_link = "";
		data.m_time = 0;
		try {
			JSONArray j = new JSONArray(value);
			final int count = j.length();
			if (count > 0) {
				JSONObject obj = j.getJSONObject(0);
				// Set before the keys are read, so a missing key still leaves the count correct.
				// For example, if "imageLink" is missing, the title is kept, the link stays "" and
				// the time stays 0.
				data.m_count = count - 1;
				data.m_title = obj.getString("title");
				data.m_image_link = obj.getString("imageLink");
				data.m_time = obj.getLong("subTime");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Caches a row's views once per inflated row; it is stored as the row view's tag.
	 */
	class ViewHolder {
		View m_divider;
		RelativeLayout m_first_block;
	    NetworkImageView m_first_image;
	    TextView m_date_text;
	    TextView m_title_text; 
	    ListView m_list_view;
    }

	/**
	 * Header article fields as read by parseData. m_count is the number of articles after the
	 * header one.
	 */
	class PrivateData {
		public String m_title = "";
		public String m_image_link = "";
		public long m_time = 0;
		public int m_count = 0;
	}
}
