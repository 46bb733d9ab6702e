/*
 * Sets the account's security answer for a question passed in the intent extra "nameView".
 * onCreate shows the question text, checks that the trimmed answer is non-empty and at most 16
 * characters, and then runs SetSecurityQuestionByUserId. That task sends the question and the
 * answer URL-encoded along with the stored account's id, name, service id and ticket. A reply with
 * code 0 opens AcountMessageActivity and closes this screen, as does the back row. The hint row
 * opens PhotoMessageDialog.
 */
package com.zalvalor.boxapp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalvalor.boxapp.Adapter.SpinnerAdapter1;
import com.zalvalor.boxapp.Dialog.PhotoMessageDialog;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.utils.HttpHelper;
import com.zalvalor.common.utils.SSOVerifyAccount;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.net.URLEncoder;

import org.json.JSONObject;

public class SetSecurityActivity  extends FragmentActivity {
	private LinearLayout backshy5;
	private EditText password_edit6;
	private	 Button forget_loginOK7;
	private SpinnerAdapter1 m_adapter;
	private Spinner spinner;
	private TextView textviewname;
	/**
	 * Question text from the "nameView" extra; null when the extra is absent.
	 */
	private String val;
	private RelativeLayout tishirelat;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, or the framework rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setscurity);
		backshy5=(LinearLayout)findViewById(R.id.backshy5);
		password_edit6=(EditText)findViewById(R.id.password_edit6);
		forget_loginOK7=(Button)findViewById(R.id.forget_loginOK7);
		tishirelat=(RelativeLayout)findViewById(R.id.tishirelat);
		textviewname=(TextView)findViewById(R.id.textviewname);
		backshy5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				SetSecurityActivity.this.startActivity(new Intent().setClass(
						SetSecurityActivity.this, AcountMessageActivity.class));
				SetSecurityActivity.this.finish();

			}
		});
		forget_loginOK7.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View arg0) {
				// Both checks use the trimmed text, so "  ab  " passes as two characters and a
				// 17-character answer is rejected.
				if(password_edit6.getText().toString().trim().isEmpty()){
					SimpleToast.show(SetSecurityActivity.this , "答案不能为空");
				}else if(password_edit6.getText().toString().trim().length() > 16){
					SimpleToast.show(SetSecurityActivity.this , "答案长度超过最大限制");
				}else{
					new SetSecurityQuestionByUserId(SetSecurityActivity.this).execute();
				}
				// The analytics event is logged on every tap, including taps that fail validation.
				MobclickAgent.onEvent(SetSecurityActivity.this, "event_24");
			}
		});
		tishirelat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PhotoMessageDialog dialog = new PhotoMessageDialog();
                dialog.show(getSupportFragmentManager(),"ChooseDialog");
			}
		});
		Intent intent=this.getIntent();
		val= intent.getStringExtra("nameView");
		textviewname.setText(val);
		// 在你的activity或者fragment等组件的onCreate方法中调用
		PushAgent.getInstance(this).onAppStart();




	}
	/**
	 * Sends the question and answer to the server and, on code 0, returns to the account page.
	 */
	private class SetSecurityQuestionByUserId extends AsyncTask<String, Void, String> {

		private Context context;
		private PersonDAO dao;
		private PersonDAO.PersonInfo info;

		/**
		 * The account record is loaded here, when the task is constructed, not in the background
		 * step.
		 */
		public SetSecurityQuestionByUserId(Context context) {
			this.context = context;
			dao = new PersonDAO(context);
			info = dao.getMaster();
		}

		/**
		 * The answer is read again from the field when this step runs, so it holds the text at
		 * that moment. String.valueOf turns a null val into the text "null".
		 */
		@Override
		protected String doInBackground(String... arg0) {
			String result = null;
			try {
				String commond = JBossInterface.Authority + "/APPMobileQFInterface/?command=SetSecurityQuestionByUserId"
						+ "&platform=" + JBossInterface.judgePlatform(info.m_user_id)
						+ "&id=" + info.m_user_id
						+ "&userName=" + info.m_user_name_base64
						+ "&srv_id=" + SSOVerifyAccount.ServerID
						+ "&ST=" + info.m_st
						+ "&question=" + URLEncoder.encode(String.valueOf(val), "UTF-8")
						+ "&answer=" + URLEncoder.encode(password_edit6.getText().toString().trim(), "UTF-8");
				result = HttpHelper.downloadUrl2String(commond);
			} catch (Exception ex) {
			}
			return result;
		}

		/**
		 * A null result makes JSONObject throw, and that case shows the same failure toast as a
		 * nonzero code.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			JSONObject json;
			try {
				json = new JSONObject(result);
				int code = json.getInt("code");
				if (code == 0) {
					SimpleToast.show(context,"设置密保成功");
					context.startActivity(new Intent().setClass(context,AcountMessageActivity.class));
					SetSecurityActivity.this.finish();
				}else{
					SimpleToast.show(context,"设置密保失败");
				}

			} catch (Exception ex) {
				SimpleToast.show(context,"设置密保失败");
			}
		}
	}
}
