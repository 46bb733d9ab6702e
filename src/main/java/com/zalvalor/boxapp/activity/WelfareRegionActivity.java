/*
 * Shows a scratch card for one award type passed in the intent. For every type except dailyhb,
 * finishing the scratch sends an AwardGet request and reports the server's answer in a toast.
 * dailyhb shows its own text and image and never requests. Back returns to WelfareFragment with
 * CLEAR_TOP.
 */
package com.zalvalor.boxapp.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.boxapp.sqlite.PersonDAO.PersonInfo;
import com.zalvalor.common.global.GlobalConfig;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.ui.XCGuaguakaView;
import com.zalvalor.common.ui.XCGuaguakaView.OnCompleteListener;
import com.zalvalor.common.utils.HttpHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.json.JSONObject;

public class WelfareRegionActivity extends BaseActivity {
	private String name,type;
	private LinearLayout backmroe;
	private ImageView imageview112,imageview_fuli;
	private TextView buttonaa;
	private int num =0;
	private XCGuaguakaView  ggk;
	private String message;
	private AlertDialog waiting_dlg; 
	private Handler handler;
	 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.region_wel);
		backmroe = (LinearLayout) findViewById(R.id.backmro1e);
		ggk = (XCGuaguakaView) findViewById(R.id.ggk);
		imageview112 = (ImageView) findViewById(R.id.imageview112);
		buttonaa = (TextView) findViewById(R.id.buttonaa);
		imageview_fuli = (ImageView) findViewById(R.id.imageview_fuli);
		backmroe.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new  Intent().setClass(WelfareRegionActivity.this, WelfareFragment.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});
		
		
		// The extras must include "type", since the check below calls equals on it; num defaults
		// to 0.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			 num = bundle.getInt("num"); 
			 name = bundle.getString("name"); 
			 type = bundle.getString("type"); 
		}
		if(!type.equals("dailyhb")){
			// With num 30 the card reads "达人虎符*30，武勋虎符*50", and the second count is fixed at 50.
			ggk.setmText("达人虎符*" + num + "，"+"武勋虎符*50");
			buttonaa.setText("动动手指,福利到手");
			imageview_fuli.setBackgroundResource(R.drawable.ggk_bg1);
		}else{
			buttonaa.setText("群雄盒子每日专属礼包，仅此一家");
			imageview_fuli.setBackgroundResource(R.drawable.newuearc_icon);
		}
		ggk.setOnCompleteListener(new OnCompleteListener() {
			@Override
			public void complete() {
				if(!type.equals("dailyhb"))
					new AwardGet(WelfareRegionActivity.this).execute();
			}
		});
		
		// Grows imageview112 from nothing to 1.4 times its size around its centre over 3000 ms;
		// setFillAfter keeps the final size.
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.4f, 0.0f, 1.4f,Animation.RELATIVE_TO_SELF, (float) 0.5,Animation.RELATIVE_TO_SELF, (float) 0.5);
		scaleAnimation.setDuration(3000);// 设置动画时间
		imageview112.setAnimation(scaleAnimation);
		scaleAnimation.setFillAfter(true);
		scaleAnimation.startNow();
		
		
		PushAgent.getInstance(this).onAppStart();
	}
	
	
	
	
	/**
	 * Claims the award for the type field of the enclosing activity, using the stored master
	 * user's id, name and ticket. A failed request leaves a null result.
	 */
	private class AwardGet extends AsyncTask<String, Void, String> {
		private Context context;
		private PersonInfo info;
		private PersonDAO dao;

		public AwardGet(Context context) {
			super();
			this.context = context;
			dao = new PersonDAO(context);
			info = dao.getMaster();
		}

		@Override
		protected String doInBackground(String... params) {
			String s = null;
			try {
				String commond = GlobalConfig.JBOSS_AUTHORITY
						+ "/APPMobileQFInterface/?command=AwardGet&"
						+ "awardtype=" + type
						+ "&uid=" + info.m_user_id + "&userName="
						+ info.m_user_name_base64 + "&srv_id="+GlobalConfig.SSO_LOGIN_SERVER_ID+"&ST=" + info.m_st;
				s = HttpHelper.downloadUrl2String(commond);
			} catch (Exception e) {
			}
			return s;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				JSONObject info = new JSONObject(result);
				int code = info.getInt("code");
				if (code == 0) {
					// rst 0 shows a success toast built from num; any other rst shows the server's
					// msg. A non-zero code shows the top-level msg, and a parse failure shows a
					// generic retry toast.
					int rst = info.getJSONObject("content").getInt("rst");
					String msg = info.getJSONObject("content").getString("msg");
					if(rst == 0){
						String msg2 = "您已成功领取达人虎符*" + num + "，武勋虎符*50";
						Toast.makeText(context, msg2, Toast.LENGTH_SHORT).show();
						MobclickAgent.onEvent(context, "event_32");
					}else{
						Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
					}
				} else {
					SimpleToast.show(context, info.getString("msg"));
				}
			} catch (Exception e) {
				SimpleToast.show(context, "领取失败，请稍后重试");
			}
		}
	}
}
