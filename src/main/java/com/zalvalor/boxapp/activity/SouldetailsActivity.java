/*
 * Shows the detail page for one item whose name, type, subtype, quality id, icon URL and item id
 * arrive as intent extras. onCreate inflates the layout, builds the Volley image loader and the
 * HunDataDB helper, then binds views and click handlers in initView. Each onStart reads the extras
 * again, fills the header texts, the quality badge and the network icon, and calls attrShow.
 * attrShow loads the item's attribute rows into bean1 and turns them into the two lists on screen.
 * showPopupWindowItem later reads bean1 when the info image is tapped.
 */
package com.zalvalor.boxapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zalvalor.boxapp.Adapter.AttrListAdapter;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.boxapp.hunqisqlite.AttrBean;
import com.zalvalor.boxapp.hunqisqlite.HunDataDB;
import com.zalvalor.common.ui.ImageFileCache;
import com.zalvalor.common.utils.MyListView;

import java.util.ArrayList;
import java.util.List;

public class SouldetailsActivity extends Activity implements OnClickListener {
	private ImageButton icon_iamge_soul;
	private TextView item_soul_name;
	private TextView textview_name, textview_arms, textview_quality;
	private NetworkImageView imageview_;
	private LinearLayout backmesage_soul;
	private HunDataDB hun_db;
	private ImageLoader imageLoader;
	private MyListView mylistview, qianh_listview;
	private ImageView imagebutton_answ;
	private AttrListAdapter attr_apadter;
	private RelativeLayout relat_gone;
	private PopupWindow popupWindow;
	private List<AttrBean> bean1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_souldetails);
		// The loader takes its request queue from SingleRequestQueue and uses an ImageFileCache as
		// its bitmap cache; imageview_ uses it in onStart to fetch the icon.
		imageLoader = new ImageLoader(SingleRequestQueue.getRequestQueue(this),
				new ImageFileCache());
		hun_db = new HunDataDB(SouldetailsActivity.this);
		// Must run after setContentView, because findViewById only finds views in the inflated
		// layout and would otherwise return null.
		initView();
	}

	private void initView() {
		backmesage_soul = (LinearLayout) findViewById(R.id.backmesage_soul);
		icon_iamge_soul = (ImageButton) findViewById(R.id.icon_iamge_soul);
		item_soul_name = (TextView) findViewById(R.id.item_soul_name);
		textview_name = (TextView) findViewById(R.id.textview_name);
		textview_arms = (TextView) findViewById(R.id.textview_arms);
		textview_quality = (TextView) findViewById(R.id.textview_quality);
		imagebutton_answ = (ImageView) findViewById(R.id.imagebutton_answ);
		imageview_ = (NetworkImageView) findViewById(R.id.imageview_);
		mylistview = (MyListView) findViewById(R.id.mylistview);
		qianh_listview = (MyListView) findViewById(R.id.qianh_listview);
		relat_gone = (RelativeLayout) findViewById(R.id.relat_gone);
		// All three clickable views go to onClick in this class, which picks the action by view
		// id.
		backmesage_soul.setOnClickListener(this);
		icon_iamge_soul.setOnClickListener(this);
		imagebutton_answ.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The extras are read in onStart, so every return to this screen repopulates the views and
		// rebuilds the attribute lists from the database. Without a bundle the ints stay 0 and
		// name and icon stay empty strings; with a bundle, a missing int key also gives 0.
		Bundle bundle = getIntent().getExtras();
		String name = "";
		int type = 0, subtype = 0, qualid = 0, item_id = 0;
		String icon = "";
		if (null != bundle) {
			name = bundle.getString("item_name");
			type = bundle.getInt("type", 0);
			subtype = bundle.getInt("subtype", 0);
			qualid = bundle.getInt("qualid", 0);
			icon = bundle.getString("icon");
			item_id = bundle.getInt("item_id");
		}
		item_soul_name.setText(name);
		textview_name.setText(name);
		// type and subtype are concatenated as numbers into the join condition; for example type 3
		// and subtype 7 give "ON 3 = itemtype.type and 7 = itemtype.subtype", and the string
		// getquery returns becomes the arms text.
		String data = hun_db
				.getquery("SELECT name FROM itemtype INNER JOIN hunqidataType ON "
						+ type
						+ " = itemtype.type and "
						+ subtype
						+ " = itemtype.subtype");
		textview_arms.setText(data);
		// Quality ids 1 to 4 each get their own text colour and badge drawable, and the label is
		// the getOQuals name followed by "品质"; any other id leaves the quality view as the layout
		// defines it.
		if (qualid == 1) {
			String qualname = hun_db.getOQuals(String.valueOf(qualid));
			textview_quality.setText(qualname + "品质");
			textview_quality.setTextColor(getResources().getColor(R.color.white));
			textview_quality.setBackgroundResource(R.drawable.quality_one);
		} else if (qualid == 2) {
			String qualname = hun_db.getOQuals(String.valueOf(qualid));
			textview_quality.setText(qualname + "品质");
			textview_quality.setTextColor(getResources().getColor(R.color.two));
			textview_quality.setBackgroundResource(R.drawable.quality_two);
		} else if (qualid == 3) {
			String qualname = hun_db.getOQuals(String.valueOf(qualid));
			textview_quality.setText(qualname + "品质");
			textview_quality.setTextColor(getResources().getColor(R.color.thre));
			textview_quality.setBackgroundResource(R.drawable.quality_three);
		} else if (qualid == 4) {
			String qualname = hun_db.getOQuals(String.valueOf(qualid));
			textview_quality.setText(qualname + "品质");
			textview_quality.setTextColor(getResources().getColor(R.color.four));
			textview_quality.setBackgroundResource(R.drawable.quality_four);
		}
		// pic_default is set both as the image shown while loading and as the image shown when the
		// URL fails to load.
		imageview_.setImageUrl(icon, imageLoader);
		imageview_.setErrorImageResId(R.drawable.pic_default);
		imageview_.setDefaultImageResId(R.drawable.pic_default);

		Log.d("item_id", item_id + "");
		// attrShow needs the item id for the attr query and the quality id to decide how many
		// random-attribute placeholders follow each base attribute.
		attrShow(item_id, qualid);

	}

	/**
	 * Builds list1 for mylistview and list3 for qianh_listview. For a row of type 1, list1 gets a
	 * copy of the row and then placeholder entries whose explain is "随机属性": none for quality 1,
	 * one for quality 2, and the same placeholder object added twice for qualities 3 and 4.
	 * Quality 4 also copies rows of type 4 into list1.
	 */
	private void attrShow(int item_id, int qualid) {
		// Kept in a field because showPopupWindowItem reads it later, so attrShow (run from
		// onStart) has to happen before the popup can open.
		bean1 = hun_db.queryAttr(
				"SELECT * FROM attr WHERE itemid= ?", String.valueOf(item_id));
		List<AttrBean> list1 = new ArrayList<AttrBean>();
		List<AttrBean> list2 = new ArrayList<AttrBean>();
		List<AttrBean> list3 = new ArrayList<AttrBean>();
		String explain = "随机属性";
		// Example: quality 2 with rows of types 1, 2 and 5 ends with list1 holding the copied
		// type-1 row plus one placeholder, list3 holding one placeholder of type 5, and relat_gone
		// visible.
		for (AttrBean attrBean : bean1) {
			Log.d("item_id", attrBean.getType() + "\n" + attrBean.getExplain());
			if (qualid == 1) {
				if (attrBean.getType() == 1) {
					AttrBean attrBean1 = new AttrBean();
					attrBean1.setExplain(attrBean.getExplain());
					attrBean1.setType(attrBean.getType());
					list1.add(attrBean1);
				
				}
			} else if (qualid == 4) {
				AttrBean attrBean1 = new AttrBean();
				if (attrBean.getType() == 1) {
					attrBean1.setExplain(attrBean.getExplain());
					attrBean1.setType(attrBean.getType());
					list1.add(attrBean1);
					AttrBean attrBean2 = new AttrBean();
					attrBean2.setExplain(explain);
					attrBean1.setType(attrBean.getType());
					list1.add(attrBean2);
					attrBean2.setExplain(explain);
					attrBean1.setType(attrBean.getType());
					list1.add(attrBean2);
				} else if (attrBean.getType() == 4) {
					attrBean1.setExplain(attrBean.getExplain());
					attrBean1.setType(attrBean.getType());					
		            list1.add(attrBean1);                
				} else if (attrBean.getType() == 2) {
					list2.add(attrBean);
				}

			} else if (qualid == 2) {
				if (attrBean.getType() == 1) {
					AttrBean attrBean1 = new AttrBean();
					attrBean1.setExplain(attrBean.getExplain());
					attrBean1.setType(attrBean.getType());
					list1.add(attrBean1);
					AttrBean attrBean2 = new AttrBean();
					attrBean2.setExplain(explain);
					attrBean1.setType(attrBean.getType());
					list1.add(attrBean2);
				} else if (attrBean.getType() == 2) {
					list2.add(attrBean);
				}
			} else if (qualid == 3) {
				AttrBean attrBean1 = new AttrBean();
				if (attrBean.getType() == 1) {
					attrBean1.setExplain(attrBean.getExplain());
					attrBean1.setType(attrBean.getType());
					list1.add(attrBean1);
					AttrBean attrBean2 = new AttrBean();
					attrBean2.setExplain(explain);
					attrBean1.setType(attrBean.getType());
					list1.add(attrBean2);
					attrBean2.setExplain(explain);
					attrBean1.setType(attrBean.getType());
					list1.add(attrBean2);
				} else if (attrBean.getType() == 2) {
					list2.add(attrBean);
				}
			}
			// A row of type 5 or more adds a placeholder to list3 and shows relat_gone at any
			// quality. Once list3 has an entry, later rows below 5 no longer hide the section. If
			// bean1 is empty the loop never runs and the section keeps its layout visibility.
			if (attrBean.getType() >= 5) {
				relat_gone.setVisibility(View.VISIBLE);
				AttrBean attrBean3 = new AttrBean();
				attrBean3.setExplain(explain);
				attrBean3.setType(attrBean.getType());
				list3.add(attrBean3);
			} else if (list3.isEmpty()) {
				relat_gone.setVisibility(View.GONE);
			}
		}

		// Both lists are shown through AttrListAdapter with the same item id. The field is
		// reassigned for the second list, so afterwards attr_apadter refers to the list3 adapter.
		attr_apadter = new AttrListAdapter(this, list1,item_id);
		mylistview.setAdapter(attr_apadter);
		attr_apadter.notifyDataSetChanged();
		
		attr_apadter = new AttrListAdapter(this, list3,item_id);
		qianh_listview.setAdapter(attr_apadter);
		attr_apadter.notifyDataSetChanged();
		
		  
	}

	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backmesage_soul:
			finish();
			break;
		case R.id.icon_iamge_soul:
			// Finishing after starting EncyclopediasActivity_News takes this screen off the back
			// stack, so going back from there does not return here.
			startActivity(new Intent().setClass(SouldetailsActivity.this,
					EncyclopediasActivity_News.class));
			finish();
			break;
		case R.id.imagebutton_answ:
			// The tapped image is the anchor, so the popup opens below it.
			showPopupWindowItem(view);
			break;
		}

	}
	/**
	 * Inflates the soul_list layout and shows it as a focusable popup that fills the parent,
	 * dropped down from the given view. Its five sections are made visible only when bean1 holds a
	 * row of type 5 or more; otherwise they keep their layout visibility.
	 */
	private void showPopupWindowItem(View parent) {
		if (null == popupWindow) {
			View contentView = LayoutInflater.from(SouldetailsActivity.this)
					.inflate(R.layout.soul_list, null);
			Button button = (Button) contentView.findViewById(R.id.pop_button);
			LinearLayout  linear_001 = (LinearLayout) contentView.findViewById(R.id.linear_001);
			LinearLayout linear_002 = (LinearLayout) contentView.findViewById(R.id.linear_002);
			LinearLayout  linear_003 = (LinearLayout) contentView.findViewById(R.id.linear_003);
			LinearLayout  linear_004 = (LinearLayout) contentView.findViewById(R.id.linear_004);
			LinearLayout  linear_005 = (LinearLayout) contentView.findViewById(R.id.linear_005);
			
			// bean1 has to be non-null here, which attrShow guarantees once onStart has run; an
			// empty list skips the loop.
			if(bean1.size()>0){
					
					for (AttrBean attrBean : bean1) {
						if(attrBean.getType()>=5){
							linear_001.setVisibility(View.VISIBLE);
							linear_002.setVisibility(View.VISIBLE);
							linear_003.setVisibility(View.VISIBLE);
							linear_004.setVisibility(View.VISIBLE);
							linear_005.setVisibility(View.VISIBLE);
					}	
				}				
			}
			
			// The third argument makes the window focusable, so it takes key events such as back
			// while shown.
			PopupWindow popupWindow = new PopupWindow(contentView,
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
			popupWindow.setTouchable(true);
			// Dismissing on an outside touch also depends on the background drawable set below,
			// since PopupWindow needs a background to react to outside touches and back presses.
			popupWindow.setOutsideTouchable(true);
			// 这里如果返回true的话，touch事件将被拦截
			// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
			popupWindow.setTouchInterceptor(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					Log.i("sample_user", "onTouch : ");
					return false;
				}
			});
			// The colour resource is loaded as a drawable and serves as the popup's full-size
			// backdrop.
			popupWindow.setBackgroundDrawable(getResources().getDrawable(
					R.color.biack_color_white));
			popupWindow.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					
				}
			});
			popupWindow.showAsDropDown(parent);
		}
	}
	
	

}
