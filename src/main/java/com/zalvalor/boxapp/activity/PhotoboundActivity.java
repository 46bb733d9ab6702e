/*
 * Binds a mobile number to the stored user's account through a two-step server exchange. Tapping
 * the code button checks the number against an 11-digit pattern and runs PhotoAsync. A code-0
 * BindMobile reply yields a bind id, which is posted through handler into message, and starts a
 * 60-second MyCount that locks the button. Tapping confirm runs verificationCode, which sends that
 * bind id with the typed code to CheckBindVerificationCode and, on success, opens SuccessActivity
 * with the user name, the bound number and goback_msg. Both tasks take the user id, base64 name
 * and ST from PersonDAO's master record, and a 1100 reply sends the user to log in again.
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
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class PhotoboundActivity extends BaseActivity implements AsyncResponse {
	private Button forget_loginOK0;
	private EditText editText_photo;
	private EditText editText_code;
	private Thread thread;
	private String goback_msg = "";
	private Handler handler;
	/**
	 * Bind id from the last code-0 BindMobile reply, written only by handler; it stays 0 until
	 * then, so a verification sent earlier carries bid=0.
	 */
	private int message;

	private Button rellayout_code;
	private MyCount mc;
	private TextView ive;
	private int bid1 = 0;
	private Bundle bundle;
	/**
	 * Number the server accepted in the last successful BindMobile call, not the field's current
	 * text, so editing the field after requesting a code does not change what SuccessActivity
	 * receives.
	 */
	private String boundMobile;

	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photobound);
		forget_loginOK0 = (Button) findViewById(R.id.forget_loginOK0);
		editText_photo = (EditText) findViewById(R.id.editText_photo);
		editText_code = (EditText) findViewById(R.id.editText_code);
		rellayout_code = (Button) findViewById(R.id.rellayout_code);
		ive = (TextView) findViewById(R.id.ive);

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
			tv.setText("绑定手机号");

			backmesage.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					finish();
				}
			});
		}
		rellayout_code.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// The trimmed number is both checked and sent, so surrounding spaces do not fail
				// the pattern.
				String editText_codeStr = editText_photo.getText().toString()
						.trim();
				if (editText_photo.getText().toString().trim().isEmpty()) {
					SimpleToast.show(PhotoboundActivity.this, "请输入手机号码");
				} else {

					boolean isPhone = isMobileNO(editText_codeStr);
					if (isPhone == false) {
						SimpleToast.show(PhotoboundActivity.this, "请输入正确的手机号码");
					} else {
						// Each tap starts a new task, and the button is only locked once a code-0
						// reply starts the countdown, so taps before that reply send repeated
						// requests.
						new PhotoAsync(PhotoboundActivity.this, editText_codeStr)
								.execute();
					}

				}
			}

		});

		// Without an "id_de" extra (PhotoboundActivity1 sends none after an unbind) goback_msg keeps
		// "". It is forwarded as is to SuccessActivity.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			goback_msg = bundle.getString("id_de", goback_msg);
		}
		forget_loginOK0.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// Sends the code typed now together with whatever bind id message holds; nothing
				// here requires a prior successful bind request.
				new verificationCode(PhotoboundActivity.this).execute();
				MobclickAgent.onEvent(PhotoboundActivity.this, "event_17");

			}
		});
		PushAgent.getInstance(this).onAppStart();
	}

	public Handler getHandler() {
		return handler;

	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further onTick and onFinish calls, which would otherwise keep changing
		// rellayout_code after the activity is destroyed.
		if (mc != null) {
			mc.cancel();
		}
		super.onDestroy();
	}

	public void processFinish(int output) {
		Log.d("adw", String.valueOf(output));
	}


	/**
	 * matches() checks the whole string, so it must be exactly 11 digits: a 1, then one of 3, 4,
	 * 5, 7 or 8, then nine digits. "15000000000" passes, "12000000000" fails on its second digit,
	 * and "+8615000000000" fails on the extra characters.
	 */
	public boolean isMobileNO(String mobiles) {
		Pattern p = Pattern
				.compile("[1][34578]\\d{9}");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}


	/**
	 * Sends BindMobile for one number and, on success, hands the returned bind id to handler and
	 * starts the countdown; the number is captured at construction, so later edits to the field do
	 * not affect this request.
	 */
	private class PhotoAsync extends AsyncTask<String, Void, String> {
		private Context context;
		private PersonDAO dao;
		private PersonInfo m_info1;
		private String edittext;
		public AsyncResponse delegate = null;
		private AlertDialog waiting_dlg;
		private String editText_photo;

		public PhotoAsync(Context context, String editText_photo) {
			this.context = context;
			dao = new PersonDAO(context);
			// The master record is read once, on the UI thread, at construction; its user id,
			// base64 name and ST are then used in doInBackground.
			m_info1 = dao.getMaster();
			this.editText_photo = editText_photo;
		}

		@Override
		protected String doInBackground(String... params) {
			String s = null;
			try {
				String commond = GlobalConfig.JBOSS_AUTHORITY
						+ "/APPMobileQFInterface/?command=BindMobile&"
						+ "platform="
						+ JBossInterface.judgePlatform(m_info1.m_user_id)
						+"&userId="
						+ m_info1.m_user_id
						+ "&mobile="+editText_photo
						+ "&userName="
						+ m_info1.m_user_name_base64
						+"&srv_id="
						+ GlobalConfig.SSO_LOGIN_SERVER_ID
						+ "&ST="
						+ m_info1.m_st;
				// Any exception while building the URL or downloading is swallowed and leaves s
				// null; onPostExecute treats null and empty replies alike.
				s = HttpHelper.downloadUrl2String(commond);

			} catch (Exception e) {
			}
			return s;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// For a null or empty reply this is the only toast: parsing then throws, and the catch
			// below shows its toast only for a non-empty result. A non-JSON reply skips this toast
			// and gets the catch's toast instead.
			if(result == null || result.isEmpty()){
				Toast.makeText(context, "远程请求连接失败", Toast.LENGTH_SHORT).show();;
			}
			try {

				JSONObject m_info = new JSONObject(result);
				int code = m_info.getInt("code");
				if (code == 0) {

					// A code-0 reply without content.bid throws here, before the countdown starts,
					// and only produces the connection-failure toast.
					int bid = m_info.getJSONObject("content").getInt("bid");
					android.os.Message message = android.os.Message.obtain();
					message.obj = bid;
					// The handler belongs to the main looper, so message is updated on a later
					// loop pass, after this method returns.
					handler.sendMessage(message);
					boundMobile = editText_photo;
					// 60000 ms in 1000 ms steps: the button shows the remaining seconds and stays
					// unclickable until onFinish re-enables it.
					mc = new MyCount(60000, 1000);
					mc.start();

				} else if (code == 3507) {
					Toast.makeText(context, "手机已经绑定过帐号, 请先解绑该手机", Toast.LENGTH_SHORT)
							.show();
					// Resets the prompt text, colour and clickability so another number can be
					// tried.
					ive.setText("获取短信验证码");
					ive.setTextColor(Color.WHITE);
					rellayout_code.setClickable(true);
					rellayout_code.setBackgroundResource(R.color.gainsbo);

				} else if (code == 3504) {
					Toast.makeText(context, "验证码错误", Toast.LENGTH_SHORT).show();;
				
				} else if (code == 3501) {
					Toast.makeText(context, "发送验证码失败, 请稍候重试", Toast.LENGTH_SHORT)
							.show();
				
				} else if (code == 3507) {
					Toast.makeText(context, "手机已经绑定过帐号, 请先解绑该手机", Toast.LENGTH_SHORT)
							.show();
					
				} else if (code == 1100) {
					// Not cancelable, so the dialog closes only through its button, which opens
					// ListXinWenFragment1 and then deletes this user's master record from
					// PersonDAO.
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

				} else {
					// Any other code shows the server's msg; a reply lacking "msg" throws and
					// falls through to the catch's connection-failure toast.
					SimpleToast.showNoGravity(context,
							m_info.getString("msg"));
				}

			} catch (Exception e) {
				if (result != null && !result.isEmpty()) {
					Toast.makeText(context, "远程请求连接失败", Toast.LENGTH_SHORT).show();
				}
			}

		}

	}

	/**
	 * Drives the 60-second lock on rellayout_code; its callbacks run on the main thread, where
	 * onPostExecute created it.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the button's label, colour and clickability once the 60 seconds have
			// elapsed.
			rellayout_code.setText("获取验证码");
			rellayout_code.setTextColor(Color.WHITE);
			rellayout_code.setClickable(true);
			rellayout_code.setBackgroundResource(R.color.ya);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction, so 42700 ms left shows "(42秒)"; each tick also
			// re-applies the locked background and clickable=false.
			rellayout_code.setText("(" + millisUntilFinished / 1000 + "秒)");
			rellayout_code.setBackgroundResource(R.color.befor);
			rellayout_code.setTextColor(Color.WHITE);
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
	 * Submits the typed SMS code with the stored bind id to CheckBindVerificationCode; on success
	 * it hands off to SuccessActivity and closes this screen.
	 */
	private class verificationCode extends AsyncTask<String, Void, String> {
		private Context context;
		private PersonDAO dao;
		private PersonInfo info1;
		private int bid;
		private MoreButton boundPhone_button;
		private Code code;
		private AlertDialog waiting_dlg;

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
						+ "/APPMobileQFInterface/?command=CheckBindVerificationCode&"
						+ "platform="
						+ JBossInterface.judgePlatform(info1.m_user_id)
						+"&userId="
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
			// For a null or empty reply this is the only feedback: parsing then throws into the
			// empty catch, so no second message appears.
			if(result == null || result.isEmpty()){
				Toast.makeText(context, "远程请求连接失败", Toast.LENGTH_SHORT).show();;
			}
			try {
				JSONObject m_info = new JSONObject(result);
				int code = m_info.getInt("code");

				if (code == 0) {
					// Re-reads the master record, so the user name passed on comes from the
					// database at this point.
					PersonDAO dao = new PersonDAO(PhotoboundActivity.this);
					PersonInfo info = dao.getMaster();
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("username", info.m_user_name);
					// boundMobile is still null if no BindMobile call has succeeded on this
					// screen.
					bundle.putString("moble", boundMobile);
					bundle.putString("goback_msg", goback_msg);
					intent.putExtras(bundle);
					intent.setClass(PhotoboundActivity.this,
							SuccessActivity.class);
					startActivity(intent);

					// finish removes this screen, so going back from SuccessActivity does not
					// return to the bind form.
					finish();
				} else if (code == 1100) {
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
											dao.delete(info1.m_user_id);
										}
									}).show();

				} else {
					// Any other code shows the server's msg; a reply lacking "msg", or a non-JSON
					// reply, throws into the empty catch and nothing is shown.
					Toast.makeText(context, m_info.getString("msg"),
							Toast.LENGTH_SHORT).show();

				}

			} catch (Exception e) {
			}

		}

	}
}
