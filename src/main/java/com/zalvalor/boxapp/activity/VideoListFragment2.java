/*
 * Video list screen. onCreate inflates the layout, and init reads the "nnn" extra, wires the
 * bottom tab group and starts one videoListByPage task per type-1 entry from MessageTypeDAO. Each
 * task downloads one page of JSON, appends VideoBeans to the shared videoBeens list and rebinds a
 * new ListViewAdapter over it. The top radio group and the bottom tabs replace this screen with
 * other activities. Pressing back twice within two seconds ends the process, and a click on a type
 * row opens VideomeansActivity with a type label.
 */
package com.zalvalor.boxapp.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalvalor.boxapp.Adapter.FragmentTabAdapter;
import com.zalvalor.boxapp.Adapter.ListViewAdapter;
import com.zalvalor.boxapp.Data.VideoBean;
import com.zalvalor.boxapp.Data.XinWenBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.MyRadioGroup;
import com.zalvalor.boxapp.fragments.ListVideoFragmentNew;
import com.zalvalor.boxapp.sqlite.MessageTypeDAO;
import com.zalvalor.boxapp.sqlite.MessageTypeDAO.MessageTypeInfo;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.ui.XListView;
import com.zalvalor.common.ui.XListView.IXListViewListener;
import com.zalvalor.common.utils.HttpHelper;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoListFragment2 extends BaseActivity1 implements
		View.OnClickListener, MyRadioGroup.OnCheckedChangeListener {
	private XListView lv_videosss;
	private ListViewAdapter adapter;
	/**
	 * Shared by every download task; each one appends, so items from all categories accumulate in
	 * one list.
	 */
	private List<VideoBean> videoBeens = new ArrayList<VideoBean>();
	private Handler mHandler;
	private View vv1, vv2;
	private RadioButton cut_video_button12, cut_xinwen_button12;
	private RadioGroup radio1;
	/**
	 * Holds the single ListVideoFragmentNew handed to FragmentTabAdapter.
	 */
	private List<Fragment> fragments1 = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pull_webview11);
		mHandler = new Handler();
		// init assigns lv_videosss, so it has to run before setAdapter below.
		init();
		fragments1.add(new ListVideoFragmentNew());
		adapter = new ListViewAdapter(this, videoBeens, this);
		lv_videosss.setAdapter(adapter);
		vv1 = findViewById(R.id.vv1);
		vv2 = findViewById(R.id.vv2);

		radio1 = (RadioGroup) findViewById(R.id.radio12323);
		cut_xinwen_button12 = (RadioButton) findViewById(R.id.cut_xinwen_button12);
		cut_video_button12 = (RadioButton) findViewById(R.id.cut_video_button122);
		// The initially checked button decides which indicator view and text colour are
		// highlighted.
		if (cut_xinwen_button12.isChecked()) {
			vv1.setBackgroundResource(R.color.rb_xinwen1);
			vv2.setBackgroundResource(R.color.transparent);
			cut_xinwen_button12.setTextColor(getResources().getColorStateList(
					R.color.rb_xinwen1));
			cut_video_button12.setTextColor(getResources().getColorStateList(
					R.color.rb_xinwen2));
		} else if (cut_video_button12.isChecked()) {
			vv2.setBackgroundResource(R.color.rb_xinwen1);
			vv1.setBackgroundResource(R.color.transparent);
			cut_xinwen_button12.setTextColor(getResources().getColorStateList(
					R.color.rb_xinwen2));
			cut_video_button12.setTextColor(getResources().getColorStateList(
					R.color.rb_xinwen1));
		}
		// 初始化页卡内容区

		new FragmentTabAdapter(this, fragments1,
				R.id.realtab2532, null);
		// Only the news button reacts; checking any other button does nothing here.
		radio1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.cut_xinwen_button12:
					startActivity(new Intent().setClass(
							VideoListFragment2.this,
							InformationActivity.class));
					finish();
					break;
				default:
					break;
				}
			}
		});
		PushAgent.getInstance(this).onAppStart();
	}

	/**
	 * Read from the "nnn" extra (staying 0 when absent) and forwarded as "nummm" to ChatActivity.
	 */
	private int nnn;

	private void init() {
		Intent itnent = getIntent();
		nnn = itnent.getIntExtra("nnn", nnn);
		lv_videosss = (XListView) findViewById(R.id.lv_videosss);
		RelativeLayout include1 = (RelativeLayout) this
				.findViewById(R.id.include2);
		MyRadioGroup rad = (MyRadioGroup) include1
				.findViewById(R.id.tab_buttons_group11);
		if (rad != null) {
			rad.setOnCheckedChangeListener(this);
		}
		RadioButton button = (RadioButton) include1
				.findViewById(R.id.homepage_radio_button3);
		RadioButton button1 = (RadioButton) include1
				.findViewById(R.id.activities_radio_button3);
		RadioButton button2 = (RadioButton) include1
				.findViewById(R.id.video_radio_button3);
		RadioButton button3 = (RadioButton) include1
				.findViewById(R.id.more_radio_button3);
		RadioButton button4 = (RadioButton) include1
				.findViewById(R.id.means_button2);

		// The cast needs queryByType to return an ArrayList. Each entry's m_image_url becomes
		// itemid and m_message_type becomes cateid, and both must parse as integers.
		ArrayList<MessageTypeInfo> msg_type_info = (ArrayList<MessageTypeInfo>) new MessageTypeDAO(
				this).queryByType(1);
		for (MessageTypeInfo info : msg_type_info) {
			Log.i("qqqqq", info.m_message_type + "+" + info.m_image_url);
			new videoListByPage(Integer.parseInt(info.m_image_url),
					Integer.parseInt(info.m_message_type)).execute();
			// Set on every loop pass; the listeners are identical, so only the last one stays
			// attached.
			lv_videosss.setXListViewListener(new IXListViewListener() {

				@Override
				public void onRefresh() {
					// Refresh reloads no data: a background thread waits 3 seconds, then the main
					// thread stops the refresh animation and stamps the time.
					new Thread(new Runnable() {
						public void run() {
							try {
								Thread.sleep(3000);
							} catch (InterruptedException e) {

								e.printStackTrace();
							}
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									onLoad();

								}
							});
						}
					}).start();

				}

				@Override
				public void onLoadMore() {
					mHandler.post(new Runnable() {
						@Override
						public void run() {

						}
					});
				}

				private void onLoad() {
					lv_videosss.stopRefresh();

					lv_videosss.setRefreshTime();
				}
			});
		}
	}

	/**
	 * Requests page 1 with pagesize 1 for one item and category, and shows a progress dialog while
	 * the request runs.
	 */
	private class videoListByPage extends AsyncTask<String, Void, String> {
		private ProgressDialog dialog;
		private XinWenBean bean = new XinWenBean();
		private String news_type;
		private int itemid;
		private int cateid;

		public videoListByPage(int itemid, int cateid) {
			this.itemid = itemid;
			Log.i("videoListByPage", itemid + ":" + cateid);
			this.cateid = cateid;
		}

		@Override
		protected String doInBackground(String... params) {
			String s = null;
			try {
				String commond = JBossInterface.Authority
						+ "/APPMobileQFInterface/?command=VideoListByPage&itemid="
						+ itemid + "&cateid=" + cateid + "&pagesize=1&page=1";
				s = HttpHelper.downloadUrl2String(commond);
			} catch (Exception e) {
			}
			return s;
		}

		@Override
		@SuppressLint("NewApi")
		protected void onPostExecute(String result) {
			try {
				// Each task dismisses its own dialog created in onPreExecute, before the result is
				// checked.
				dialog.dismiss();
				// After the toast, the method returns without parsing a null or empty result.
				if (result == null || result.isEmpty()) {
					SimpleToast.show(VideoListFragment2.this, "请求失败,请稍后重试");
					return;
				}
				JSONObject info = new JSONObject(result);
				int code = info.getInt("code");
				// Only code 0 is parsed; any other code just leaves the list unchanged.
				if (code == 0) {
					JSONObject object = info.getJSONObject("content");
					JSONArray array = object.getJSONArray("VideoList");
					int count = array.length();
					for (int i = 0; i < count; i++) {
						JSONObject object1 = array.getJSONObject(i);
						Log.i("memmm", object1.toString());
						String videoTitle = object1.getString("videoTitle");
						String videoPic = object1.getString("videoPic");
						String souUrl = object1.getString("videoUrl");
						int categoryId = object1.getInt("categoryId");
						XinWenBean bean = new XinWenBean(videoTitle, videoPic,
								souUrl, 0);
						Log.i("XinWenBean6", bean.toString());
						VideoBean videoBean = new VideoBean("", bean);
						// Category ids 64, 65 and 66 map to the same three type labels used in
						// onClick; other ids leave the type unset.
						if (categoryId==64) {
							videoBean.setVideo_type("明星教学");
						}else if(categoryId==65){
							videoBean.setVideo_type("精彩比赛");
						}else if(categoryId==66){
							videoBean.setVideo_type("娱乐宣传");
						}
						videoBeens.add(videoBean);
						Log.i("VideoBean", videoBeens.toString());
						Log.i("VideoBean2", videoBean.toString());
					}

					// Each finished task binds a new adapter over the whole shared list, so the
					// view shows items from every task completed so far.
					adapter = new ListViewAdapter(VideoListFragment2.this,
							videoBeens, VideoListFragment2.this);
					lv_videosss.setAdapter(adapter);
					lv_videosss
							.setOnItemClickListener(new OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {

								}
							});
					adapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				Log.e("videoListByPage", "parse failed", e);
				SimpleToast.show(VideoListFragment2.this, "请求失败,请稍后重试");
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(VideoListFragment2.this,
					R.style.loading_dialog);
			dialog.setMessage("请稍后...");
			dialog.show();
		}

	}

	/**
	 * Time of the last back press that showed the quit toast; starting at 0 means the first press
	 * always shows it.
	 */
	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// For example, a press at t shows the toast and stores t; a second press at t+1500 is
			// within 2000 ms and exits, while one at t+2500 shows the toast again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast toast = Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.press_again_to_quit),
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_video_type:
			// The tag is read through its string form, so it must print as an integer; positions
			// 0–2 choose a type label, and any other position opens VideomeansActivity without
			// one.
			int position = Integer.parseInt(String.valueOf(v.getTag()));
			Intent intent = new Intent();
			intent.setClass(this, VideomeansActivity.class);
			// If VideomeansActivity is already in the task, the activities above it are cleared
			// instead of stacking another copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			if (position == 0) {
				intent.putExtra("video_type", "明星教学");
			} else if (position == 1) {
				intent.putExtra("video_type", "精彩比赛");
			} else if (position == 2) {
				intent.putExtra("video_type", "娱乐宣传");
			}
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(MyRadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.activities_radio_button3:
			this.startActivity(new Intent().setClass(this,
					InformationActivity.class));
			finish();
			break;

		case R.id.homepage_radio_button3:
			Intent intent = new Intent();
			intent.setClass(this, ListXinWenFragment1.class);
			Bundle bundle = new Bundle();
			bundle.putInt("verisons", 2);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			break;
		case R.id.means_button2:
			this.startActivity(new Intent().setClass(this,
					EncyclopediasActivity_News.class));
			finish();
			break;

		case R.id.video_radio_button3:
			Intent intent1 = new Intent();
			intent1.setClass(this, ChatActivity.class);
			intent1.putExtra("nummm", nnn);
			startActivity(intent1);
			finish();
			break;
		case R.id.more_radio_button3:
			this.startActivity(new Intent().setClass(this,
					MoreFragment2.class));
			finish();
			break;
		}
	}
}
