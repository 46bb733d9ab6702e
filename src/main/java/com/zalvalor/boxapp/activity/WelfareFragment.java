/*
 * Shows a welfare screen: a grid of award entries fetched from the server, plus a banner advert
 * picked at random from a remote ad file. onCreate starts three tasks in turn. AwardCheck asks
 * whether the cached award type was claimed today. AwardType fetches all award types, builds
 * cur_xinwens3 and installs the adapter. urlView loads the advert. The tasks run concurrently and
 * share state through fields and two preference files: "tphmsg" caches the hufu entry's describe,
 * type and name for later checks, and "message_hufu" caches its claim status. AwardCheck then
 * writes fresh status into hufuData and refreshes the adapter.
 */
package com.zalvalor.boxapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvalor.boxapp.Adapter.WelfareAdapter;
import com.zalvalor.boxapp.Adapter.WelfareAdapter2;
import com.zalvalor.boxapp.Data.WelaData;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.SysUtils;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.boxapp.sqlite.PersonDAO.PersonInfo;
import com.zalvalor.common.global.GlobalConfig;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.ui.XGridView;
import com.zalvalor.common.utils.HttpHelper;
import com.zalvalor.common.utils.UrlUtility;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class WelfareFragment extends BaseActivity{
	private LinearLayout backmroe;
	private ImageView imageview11,img_advertise,imageview110;
	private XGridView welfare_listView3;
	private WelfareAdapter adapter1;
	private WelfareAdapter2 adapter;
	/**
	 * Only cur_xinwens3 is filled and handed to the adapter. AwardType appends to it without
	 * clearing, so every AwardType run adds more entries.
	 */
	private List<WelaData> cur_xinwens, cur_xinwens1, cur_xinwens2,cur_xinwens3;
	private Dialog downloadDialog;
	private String message, msgg, url1,icon_name2;
	private PersonDAO dao;
	private PersonInfo m_master;
	private Handler  handler,handler1;
	private SharedPreferences mySharedPreferences;
	
	private int numm;
	/**
	 * Points at the "hufu" entry inside cur_xinwens3, so AwardCheck can rewrite its status text in
	 * place without rebuilding the list. It stays null until AwardType has seen a hufu type.
	 */
	private WelaData hufuData;
	private static final String ENCODE = "UTF-8";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welfare2);

		backmroe = (LinearLayout) findViewById(R.id.backmroe);
		img_advertise = (ImageView) findViewById(R.id.img_advertise);
		welfare_listView3 = (XGridView) findViewById(R.id.welfare_listView3);
		cur_xinwens = new ArrayList<WelaData>();
		cur_xinwens1 = new ArrayList<WelaData>();
		cur_xinwens2 = new ArrayList<WelaData>();
		cur_xinwens3 = new ArrayList<WelaData>();
		dao = new PersonDAO(this);
		m_master = dao.getMaster();
		
		// These values are what AwardType last saved for the hufu entry. On a first run all three
		// are empty strings, so this first AwardCheck sends an empty awardtype.
		mySharedPreferences = getSharedPreferences("tphmsg", Activity.MODE_PRIVATE);
		String describe = mySharedPreferences.getString("describe", "");
		String type = mySharedPreferences.getString("type", "");
		String name = mySharedPreferences.getString("name", "");
		new AwardCheck(this, describe, type,name).execute();
		
		backmroe.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				numm = (Integer) msg.obj;
				super.handleMessage(msg);
			}
		};
	
		// Runs concurrently with the AwardCheck above, so either may finish first. This is why
		// AwardCheck tests hufuData and adapter for null before updating them.
		new AwardType(this).execute();
		
		// When offline the banner is hidden and no advert request is made.
		boolean isNet = UrlUtility.isOpenNetwork(this);
		if (!isNet) {
			img_advertise.setVisibility(View.GONE);
		} else {
			img_advertise.setVisibility(View.VISIBLE);
			new urlView().execute();
		}
	
		PushAgent.getInstance(this).onAppStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		String describe = mySharedPreferences.getString("describe", "");
		String type = mySharedPreferences.getString("type", "");
		String name = mySharedPreferences.getString("name", "");
		new AwardCheck(WelfareFragment.this, describe, type,name).execute();
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Uses find rather than matches, so true means an http, ftp or https address with a host name
	 * or dotted IPv4 appears anywhere in s. "" and plain text give false.
	 */
	private boolean isConnection(String s) {
		final String regex = "((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?";
		Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(s);
		Log.d("truesssss", s);
		if (m.find()) {
			System.out.println(m.group());
			return true;
		} else {
			return false;
		}
	}

	private final String TAG = "test111";
	private ImageLoader imageLoader = ImageLoader.getInstance();;
	/**
	 * Loads imageUrl into image and again into img_advertise; in the only caller both are the same
	 * view. welcome_pic is shown while loading, for an empty URL and on failure, and the image is
	 * cached in memory and on disk.
	 */
	private void imageShow(String imageUrl, ImageView image) {
		// 显示图像时的配置
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.welcome_pic)
				// 在ImageView加载过程中显示图片
				.showImageForEmptyUri(R.drawable.welcome_pic)
				// image连接地址为空时
				.showImageOnFail(R.drawable.welcome_pic)
				// image加载失败
				.cacheInMemory(true) // 加载图片时会在内存中加载缓存
				.cacheOnDisk(true) // 加载图片时会在磁盘中加载缓存
				.build();// 创建配置过得DisplayImageOption对象
		imageLoader.displayImage(imageUrl, image, options);
		ImageLoader.getInstance().displayImage(imageUrl, img_advertise,options);
	}
	
	/**
	 * Returns false when there is no active network, and otherwise whether that network is
	 * available.
	 */
	public boolean isOpenNetwork() {
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connManager.getActiveNetworkInfo() != null) {
			return connManager.getActiveNetworkInfo().isAvailable();
		}
		return false;
	}
	
	/**
	 * Builds a non-cancelable dialog, so only its buttons close it; downloadDialog is assigned
	 * before show, so both listeners can dismiss it. The first button only dismisses. The second
	 * opens PhotoboundActivity with id_de "goback_welf" and CLEAR_TOP, then finishes this screen.
	 */
	private void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(WelfareFragment.this);
		final LayoutInflater inflater = LayoutInflater
				.from(WelfareFragment.this);
		View v = inflater.inflate(R.layout.progress1, null);
		Button button1 = (Button) v.findViewById(R.id.menu_action_delete12);
		Button button2 = (Button) v.findViewById(R.id.menu_action_cancel12);
		TextView textview_pro = (TextView) v
				.findViewById(R.id.textview_pro);
			textview_pro.setText("你的账号没绑定手机号码\n只有绑定才能领取手机红包哦！");
		builder.setView(v);
													
		button1.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				downloadDialog.dismiss();
				
			}
		});
		button2.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				downloadDialog.dismiss();
					Intent intent = new Intent();  
					Bundle bundle = new Bundle();
					intent.setClass(WelfareFragment.this,PhotoboundActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					bundle.putString("id_de", "goback_welf");
					intent.putExtras(bundle);
					WelfareFragment.this.startActivity(intent);
					finish();
			}
		});

		builder.setCancelable(false);
		downloadDialog = builder.create();
		downloadDialog.show();
	}

	/** GET过程中的字符串编码转换 */
	public static String getURLEncoderString(String str) {
		// A null input gives "". Because UTF-8 is a charset every Java platform must support, the
		// catch branch is not reached in practice.
		String result = "";
		if (null == str) {
			return "";
		}
		try {
			result = URLEncoder.encode(str, ENCODE);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	/** POST过程中的字符串编码转换 */
	public static String getURLDecoderString(String str) {
		String result = "";
		if (null == str) {
			return "";
		}
		try {
			result = URLDecoder.decode(str, ENCODE);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Asks the server whether the given award type was claimed today. It stores the answer in
	 * "message_hufu" and pushes it into hufuData and the shared message field.
	 */
	private class AwardCheck extends AsyncTask<String, Void, String>{
		private Context context;	
		 private PersonDAO dao2;
		 private ProgressDialog dialog;
		 private PersonInfo info;
		 private String describe,type,name;
		 
		public AwardCheck(Context context, String describe, String type, String name) {
			super();
			this.context = context;
			dao2 = new PersonDAO( context );
			// The master record is read on the calling thread when the task is built. A null
			// record makes the URL build throw inside doInBackground, which then returns null.
			info = dao2.getMaster();
			this.describe = describe;
			this.type = type;
			this.name = name;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String s = null;
			try {
				// The query carries the award type, user id, base64 user name, server id and the
				// ST ticket. Any exception during the request yields a null result.
				String commond =  GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=AwardCheck&"
						+ "awardtype=" + type+ "&uid=" + info.m_user_id + "&userName=" + info.m_user_name_base64 +"&srv_id="+GlobalConfig.SSO_LOGIN_SERVER_ID+ "&ST=" + info.m_st;
				s = HttpHelper.downloadUrl2String(commond);
				com.umeng.socialize.utils.Log.i("filiresult", s);
			} catch (Exception e) {
				s = null;
			}
			return s;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// A null or malformed result fails here, and the catch shows the
				// connection-failure toast.
				JSONObject object = new JSONObject(result);
				int code = object.getInt("code");
				if(code == 0){
					JSONObject m_object = object.getJSONObject("content");
					int rst = m_object.getInt("rst");
					int num  = m_object.getInt("num");
					SharedPreferences sp = context.getSharedPreferences("message_hufu", Context.MODE_PRIVATE);
					Editor edit = sp.edit();
					edit.putInt("num", num);
					String msg;
					// rst 0 means not yet claimed today; any other value means already claimed.
					// num and the chosen status text are saved so AwardType can show them on its
					// next build.
					if(rst == 0){
						msg = "今日尚未领取";
						edit.putString("msg", msg);
						message = msg;
					}else{
						msg = "今日已领取";
						edit.putString("msg", msg);
						message = msg;
					}
					edit.commit();
					WelaData data = new WelaData();
					data.setDescribe(describe);
					data.setMsg(msg);
					data.setType(type);
					// AwardType may not have built the list yet. In that case only the preferences
					// are updated, and AwardType reads them when it creates the hufu entry.
					if (hufuData != null) {
						hufuData.setMsg(msg);
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}
				}else if(code == 102){
					SimpleToast.show(context, "远程请求连接失败");
				}else if(code == 1100){
					SimpleToast.show(context, "验证失败,请重新登陆");
				}else if(code == 6000){
					SimpleToast.show(context, "奖励类型不存在");
				}
			} catch (Exception e) {
				SimpleToast.show(context, "远程请求连接失败");
			}
		}
	}
	
	/**
	 * Fetches the list of award types and turns the recognised ones into grid entries. It is the
	 * only place that creates the adapter.
	 */
	private class AwardType extends AsyncTask<String, Void, String>{
		private Context context;	
		 
		public AwardType(Context context) {
			super();
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String s = null;
			try {
				String commond =  GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=AwardType";
				s = HttpHelper.downloadUrl2String(commond);
				// A null body makes s.toString() throw, which the catch turns into a null result.
				com.umeng.socialize.utils.Log.i("commond", s.toString());
			} catch (Exception e) {
				s = null;
			}
			return s;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				JSONObject info = new JSONObject(result);
				com.umeng.socialize.utils.Log.i("tttayte", info.toString());
					int code = info.getInt("code");
					if(code == 0){
						JSONObject m_content= info.getJSONObject("content");
						JSONArray m_info1 = m_content.getJSONArray("types");
					
						for(int i=0;i<m_info1.length();i++){
							JSONObject m_info2 = m_info1.getJSONObject(i);
							String name = m_info2.getString("name");
							String describe = m_info2.getString("describe");
							String type = m_info2.getString("type");
							// For hufu, this starts a status check and saves describe, type and
							// name into "tphmsg" for later onCreate and onResume checks.
							if(type.equals("hufu")){
								new AwardCheck(context, describe, type, name).execute();
								SharedPreferences.Editor editor = mySharedPreferences.edit();
								editor.putString("describe", describe);
								editor.putString("type", type);
								editor.putString("name", name);
								editor.commit();
								 
									WelaData data = new WelaData();
									data.setDescribe(describe);
									SharedPreferences sp = context.getSharedPreferences("message_hufu", Context.MODE_PRIVATE);
									// That check is asynchronous, so this reads the status saved
									// by an earlier check, or "" if none. AwardCheck overwrites it
									// through hufuData when it completes.
									String msg2 = sp.getString("msg", "");
									data.setMsg(msg2);
									data.setType(type);
									cur_xinwens3.add(data);
									hufuData = data;
								
							}
							else if(type.equals("dailyhb")){
								WelaData we_data = new WelaData();
								we_data.setDescribe(describe);
								we_data.setMsg("吐血推荐");
								we_data.setType(type);
								we_data.setName(name);
								cur_xinwens3.add(we_data);
							}
							else if(type.equals("tenyear")){
								WelaData we_data = new WelaData();
								we_data.setDescribe(describe);
								we_data.setMsg("吐血推荐");
								we_data.setType(type);
								we_data.setName(name);
								cur_xinwens3.add(we_data);
							}else if(type.contains("h5url")){
								WelaData we_data = new WelaData();
								we_data.setDescribe(describe);
								we_data.setMsg("吐血推荐");
								we_data.setType(type);
								we_data.setName(name);
								cur_xinwens3.add(we_data);
							}
						}
						// Reversing shows entries opposite to server order: types [hufu, dailyhb,
						// x] become [dailyhb, hufu].
						Collections.reverse(cur_xinwens3);
						com.umeng.socialize.utils.Log.i("jiance", cur_xinwens3.toString());
						adapter = new WelfareAdapter2(context,cur_xinwens3);
						welfare_listView3.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						}else if(code == 102){
						SimpleToast.show(context, "远程请求连接失败");
					}else if(code == 1100){
						SimpleToast.show(context, "验证失败,请重新登陆");
					}
			} catch (Exception e) {
				SimpleToast.show(context, "远程请求连接失败");
			}
		}
	}
	private class urlView extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
		 String commond = "http://static.adhost.example/advSysFiles/AdvSlots/ADV_1316.js?v=";
		 String url2 = SysUtils.getUrl(commond);
		 HttpURLConnection urlConnection = null;
		 try {
			// 创建一个URL对象
			URL url = new URL(url2);
			// 打开URL链接
			urlConnection = (HttpURLConnection) url.openConnection();
			if (200 == urlConnection.getResponseCode()) {
				// 得到输入流
				InputStream is = urlConnection.getInputStream();
				// 读取全部字节后再按utf-8转成字符串
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len = 0;
				// Copies the body 1024 bytes at a time until read returns -1, then decodes all of
				// it as UTF-8.
				while (-1 != (len = is.read(buffer))) {
					baos.write(buffer, 0, len);
					baos.flush();
				}
				is.close();
				com.umeng.socialize.utils.Log.i("baosssss", baos.toString("utf-8"));
				return baos.toString("utf-8");
					
			}
		 } catch (IOException e) {
			e.printStackTrace();
		 } finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		 }
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			String img = "";
			String url = "";
			String adTxt = "";
			if(result != null){
				// The ad file is a script assigning a JSON object to a variable. Stripping that
				// prefix leaves text JSONObject can parse.
				String result1 = result.replace("var YYAD_NO_1316 = ", "");
				com.umeng.socialize.utils.Log.i("result1", result1);
				try {
					JSONObject jsonObject = new JSONObject(result1);
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					int permute = jsonObject.getInt("id");
					String type = jsonObject.getString("type");
					String string;
					if (jsonArray.length() != 0) {
						MobclickAgent.onEvent(WelfareFragment.this, "event_57");
						Random r = new Random();
						// 随机挑选一条广告
						for (int i = 0; i < jsonArray.length(); i++) {
							int j = r.nextInt(jsonArray.length());
							JSONObject jsonObject1 = jsonArray.getJSONObject(j);
							// 广告描述
							 string = jsonObject1.toString();
							 String encoded = getURLEncoderString(string);
							 String decoded = getURLDecoderString(encoded);
							img = jsonObject1.getString("img");
							url = jsonObject1.getString("url");
							adTxt = jsonObject1.getString("adTxt");
							com.umeng.socialize.utils.Log.i("vv3666", adTxt);
						}
						img_advertise.setVisibility(View.VISIBLE);
						imageShow(img, img_advertise);
					} else {
						img_advertise.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// These are copied to final locals so the click listener can capture them. After a
				// JSONException url is still "", isConnection returns false, and no listener is
				// set.
				final String url1 = url;
				final String finalAdTxt = adTxt;
				boolean onLine = isConnection(url);
				if (onLine == true) {// 是不是连接的url地址
					img_advertise.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							String uid1 = String.valueOf(m_master.m_user_id);
							String st1 = m_master.m_st;
							// Turns every '+' in the ticket into '*', because a '+' in a query
							// string is commonly decoded as a space.
							String m_st = st1.replace('+', '*');
							String uid = uid1;
							String st = m_st;
							// isConnection matched, so url1 is non-empty and taking its last
							// character is valid.
							int index1 = url1.length();
							String substring = url1.substring(index1 - 1,
									index1);
							// 用户id和票据只带给应用自己的页面
							if (!WebViewActivity.isOwnPage(url1)) {
								bundle.putString("url", url1);
							} else if (!"?".equals(substring)) {
								bundle.putString("url", url1
										+ "?" + "userId="
										+ uid + "&srvId=30010" + "&st=" + st);
								 com.umeng.socialize.utils.Log.i("url12222222", url1+ "?");
							} else {
								bundle.putString("url", url1 + "userId="
										+ uid + "&srvId=30010" + "&st=" + st);
							}
							bundle.putString("mineZhj", finalAdTxt);
							com.umeng.socialize.utils.Log.i("finalAdTxt", finalAdTxt);
							intent.setClass(WelfareFragment.this,
									WebViewActivity2.class);
							intent.putExtras(bundle);
							startActivity(intent);
							MobclickAgent.onEvent(WelfareFragment.this, "event_41");
						}
					});
				}
			}else{
				img_advertise.setVisibility(View.GONE);
			}
		}
	}
	
	
}
