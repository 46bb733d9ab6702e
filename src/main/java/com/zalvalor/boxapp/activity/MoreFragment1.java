/*
 * Shows the signed-in account's profile page: name, avatar, VIP badge and a win/total score bar,
 * plus entry buttons that open other screens. onCreate loads the master account from PersonDAO,
 * binds views, computes the score bar from the "score" preferences and wires the bottom tab bar.
 * Each onStart refreshes the account display, resets every button listener and launches
 * QueryPersonMsgID; when that task succeeds it replaces the systemMessage listener so the newest
 * message id is passed on. An avatar change runs through onActivityResult: request 1 is a camera
 * thumbnail, request 2 a gallery pick that goes on to crop as request 3, and the camera and crop
 * results are JPEG-base64 encoded and posted by UploadImageFile. The fields photo, bp,
 * base64ToString, alertDialog and m_master are shared between these callbacks.
 */
package com.zalvalor.boxapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.zalvalor.boxapp.Dialog.AccountManageDialog;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.global.GlobalConfig;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.global.UserTrackAnalysis;
import com.zalvalor.common.ui.MoreButton;
import com.zalvalor.common.ui.RoundImageView2;
import com.zalvalor.common.utils.BitmapCache;
import com.zalvalor.common.utils.HttpHelper;
import com.zalvalor.common.utils.SSOVerifyAccount;
import com.zalvalor.common.utils.SystemUtility;
import com.zalvalor.common.utils.UrlUtility;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Also receives AccountManageDialog callbacks; only onDeleteClick acts on them, by removing the
 * master account row.
 */
public class MoreFragment1 extends BaseActivity implements
		AccountManageDialog.NoticeDialogListener {
	private List<PersonDAO.PersonInfo> m_list_model;
	private PersonDAO m_person_dao;		//  账号数据
	/**
	 * The account shown on this page; onStart reloads it and the click handlers read its id, VIP
	 * level and m_st, so it reflects the last onStart and can be null when getMaster finds no
	 * master.
	 */
	private PersonDAO.PersonInfo m_master;		//账号信息
	private RequestQueue queue;
	private ImageLoader imageLoader;  	//图片加载器
	private MoreButton accountManagement_button, mytask_button,
					   systemMessage, welfare_button, 
					   recharge_button, password_button,
					   feedback_button,
					   help_button, update_button, memory_button,
					   gesture_button,myhunyu_button,qianbao_button1;
	private MoreButton settings_button,minefelx_button,mineskin_button;		//个人页设置
	public RoundImageView2 m_head_pic,images_head;
	private TextView m_name_text;
    private LinearLayout layout_head3,inear_layout2,inear_layout1,linear_login;
    private TextView success_text,tl_text,win_text,percent_text;
    private ImageView imageview_zj,images_vip;
	
    private final String TAG = getClass().getSimpleName();
    
    private View m_view;
    /**
     * Taken from the launching intent's "nnn" extra in init1; it stays 0 when the extra is absent.
     */
    int nnn=0;
	private ImageView img;
	private Bundle bundle;

    
	/**
	 * Evaluated once when the activity object is built, and used only as the camera output folder
	 * in init.
	 */
	private String saveDir = Environment.getExternalStorageDirectory().getAbsolutePath();
	 /**
	  * bp is the camera thumbnail scaled to 80x80, and photo is either the raw camera thumbnail or
	  * the cropped bitmap; UploadImageFile shows one of them again after a successful upload.
	  */
	 private Bitmap bp,photo;
	 private String base64ToString;
	 /**
	  * Holds the avatar source chooser so its cancel button and onActivityResult can dismiss it
	  * after the user has picked.
	  */
	 private AlertDialog alertDialog;
	 private File file;
	 private PersonDAO.PersonInfo p;
	private JBossInterface.CheckVersion check_task;
	private JBossInterface.CheckVersion1 check;
	private AlertDialog.Builder dialog;
	private AlertDialog dialog1;
	private Button forget_loginOK3;
	private Handler handler;

	
	 @Override
	public void onCreate(Bundle savedInstanceState) {
		// The title feature must be requested before any content is set, so this comes ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.fragment_more1);
        
	    getWindow().setFormat(PixelFormat.TRANSLUCENT);
	    // The DAO and the image loader are built here, before the first onStart, which uses both
	    // to fill the account header.
	    m_person_dao = new PersonDAO(this);
		m_master = m_person_dao.getMaster();
		queue = SingleRequestQueue.getRequestQueue(this);
		imageLoader = new ImageLoader(queue, new BitmapCache());
		m_list_model = new ArrayList<PersonDAO.PersonInfo>();
		//定义控件
		initView();
		//初始化
		init1();

		//初始化友盟推送
		PushAgent agent = PushAgent.getInstance(this); 
		agent.onAppStart();
		
		systemMsgAll();
		personMsgAll();

		
	}
	private void personMsgAll() {
		SharedPreferences mySharedPreferences = getSharedPreferences(	
				"midShare",	Activity.MODE_PRIVATE);

		if(mySharedPreferences == null){
			SharedPreferences.Editor editor = mySharedPreferences.edit();
			editor.putInt("mid", 0);
			editor.commit();
		}
	}
	/**
	 * 系统消息结果
	 */
	public void systemMsgAll() {

		SharedPreferences mySharedPreferences = getSharedPreferences(	
				"midShareSys",	Activity.MODE_PRIVATE);

			if(mySharedPreferences == null){
				
				SharedPreferences.Editor editor = mySharedPreferences.edit();
				editor.putInt("midsys", 0);
				editor.commit();
			}
	}

	
	/**
	 * 个人消息id
	 */
	public class QueryPersonMsgID extends AsyncTask<String, Void, String> {
		private Context context;
		private PersonDAO dao;
		private PersonDAO.PersonInfo info;
		private ProgressDialog dialog;
		private int mid;
		private SharedPreferences mySharedPreferences;
		
		public QueryPersonMsgID(Context context) {
			this.context = context;
			dao = new PersonDAO(context);
			info = dao.getMaster();
			// This task reads the "midShare" store, the same store personMsgAll opens; its "mid"
			// value, default 0, is sent as the last known message id.
			mySharedPreferences = getSharedPreferences(	
					"midShare",	Activity.MODE_PRIVATE);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(context, R.style.loading_dialog);
			dialog.setMessage("");
			dialog.show();
			// After 3 seconds the progress dialog is closed with a network toast if no network is
			// active; the request itself keeps running and its result is still handled.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				public void run() {
					if (!isOpenNetwork()) {
						dialog.dismiss();
						SimpleToast.show(MoreFragment1.this, getResources().getString(R.string.network_is_unavailable));
					}
				}
			}, 3000);
		}
	
		
		protected String doInBackground(String... args) {
			String result = null;
			try {
				// A GET query carrying the stored mid and the master account's user id, for
				// example mid=0 and uid=42 on first use.
				String commond = JBossInterface.Authority
						+ "/APPMobileQFInterface/?command=QueryPersonMsgID&mid=" + mySharedPreferences.getInt("mid", 0) + "&uid="+info.m_user_id;
				// Any exception is swallowed, so a failed download reaches onPostExecute as null.
				result = HttpHelper.downloadUrl2String(commond);
			} catch (Exception e) {
			}
			return result;

		}
		

		protected void onPostExecute(String result) {
			try {

				// A null result closes the dialog here, and the JSON parse below then ends in the
				// catch block, so no listener is installed.
				if(result == null){
					dialog.dismiss();
					MobclickAgent.onEvent(MoreFragment1.this, "");
				}
				JSONObject job = new JSONObject(result);
				
				int err = job.getInt("code");
				if (err == 0) {
					dialog.dismiss();
					// The title and count values are discarded, but getString and getInt still
					// throw if the keys are missing, which skips the listener update.
					job.getJSONObject("content").getString("title");
					job.getJSONObject("content").getInt("count");
					final int maxmsgmid = job.getJSONObject("content").getInt("maxid");
					// This replaces the MoreButtonListener that initListeners set in onStart. For
					// a reply of code 0 with content.maxid 57, a tap opens NewsDetailListActivity
					// with maxmsgmid=57 instead of starting it without extras.
					systemMessage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							if (!judgeIfShowAddAccountView()) {
								Bundle bundle = new Bundle();
								intent.setClass(MoreFragment1.this, NewsDetailListActivity.class);
								bundle.putInt("maxmsgmid", maxmsgmid);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);;
								intent.putExtras(bundle);
								startActivity(intent);
								MobclickAgent.onEvent(MoreFragment1.this, "");
							}	
						}

					});
				} else {
					dialog.dismiss();
				}

			} catch (Exception e) {
				
			}

			super.onPostExecute(result);
		}
	
	
	}
	
	

	/**
	 * 系统推送消息
	 */
	public class QuerySystemMsgID extends AsyncTask<String, Void, String> {
		private Context context;
		private PersonDAO dao;
		private PersonDAO.PersonInfo info;
		private ProgressDialog dialog;
		private int mid;
		private SharedPreferences mySharedPreferences;
		private int count_pers,maxmsgmid;
		
		/**
		 * The caller supplies maxmsgmid, which the click handler forwards next to the system
		 * message id this task fetches; count_pers is only stored.
		 */
		public QuerySystemMsgID(Context context,int count_pers,int maxmsgmid) {
			this.context = context;
			dao = new PersonDAO(context);
			info = dao.getMaster();
			mySharedPreferences = getSharedPreferences(	
					"midShareSys",	Activity.MODE_PRIVATE);
			this.count_pers = count_pers;
			this.maxmsgmid = maxmsgmid;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(context, R.style.loading_dialog);
			dialog.setMessage("");
			dialog.show();
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				public void run() {
					if (!isOpenNetwork()) {
						dialog.dismiss();
						SimpleToast.show(MoreFragment1.this, getResources().getString(R.string.network_is_unavailable));
					}
				}
			}, 3000);
		}
	
		
		protected String doInBackground(String... args) {
			String result = null;
			try {
				// Unlike the personal query, this sends only the stored "midsys" id, default 0,
				// with no user id.
				String commond = JBossInterface.Authority
						+ "/APPMobileQFInterface/?command=QuerySystemMsgID&mid="
						+ mySharedPreferences.getInt("midsys", 0);
				result = HttpHelper.downloadUrl2String(commond);
			} catch (Exception e) {
			}
			return result;

		}
		

		protected void onPostExecute(String result) {
			try {

				// There is no null check here; a null or malformed result drops into the empty
				// catch block, and then the progress dialog is closed only by the 3-second network
				// check, and only when no network is active.
				JSONObject job = new JSONObject(result);
				int err = job.getInt("code");
				if (err == 0) {
					job.getJSONObject("content").getString("title");
					job.getJSONObject("content").getInt("count");
					final int maxid_system = job.getJSONObject("content").getInt("maxid");
					dialog.dismiss();
					systemMessage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							if (!judgeIfShowAddAccountView()) {
								Bundle bundle = new Bundle();
								intent.setClass(MoreFragment1.this, NewsDetailListActivity.class);
								bundle.putInt("maxmsgmid", maxmsgmid);	
								bundle.putInt("maxid_system", maxid_system);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.putExtras(bundle);
								startActivity(intent);
								MobclickAgent.onEvent(MoreFragment1.this, "");
							}
						}
						
					});
				} else {
					dialog.dismiss();
				}

			} catch (Exception e) {
			}

			super.onPostExecute(result);

		}
	
	}

	
	private void initView() {
		accountManagement_button = (MoreButton)findViewById(R.id.accountManagement_button1);		
		settings_button = (MoreButton)findViewById(R.id.settings_button);
		layout_head3 = (LinearLayout)findViewById(R.id.layout_head3);
        linear_login = (LinearLayout)findViewById(R.id.linear_login);
        systemMessage = (MoreButton)findViewById(R.id.systemMessage);	
        welfare_button = (MoreButton)findViewById(R.id.welfare_button);
        mytask_button = (MoreButton)findViewById(R.id.mytask_button);
		m_head_pic = (RoundImageView2)findViewById(R.id.imageHead10);
		images_head = (RoundImageView2)findViewById(R.id.images_head);
		m_name_text = (TextView)findViewById(R.id.textName);
		success_text = (TextView)findViewById(R.id.success_text);
		inear_layout2 = (LinearLayout)findViewById(R.id.inear_layout2);
		inear_layout1 = (LinearLayout)findViewById(R.id.inear_layout1);
		tl_text = (TextView)findViewById(R.id.tl_text);
		win_text = (TextView)findViewById(R.id.win_text);
		minefelx_button = (MoreButton)findViewById(R.id.minefelx_button);
		imageview_zj = (ImageView)findViewById(R.id.imageview_zj);
		images_vip = (ImageView)findViewById(R.id.images_vip);
		mineskin_button = (MoreButton)findViewById(R.id.mineskin_button);
		
		
		
		// Opens a full-width chooser docked at the bottom, where the user takes a photo (request
		// 1) or picks one from the gallery (request 2).
		m_head_pic.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				View view = LayoutInflater.from(MoreFragment1.this).inflate(
						R.layout.dialog_choose, null);
				Button photograph = (Button) view
						.findViewById(R.id.photograph_button);
				Button photograph1 = (Button) view
						.findViewById(R.id.photograph1_button);

				Button m_cancel_button = (Button) view
						.findViewById(R.id.menu_cancel);

				photograph.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent camera = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// This capture intent has no EXTRA_OUTPUT, so the camera returns a small
						// bitmap in the "data" extra, which is what onActivityResult reads.
						startActivityForResult(camera, 1);

					}
				});
				photograph1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent model = new Intent(Intent.ACTION_GET_CONTENT);
						model.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						model.setType("image/*");
						startActivityForResult(model, 2);
					}
				});
				
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MoreFragment1.this);
				builder.setView(view);
				alertDialog = builder.create();
				alertDialog.show();
				
				m_cancel_button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
					}
				});

				// The window attributes are changed after show so they apply to the dialog window
				// that was just created.
				WindowManager.LayoutParams lp = alertDialog.getWindow()
						.getAttributes();
				lp.width = WindowManager.LayoutParams.MATCH_PARENT;
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
				lp.gravity = Gravity.BOTTOM; // 设置对话框显示在屏幕的位置
				alertDialog.getWindow().setAttributes(lp);
				}
		});
		
		imageview_zj.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.setClass(MoreFragment1.this, WebViewActivity2.class);			
				bundle.putString("mineZhj", "");
				// Builds "userId|vipLevel|" and appends its base64 form to the web page address.
				// For user 1001 at level 2, "1001|2|" becomes "MTAwMXwyfA==", and Base64.DEFAULT
				// adds a trailing line break.
				String test = "" + m_master.m_user_id + "|"
						+ m_master.m_qfvip + "|";
				String strBase64 = new String(Base64.encode(test.getBytes(), Base64.DEFAULT));
				Log.e("strBase64", strBase64);
				try {
					bundle.putString("url", GlobalConfig.web_fag_zhanji + strBase64);
				} catch (Exception e) {
					e.printStackTrace();
				}
				intent.putExtras(bundle);
				startActivity(intent);
				}
		});
		
		//胜率计算
		SharedPreferences mSharedPreferences;
		mSharedPreferences = getSharedPreferences(
				"score", MODE_PRIVATE);
		int tl_info = mSharedPreferences.getInt("tl_info", 0);
		int Win_info = mSharedPreferences.getInt("Win_info", 0);
		// The division happens before the zero check, but its value is used only in the else
		// branch, where both counts are non-zero.
		float success_d = (float)Win_info / tl_info;
		// With no games or no wins, the text is cleared and the bar is drawn with weights 1 and 0,
		// so layout1 takes the full width.
		if (tl_info == 0 || Win_info == 0) {
			success_text.setText("");
			success_text.setTextColor(getResources().getColorStateList(R.color.zsc_color));
			inear_layout1.setLayoutParams(new LinearLayout.LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,1f));
			inear_layout2.setLayoutParams(new LinearLayout.LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,0f));
		} else {
			// The win ratio turns into a percentage and into two layout weights out of 10. For 15
			// wins in 20 games, success_d is 0.75, so the text reads "75%" and the weights are 2.5
			// for layout1 and 7.5 for layout2.
			success_text.setText(String.valueOf(Math.round(success_d * 100)) + "%");
			success_text.setTextColor(getResources().getColor(R.color.blank1));
			inear_layout1.setLayoutParams(new LinearLayout.LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,10 - (10 * success_d)));
			inear_layout2.setLayoutParams(new LinearLayout.LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,10 * success_d));
			inear_layout1.setBackgroundResource(R.drawable.background_loginj);
		}
		tl_text.setText(String.valueOf(tl_info));
		win_text.setText(String.valueOf(Win_info));

	}



	@Override
	public void onResume() {
		super.onResume();
        MobclickAgent.onResume(this);          //友盟
        MobclickAgent.onPageStart("MainScreen"); //统计页面，"MainScreen"为页面名称
        MobclickAgent.onEvent(this, "event_11");
		SharedPreferences sharedPreferences = getSharedPreferences("lock", Activity.MODE_PRIVATE);
		sharedPreferences.getString("lock_key", null);
		SystemUtility.getVersionName( MoreFragment1.this);

		// Asks for a redraw of the avatar from any thread after returning to the page.
		m_head_pic.postInvalidate();
	}

	@Override
	public void onPause() {
		super.onPause();
	    MobclickAgent.onPageEnd("MainScreen"); 
	}

	
	// 四、流程系列函数  
	// 函数用途：广泛用于生命流程控制，大多数由开发人员设计的操作都在这个系列函数中完成，比如：创建、显示、刷新、销毁、保存数据等操作
	// 建议：这个系列的函数里面不要写太多太重的操作，否则你会发现你的界面很容易出现卡死的感觉哦- -!
	@Override
	public void onStart() {
		super.onStart();
		// Listeners are reset on every start, so the systemMessage listener goes back to
		// MoreButtonListener until this start's QueryPersonMsgID succeeds and replaces it.
		initListeners();
		// A non-zero row count means an account is bound; otherwise the login prompt is shown in
		// place of the account header.
		if (m_person_dao.getCount() != 0) {
			m_master = m_person_dao.getMaster();
			JBossInterface.getUserBaseInfo(this, m_master, false, 1, UrlUtility.getDeviceId(this), 1);
			JBossInterface.actGetCreateAll(this);
			// A new query and progress dialog start on every onStart, including each return from
			// another screen.
			new QueryPersonMsgID(MoreFragment1.this).execute();
			// getMaster can still give null with rows present, so the name falls back to the
			// undefined label.
			if(m_master == null){
				m_name_text.setText(R.string.undefined_account);
			}else {
				//这个值样是存着用户名的
				SharedPreferences mSharedPreferences = getSharedPreferences("test1",Activity.MODE_PRIVATE);
				mSharedPreferences.getString("user_name","");
				m_name_text.setText(m_master.m_user_name);
				m_head_pic.setImageUrl(m_master.m_image_url, imageLoader);
				m_head_pic.setDefaultImageResId(R.drawable.head_icon);
				m_head_pic.setErrorImageResId(R.drawable.head_icon);
		
		    	//个人页等级
  				if(m_master.m_qfvip == 12){
  					images_vip.setImageResource(R.drawable.year_vip);
  				}else
  				if(m_master.m_qfvip == 1){
  					images_vip.setImageResource(R.drawable.vip1);
  				}else if(m_master.m_qfvip == 2){
  					images_vip.setImageResource(R.drawable.vip2);
  				}else if(m_master.m_qfvip == 3){
  					images_vip.setImageResource(R.drawable.vip3);
  				}else if(m_master.m_qfvip == 4){
  					images_vip.setImageResource(R.drawable.vip4);
  				}
			}
			
			layout_head3.setVisibility(View.VISIBLE);
			
	
		} else {
			m_name_text.setText(R.string.undefined_account);
			linear_login.setVisibility(View.VISIBLE);
			layout_head3.setVisibility(View.GONE);
			images_head.setDefaultImageResId(R.drawable.head_icon);
		}
		if(m_master == null){
		}
		
		

	}
    /** 设置监听器*/
	private void initListeners() {
		accountManagement_button.setOnClickListener(new MoreButtonListener());
		systemMessage.setOnClickListener(new MoreButtonListener());
		welfare_button.setOnClickListener(new MoreButtonListener());
		mytask_button.setOnClickListener(new MoreButtonListener());
		settings_button.setOnClickListener(new MoreButtonListener());
		minefelx_button.setOnClickListener(new MoreButtonListener());
		mineskin_button.setOnClickListener(new MoreButtonListener());
		linear_login.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MoreFragment1.this, AddAccountActivity.class);
				startActivity(intent);
			}
		});
	}

	/** 安全帐号选项点击监听器 */
	class MoreButtonListener implements OnClickListener {

		@Override
		public void onClick(View view) {
			Intent intent = new Intent();
			// The shared intent gets CLEAR_TOP once here; the branches set it again, and mineskin
			// builds a separate intent without it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			switch (view.getId()) {
			case R.id.settings_button:
				if (judgeIfShowAddAccountView()) {
					break;
				}
				intent.setClass(MoreFragment1.this, SettingActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent); 
				break;			
			case R.id.accountManagement_button1:
				if (judgeIfShowAddAccountView()) {
					break;
				}				
				if (true) {
					intent.setClass(MoreFragment1.this, AcountMessageActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					MobclickAgent.onEvent(MoreFragment1.this, "event_15");
				} 
				break;
			case R.id.systemMessage:
				if (judgeIfShowAddAccountView()) {
					break;
				}				
				if (true) {
					intent.setClass(MoreFragment1.this, NewsDetailListActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					MobclickAgent.onEvent(MoreFragment1.this, "");
				} 
				break;	
			case R.id.welfare_button:	
				if (judgeIfShowAddAccountView()) {
					break;
				}			
				if (true) {
					intent.setClass(MoreFragment1.this, WelfareFragment.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					MobclickAgent.onEvent(MoreFragment1.this, "event_31");
				} 
				break;	

			case R.id.minefelx_button:	
				if (judgeIfShowAddAccountView()) {
					break;
				}
				if (true) {
					Bundle bundle = new Bundle();
					bundle.putInt("getId", 10);
					intent.putExtras(bundle);
					intent.setClass(MoreFragment1.this, MineFlexActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}	
				break;
			case R.id.mineskin_button:
				if (judgeIfShowAddAccountView()) {
					break;
				}		
				
				if (true) {
					Intent intent2 = new Intent();
					Bundle bundle2 = new Bundle();;
					intent2.setClass(MoreFragment1.this, MineSkinActivity.class);
					startActivity(intent2);
				}
				break;
				
				
			case R.id.mytask_button :
				// The task address comes from the "mytask" preferences and is read and logged
				// before the account check, so it is read even when no account is bound.
				String taskUrl = getSharedPreferences("mytask", Context.MODE_PRIVATE).
						getString("mytask","");
				Log.i("taskUrl",taskUrl);
				if (judgeIfShowAddAccountView()) {
					break;
				}				
				if (true) {					
					if(!"".equals(taskUrl)){
						String substring = taskUrl.substring(taskUrl.length()-1,taskUrl.length());
						if(!"?".equals(substring)){
							taskUrl = new StringBuilder(taskUrl).append("?").toString();
						}
					}
					// Each '+' in m_st becomes '*', because a raw '+' in a URL query is read as a
					// space.
					String str = m_master.m_st.replace('+', '*');
					Bundle bundle = new Bundle();
					bundle.putString("url",taskUrl
							+ "userId=" + m_master.m_user_id + "" + str
							+ "");
					intent.setClass(MoreFragment1.this, WebViewActivity2.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					bundle.putString("mineZhj","");
					intent.putExtras(bundle); 
					startActivity(intent);
				} 
				
				break;
			}	
		}
	}
	/** 
	 * @description 判断添加账号界面是否显示
	 * 			判断表的数据是否有登录帐号的信息，有则不显示添加账户界面，否则显示添加账户界面
	 * @return 要显示返回true，不显示返回false
	 */
	@SuppressWarnings("static-access")
	private boolean judgeIfShowAddAccountView() {
		boolean isShowAddAccountView;
		// Returns true only when the person table is empty, and in that case also sends the user
		// to AddAccountActivity.
		if (m_person_dao.getCount() == 0) {
			isShowAddAccountView = true;
			SimpleToast.show(this, getResources().getString(R.string.please_bind_your_account_first));
			startActivity(new Intent().setClass(this, AddAccountActivity.class).
					setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		} else {
			isShowAddAccountView = false;
		}
		
		return isShowAddAccountView;
	}
	
	// 五、其他系列函数  
	// 函数用途：属于某些控件的内部函数，可以由开发人员定义，但是最好是定义再有一些固定参数需要提出的情况中，而且代码不多，避免在其他函数内显得过大       	
	private void init() {
		// Recycles any earlier photo, then asks the camera to write into saveDir as request 1, but
		// only while external storage is mounted.
		destoryImage();
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
		
		file = new File(saveDir);
		//加入文件夹
		if (!file.exists()) {
			file.mkdirs();
		}

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri u = Uri.fromFile(file);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
		startActivityForResult(intent, 1);
		} else {
			Toast.makeText(this, "sdcard无效或没有插入!", Toast.LENGTH_SHORT).show();
		}
	
}


	@Override
	public void onDestroy() {
		// The bitmap is released before the activity is torn down, so its pixel memory does not
		// outlive the page.
		destoryImage();
		super.onDestroy();

	}

    /**销毁图片*/
    private void destoryImage() {
        if (photo != null) {
        	// recycle frees the pixels; setting photo to null keeps later code from drawing a
        	// recycled bitmap.
        	photo.recycle();
        	photo = null;
        }
    }
    
    /**
    *
    * @param b 要改变的bitmap对象，x,y要改变的大小
    * @return 返回一张改变大小后的bitmap对象
    */
   public static Bitmap big(Bitmap b, float x, float y) {

       int w = b.getWidth();
       int h = b.getHeight();

       // Separate factors scale each axis to exactly x by y, so the aspect ratio is not kept. A
       // 110x110 crop scaled to 80x80 uses 0.727 on both axes, while a 160x120 thumbnail gets 0.5
       // and 0.667.
       float sx = x / w;
       float sy = y / h;
       Matrix matrix = new Matrix();
       matrix.postScale(sx, sy); // 长和宽放大缩小的比例
       return Bitmap.createBitmap(b, 0, 0, w, h, matrix, 
    		   true);
   }
   
   /**
    * 回调
    */
   @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		//1:打开系统相机

		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			
			// The result is returned only if storage is mounted, although the bitmap comes from
			// the intent extras and not from a file.
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				Log.d("CAMERA", "sd card unmount");
				return;
			}

			String s = DateFormat.format("",
					Calendar.getInstance(Locale.CHINA))
					+ ".jpg";
			BitmapFactory.Options option = new BitmapFactory.Options();
			//长宽及比例
			option.inSampleSize = 4;
			//防突破内存的方式
			//默认为100kb 在此设置为100kb 
			option.inTempStorage = new byte[100*1024];
			//在接收系统资源时是否共享，这里设置为是
			option.inInputShareable = true;
			//bitmap的大小是否解析，true表示不解析
			option.inJustDecodeBounds = true;
			//更改的比例，再次生效
			option.outWidth = 110;
			option.outHeight = 110;
			// The thumbnail is taken from the "data" extra and scaled to 80x80; the scaled copy is
			// what the upload sends, with c_id 1 so the reply shows bp.
			photo = (Bitmap) data.getExtras().get("data");
			bp = big(photo, 80, 80);
			base64ToString = Bitmap2StrByBase64(bp);
			m_head_pic.setImageBitmap(bp);
			new UploadImageFile(this, base64ToString, 1).execute();		
		}
		// Closes the chooser after any returning request, so it stays open only while the camera
		// or gallery is in front.
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
		//2:从本机获取图片
				if (requestCode ==2 && data != null) {
					startPhotoZoom(data.getData());
				
				}
				
				//3:取回裁剪后的图片
				if (requestCode == 3 && data != null) {
					// The crop screen's result ends the request-2 path with display and upload.
					sentPicToNext(data);
				}
				super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	* 显示并上传裁剪后的图片
	*/
	private void sentPicToNext(Intent data) {
				// The crop intent asked for return-data, so the cropped bitmap arrives in the
				// "data" extra; this result goes up unscaled with c_id 2.
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					 photo = bundle.getParcelable("data");
									base64ToString = Bitmap2StrByBase64(photo);
									m_head_pic.setImageBitmap(photo);
									new UploadImageFile(this, base64ToString, 2).execute();
									}
									
			}
		
   
         /*
    	 * 将bitmap 转换为string 类型
    	 */
    	@SuppressLint("NewApi")
    	public static String Bitmap2StrByBase64(Bitmap bit){
    	    ByteArrayOutputStream bos=new ByteArrayOutputStream();
    	    // JPEG at quality 40 keeps the upload small. Base64.DEFAULT breaks the output into
    	    // lines, and those line breaks are part of the string that gets posted.
    	    bit.compress(Bitmap.CompressFormat.JPEG, 40, bos);
    	    byte[] bytes=bos.toByteArray();
    	return Base64.encodeToString(bytes, Base64.DEFAULT);
    	}
    	/*
    	 * 将bitmap 转换为string 类型
    	 */
    	@SuppressLint("NewApi") 
    	public static String Bitmap2StrByBase641(Bitmap bit){
    	    ByteArrayOutputStream bos=new ByteArrayOutputStream();
    	    byte[] bytes=bos.toByteArray();
    	return Base64.encodeToString(bytes, Base64.DEFAULT);
    	}
    	
    	/**
      	 * 监测 网络
      	 * 
      	 * @return
      	 */
      	public boolean isOpenNetwork() {
      		// There is network only when an active network exists and reports itself available;
      		// the three tasks' delayed dialog checks depend on this.
      		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
     		if (connManager.getActiveNetworkInfo() != null) {
    			return connManager.getActiveNetworkInfo().isAvailable();
    		}
     		return false;
     	}
	
	private void init1() {
		Intent itnent = getIntent();
		// The current nnn value, 0 unless set earlier, is the default when the extra is missing.
		nnn =itnent.getIntExtra("nnn", nnn);
	
		//底部点击换界面
		RelativeLayout include1 = (RelativeLayout) findViewById(R.id.include4);//底部
		//添加点击时间监听器
        RadioGroup rad=(RadioGroup) include1.findViewById(R.id.tab_buttons_groups4451);
        RadioButton button =(RadioButton) include1.findViewById(R.id.homepage_radio_button5);
        RadioButton button1 =(RadioButton) include1.findViewById(R.id.activities_radio_button5);
        RadioButton button2 =(RadioButton) include1.findViewById(R.id.more_radio_button5);
        RadioButton button3 =(RadioButton) include1.findViewById(R.id.means_button4);
        // Each tab starts its screen and finishes this one, so only one tab screen stays on the
        // stack; choosing the "more" tab restarts this activity.
        rad.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId)
				{
				case R.id.more_radio_button5:
				{
					startActivity(new Intent().setClass(MoreFragment1.this, MoreFragment1.class));
					finish();
					
				};
				break;
				case R.id.homepage_radio_button5:
				{
					Intent intent = new Intent();
					intent.setClass(MoreFragment1.this,ListXinWenFragment1.class);
					Bundle bundle = new Bundle();
					// The home screen is given verisons=2 in its extras.
					bundle.putInt("verisons", 2);
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
					
				};
				
				break;
				
				
				case R.id.activities_radio_button5:{
					startActivity(new Intent().setClass(MoreFragment1.this, InformationActivity.class));
				finish();
				};break;
				case R.id.means_button4:{
					startActivity(new Intent().setClass(MoreFragment1.this, EncyclopediasActivity_News.class));
				finish();
				};break;
				}
			}
		});
        
	}

	@Override
	public void onSwitchClick(long position) {
	}

	/*
	 * 删除点击人数选择弹出框删除数据库里面的数据
	 */
	@Override
	public void onDeleteClick(long position) {
		// Deletes the row of whichever account getMaster returns at the time of the tap, then
		// records a logout click.
		PersonDAO.PersonInfo person  = this.m_person_dao.getMaster();
		this.m_person_dao.delete(person.m_user_id);
	    UserTrackAnalysis.click(this, "Logout");
	}

	/** 点击两下退出应用程序 */
	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			// The first back press shows a toast and stores its time; a second press within 2000
			// ms exits. Because exitTime starts at 0, the first press always toasts. With a press
			// at 10000 ms, a press at 11500 ms exits and one at 12500 ms toasts again.
			if (System.currentTimeMillis() - exitTime > 2000) {
				Toast toast = Toast.makeText(getApplicationContext(),getResources().getString(R.string.press_again_to_quit), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				exitTime = System.currentTimeMillis();
			} else {

				finish();
				// System.exit ends the whole process right after finish, not just this activity.
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/** 启动图片剪切 */
	private void startPhotoZoom(Uri uri) {
		// Asks the system crop screen for a square 110x110 JPEG returned inside the result intent,
		// handled as request 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 110);
		intent.putExtra("outputY", 110);

		intent.putExtra("outputFormat", "JPEG");

		intent.putExtra("noFaceDetection", true); // no face detection
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);

	}
	/**
	 * Posts the avatar as base64 data; c_id records which bitmap to show again on success, 1 for
	 * the camera bp and 2 for the cropped photo.
	 */
	public class UploadImageFile extends AsyncTask<String, Void, String> {
		private Context context;
		private PersonDAO person_dao;
		private PersonDAO.PersonInfo p;
		private String data;
		private int c_id;
		private ProgressDialog dialog;
		private AlertDialog waiting_dlg;

		public UploadImageFile(Context context, String data,int c_id) {
			this.context = context;
			this.person_dao = new PersonDAO(context);
			// The master account is captured when the task is built, so its id, name and m_st go
			// into this request even if the account changes later.
			this.p = person_dao.getMaster();
			this.data = data;
			this.c_id = c_id;
		}

		protected void onPreExecute() {
			super.onPreExecute();
			this.dialog = new ProgressDialog(this.context, R.style.loading_dialog);
			this.dialog.setMessage("");
			this.dialog.show();
			Handler handler = new Handler();
			// After 5 seconds with no network the progress dialog closes with a toast, while the
			// upload continues.
			handler.postDelayed(new Runnable() {

				public void run() {
					if (!isOpenNetwork()) {
						UploadImageFile.this.dialog.dismiss();
						SimpleToast.show(MoreFragment1.this, getResources().getString(R.string.network_is_unavailable));
					}
				}
			}, 5000);
		}

		protected String doInBackground(String... args) {
			String result;
			try {
				String commond = JBossInterface.Authority + "/APPMobileQFInterface/";
				// The command, platform, user id, base64 name, server id, m_st and the image data
				// are sent as a parameter string separate from the address.
				String params = "command=UploadImageFile&platform=" + JBossInterface.judgePlatform(this.p.m_user_id) + "&UserId="
						+ this.p.m_user_id + "&userName=" + this.p.m_user_name_base64 + ""
						+ SSOVerifyAccount.ServerID + "" + this.p.m_st + "" + "&data=" + this.data;
				result = HttpHelper.downloadUrl2String(commond, params);
				Log.d("result", "............................................" + result);
			} catch (Exception e) {
				// A failed request becomes null, which makes the parse in onPostExecute fail and
				// show the HTTP_FAILED toast.
				result = null;
			}
			return result;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is closed before the reply is read, so it closes whatever the outcome.
			this.dialog.dismiss();
			try {
				JSONObject job = new JSONObject(result);
				int err = job.getInt("code");
				if (err == 0) {
					SimpleToast.show(this.context, "");
					if (this.c_id == 1) {
						
						m_head_pic.setImageBitmap(bp);
						
					} else if (this.c_id == 2) {
						m_head_pic.setImageBitmap(photo);
			
					} 
				} else {
					// Code 1100 shows a dialog that can't be cancelled; its button opens
					// ListXinWenFragment1 and deletes the activity's current master account row.
					if (err == 1100) {
						 this.waiting_dlg = new AlertDialog.Builder(MoreFragment1.this).setTitle(
							"").setCancelable(false).setNegativeButton("",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogInterface, int which) {
									startActivity(new Intent().setClass(UploadImageFile.this.context, ListXinWenFragment1.class));
									m_person_dao.delete(m_master.m_user_id);
								}
							}).show();
					} else {
						SimpleToast.show(this.context, "");
					}
				}
			} catch (Exception e) {
				// Any parse or key error, including a null result, ends here with the HTTP_FAILED
				// message.
				SimpleToast.show(this.context, R.string.HTTP_FAILED);
			}
		}

	
	}
}
