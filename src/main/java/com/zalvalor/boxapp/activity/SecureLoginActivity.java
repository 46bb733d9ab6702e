/*
 * Lets the user switch phone-number login on or off for the account bound on this device. The
 * current state is bit 0x0400 of the `SaferFlag` int in the preferences file "SaferFlagShare", and
 * it decides both the labels and the direction of the request. The first button requests a
 * verification SMS through switchsms, but only when the typed number equals the bound one, and
 * starts a 60-second countdown that disables the button. A successful switchsms reply stores `vid`
 * and `sign` in activity fields. The second button sends the typed code with those fields through
 * appsafercfg, which on success opens MoreFragment2 and finishes. Until an SMS reply arrives,
 * `vid` and `sign` hold 0 and "".
 */
package com.zalvalor.boxapp.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.global.GlobalConfig;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.utils.HttpHelper;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**  
 * @ Description: 手机号码登录
 * @ File: SecureLoginActivity.java
 */
public class SecureLoginActivity extends Activity implements View.OnClickListener{
	private Button Obtain_button,Obtainkq_button;//获取验证码,开启手机登录
	private EditText editview_yz,editview_yzm;
	private PersonDAO dao;
	/**
	 * The bound account record, loaded once in onCreate; onStart, the number check in onClick and
	 * switchsms all read it.
	 */
	private PersonDAO.PersonInfo info;
	private MyCount myCount;
	private TextView notopen_text,phtotbinding_text;//手机号码登录,获取手机绑定的号码
	private SharedPreferences mSharedPreferences;
	/**
	 * Bit mask reloaded from preferences in every onStart; only bit 0x0400 is tested here.
	 */
	private int SaferFlag = 0;
	/**
	 * vid and sign are written by a successful switchsms reply and passed unchanged to
	 * appsafercfg.
	 */
	private int vid =0;
	private String sign ="";
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_securelogin);
		dao = new PersonDAO(this);
		info = dao.getMaster();
		initView();
		// getActionBar returns null when the theme has no action bar, so the custom title and back
		// row are set only when one exists.
		ActionBar action_bar = getActionBar();
		if( action_bar !=  null ){
			action_bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);//设置显示风格
			action_bar.setCustomView(R.layout.action_bar1);
			LinearLayout backmesage = (LinearLayout)action_bar.getCustomView().findViewById(R.id.backmesage);
			TextView title_text = (TextView)action_bar.getCustomView().findViewById(R.id.title_text23);
			title_text.setText("手机号登录");
			backmesage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					SecureLoginActivity.this.finish();
				}
			});
		}
	}
	private void initView() {
		notopen_text   = (TextView)findViewById(R.id.notopen_text);
		phtotbinding_text = (TextView)findViewById(R.id.phtotbinding_text);
		editview_yz = (EditText)findViewById(R.id.editview_yz);
		editview_yzm = (EditText)findViewById(R.id.editview_yzm);
		Obtain_button = (Button)findViewById(R.id.Obtain_button);
		Obtainkq_button = (Button)findViewById(R.id.Obtainkq_button);
		Obtain_button.setOnClickListener(this);
		Obtainkq_button.setOnClickListener(this);
	}

	/**
	 * Re-reading on each start keeps the labels matched to the value stored now; a missing key
	 * reads as 0, which is treated as off.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		mSharedPreferences = getSharedPreferences("SaferFlagShare", 0);
		SaferFlag = mSharedPreferences.getInt("SaferFlag", 0);//获取手机登录判断值
		// 0x0400 is 1024, the same value that both requests send as set.
		if ((SaferFlag & 0x0400)>0){//已开启
			notopen_text.setText("已开启");
			Obtainkq_button.setText("关闭手机号登录");
		}else{//未开启
			notopen_text.setText("未开启");
			Obtainkq_button.setText("开启手机号登录");
		}
		phtotbinding_text.setText(new_phone(info.mobilePhoto));
	}
	/**
	 * Keeps characters 0 to 3 and 8 to 10 and puts '*' in 4 to 7, so "13812345678" becomes
	 * "1381****678". A string shorter than 11 characters makes charAt throw
	 * StringIndexOutOfBoundsException, and characters after index 10 are dropped.
	 */
	private String new_phone(String mobile) {//手机号码中间四位以*显示
		char m1 = mobile.charAt(4);
		char m2 = mobile.charAt(5);
		char m3 = mobile.charAt(6);
		char m4 = mobile.charAt(7);

		char m5 = mobile.charAt(0);
		char m6 = mobile.charAt(1);
		char m7 = mobile.charAt(2);
		char m8 = mobile.charAt(3);
		char m9 = mobile.charAt(8);
		char m10 = mobile.charAt(9);
		char m11 = mobile.charAt(10);

		// Replacing a one-character string with itself as the target always yields "*".
		String mm1 = String.valueOf(m1).replace(String.valueOf(m1), "*");
		String mm2 = String.valueOf(m2).replace(String.valueOf(m2), "*");
		String mm3 = String.valueOf(m3).replace(String.valueOf(m3), "*");
		String mm4 = String.valueOf(m4).replace(String.valueOf(m4), "*");

		String mm5 = String.valueOf(m5);
		String mm6 = String.valueOf(m6);
		String mm7 = String.valueOf(m7);
		String mm8 = String.valueOf(m8);
		String mm9 = String.valueOf(m9);
		String mm10 = String.valueOf(m10);
		String mm11 = String.valueOf(m11);
		return (mm5+mm6+mm7+mm8+mm1+mm2+mm3+mm4+mm9+mm10+mm11);

	}

	@Override
	public void onClick(View arg0) {
		String editview_yzStr = editview_yz.getText().toString().trim();//输入的手机号码
		String editview_yzmStr = editview_yzm.getText().toString().trim();//输入的手机验证码
		switch (arg0.getId()) {
			//获取验证码
			case R.id.Obtain_button:
				// The comparison is exact on the trimmed text. When the bit is set, to=0 is sent;
				// when it is clear, to=1 is sent, so to names the target state.
				if (editview_yzStr.equals(info.mobilePhoto)){//判断手机号码是否和绑定的手机号码相同
					if ((SaferFlag & 0x0400)>0){//已开启
						new switchsms(SecureLoginActivity.this,info.mobilePhoto,0).execute();
					}else{//未开启
						new switchsms(SecureLoginActivity.this,info.mobilePhoto,1).execute();
					}
					// The countdown runs 60000 ms with 1000 ms ticks and starts whether or not the
					// SMS request succeeds.
					myCount = new MyCount(60000, 1000);
					myCount.start();
				}else{
					SimpleToast.show(SecureLoginActivity.this,"请输入您绑定的手机号码!");
				}
				break;
			case R.id.Obtainkq_button:
				if (!editview_yzmStr.equals("")){
					if ((SaferFlag & 0x0400)>0){//已开启
						// parseInt throws NumberFormatException for non-digit text or a value
						// beyond the int range, and nothing in this handler catches it.
						new appsafercfg(SecureLoginActivity.this,1024, 0,vid,Integer.parseInt(editview_yzmStr),sign).execute();
					}else{//未开启
						new appsafercfg(SecureLoginActivity.this,1024, 1,vid,Integer.parseInt(editview_yzmStr),sign).execute();
					}
				}else{
					SimpleToast.showNoGravity(SecureLoginActivity.this, "请输入验证码");
				}
				break;
			default:
				break;
		}
	}
	/**
	 * Cancelling stops later onTick and onFinish calls from changing the button after the activity
	 * is destroyed.
	 */
	@Override
	protected void onDestroy() {
		if (myCount != null) {
			myCount.cancel();
		}
		super.onDestroy();
	}
	/*定义一个倒计时的内部类*/
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			// Restores the label, colour and clickability that onTick changed, so a new code can
			// be requested.
			Obtain_button.setText("免费获取");
			Obtain_button.setTextColor(Color.WHITE);//设置文本颜色
			Obtain_button.setClickable(true);
			Obtain_button.setBackgroundResource(R.color.ya);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division floors the seconds; 59999 ms left shows "(59秒)".
			Obtain_button.setText("("+millisUntilFinished/1000+"秒)");
			Obtain_button.setBackgroundResource(R.color.guy2);
			Obtain_button.setTextColor(Color.WHITE);//设置文本颜色
			Obtain_button.setClickable(false);
		}
	}
	/**
	 * Sends the typed code with vid and sign to commit the switch; set is the bit value and to is
	 * 0 or 1.
	 */
	private class appsafercfg extends AsyncTask<String, Void, String>{
		private int set,to,vid,vercode;
		private String sign;
		private Context context;
		private PersonDAO dao;
		private ProgressDialog dialog;
		private PersonDAO.PersonInfo m_info;
		/**
		 * Loads its own copy of the account record instead of using the activity's info.
		 */
		public appsafercfg( Context context,int set,int to,int vid,int vercode,String sign) {
			this.context = context;
			dao = new PersonDAO(context);
			m_info = dao.getMaster();
			this.set = set;
			this.to= to;
			this.vid= vid;
			this.vercode= vercode;
			this.sign= sign;
		}

		/**
		 * Three seconds after the dialog appears, the task checks connectivity and dismisses the
		 * dialog with a toast if offline; the request itself is not cancelled.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(context,R.style.loading_dialog);
			dialog.setMessage("请稍后...");
			dialog.show();
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!isOpenNetwork()){
						dialog.dismiss();
						SimpleToast.show(context,context.getResources().getString(R.string.network_is_unavailable));
					}
				}
			}, 3000); //3秒后执行Runnable中的run方法
		}

		/**
		 * Any exception while building or fetching the URL leaves result null, which onPostExecute
		 * reports as a network error.
		 */
		@Override
		protected String doInBackground(String... arg0) {
			String result = null;
			try {
				String commond =GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=appsafercfg&uid="+m_info.m_user_id+"&srv_id="+GlobalConfig.SSO_LOGIN_SERVER_ID+"&ST="
						+ m_info.m_st+"&set="+set +"&to=" +to + "&vid=" + vid + "&vercode=" + vercode + "&sign=" + sign;
				result = HttpHelper.downloadUrl2String(commond);
			} catch (Exception ex) {
			}
			return result;
		}

		/**
		 * Code 0 dismisses the dialog, opens MoreFragment2, finishes, and logs an open or close
		 * event chosen by to. Other codes show the server's msg. Parse errors show the network
		 * toast.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			JSONObject json;
			try {
				if(result == null)
				{
					dialog.dismiss();
					SimpleToast.show(context, "网络异常");
					return;
				}
				json = new JSONObject(result);
				Log.d("result",result);
				int code = json.getInt("code");
				if (code == 0) {
					dialog.dismiss();
					SimpleToast.show(context, "设置成功");
					context.startActivity(new Intent().setClass(context,MoreFragment2.class));
					SecureLoginActivity.this.finish();
					if (to == 1) {
						MobclickAgent.onEvent(context, "appsafercfg_open");//开启手机登录
					} else {
						MobclickAgent.onEvent(context, "appsafercfg_close");//关闭手机登录
					}
				}else{
					dialog.dismiss();
					SimpleToast.showNoGravity(context, json.getString("msg"));
				}
			} catch (Exception ex) {
				dialog.dismiss();
				SimpleToast.show(context, "网络异常");
			}
		}
		/**
		 * Returns false when there is no active network, as well as when the active one is
		 * unavailable.
		 */
		public boolean isOpenNetwork() {
			ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connManager.getActiveNetworkInfo() != null) {
				return connManager.getActiveNetworkInfo().isAvailable();
			}
			return false;
		}
	}
	/**
	 * Asks the server to send the verification SMS to the bound number for the given target state.
	 */
	private class switchsms extends AsyncTask<String, Void, String>{

		private Context context;
		private String phone;
		private int to;
		
		public switchsms(Context context,String phone,int to) {
			this.context = context;
			this.phone=phone;
			this.to = to;
		}
		
		/**
		 * Uses the outer activity's info for user id and ticket rather than loading a record of
		 * its own.
		 */
		@Override
		protected String doInBackground(String... arg0) {
			String result = null;
			try {
					String commond =GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=switchsms&uid="+info.m_user_id+"&srv_id="+GlobalConfig.SSO_LOGIN_SERVER_ID
							+ "&ST="+info.m_st+"&phone="+phone+"&set=1024&to="+to;
					result = HttpHelper.downloadUrl2String1(commond,10000,5000);
					
			} catch (Exception ex) {
			}
			return result;
		}
		
		/**
		 * On code 0 the outer vid and sign are overwritten, so a later reply replaces an earlier
		 * one. A null result raises an exception here that the catch turns into the network toast.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			JSONObject json;
			try {
				Log.d("result",result);
				json = new JSONObject(result);
				int code = json.getInt("code");
				if (code == 0) {
					vid = json.getJSONObject("content").getInt("vid");//验证码id
					sign = json.getJSONObject("content").getString("sign");//验证码签名
				}else {
					SimpleToast.showNoGravity(context, json.getString("msg"));
				}
			} catch (Exception ex) {
				SimpleToast.show(context, "网络异常");
			}
		}
	}

}
