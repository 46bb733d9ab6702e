/*
 * Binds XinWenBean items for a list, each row built from one layout with a date, title, network
 * image and category icon. getView inflates a row once, keeps its children in an XinWenViews31
 * holder on the view's tag, and takes the holder back when the row is reused. It then picks the
 * icon by category id or name, and for time stamp 1 it applies a second name mapping. findViews
 * and loadData offer the same tag-and-bind steps over another set of ids, and pass the holder
 * through the shared views field.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zalvalor.boxapp.Data.XinWenBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.common.utils.BitmapCache;
import com.zalvalor.common.utils.TimeUtility;

import java.util.List;

/**
 * @file 新闻内容 BaseAdapter
 *
 */
public class XinWenListAdapter1 extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Holder of the row being bound now, shared by getView, findViews and loadData; each call
	 * replaces it before use.
	 */
	private XinWenViews31 views;
	private XinWenViews41 view1;
	private XinWenViews51 view2;
	private RequestQueue queue;
	private ImageLoader imageLoader;
	private List<XinWenBean> data;
	private int layoutID;

	private final int VIEW_TYPE = 3;

	private final int TYPE_1 = 0;

	private final int TYPE_2 = 1;

	private final int TYPE_3 = 2;

	public XinWenListAdapter1(Context context,List<XinWenBean> data) {
		mInflater = LayoutInflater.from(context);
		queue = SingleRequestQueue.getRequestQueue(context);
		imageLoader = new ImageLoader(queue, new BitmapCache());
		this.data = data;
		// Calling toString makes a null list fail here rather than later in getCount.
		Log.i("xinwen3",data.toString());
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
	public View getView(int position, View convertView, ViewGroup parent){
		getItemViewType(position);
		XinWenBean info = (XinWenBean) getItem(position);

		if (info != null) {
			// A recycled row already carries its holder as its tag, so lookup by id happens only
			// for new rows.
			if(convertView ==null){
				convertView = mInflater.inflate(R.layout.item_list_xinwen21, parent, false);
				views = new XinWenViews31();
				views.title_view = (TextView) convertView.findViewById(R.id.item_xinwen_title1333);
				views.image_view = (NetworkImageView) convertView.findViewById(R.id.item_xinwen_image1333);
				views.xinwen_imageview1 = (ImageView) convertView.findViewById(R.id.xinwen_imageview1);
				views.xiv_textview = (TextView) convertView.findViewById(R.id.xiv_textview);
				views.date_view = (TextView)convertView.findViewById(R.id.item_xinwen_date2);
				convertView.setTag(views);
			}
			else{
				views = (XinWenViews31)convertView.getTag();
			}

			// Time stamps 0 and 1 both enter here. The date must parse as a decimal long, or
			// NumberFormatException leaves getView. Division by 100 drops two digits:
			// "1500000000123" becomes 15000000001 before TimeUtility.displayTime formats it.
			if(info.getTime_stamp()==0||info.getTime_stamp()==1){
				long data = Long.parseLong(info.getDate()) / 100;
				Log.i("infodata1", info.getDate());
				views.date_view.setText(TimeUtility.displayTime(data));
				views.title_view.setText(info.getTitle());
				views.image_view.setImageUrl(info.getImage_url(), imageLoader);
				views.image_view.setErrorImageResId(R.drawable.icon4);
				views.image_view.setDefaultImageResId(R.drawable.icon4);
				Log.i("getCategoryId","收到了："+info.getTitle());
				// The id is compared as text, so "1" and "0" match whatever numeric type
				// getCategoryId returns. Names are only checked when neither matches, and
				// getCategory_Name must then be non-null. When nothing matches, the icon view is
				// cleared.
				if("1".equals(""+info.getCategoryId())){
					views.xinwen_imageview1.setImageResource(R.drawable.icon_xinwen);
				}else if("0".equals(""+info.getCategoryId())){
					views.xinwen_imageview1.setImageResource(R.drawable.icon_saishi);
				}else if (info.getCategory_Name().equals("活动")){
					views.xinwen_imageview1.setImageResource(R.drawable.icon_huodong);
				}else if (info.getCategory_Name().equals("公告")){
					views.xinwen_imageview1.setImageResource(R.drawable.icon_gonggao);
				}else if (info.getCategory_Name().equals("攻略")){
					views.xinwen_imageview1.setImageResource(R.drawable.icon_gonlue);
				}else{
					views.xinwen_imageview1.setImageDrawable(null);
				}
			}
			// An item with time stamp 1 has already run the block above, so this rebinds the same
			// fields and may replace the icon chosen there; names not listed below keep that
			// earlier icon. Other time stamps bind nothing, so the row keeps what it already held.
			if(info.getTime_stamp()==1){
				long data2 = Long.parseLong(info.getDate()) / 100;
				views.date_view.setText(TimeUtility.displayTime(data2));
				views.title_view.setText(info.getTitle());
				views.image_view.setImageUrl(info.getImage_url(), imageLoader);
				views.image_view.setErrorImageResId(R.drawable.icon4);
				views.image_view.setDefaultImageResId(R.drawable.icon4);
				// Names are compared as exact strings, comma lists included, and getCategory_Name
				// must be non-null.
				if(info.getCategory_Name().equals("64,66")||info.getCategory_Name().equals("64")){
					views.xinwen_imageview1.setImageResource(R.drawable.icon_jiaoxue);
				}else if (info.getCategory_Name().equals("65")){
					views.xinwen_imageview1.setImageResource(R.drawable.icon_bisai);
				}else if (info.getCategory_Name().equals("66,66")||info.getCategory_Name().equals("66")){
					views.xinwen_imageview1.setImageResource(R.drawable.icon_xuanchuan);
				}
			}
		}
		return convertView;
	}

	/**
	 * Reuses the tagged holder or builds one from the date, title and image ids below, leaving it
	 * in views for loadData.
	 */
	private void findViews(View convertView) {
		if (convertView.getTag() == null) {
			views = new XinWenViews31();
			views.date_view = (TextView) convertView.findViewById(R.id.xinwen_date);
			views.title_view = (TextView) convertView.findViewById(R.id.item_xinwen_title13);
			views.image_view = (NetworkImageView) convertView.findViewById(R.id.item_xinwen_image13);
			convertView.setTag(views);
		} else {
			views = (XinWenViews31) convertView.getTag();
		}
	}

	/**
	 * Needs findViews to have set views first. The date is parsed and divided by 100 as in
	 * getView, so a non-numeric date throws NumberFormatException to the caller.
	 */
	private void loadData(XinWenBean info) throws Exception {
		long data = Long.parseLong(info.getDate()) / 100;
		views.date_view.setText(TimeUtility.displayTime(data));
		views.title_view.setText(info.getTitle());
		views.image_view.setImageUrl(info.getImage_url(), imageLoader);
		views.image_view.setErrorImageResId(R.drawable.icon4);
		views.image_view.setDefaultImageResId(R.drawable.icon4);
		views.image_view.setImageUrl(info.getImage_url(), imageLoader);
	}

}
