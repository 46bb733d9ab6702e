/*
 * Shows MessagesInfo items through ArrayAdapter, one row each, with the item's m_id in a title
 * TextView and its m_value in a content TextView. The row layout comes from the resource id given
 * to the constructor. getView calls findViews on every bind, which looks up both views into fields
 * that loadData then reads, so the two calls must stay in that order.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalvalor.boxapp.Data.MessagesInfo;
import com.zalvalor.boxapp.R;

import java.util.List;

public class TestAdapter extends ArrayAdapter<MessagesInfo> {

	private LayoutInflater mInflater;
	private int layoutID;
	private TextView title_view = null;
	private TextView content_view = null;

	public TestAdapter(Context context, int resource, List<MessagesInfo> data) {
		super(context, resource, data);

		// 初始化layoutinflater
		mInflater = LayoutInflater.from(context);
		// 初始化layoutID
		layoutID = resource;
	}

	// 实现getView方法，第一个参数pos为当前行数，第二个转换视图对象
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 如果转换视图为空，则初始化该视图
		if (convertView == null) {
			convertView = mInflater.inflate(layoutID, null);
		}
		MessagesInfo info = getItem(position);
		if (info != null) {
			findViews(convertView);
			loadData(info);
		}
		return convertView;
	}

	private void findViews(View convertView) {
		title_view = (TextView) convertView.findViewById(R.id.item_test_name);
		content_view = (TextView) convertView
				.findViewById(R.id.item_test_content);
	}

	private void loadData(MessagesInfo info) {
		// Prepending an empty string turns m_id into a String, so the text form of setText is
		// used.
		title_view.setText(""+info.m_id);
		content_view.setText(info.m_value);
	}
}
