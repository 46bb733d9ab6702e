/*
 * Shows a list of PowerBean entries, each as a name and a network image, in rows from the
 * power_adapter layout. Images load through Volley over the shared request queue, with an
 * LruImageCache as memory cache. getView inflates only when no row is recycled, and findViews
 * keeps a ViewHolderPower on the view's tag. loadData fills that holder through the shared views
 * field, with pic_default as placeholder and error image.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zalvalor.boxapp.Data.PowerBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.common.ui.LruImageCache;

import java.util.List;

public class ZPowerAdapter extends BaseAdapter {
	 private LayoutInflater mInflater;
	 private RequestQueue mQueue;
	 private LruImageCache lruImageCache;
	 private ImageLoader imageLoader;
	 private ViewHolderPower views;
	 private List<PowerBean> data;
	 private Context context;
	 
	public ZPowerAdapter(Context context, List<PowerBean> data){
		this.mInflater = LayoutInflater.from(context);
		mQueue = SingleRequestQueue.getRequestQueue(context);
		lruImageCache = LruImageCache.instance();
		imageLoader = new ImageLoader(mQueue, lruImageCache);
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
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.power_adapter, null);
		}
		PowerBean info = (PowerBean) getItem(position);
		if (info != null) {
			findViews(convertView);
			try {
				// Binding errors are printed and dropped, so getView still returns the row.
				loadData(info);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}

	private void findViews(View convertView) {
		// A row without a tag is new and gets a holder built; otherwise the tagged holder is
		// reused.
		if (convertView.getTag() == null) {
			views = new ViewHolderPower();
			views.image_view = (NetworkImageView) convertView.findViewById(R.id.power_image);
			views.title_view = (TextView) convertView.findViewById(R.id.power_text);
			convertView.setTag(views);
		} else {
			views = (ViewHolderPower) convertView.getTag();
		}
	}

	private void loadData(PowerBean info) throws Exception {
		views.title_view.setText(info.getName_power());
		views.image_view.setErrorImageResId(R.drawable.pic_default);
		views.image_view.setDefaultImageResId(R.drawable.pic_default);
		views.image_view.setImageUrl(info.getImage_power(), imageLoader);
		// String.valueOf logs a missing URL as the text null instead of passing null to Log.
		Log.i("imageUrlsss2",String.valueOf(info.getImage_power()));
	}
}
