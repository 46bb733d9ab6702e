/*
 * Lists the random attributes of one soul item. onCreate reads the extra "item_id" and calls
 * randomAttrs, which queries the local HunDataDB for that item's attribute rows, keeps only the
 * type-2 ones and gives each its type name. The result feeds AttrTypeListAdapter, and the header's
 * back area closes the screen.
 */
package com.zalvalor.boxapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalvalor.boxapp.Adapter.AttrTypeListAdapter;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.hunqisqlite.AttrBean;
import com.zalvalor.boxapp.hunqisqlite.HunDataDB;

import java.util.ArrayList;
import java.util.List;

/**
 * 随机属性: 一件魂器(extra item_id)可随机出的属性, 即本地魂器库里该物品 type 为2的属性行
 * (魂器详情里不直接列出, 只显示"随机属性")。每行: 属性类型名 和 属性值。
 */
public class AttrTypeActivity extends Activity implements View.OnClickListener {
	private LinearLayout backmesage_attr;
	private ListView attr_listview;
	private HunDataDB hun_db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attrtype);
		hun_db = new HunDataDB(this);
		backmesage_attr = (LinearLayout) findViewById(R.id.backmesage_attr);
		attr_listview = (ListView) findViewById(R.id.attr_listview);
		backmesage_attr.setOnClickListener(this);

		// Without extras the id stays 0, and the query then runs for item 0.
		int item_id = 0;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			item_id = bundle.getInt("item_id");
		}
		attr_listview.setAdapter(new AttrTypeListAdapter(this, randomAttrs(item_id)));
	}

	/**
	 * 该物品的随机属性, 类型名放在 vres_name 里给列表显示
	 */
	private List<AttrBean> randomAttrs(int item_id) {
		// This returns every attribute row of the item. The filter below keeps only type 2, so an
		// item without such rows shows an empty list.
		List<AttrBean> attrs = hun_db.queryAttr("SELECT * FROM attr WHERE itemid= ?", String.valueOf(item_id));
		List<AttrBean> list = new ArrayList<AttrBean>();
		for (AttrBean attrBean : attrs) {
			if (attrBean.getType() == 2) {
				// Each kept row costs one more query, which looks up its type name by the row's
				// attrtype id, for example attrtype 5 gives the name in attrtype row 5.
				String name = hun_db.queryAttrType("SELECT name FROM attrtype WHERE id= ?",
						String.valueOf(attrBean.getAttrtype()));
				attrBean.setVres_name(name);
				list.add(attrBean);
			}
		}
		return list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backmesage_attr:
				finish();
				break;
			default:
				break;
		}
	}
}
