/*
 * Has the same list shape as RecommendAdapter, but the image URL is built from the item's name
 * rather than read from the bean: loadData appends the encoded name and ".jpg" to a fixed prefix
 * from HerosImageConfig. getView caches the row's views in a ViewHolderPower2s through findViews
 * before loadData writes through the shared views field. Each adapter owns its own ImageLoader
 * over the shared request queue.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zalvalor.boxapp.Data.PowerBean2;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.HerosImageConfig;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.common.ui.ImageFileCache;

import java.net.URLEncoder;
import java.util.List;

public class RecommendAdapter2 extends BaseAdapter {
	private LayoutInflater mInflater;// 动态加载布局
	private ImageLoader imageLoader;
	private List<PowerBean2> data;
	private ViewHolderPower2s views;
	private Context context;
	public RecommendAdapter2(Context context, List<PowerBean2> data) {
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
	public View getView(int position, View convertView, ViewGroup viewGroup ) {
		if (convertView == null) {//考虑listView的重用机制
			convertView = mInflater.inflate(R.layout.recommend_adapter, null);
		}
		PowerBean2 info = (PowerBean2) getItem(position);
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
		// Only a newly inflated row lacks a tag, so the two lookups run once per row view.
		if (convertView.getTag() == null) {
			views = new ViewHolderPower2s();
			views.image_view = (NetworkImageView) convertView
					.findViewById(R.id.power_image1);
			views.title_view = (TextView) convertView
					.findViewById(R.id.power_text1);
			convertView.setTag(views);
		} else {
			views = (ViewHolderPower2s ) convertView.getTag();
		}
	}

	private void loadData(PowerBean2 info) throws Exception {
		// URL = the HeroWPImages prefix + the UTF-8 encoded item name + ".jpg". A name "a b" gives
		// prefix + "a%20b.jpg". Spaces are rewritten to "%20", as in RecommendAdapter.
		String itemImage1 = HerosImageConfig.HeroWPImages;
		// The name is appended directly to the prefix, with no separator added between them.
		StringBuffer sb = new StringBuffer(itemImage1);
		// Unlike in RecommendAdapter, nothing is restored after encoding, so ':' or '/' in a name
		// stay as %3A and %2F. A '+' in the name is already %2B and the replace leaves it alone.
		String encodedName = URLEncoder.encode(info.getItemname(), "UTF-8").replace("+", "%20");
		String querty_power = sb
				.append(encodedName).append(".jpg").toString();
		Log.i("itemImage1", querty_power);
		views.title_view.setText(info.getItemname());
		views.image_view.setImageUrl(querty_power, imageLoader);
		views.image_view.setErrorImageResId(R.drawable.pic_default);
		views.image_view.setDefaultImageResId(R.drawable.pic_default);
	}
}
