/*
 * Cycles news rows through three layouts by position, each type with its own layout and holder
 * class. getViewTypeCount reports three, so the list hands back only a recycled row of the same
 * type. getView first inflates or recovers the holder for the position's type and keeps it in one
 * of three fields. It then binds the title and network image through that same type, with
 * pic_default as placeholder. findViews and loadData bind the first type's holder on their own.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zalvalor.boxapp.Data.XinWenBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.common.utils.BitmapCache;

import java.util.List;

/**
 * @file 新闻内容 BaseAdapter
 * 
 */
public class XinWenListAdapter2 extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * views, view1 and view2 hold the current holder for types 0, 1 and 2; each getView call
	 * overwrites the one for its type before binding.
	 */
	private XinWenViews3 views;
	private XinWenViews4 view1;
	private XinWenViews5 view2;
	private RequestQueue queue;
	private ImageLoader imageLoader;
	private List<XinWenBean> data;
	private int layoutID;
	
	private final int VIEW_TYPE = 3;
	
	private final int TYPE_1 = 0;
	
	private final int TYPE_2 = 1;
	
	private final int TYPE_3 = 2;

	public XinWenListAdapter2(Context context,List<XinWenBean> data) {
		mInflater = LayoutInflater.from(context);
		queue = SingleRequestQueue.getRequestQueue(context);
		imageLoader = new ImageLoader(queue, new BitmapCache());
		this.data = data;
	}
	
	@Override
	public int getCount() {
		return data.size();
	}
	
	@Override
	public Object getItem(int position) {

		return data.get(position);
	}
	
	@Override
	public long getItemId(int position) {

		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		// Must exceed every value getItemViewType returns (0 to 2), because the list keeps one
		// recycle pool per type.
		return VIEW_TYPE;
	}
	
	@Override
	public int getItemViewType(int position) {
		// The type is the position modulo 3: position 7 gives 1 (TYPE_2, layout item_list_xinwen1)
		// and position 9 gives 0 (TYPE_1).
		return position % 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		int type = getItemViewType(position);
		// Each type inflates its own layout and stores its own holder class as the tag; the parent
		// is passed but the row is not attached to it.
		if(convertView ==null){
			switch(type){
			case TYPE_1:
				convertView = mInflater.inflate(R.layout.item_list_xinwen2, parent, false);
				views = new XinWenViews3();
				views.title_view = (TextView) convertView.findViewById(R.id.item_xinwen_title13);
				views.image_view = (NetworkImageView) convertView.findViewById(R.id.item_xinwen_image13);
				convertView.setTag(views);
				break;
			case TYPE_2:
				view1= new XinWenViews4();
				convertView = mInflater.inflate(R.layout.item_list_xinwen1, parent, false);
				view1.title_view1 = (TextView) convertView.findViewById(R.id.item_xinwen_title321);
				view1.image_view1 = (NetworkImageView) convertView.findViewById(R.id.item_xinwen_image132);
				convertView.setTag(view1);
				break;
			case TYPE_3:
				view2 = new XinWenViews5();
				convertView = mInflater.inflate(R.layout.item_list_xinwen3, parent, false);
				view2.title_view2 = (TextView) convertView.findViewById(R.id.item_xinwen_title32122);
				view2.image_view2 = (NetworkImageView) convertView.findViewById(R.id.item_xinwen_image13);
				convertView.setTag(view2);
				break;
			}
			
		}
		else{
			// The cast relies on recycling by view type: a convertView handed back for type 1 was
			// built as type 1, so its tag is an XinWenViews4.
			switch(type){
			case TYPE_1:
				views = (XinWenViews3)convertView.getTag();
				break;
			case TYPE_2:
				view1 = (XinWenViews4)convertView.getTag();
				break;
			case TYPE_3:
				view2 = (XinWenViews5)convertView.getTag();
				break;
			}
		}
		
		XinWenBean info = (XinWenBean) getItem(position);

		// Binding uses the holder field for this position's type, set just above; the URL is set
		// both before and after the placeholder ids.
		if (info != null) {
			switch (type) {
			case TYPE_1:
				views.title_view.setText(info.getTitle());
				views.image_view.setImageUrl(info.getImage_url(), imageLoader);
				views.image_view.setErrorImageResId(R.drawable.pic_default);
				views.image_view.setDefaultImageResId(R.drawable.pic_default);
				views.image_view.setImageUrl(info.getImage_url(), imageLoader);
				break;
			case TYPE_2:
				view1.title_view1.setText(info.getTitle());
				view1.image_view1.setImageUrl(info.getImage_url(), imageLoader);
				view1.image_view1.setErrorImageResId(R.drawable.pic_default);
				view1.image_view1.setDefaultImageResId(R.drawable.pic_default);
				view1.image_view1.setImageUrl(info.getImage_url(), imageLoader);
				break;
			case TYPE_3:
				view2.title_view2.setText(info.getTitle());
				view2.image_view2.setImageUrl(info.getImage_url(), imageLoader);
				view2.image_view2.setErrorImageResId(R.drawable.pic_default);
				view2.image_view2.setDefaultImageResId(R.drawable.pic_default);
				view2.image_view2.setImageUrl(info.getImage_url(), imageLoader);
				break;
			}
		
		}
		return convertView;
	}
	
	/**
	 * Builds a first-type holder from the ids below, or recovers it from the tag of convertView,
	 * into views, which loadData then fills with title and image.
	 */
	private void findViews(View convertView) {
		if (convertView.getTag() == null) {
			views = new XinWenViews3();
			views.title_view = (TextView) convertView.findViewById(R.id.item_xinwen_title13);
			views.image_view = (NetworkImageView) convertView.findViewById(R.id.item_xinwen_image13);
			convertView.setTag(views);
		} else {
			views = (XinWenViews3) convertView.getTag();
		}
	}
	
	private void loadData(XinWenBean info) throws Exception {
		views.title_view.setText(info.getTitle());
		views.image_view.setImageUrl(info.getImage_url(), imageLoader);
		views.image_view.setErrorImageResId(R.drawable.pic_default);
		views.image_view.setDefaultImageResId(R.drawable.pic_default);
		views.image_view.setImageUrl(info.getImage_url(), imageLoader);
	}
	
}
