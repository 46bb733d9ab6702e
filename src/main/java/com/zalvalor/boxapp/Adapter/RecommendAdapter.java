/*
 * Lists items with a title and a network image loaded through Volley. Each adapter builds its own
 * ImageLoader over the shared request queue with an ImageFileCache. getView caches the row's views
 * in a ViewHolderPower1 via findViews before loadData sets the text and URL.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zalvalor.boxapp.Data.PowerBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.common.ui.ImageFileCache;

import java.net.URLEncoder;
import java.util.List;

public class RecommendAdapter extends BaseAdapter {
	private LayoutInflater mInflater;// 动态加载布局
	private ImageLoader imageLoader;
	private List<PowerBean> data;
	private ViewHolderPower1 views;
	private Context context;
	public RecommendAdapter(Context context, List<PowerBean> data) {
		mInflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(SingleRequestQueue.getRequestQueue(context), new ImageFileCache());
		this.data = data;
		this.context = context;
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
		if (convertView == null) {//考虑listView的重用机制
			convertView = mInflater.inflate(R.layout.recommend_adapter, null);
		}
		PowerBean info = (PowerBean) getItem(position);
		// Binding errors are printed and the row is returned as is; these include a null image
		// address, which URLEncoder.encode rejects.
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
		if (convertView.getTag() == null) {
			views = new ViewHolderPower1();
			views.image_view = (NetworkImageView) convertView
					.findViewById(R.id.power_image1);
			views.title_view = (TextView) convertView
					.findViewById(R.id.power_text1);
			convertView.setTag(views);
		} else {
			views = (ViewHolderPower1) convertView.getTag();
		}
	}

	private void loadData(PowerBean info) throws Exception {
		String querty_power = URLEncoder.encode(
				info.getImage_power(), "UTF-8").replaceAll("\\+", "%20")
				.replaceAll("%3A", ":").replaceAll("%2F", "/");
		views.title_view.setText(info.getName_power());
		views.image_view.setImageUrl(querty_power, imageLoader);
		views.image_view.setErrorImageResId(R.drawable.pic_default);
		views.image_view.setDefaultImageResId(R.drawable.pic_default);
	}
}
