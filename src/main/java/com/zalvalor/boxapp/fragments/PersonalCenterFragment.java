package com.zalvalor.boxapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.zalvalor.boxapp.Dialog.CheckInDialog;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.activity.AccountManageActivity;
import com.zalvalor.boxapp.activity.AddAccountActivity;
import com.zalvalor.boxapp.activity.NewsManageActivity;
import com.zalvalor.boxapp.activity.QRCodePreActivity;
import com.zalvalor.boxapp.activity.WebViewActivity;
import com.zalvalor.boxapp.sqlite.MessageTypeDAO;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.boxapp.sqlite.SubscribeDAO;
import com.zalvalor.common.global.GlobalConfig;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.global.UserTrackAnalysis;
import com.zalvalor.common.ui.ImageTextViewButton;
import com.zalvalor.common.utils.BitmapCache;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

/**
 * Personal centre screen showing the master account's name and avatar, with entry buttons; the
 * fragment itself handles clicks on its views.
 */
public class PersonalCenterFragment extends Fragment implements View.OnClickListener{
	private static final String TAG = "PersonalCenterFragment";
	
	private View mRootView;
	private CheckInDialog m_checkin_dialog;
	private NetworkImageView m_head_pic;
	private File cache;
	private PersonDAO m_person_dao;
	private PersonDAO.PersonInfo m_master;
	private TextView m_name_text;
	private ImageView m_news_unread_dot;
	private SubscribeDAO m_sub_dao;
	private MessageTypeDAO m_msg_type_dao;
	private ImageLoader imageLoader;
	private RequestQueue queue;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The queue and loader are built once per fragment instance, so views recreated by
        // onCreateView reuse the same BitmapCache-backed loader.
        queue = Volley.newRequestQueue(getActivity());
		imageLoader = new ImageLoader(queue, new BitmapCache());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "start onCreateView~~~");
		// A null container means the fragment is not being placed in a layout, so no view is
		// created.
		if (container == null) {
			return null;
		}

		mRootView = inflater.inflate(R.layout.fragment_personal_center,
				container, false);
		/**
		 * 任务 按钮
		 */
		ImageTextViewButton imageBtn1 = (ImageTextViewButton) mRootView
				.findViewById(R.id.task_button);
		imageBtn1.setOnClickListener(this);

		// 新闻 按钮
		ImageTextViewButton news_btn = (ImageTextViewButton) mRootView
				.findViewById(R.id.news_btn);
		news_btn.setOnClickListener(this);
		
		// 安全中心 按钮
		ImageTextViewButton security_center_btn = (ImageTextViewButton) mRootView
				.findViewById(R.id.security_center_btn);
		security_center_btn.setOnClickListener(this);

		// 积分 按钮
		ImageTextViewButton exchange_btn = (ImageTextViewButton) mRootView
				.findViewById(R.id.exchange_button);
		exchange_btn.setOnClickListener(this);

		/**
		 * 界面元素初始化
		 */
		m_name_text = (TextView) mRootView.findViewById(R.id.editText1);
		m_name_text.setOnClickListener(this);
		m_news_unread_dot = (ImageView) mRootView.findViewById(R.id.news_unread_dot);
		m_head_pic = (NetworkImageView) mRootView.findViewById(R.id.head_img);
		m_head_pic.setOnClickListener(this);
		
		/**
		 * 创建数据库操作对象
		 */
		m_person_dao = new PersonDAO(getActivity());
		m_sub_dao = new SubscribeDAO(getActivity());
		m_msg_type_dao = new MessageTypeDAO(getActivity());
	
		/**
		 * 创建缓存目录
		 */
		cache = new File(Environment.getExternalStorageDirectory(), "cache");
		if(!cache.exists())cache.mkdirs();		
		return mRootView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// With no stored person, or persons but no master, the screen shows the placeholder name
		// and default avatar.
		if(m_person_dao.getCount() != 0) {
			m_master = m_person_dao.getMaster();
			if(m_master == null) {
				m_name_text.setText(R.string.undefined_account);
				m_head_pic.setDefaultImageResId(R.drawable.head_image);
			}else {
				m_name_text.setText(m_master.m_user_name_base64);
				m_head_pic.setImageUrl(m_master.m_image_url, imageLoader);
			}
		}else {
			// 未定义账号显示
			m_name_text.setText(R.string.undefined_account);
			m_head_pic.setDefaultImageResId(R.drawable.head_image);
		}
		
		/**
		 * 如果是资讯有未读消息，则显示未读消息提示小点
		 */
		if(m_master != null) {
			List<SubscribeDAO.SubscribeInfo> sub_info = m_sub_dao.query(m_master.m_user_id);
			int unread_count = 0;
			for(int i=0; i<sub_info.size(); i++) {
				SubscribeDAO.SubscribeInfo info = sub_info.get(i);
				MessageTypeDAO.MessageTypeInfo msg_type_info = m_msg_type_dao.query(info.m_message_type);
				// Only message types with m_type 0 count. For example, subscriptions with 3 unread
				// (type 0) and 5 unread (type 1) give a total of 3, so the dot shows.
				if(msg_type_info.m_type == 0) {
					unread_count += info.m_unread_count;
				}
			}
			if(unread_count == 0) {
				m_news_unread_dot.setVisibility(View.GONE);
			} else {
				m_news_unread_dot.setVisibility(View.VISIBLE);
			}
		}
	}

	
	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "start onResume~~~");
        
		MobclickAgent.onResume(getActivity());
    	// This page name must match the onPageEnd call in onPause so the analytics start and end
    	// pair up.
    	MobclickAgent.onPageStart("MainScreen");

	}

	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}

	/**
	 * getInt returns 0 when the "index" key is absent.
	 */
	public int getShownIndex() {
		return getArguments().getInt("index");
	}	

	public void tryHa(View view) {
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		// News, security centre and exchange all go through judgeIfShowAddAccountView first and
		// open nothing else when no account is bound.
		case R.id.news_btn:
			if(!judgeIfShowAddAccountView()) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), NewsManageActivity.class);
				// With CLEAR_TOP, an instance of the target already in the task is brought forward
				// and the activities above it are cleared.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			break;
			
		case R.id.security_center_btn:
			if(!judgeIfShowAddAccountView()) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), AccountManageActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			break;
			
		// The avatar and the name open account management without the bound-account check, so it
		// is reachable with no account.
		case R.id.head_img:
		case R.id.editText1:
			{
				//点击头像，跳转到账号管理界面
    			Intent intent=new Intent();
    			intent.setClass(getActivity(), AccountManageActivity.class);
    			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			startActivity(intent);	
			}
			break;
		// The task button now opens the QR code screen, tracked as "QrCode2".
		case R.id.task_button:
			// 任务按钮
			// 重定向到二维码功能
			UserTrackAnalysis.click(getActivity(), "QrCode2");
			Intent intent = new Intent();
			intent.setClass(getActivity(), QRCodePreActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
			
		case R.id.exchange_button:
			// The click is tracked before the account check, so it is counted even when the user
			// is sent to add an account.
			UserTrackAnalysis.click(getActivity(), "MessageCenter");
			

			if(!judgeIfShowAddAccountView()) {
				Intent intentExchange = new Intent();
				intentExchange.setClass(getActivity(), WebViewActivity.class);
				intentExchange.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Bundle bundleDetail = new Bundle();
				bundleDetail.putString("url", GlobalConfig.web_exchange_address);
				intentExchange.putExtras(bundleDetail);
				startActivity(intentExchange);
			}
			break;
			
		default:
			break;
		}
	}

	/**
	 * 
	 * 如果账号管理未被定义，则显示“绑定账号”界面
	 * 
	 * @return 如果没有显示“关联账号”界面，则返回false， 否则 返回true。
	 */
	private boolean judgeIfShowAddAccountView() {

		// Returns true after starting AddAccountActivity; callers must not open their own screen
		// in that case.
		if (m_person_dao.getCount() == 0) {
			// 显示提示界面，跳转到关联账号界面
			SimpleToast.show(getActivity(),
					getResources().getString(R.string.please_bind_your_account_first));
			startActivity(new Intent().setClass(getActivity(),
					AddAccountActivity.class).setFlags(
					Intent.FLAG_ACTIVITY_CLEAR_TOP));
			return true;
		}
		return false;
	}
	
	
	private void popupCheckInDialog() {
		// Create an instance of the dialog fragment and show it
		m_checkin_dialog = new CheckInDialog();
		// The "CheckInDialog" tag identifies this dialog in the activity's fragment manager.
		m_checkin_dialog.show(getActivity().getSupportFragmentManager(),
				"CheckInDialog");
	}

}
