/*
 * Main screen that hosts three swipeable tab pages, an options menu and a daily check-in prompt.
 * onCreate reads an optional starting tab from the "TabIndex" extra and builds action bar tabs
 * from the pager adapter. It also registers a screen-on receiver, which onDestroy unregisters. On
 * every start, the subscribe tab icon is refreshed from the unread count, and the check-in dialog
 * may be shown, at most once per day of the month for each bound master user. Several menu entries
 * need a bound account and send the user to the add-account screen first when none is stored.
 */
package com.zalvalor.boxapp.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.Toast;

import com.zalvalor.boxapp.Adapter.AppSectionsPagerAdapter;
import com.zalvalor.boxapp.Dialog.CheckInDialog;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.others.TabListener;
import com.zalvalor.boxapp.receiver.ScreenReceiver;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.boxapp.sqlite.SubscribeDAO;
import com.zalvalor.common.global.GlobalConfig;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.global.UserTrackAnalysis;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

public class MainActivity extends FragmentActivity{
	private static final String TAG = "MainActivity";
	/**
	 * Time of the last back press that showed the quit toast. Starting at 0 means the first press
	 * always shows the toast.
	 */
	private long exitTime = 0 ;
	/**
	 * Request code that onActivityResult checks before showing a scanned code.
	 */
	private static final int SCANNIN_QRCODE_FLAG = 1;
	/**
	 * Tab selected after setup. It stays 0 unless the launching intent carries "TabIndex".
	 */
	private int default_tab_index = 0 ;
	private IntentFilter m_intent_filter;//定义IntentFilter用于动态注册广播Action
	private BroadcastReceiver m_broad_receiver;//创建一个广播接收器
	/**
	 * Saved in onCreateOptionsMenu so that the hardware menu key can open the overflow menu.
	 */
	Menu m_main_menu ;
	SubMenu m_sub_menu ;
	private PersonDAO m_person_dao;
	private SubscribeDAO m_msg_dao;
	/**
	 * Kept so that a previously shown check-in dialog can be dismissed before a new one is
	 * created.
	 */
	private CheckInDialog m_checkin_dialog = null;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG,"start onCreate~~~");
		setContentView(R.layout.activity_main);
		m_person_dao = new PersonDAO(this);
		m_msg_dao = new SubscribeDAO(this);
		if(getIntent() != null){
			Bundle data = getIntent().getExtras();
			if(data != null){
				default_tab_index = data.getInt("TabIndex", 0);
			}
		}
		// Must run in onCreate, before onStart, because checkUnreadSubscribe reads tab 2 and the
		// adapter that this call creates.
		setupActionBar();
		m_intent_filter = new IntentFilter("android.intent.action.SCREEN_ON");//为IntentFilter设置Action
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		m_broad_receiver = new ScreenReceiver();//创建一个广播接收器
		//动态注册广播接收器
		registerReceiver(m_broad_receiver, m_intent_filter);
	}
	
	@Override
	public void onStart(){
		super.onStart();
		Log.d(TAG,"onStart");
		// Runs on every start, so the tab icon and the check-in prompt are rechecked when the user
		// comes back from other screens.
		checkUnreadSubscribe();
		popupCheckInDialog();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Only warns with a toast; the screen still works without a network.
		if(!isOpenNetwork()){
			SimpleToast.show(this, getResources().getString(R.string.network_is_unavailable));
		}
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onStop(){
		Log.d(TAG,"onStop");
		super.onStop();
	}
	
	@Override
	public void onDestroy(){
		Log.d(TAG,"onDestroy");
		unregisterReceiver(m_broad_receiver);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		m_main_menu = menu;
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		 int id = item.getItemId();
		 // Every branch that handles an item returns true to consume it. content_select and about
		 // are consumed without doing anything.
		 if(id == R.id.detect_qrcode){
			 Intent intent = new Intent();
			 intent.setClass(this, QRCodePreActivity.class);
			 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			 startActivity(intent);
			 return true;
		 }
		 else if(id == R.id.content_select){
			 return true;
		 }
		 else if(id == R.id.subscription_manager){
			 UserTrackAnalysis.click(this, "Subscription");
			 // Account-bound actions run only when judgeIfShowAddAccountView returns false,
			 // meaning an account exists.
			 if(!judgeIfShowAddAccountView()){
				 Intent intent = new Intent();
				 intent.setClass(this,WebViewActivity.class);
				 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				 Bundle data = new Bundle();
				 data.putString("url", GlobalConfig.web_subscrbie_address);
				 intent.putExtras(data);
				 startActivity(intent);
			 }
			 return true;
		 }else if(id == R.id.store_adr_mgr){
			 UserTrackAnalysis.click(this, "AddressManager");
			 if(!judgeIfShowAddAccountView()){
				 Intent intent = new Intent();
				 intent.setClass(this,WebViewActivity.class);
				 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				 Bundle data = new Bundle();
				 data.putString("url", GlobalConfig.web_manage_address);
				 intent.putExtras(data);
				 startActivity(intent);
			 }
			 return true;
		 }else if(id == R.id.gesture_password){
			 Intent intent = new Intent();
			 intent.setClass(this,StartPwdUpdateInfoActivity.class);
			 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			 startActivity(intent);
			 return true;
		 }else if(id == R.id.check_update){
			 SimpleToast.show(getApplicationContext(), getResources().getString(R.string.current_version_is_least));
			 return true;
		 }else if(id == R.id.account_manage){
			 Intent intent = new Intent();
			 intent.setClass(this,AccountManageActivity.class);
			 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			 startActivity(intent);
			 return true;
		 }else if(id == R.id.help){
			 UserTrackAnalysis.click(this, "HelpCenter");
			 Intent intent = new Intent();
			 intent.setClass(this,WebViewActivity.class);
			 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			 Bundle data = new Bundle();
			 data.putString("url", GlobalConfig.web_fag_address);
			 intent.putExtras(data);
			 startActivity(intent);
			 return true;
		 }else if(id == R.id.feedback){
			 if(!judgeIfShowAddAccountView()){
				 Intent intent = new Intent();
				 intent.setClass(this,FeedBackActivity.class);
				 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				 startActivity(intent);
			 }
			 return true;
		 }else if(id == R.id.about){
			 return true;
		 }else if(id == R.id.change_pwd_button){
			 if(!judgeIfShowAddAccountView()){
				 Intent intent = new Intent();
				 intent.setClass(this,ChangePwdActivity.class);
				 startActivity(intent);
			 }
			 return true;
		 }else if(id == R.id.test_item){
			 Intent intent = new Intent();
			 intent.setClass(this, TestActivity.class);
			 startActivity(intent);
			 return true;
		 }
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Returns true when no person record is stored. In that case it has already shown a toast and
	 * started the add-account screen, so the caller must skip its own action.
	 */
	private boolean judgeIfShowAddAccountView(){
		boolean ret = false ;
		if(m_person_dao.getCount() == 0){
			SimpleToast.show(this, getResources().getString(R.string.please_bind_your_account_first));
			Intent intent = new Intent();
			intent.setClass(this, AddAccountActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			ret = true ;
		}
		return ret;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		case SCANNIN_QRCODE_FLAG:
			// Only a result that carries a "Code" extra is shown, as a centered toast.
			if(data != null && data.hasExtra("Code")){
				String code = data.getStringExtra("Code");
				Toast toast = Toast.makeText(getApplicationContext(), code,
						Toast.LENGTH_SHORT);   
				toast.setGravity(Gravity.CENTER, 0, 0);   
				toast.show(); 
			}			
			break ;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back and menu keys are always consumed here. Every other key goes to the default
		// handling.
		boolean ret = true ;
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			// Double-press exit. A press at 10000 ms shows the toast and sets exitTime to 10000. A
			// second press at 11500 ms gives a difference of 1500, which is within the window, so
			// the app exits. A press at 12500 ms would instead give 2500 and show the toast again.
			if((System.currentTimeMillis()-exitTime) > 2000)
			{
				Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.press_again_to_quit), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				exitTime = System.currentTimeMillis();
			}
			else
			{
				finish();
				// Ends the whole process, not just this activity.
				System.exit(0);
			}
		}else if(keyCode == KeyEvent.KEYCODE_MENU){
			if(m_main_menu != null){
				// Does nothing if the options menu has not been created yet.
				m_main_menu.performIdentifierAction(R.id.menu_overflow, 0);
			}
		}
		else{
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	AppSectionsPagerAdapter mAppSectionsPagerAdapter = null ;
    ViewPager mViewPager = null;
	/**
	 * 初始化actionbar
	 */
	@SuppressLint("NewApi")
	public void setupActionBar(){
		// The adapter is created only once and reused if setup runs again.
		if(mAppSectionsPagerAdapter == null){
			Log.d(TAG,"create AppSectionsPagerAdapter");
			mAppSectionsPagerAdapter = new AppSectionsPagerAdapter(getSupportFragmentManager(),this);
		}
		final ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(mAppSectionsPagerAdapter);
		// Keeps the selected action bar tab in step when the user swipes between pages.
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				actionBar.setSelectedNavigationItem(position);
			}
		});
		TabListener tab_listener = new TabListener(this);
		// Adds one tab per adapter page. Tabs show only icons, taken from getIconId, and no
		// titles.
		for (int i = 0; i < mAppSectionsPagerAdapter.getCount(); i++) {
			actionBar.addTab(actionBar.newTab()
					.setIcon(mAppSectionsPagerAdapter.getIconId(i))
					.setTabListener(tab_listener));
		}
		actionBar.setSelectedNavigationItem(default_tab_index);
	}
	
	public void onTabSelected(int tab_index){
		// Relies on mViewPager, which is set in setupActionBar, so this must not be called before
		// setup.
		mViewPager.setCurrentItem(tab_index);
	}
	@SuppressLint("NewApi")
	private void checkUnreadSubscribe(){
		PersonDAO.PersonInfo info = null ;
		int unread_cnt = 0;
		ActionBar actionBar = getActionBar();
		info = m_person_dao.getMaster();
		if(info != null){
			// Counts unread items in category 1 for the master user. With no master user the count
			// stays 0 and the normal icon is used.
			unread_cnt = m_msg_dao.queryUnreadCountByCate(info.m_user_id, 1);
		}
		if(unread_cnt != 0){
			// Index 2 is the subscribe page, which depends on the adapter's fixed order of three
			// tabs.
			actionBar.getTabAt(2).setIcon(R.drawable.tab_subscribe_tip_icon);
		}else{
			actionBar.getTabAt(2).setIcon(mAppSectionsPagerAdapter.getIconId(2));
		}
	}
	
	private void popupCheckInDialog(){
		if(judgeIfPopCheckInDialog()){
			// Dismisses any earlier instance so that two check-in dialogs are never stacked.
			if(m_checkin_dialog != null){
				m_checkin_dialog.dismiss();
			}
			m_checkin_dialog = new CheckInDialog();
			m_checkin_dialog.show(getSupportFragmentManager(), "CheckInDialog");
		}
	}
	
	private boolean judgeIfPopCheckInDialog(){
		boolean ret = false ;
		PersonDAO.PersonInfo info = m_person_dao.getMaster();
		if(info != null){
			// The key includes the user id, so each bound user has a separate check-in record.
			String key_name = String.valueOf(info.m_user_id) + "checkin_date";
			SharedPreferences preferences = getPreferences(MODE_PRIVATE);
			int date = preferences.getInt(key_name, -1);
			// Only the day of the month (1 to 31) is stored and compared, so a stored 5 matches
			// the 5th of any month.
			int today = Calendar.getInstance().get(Calendar.DATE);
			if(date != today){
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt(key_name, today);
				// Today is recorded before the dialog is shown, so closing the dialog immediately
				// still counts as today's showing. commit writes synchronously.
				editor.commit();
				ret = true ;
			}
		}
		return ret;
	}
	
	/**
	 * Returns true only when an active network exists and reports itself as available.
	 */
	private boolean isOpenNetwork() {  
	    ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);  

	    if (connManager.getActiveNetworkInfo() != null) {  
	        return connManager.getActiveNetworkInfo().isAvailable();  
	    }  

	    return false;  
	}  
}
