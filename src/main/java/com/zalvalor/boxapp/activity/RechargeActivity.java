/*
 * Recharge method picker. onCreate starts AwardType, which fetches the enabled payment types from
 * the server and shows each matching layout. Both payment layouts open AlipayActivty with a label
 * and a fixed amount of 100, and the back layout finishes. A progress dialog covers the fetch. It
 * is dismissed on each outcome, or after 3 seconds when no network is active.
 */
package com.zalvalor.boxapp.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.zalvalor.boxapp.R;
import com.zalvalor.common.global.GlobalConfig;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.utils.HttpHelper;
import com.umeng.message.PushAgent;

import org.json.JSONArray;
import org.json.JSONObject;

public class RechargeActivity extends BaseActivity implements View.OnClickListener{


	private LinearLayout  alipayrecharge,backmesage111,backshy11;
	private LinearLayout  weixinpay;
	private View m_view;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView; requesting a window feature after content is added
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_recharge);
		
		alipayrecharge = (LinearLayout)findViewById(R.id.qfrecharge_button);
		weixinpay = (LinearLayout)findViewById(R.id.qfrecharge_button1);
		backmesage111 = (LinearLayout)findViewById(R.id.backmesage111);
		
		alipayrecharge.setOnClickListener(this);
		weixinpay.setOnClickListener(this);
		backmesage111.setOnClickListener(this);
	
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();  	
		
		new AwardType(this).execute();
	}
	@Override
	public void onClick(View v) {
		// Built before the switch and used only by the two payment cases.
		Intent intent = new Intent();
		switch(v.getId()){
	
		case R.id.backmesage111:
			finish();
			break;
		case R.id.qfrecharge_button:
			intent.setClass(RechargeActivity.this, AlipayActivty.class);
			intent.putExtra("alipay", "支付宝支付");
			// Both methods send the same fixed amount, 100, under the "thirtyNum" key.
			intent.putExtra("thirtyNum", 100);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);	
			break;
		case R.id.qfrecharge_button1:
			intent.setClass(RechargeActivity.this, AlipayActivty.class);
			intent.putExtra("alipay", "微信支付");
			intent.putExtra("thirtyNum", 100);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);	
			break;
		default:
			break;
		}
	}
	
	/*
	 * 检测网络是否打开
	 */
	public boolean isOpenNetwork() {
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// False when there is no active network, or when the active one reports it is not
		// available.
		if (connManager.getActiveNetworkInfo() != null) {
			return connManager.getActiveNetworkInfo().isAvailable();
		}
		return false;
	}

	/*
	 * 从网络获取支付方式
	 */
	private class  AwardType extends AsyncTask<String, Void, String>{

		private Context context;
		private ProgressDialog dialog;
		
		public AwardType(Context context){
			this.context = context;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Uses the context passed in, so the dialog belongs to this activity's window.
			dialog = new ProgressDialog(context, R.style.loading_dialog);
			dialog.setMessage("请稍后...");
			dialog.show();
			
			Handler handler = new Handler();
			
			// After 3000 ms, if no network is active, the dialog is closed early with a toast; the
			// request itself keeps running.
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					
					if(!isOpenNetwork()){
						dialog.dismiss();
						SimpleToast.show(RechargeActivity.this, getResources().getString(R.string.network_is_unavailable));
					}
					
				}
			}, 3000);
		}
		@Override
		protected String doInBackground(String... params) {
			
			String msg_string = null;
			try {
				 
				// The AwardType command sent to the configured server address.
				String commond = GlobalConfig.JBOSS_AUTHORITY
						+ "/APPMobileQFInterface/?command=AwardType";
				
				msg_string = HttpHelper.downloadUrl2String(commond);
				Log.i("ttttt1131", msg_string.toString());
				
			} catch (Exception e) {
				// Any failure becomes null, which onPostExecute handles as a failed request.
				msg_string = null;
			}
			return msg_string;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			try {
				
				// A null or malformed body throws into the catch, which closes the dialog and
				// tells the user.
				JSONObject info = new JSONObject(result);
				int code = info.getInt("code");
				// Code 0 means success, and codes 102 and 1100 get fixed messages. Any other code
				// shows the server's own msg field.
				if (code == 0) {
					
					JSONObject content = info.getJSONObject("content");
					JSONArray m_info1 = content.getJSONArray("types");
					// Every entry must have name, describe and type strings, or getString throws
					// and the catch path runs. Types other than alipay and weixin are ignored.
					for(int i = 0; i < m_info1.length(); i++)
					{
						JSONObject m_info2 = m_info1.getJSONObject(i);
						String name = m_info2.getString("name");
						String describe = m_info2.getString("describe");
						String type = m_info2.getString("type");
						
						if(type.equals("alipay")){
							
							// Reads the static View.VISIBLE constant; m_view is never
							// dereferenced, so its null value does not matter.
							alipayrecharge.setVisibility(m_view.VISIBLE);
						}
						if(type.equals("weixin")){
							
							weixinpay.setVisibility(m_view.VISIBLE);
						}
						
						
					}
					dialog.dismiss();
					
				} else if (code == 102) {

					SimpleToast.show(context, "远程请求连接失败");
					dialog.dismiss();

				} else if (code == 1100) {

					SimpleToast.show(context, "验证失败,请重新登陆");
					dialog.dismiss();

				} else {
					
					SimpleToast.show(context, info.getString("msg"));
					dialog.dismiss();
				}				
			} catch (Exception e) {
				dialog.dismiss();
				SimpleToast.show(context, "远程请求连接失败");
			}	
		}	
	}
}
