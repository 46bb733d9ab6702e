/*
 * Shows the outcome of a recharge order. onCreate starts CheckRechargeOrderByOrderId, which reads
 * the order id saved in the "orderIdAll" preferences and asks the server for that order. It then
 * fills in the face value and deposit, chains GetAllRechargeType to turn the total fee into
 * points, and picks the voucher text from the "tenyuanOu" preferences. onStart shows the stored
 * master account name. Two buttons leave the screen, one to RechargeActivity2 and one to
 * ListXinWenFragment1. On destroy, every key in the "tenyuanOu" preferences is cleared.
 */
package com.zalvalor.boxapp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.ui.CustomProgress;
import com.zalvalor.common.utils.HttpHelper;
import com.umeng.message.PushAgent;

import org.json.JSONArray;
import org.json.JSONObject;

//充值成功界面
public class RecrageSuccessActivity extends BaseActivity {
	private Button button,back_button;
	private TextView string_text,par_text,balance_text,name_text,qfoucher_text,qfjifen_text,text_pay_choose;
	public String balanceType, businessType, bouns,bouns1,firstbonus;
	public String par, balance;
	private Handler handler;
	private PersonDAO.PersonInfo m_master;
	private PersonDAO m_person_dao;
	private String numStr;
	private SharedPreferences mySharedPreferences = null; 
    private SharedPreferences.Editor editor1  = null ; 
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regarsucc);
		m_person_dao = new PersonDAO(this);
		m_master=m_person_dao.getMaster();
		button=(Button)findViewById(R.id.button);
		back_button=(Button)findViewById(R.id.back_button);
		qfjifen_text=(TextView)findViewById(R.id.qfjifen_text);
		par_text=(TextView)findViewById(R.id.par_text);
		balance_text=(TextView)findViewById(R.id.balance_text);
		name_text=(TextView)findViewById(R.id.name_text);
		qfoucher_text=(TextView)findViewById(R.id.qfoucher_text);
		text_pay_choose=(TextView)findViewById(R.id.text_pay_choose);
		Bundle bundle=getIntent().getExtras();
        numStr = bundle.getString("num");
		m_person_dao = new PersonDAO(this);
		
		//跳转到充值
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent();
				
				intent.setClass(RecrageSuccessActivity.this, RechargeActivity2.class);
				
				startActivity(intent);
				
				finish();
				
			}
		});
		//返回新闻页
		back_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				
				intent.setClass(RecrageSuccessActivity.this, ListXinWenFragment1.class);
				startActivity(intent);
				finish();
			}
		});
		
		// Started before mySharedPreferences is assigned below. This works because onPostExecute,
		// which reads the field, runs on the main thread and so only after onCreate has returned.
		CheckRechargeOrderByOrderId AllRechargeType=new CheckRechargeOrderByOrderId(this); 
		AllRechargeType.execute(new String[]{});
		
		final PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		
		
		mySharedPreferences = getSharedPreferences("tenyuanOu",  
			 Activity.MODE_PRIVATE); 
		editor1  = mySharedPreferences.edit() ; 
		
		
		
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		
		// Removes every key in the "tenyuanOu" file, including "tenyuanOu1", which
		// CheckRechargeOrderByOrderId reads to choose the voucher text.
		editor1.clear().commit();  
		
	}
	@Override
	public void onStart(){
		super.onStart();
		// An empty person table, or a null master, both show the undefined-account string. Only a
		// real master shows its name and calls AwardType.
		if(m_person_dao.getCount()!=0){
		m_master=m_person_dao.getMaster();
			if(m_master==null){
				name_text.setText(R.string.undefined_account);
			}
			else{
				name_text.setText(m_master.m_user_name);
				JBossInterface.AwardType(this,null,null,text_pay_choose);
			}
		}else{
			name_text.setText(R.string.undefined_account);
		}
		if(m_master==null){
			
		}
	}
	/**
	 * Matches an optional sign followed by zero or more digits. So "50", "-3", "" and "+" match,
	 * while "50.5" does not. GetAllRechargeType uses this to choose integer or decimal arithmetic.
	 */
	public static boolean isDigits(String digits){

        return digits.matches("[-+]?[0-9]*");

    }
	/**
	 * Fetches the recharge types and shows total fee times Rebate as points. It is constructed
	 * with the fee string returned by the order check.
	 */
	public class GetAllRechargeType extends AsyncTask<String, Void, String> {
		private Context context;
		private String TotalFee;
		private Dialog dialog;
		public GetAllRechargeType(Context context,String totalFee) {
			this.context = context;
			this.TotalFee=totalFee;
		}
      
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
				// The dialog stays up until the response arrives. If the network is unavailable
				// two seconds later, the runnable below dismisses it and toasts, but the request
				// itself keeps running.
				dialog = CustomProgress.show(context,"",true,null);
			Handler x=new Handler();
			x.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if(!isOpenNetwork())
					{
						dialog.dismiss();
						SimpleToast.show(RecrageSuccessActivity.this, RecrageSuccessActivity.this.getResources().getString(R.string.network_is_unavailable));
					}
				}
			},2000);	
		}
		@Override
		protected String doInBackground(String... arg0) {
			String result = null;
			try{
				String commond=JBossInterface.Authority+"/APPMobileQFInterface/?command=GetAllRechargeType";
				Log.d("commond", commond);
				result = HttpHelper.downloadUrl2String(commond);
			}catch(Exception e){
				Log.e("GetAllRechargeType", "request failed", e);
			}
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// A null result from a failed request makes parsing throw, which ends in the catch
				// with the load-failure toast.
				JSONObject info = new JSONObject(result);	
				Log.d("RESULT", result);
				if (info.getInt("code") == 0) {
					dialog.dismiss();
					JSONObject content = info.getJSONObject("content");
					JSONObject info1= content.getJSONObject("data");
					JSONArray jsonarray=info1.getJSONArray("info");
					// Each pass overwrites the same text, so only the last entry's Rebate is
					// shown. For example, TotalFee "50" with Rebate 2 gives 100 points, while
					// "50.5" fails isDigits and gives 101.0.
					for(int i=0;i<jsonarray.length();i++){
						JSONObject js=jsonarray.getJSONObject(i);
						int rebate=js.getInt("Rebate");
						boolean b=isDigits(TotalFee);
						if(b){
						qfjifen_text.setText(String.valueOf(Integer.parseInt(TotalFee)*rebate)+"积分");
						}else{
							qfjifen_text.setText(String.valueOf(Double.parseDouble(TotalFee)*rebate)+"积分");		 	
						}
				
						
					}
				
					

				}else{
					dialog.dismiss();
				}
				
	        } catch(Exception e){
	        	Log.e("GetAllRechargeType", "bad response", e);
	        	dialog.dismiss();
	        	SimpleToast.show(RecrageSuccessActivity.this, "加载失败");
	        }
		}
	}
	/**
	 * Looks up the order saved under "orderId" for the master user. On code 0 it fills the face
	 * value, deposit and voucher texts and starts GetAllRechargeType.
	 */
	public class CheckRechargeOrderByOrderId extends AsyncTask<String, Void, String> {
		private Context context;
		private Dialog dialog;
		private OnTaskCompleted li = null;
		private PersonDAO m_person_dao;
		private PersonDAO.PersonInfo m_user;

		public CheckRechargeOrderByOrderId(Context context) {
			this.context = context;
			this.m_person_dao = new PersonDAO(context);
			// The master is read once here, and doInBackground later uses m_user.m_user_id from
			// it.
			this.m_user = m_person_dao.getMaster();
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
				dialog = CustomProgress.show(context,"",true,null);
			Handler x=new Handler();
			x.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if(!isOpenNetwork())
					{
						dialog.dismiss();
						SimpleToast.show(RecrageSuccessActivity.this, RecrageSuccessActivity.this.getResources().getString(R.string.network_is_unavailable));
					}
				}
			},2000);
		}
		@Override
		protected String doInBackground(String... arg0) {
			SharedPreferences sharedPreferences = RecrageSuccessActivity.this.getSharedPreferences("orderIdAll", 0); 
				
			// Falls back to an empty order id when none was saved.
			String orderId = sharedPreferences.getString("orderId", ""); 
			String result = null;
			try{
				String commond=JBossInterface.Authority+"/APPMobileQFInterface/?command=CheckRechargeOrderByOrderId&orderId="+orderId+"&userId="+m_user.m_user_id;
				Log.i("commond", commond);
				result = HttpHelper.downloadUrl2String(commond);
			}catch(Exception e){
				Log.e("CheckRechargeOrder", "request failed", e);
			}
			return result;
		}
	
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			try {
				JSONObject info = new JSONObject(result);	
				Log.d("RESULT", result);
				if (info.getInt("code") == 0) {
					dialog.dismiss();
					JSONObject m_info = info.getJSONObject("content");
					String subject=m_info.getString("Subject");
					String TotalFee=m_info.getString("Total_fee");
					String Depositqty=m_info.getString("DepositQty");
					
					par_text.setText(TotalFee+"元");
					balance_text.setText(Depositqty+subject);
					
					GetAllRechargeType AllRechargeType=new GetAllRechargeType(this.context, TotalFee); 
					AllRechargeType.execute(new String[]{});
					String tenyuanOu=mySharedPreferences.getString("tenyuanOu1", ""); 
					// The voucher text depends on the coupon remembered in "tenyuanOu1". The fixed
					// coupon shows 10, and the discount coupon shows TotalFee/0.9*0.1, so a fee of
					// 90 gives roughly 10. Anything else shows 0.
					if(tenyuanOu.equals("10元代金卷")){
						qfoucher_text.setText("10元");
					}else if(tenyuanOu.equals("九折优惠券")){
						qfoucher_text.setText((String.valueOf(Double.parseDouble(TotalFee)/0.9*0.1)+"元"));	
					}else{
						qfoucher_text.setText("0"+"元");
					}
				
					
				}else{
					dialog.dismiss();
					// A nonzero code shows the server's "msg" text.
					SimpleToast.showNoGravity(context, info.getString("msg"));
				}
			} catch(Exception e){
				Log.e("CheckRechargeOrder", "bad response", e);
				dialog.dismiss();
				SimpleToast.show(RecrageSuccessActivity.this, "加载失败");
	        }
		}

	}
	public interface OnTaskCompleted
	{
		void onTaskCompleted(String result);
	}
	/**
	 * 判断充值时是否有赠送类型
	 */
	public class chkluckyType extends AsyncTask<String, Void, String> {
		private Context context;
		private String TotalFee;

		public chkluckyType(Context context,String totalFee) {
			this.context = context;
			TotalFee=totalFee;
		}
      
		@Override
		protected String doInBackground(String... arg0) {
			String result = null;
			try{
				String commond=JBossInterface.Authority+"/APPMobileQFInterface/?command=chklucky&uid="+m_master.m_user_id;
				result = HttpHelper.downloadUrl2String(commond);
			}catch(Exception e){
				
			}
			return result;
		}
	
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				JSONObject info = new JSONObject(result);
				
				if (info.getInt("code") == 0) {
					JSONObject info_content = info.getJSONObject("content");
					int Code = info_content.getInt("Code");
					int Obj = info_content.getInt("Obj");
					int Obj1 = info_content.getInt("Obj1");
					// With a non-negative Code, a positive Obj shows the number of draw chances.
					// Otherwise, a TotalFee under 100 shows the further amount Obj1 still needed.
					if(Code >= 0){
						if(Obj > 0){
							text_pay_choose.setText("恭喜您,获得"+ Obj +"次抽奖机会\n请至PAY.PORTAL.EXAMPLE抽奖");
						}else if(Integer.parseInt(TotalFee)<100){
							text_pay_choose.setText("再充值"+ Obj1 +"元即可获得一次抽奖机会");
						}
					}

				}else{
					Toast.makeText(context, info.getString("msg"), Toast.LENGTH_SHORT).show();
				}
			} catch(Exception e){
	        }
		}
	}
	/**判断网络是否可用*/
	public boolean isOpenNetwork(){
		// Returns false when there is no active network, otherwise whether that network reports
		// itself available.
		ConnectivityManager connManager=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connManager.getActiveNetworkInfo() != null){
			return connManager.getActiveNetworkInfo().isAvailable();
		}
		return false;
	 }
}
