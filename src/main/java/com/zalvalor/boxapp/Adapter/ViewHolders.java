/*
 * Holder for a row with title, date, an action button, extra text and an image, plus the row's
 * LinearLayout.
 */
package com.zalvalor.boxapp.Adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolders {
	TextView title_view;// 标题
	TextView date_view;// 时间
	LinearLayout lineat_adapter;// 布局
	Button bt_get;// 领劵按钮
	TextView tv_text;// 文本
	ImageView img;// 图片
}
