/*
 * Shows XinWenBean items as video rows like VideoListAdapter does, but on top of ArrayAdapter,
 * with the row layout id passed to the constructor. It reads getTitle and getImage_url rather than
 * getVideoTitle and getVideoPic. getView binds a VideoViews1 holder through findViews and fills it
 * directly.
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
import com.android.volley.toolbox.NetworkImageView;
import com.zalvalor.boxapp.Data.XinWenBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.common.utils.BitmapCache;

import java.util.List;

public class VideoListAdapter1 extends ArrayAdapter<XinWenBean> {

	private LayoutInflater mInflater;

	private RequestQueue queue;
	private ImageLoader imageLoader;

	private int layoutID;

	private VideoViews1 views;

	public VideoListAdapter1(Context context, int resource, List<XinWenBean> data) {
		// ArrayAdapter keeps the list, so getCount and getItem come from the superclass.
		super(context, resource, data);
		mInflater = LayoutInflater.from(context);
		layoutID = resource;
		queue = SingleRequestQueue.getRequestQueue(context);
		imageLoader = new ImageLoader(queue, new BitmapCache());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Uses the layout id from the constructor, which must contain item_video_title1 and
			// item_video_image1.
			convertView = mInflater.inflate(layoutID, null);
		}

		XinWenBean info = getItem(position);
		if (info != null) {
			findViews(convertView);
			// Any exception while filling the row is only printed, leaving the row partly filled.
			try {
				views.title_view.setText(info.getTitle());
				views.image_view.setImageUrl(info.getImage_url(), imageLoader);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return convertView;
	}

	private void findViews(View convertView) {
		if (convertView.getTag() == null) {
			views = new VideoViews1();
			views.title_view = (TextView) convertView.findViewById(R.id.item_video_title1);
			views.image_view = (NetworkImageView) convertView.findViewById(R.id.item_video_image1);
			convertView.setTag(views);
		} else {
			views = (VideoViews1) convertView.getTag();
		}
		// Default and error images are set on every bind, not only when the holder is created, so
		// any recycled view shows video_pic_default until its new image loads.
		views.image_view.setErrorImageResId(R.drawable.video_pic_default);
		views.image_view.setDefaultImageResId(R.drawable.video_pic_default);
	}

	private void loadData(XinWenBean info) throws Exception {

	}
}
