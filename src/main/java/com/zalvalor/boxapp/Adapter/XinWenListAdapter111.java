/*
 * Array-backed adapter that inflates news rows from the layout id given to its constructor and
 * binds each XinWenBean's title, date string and network image. getView inflates a row only when
 * none is recycled. findViews attaches an XinWenViews222222 holder through the view's tag or
 * recovers it from there, and loadData fills it through the shared views field.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.zalvalor.boxapp.Data.XinWenBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.common.utils.BitmapCache;

import java.util.List;

/**
 * @file 新闻内容 ArrayAdapter
 *
 */
public class XinWenListAdapter111 extends ArrayAdapter<XinWenBean> {
	
	private LayoutInflater mInflater;
	private XinWenViews222222 views;
	private RequestQueue queue;
	private ImageLoader imageLoader;
	
	private int layoutID;
	
	public XinWenListAdapter111(Context context, int resource, List<XinWenBean> objects) {
		super(context, resource, objects);
		mInflater = LayoutInflater.from(context);
		layoutID = resource;
		queue = SingleRequestQueue.getRequestQueue(context);
		imageLoader = new ImageLoader(queue, new BitmapCache());
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			// Inflated with a null parent, so the layout's root parameters are not resolved
			// against the list.
			convertView = mInflater.inflate(layoutID, null);
		}
		XinWenBean info = getItem(position);
		if (info != null) {
			findViews(convertView);
			// Any exception while binding is printed and swallowed, so the row is still returned.
			try {
				loadData(info);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}
	
	private void findViews(View convertView) {
		if (convertView.getTag() == null) {
			views = new XinWenViews222222();
			views.title_view = (TextView) convertView.findViewById(R.id.item_xinwen_title);
			convertView.setTag(views);
		} else {
			views = (XinWenViews222222) convertView.getTag();
		}
	}
	
	/**
	 * The date is shown as its raw string with no parsing; pic_default is set as the default and
	 * error image before the URL.
	 */
	private void loadData(XinWenBean info) throws Exception{
		views.title_view.setText(info.getTitle());
		views.date_view.setText(info.getDate());
		views.image_view.setErrorImageResId(R.drawable.pic_default);
		views.image_view.setDefaultImageResId(R.drawable.pic_default);
		views.image_view.setImageUrl(info.getImage_url(), imageLoader);
	}
	
}
