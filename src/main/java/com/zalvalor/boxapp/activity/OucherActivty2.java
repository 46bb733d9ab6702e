/*
 * Shows the user's vouchers in a list and sends the chosen one back to the recharge screen.
 * onCreate restores a switch from the "cb_close_cheked" preferences and wires the back button and
 * the switch. It then calls listShow, which builds beans by matching each voucher in the
 * "arrays_Infos" extra to its type entry in the "QXHZ_VoucherType" extra. The switch and the list
 * clicks share that preference file: both write "cheked", and selecting or clearing also writes
 * "selector" and reopens RechargeActivity2 with CLEAR_TOP before this screen finishes.
 */
package com.zalvalor.boxapp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalvalor.boxapp.Adapter.OucherAdapter2;
import com.zalvalor.boxapp.Data.OucherBean;
import com.zalvalor.boxapp.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 优惠券界面
 */
public class OucherActivty2 extends BaseActivity implements OnClickListener {
	private LinearLayout backmesage111;// 返回
	private CheckBox cb_close;// 开启优惠券
	private ListView listview_oucher;
	private List<OucherBean> list = new ArrayList<OucherBean>();
	private SharedPreferences mySharedPreferences;
	private SharedPreferences sp;
	private OucherAdapter2 adapter2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView, or the framework throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.youhui_item);
		
		// 得到偏好设置的对象,取出开启优惠券的状态；false；默认是没有开启优惠券的
		sp = this.getSharedPreferences("cb_close_cheked", MODE_PRIVATE);
		// 默认没开启优惠券
		boolean cheked = sp.getBoolean("cheked", false);
		// 初始化
		cb_close = (CheckBox) findViewById(R.id.cb_close);
		listview_oucher = (ListView) findViewById(R.id.listview_oucher);
		// 判断开关状态,如果没开启 true ；如果开启了 false
		if (cheked) {
			// 如果开启了，则把开关关掉
			cb_close.setChecked(false);
		} else {
			cb_close.setChecked(true);
		}
		backmesage111 = (LinearLayout) findViewById(R.id.backmesage111);
		backmesage111.setOnClickListener(this);
		mySharedPreferences = getSharedPreferences("postiALL", Context.MODE_PRIVATE);
		// The listener is attached after the initial setChecked, so restoring the state does not
		// fire it or navigate away.
		cb_close.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				// 得到偏好编辑器
				Editor edit = sp.edit();
				// Checking the box clears any voucher choice. It stores false, passes "type_mo" 1
				// with no item id or amount, and closes this screen.
				if (cb_close.isChecked()) {
					edit.putBoolean("cheked", false);
					edit.putString("selector", "未选择代金券");
					edit.commit();
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("type_mo", 1);
					bundle.putString("tenyuanOu", "未选择代金券");
					bundle.putString("alreadyChoose", "已选择");
					intent.putExtras(bundle);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setClass(OucherActivty2.this, RechargeActivity2.class);
					startActivity(intent);
					finish();
				} else {
					// 点击关闭时 不显示优惠券了
					edit.putBoolean("cheked", true);
					edit.commit();
				}
			}
		});
		listShow();
	}

	private void listShow() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			String arrays_Infos = bundle.getString("arrays_Infos");
			String QXHZ_VoucherType = bundle.getString("QXHZ_VoucherType");
			// Any exception while parsing is swallowed by the empty catch, so the list keeps only
			// the beans added before the failure.
			if (arrays_Infos != null || QXHZ_VoucherType != null) {
				JSONArray infos_array;
				try {
					infos_array = new JSONArray(arrays_Infos);
					JSONArray QXHZ_VoucherType_array = new JSONArray(QXHZ_VoucherType);
					// Each voucher is joined with every type entry whose TypeId equals its
					// ItemTypeId. For example, a voucher of type 3 gives no row if no entry has
					// TypeId 3, and two rows if two entries have it.
					for (int i = 0; i < infos_array.length(); i++) {
						JSONObject object = infos_array.getJSONObject(i);
						int itemTypeId = object.getInt("ItemTypeId");// 优惠券类型id
						int amount = object.getInt("Amount");// 面额
						String disableTime = object.getString("DisableTime");// 过期时间
						String itemId = object.getString("ItemId");// 优惠券id
						for (int j = 0; j < QXHZ_VoucherType_array.length(); j++) {
							JSONObject object2 = QXHZ_VoucherType_array.getJSONObject(j);
							if (object2.getInt("TypeId") == itemTypeId) {
								String title = object2.getString("Title");
								String desc = object2.getString("Desc");
								OucherBean bean = new OucherBean(amount, disableTime, itemId, itemTypeId, title, desc);
								list.add(bean);
							}
						}
					}
				} catch (Exception e) {
				}
			}
		}
		// The adapter is set even when the list is empty, and the height step then makes the list
		// 0 pixels tall.
		adapter2 = new OucherAdapter2(this, list);
		listview_oucher.setAdapter(adapter2);
		// This must follow setAdapter, because the method reads the adapter back and returns at
		// once when there is none.
		this.setListViewHeightBasedOnChildren(listview_oucher);
		adapter2.notifyDataSetChanged();
		listview_oucher.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				OucherBean bean = (OucherBean) listview_oucher.getItemAtPosition(position);
				Editor edit = sp.edit();
				Intent intent = new Intent();
				// Only these two titles select a voucher, so a row with any other title does
				// nothing on click. Both branches save the selector text, store "cheked" as true,
				// and pass the bean's id, type id and amount.
				if (bean.getTitle().equals("10元代金卷")) {
					edit.putString("selector", "使用10元代金券");
					edit.putBoolean("cheked", true);
					edit.commit();
					// 携带以下是将bean里所带的信息进行传递
					Bundle bundle = new Bundle();
					bundle.putString("tenyuanOu", bean.getTitle());
					bundle.putString("alreadyChoose", "已选择");
					bundle.putString("itemId", bean.getItemId());
					bundle.putInt("itemTypeId", bean.getItemTypeId());
					bundle.putInt("amount", bean.getAmount());
					bundle.putInt("type_mo", 1);
					intent.setClass(OucherActivty2.this, RechargeActivity2.class);
					intent.putExtras(bundle);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				} else if ("九折优惠券".equals(bean.getTitle())) {
					edit.putString("selector", "使用9折优惠券");
					edit.putBoolean("cheked", true);
					edit.commit();
					// 携带以下是将bean里所带的信息进行传递
					Bundle bundle = new Bundle();
					bundle.putString("tenyuanOu", bean.getTitle());
					bundle.putString("alreadyChoose", "已选择");
					bundle.putString("itemId", bean.getItemId());
					bundle.putInt("itemTypeId", bean.getItemTypeId());
					bundle.putInt("amount", bean.getAmount());
					bundle.putInt("type_mo", 1);
					intent.setClass(OucherActivty2.this, RechargeActivity2.class);
					intent.putExtras(bundle);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				}
			}
		});
	}

	/* 重新计算ListView的高度，解决 ScrollView 和 ListView 两个控件滚动的冲突 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		OucherAdapter2 listAdapter = (OucherAdapter2) listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的个数

			// Each row is inflated fresh, with no recycled view. measure(0, 0) uses unspecified
			// width and height, so each row reports its natural height.
			View listItem = listAdapter.getView(i, null, listView);
			// 计算子项View 的宽高
			listItem.measure(0, 0);
			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
		}
		// 获取ListView布局参数
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// 总高度加上子项之间的分隔线高度
		params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		Editor edit = sp.edit();
		// The back container is the only view registered with this listener, and its click just
		// closes the screen.
		switch (view.getId()) {
		// 点击返回
		case R.id.backmesage111:
			finish();
			break;
		}
	}
}
