/*
 * Shows the signed-in user's trusted devices and lets one be chosen for removal. Every onStart
 * clears the shared list and runs a getdevs task, which fetches the devices for the master
 * PersonInfo over HTTP while a progress dialog is shown. On a response with code 0, each entry's
 * devid, lasttime and devinfo go into a map in the list, and a new EquipmentAdapter is bound to
 * the ListView. Tapping a row opens a bottom dialog; its clear button hands the device id, row
 * position and adapter to DialogUtils.dialogServier1 for confirmation.
 */
package com.zalvalor.boxapp.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvalor.boxapp.Adapter.EquipmentAdapter;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.global.GlobalConfig;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.ui.CustomProgress;
import com.zalvalor.common.utils.DialogUtils;
import com.zalvalor.common.utils.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EquipmentActivity extends Activity {
	private ListView eq_listview;
	private EquipmentAdapter adapter;
	private AlertDialog alertDialog;
	/**
	 * Shared by onStart, which empties it, and onPostExecute, which fills it; the adapter is built
	 * over this same list.
	 */
	private List<Map<String,Object>> list;
	private PersonDAO.PersonInfo info;
	private PersonDAO dao;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_equipment);

		actionBarinit();
		initView();

		dao = new PersonDAO(this);
		// The master record supplies the uid and ST for the request and is passed on to the delete
		// dialog.
		info = dao.getMaster();
		list = new ArrayList<Map<String,Object>>();
	}

	private void initView() {
		eq_listview = (ListView) findViewById(R.id.eq_listview);

	}

	@SuppressLint("NewApi")
	private void actionBarinit() {
		ActionBar action_bar = getActionBar();
		if (action_bar != null) {
			// Only the custom view is shown, with no default title or home icon.
			action_bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			action_bar.setCustomView(R.layout.action_bar1);
			LinearLayout backmesage = (LinearLayout) action_bar.getCustomView().findViewById(R.id.backmesage);
			TextView title_text23 = (TextView) action_bar.getCustomView().findViewById(R.id.title_text23);
			title_text23.setText("信任设备管理");
			backmesage.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					EquipmentActivity.this.finish();
				}});
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Emptied before each reload so that returning to the screen does not append the devices a
		// second time.
		if (list!=null) {
			list.clear();
		}
		// A new task is created each time because an AsyncTask instance can run only once.
		new getdevs(this,info).execute();
	}

	public boolean isOpenNetwork() {
		// True only when there is an active network that reports itself available; no active
		// network gives false.
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connManager.getActiveNetworkInfo() != null) {
			return connManager.getActiveNetworkInfo().isAvailable();
		}
		return false;
	}

	// Counts characters outside Latin-1 as two
	public int getWordCount(String s)
	{
	    // For example "ab中" becomes "ab**", so the result is 4 instead of 3.
	    return s.replaceAll("[^\\x00-\\xff]", "**").length();
	 }


	/**
	 * Loads the device list: the progress dialog goes up in onPreExecute, the request runs in
	 * doInBackground, and the response is parsed and bound on the UI thread.
	 */
	private class getdevs extends  AsyncTask<String,Void,String>{
		private Context context;
		private Dialog dialog ;
		private PersonDAO.PersonInfo info;
		public getdevs(Context context,PersonDAO.PersonInfo info) {
			this.context = context;
			this.info = info;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = CustomProgress
					.show(context,
							"",
							true, null);
			dialog.show();
			Handler handler = new Handler();
			// After 3 seconds, if there is still no network, the spinner is closed early and a
			// toast is shown; the request itself keeps running.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!isOpenNetwork()) {
						dialog.dismiss();
						SimpleToast.show(context,context.getResources().getString(R.string.network_is_unavailable));
					}
				}
			}, 3000);
		}

		@Override
		protected String doInBackground(String... params) {
			// Any failure leaves s null. new JSONObject(null) then throws in onPostExecute, the
			// catch there logs it and tells the user, and the list stays empty.
			String s = null;
			try {
				// Builds a GET URL with command=getdevs, the user id, the ST value from the master
				// record and the configured server id.
				String param =GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?"+ "command=getdevs"+"&uid="+info.m_user_id
						+"&ST="+info.m_st+"&srv_id="+GlobalConfig.SSO_LOGIN_SERVER_ID;
				s = HttpHelper.downloadUrl2String(param);
			}catch (Exception e){
				Log.e("getdevs", "getdevs request failed", e);
			}
			return s;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is dismissed before parsing, so it closes on success, an error code and a
			// parse failure alike.
			dialog.dismiss();
			try {
				JSONObject jsonObject = new JSONObject(result);
				Log.d("result",result);
				int code = jsonObject.getInt("code");
				// Code 0 means success, and the devices are read from content.ids; any other code
				// shows the server's "msg" as a toast.
				if (code==0) {
					JSONObject jsonObject2 = jsonObject.getJSONObject("content");
					JSONArray ids_array  = jsonObject2.getJSONArray("ids");
					for (int i = 0; i < ids_array.length(); i++) {
						JSONObject jsonObject1 =  ids_array.getJSONObject(i);
						String devid = jsonObject1.getString("devid");
						String lasttime = jsonObject1.getString("lasttime");
						String devinfo = jsonObject1.getString("devinfo");
						Map<String, Object> map = new HashMap<>();
						map.put("devid", devid);
						map.put("lasttime", lasttime);
						map.put("devinfo", devinfo);
						// Each device becomes one row map, in the order the server returned the
						// devices.
						list.add(map);
					}
					// A new adapter and a new click listener are installed on every successful
					// load.
					adapter = new EquipmentAdapter(context,list);
					eq_listview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					eq_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
							ListView listView  = (ListView) parent;
							@SuppressWarnings("unchecked")
							Map<String, Object> bean = (Map<String, Object>) listView.getItemAtPosition(position);
							// The weighted length of devid decides which comma-separated part of
							// devinfo names the device in the prompt.
							final int devidLingth   = getWordCount(bean.get("devid") + "");
							String[] spStr = String.valueOf(bean.get("devinfo")).split(",");
							View v1 = LayoutInflater.from(EquipmentActivity.this).inflate(R.layout.dialog_choose1, null);
							Button _clear, _cancel;
							_clear = (Button) v1.findViewById(R.id.button_clear);
							_cancel = (Button) v1.findViewById(R.id.button_cancel);
							AlertDialog.Builder builder = new AlertDialog.Builder(EquipmentActivity.this);
							builder.setView(v1);
							alertDialog = builder.create();
							alertDialog.show();
							_clear.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									alertDialog.dismiss();
									// A devid of weighted length 40 uses the second part of
									// devinfo, any other length uses the first; for example,
									// devinfo "X,Y" shows "Y" for a 40-character ASCII id.
									if (devidLingth==40) {
										DialogUtils.dialogServier1(context,
												"您确定删除设备"+spStr[1]+"吗?\n下次登录时，该设备需要手机验证",
												context.getResources().getString(R.string.del_title),
												context.getResources().getString(R.string.confirm_2),
												context.getResources().getString(R.string.account_manager_menuitem_cancel),
												info,
												String.valueOf(bean.get("devid")),
												position,adapter);
									}else {
										DialogUtils.dialogServier1(context,
												"您确定删除设备"+spStr[0]+"吗?\n下次登录时，该设备需要手机验证",
												context.getResources().getString(R.string.del_title),
												context.getResources().getString(R.string.confirm_2),
												context.getResources().getString(R.string.account_manager_menuitem_cancel),
												info,
												String.valueOf(bean.get("devid")),
												position,adapter);
									}

								}
							});
							_cancel.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									alertDialog.dismiss();
								}
							});
							// Stretches the dialog to full width with content height and pins it
							// to the bottom of the screen.
							WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
							lp.width = WindowManager.LayoutParams.MATCH_PARENT;
							lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
							lp.gravity = Gravity.BOTTOM;
							alertDialog.getWindow().setAttributes(lp);

						}
					});
				}else {
					SimpleToast.showNoGravity(context, jsonObject.getString("msg"));
				}
			} catch (Exception e) {
				Log.e("getdevs", "getdevs response could not be handled", e);
				SimpleToast.showNoGravity(context, "加载失败");
			}
		}
	}
}
