/*
 * Shows XinWenBean items as video rows, each with a title and a picture loaded over the network
 * through Volley. The constructor builds one ImageLoader from the shared SingleRequestQueue and a
 * BitmapCache. getView inflates R.layout.item_list_video when no view is recycled, findViews puts
 * a VideoViews holder into the shared views field, and loadData fills that holder straight after.
 * A null item returns the view unchanged, and any exception while filling is only printed.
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

public class VideoListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<XinWenBean> data;

	private RequestQueue queue;
	private ImageLoader imageLoader;

	private int layoutID;

	private VideoViews views;

	public VideoListAdapter(Context context, List<XinWenBean> data) {
		mInflater = LayoutInflater.from(context);
		queue = SingleRequestQueue.getRequestQueue(context);
		// One ImageLoader is made per adapter and reused for every row's image request.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflated with a null parent, so the layout's root layout_ attributes are not applied.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_list_video, null);
		}

		XinWenBean info = (XinWenBean) getItem(position);
		if (info != null) {
			findViews(convertView);
			try {
				loadData(info);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}

	private void findViews(View convertView) {
		// The holder is stored as the view's tag the first time, so later binds of a recycled view
		// skip findViewById.
		if (convertView.getTag() == null) {
			views = new VideoViews();
			views.title_view = (TextView) convertView.findViewById(R.id.item_video_title);
			views.image_view = (NetworkImageView) convertView.findViewById(R.id.item_video_image);
			convertView.setTag(views);
		} else {
			views = (VideoViews) convertView.getTag();
		}
	}

	private void loadData(XinWenBean info) throws Exception {
		views.title_view.setText(info.getVideoTitle());
		// The default and error images are set before setImageUrl, so a recycled view shows
		// video_pic_default instead of the last row's picture while loading or after a failed
		// load.
		views.image_view.setErrorImageResId(R.drawable.video_pic_default);
		views.image_view.setDefaultImageResId(R.drawable.video_pic_default);
		// NetworkImageView drops the recycled view's earlier URL request and loads this row's URL
		// through the shared ImageLoader.
		views.image_view.setImageUrl(info.getVideoPic(), imageLoader);
	}
}
