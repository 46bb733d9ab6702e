/*
 * Signs an account in from a user name and password form and records the result locally.
 * infoVerify checks that both fields are filled and hands off to onChoosePlatform, which runs the
 * verification on a worker thread guarded by the mutex field. On success the login callback
 * replaces the stored master account, and it reports back through two handlers on the main thread.
 * handler stores the session token and requests the user's base info, while myHandler records the
 * login time or shows the error text. onChoosePlatform1 is a second path that sends only the raw
 * result object to handler.
 */
package com.zalvalor.boxapp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.im.SanySocketClient;
import com.zalvalor.boxapp.sqlite.MessagesDAO;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.boxapp.sqlite.SubscribeDAO;
import com.zalvalor.common.global.GlobalConfig;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.utils.SSOVerifyAccount;
import com.zalvalor.common.utils.UrlUtility;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AddAccountActivity extends BaseActivity{

	private static final String TAG = "AddAccountActivity";
	private RelativeLayout gobackmine;
	private Handler handler;
	private PersonDAO.PersonInfo p;
    private TextView button_textview;
    private Button registerBtn;
	/**
	 * Defaults to 2. A launch bundle replaces it and falls back to 1 when it carries no
	 * platform_id.
	 */
	private short m_plat_id = 2;//platform_id 
    /**
     * 0 means no verification thread is running. It is set to 1 on the main thread before a worker
     * starts and cleared by the worker after verifyUser returns.
     */
    private int mutex = 0;
    private PersonDAO m_person_dao;
    MyHandler myHandler;
    private RadioGroup m_plat_type;
    private static List<SanySocketClient> clientList;
    private SubscribeDAO m_subscribe_dao;
	private MessagesDAO m_messages_dao;
    static {
        // Loads the native LoginInterface library when the class is first initialised; if the
        // library cannot be found, class loading fails with UnsatisfiedLinkError.
        System.loadLibrary("LoginInterface");
    }
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
		setContentView(R.layout.activity_add_account);
		// Both handlers are created on the main thread, so they deliver to the main looper and may
		// touch views and show toasts.
		myHandler = new MyHandler();
		m_person_dao=new PersonDAO(this);
		// The current master account. It is passed to the remote calls, and the worker replaces it
		// after a successful login.
		p = m_person_dao.getMaster();
		m_subscribe_dao = new SubscribeDAO(this);
		m_messages_dao = new MessagesDAO(this);
		
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null)
		{
            String user_name = bundle.getString("user_name");
            // A non-empty user_name extra prefills the account field.
            if(user_name!=null&&!user_name.isEmpty())
            {
                EditText user_name_edit = (EditText)findViewById(R.id.username_edit);
                user_name_edit.setText(user_name);
            }
            m_plat_id=(short)bundle.getInt("platform_id",1);
		}
        button_textview = (TextView)findViewById(R.id.button_textview);
        gobackmine = (RelativeLayout)findViewById(R.id.gobackmine);
        gobackmine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        PushAgent.getInstance(this).onAppStart();
        // Expects msg.obj to be an SSOVerifyAccount.UserInfo; both senders in this class put one
        // there, and any other message would fail the cast.
        handler=new Handler(){
        	@Override
        	public void handleMessage(Message msg) {
        		SSOVerifyAccount.UserInfo message =(SSOVerifyAccount.UserInfo)msg.obj;
        		// Only a successful result stores the token and user id in m_stshare and then
        		// fetches base info for p. On the onChoosePlatform path, failures are reported by
        		// myHandler instead.
        		if(message.err_code==0){
    	   		    String m_st = message.base64_st;
    	   	        long userId = message.user_id;
    	            SharedPreferences share=getSharedPreferences("m_stshare",MODE_PRIVATE);
    	            SharedPreferences.Editor editor=share.edit();
    	   	        editor.putString("m_st", m_st);
    	   	        editor.putLong("userId", userId);
    	            editor.commit();
    	            JBossInterface.getUserBaseInfo(AddAccountActivity.this, p, false, 0, UrlUtility.getDeviceId(AddAccountActivity.this), 0);
        		}
        		super.handleMessage(msg);
        	}
        };
	}

    @Override
    protected void onStart() {
    	super.onStart();
    	// The listener is attached again on each start. It opens the account retrieval page in
    	// WebViewActivity1 and logs an analytics event.
    	button_textview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(AddAccountActivity.this, WebViewActivity1.class);
                bundle.putString("url", "http://uc.gamebox.example/h5/retrieve");
				intent.putExtras(bundle);
				startActivity(intent);
				MobclickAgent.onEvent(AddAccountActivity.this, "event_38");
			}
		});
    }
	@SuppressLint("NewApi")
	public void infoVerify(View v){
		EditText password = (EditText)findViewById(R.id.password_edit);
        EditText user_name = (EditText)findViewById(R.id.username_edit);
        String m_usernmame = user_name.getText().toString().trim();
        String m_pwd = password.getText().toString().trim();
        if(user_name.getText().toString().isEmpty() || password.getText().toString().isEmpty())
        {
    		// When either field is empty, a toast is shown and nothing is sent.
    		SimpleToast.show(this, R.string.please_type_in_account_and_pwd);
        }
        else
        {
        	onChoosePlatform(m_plat_id, m_usernmame, m_pwd);
        	MobclickAgent.onEvent(this, "event_1");
        }
	}

    public void onChoosePlatform(short platform_id, final String user_name1, final String password)
    {
    	// A second tap while a worker is running is dropped with a log line instead of starting
    	// another verification.
    	if(0 != mutex)
    	{
    		Log.d(TAG, "thread active");
    		return ;
    	}else{
    	mutex = 1;
        m_plat_id = platform_id;
        new Thread(){
            public void run() {
            	Log.d("hahaha", "infoVerify new thread");
                // The listener is installed before verifyUser so that this attempt's callback
                // reaches it.
                SSOVerifyAccount.getInstance().setListener(new SSOVerifyAccount.loginListener() {
                    @Override
                    public void loginCallback(SSOVerifyAccount.UserInfo user_info) {
                        Message msg = new Message();
                        Bundle b = new Bundle();
                        b.putInt("code", user_info.err_code);
                        b.putString("username", user_name1);
                        b.putString("", password);
                        b.putString("err_msg", user_info.err_msg);
                        if(user_info.err_code==0)
                        {
                            // On success the new account becomes the master: deleteAll clears the
                            // existing rows before the new one is inserted.
                            p=new PersonDAO.PersonInfo(user_info.user_id, user_info.user_name, (short)1);
    						p.m_st=user_info.base64_st;
    						p.m_user_name_base64 = user_info.user_name_base64;
    						Log.d("user_name",p.m_user_name+"\n"+user_info.user_id); 
    						long m_user_id = p.m_user_id;
    						m_person_dao.deleteAll();
    						// The token handler and the test1 preference write run only when
    						// insert reports a non-negative result.
    						if(m_person_dao.insert(p)>=0){
    							handler.obtainMessage(0, user_info).sendToTarget();
    							SharedPreferences mySharedPreferences = getSharedPreferences("test1",Context.MODE_PRIVATE);
    							SharedPreferences.Editor editor = mySharedPreferences.edit();
    							editor.putString("", password);
    							editor.putString("user_name", user_name1);
    							editor.putLong("m_user_id", m_user_id);
    							editor.commit();
    						}
    						Log.d("aaaaaaaa", user_info.err_code+"");
                        }
                        // The status bundle goes to myHandler on both success and failure, after
                        // any storage above.
                        msg.setData(b);
                		myHandler.sendMessage(msg);
                    }
                });
                SSOVerifyAccount.getInstance().verifyUser(AddAccountActivity.this, user_name1, password,m_plat_id,GlobalConfig.SSO_LOGIN_SERVER_ID);
                // Cleared only after verifyUser returns, so the guard covers the whole call.
                mutex = 0;
            };
        }.start();
        // Runs on the calling thread right after the worker starts, so it receives p as it stands
        // then, before the worker may replace it.
        JBossInterface.getSubscrbieTypeAndInfo(AddAccountActivity.this, p);
    	}
    }

    
    
    @Override
    public void onResume() {
    	super.onResume();
    	// Paired with onPause so that the analytics agent tracks the time this screen is visible.
    	MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
    	super.onPause();
    	MobclickAgent.onPause(this);
    }
    class MyHandler extends Handler{  
        public MyHandler() {  
        }  
        public MyHandler(Looper L) {  
              super(L);  
        }   
        @Override  
        public void handleMessage(Message msg) {  
            super.handleMessage(msg);  
            Bundle b = msg.getData();
            // only the keys are logged, the bundle carries the password
            Log.d("Haha", b.keySet().toString());
            int code = b.getInt("code");
            String err_msg = b.getString("err_msg");
            String m_usernmame = b.getString("username");
            String m_pwd = b.getString("");
            // Code 0 records the time of this login in the test preference file, formatted as
            // yyyy/MM/dd HH:mm:ss.
            if(code == 0) {
            	MobclickAgent.onEvent(AddAccountActivity.this, "event_29");
            	SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    			String dateStr = sdf.format(new Date());
    			SharedPreferences mySharedPreferences = getSharedPreferences("test",Context.MODE_PRIVATE);
    			SharedPreferences.Editor editor = mySharedPreferences.edit();
    			editor.putString("date", dateStr);
    			editor.commit();
            }
			else {
                // Any nonzero code shows the returned err_msg as a toast.
                SimpleToast.show(AddAccountActivity.this, err_msg);
            }
        }
    }

    /**
     * Follows the same worker pattern through verifyUser1 and the PINTAI server id, but the result
     * goes to handler as msg.obj and myHandler receives nothing. This path does not consult the
     * mutex guard before starting.
     */
    public void onChoosePlatform1(short platform_id,final String user_name1,final String password) {
        new Thread(){
            public void run() {
                SSOVerifyAccount.getInstance().setListener(new SSOVerifyAccount.loginListener() {
                    @Override
                    public void loginCallback(SSOVerifyAccount.UserInfo user_info) {
                        Message message=Message.obtain();
                        message.obj=user_info;
                        handler.sendMessage(message);
                    }
                });
                SSOVerifyAccount.getInstance().verifyUser1(AddAccountActivity.this, user_name1, password,m_plat_id,GlobalConfig.SSO_LOGIN_SERVER_PINTAI_ID);
                mutex = 0;
            };
        }.start();
    }
}
