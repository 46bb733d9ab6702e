/*
 * Feeds a list with one row per FelxData entry, each marked with the vertical label 已成团 ("group
 * formed"). It uses the same row layout and view IDs as StatusAdapter3, with holders of type
 * StatusHolder4. getView inflates a row only when none is recycled and caches the lookups in the
 * view's tag. It then fills name, address, a start time cut from its string form, joined/capacity
 * count and a network image on every call.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zalvalor.boxapp.Data.FelxData;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.common.utils.BitmapCache;
import com.zalvalor.common.utils.TimeUtility;

import java.util.List;

public class StatusAdapter4 extends BaseAdapter
{
	
	private Context context;
	private List<FelxData> data;
	/**
	 * Reassigned at the start of each getView call, so it holds only the holder of the row
	 * currently being bound.
	 */
	private StatusHolder4 view1;
	private LayoutInflater mInflater;
	private RequestQueue queue;
	private ImageLoader imageLoader;
	public StatusAdapter4(Context context,List<FelxData> data)
	{
		this.context=context;
		this.data=data;
		mInflater=LayoutInflater.from(context);
		queue = SingleRequestQueue.getRequestQueue(context);
		// This ImageLoader and its BitmapCache belong to this adapter instance; the request queue
		// comes from SingleRequestQueue.
		imageLoader = new ImageLoader(queue, new BitmapCache());
		
	}
	@Override
	public int getCount()
	{
		return data.size();
		
	}

	@Override
	public Object getItem(int position)
	{
		return data.get(position);
		
	}

	@Override
	public long getItemId(int position)
	{
		return position;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView==null)
		{
			convertView=mInflater.inflate(R.layout.item_felx_mine1, null);
			view1=new StatusHolder4();
			view1.title_view=(TextView) convertView.findViewById(R.id.bmz1);
			view1.textview_felx=(TextView)convertView.findViewById(R.id.textview_felx1);
			view1.city_textview=(TextView)convertView.findViewById(R.id.city_textview1);
			view1.time_textview=(TextView)convertView.findViewById(R.id.time_textview1);
			view1.per_textview=(TextView)convertView.findViewById(R.id.per_textview1);
			view1.image_view=(NetworkImageView)convertView.findViewById(R.id.felx_imageview11);
			view1.linear_item_felx_mine1=(LinearLayout)convertView.findViewById(R.id.linear_item_felx_mine1);
			view1.relat_gone=(RelativeLayout)convertView.findViewById(R.id.relat_gone);
			view1.adapter_imageviwe2=(ImageView)convertView.findViewById(R.id.adapter_imageviwe2);
			// Storing the holder as the tag lets later calls with this recycled view skip the
			// findViewById lookups.
			convertView.setTag(view1);
			
		}
		else 
		{
			view1=(StatusHolder4) convertView.getTag();
			
		}
		FelxData info=(FelxData)getItem(position);
		// Characters 6 to 17 of the start time's string form are parsed as a long and divided by
		// 100. For example, 150000000000 gives 1500000000. Fewer than eighteen characters, or a
		// non-digit in that range, makes this throw.
		String dataTim=String.valueOf(info.getStartTime()).substring(6, 18);
		long data1=Long.parseLong(dataTim)/100;
		
		// Set visible on every bind so a recycled row never keeps an earlier state of this block.
		view1.relat_gone.setVisibility(View.VISIBLE);
		view1.title_view.setText("已\n成\n团");
		view1.adapter_imageviwe2.setBackgroundResource(R.drawable.xinwen);
		view1.city_textview.setText(String.valueOf(info.getAddress()));
		view1.textview_felx.setText(String.valueOf(info.getActName()));
		view1.time_textview.setText(TimeUtility.getDateToString(data1));
		view1.per_textview.setText(String.valueOf(info.getPerson())+"/"+info.getPeopleCount());
		// Volley's NetworkImageView drops a pending request for a different URL, so a recycled row
		// does not end up with the previous row's image.
		view1.image_view.setImageUrl(info.getImageUrl(), imageLoader);
		
		return convertView;
	}

}
