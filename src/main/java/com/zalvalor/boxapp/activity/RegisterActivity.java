/*
 * Registers a new account. Clicking the button copies the five form fields into string fields and
 * starts RegisterAccount. That task URL-encodes them into a RegisterAccount GET request, adding a
 * platform value derived from the stored master's user id. Code 0 shows the success toast, deletes
 * the master row, and after a two-second pause opens AddAccountActivity with that master's base64
 * user name. Code 1106 shows the already-exists message, other codes show the failure message, and
 * a null or empty reply shows the network-unavailable message.
 */
package com.zalvalor.boxapp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.sqlite.MessagesDAO;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.utils.HttpHelper;
import com.umeng.message.PushAgent;

import org.json.JSONObject;

import java.net.URLEncoder;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private Button register_btn;
	private EditText username_register,pwd_register,pwd_affirm_register,zsname_register,identityNum_register;
	private String nameregEt,pwdEt,pwd_affirmEt,zsnameresEt,identNumEt;
	private PersonDAO m_person_dao;
	private static final String TAG = "RegisterActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		m_person_dao = new PersonDAO(this);
		initView();
		final PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
	}

	private void initView() {
		register_btn = (Button) findViewById(R.id.register_btn);
		register_btn.setOnClickListener(this);
		register_btn.setClickable(true);
		register_btn.setBackgroundResource(R.color.tab_button_text_color_checked);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_btn:
			
			// Values are copied into fields here, on the main thread, because doInBackground reads
			// those fields from the worker thread.
			username_register = (EditText) findViewById(R.id.username_register);
			pwd_register = (EditText) findViewById(R.id.pwd_register);
			pwd_affirm_register = (EditText) findViewById(R.id.pwd_affirm_register);
			zsname_register = (EditText) findViewById(R.id.zsname_register);
			identityNum_register=(EditText) findViewById(R.id.identityNum_register);
			
			
			nameregEt = username_register.getText().toString();
			pwdEt =pwd_register.getText().toString(); 
			pwd_affirmEt = pwd_affirm_register.getText().toString();
			zsnameresEt = zsname_register.getText().toString();
			identNumEt = identityNum_register.getText().toString();

				RegisterAccount register = new RegisterAccount(this);
				register.execute(new String[] {});
			break;
		}
	}
	private class RegisterAccount extends AsyncTask<String, Void, String> {
		private Context context;

		/**
		 * A separate PersonDAO from the activity's field, created from the context passed in.
		 */
		private PersonDAO m_person_dao;
		private MessagesDAO m_msg_dao;

		public RegisterAccount(Context context) {
			this.context = context;
			this.m_person_dao = new PersonDAO(context);
		}

		@Override
		protected String doInBackground(String... arg0) {
			String result = null;
			try {
				// If getMaster yields null, reading m_user_id throws. The catch then logs it, and
				// onPostExecute receives null and shows the network-unavailable toast.
				PersonDAO.PersonInfo master = m_person_dao.getMaster();
				String commond = JBossInterface.Authority
						+ "/APPMobileQFInterface/?command=RegisterAccount&userName="
						+ URLEncoder.encode(nameregEt, "UTF-8")
						+ "&pwd=" + URLEncoder.encode(pwdEt, "UTF-8") 
						+ "&pwdSec=" + URLEncoder.encode(pwd_affirmEt, "UTF-8")
						+ "&realName="+ URLEncoder.encode(zsnameresEt, "UTF-8")
						+ "&card="+URLEncoder.encode(identNumEt, "UTF-8")
						+"&platform="+JBossInterface.judgePlatform(master.m_user_id);
						
				result = HttpHelper.downloadUrl2String(commond);
			} catch (Exception e) {
				String err = e.getMessage();
				Log.d(TAG, String.valueOf(err));
			}
			return result;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				
				// A null result means the request threw or returned nothing.
				if (result != null && !result.isEmpty()) {
					JSONObject info = new JSONObject(result);
					if (info.getInt("code") == 0) {
							SimpleToast.show(RegisterActivity.this,R.string.register_success);
							startAddAccountActivity();
					}else if(info.getInt("code") == 1106){
						SimpleToast.show(RegisterActivity.this,R.string.register_success_exist);
					}
					else {
						SimpleToast.show(RegisterActivity.this,R.string.register_be_defeated);
					}
				}else{
					SimpleToast.show(RegisterActivity.this,R.string.network_is_unavailable);
				}
			} catch (Exception e) {
				Log.d(TAG, String.valueOf(e.getMessage()));
				SimpleToast.show(RegisterActivity.this,R.string.register_be_defeated);
			}
		}
	}
    /**
     * Runs on a separate thread so the database delete and the 2000 ms sleep do not block the main
     * thread. Only InterruptedException is caught here.
     */
    private void startAddAccountActivity() {
        new Thread() {
            @Override
            public void run() {
                try {
                    PersonDAO.PersonInfo master = m_person_dao.getMaster();
                    m_person_dao.delete(master.m_user_id);
                    
                    {
                        sleep(2000);
                        
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The master's base64 name was read before the delete, so the local
                        // variable still holds it after the row is removed.
                        bundle.putString("user_name", master.m_user_name_base64);
                        intent.putExtras(bundle);
                        intent.setClass(RegisterActivity.this, AddAccountActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP brings back an existing AddAccountActivity in
                        // the task, closing activities above it rather than stacking a new copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        RegisterActivity.this.startActivity(intent);
                        RegisterActivity.this.finish();
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
