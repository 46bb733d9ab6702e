/*
 * Password change screen for the master account. onCreate loads the master record from PersonDAO
 * and starts an asynchronous second-level password check, and onResume shows the account name and
 * a platform label. On submit, onClick validates the new password locally, encrypts the old and
 * new values into fields, and starts ChangePwd. That task sends them to the server and, if the
 * server accepts, deletes the local master record and reopens the add-account screen. The
 * encrypted fields are shared state: onClick must set them before the task's doInBackground reads
 * them.
 */
package com.zalvalor.boxapp.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.sqlite.MessagesDAO;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.boxapp.sqlite.SubscribeDAO;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.utils.AES1;
import com.zalvalor.common.utils.HttpHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "ChangePwdActivity";
	private Button change_pwd_btn;
	private TextView name_view;
	private TextView type_view;
	private LinearLayout backcenter;
	private MessagesDAO m_messages_dao;
	private PersonDAO m_person_dao;
	private SubscribeDAO m_subscribe_dao;
	private PersonDAO.PersonInfo p;
	public LinearLayout secondLayout;
	private EditText  secondLevel_pwd;
	private String encrypted_second_pwd;
	/**
	 * Written in onClick and read by ChangePwd.doInBackground; they hold the encrypted text of the
	 * trimmed inputs.
	 */
	private String encrypted_old_pwd;
	private String encrypted_new_pwd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_change_pwd);
		name_view = (TextView) findViewById(R.id.account_text);
		type_view = (TextView) findViewById(R.id.account_type_text);
		backcenter = (LinearLayout) findViewById(R.id.backcente5);
		m_person_dao = new PersonDAO(this);
		m_subscribe_dao = new SubscribeDAO(this);
		m_messages_dao = new MessagesDAO(this);
		p = m_person_dao.getMaster();
		backcenter.setOnClickListener(this);
		

		change_pwd_btn = (Button) findViewById(R.id.change_pwd_btn);
		change_pwd_btn.setOnClickListener(this);
		
		//判断是否是二级安全提示注册
		JBossInterface.CheckAccountSecPwdByUserId checkAccountSecPwdByUserId = new JBossInterface.CheckAccountSecPwdByUserId(ChangePwdActivity.this,p,ChangePwdActivity.this);
		// Runs once per onCreate with the master record loaded just above; the activity is passed
		// both as the context and as the second argument.
		checkAccountSecPwdByUserId.execute();
		
		
		try {
			Log.d("adw",AES1.Encrypt("z123456", "AES_KEY_PLACEHLD"));//加密
			Log.d("adw1",AES1.Decrypt("z123456", "AES_KEY_PLACEHLD"));//解密
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The master is read again on every resume, so the labels track changes made while the
		// screen was hidden. Platform mapping: 2 gives platform_qf, 3 gives platform_sg2, and any
		// other value keeps platform_11.
		if (m_person_dao.getMaster() != null) {
			name_view.setText(getString(R.string.account) + ": " + m_person_dao.getMaster().m_user_name);
			int account_type = JBossInterface.judgePlatform(m_person_dao.getMaster().m_user_id);
			String type_name = getString(R.string.platform_11);
			if (account_type == 2) {
				type_name = getString(R.string.platform_qf);
			} else if (account_type == 3) {
				type_name = getString(R.string.platform_sg2);
			}
			type_view.setText(getString(R.string.type) + ": " + type_name);
		}
		// Paired with onPageEnd and onPause in onPause so the analytics page session covers only
		// the visible period.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MainScreen");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.change_pwd_btn) {
			EditText old_pwd_edit = (EditText) findViewById(R.id.old_pwd_edit);
			EditText new_pwd_edit = (EditText) findViewById(R.id.new_pwd_edit);
			EditText new_pwd_repeat_edit = (EditText) findViewById(R.id.new_pwd_repeat_edit);
			String new_pwd = new_pwd_edit.getText().toString();
			String new_pwd_repeat = new_pwd_repeat_edit.getText().toString();
			// Only the new password is checked locally; the old password goes to the server
			// without a local check.
			if (!verifyPassword(new_pwd, new_pwd_repeat)) {
				return;
			}
			
			try {//加密
			// Encryption uses the trimmed text, while verifyPassword was given the untrimmed
			// value.
			encrypted_old_pwd = AES1.Encrypt( old_pwd_edit.getText().toString().trim(),"AES_KEY_PLACEHLD");
			encrypted_new_pwd = AES1.Encrypt( new_pwd_edit.getText().toString().trim(),"AES_KEY_PLACEHLD");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The request runs off the UI thread; all feedback comes from onPostExecute.
			new ChangePwd(this, new_pwd).execute();
		} else if (id == R.id.backcente5) {
			startActivity(new Intent().setClass(this, AcountMessageActivity.class));
			finish();
		}
		// Logged after either branch, so it counts both submit and back clicks, and any other id
		// routed here.
		MobclickAgent.onEvent(this, "event_25");

	}
	
	/**
	 * 確認輸入密碼是否符合要求
	 */
	private boolean verifyPassword(String new_pwd, String new_pwd_repeat) {
		// Checks run in a fixed order and only the first failure shows a toast. Length must be
		// 6–15 inclusive. "abcdef" passes the length check but fails as all letters, "123456"
		// fails as all digits, and "abc123" passes.
		boolean check_ok = false;
		if (!new_pwd.equals(new_pwd_repeat)) {
			SimpleToast.show(getApplicationContext(), R.string.password_not_same);
		} else if (new_pwd.length() < 6 || new_pwd.length() > 15) {
			SimpleToast.show(getApplicationContext(), R.string.password_length_not_satisfy);
		} else if (new_pwd.matches("[a-zA-Z]*")) {
			SimpleToast.show(getApplicationContext(), R.string.password_cant_be_all_letters);
		} else if (new_pwd.matches("[0-9]*")) {
			SimpleToast.show(getApplicationContext(), R.string.password_cant_be_all_numbers);
		} else {
			// Matches any single character in the CJK ideograph range, so one such character
			// anywhere rejects the password.
			Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
			Matcher m = p.matcher(new_pwd);
			if (m.find()) {
				SimpleToast.show(getApplicationContext(), R.string.password_cant_be_all_characters);
			} else {
				check_ok = true;
			}
		}
		return check_ok;
	}

	/**
	 * 设置密码操作
	 */
	public class ChangePwd extends AsyncTask<String, Void, String> {
		private long m_user_id;
		private Context m_context;
		private PersonDAO m_person_dao;
		private short platform_id = 2;
		private ProgressDialog dialog;
		private PersonDAO.PersonInfo master;
		private String password;
		private MessagesDAO m_msg_dao;

		public ChangePwd(Context context, String password) {
			this.m_context = context;
			m_person_dao = new PersonDAO(m_context);
			// The master is read when the task is constructed, on the caller's thread;
			// doInBackground uses this snapshot.
			master = m_person_dao.getMaster();
			this.password = password;
		}

		// 通过可变参数，可以传入多个String类型的参数，可以只定义一个参数，也可以定义多个String类型的参数
		@Override
		protected String doInBackground(String... params) {
			// 加入请求参数对象，拼接本次请求的URL。
			String result = null;
			try {
					// The platform value comes from the same judgePlatform mapping that onResume
					// uses, and the encrypted fields are appended as they are.
					String commond = JBossInterface.Authority + "/APPMobileQFInterface/?command=UpdatePWD"
							+ "&UserId=" + master.m_user_id
							+ "&platform="+JBossInterface.judgePlatform(master.m_user_id)
							+ "&OldPwd=" + encrypted_old_pwd
							+ "&NewPwd=" + encrypted_new_pwd;
					result = HttpHelper.downloadUrl2String(commond);
			} catch (IOException e) {
				String err = e.getMessage();
				Log.d(TAG, err);
				result = null;
			}
			return result;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Null or empty result means the network is unavailable; code 0 means success; 1705
			// means a wrong old password; any other code, unparsable JSON or a missing "code" key
			// shows failed_to_set.
			try {
			if (result != null) {
				if (!result.isEmpty()) {
					JSONObject info;
					info = new JSONObject(result);
					if (info.getInt("code") == 0) {
						SimpleToast.show(ChangePwdActivity.this, R.string.gesture_startpasswd_passwd_match);
						startAddAccountActivity();
						} else if(info.getInt("code") == 1705){
							SimpleToast.show(ChangePwdActivity.this, R.string.wrong_old_password);
						}else {
						SimpleToast.show(ChangePwdActivity.this, R.string.failed_to_set);
					}
				} else {
					SimpleToast.show(ChangePwdActivity.this, R.string.network_is_unavailable);
				}
			} else {
				SimpleToast.show(ChangePwdActivity.this, R.string.network_is_unavailable);
			}
			} catch (JSONException e) {
				e.printStackTrace();
				SimpleToast.show(ChangePwdActivity.this, R.string.failed_to_set);
			}
		}

		/**
		 * The master is read before it is deleted so its user name can still be passed on under
		 * "user_name". Navigation follows a 2000 ms sleep on a background thread.
		 * FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing AddAccountActivity on
		 * the stack.
		 */
		private void startAddAccountActivity() {
			new Thread() {
				@Override
				public void run() {
					try {
						PersonDAO.PersonInfo master = m_person_dao.getMaster();
						m_person_dao.delete(master.m_user_id);
						sleep(2000);
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("user_name", master.m_user_name);
						intent.putExtras(bundle);
						intent.setClass(ChangePwdActivity.this, AddAccountActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}

	}
}
