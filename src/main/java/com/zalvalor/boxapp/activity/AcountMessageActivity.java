/*
 * Drives the account-operations screen. onCreate binds the views, wires the click handlers through
 * init and initView, and installs a custom action bar. It then reads the master PersonDAO record
 * and the stored SaferFlag bitmask to show the phone-binding and protection states. Button clicks
 * re-read the master record and go to another activity, a dialog or a toast depending on whether a
 * phone is bound. Toggle changes go through DialogUtils or the server with a preferences editor.
 * Every onStart runs AwardType, which fetches feature types from the server and reveals hidden
 * sections that match them.
 */
package com.zalvalor.boxapp.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.global.GlobalConfig;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.ui.MoreButton;
import com.zalvalor.common.utils.DialogUtils;
import com.zalvalor.common.utils.HttpHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.json.JSONArray;
import org.json.JSONObject;

public class AcountMessageActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * The tip text of these two buttons reflects the phone-binding state and the 0x00000400 bit of
	 * SaferFlag.
	 */
	public MoreButton boundPhone_button, securitylogin_button;
	private MoreButton modificationPwd_button, wallet_button, accountRecharge_button,
			zhPwd_button, equipment_button;
	private Bundle bundle;
	private ToggleButton accountBtn, loginBtn;
	private PersonDAO dao;
	private PersonDAO.PersonInfo info;
	private RelativeLayout rel_secur;
	/**
	 * Backed by the statuschoose file. Editors taken from it are handed to DialogUtils, and the
	 * login toggle writes status1 into it.
	 */
	private SharedPreferences mySharedPreferences;
	// 定义一个SharedPreferences对象
	private SharedPreferences mSharedPreferences1 = null;
	// 定义一个SharedPreferences.Editor接口
	private SharedPreferences.Editor editor;
	private boolean status, status1;
	private boolean isbobile;
	/**
	 * Cached once in onCreate from the master record and read by the account-protection toggle.
	 * onClick instead re-reads the record into a local variable of the same name.
	 */
	private boolean ismobile=false;
	private LinearLayout linear_goneaccount;

	@SuppressLint("NewApi") @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_operation);
		boundPhone_button = (MoreButton) findViewById(R.id.boundPhone_button);
		modificationPwd_button = (MoreButton) findViewById(R.id.modificationPwd_button);
		securitylogin_button = (MoreButton) findViewById(R.id.securitylogin_button);
		wallet_button = (MoreButton) findViewById(R.id.wallet_button);
		accountRecharge_button = (MoreButton) findViewById(R.id.accountRecharge_button);
		accountBtn = (ToggleButton) findViewById(R.id.accountBtn);
		loginBtn = (ToggleButton) findViewById(R.id.loginBtn);
		rel_secur = (RelativeLayout) findViewById(R.id.rel_secur);
		zhPwd_button = (MoreButton) findViewById(R.id.zhPwd_button);
		linear_goneaccount=(LinearLayout) findViewById(R.id.linear_goneaccount);
		equipment_button = (MoreButton) findViewById(R.id.equipment_button);
		dao = new PersonDAO(this);
		// Mode 0 is Context.MODE_PRIVATE.
		mySharedPreferences = getSharedPreferences(
				"statuschoose", 0);
		// init sets listeners on the fields found above, so it must come after every findViewById
		// call or it would hit null views.
		init();
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			// With only DISPLAY_SHOW_CUSTOM set, the custom layout replaces the title and home
			// areas, and its back row closes the activity.
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setCustomView(R.layout.action_bar1);
			LinearLayout backmesage = (LinearLayout) actionBar.getCustomView()
					.findViewById(R.id.backmesage);
			TextView title_text = (TextView) actionBar.getCustomView()
					.findViewById(R.id.title_text23);
			title_text.setText("账号操作");
			backmesage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AcountMessageActivity.this.finish();
				}           
			});
		}
		info = dao.getMaster();
		// Boolean.valueOf(String) is true only for "true", ignoring case. Null or any other text
		// gives false, so an unknown state is treated as unbound.
		ismobile=Boolean.valueOf(info.isMobilePhoto);
		if (ismobile) {
			boundPhone_button.setTipText("已绑定");
		} else if (ismobile==false) {
			boundPhone_button.setTipText("未绑定");
		}
		mSharedPreferences1 = getSharedPreferences("SaferFlagShare", 0);
		// A missing key reads as 0, which leaves both toggles as the layout set them and shows
		// secure login as off.
		int SaferFlag = mSharedPreferences1.getInt("SaferFlag", 0);

		// Each test checks one bit of the mask. The toggles are only ever set checked here, never
		// unchecked, so a cleared bit keeps the layout's state.
		if ((SaferFlag & GlobalConfig.SAFEFLAG_KEY) > 0) {
			accountBtn.setChecked(true);
		}
		if ((SaferFlag & GlobalConfig.SAFEFLAG_LOGINMSG) > 0) {
			loginBtn.setChecked(true);
		}
		if ((SaferFlag & 0x00000400) > 0) {
			securitylogin_button.setTipText("已开启");
		} else {
			securitylogin_button.setTipText("未开启");
		}
		PushAgent.getInstance(this).onAppStart();
	}

	/**
	 * Routes the seven MoreButtons to this activity's onClick switch, while initView gives the two
	 * toggles their own listeners.
	 */
	private void init() {
		boundPhone_button.setOnClickListener(this);
		modificationPwd_button.setOnClickListener(this);
		securitylogin_button.setOnClickListener(this);
		wallet_button.setOnClickListener(this);
		accountRecharge_button.setOnClickListener(this);
		zhPwd_button.setOnClickListener(this);
		equipment_button.setOnClickListener(this);
		initView();
	}

	private void initView() {
		accountBtn.setOnClickListener(accountListener);
		loginBtn.setOnClickListener(accountloginListener);
	}

	// 账户密码保护
	private View.OnClickListener accountListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A fresh editor is taken on each click. By the time onClick runs the toggle has
			// already flipped, so isChecked gives the state the user just asked for.
			editor = mySharedPreferences.edit();
			if(accountBtn.isChecked()){
				// Enabling needs a bound phone. Otherwise the toggle is flipped back so it does
				// not show a state for which no dialog or request was made.
				if(ismobile){
				DialogUtils.dialogStutas(AcountMessageActivity.this, getResources().getString(R.string.messageon), getResources().getString(R.string.persontitle), getResources().getString(R.string.personon),editor,accountBtn);
				}
				else
				{
					accountBtn.setChecked(false);
					SimpleToast.showNoGravity(AcountMessageActivity.this, "请先绑定手机");
				}
			}
			else{
				// Disabling goes through a confirm/cancel dialog. Unlike the login toggle, null is
				// passed instead of the SaferFlagShare preferences.
				DialogUtils.dialogStutas(AcountMessageActivity.this,getResources().getString(R.string.closekeymsg), getResources().getString(R.string.closekey), getResources().getString(R.string.close),getResources().getString(R.string.cancel),editor,accountBtn,null);
			}
		}

	};

	// 登录密码保护
	private View.OnClickListener accountloginListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			editor = mySharedPreferences.edit();
			// Enabling skips any dialog: it calls the server with 1 and SAFEFLAG_LOGINMSG, then
			// records status1=true. commit writes synchronously on the UI thread.
			if (loginBtn.isChecked()) {
				JBossInterface.appsafercfgAll(AcountMessageActivity.this, 1,
						GlobalConfig.SAFEFLAG_LOGINMSG, null);
				editor.putBoolean("status1", true);
				editor.commit();
			}
			else{
				// Disabling also hands the SaferFlagShare preferences to the dialog, so it has the
				// stored mask as well as the editor and toggle.
				DialogUtils.dialogStutas(AcountMessageActivity.this,getResources().getString(R.string.closeloginmsg), getResources().getString(R.string.closelogin), getResources().getString(R.string.close),getResources().getString(R.string.cancel),editor,loginBtn,mSharedPreferences1);
			}
		}
	};

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Reading the master record on every click means a phone bound after onCreate is seen
		// here.
		info = dao.getMaster();
		boolean ismobile = Boolean.valueOf(info.isMobilePhoto);
		switch (v.getId()) {
		case R.id.securitylogin_button:// 安全登录
			if (ismobile) {
				intent.setClass(this, SecureLoginActivity.class);
				startActivity(intent);
			} else if (ismobile==false) {
				DialogUtils.dialogStutas1(this,getResources().getString(R.string.alogoinmsg), getResources().getString(R.string.tips),getResources().getString(R.string.Immediatebinding),getResources().getString(R.string.cancel));
			}
			// The event is logged after either branch, so it counts every tap, whether or not a
			// phone is bound.
			MobclickAgent.onEvent(this, "event_20");
			break;
		case R.id.boundPhone_button:// 绑定手机
			if (ismobile==false) {
				Bundle bundle = new Bundle();
				bundle.putString("id_de", "goback_acount");
				intent.putExtras(bundle);
				intent.setClass(this, PhotoboundActivity.class);
				startActivity(intent);
				Log.d("boolean", String.valueOf(info.isMobilePhoto));
				// This screen finishes right after the binding screen is started, which removes it
				// from the back stack.
				finish();
				MobclickAgent.onEvent(this, "event_16");
			} else if (ismobile) {
				// When a phone is already bound, ChangePhoto receives the current number under the
				// mobile key.
				intent.setClass(this, ChangePhoto.class);
				Bundle bundle = new Bundle();				
				bundle.putString("mobile", info.mobilePhoto);
				intent.putExtras(bundle);				
				startActivity(intent);
				Log.d("boolean", String.valueOf(info.isMobilePhoto));
				finish();
			}
			break;
		case R.id.equipment_button:// 设备管理
			if (ismobile) {
				intent.setClass(this, EquipmentActivity.class);
				startActivity(intent);
			} else if (ismobile==false) {
				SimpleToast.show(this, "请先绑定手机");
			}
			break;
		case R.id.modificationPwd_button:// 修改密码

			// Changing the password needs no bound phone, unlike secure login and device
			// management.
			intent.setClass(this, ChangePwdActivity.class);
			startActivity(intent);
			finish();
			MobclickAgent.onEvent(this, "event_19");
			break;
		case R.id.zhPwd_button:// 找回密码
			Bundle bundle = new Bundle();
			intent.setClass(this, WebViewActivity1.class);
			// The retrieval page opens inside WebViewActivity1, which reads it from the url extra.
			bundle.putString("url", "http://uc.gamebox.example/h5/retrieve");
			intent.putExtras(bundle);
			startActivity(intent);
			MobclickAgent.onEvent(this, "event_38");
			break;
		case R.id.wallet_button:// 我的钱包
			intent.setClass(this, QianbaoActivity.class);
			startActivity(intent);
			finish();
			MobclickAgent.onEvent(this, "event_21");
			break;
		case R.id.accountRecharge_button:// 账户充值
			intent.setClass(this, RechargeActivity2.class);
			startActivity(intent);
			break;
		}

	}

	@Override
	protected void onStart() {
		super.onStart();

		if (loginBtn.isChecked()) {
		}
		// A new task is built each time because an AsyncTask instance can execute only once.
		// Running it on every onStart, including returns from other screens, refreshes the section
		// visibility.
		new AwardType(this).execute();
		
	}
	  //定义了AsyncTask的AwardType的子类 
    private class AwardType extends AsyncTask<String,Void,String>{
      /**
       * The context is kept for the loading dialog and the toasts, which both run on the UI
       * thread.
       */
      private Context context;
      private ProgressDialog  dialog;
 
      public AwardType(Context context){
          this.context = context;
      } 
      // 任务执行之前 的操作  运行在UI线程中   提示用户还没有被执行 此时可以做一些准备工作
      protected void onPreExecute(){
          super.onPreExecute();
          dialog = new ProgressDialog(context, R.style.loading_dialog);
          dialog.setMessage("请稍后...");
          dialog.show();
          // The Handler is created on the UI thread, so the check runs there. After 3000 ms it
          // dismisses the dialog with a toast only if no network is active; otherwise the dialog
          // waits for onPostExecute.
          Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					if (!isOpenNetwork()) {
						dialog.dismiss();
						SimpleToast.show(
								AcountMessageActivity.this,
								getResources()
										.getString(
												R.string.network_is_unavailable));
					}
				}
			}, 3000);
               
      }
       
      // 此方法在后台线程中执行  完成任务的主要工作，通常需要较多的时间
      protected String doInBackground(String... urls){
           String result = null;
           try{
               // Any exception, including a failed download, is swallowed and leaves result as
               // null.
               String commond = GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=AwardType";
               result = HttpHelper.downloadUrl2String(commond);
           }catch(Exception e){
           }
           return result;
      }
       
      // 运行在UI线程中 紧接 doInBackground()之后执行 在doInBackground()执行完之后 可以对结果进行处理
      protected void onPostExecute(String unused){
          super.onPostExecute(unused);
          dialog.dismiss();
          // The dialog is dismissed whatever the reply is. A null or unparsable reply ends in the
          // empty catch.
          try {
        	   JSONObject info = new JSONObject(unused);
         	   int code = info.getInt("code");
         	   // On code 0 each entry of content.types is scanned. name and describe are read but
         	   // discarded, yet a missing one throws and stops the scan. For example, an entry
         	   // with type saferforcephone shows rel_secur. Sections are only ever shown here,
         	   // never hidden again.
         	   if (code == 0)
         	   {
         		    dialog.dismiss();
           		    JSONObject m_content = info.getJSONObject("content");
           		 	JSONArray m_info1 = m_content.getJSONArray("types");
           		 	for(int i=0;i<m_info1.length();i++){
           		 		JSONObject m_info2 = m_info1.getJSONObject(i);
           		 		m_info2.getString("name");
           		 		m_info2.getString("describe");
           		 		String type = m_info2.getString("type");
           		 		if(type.equals("saferforcephone")){
           		 	    rel_secur.setVisibility(View.VISIBLE);
           		 		}
           		 		if(type.equals("safercomfirm")){
            		 		linear_goneaccount.setVisibility(View.VISIBLE);
         
           		 		}
           		 	}
         	   }
         	   else if (code == 102)
         	   {
         		   SimpleToast.show(context, "远程请求连接失败");
         		  dialog.dismiss();
         	   }
         	   else if (code == 1100)
         	   {
         		   SimpleToast.show(context, "验证失败,请重新登陆");
         		  dialog.dismiss();
         	   }
          } catch (Exception e) {
          }
      }
  }
	
	/**
	 * getActiveNetworkInfo returns null when no network is active, which gives false. Otherwise
	 * the result is whether that network is available.
	 */
	public boolean isOpenNetwork() {
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
		if (connManager.getActiveNetworkInfo() != null) {
			return connManager.getActiveNetworkInfo().isAvailable();
		}
		return false;
	}

	/**
	 * Asks the server whether the master user has security questions set. The constructor reads
	 * the master record on the calling thread, so doInBackground only builds the request and
	 * downloads it.
	 */
	private class CheckSecurityQuestionByUserId extends
			AsyncTask<String, Void, String> {
		private Context context;
		MoreButton setUnlockMe_button;
		private PersonDAO dao;
		private PersonDAO.PersonInfo info;

		public CheckSecurityQuestionByUserId(Context context,
				MoreButton setUnlockMe_button) {
			super();
			this.context = context;
			dao = new PersonDAO(context);
			info = dao.getMaster();
			this.setUnlockMe_button = setUnlockMe_button;
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				// The platform parameter is derived from the user id by
				// JBossInterface.judgePlatform, and the same id is sent as id.
				String commond = JBossInterface.Authority
						+ "/APPMobileQFInterface/?command=CheckSecurityQuestionByUserId"
						+ "&platform="
						+ JBossInterface.judgePlatform(info.m_user_id)
						+ "&id="
						+ info.m_user_id;
				result = HttpHelper.downloadUrl2String(commond);
			} catch (Exception e) {
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				JSONObject json = new JSONObject(result);
				// Code 0 marks the button as set and shows a toast. Code 3101 opens
				// SetSecurityActivity with a prompt extra and finishes this screen. Any other code
				// shows the server's msg text. A null or unparsable reply falls into the empty
				// catch.
				if (json.getInt("code") == 0) {
					setUnlockMe_button.setTipText("已设置");
					SimpleToast.show(context, "您已设置过密码保护");
				} else if (json.getInt("code") == 3101) {
					// 尚未设置密保问题，跳转到设置页面
					Intent intent = new Intent();
					intent.setClass(AcountMessageActivity.this,
							SetSecurityActivity.class);
					intent.putExtra("nameView", "请选择提示的问题");
					AcountMessageActivity.this.startActivity(intent);
					AcountMessageActivity.this.finish();
				} else {
					Toast.makeText(context, json.getString("msg"),
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {

			}

		}

	}

	/**
	 * Sends the same request as CheckSecurityQuestionByUserId, but only marks the button as set on
	 * code 0. It stays silent for every other code and on failure.
	 */
	private class CheckSecurityQuestionByUserId1 extends
			AsyncTask<String, Void, String> {
		private Context context;
		MoreButton setUnlockMe_button;
		private PersonDAO dao;
		private PersonDAO.PersonInfo info;

		public CheckSecurityQuestionByUserId1(Context context,
				MoreButton setUnlockMe_button) {
			super();
			this.context = context;
			dao = new PersonDAO(context);
			info = dao.getMaster();
			this.setUnlockMe_button = setUnlockMe_button;
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				String commond = JBossInterface.Authority
						+ "/APPMobileQFInterface/?command=CheckSecurityQuestionByUserId"
						+ "&platform="
						+ JBossInterface.judgePlatform(info.m_user_id)
						+ "&id=" + info.m_user_id;
				result = HttpHelper.downloadUrl2String(commond);
			} catch (Exception e) {
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				JSONObject json = new JSONObject(result);
				if (json.getInt("code") == 0) {
					setUnlockMe_button.setTipText("已设置");
				}
			} catch (Exception e) {

			}

		}
	}
}
