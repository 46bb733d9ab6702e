/*
 * Package-private holder for a row's title and date views and its LinearLayout.
 */
package com.zalvalor.boxapp.Adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
	TextView title_view;// 标题
	TextView date_view;// 时间
	LinearLayout lineat_adapter;// 布局
}
