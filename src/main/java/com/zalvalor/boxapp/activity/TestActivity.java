/*
 * Shows the stored master account's name and photo above a list of its messages. Views are looked
 * up once in onCreate, and loadData runs on every onStart, so the header and list are refreshed
 * each time the screen becomes visible. onResume and onPause report a "MainScreen" page view to
 * Umeng analytics.
 */
package com.zalvalor.boxapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvalor.boxapp.Adapter.TestAdapter;
import com.zalvalor.boxapp.Data.MessagesInfo;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.sqlite.MessagesDAO;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.ui.RoundImageView2;
import com.zalvalor.common.utils.AsyncLoadImage;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;

public class TestActivity extends Activity {
	
	private PersonDAO m_person_dao = null;
	private PersonDAO.PersonInfo m_master = null;
	private TextView m_name_text = null;
	private RoundImageView2 m_head_pic = null;
	private ListView m_list_view = null;
	private TestAdapter m_adapter = null;
	private MessagesDAO m_msg_dao = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		findViews();
		
		PushAgent.getInstance(this).onAppStart();
	}

	private void findViews() {
		m_name_text = (TextView) findViewById(R.id.test_username);
		m_head_pic = (RoundImageView2) findViewById(R.id.test_photo);
		m_list_view = (ListView) findViewById(R.id.test_list);
	}

	@Override
	protected void onStart() {
		super.onStart();
		loadData();
	}

	/**
	 * A new PersonDAO is made on each call, and the header falls back to the placeholder name and
	 * image when there is no stored account or no master.
	 */
	private void loadData() {
		m_person_dao = new PersonDAO(this);
		
		if(m_person_dao.getCount() != 0){
			m_master = m_person_dao.getMaster();
			if(m_master == null){
				m_name_text.setText(R.string.undefined_account);
				m_head_pic.setImageResource(R.drawable.touxiang);
			} else {
				// The base64-named field is shown directly, without decoding here.
				m_name_text.setText(m_master.m_user_name_base64);
				AsyncLoadImage task = new AsyncLoadImage(m_head_pic, 
						m_master.m_image_url);
				// The download only starts when the loader reports that one is needed.
				if(task.needDownload()){
					task.execute();
				}
			}
		} else {
			m_name_text.setText(R.string.undefined_account);
			m_head_pic.setImageResource(R.drawable.touxiang);
		}
		
		// The messages are only queried when a master account exists.
		if(m_master != null) {
			m_msg_dao = new MessagesDAO(this);
			List<MessagesInfo> messages = m_msg_dao.query(1, 
					m_master.m_user_id);
			// With no messages, the adapter set earlier is left in place and a failure toast is
			// shown instead.
			if(messages.size() > 0){
				m_adapter = new TestAdapter(this, R.layout.item_list_test, messages);
				m_list_view.setAdapter(m_adapter );
			} else {
				SimpleToast.show(this, R.string.feedback_fail);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page start and the resume are paired with the page end and the pause in onPause.
		MobclickAgent.onPageStart("MainScreen");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
		MobclickAgent.onPause(this);
	}
}
