/*
 * This is the encyclopedia tab. onCreate wires three entry rows to the hero, item and soul-item
 * screens and hooks the bottom tab bar. It then starts two refreshes through JBossInterface: the
 * item list, and the soul-item data. The soul-item refresh sends the versions the local HunDataDB
 * already holds for each of its five tables. Picking another tab starts that screen and finishes
 * this one, and nnn is passed on to ChatActivity.
 */
package com.zalvalor.boxapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.MyRadioGroup;
import com.zalvalor.boxapp.hunqisqlite.HunDataDB;
import com.zalvalor.common.global.JBossInterface;

/**
 * 百科: 底部标签栏的"百科"页。
 * 入口: 英雄(MeansActivity), 物品(PropertyActivity), 魂器(SoulDeviceActivity); 这些界面返回时回到这里。
 * 打开时更新物品列表缓存(itemlist)和本地魂器数据库(按本地已有的版本号)。
 */
public class EncyclopediasActivity_News extends BaseActivity implements View.OnClickListener, MyRadioGroup.OnCheckedChangeListener {
	private LinearLayout linear_hero, linear_item, linear_soul;
	/**
	 * This value comes from the extra "nnn" and is forwarded to ChatActivity as "nummm".
	 */
	private int nnn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_encyclopedias);
		initView();
		initRadioView();

		//物品列表(物品界面读 ACache "itemlist")
		JBossInterface.itemListBasic(this);
		//魂器数据: 物品、类型、品质、属性类型、属性
		HunDataDB hun_db = new HunDataDB(this);
		// The versions go in the order items, types, qualities, attribute types, attributes, one
		// argument per local table.
		JBossInterface.hqitemsAll(this, hun_db.getVersion(), hun_db.getVersionType(),
				hun_db.getVersionQuals(), hun_db.getVersionArrtype(), hun_db.getVersionArr());
	}

	private void initView() {
		linear_hero = (LinearLayout) findViewById(R.id.linear_hero);
		linear_item = (LinearLayout) findViewById(R.id.linear_item);
		linear_soul = (LinearLayout) findViewById(R.id.linear_soul);
		linear_hero.setOnClickListener(this);
		linear_item.setOnClickListener(this);
		linear_soul.setOnClickListener(this);
	}

	private void initRadioView() {
		// The current field value is the default, so on a fresh instance a missing extra leaves 0.
		nnn = getIntent().getIntExtra("nnn", nnn);
		RelativeLayout include1 = (RelativeLayout) findViewById(R.id.include4);
		MyRadioGroup rad = (MyRadioGroup) include1.findViewById(R.id.tab_buttons_groups4451);
		// The group is looked up inside the included bar. If the include has no such group, tab
		// changes are not handled at all.
		if (rad != null) {
			rad.setOnCheckedChangeListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.linear_hero://英雄
				startActivity(new Intent().setClass(this, MeansActivity.class));
				break;
			case R.id.linear_item://物品 (物品页只在带参数时列出全部物品, 同物品详情页的入口)
				Intent item = new Intent().setClass(this, PropertyActivity.class);
				item.putExtra("id_type", "1");
				startActivity(item);
				break;
			case R.id.linear_soul://魂器
				startActivity(new Intent().setClass(this, SoulDeviceActivity.class));
				break;
			default:
				break;
		}
	}

	/**
	 * 底部标签: 打开对应的界面并关闭本页
	 */
	@Override
	public void onCheckedChanged(MyRadioGroup group, int checkedId) {
		// Every handled tab starts its screen and then calls finish, so the tab screens replace
		// each other instead of piling up on the back stack.
		switch (checkedId) {
			case R.id.homepage_radio_button5:
				Intent homeIntent = new Intent();
				homeIntent.setClass(this, ListXinWenFragment1.class);
				Bundle bundle = new Bundle();
				// The home screen gets "verisons" 2 from the tab bar, while WebViewActivity's back
				// path passes 1.
				bundle.putInt("verisons", 2);
				homeIntent.putExtras(bundle);
				startActivity(homeIntent);
				finish();
				break;
			case R.id.activities_radio_button5:
				startActivity(new Intent().setClass(this, InformationActivity.class));
				finish();
				break;
			case R.id.video_radio_button5:
				Intent chatIntent = new Intent();
				chatIntent.setClass(this, ChatActivity.class);
				chatIntent.putExtra("nummm", nnn);
				startActivity(chatIntent);
				finish();
				break;
			case R.id.more_radio_button5:
				startActivity(new Intent().setClass(this, MoreFragment2.class));
				finish();
				break;
			default:
				break;
		}
	}
}
