package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 充值面值的适配器 (RechargenumActivty): the face values the screen offers, in yuan.
 * RechargenumActivty creates it as a field, before onCreate, so the constructor only keeps the
 * context.
 */
public class RechargeAdapter extends BaseAdapter {

	private static final int[] AMOUNTS = { 30, 50, 100, 200, 500 };

	private Context context;

	public RechargeAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return AMOUNTS.length;
	}

	@Override
	public Object getItem(int position) {
		return AMOUNTS[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) convertView;
		if (view == null) {
			view = new TextView(context);
			view.setGravity(Gravity.CENTER);
		}
		view.setText(AMOUNTS[position] + "元");
		return view;
	}
}
