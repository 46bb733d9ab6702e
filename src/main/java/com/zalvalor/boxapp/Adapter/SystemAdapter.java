/*
 * Builds each row of a system message list from LbsMessageRspBean items, keeping one ViewHolderSys
 * per inflated row view. getView inflates R.layout.adapter_sys when no view is recycled, findViews
 * puts that view's holder into the shared views field, and loadData fills it. loadData must
 * therefore run right after findViews for the same row. The message type string picks the message
 * text and the button's look, and type 1 rows open VerificationMsgActivity on click. Types 2 to 4
 * also set readtag to 2 in the systemMessage table through SQLOperateImpl each time such a row is
 * drawn.
 */
package com.zalvalor.boxapp.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.zalvalor.boxapp.Data.LbsMessageRspBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.activity.VerificationMsgActivity;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.boxapp.db.SQLOperateImpl;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.ui.LruImageCache;
import com.zalvalor.common.ui.RoundImageView3;
import com.zalvalor.common.utils.ImageViewLoadUtils;

import java.util.List;

/**
 * 消息中心适配器(系统)
 */
public class SystemAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	// 上下文
	private Context context;
	/**
	 * Backing list read directly by getCount and getItem; the constructor stores the caller's
	 * reference, so later edits to that list appear after notifyDataSetChanged.
	 */
	private List<LbsMessageRspBean> data;

	private RequestQueue mQueue;
	private ImageLoader imageLoader;
	private LruImageCache lruImageCache;
	/**
	 * Holder of the row being bound right now; every findViews call overwrites it and loadData
	 * reads it straight after, so it always points at the last row handed to getView.
	 */
	private ViewHolderSys views;
	/**
	 * Database helper that loadData uses to mark friend-relationship notices as read.
	 */
	private SQLOperateImpl mgr;

	public SystemAdapter(Context context, List<LbsMessageRspBean> data) {
		mInflater = LayoutInflater.from(context);
		// Shared Volley queue from SingleRequestQueue, combined with the LruImageCache singleton
		// to build imageLoader.
		mQueue = SingleRequestQueue.getRequestQueue(context);
		lruImageCache = LruImageCache.instance();
		imageLoader = new ImageLoader(mQueue, lruImageCache);

		this.data = data;
		this.context = context;

		mgr = new SQLOperateImpl(context);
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
		// The id is just the position, so ids change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Inflating with a null parent means the root's layout_ attributes from the layout file
		// are not applied; recycled views are reused as they are.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_sys, null);
		}

		final LbsMessageRspBean info = (LbsMessageRspBean) getItem(position);
		// A null entry returns the recycled view unchanged, still showing whatever row it last
		// held.
		if (info != null) {
			findViews(convertView);
			// Any exception from loadData, for example a null type or readtag string, is only
			// printed, and the row is returned partly filled.
			try {
				loadData(info);
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		return convertView;
	}

	private void findViews(View convertView) {
		// The holder is made and stored as the view's tag only the first time a view is seen, so
		// findViewById runs once per inflated view, not on every scroll.
		if (convertView.getTag() == null) {
			views = new ViewHolderSys();
			views.icon_imgs = (RoundImageView3) convertView.findViewById(R.id.icon_imgs);
			views.text_username = (TextView) convertView.findViewById(R.id.text_username);
			views.text_msg = (TextView) convertView.findViewById(R.id.text_msg);
			views.button_go = (Button) convertView.findViewById(R.id.button_go);
			convertView.setTag(views);
		} else {
			views = (ViewHolderSys) convertView.getTag();
		}

	}

	@SuppressLint("ResourceAsColor")
	private void loadData(final LbsMessageRspBean info) throws Exception {
		Log.i("persons2", "3s" + info.toString());

		PersonDAO dao = new PersonDAO(context);
		dao.getMaster();

		
		views.text_username.setText(info.getUserName());
		ImageViewLoadUtils.imageChatShow(info.getHead_imgs(), views.icon_imgs);
		// Drops a listener left over from a recycled row, so only type 1 rows end up clickable.
		views.button_go.setOnClickListener(null);
		// Type 1 is a friend request; readtag 1, 2 and 3 show the button as accept, already agreed
		// and already refused, the last two in grey text on a transparent background.
		if (info.getType().equals("1")) {
			views.text_msg.setText("向你发起了好友申请");
			if (info.getReadtag().equals("1")) {
				views.button_go.setText("接受");
				views.button_go.setBackgroundResource(R.drawable.login_button_shape);
			} else if (info.getReadtag().equals("2")) {
				views.button_go.setText("已同意");
				views.button_go.setTextColor(context.getResources().getColor(R.color.befor));
				views.button_go.setBackgroundResource(R.color.transparent);
			} else if (info.getReadtag().equals("3")) {
				views.button_go.setText("已拒绝");
				views.button_go.setTextColor(context.getResources().getColor(R.color.befor));
				views.button_go.setBackgroundResource(R.color.transparent);
			}
			// The listener is attached for every readtag value and captures this row's bean, so a
			// click always acts on its own message even though views is shared.
			views.button_go.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// The extras carry the whole bean under info, plus its data, _id and head
					// image under separate keys.
					bundle.putSerializable("info", info);

					bundle.putString("data", info.getData());
					bundle.putInt("_id", info.get_id());
					bundle.putString("head_img", info.getHead_imgs());
					intent.putExtras(bundle);

					intent.setClass(context,
							VerificationMsgActivity.class);
					context.startActivity(intent);
				}
			});
		} else if (info.getType().equals("2")) {
			// Type 2 means the other user ended the friendship, type 3 that they accepted your
			// request and type 4 that they refused it; all three only show a grey read label.
			views.text_msg.setText("与你解除了好友关系");
			views.button_go.setText("已阅读");
			views.button_go.setTextColor(context.getResources().getColor(R.color.befor));
			views.button_go.setBackgroundResource(R.color.transparent);
			// The where clause only matches a message still at readtag 1, so redrawing the row
			// later changes nothing further.
			mgr.update("update systemMessage set readtag = '2' where readtag='1' and _id="+info.get_id());
		} else if (info.getType().equals("3")) {
			views.text_msg.setText("同意了你的好友申请");
			views.button_go.setText("已阅读");
			views.button_go.setTextColor(context.getResources().getColor(R.color.befor));
			views.button_go.setBackgroundResource(R.color.transparent);
			mgr.update("update systemMessage set readtag = '2' where readtag='1' and _id="+info.get_id());
		} else if (info.getType().equals("4")) {
			ImageViewLoadUtils.imageChatShow(info.getHead_imgs(), views.icon_imgs);
			views.text_msg.setText("拒绝了你的好友申请");
			views.button_go.setText("已阅读");
			views.button_go.setTextColor(context.getResources().getColor(R.color.befor));
			views.button_go.setBackgroundResource(R.color.transparent);
			mgr.update("update systemMessage set readtag = '2' where readtag='1' and _id="+info.get_id());
		} 
	}
}
