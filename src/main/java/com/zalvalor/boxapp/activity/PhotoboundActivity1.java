/*
 * Changes a bound mobile number. The user retypes the currently bound number, which sends an
 * UnbindMobile request and starts a 60-second lock on the code button, and the bind id from a
 * code-0 reply is posted through handler into message. The confirm button sends that bind id with
 * the typed SMS code to CheckUnbindVerificationCode, and a code-0 reply opens PhotoboundActivity
 * to bind a new number. The launching intent must carry extras: "mobile" is displayed in
 * editText_photo and "mobile1" is the number the user has to retype. Both tasks take the user id,
 * base64 name and ST from PersonDAO's master record.
 */
package com.zalvalor.boxapp.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.boxapp.sqlite.PersonDAO.PersonInfo;
import com.zalvalor.common.global.GlobalConfig;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.ui.MoreButton;
import com.zalvalor.common.utils.HttpHelper;
import com.umeng.message.PushAgent;

import org.json.JSONObject;

public class PhotoboundActivity1 extends BaseActivity implements AsyncResponse {
	private Button forget_loginOK0;
	private TextView editText_photo;
	private EditText editText_code;
	private Thread thread;
	private Handler handler;
	/**
	 * Bind id from the last code-0 UnbindMobile reply, set only by handler; it stays 0 until then.
	 */
	private int message;
	private EditText editview_yz;
	private RelativeLayout rellayout_code;
	private MyCount mc;
	private TextView ive;
	private int bid1 = 0;
	private Bundle bundle;
	/**
	 * mobile is only displayed and forwarded, while mobile1 is what the typed number must equal
	 * and what UnbindMobile sends.
	 */
	private String mobile;
	private String mobile1;

	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photobound1);
		forget_loginOK0 = (Button) findViewById(R.id.forget_loginOK01);
		editText_photo = (TextView) findViewById(R.id.editText_photo11);
		editText_code = (EditText) findViewById(R.id.editText_code1);
		rellayout_code = (RelativeLayout) findViewById(R.id.rellayout_code1);
		editview_yz = (EditText) findViewById(R.id.editview_yz);
		ive = (TextView) findViewById(R.id.ive);
		// Shows a phone keypad for retyping the bound number.
		editview_yz.setInputType(InputType.TYPE_CLASS_PHONE);
		// Keeps the bind id (bid) returned by the server for the verification request
		handler = new Handler() {

			public void handleMessage(android.os.Message msg) {

				message = (Integer) msg.obj;

				Log.d("dwdwdwd", "...................." + message);

				super.handleMessage(msg);

			}

		};

		Log.d("dwdwdwd", "....................22222222222222" + message);
		ActionBar action_bar = getActionBar();
		if (action_bar != null) {
			action_bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			action_bar.setCustomView(R.layout.action_bar1);
			LinearLayout backmesage = (LinearLayout) action_bar.getCustomView()
					.findViewById(R.id.backmesage);
			TextView tv = (TextView) action_bar.getCustomView().findViewById(
					R.id.title_text23);
			tv.setText("更改绑定手机号");

			backmesage.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					finish();
				}
			});
		}

		// getExtras returns null when the intent has none, and the next line would then throw; a
		// missing key makes getString return null.
		final Bundle bundle = this.getIntent().getExtras();
		mobile = bundle.getString("mobile");
		 mobile1 = bundle.getString("mobile1");

		rellayout_code.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				String editview_yzStr = editview_yz.getText().toString()
						.trim();

				// Exact comparison of the trimmed text; if mobile1 is null, equals is false, so
				// only the prompt toast appears and no unbind is sent.
				if (editview_yzStr.equals(mobile1)) {
					new UnbindMobile(PhotoboundActivity1.this, mobile1)
					.execute();
					// The countdown starts when the request is sent, not on its reply, so the
					// button stays locked for 60 seconds even if the unbind fails.
					mc = new MyCount(60000, 1000);
					mc.start();
				} else {
					SimpleToast.showNoGravity(PhotoboundActivity1.this,
							"请输入您绑定的手机号码");
				}

				
			}

		});
		editText_photo.setText(mobile);
		forget_loginOK0.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {

				bundle.getInt("op_flag");

				// Sends the code with whatever bind id message holds; nothing here requires a
				// successful unbind request first.
				new verificationCode(PhotoboundActivity1.this).execute();

			}
		});
		PushAgent.getInstance(this).onAppStart();
	}

	public Handler getHandler() {
		return handler;
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onDestroy() {
		// Stops the timer so its callbacks no longer change ive and rellayout_code after
		// destruction.
		if (mc != null) {
			mc.cancel();
		}
		super.onDestroy();
	}

	public void processFinish(int output) {
		Log.d("adw", String.valueOf(output));
	}


	/**
	 * Asks the server to unbind mobile1 and, on code 0, posts the returned bind id to handler,
	 * which stores it in message on a later main-loop pass.
	 */
	private class UnbindMobile extends AsyncTask<String, Void, String> {
		private Context context;
		private PersonDAO dao;
		private PersonInfo m_info1;
		private String edittext;
		public AsyncResponse delegate = null;
		private AlertDialog waiting_dlg;

		public UnbindMobile(Context context, String editText_photo) {
			this.context = context;
			dao = new PersonDAO(context);
			m_info1 = dao.getMaster();
			edittext = editText_photo;

		}

		@Override
		protected String doInBackground(String... params) {
			String s = null;
			try {
				String commond = GlobalConfig.JBOSS_AUTHORITY
						+ "/APPMobileQFInterface/?command=UnbindMobile&"
						+ "platform="
						+ JBossInterface.judgePlatform(m_info1.m_user_id)
						+ "&userId="
						+ m_info1.m_user_id
						+ "&mobile="
						+ edittext
						+ "&userName="
						+ m_info1.m_user_name_base64
						+"&srv_id="
						+ GlobalConfig.SSO_LOGIN_SERVER_ID
						+ "&ST="
						+ m_info1.m_st;
				
				// Exceptions are swallowed, so any failure ends as a null reply.
				s = HttpHelper.downloadUrl2String(commond);

			} catch (Exception e) {
			}
			return s;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// For a null or empty reply this toast is the only feedback, since parsing then throws
			// into the empty catch. Codes other than 0, 3509 and 1100, and non-JSON replies,
			// produce no feedback at all.
			if (result == null || result.isEmpty()) {
				Toast.makeText(context, "远程请求连接失败", Toast.LENGTH_SHORT).show();
			}
			try {

				JSONObject m_info = new JSONObject(result);

				int code = m_info.getInt("code");

				if (code == 0) {

					// A missing content.bid throws here and is silently caught, leaving message
					// unchanged.
					int bid = m_info.getJSONObject("content").getInt("bid");
					android.os.Message message = android.os.Message.obtain();
					message.obj = bid;
					handler.sendMessage(message);
					Log.d("adwd", String.valueOf(bid));

				} else if (code == 3509) {
					Toast.makeText(context, "解绑失败", Toast.LENGTH_SHORT).show();
				} else if (code == 1100) {
					// Not cancelable: the only way out is the button, which opens
					// ListXinWenFragment1 and deletes this user's master record.
					waiting_dlg = new AlertDialog.Builder(context)
							.setTitle("用户信息获取失败,请重新登陆！")
							.setCancelable(false)
							.setNegativeButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											startActivity(new Intent()
													.setClass(
															context,
															ListXinWenFragment1.class));
											dao.delete(m_info1.m_user_id);
										}
									}).show();

				}

			} catch (Exception e) {
			}

		}

	}

	/**
	 * Same 60-second lock as on the bind screen, but the label is ive, while rellayout_code, a
	 * RelativeLayout, gets the background and clickability.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			ive.setText("获取验证码");
			ive.setTextColor(Color.WHITE);
			rellayout_code.setClickable(true);
			rellayout_code.setBackgroundResource(R.color.ya);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds by integer division, so 7900 ms left shows "(7秒)".
			ive.setText("(" + millisUntilFinished / 1000 + "秒)");
			rellayout_code.setBackgroundResource(R.color.guy2);
			ive.setTextColor(Color.WHITE);
			rellayout_code.setClickable(false);

		}
	}

	public interface DataFinishListener {

		void dataFinishSuccessfully(int bid);

	}

	class Code {

		public int bid;

		public int getBid() {
			return bid;
		}

		public void setBid(int bid) {
			this.bid = bid;
		}

	}

	/**
	 * Checks the SMS code for the unbind against the stored bind id; unlike the bind screen's
	 * task, it returns early on an empty reply and shows a toast on parse errors.
	 */
	private class verificationCode extends AsyncTask<String, Void, String> {
		private Context context;
		private PersonDAO dao;
		private PersonInfo info1;
		private int bid;
		private MoreButton boundPhone_button;
		private Code code;

		public verificationCode(Context context) {
			this.context = context;
			dao = new PersonDAO(context);
			info1 = dao.getMaster();
			code = new Code();

		}

		@Override
		protected String doInBackground(String... params) {
			String s = null;
			try {
				String commond = GlobalConfig.JBOSS_AUTHORITY
						+ "/APPMobileQFInterface/?command=CheckUnbindVerificationCode&"
						+ "platform="
						+ JBossInterface.judgePlatform(info1.m_user_id)
						+ "&userId="
						+ info1.m_user_id
						+ "&bid="
						+ message

						+ "&verificationCode="
						+ editText_code.getText().toString().trim()
						+ "&userName="
						+ info1.m_user_name_base64
						+"&srv_id="
						+ GlobalConfig.SSO_LOGIN_SERVER_ID
						+ "&ST=" + info1.m_st;
				s = HttpHelper.downloadUrl2String(commond);
			} catch (Exception e) {
			}
			return s;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result == null || result.isEmpty()) {
				Toast.makeText(context, "远程请求连接失败", Toast.LENGTH_SHORT).show();
				// Without this return the parse below would throw and the catch would show the
				// same toast a second time.
				return;
			}
			try {
				JSONObject m_info = new JSONObject(result);
				int code = m_info.getInt("code");

				if (code == 0) {
					// Fresh read of the master record for the user name passed on.
					PersonDAO dao = new PersonDAO(PhotoboundActivity1.this);
					PersonInfo info = dao.getMaster();
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("username", info.m_user_name);
					bundle.putString("moble", mobile);
					intent.putExtras(bundle);
					intent.setClass(PhotoboundActivity1.this,
							PhotoboundActivity.class);
					// finish is not called, so this screen stays beneath PhotoboundActivity in the
					// back stack.
					startActivity(intent);

				} else {
					// Every other code, including 1100, shows the server's msg. A reply without
					// "msg" throws, and the connection failure toast is shown instead.
					Toast.makeText(context, m_info.getString("msg"),
							Toast.LENGTH_SHORT).show();

				}

			} catch (Exception e) {
				// Reached for non-JSON replies and for replies lacking "code" or "msg".
				Toast.makeText(context, "远程请求连接失败", Toast.LENGTH_SHORT).show();
			}

		}

	}
}
