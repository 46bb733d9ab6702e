/*
 * Wallet screen. Each onStart fills the balances from the master record in the local PersonDAO, or
 * shows a placeholder when there are no records. The recharge row opens RechargeActivity2, and the
 * action bar's back area opens AcountMessageActivity and then closes this screen.
 */
package com.zalvalor.boxapp.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class QianbaoActivity extends BaseActivity{
	
	private  String copper = null;
	private  String tale = null;	
	private LinearLayout archge_layout;
	private TextView tongbao_text;
	private TextView qxgold_text;
	private TextView hunyu_text;
	
	private PersonDAO m_person_dao;
	/**
	 * Stays set from an earlier onStart even if the record count later drops to zero.
	 */
	private PersonDAO.PersonInfo m_master;
	
	private String tongbao;
	
	private String yu;
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qianbao);
		
		m_person_dao = new PersonDAO(this);
		archge_layout = (LinearLayout)findViewById(R.id.archge_layout);
		tongbao_text =(TextView)findViewById(R.id.tongbao_text);
		qxgold_text =(TextView)findViewById(R.id.qxgold_text);
		
		
		archge_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Reuses an existing RechargeActivity2 in the task and clears the activities above
				// it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(QianbaoActivity.this, RechargeActivity2.class);
				

				startActivity(intent) ;
				//统计事件，参数是统计项目id
				MobclickAgent.onEvent(QianbaoActivity.this, "event_28");
			}
		  
		  });
		
		
		//ActionBar的显示内容
		ActionBar actionBar = getActionBar();
		
		if (actionBar != null) {
			//为ActionBar扩展菜单,并加入显示的内容
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setCustomView(R.layout.action_bar1);

			// 显示返回信息
			LinearLayout backmesage = (LinearLayout) actionBar.getCustomView().findViewById(R.id.backmesage);
			
			//标题
			TextView titleText = (TextView) actionBar.getCustomView().findViewById(R.id.title_text23);
			
			titleText.setText("钱包");
			
			backmesage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// Back opens the account page explicitly instead of relying on the back stack,
					// then removes this screen.
					startActivity(new Intent().setClass(QianbaoActivity.this, AcountMessageActivity.class));
					QianbaoActivity.this.finish();
				}
			});

		}
		
		PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();     
		
	}
	
	@Override
	public void onStart(){
		super.onStart();
		// Runs each time the screen becomes visible, so balances changed elsewhere show on return.
		// With zero records only the tongbao field changes; qxgold_text keeps its previous text.
		if(m_person_dao.getCount() != 0)
		{
			m_master = m_person_dao.getMaster();
		
			tongbao_text.setText(m_master.m_tongbao);
			qxgold_text.setText(m_master.m_qx_gold);
			
			
		}else{
		
			tongbao_text.setText(R.string.undefined_account);
		}
		if(m_master == null){	
			
			return;
		}
	}
	
}
