/*
 * Shows a fixed four-entry list of decoration categories, a three-tab radio group that can jump to
 * two sibling screens, and a header count fetched from the server for the stored user. onCreate
 * wires the views and builds the list before handing it to the adapter. It then reads the master
 * record from the local database and starts the background task with it. The task builds a request
 * from that record's user id and token, and its result callback parses the JSON and writes the
 * count into the header text view.
 */
package com.zalvalor.boxapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvalor.boxapp.Adapter.OtherDecorateAdapter;
import com.zalvalor.boxapp.Data.OtherDecorateBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.SysUtils;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.global.GlobalConfig;
import com.zalvalor.common.utils.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OhterDecorateActivity extends Activity implements View.OnClickListener{

	private RelativeLayout gobackmine;
	private TextView textview_ohternum;
	private RadioGroup radio;
	private RadioButton rb_skin,rb_wing,rb_other;
	private View vv1,vv2,vv3;
	private ListView listv;
	private List<OtherDecorateBean> lists;
	private OtherDecorateAdapter apater;
	/**
	 * Each label becomes one list row in initListItem, so the row order follows this array's
	 * order.
	 */
	private String[] name={"回城特效","道具特效","刀光特效","技能特效"};
	//数据库引用
	private PersonDAO dao;
	private PersonDAO.PersonInfo info;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_ohter_decorate);
		gobackmine=(RelativeLayout)findViewById(R.id.gobackmine);
		textview_ohternum=(TextView)findViewById(R.id.textview_ohternum);
		gobackmine.setOnClickListener(this);
		
		radio=(RadioGroup)findViewById(R.id.radio);
		rb_skin=(RadioButton)findViewById(R.id.rb_skin);
		rb_wing=(RadioButton)findViewById(R.id.rb_wing);
		rb_other=(RadioButton)findViewById(R.id.rb_other);
		
		vv1=findViewById(R.id.vv1);
		vv2=findViewById(R.id.vv2);
		vv3=findViewById(R.id.vv3);
			
        // Sets the initial underline view and text colors from whichever button the layout leaves
        // checked; if none is checked, nothing here is changed.
        if(rb_skin.isChecked()){
        	vv1.setBackgroundResource(R.color.rb_xinwen1);
        	vv2.setBackgroundResource(R.color.transparent);
    		vv3.setBackgroundResource(R.color.transparent);
    			
    		rb_skin.setTextColor(this.getResources().getColorStateList(R.color.rb_xinwen1));
    		rb_wing.setTextColor(this.getResources().getColorStateList(R.color.rb_xinwen2));
    		rb_other.setTextColor(this.getResources().getColorStateList(R.color.rb_xinwen2));
        }else if(rb_wing.isChecked()){
        	vv2.setBackgroundResource(R.color.rb_xinwen1);
        	vv1.setBackgroundResource(R.color.transparent);
    		vv3.setBackgroundResource(R.color.transparent);
    			
    		rb_skin.setTextColor(this.getResources().getColorStateList(R.color.rb_xinwen2));
    		rb_wing.setTextColor(this.getResources().getColorStateList(R.color.rb_xinwen1));
    		rb_other.setTextColor(this.getResources().getColorStateList(R.color.rb_xinwen2));
        }else if(rb_other.isChecked()){
        	vv3.setBackgroundResource(R.color.rb_xinwen1);
        	vv1.setBackgroundResource(R.color.transparent);
    		vv2.setBackgroundResource(R.color.transparent);
    			
    		rb_skin.setTextColor(this.getResources().getColorStateList(R.color.rb_xinwen2));
    		rb_wing.setTextColor(this.getResources().getColorStateList(R.color.rb_xinwen2));
    		rb_other.setTextColor(this.getResources().getColorStateList(R.color.rb_xinwen1));
        }
        radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
     		
     		@Override
     		public void onCheckedChanged(RadioGroup group, int checkedId) {
     			// Picking the skin or wing tab opens that screen and finishes this one; rb_other
     			// only moves the underline, since this screen is that tab.
     			switch(checkedId){
     			case R.id.rb_skin:
     				vv1.setBackgroundResource(R.color.rb_xinwen1);
     				vv2.setBackgroundResource(R.color.transparent);
     				vv3.setBackgroundResource(R.color.transparent);
     				startActivity(new Intent().setClass(OhterDecorateActivity.this, MineSkinActivity.class));
     				finish();
     				
     				break;
     			case R.id.rb_wing:
     				vv2.setBackgroundResource(R.color.rb_xinwen1);
     				vv1.setBackgroundResource(R.color.transparent);
     				vv3.setBackgroundResource(R.color.transparent);
     				startActivity(new Intent().setClass(OhterDecorateActivity.this, WingActivity.class));
     				finish();
     				break;
     			case R.id.rb_other:
     				vv3.setBackgroundResource(R.color.rb_xinwen1);
     				vv1.setBackgroundResource(R.color.transparent);
     				vv2.setBackgroundResource(R.color.transparent);
     				break;
     			}
     		} 
     	});
        
		listv=(ListView)findViewById(R.id.listv);
		// initListItem assigns lists, so it has to run before the adapter is constructed or the
		// adapter would receive null.
		initListItem();
		apater=new OtherDecorateAdapter(OhterDecorateActivity.this, lists);
		listv.setAdapter(apater);
		
		listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapt, View view, int position,
					long id) {
				ListView list_view=(ListView)adapt;
				// The tapped row is cast to OtherDecorateBean, and its name is passed to the
				// detail screen under the key "title".
				OtherDecorateBean info=(OtherDecorateBean)list_view.getItemAtPosition(position);
				String big_title=info.getName();
				Intent intent=new Intent();
				Bundle bundle=new Bundle();
				bundle.putString("title", big_title);
				intent.putExtras(bundle);
				startActivity(intent.setClass(OhterDecorateActivity.this,OtherDecorateItemActivity.class));
			}
		});
		
		//数据库加载进来
		dao=new PersonDAO(OhterDecorateActivity.this);
		// The master record is read once here and handed to the task, which takes m_user_id and
		// m_st from it.
		info=dao.getMaster();
		
		new decos_(OhterDecorateActivity.this, info).execute();
	}	
	/**
	 * Builds a fresh list on each call: one bean per name, four in all, in array order.
	 */
	private void initListItem() {
		lists=new ArrayList<OtherDecorateBean>();
			for(int i=0;i<name.length;i++){
				OtherDecorateBean bean=new OtherDecorateBean(name[i]);
				lists.add(bean);
			}
	}
	@Override
	public void onClick(View view) {
		// Only the back container is handled; a click from any other view does nothing.
		switch(view.getId()){
		case R.id.gobackmine:
			finish();
			break;
		}
	}
	
	//获取用户其他装饰
		private class decos_ extends AsyncTask<String, Void, String>{

			private Context context;
			private PersonDAO.PersonInfo info;
			/**
			 * Keeps the user record so that doInBackground can build its query from it.
			 */
			public decos_(Context context,PersonDAO.PersonInfo info){
				this.context=context;
				this.info=info;
			}
			@Override
			protected String doInBackground(String... params) {
				String result=null;
				try {
					// The query carries command=decos, then uid, srv_id and ST, appended as plain
					// strings in that order.
					String command=GlobalConfig.JBOSS_AUTHORITY+
							"/APPMobileQFInterface/?command=decos"+
							"&uid="+info.m_user_id+"&srv_id="+GlobalConfig.SSO_LOGIN_SERVER_ID+"&ST="+info.m_st;
					result=HttpHelper.downloadUrl2String(command);
					Log.i("cmonna", result);
				}catch(Exception err){
					result=null;
				}
				return result;
			}
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// With no result, the header text keeps whatever the layout set.
				if(result==null){
					return;
				}
				try {
					JSONObject obj=new JSONObject(result);
					SysUtils.showLogCompletion(result, 4000, "decos_result");
					// Only code 0 updates the header; any other code leaves it as it was, and a
					// JSONException is only printed.
					int code=obj.getInt("code");
					int num=0;
					if(code==0){
						//返回获得的装饰
						JSONObject content=obj.getJSONObject("content");
						JSONArray array=content.getJSONArray("Decos");
						// num counts entries whose disableTime is non-zero. For example, three
						// entries with 0, 120 and 5 end with "2/3". The text is rewritten on each
						// pass, so the last pass holds the final count. An empty array leaves the
						// text unchanged.
						for(int i=0;i<array.length();i++){
							JSONObject decos=(JSONObject) array.get(i);
							int disableTime=decos.getInt("disableTime");
							String decosTxt=decos.getString("deco");
							// Each deco string is parsed and its ItemId read. The value is not
							// kept, but a malformed string or a missing ItemId throws and stops
							// the loop, leaving the last count written.
							JSONObject decosObj=new JSONObject(decosTxt);
							decosObj.getInt("ItemId");
							if(disableTime!=0){
								num++;
							}
							textview_ohternum.setText("我的其它装饰资产:"+num+"/"+array.length());
						}
					}
				}catch(JSONException e){
					e.printStackTrace();
				}
			}
		}
}
