/*
 * Lets the logged-in user claim a daily gift from the server and shows whether it is claimed.
 * onCreate loads the master account and a preferences file that records which user claimed and on
 * what date. onStart uses that record to show either the claim image or the claimed image. Tapping
 * either image runs the tygift task: it shows a progress dialog, sends a GET request in the
 * background and, on success, updates the images and writes the record.
 */
package com.zalvalor.boxapp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.global.GlobalConfig;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.utils.HttpHelper;
import com.zalvalor.common.utils.TimeUtility;

import org.json.JSONObject;

import java.net.URLEncoder;

public class ThanksgivingGiftAvtivty extends Activity implements View.OnClickListener{
	private LinearLayout backWdlf;
	private ImageView image_receive,image_alrreceive;
	private PersonDAO dao;
	private PersonDAO.PersonInfo m_info;
	private SharedPreferences mySharedPreferences;
	private SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_giftthank);
		
		initView();
		dao=new PersonDAO(this);
		m_info=dao.getMaster();
		// The "gettimegift" preferences hold "time", the date of the last successful claim, and
		// "id", the user id that made it.
		mySharedPreferences=getSharedPreferences("gettimegift",Activity.MODE_PRIVATE);
		editor=mySharedPreferences.edit();

	}
	private void initView() {
		backWdlf=(LinearLayout)findViewById(R.id.backWdlf);
		image_receive=(ImageView)findViewById(R.id.image_receive);
		image_alrreceive=(ImageView)findViewById(R.id.image_alrreceive);
			
		backWdlf.setOnClickListener(this);
		image_receive.setOnClickListener(this);
		image_alrreceive.setOnClickListener(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The defaults of "" and 0 mean nothing has been recorded yet.
		String time=mySharedPreferences.getString("time", "");
		int id=mySharedPreferences.getInt("id", 0);
		// The claimed image is shown only when the recorded date is today and belongs to the
		// current user. For example, if user 42 claimed today and user 7 is now logged in, the
		// claim image shows.
		if(!time.equals("")){
			if(TimeUtility.isToday(time)){
				if(m_info.m_user_id==id){
					image_receive.setVisibility(View.GONE);
					image_alrreceive.setVisibility(View.VISIBLE);
				}else{
					image_receive.setVisibility(View.VISIBLE);
					image_alrreceive.setVisibility(View.GONE);
				}
			}else{
				image_receive.setVisibility(View.VISIBLE);
				image_alrreceive.setVisibility(View.GONE);
			}
		}else{
			image_receive.setVisibility(View.VISIBLE);
			image_alrreceive.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.backWdlf:
			finish();
			break;
		// Both images send the same request, so tapping the claimed image still asks the server.
		case R.id.image_receive:
			new tygift(this).execute();
			break;
		case R.id.image_alrreceive:
			new tygift(this).execute();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns true only when there is an active network and it reports being available.
	 */
	public boolean isOpenNetwork() {
		ConnectivityManager connManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
		if (connManager.getActiveNetworkInfo() != null) {
			return connManager.getActiveNetworkInfo().isAvailable();
		}
		return false;
	}
	/**
	 * The task loads its own master account in the constructor, separately from the activity's
	 * m_info.
	 */
	private class tygift extends AsyncTask<String, Void, String>{

		private ProgressDialog dialog;
         private PersonDAO.PersonInfo info;
         private PersonDAO dao;
         private Context context;
         
		public tygift(Context context){
           this.context=context;
           dao=new PersonDAO(context);
           info=dao.getMaster();
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog=new ProgressDialog(context,R.style.loading_dialog);
			dialog.setMessage("请稍后...");
			dialog.show();
			Handler handler=new Handler();
			
			// After 3 seconds the network is checked; if it is down, the dialog is dismissed and a
			// toast is shown. The request itself is not cancelled.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(!isOpenNetwork()){
                         dialog.dismiss();
                         SimpleToast.show(ThanksgivingGiftAvtivty.this, getResources().getString(R.string.network_is_unavailable));
					}
				}
			}, 3*1000);
		}
		@Override
		protected String doInBackground(String... params) {
			String commond;
			String s = null;
			try {
				// The user name is URL-encoded as UTF-8, while the id, server id and ST token are
				// appended as they are.
				commond = GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?"
						+ "command=tygift" + "&uid=" + info.m_user_id + "&userName="
						+ URLEncoder.encode(info.m_user_name, "UTF-8")
						+"&srv_id="+ GlobalConfig.SSO_LOGIN_SERVER_ID+"&ST="+info.m_st;
				// Any exception leaves s null. Parsing it in onPostExecute then throws, and that
				// catch shows the failure toast.
				s = HttpHelper.downloadUrl2String(commond);
			} catch (Exception e) {
			}
			return s;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The date is taken when the response arrives and is stored only if the claim
			// succeeds.
			String getTime=TimeUtility.getCurrentDate();
			try {
				JSONObject response = new JSONObject(result);
				int code = response.getInt("code");
				// An outer code of 0 means the server answered the command, and
				// content.ResponseCode says whether the gift was granted.
				if (code==0) {
                  dialog.dismiss();
				  JSONObject json_info = response.getJSONObject("content");
				  int ResponseCode = json_info.getInt("ResponseCode");
				  String ResponseMessage = json_info.getString("ResponseMessage");
				  if(ResponseCode==0){
					  image_receive.setVisibility(View.GONE);
					  image_alrreceive.setVisibility(View.VISIBLE);
					  SimpleToast.showNoGravity(context, "领取成功！");
					  // Recording the user id and today's date makes onStart show the claimed
					  // image for this user for the rest of the day.
					  editor.putInt("id", (int)info.m_user_id);
					  editor.putString("time", getTime);
					  editor.commit();
				  }else{
					  // Any other ResponseCode also switches to the claimed image, but nothing is
					  // recorded, so the claim image shows again on the next onStart.
					  image_receive.setVisibility(View.GONE);
					  image_alrreceive.setVisibility(View.VISIBLE);
					  SimpleToast.showNoGravity(context, ResponseMessage);
				  }
				} else {
					dialog.dismiss();
					// For a non-zero code, the server's "msg" text is shown.
					SimpleToast.show(context, response.getString("msg"));
				}
			} catch (Exception e) {
				dialog.dismiss();
				SimpleToast.show(context, "领取失败，请稍后再试");
			}
		}
	}
}
