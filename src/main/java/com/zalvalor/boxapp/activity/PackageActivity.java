/*
 * This is the daily gift pack screen. A button tap creates an AwardGet task, which takes the
 * signed-in account from PersonDAO when it is made. The task sends the request off the main thread
 * and turns the server's JSON answer into a toast on the main thread. The back area just closes
 * the screen.
 */
package com.zalvalor.boxapp.activity;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.boxapp.sqlite.PersonDAO.PersonInfo;
import com.zalvalor.common.global.GlobalConfig;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.utils.HttpHelper;
import com.umeng.message.PushAgent;

import org.json.JSONObject;

/**
 * 每日礼包: the welfare list's "dailyhb" row opens it (WelfareAdapter2, no extras). The button
 * claims the day's pack with AwardGet (awardtype=dailyhb) and shows the server's answer.
 */
public class PackageActivity extends Activity implements View.OnClickListener {
	private LinearLayout backPackage;
	private TextView package_text;
	private Button package_button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_package);
		backPackage = (LinearLayout) findViewById(R.id.backPackage);
		package_text = (TextView) findViewById(R.id.package_text);
		package_button = (Button) findViewById(R.id.package_button);
		package_text.setText("盒子每日专属礼包");
		package_button.setText("立即领取");
		backPackage.setOnClickListener(this);
		package_button.setOnClickListener(this);
		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backPackage:
			finish();
			break;
		case R.id.package_button:
			// Each tap starts a new task, so repeated taps send repeated claim requests.
			new AwardGet(this).execute();
			break;
		default:
			break;
		}
	}

	private class AwardGet extends AsyncTask<String, Void, String> {
		private Context context;
		private PersonInfo info;

		public AwardGet(Context context) {
			this.context = context;
			// The account is read on the main thread when the task is built. Its user id, base64
			// user name and ST token are what identify the claim in the URL.
			info = new PersonDAO(context).getMaster();
		}

		@Override
		protected String doInBackground(String... params) {
			String s = null;
			try {
				String commond = GlobalConfig.JBOSS_AUTHORITY
						+ "/APPMobileQFInterface/?command=AwardGet&"
						+ "awardtype=dailyhb"
						+ "&uid=" + info.m_user_id + "&userName="
						+ info.m_user_name_base64 + "&srv_id=" + GlobalConfig.SSO_LOGIN_SERVER_ID + "&ST=" + info.m_st;
				// Any exception while building or fetching the URL leaves s null. onPostExecute
				// then reports that as a connection failure.
				s = HttpHelper.downloadUrl2String(commond);
			} catch (Exception e) {
			}
			return s;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null or empty body is treated as a failed connection before any JSON parsing.
			if (result == null || result.isEmpty()) {
				Toast.makeText(context, "远程请求连接失败", Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				// Code 0 means the pack was claimed, and its message sits under content.msg. Any
				// other code carries msg at the top level.
				if (json.getInt("code") == 0) {
					Toast.makeText(context, json.getJSONObject("content").getString("msg"), Toast.LENGTH_SHORT).show();
				} else {
					SimpleToast.show(context, json.getString("msg"));
				}
			} catch (Exception e) {
				// This branch is reached by a body that is not JSON or lacks the expected keys.
				Toast.makeText(context, "领取失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
