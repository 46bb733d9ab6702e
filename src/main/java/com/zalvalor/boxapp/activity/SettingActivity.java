/*
 * Settings screen. init wires the layout's rows to one click handler, shows the cache size, and
 * keeps a radar-search checkbox in step with a preference. onClick opens the feedback, help and
 * about pages, or a confirmation AccountManageDialog. Logout happens in onDeleteClick, the
 * NoticeDialogListener callback: it deletes the stored master person, posts a logout packet
 * through ImService, blanks the saved login in several preference files and stops ImService.
 * handlerUi is created in onStart, so onDeleteClick depends on onStart having run. m_person_dao is
 * static, so every instance shares it, and each onCreate replaces it.
 */
package com.zalvalor.boxapp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvalor.boxapp.Dialog.AccountManageDialog;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.im.Imloadbalancesrv_common;
import com.zalvalor.boxapp.service.ImService;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.global.GlobalConfig;
import com.zalvalor.common.global.UserTrackAnalysis;
import com.zalvalor.common.ui.DataCleanManager;
import com.zalvalor.common.ui.Utils;
import com.zalvalor.common.utils.SystemUtility;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;

/**
 * 设置界面
 */
public class SettingActivity extends FragmentActivity implements 
		View.OnClickListener, AccountManageDialog.NoticeDialogListener {
	private LinearLayout goback_setting,more_feedback_button1,more_help_button1,cleanCache,aboutUs,
	close_RadarSearch;
	private TextView version_text,cachetextview;
	private String current_version;
	private Button forget_loginOK3;
	private static PersonDAO m_person_dao;
	private PersonDAO.PersonInfo info;
	/**
	 * Built on the main thread in every onStart. A runnable posted to it runs later on the main
	 * thread, after the rest of onDeleteClick (preference resets and the stopService call) has
	 * finished.
	 */
	private Handler handlerUi;
	/**
	 * File "radarSearch": its "checked" key always holds the inverse of cb_close's state.
	 */
	private SharedPreferences mSharedPreferences2;
	private CheckBox cb_close;
	private SharedPreferences mSharedPreferences;
	private SharedPreferences share;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is set, so this call comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		m_person_dao = new PersonDAO(this);
		// info is read once here and later supplies the user id for the logout packet; the logout
		// path re-reads the master separately before deleting it.
		info = m_person_dao.getMaster();
		init();
		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	protected void onStart() {
		super.onStart();
		handlerUi = new Handler();
	}

	@SuppressLint({ "SdCardPath", "NewApi" })
	private void init() {
		
		
		
		mSharedPreferences2 = getSharedPreferences("radarSearch",Context.MODE_PRIVATE);
		mSharedPreferences = getSharedPreferences("messageRspBean", Context.MODE_PRIVATE);
		share = getSharedPreferences("m_stshare", Context.MODE_PRIVATE);
		goback_setting = (LinearLayout) findViewById(R.id.goback_setting);
		more_feedback_button1 = (LinearLayout) findViewById(R.id.more_feedback_button1);
		more_help_button1 = (LinearLayout) findViewById(R.id.more_help_button1);
		version_text = (TextView) findViewById(R.id.version_text);
		cb_close  = (CheckBox)findViewById(R.id.cb_close);
		forget_loginOK3 = (Button) findViewById(R.id.forget_loginOK3);
		cachetextview = (TextView) findViewById(R.id.cachetextview);
		cleanCache = (LinearLayout) findViewById(R.id.cleanCache);
		aboutUs = (LinearLayout) findViewById(R.id.aboutUs);
		close_RadarSearch = (LinearLayout) findViewById(R.id.close_RadarSearch);
		
		goback_setting.setOnClickListener(this);
		more_feedback_button1.setOnClickListener(this);
		more_help_button1.setOnClickListener(this);
		forget_loginOK3.setOnClickListener(this);
		
		// The stored flag and the box are inverted: "checked" true, which is also the default when
		// the key is absent, shows the box unchecked. On first launch the box is therefore clear.
		boolean checkeds = mSharedPreferences2.getBoolean("checked", true);
		if (checkeds) {
			cb_close.setChecked(false);
		}else {
			cb_close.setChecked(true);
			
		}
		cb_close.setOnClickListener(this);
		// Writes the inverse of the new state: ticking the box stores false and clearing it stores
		// true, and commit writes synchronously. The listener is attached after the initial
		// setChecked above, so restoring the box does not rewrite the preference.
		cb_close.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPreferences.Editor edit = mSharedPreferences2.edit();
				Log.i("isasdw", ""+cb_close.isChecked());
				if (cb_close.isChecked()) {
					edit.putBoolean("checked", false);
				}else{
					edit.putBoolean("checked", true);
					
				}
				edit.commit();
			}
		});
		cleanCache.setOnClickListener(this);
		aboutUs.setOnClickListener(this);
		close_RadarSearch.setOnClickListener(this);
		current_version = SystemUtility.getVersionName(this);
		version_text.setText("关于我们");
		
		// DataCleanManager.getCacheSize formats the size of the app's internal cache directory. An
		// exception is only printed, and cachetextview keeps its layout text.
		File cacheDir = this.getCacheDir();
		cacheDir.getPath();
		try {
            String fileCache = DataCleanManager.getCacheSize(cacheDir);
            cachetextview.setText(fileCache);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

	}

	@Override
	public void onClick(View v) {

		// One Intent is created up front; only the branches that start an activity fill it in.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.goback_setting:
			this.finish();
			break;
		case R.id.more_feedback_button1:
			intent.setClass(this, FeedBackActivity.class);
			startActivity(intent);
			break;
		case R.id.more_help_button1:
			intent.setClass(this,WebViewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("url", GlobalConfig.web_fag_address);
			intent.putExtras(bundle);
			startActivity(intent);
			
			MobclickAgent.onEvent(this, "evnet_13");
			break;
		case R.id.cleanCache:
			// Clearing the cache only asks for confirmation here. This dialog gets a title but no
			// "index" argument.
			AccountManageDialog dialogCache  = new AccountManageDialog();
			Bundle bundle2 = new Bundle();
			bundle2.putString("title", "确定要清除缓存吗？");
			dialogCache.setArguments(bundle2);
			dialogCache.show(getSupportFragmentManager(), "AccountManageDialog");
			break;
		case R.id.aboutUs:
			intent.setClass(this,AboutUsActivity.class);
			startActivity(intent);
			break;
		case R.id.forget_loginOK3:
			// The master's user id is passed to the dialog under "index".
			PersonDAO.PersonInfo person = m_person_dao.getMaster();
			AccountManageDialog dialog = new AccountManageDialog();
			Bundle bundle1 = new Bundle();
			bundle1.putLong("index", person.m_user_id);
			bundle1.putString("title","确定要退出吗？");
			dialog.setArguments(bundle1);
			dialog.show(getSupportFragmentManager(), "AccountManageDialog");
			break;
			
		default:
			break;			
		}

	}

	@Override
	public void onSwitchClick(long index) {
	}

	/**
	 * 上报退出登录的数据包,并且清空sharedpreference
	 */

	@Override
	public void onDeleteClick(long index) {
		//告诉好友列表界面已离线
		SharedPreferences sp = getSharedPreferences("icin", Context.MODE_PRIVATE);
		// commit writes synchronously, so these values are stored before the logout continues.
		SharedPreferences.Editor edit2 = sp.edit();
		edit2.putInt("listSize", 0);
		edit2.putInt("flag", 174);
		edit2.commit();
		
		// The master row is deleted using this freshly read id, while the posted runnable below
		// still uses info, which was read in onCreate.
		PersonDAO.PersonInfo person = m_person_dao.getMaster();
		m_person_dao.delete(person.m_user_id);
		
		UserTrackAnalysis.click(this, "Logout");
		
		handlerUi.post(new Runnable() {
			
			@Override
			public void run() {
				
				mSharedPreferences.getInt("dwBeginSendMsgID", 0);
				// dwSrvCheckNum is 0 if it was never saved. The packet is built from it and the
				// user id; the (int) cast keeps only the low 32 bits of the long id.
				int dwSrvCheckNum = mSharedPreferences.getInt("dwSrvCheckNum", 0);
				
				byte[] logoutInfo = Imloadbalancesrv_common.logoutInfo((int) info.m_user_id,
						dwSrvCheckNum);
				
	
				int isSend = 0;
				try {
					// A return of 0 is logged as success and any other value as an error.
					// Exceptions are printed, and logout goes on either way.
					isSend = ImService.imServiceSendData(logoutInfo, logoutInfo.length);
					
					if (isSend == 0) {
						Log.i("socketrunalbe", "logout sendData succes!");
						
					}else{
						Log.i("socketrunalbe", "logout sendData erro!");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
				
		});


		// The login is blanked rather than removed: user_id becomes 0 and m_st an empty string.
		// The same is done here in "myLogin" and below in share ("m_stshare").
		SharedPreferences myLogin = getSharedPreferences("myLogin", Context.MODE_PRIVATE);
		SharedPreferences.Editor editorr = myLogin.edit();
		editorr.putLong("user_id", 0L);
		editorr.putString("m_st", "");
		editorr.commit();
		Log.i("TestLogins", myLogin.getLong("user_id", 0L) +"+"+ myLogin.getString("m_st", ""));
		//用户注销统计
		MobclickAgent.onEvent(this, "event_12");
		//share
		SharedPreferences.Editor edit = share.edit();
		edit.putLong("user_id", 0L);
		edit.putString("m_st", "");
		edit.commit();
		//isLogins
		SharedPreferences isLogin = getSharedPreferences("isLogins", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit1 = isLogin.edit();
		// false here marks the session as logged out for readers of "isLogins".
		edit1.putBoolean("isLogins", false);
		edit1.commit();
		boolean serviceWork = Utils.isServiceWork(this, "com.zalvalor.boxapp.service.ImService");
		// A running service is stopped whether or not its socket is open. When it is not running,
		// stopService does nothing.
		if (serviceWork) {
			this.stopService(new Intent(this, ImService.class));
			Log.i("serviceWork", "ImService stop1");
		}else{
			this.stopService(new Intent(this, ImService.class));
			Log.i("serviceWork", "ImService stop2");
		}
		
	}
}
