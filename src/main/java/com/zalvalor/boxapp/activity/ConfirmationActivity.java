/*
 * Shows a pending operation for the logged-in user and sends back the user's answer. onStart fills
 * the header from the master PersonInfo and parses the "msg" extra JSON into the scene text, time,
 * optid, optsign and the two button labels. The buttons run appchkret with optrst 1 or 2, which
 * calls the server's appchkret command with the user's id and ST, optid and optsign, then shows
 * the returned msg and closes the screen. optid and optsign are fields that onStart writes and the
 * task reads, so a tap sends what onStart last parsed; if parsing fails both buttons are disabled.
 */
package com.zalvalor.boxapp.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.global.GlobalConfig;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.utils.HttpHelper;
import com.zalvalor.common.utils.TimeUtility;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import java.net.URLEncoder;

public class ConfirmationActivity extends BaseActivity implements
		View.OnClickListener {
	private String title;
	private PersonDAO.PersonInfo info;
	private PersonDAO dao;
	private ImageView imageview_head;
	private TextView textview_username;
	private TextView textview_scene;
	private TextView textview_scene_time;
	private Button button_confirem;
	private Button button_confiremno;
	private TextView textview_yj;
	private int date = 0;
	private String json_msg;
	/**
	 * optid and optsign keep 0 and "" until onStart parses the message.
	 */
	private int optid = 0;
	private String optsign = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activty_confirmation);
		initView();
	}

	/**
	 * 初始化组件
	 */
	private void initView() {
		imageview_head = (ImageView) findViewById(R.id.imageview_head);
		textview_username = (TextView) findViewById(R.id.textview_username);
		textview_scene = (TextView) findViewById(R.id.textview_scene);
		textview_scene_time = (TextView) findViewById(R.id.textview_scene_time);
		button_confirem = (Button) findViewById(R.id.button_confirem);
		button_confiremno = (Button) findViewById(R.id.button_confiremno);
		textview_yj = (TextView) findViewById(R.id.textview_yj);
		button_confirem.setOnClickListener(this);
		button_confiremno.setOnClickListener(this);
		dao = new PersonDAO(this);
		info = dao.getMaster();
	}

	/**
	 * 请求网络
	 */
	private class appchkret extends AsyncTask<String, Void, String> {
		private Context context;
		private PersonDAO dao;
		private PersonDAO.PersonInfo m_info;
		private ProgressDialog dialog;
		private int optrst;

		public appchkret(Context context, int optrst) {
			this.context = context;
			dao = new PersonDAO(context);
			m_info = dao.getMaster();
			this.optrst = optrst;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(context, R.style.loading_dialog);
			dialog.setMessage("请稍后...");
			dialog.show();
			Handler handler = new Handler();
			// After 3000 ms the task checks the network and, if there is none, dismisses the
			// dialog and shows a toast; the request itself is not cancelled.
			handler.postDelayed(new Runnable() {
				public void run() {
					if (!isOpenNetwork()) {
						dialog.dismiss();
						SimpleToast.show(context, context.getResources()
								.getString(R.string.network_is_unavailable));
					}
				}
			}, 3000);
		}

		@Override
		protected String doInBackground(String... params) {
			String s = null;
			try {
				// ST and optsign are URL-encoded as UTF-8; uid, optid and optrst are numbers added
				// as they are.
				String commond = GlobalConfig.JBOSS_AUTHORITY
						+ "/APPMobileQFInterface/?command=appchkret&uid="
						+ m_info.m_user_id + "&srv_id="
						+ GlobalConfig.SSO_LOGIN_SERVER_ID + "&ST="
						+ URLEncoder.encode(m_info.m_st, "UTF-8") + "&optid=" + optid + "&optsign="
						+ URLEncoder.encode(optsign, "UTF-8") + "&optrst=" + optrst;
				s = HttpHelper.downloadUrl2String(commond);
			} catch (Exception e) {
			}
			return s;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			JSONObject json;
			try {
				// A null or non-JSON result makes this throw, so the catch shows "请求失败" and the
				// screen stays open.
				json = new JSONObject(result);
				int code = json.getInt("code");
				// Both branches show the server's msg, so any parsed code ends with the screen
				// closing.
				if (code == 0) {
					SimpleToast.showNoGravity(context, json.getString("msg"));
				} else {
					SimpleToast.showNoGravity(context, json.getString("msg"));
				}
				finish();
			} catch (Exception e) {
				SimpleToast.showNoGravity(context, "请求失败");
			}
		}

		public boolean isOpenNetwork() {
			ConnectivityManager connManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connManager.getActiveNetworkInfo() != null) {
				return connManager.getActiveNetworkInfo().isAvailable();
			}
			return false;
		}
	}

	/**
	 * 显示组件数据
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// With no PersonDAO rows nothing is filled in and the buttons keep their default state.
		int size = dao.getCount();
		if (size != 0) {
			if (!info.m_image_url.equals("")) {
				Picasso.with(this).load(info.m_image_url)
						.placeholder(R.drawable.touxiang)
						.error(R.drawable.touxiang).into(imageview_head);
			} else {
				imageview_head.setBackgroundResource(R.drawable.touxiang);
			}
			textview_username.setText(info.m_user_name);
			Bundle bundle = getIntent().getExtras();
			// Without extras json_msg stays null, the JSONObject constructor throws, and both
			// buttons are disabled.
			if (bundle != null) {
				json_msg = bundle.getString("msg");
				title = bundle.getString("title");
				date = bundle.getInt("date");
			}
			try {
				JSONObject json_info = new JSONObject(json_msg);
				// getInt and getString throw on a missing key, so all seven keys must be present
				// even though opttitle and opttimeout are read and discarded.
				optid = json_info.getInt("optid");
				json_info.getString("opttitle");
				String opttext = json_info.getString("opttext");
				String options = json_info.getString("options");
				int opttime = json_info.getInt("opttime");
				json_info.getInt("opttimeout");
				optsign = json_info.getString("optsign");
				String time_date = TimeUtility.getDateToString1(opttime);
				textview_scene.setText(opttext);
				textview_scene_time.setText(time_date);
				textview_yj.setText(title);
				// Colons become commas and the text is split on commas; the first piece labels the
				// confirm button and the second, with every "1" and "|" removed, the decline
				// button. For "确认:取消1" the labels are "确认" and "取消".
				String[] spStr = options.replaceAll("|", "").replaceAll(":",
						",").split(",");
				// With fewer than two pieces the buttons keep the labels from the layout.
				if (spStr.length >= 2) {
					String confirem = spStr[0];
					String confiremno = spStr[1].replace("1", "").replace("|",
							"");
					button_confirem.setText(confirem);
					button_confiremno.setText(confiremno);
				}
			} catch (Exception e) {
				button_confirem.setEnabled(false);
				button_confiremno.setEnabled(false);
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_confirem: {
			// optrst 1 is sent for the confirm button and 2 for the decline button.
			new appchkret(this, 1).execute();
		}
			break;

		case R.id.button_confiremno: {
			new appchkret(this, 2).execute();
		}
			break;
		default:
			break;
		}
	}
}
