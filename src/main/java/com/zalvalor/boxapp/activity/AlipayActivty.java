/*
 * Screen that takes a recharge amount from the launching intent, loads the signed-in user's
 * vouchers, prices the order after a voucher discount and starts the payment. onCreate starts
 * chkvoucher and chkvoucher1, which send the same voucher query. chkvoucher builds and sorts the
 * voucher list, picks one and runs calcvoucher, which fills the shared selection fields (itemId,
 * itemTypeId, amount, tenyuanOu) and the discounted price money_nuam. The pay button later reads
 * those fields to choose RechargeAlipay (no voucher) or RechargeAlipay1 (with voucher). An empty
 * rc parameter takes the Alipay SDK path, whose result returns through mHandler; a non-empty rc
 * takes the WeChat PayReq path.
 */
package com.zalvalor.boxapp.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zalvalor.boxapp.Data.OucherBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.sqlite.MessagesDAO;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.boxapp.sqlite.PersonDAO.PersonInfo;
import com.zalvalor.common.alipay.sdk.pay.PayResult;
import com.zalvalor.common.global.GlobalConfig;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.ui.CustomProgress;
import com.zalvalor.common.utils.HttpHelper;
import com.zalvalor.common.utils.SSOVerifyAccount;
import com.zalvalor.common.utils.TimeUtility;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles clicks for the pay button and the amount row itself. The voucher row is registered here
 * too, but onClick has no case for it, so it does nothing until chkvoucher or chkvoucher1 installs
 * its own listener.
 */
public class AlipayActivty extends BaseActivity implements OnClickListener {
	private String TAG = "AlipayActivty";
	private TextView textAcc;
	private TextView text_jifen;
	/**
	 * GetNum's field initializer calls getOutTradeNo, so each instance carries a number generated
	 * once, when it is built; the activity's instance is created with the activity and passed to
	 * the success screen as "num".
	 */
	static class GetNum{
		private String num= getOutTradeNo();
		public GetNum() {
			
		}
		public String getNum() {
			return num;
		}		
		public void setNum(String num) {
			this.num = num;
		}		
	}
	
	private Button xyb__btn;
	private String businessType,balance,balanceType;
	/**
	 * The what code that the payment thread puts on its message, and the case mHandler switches
	 * on.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private TextView textMoney;
	private LinearLayout rechargeDialog;
	private LinearLayout linear_oucher;
	private GetNum  num = new GetNum();
	private String par;
	private TextView yuan;
	/**
	 * Together with itemTypeId and amount, this describes the selected voucher. The combination
	 * "", 0, 0 means no voucher, and onClick tests for it to pick RechargeAlipay. Any other value
	 * must parse as an int, because onClick passes Integer.parseInt(itemId) to RechargeAlipay1.
	 */
	private String itemId="";
	private int itemTypeId=0;
	private int amount=0;
	private SharedPreferences mySharedPreferences;
	/**
	 * Price after the voucher discount, as df formats it, for example "25.00" for an amount of 30
	 * with a discount of 5; RechargeAlipay1 sends it as total_fee.
	 */
	private  String money_nuam="";
	private RelativeLayout rel_gone;
	private TextView textview_numk;
	private String payInfo;
	/**
	 * Title of the selected voucher; after a voucher order is created, RechargeAlipay1 stores it
	 * under "tenyuanOu1" in the "tenyuanOu" preferences.
	 */
	private String tenyuanOu="";
	private IWXAPI api;
	/**
	 * The "tenyuanOu" and "postiALL" preference files, held open for the activity's life;
	 * onDestroy clears both, and a failed Alipay payment clears the first.
	 */
	SharedPreferences mySharedPreferences1 = null;
	SharedPreferences.Editor editor1 = null;
	SharedPreferences mySharedPreferences2 = null;
	SharedPreferences.Editor editor2 = null;
	private PersonDAO m_person_dao;
	private PersonInfo m_master;
	private TextView more_tip_text;
	/**
	 * Built with US symbols so the decimal separator is always a point, whatever the device
	 * locale; amounts sent to the server are formatted with it.
	 */
	private DecimalFormat df;
	private String bouns;
	private String firstbonus;
	private PayReq req;
	/**
	 * Read from the intent extras in chkvoucher; while it is 0, a zero discount from calcvoucher
	 * clears the voucher selection back to "", 0, 0.
	 */
	private int type_mo=0;
	/**
	 * text_pay is the "alipay" extra of this launch. text_pay1 is the copy saved in preferences,
	 * so the title and payment choice survive when the screen is reopened without that extra, as
	 * mHandler does after a failed payment.
	 */
	private String text_pay="";
	private String text_pay1="";
	/**
	 * Sets up views and the WeChat API, reads the amount and title, and then starts both voucher
	 * queries. The views must be bound first, because the query callbacks write to them.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alipay);	
		// The API must be registered here before RechargeAlipay or RechargeAlipay1 call
		// api.sendReq.
		api = WXAPIFactory.createWXAPI(this, null);
		api.registerApp("WX_APP_ID_PLACEHOLDER");
		m_person_dao = new PersonDAO(this);
		df=new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
		xyb__btn = (Button) findViewById(R.id.xyb__btn);
		textAcc=(TextView)findViewById(R.id.textAcc);
		textMoney=(TextView)findViewById(R.id.textMoney);
		yuan=(TextView)findViewById(R.id.yuan);
		rechargeDialog=(LinearLayout)findViewById(R.id.rechargeDialog);
		text_jifen = (TextView) findViewById(R.id.text_jifen);
		textview_numk = (TextView) findViewById(R.id.textview_numk);
		rel_gone = (RelativeLayout) findViewById(R.id.rel_gone);
		linear_oucher = (LinearLayout)findViewById(R.id.linear_oucher);
		Intent intent = getIntent();
		more_tip_text = (TextView) findViewById(R.id.more_tip_text);
		intent.getStringExtra("alipay");
		// thirtyNum is static, and its current value is the default, so an intent without
		// "thirtyNum" reuses the amount from the previous instance (0 if none ran in this
		// process).
		thirtyNum =intent.getIntExtra("thirtyNum", thirtyNum);
		textMoney.setText(String.valueOf(thirtyNum));
		textMoney1=textMoney.getText().toString();
		// This cannot fail to parse, because the text was just set from an int.
		textMoney12=Integer.valueOf(textMoney1);
		Log.d("dwdwdw",textMoney1);
		// Unformatted amount string; RechargeAlipay sends it as total_fee when no voucher is used.
		money=textMoney.getText().toString();
		xyb__btn.setOnClickListener(this);	
		rechargeDialog.setOnClickListener(this);
		linear_oucher.setOnClickListener(this);
		mySharedPreferences1 = this.getSharedPreferences("tenyuanOu",
				Activity.MODE_PRIVATE);		
		editor1 = mySharedPreferences1.edit();
		mySharedPreferences2 = this.getSharedPreferences("postiALL",
				Activity.MODE_PRIVATE);		
		editor2 = mySharedPreferences2.edit();
		
		mySharedPreferences = this.getSharedPreferences("alipay_text_pay",
				Activity.MODE_PRIVATE);
		// commit writes the title synchronously, so the getString that follows sees the new value.
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
		   text_pay=bundle.getString("alipay");		
			SharedPreferences.Editor editor = mySharedPreferences.edit(); 
	        if(text_pay!=null){
	        editor.putString("text_pay", text_pay);  	        
	        editor.commit();  	     
	        }
		}
		 text_pay1 = mySharedPreferences.getString("text_pay","");	
	    ActionBar action_bar = getActionBar();
    	if(action_bar != null)
    	{
    		action_bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
    		action_bar.setCustomView(R.layout.action_bar1);	
    		 final LinearLayout backmesage  = (LinearLayout)action_bar.getCustomView().findViewById(R.id.backmesage ); 		
             TextView title_text23 = (TextView) action_bar.getCustomView().findViewById(R.id.title_text23);
             title_text23.setText(text_pay1); 

             backmesage.setOnClickListener(new OnClickListener(){
                 @Override 
                 public void onClick(View arg0) {
              	   AlipayActivty.this.finish();
                 }
             });
    	}		
		// The two tasks send the same chkvoucher request. chkvoucher handles a response with
		// vouchers; chkvoucher1 handles only the case where Infos is null, which makes
		// chkvoucher's getJSONArray throw into its catch.
		new chkvoucher(this).execute();
		new chkvoucher1(this).execute();
		PushAgent.getInstance(AlipayActivty.this).onAppStart();
	}

	/**
	 * The pay button branches twice. First on the title: if it equals the alipayrecharge string,
	 * it sends an empty rc (Alipay); otherwise it sends "XW" (WeChat request). Then on the voucher
	 * fields: the no-voucher combination calls RechargeAlipay, anything else calls
	 * RechargeAlipay1. A tap made before calcvoucher finishes uses whatever selection the fields
	 * hold at that moment.
	 */
	@Override
	public void onClick(View arg0) { 		
	 switch (arg0.getId()) {
		case R.id.xyb__btn:		
			if(text_pay1.equals(getResources().getString(R.string.alipayrecharge))){
				Log.d("amount",amount+"\n"+itemId+"\n"+itemTypeId);
				    if(itemId.equals("") && itemTypeId == 0 && amount == 0){
				    	new RechargeAlipay(this,"").execute(); 				         				    	
				    }else{				    	
				         new RechargeAlipay1(this,itemTypeId, Integer.parseInt(itemId),"").execute(); 				         
				    }	
				MobclickAgent.onEvent(this, "event_4");
			}
			else {
				if(itemId.equals("") && itemTypeId == 0 && amount == 0){
			    	new RechargeAlipay(this,"XW").execute(); 				         				    	
			    }else{				    	
			         new RechargeAlipay1(this,itemTypeId, Integer.parseInt(itemId),"XW").execute(); 				         
			    }	
			}
	       			
			break;
		// Opens the amount selection screen and closes this one; the voucher state of this
		// instance is discarded along with it.
		case R.id.rechargeDialog:
			    Intent intent = new Intent();     
	            intent.setClass(AlipayActivty.this,RechargenumActivty.class);
	            startActivity(intent); 	       			            
	            this.finish();
	            MobclickAgent.onEvent(this, "event_3");
		
	}
	}

	/**
	 * Appends six random rounds to a yyyyMMddHHmmss timestamp. Each round adds a value from 0 to
	 * 31 followed by "1": draws of 5 and 17 add "51" and "171". The range holds even when nextInt
	 * returns Integer.MIN_VALUE: Math.abs leaves that value negative, but it is divisible by 32,
	 * so the remainder is 0. The result is 26 to 32 characters long.
	 */
	public static String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);
		Random r = new Random();
		for (int i = 0; i < 6; i++) {
			key = key + (Math.abs(r.nextInt()) % 32) + "1";
		}
		return key;
	}

	/**
	 * Shows the master account's user name, or the undefined_account text when the person table is
	 * empty or has no master; m_master stays null in both of those cases.
	 */
	@Override
	public void onStart() {
		super.onStart();
	if (m_person_dao.getCount() != 0) {			
			m_master= m_person_dao.getMaster();
			if (m_master == null) {
				more_tip_text.setText(R.string.undefined_account);			
			} else { 
				more_tip_text.setText(m_master.m_user_name);					
			}						
		} else {
			more_tip_text.setText(R.string.undefined_account);						
		} 
		if(m_master == null)			
		{
	
			
		}		
	}

	/**
	 * Clears the preferences holding the voucher item id ("postiem") and the voucher title
	 * ("tenyuanOu1"), so a later instance starts without them.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e(TAG, "start onDestroy~~~");		
		editor1.clear().commit();
		editor2.clear().commit();		
	}
	/**
	 * BigDecimal addition narrowed by intValue, which keeps only the low 32 bits, so an overflow
	 * wraps exactly as int addition does: Integer.MAX_VALUE + 1 gives Integer.MIN_VALUE.
	 */
	public static int add(int v1,int v2){
	    BigDecimal b1=new BigDecimal(Integer.toString(v1));
	    BigDecimal b2=new BigDecimal(""+v2);
	       return b1.add(b2).intValue();
	}
	/**
	 * True only when there is an active network and it reports itself available; the voucher
	 * tasks' delayed check calls this.
	 */
	public boolean isOpenNetwork() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager.getActiveNetworkInfo() != null) {
            return connManager.getActiveNetworkInfo().isAvailable();
        }
        return false;
    }
	/**
	 * Sorts in place and returns the same list object. The comparator returns 1 when the first
	 * voucher expires earlier, so later expiry dates come first and the earliest expiry ends up
	 * last. It never returns 0, so equal dates compare as -1. If a DisableTime does not match the
	 * yyyy-MM-dd HH:mm pattern, stringToDate returns null and the comparison throws into the
	 * caller's catch.
	 */
	private List<OucherBean> collectionsTimes(List<OucherBean> list){     
	       Collections.sort(list,new Comparator<OucherBean>() {  
               public int compare(OucherBean arg0, OucherBean arg1) {      
                   Date date1 =DateUtil.stringToDate(arg0.getDisableTime());  
                   Date date2=DateUtil.stringToDate(arg1.getDisableTime());  
                   if(date1.before(date2)) {             
                       return 1;             
                   } 
                   return -1;              
                   }           
                 });
	       return list;
	}
	public static class DateUtil {  
		  /**
		   * parse with a ParsePosition returns null on text it cannot parse instead of throwing.
		   * It uses the device's default locale and time zone.
		   */
		  public static Date stringToDate(String dateString) {  
		       ParsePosition pPosition = new ParsePosition(0);  
		      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		      Date dateValue = simpleDateFormat.parse(dateString, pPosition);  
		      return dateValue;  
		    }   
	}
	/**
	 * These are static, so they are shared by every instance of the screen and keep their values
	 * after it finishes.
	 */
	private static String textMoney1;
	private static int textMoney12;
	private static int thirtyNum;
	/**
	 * Takes respCode and respMsg from the result extras and ignores results that carry no data.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {	
		if (data != null) {
			String respCode = data.getExtras().getString("respCode");
			String respMsg = data.getExtras().getString("respMsg");
			ResultParsing(respCode, respMsg); 
		}
	}
	
	/**
	 * "00" opens the success screen with the same bundle mHandler builds for status 9000; "02"
	 * reports a cancellation, and "01" and "03" report failure or an unknown state with the
	 * message. Any other code shows nothing.
	 */
	private void ResultParsing(String respCode, String respMsg) {
		if (respCode.equals("00")) {
			Toast.makeText(AlipayActivty.this, "支付成功", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();     
			Bundle bundle=new Bundle();
        	bundle.putString("businessType", businessType);
        	bundle.putString("balance", balance);
        	bundle.putString("balanceType", balanceType);
        	bundle.putString("par", par);
        	bundle.putString("num", num.getNum());
            intent.setClass(AlipayActivty.this,RecrageSuccessActivity.class);
            intent.putExtras(bundle);
            startActivity(intent); 
            MobclickAgent.onEvent(AlipayActivty.this, "event_22");
		}
		if (respCode.equals("02")) {
			SimpleToast.showNoGravity(AlipayActivty.this,"交易状态:取消");
		} 
		if (respCode.equals("01")) {
			SimpleToast.showNoGravity(AlipayActivty.this,"交易状态:失败"+ "\n" + "原因:" + respMsg);
		}
		if (respCode.equals("03")) {
			SimpleToast.showNoGravity(AlipayActivty.this,"交易状态:未知"+ "\n" + "原因:" + respMsg);
		}
	}	
    /**
     * Asks the server for the discount on an amount with a given voucher type, then applies it to
     * the shared selection and price. The list passed in should already be sorted by
     * collectionsTimes, because the loop keeps the values of its last element.
     */
    public class calcvoucher extends AsyncTask<String, Void, String> {
		private Context context;
		private Dialog dialog;
        private double  money;
        private int vouid;
        PersonInfo m_info;
        private PersonDAO dao;
        private List<OucherBean>  list;
		public calcvoucher(Context context,double money,int vouid, List<OucherBean>  list) {
			this.context = context;
			dao = new PersonDAO(context);
			m_info = dao.getMaster(); 
			this.money = money;
			this.vouid = vouid;
			this.list = list;			
		}
		/**
		 * Any exception leaves result null. onPostExecute's JSONObject constructor then throws,
		 * and its catch swallows that, so the display stays unchanged.
		 */
		@Override
		protected String doInBackground(String... arg0) {
			String result = null;
			try {
				String commond = JBossInterface.Authority
						+ "/APPMobileQFInterface/?command=calcvoucher"  
						+ "&uid=" + m_info.m_user_id
						+ "&money=" + money
						+ "&vouid=" + vouid;
				result = HttpHelper.downloadUrl2String(commond);
			} catch (Exception e) {

			}
			return result;
		}

		/**
		 * Discount is compared as text, so only the exact string "0" takes the no-discount branch.
		 * Example: amount 30 and Discount "5" format to "5.00", and the price becomes "25.00".
		 * With an empty list, the selection loop does nothing and the fields keep the values
		 * chkvoucher restored from the extras. The item id is also saved as "postiem" in
		 * "postiALL".
		 */
		@Override
		protected void onPostExecute(String result) {
			try {				
				JSONObject info = new JSONObject(result);
				if (info.getInt("code") == 0) {
					JSONObject json_content = info.getJSONObject("content");
					String totle = json_content.getString("Discount");
					if(!totle.equals("0")){
						String time="";
						for(int i=0;i<list.size();i++)
						{
							 time = list.get(i).getDisableTime();	
							 tenyuanOu = list.get(i).getTitle(); 
							 itemTypeId = list.get(i).getItemTypeId();
							 itemId = list.get(i).getItemId();
							 amount = list.get(i).getAmount();													
							 
						}						 
						     textAcc.setText(tenyuanOu);
						     rel_gone.setBackgroundResource(R.color.transparent);
						     rel_gone.setVisibility(View.VISIBLE);
						     textview_numk.setText("已选择");
						     textview_numk.setTextColor(Color.GRAY);
						     // This value is overwritten a few lines below by the discounted
						     // price.
						     money_nuam=df.format(thirtyNum);
													    Log.d("list_after",time+"\n"+itemId);
													    SharedPreferences mySharedPreferences = getSharedPreferences("postiALL",
																Activity.MODE_PRIVATE); 	        
												        SharedPreferences.Editor editor = mySharedPreferences.edit(); 
												        editor.putString("postiem", itemId);  	        
												        editor.commit();  
						     double d=Double.parseDouble(totle);
						     String str=df.format(d);
						     money_nuam=df.format(thirtyNum-Double.parseDouble(str));
						     text_jifen.setText(money_nuam+"元");
					}
					else{
						// With no discount, the price is the full amount formatted by df, for
						// example "30.00".
						double d=Double.parseDouble(totle);
					    String str=df.format(d);
					    money_nuam=df.format(thirtyNum-Double.parseDouble(str));
					     text_jifen.setText(money_nuam+"元");	
					     if(type_mo==0){
					     itemId = "";
						 itemTypeId = 0;
						 amount = 0;
					     }
					}
				} else {
					
					// A non-zero code shows the server's msg and leaves the current price as it
					// is.
					SimpleToast.showNoGravity(context, info.getString("msg"));
				}
			} catch (Exception e) {
			}
			super.onPostExecute(result);
		}

	}
    
    /**
     * Loads the user's vouchers, restores or picks a selection and starts calcvoucher for the
     * price. Two seconds after the progress dialog appears, the dialog is dismissed with a
     * no-network toast if the device is offline.
     */
    public class chkvoucher extends AsyncTask<String, Void, String> {
		private Context context;
		private Dialog dialog;
        PersonInfo m_info;
        private PersonDAO dao;
		public chkvoucher(Context context) {
			this.context = context;
			dao = new PersonDAO(context);
			m_info = dao.getMaster(); 
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = CustomProgress.show(context, "", true, null);	
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					if (isOpenNetwork() == false) {
						dialog.dismiss();
						SimpleToast.show(AlipayActivty.this,getResources().getString(R.string.network_is_unavailable));
					}
				}
			}, 2000);
		}

		@Override
		protected String doInBackground(String... arg0) {
			String result = null;
			try {
				String commond = JBossInterface.Authority
						+ "/APPMobileQFInterface/?command=chkvoucher"  
						+ "&uid=" + m_info.m_user_id
						+ "&userName=" + m_info.m_user_name_base64
						+ "&srv_id=" + GlobalConfig.SSO_LOGIN_SERVER_ID
						+ "&ST=" +m_info.m_st ;
				result = HttpHelper.downloadUrl2String(commond);
			} catch (Exception e) {

			}
			return result;
		}

		/**
		 * getExtras is non-null whenever the launch carried any extra (the amount or title already
		 * count), so the final no-bundle branch runs only for an intent without extras, such as
		 * the relaunch in mHandler. money_nuam and text_jifen are set here first, and calcvoucher
		 * replaces them later, because its onPostExecute runs after this one returns.
		 */
		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject info = new JSONObject(result);
				if (info.getInt("code") == 0) {
					dialog.dismiss();
					JSONObject json_info1 = info.getJSONObject("content");
					json_info1.getInt("Cmd");
					final JSONArray arrays_Infos = json_info1.getJSONArray("Infos");
					int ItemCount = json_info1.getInt("ItemCount");
					json_info1.getInt("RowCount");
					json_info1.getInt("UserId");
					JSONArray jsonarray_vouch = json_info1.getJSONArray("QXHZ_VoucherType");
					final String QXHZ_VoucherType = json_info1.getJSONArray("QXHZ_VoucherType").toString();
					Bundle bundle = getIntent().getExtras();
					if(bundle!=null){
						type_mo = bundle.getInt("type_mo");
						// When the extras carry a title and an "already chosen" label, the
						// selection is restored from them rather than picked from the list;
						// tapping the voucher row reopens the voucher list with the raw Infos and
						// type arrays.
						if(bundle.getString("tenyuanOu")!=null && bundle.getString("alreadyChoose")!=null){
							tenyuanOu = bundle.getString("tenyuanOu");
							textAcc.setText(tenyuanOu);
							rel_gone.setBackgroundResource(R.color.transparent);
							rel_gone.setVisibility(View.VISIBLE);
							textview_numk.setText(bundle.getString("alreadyChoose"));
							textview_numk.setTextColor(Color.GRAY);
							itemId = bundle.getString("itemId");
							itemTypeId = bundle.getInt("itemTypeId");
							amount = bundle.getInt("amount");
							linear_oucher.setOnClickListener(new OnClickListener(){
								@Override
								public void onClick(View arg0) {
									Intent intent = new Intent();
									Bundle extras = new Bundle();
									extras.putString("arrays_Infos", arrays_Infos.toString());
									extras.putString("QXHZ_VoucherType", QXHZ_VoucherType);
									intent.setClass(AlipayActivty.this, OucherActivty.class);
									intent.putExtras(extras);
									startActivity(intent);
									AlipayActivty.this.finish();
								}
							});
						}else{
							rel_gone.setVisibility(View.VISIBLE);
							textview_numk.setText(ItemCount+"张可用");
							linear_oucher.setOnClickListener(new OnClickListener(){
								@Override
								public void onClick(View arg0) {
									Intent intent = new Intent();
									Bundle extras = new Bundle();
									extras.putString("arrays_Infos", arrays_Infos.toString());
									extras.putString("QXHZ_VoucherType", QXHZ_VoucherType);
									extras.putString("show", "显示");
									intent.setClass(AlipayActivty.this, OucherActivty.class);
									intent.putExtras(extras);
									startActivity(intent);
									AlipayActivty.this.finish();
								}
							});
							// Each Infos entry yields one bean for every QXHZ_VoucherType entry
							// whose TypeId matches its ItemTypeId, so an entry with no matching
							// type is dropped and duplicate type entries give duplicate beans.
							// DisableTime is read as a long and formatted by TimeUtility.
							List<OucherBean> list = new ArrayList<OucherBean>();
							for(int i=0;i<arrays_Infos.length();i++){
								JSONObject json_info = arrays_Infos.getJSONObject(i);
								int typeId = json_info.getInt("ItemTypeId");
								int count = json_info.getInt("Amount");
								String disableTime = json_info.getString("DisableTime");
								String voucherItemId = json_info.getString("ItemId");
								String endtime = TimeUtility.getDateToString1(Long.parseLong(disableTime));
								for(int j=0;j<jsonarray_vouch.length();j++){
									JSONObject object1 = jsonarray_vouch.getJSONObject(j);
									int TypeId = object1.getInt("TypeId");
									if(TypeId==typeId){
										String title = object1.getString("Title");
										String desc = object1.getString("Desc");
										OucherBean bean = new OucherBean(count, endtime, voucherItemId, typeId, title, desc);
										list.add(bean);
									}
								}
							}
							List<OucherBean> list_after = collectionsTimes(list);
							// the last entry of the sorted list becomes the selected voucher
							for(int i=0;i<list.size();i++){
								list.get(i).getDisableTime();
								tenyuanOu = list.get(i).getTitle();
								itemTypeId = list.get(i).getItemTypeId();
								itemId = list.get(i).getItemId();
								amount = list.get(i).getAmount();
							}
							new calcvoucher(context, thirtyNum, itemTypeId, list_after).execute();
						}
						// When a title was passed in, the price is recalculated for the restored
						// itemTypeId; the empty list makes calcvoucher keep the restored item id
						// and amount.
						if(bundle.getString("tenyuanOu")!=null){
							textview_numk.setText(bundle.getString("alreadyChoose"));
							textview_numk.setTextColor(Color.GRAY);
							tenyuanOu = bundle.getString("tenyuanOu");
							textAcc.setText(tenyuanOu);
							rel_gone.setBackgroundResource(R.color.transparent);
							rel_gone.setVisibility(View.VISIBLE);
							money_nuam=df.format(thirtyNum);
							List<OucherBean> list_after = new ArrayList<OucherBean>();
							new calcvoucher(context, thirtyNum, itemTypeId, list_after).execute();
						}else{
							money_nuam=df.format(thirtyNum);
						}
					}else{
						rel_gone.setVisibility(View.VISIBLE);
						textview_numk.setText(ItemCount+"张可用");
						linear_oucher.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View arg0) {
								Intent intent = new Intent();
								Bundle extras = new Bundle();
								extras.putString("arrays_Infos", arrays_Infos.toString());
								extras.putString("QXHZ_VoucherType", QXHZ_VoucherType);
								extras.putString("show", "显示");
								intent.setClass(AlipayActivty.this, OucherActivty.class);
								intent.putExtras(extras);
								startActivity(intent);
								AlipayActivty.this.finish();
							}
						});
						List<OucherBean> list = new ArrayList<OucherBean>();
						for(int i=0;i<arrays_Infos.length();i++){
							JSONObject json_info = arrays_Infos.getJSONObject(i);
							int typeId = json_info.getInt("ItemTypeId");
							int count = json_info.getInt("Amount");
							String disableTime = json_info.getString("DisableTime");
							String voucherItemId = json_info.getString("ItemId");
							String endtime = TimeUtility.getDateToString1(Long.parseLong(disableTime));
							for(int j=0;j<jsonarray_vouch.length();j++){
								JSONObject object1 = jsonarray_vouch.getJSONObject(j);
								int TypeId = object1.getInt("TypeId");
								if(TypeId==typeId){
									String title = object1.getString("Title");
									String desc = object1.getString("Desc");
									OucherBean bean = new OucherBean(count, endtime, voucherItemId, typeId, title, desc);
									list.add(bean);
								}
							}
						}
						List<OucherBean> list_after = collectionsTimes(list);
						for(int i=0;i<list_after.size();i++){
							list_after.get(i).getDisableTime();
							tenyuanOu = list_after.get(i).getTitle();
							itemTypeId = list_after.get(i).getItemTypeId();
							itemId = list_after.get(i).getItemId();
							amount = list_after.get(i).getAmount();
						}
						new calcvoucher(context, thirtyNum, itemTypeId, list_after).execute();
					}
					// At this point money_nuam is usually the undiscounted amount; the calcvoucher
					// started above updates the label when it finishes.
					text_jifen.setText(money_nuam+"元");
				} else {
					dialog.dismiss();
					
				}
			} catch (Exception e) {
				// The toast appears only if the dialog is still up, so a failure after the
				// no-network check already dismissed it stays silent. A missing or null Infos also
				// ends here.
				if (dialog.isShowing()) {
					dialog.dismiss();
					SimpleToast.show(AlipayActivty.this, "代金券加载失败");
				}
			}

			super.onPostExecute(result);
		}

	}
    /**
     * Sends the same voucher query as chkvoucher but acts only when Infos is null. It then hides
     * the voucher row, shows the full price and makes the row show a no-voucher toast. Any
     * exception only dismisses its dialog.
     */
    public class chkvoucher1 extends AsyncTask<String, Void, String> {
		private Context context;
		private Dialog dialog;
        PersonInfo m_info;
        private PersonDAO dao;
		public chkvoucher1(Context context) {
			this.context = context;
			dao = new PersonDAO(context);
			m_info = dao.getMaster(); 
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = CustomProgress.show(context, "", true, null);	
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					if (isOpenNetwork() == false) {
						dialog.dismiss();
						SimpleToast.show(AlipayActivty.this,getResources().getString(R.string.network_is_unavailable));
					}
				}
			}, 2000);
		}

		@Override
		protected String doInBackground(String... arg0) {
			String result = null;
			try {
				String commond = JBossInterface.Authority
						+ "/APPMobileQFInterface/?command=chkvoucher"  
						+ "&uid=" + m_info.m_user_id
						+ "&userName=" + m_info.m_user_name_base64
						+ "&srv_id=" + GlobalConfig.SSO_LOGIN_SERVER_ID
						+ "&ST=" +m_info.m_st ;
				result = HttpHelper.downloadUrl2String(commond);
			} catch (Exception e) {

			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject info = new JSONObject(result);
				if (info.getInt("code") == 0) {
					dialog.dismiss();
					JSONObject json_info1 = info.getJSONObject("content");
					json_info1.getInt("Cmd");
					// org.json's getString returns the text "null" for a JSON null value, so this
					// check catches both a JSON null and a literal "null" string.
					if(json_info1.getString("Infos").equals("null")){
						  rel_gone.setVisibility(View.GONE);		
						  textAcc.setText("无可用");
						  text_jifen.setText(df.format(thirtyNum)+"元");
						  linear_oucher.setOnClickListener(new OnClickListener(){
					        	@Override
								public void onClick(View arg0) {							
								 Toast.makeText(context, "当前账号没有代金券", Toast.LENGTH_SHORT).show();	
								}
					            });
					}			
				} else {
					dialog.dismiss();
					
				}
			} catch (Exception e) {
				dialog.dismiss();
			}

			super.onPostExecute(result);
		}

	}

    /**
     * Requests the user's first-recharge bonus and only logs the response when code is 0. The
     * master record is read inside doInBackground, so an account that is missing ends in the catch
     * with a null result.
     */
    public class queryUserFirstBonus extends AsyncTask<String, Void, String> {
		
		private Context context;
     
        private PersonDAO m_person_dao;
        private PersonInfo mPersonInfo;
     

        public queryUserFirstBonus(Context context) {
            this.context = context;
             
            m_person_dao = new PersonDAO(context);
           
        }

		@Override
		protected String doInBackground(String... arg0) {
			String result = null;
			try {
				mPersonInfo = m_person_dao.getMaster();
				String commond = JBossInterface.Authority
						+ "/APPMobileQFInterface/?command=QueryUserFirstBonus"  
						+ "&userId=" + mPersonInfo.m_user_id
						+ "&platform=" + JBossInterface.judgePlatform(mPersonInfo.m_user_id)
						+ "&userName=" + mPersonInfo.m_user_name_base64
					    + "&srv_id=" + SSOVerifyAccount.ServerID
						+ "&ST=" + mPersonInfo.m_st;
				
				result = HttpHelper.downloadUrl2String(commond);
				Log.d("commond",commond);
			} catch (Exception e) {

			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {  
			super.onPostExecute(result);  

			try {
				JSONObject info = new JSONObject(result);
				if (info.getInt("code") == 0) {
					Log.d("result",result);
				}
			} catch (Exception e) {
			}

			
		}

	}
    /**
     * Requests the rebate for a channel and total, then logs bonus plus firstBonus as a double
     * string: 2.0 and 3.0 give "5.0". Nothing else is changed.
     */
    public class CalRechargeRebate extends AsyncTask<String, Void, String> {
		private Context context;
		private double total;
		private int channel1;
		private  PersonInfo m_info;
        private PersonDAO dao;
		
			
		public CalRechargeRebate(Context context, int channel1, double total) {
			this.context = context;
			this.channel1=channel1;
			this.total=total;
			dao = new PersonDAO(context);
			m_info = dao.getMaster();
			
		}

		@Override
		protected String doInBackground(String... arg0) {
			String result = null;
			try {
				String   url=JBossInterface.Authority
						+ "/APPMobileQFInterface/?command=CalRechargeRebate"						
						+ "&platform=" + JBossInterface.judgePlatform(m_info.m_user_id)
						+ "&userName=" +m_info.m_user_name_base64
						+ "&channel=" + channel1 
						+ "&total=" + total;
				 result = HttpHelper.toCallOnServer(url,
							"utf-8");
				
			} catch (Exception e) {

			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject info = new JSONObject(result);
				if (info.getInt("code") == 0) {
					Log.d("result",result);
					String totle = String.valueOf((info
							.getJSONObject("content").getDouble("bonus") + info
							.getJSONObject("content").getDouble("firstBonus")));
					Log.d("totle",totle);

				} 
			} catch (Exception e) {

			}

			super.onPostExecute(result);
		}

	}
    
    
	/**
	 * Set in onCreate from the displayed amount.
	 */
	private String money;
	/**
	 * Creates an order without a voucher. An empty rc gets an Alipay order string back; any other
	 * value gets a JSON payload for a WeChat PayReq. The user name is sent as stored, not
	 * base64-encoded as the voucher queries send it.
	 */
	private class RechargeAlipay extends AsyncTask<String, Void, String> {
		private Context context;
		private PersonDAO m_person_dao;
		private MessagesDAO m_msg_dao;
		private String weixin;
		public RechargeAlipay(Context context, String weixin) {
			this.context = context;
		    m_person_dao = new PersonDAO(context);
			this.weixin = weixin;
		}

		@Override
		protected String doInBackground(String... arg0) {
			String result = null;

			try {		
				    	Log.d("amount",amount+"\n"+itemId+"\n"+itemTypeId);
				    	PersonInfo m_person_info = m_person_dao.getMaster();					
					    String commond =  GlobalConfig.JBOSS_AUTHORITY  
						        + "/APPMobileQFInterface/?command=RechargeAlipay_Srv"  
							+ "&platform="+ JBossInterface.judgePlatform(m_person_info.m_user_id)
							+ "&userName=" + m_person_info.m_user_name 
							+ "&total_fee=" + money
							+"&rc=" + weixin;
					    Log.i("resultxx", commond);						
						result = HttpHelper.toCallOnServer(commond, "utf-8");		
						Log.i("resultxx", result);
			} catch (Exception e) {
				String err = e.getMessage();
				Log.d(TAG, err);
				result = null;
			}
			return result;
		}

		/**
		 * The response content is trimmed before use. Both branches store the order id under
		 * "orderId" in the "orderIdAll" preferences.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				JSONObject info = new JSONObject(result);
				if (info.getInt("code") == 0) {		
					Log.i("resultxx", result);
					final String content =info.getString("content").trim();	
					 if(weixin.equals("")){
					// PayTask.pay blocks until the payment UI returns, so it runs on its own
					// thread and hands the raw result to mHandler.
					Runnable  payRunnable = new Runnable() {
						public void run() {
							// 构造PayTask 对象
							PayTask alipay = new PayTask(AlipayActivty.this);
							// 调用支付接口，获取支付结果
							String result = alipay.pay(content,true);
							Message msg = new Message();
							msg.what = SDK_PAY_FLAG;
							msg.obj = result;		
							mHandler.sendMessage(msg);
						}
					};					
					Thread payThread = new Thread(payRunnable);
					payThread.start();	
					
					 // Cuts from "out_trade_no=" up to the last "\"&subject" and strips the prefix
					 // and quotes: ...out_trade_no="123"&subject... gives "123". If either marker
					 // is missing, substring throws into the catch, after the payment thread has
					 // already started.
					 String orderId=content.substring(content.indexOf("out_trade_no="),content.lastIndexOf("\"&subject")).replace("out_trade_no=", "");
					 String    orderId1 = orderId.replace("\"", "");
						 SharedPreferences mySharedPreferences1 = getSharedPreferences("orderIdAll",
								Activity.MODE_PRIVATE); 	        
				         SharedPreferences.Editor editor = mySharedPreferences1.edit(); 
				         editor.putString("orderId", orderId1);  	        
				         editor.commit();
				         
					 } 
					
					 else
					 {					      
						  // Tab and newline padding is removed before parsing; the JSON fields are
						  // then copied one by one into the PayReq that the registered api sends.
						  String content1=content.replaceAll("\n\t\t", "").replaceAll("\t", "");
						   JSONObject json=new JSONObject(content1);
						   Log.i("jsons", json.toString());
						   String appid=json.getString("appid");
						   String noncestr=json.getString("noncestr");
						   String packageValue=json.getString("package");
						   String partnerid=json.getString("partnerid");
						   String prepayid=json.getString("prepayid");
						   String timestamp=json.getString("timestamp");
						   String sign=json.getString("sign");
						   String orderid=json.getString("orderid");
						   
						   req = new PayReq();
			               req.appId = appid;
			               req.partnerId = partnerid;
			               req.prepayId = prepayid;
			               req.packageValue =packageValue;
			               req.nonceStr = noncestr;
			               req.timeStamp = timestamp;
			               req.sign = sign;
			               api.sendReq(req);
			               SharedPreferences mySharedPreferences1 = getSharedPreferences("orderIdAll",
										Activity.MODE_PRIVATE); 	        
						         SharedPreferences.Editor editor = mySharedPreferences1.edit(); 
						         editor.putString("orderId", orderid);  	        
						         editor.commit();
						   }
			       
				} else {
					if(textMoney.equals("")){
						SimpleToast.show(AlipayActivty.this, "请选择充值金额");
					}
					SimpleToast.show(AlipayActivty.this, "充值失败");
				}
			} catch (Exception e) {
				SimpleToast.show(AlipayActivty.this, "充值失败");
			}
		}
	}
  
	/**
	 * Same order flow as RechargeAlipay, but it also sends the voucher type, item id and a count
	 * of one, and charges money_nuam instead of the full amount. Code 2616 and other non-zero
	 * codes both show the server's msg. On success, a non-empty voucher title is saved as
	 * "tenyuanOu1".
	 */
	private class RechargeAlipay1 extends AsyncTask<String, Void, String> {
		private Context context;
		private PersonDAO m_person_dao;
		private MessagesDAO m_msg_dao;
		private int itemTypeId;
        private int itemId;
        private String weixin;
		public RechargeAlipay1(Context context, int itemTypeId,int itemId,String weixin) {
			this.context = context;
		    m_person_dao = new PersonDAO(context);
		    this.itemTypeId = itemTypeId;
		    this.itemId = itemId;
		    this.weixin = weixin;
		}

		@Override
		protected String doInBackground(String... arg0) {
			String result = null;
			
			try {		
				    	Log.d("amount",amount+"\n"+itemId+"\n"+itemTypeId);
				        PersonInfo m_person_info = m_person_dao.getMaster();					
					    String commond =  GlobalConfig.JBOSS_AUTHORITY  
						        + "/APPMobileQFInterface/?command=RechargeAlipay_Srv"  
							+ "&platform="+ JBossInterface.judgePlatform(m_person_info.m_user_id)
							+ "&userName=" + m_person_info.m_user_name 
							+ "&total_fee=" + money_nuam
							+ "&voucher_typeid=" + itemTypeId
							+ "&voucher_itemid=" + itemId
							+ "&voucher_num=" + 1
							+ "&rc=" + weixin;
					    result = HttpHelper.toCallOnServer(commond, "utf-8");
					    Log.i("resultWX", result);
			} catch (Exception e) {
				String err = e.getMessage();
				Log.d(TAG, err);
				result = null;
			}
			
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				JSONObject info = new JSONObject(result);
					
				if (info.getInt("code") == 0) {	
                    Log.i("resultWX", result);                   
					// Unlike RechargeAlipay, this content is not trimmed before the order id is
					// extracted or the JSON is parsed.
					final String content =info.getString("content");	
					 if(weixin.equals("")){
					Runnable  payRunnable = new Runnable() {
						public void run() {
							// 构造PayTask 对象
							PayTask alipay = new PayTask(AlipayActivty.this);
							// 调用支付接口，获取支付结果
							String result = alipay.pay(content,true);
							Message msg = new Message();
							msg.what = SDK_PAY_FLAG;
							msg.obj = result;		
							mHandler.sendMessage(msg);
						}
					};					
					Thread payThread = new Thread(payRunnable);
					payThread.start();					 
					 String orderId=content.substring(content.indexOf("out_trade_no="),content.lastIndexOf("\"&subject")).replace("out_trade_no=", "");  
				     String	 orderId1 = orderId.replace("\"", "");
					 SharedPreferences mySharedPreferences1 = getSharedPreferences("orderIdAll",
							Activity.MODE_PRIVATE); 	        
			         SharedPreferences.Editor editor = mySharedPreferences1.edit(); 
			         editor.putString("orderId", orderId1);  	        
			         editor.commit();
			        if(!tenyuanOu.equals(""))
			        {
			        	editor1.putString("tenyuanOu1", tenyuanOu);	        
			        
			        editor1.commit();
			        }	
				         
					 } 
					
					 else
					 {					      
						  String content1=content.replaceAll("\n\t\t", "").replaceAll("\t", "");
						   JSONObject json=new JSONObject(content1);
						   String appid=json.getString("appid");
						   String noncestr=json.getString("noncestr");
						   String packageValue=json.getString("package");
						   String partnerid=json.getString("partnerid");
						   String prepayid=json.getString("prepayid");
						   String timestamp=json.getString("timestamp");
						   String sign=json.getString("sign");
						   String orderid=json.getString("orderid");
						   
						   req = new PayReq();
			               req.appId = appid;
			               req.partnerId = partnerid;
			               req.prepayId = prepayid;
			               req.packageValue = packageValue;
			               req.nonceStr = noncestr;
			               req.timeStamp = timestamp;
			               req.sign = sign;		    
			               api.sendReq(req);
			               // Shows the prepay id from the server response as a toast.
			               SimpleToast.show(AlipayActivty.this, prepayid);
			               SharedPreferences mySharedPreferences1 = getSharedPreferences("orderIdAll",
										Activity.MODE_PRIVATE); 	        
						         SharedPreferences.Editor editor = mySharedPreferences1.edit(); 
						         editor.putString("orderId", orderid);  	        
						         editor.commit();			           
						        
						        if(!tenyuanOu.equals(""))
						        {
						        	editor1.putString("tenyuanOu1", tenyuanOu);	        
						        
						        editor1.commit();
						        }	
						   }
				} 
				else if(info.getInt("code") == 2616){
					SimpleToast.showNoGravity(context, info.getString("msg"));
				}
				else {
					if(textMoney.equals("")){
						SimpleToast.show(AlipayActivty.this, "请选择充值金额");
					}
					SimpleToast.show(AlipayActivty.this, info.getString("msg"));
					 
				}
			} catch (Exception e) {
				SimpleToast.show(AlipayActivty.this, "充值失败");
			}
		}
	}

	/**
	 * Created during activity construction on the main thread, so it handles messages there, where
	 * it can touch views and start activities.
	 */
	private  Handler mHandler = new Handler() { 
        public void handleMessage(Message msg) {          	 
			switch (msg.what) {
			case SDK_PAY_FLAG: {					
				PayResult payResult = new PayResult((String) msg.obj);					
				payResult.getResult();				
				String resultStatus = payResult.getResultStatus();
				// Status 9000 opens the success screen. Status 8000 only shows a toast. Any other
				// status restarts this screen with no extras, so it keeps the static amount and
				// the saved title, and clears the saved voucher title.
				if (TextUtils.equals(resultStatus, "9000")) {					
					   Toast.makeText(AlipayActivty.this, "支付成功", Toast.LENGTH_SHORT).show();
					   Intent intent = new Intent();     
					   Bundle bundle=new Bundle();
			        	bundle.putString("businessType", businessType);
			        	bundle.putString("balance", balance);
			        	bundle.putString("balanceType", balanceType);
			        	bundle.putString("par", par);
			        	bundle.putString("num", num.getNum());
			            intent.setClass(AlipayActivty.this,RecrageSuccessActivity.class);
			            intent.putExtras(bundle);
			            startActivity(intent);
			            MobclickAgent.onEvent(AlipayActivty.this, "event_22"); 
					
				} else {				
					if (TextUtils.equals(resultStatus, "8000")) {						
						Toast.makeText(AlipayActivty.this, "支付结果确认中",Toast.LENGTH_SHORT).show();
					} else {
                       Toast.makeText(AlipayActivty.this, "支付失败",Toast.LENGTH_SHORT).show();
                       Intent intent = new Intent();
	                    intent.setClass(AlipayActivty.this,AlipayActivty.class);
	                    startActivity(intent);	                   
	                    AlipayActivty.this.finish(); 
	                    MobclickAgent.onEvent(AlipayActivty.this, "event_23"); 
	                    editor1.clear().commit(); 
					}
				}
				break;
			}
			}
        }
    };	

}
