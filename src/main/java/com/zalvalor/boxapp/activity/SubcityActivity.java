/*
 * Shows a list of sub-cities passed in by the launching screen and saves the one the user taps.
 * The intent's "subcity" extra holds a list of maps. Each map's "subcity" string becomes one
 * CityBean row in FlexAdapter, and every row also carries the full list and the "city_type" value.
 * A tap opens ListXinWenFragment1 and then stores the chosen city in the "subcity" preferences.
 * Tapping the fex_linear area closes the screen.
 */
package com.zalvalor.boxapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalvalor.boxapp.Adapter.FlexAdapter;
import com.zalvalor.boxapp.Data.CityBean;
import com.zalvalor.boxapp.R;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//二级联动热门分站界面
public class SubcityActivity extends Activity {

	
	private LinearLayout fex_linear;
	private ListView fex_listview;
	private FlexAdapter adapter;
	private List<CityBean> data;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be removed before setContentView, or the window call throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_flexible);
		fex_linear=(LinearLayout) findViewById(R.id.fex_linear);
		fex_listview=(ListView) findViewById(R.id.fex_listview);
		fex_linear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		data=new ArrayList<CityBean>();
		// Without extras the list stays empty, but the adapter and click handler are still
		// attached.
		Bundle bundle = getIntent().getExtras();  //接下来获取Intent传来的数据
		if (bundle != null) {	
		List<Map<String, Object>> lm = (List<Map<String, Object>>) bundle.getSerializable("subcity");
		String sub_city=bundle.getString("city_type");
		// Makes one row per map, in list order. For example, three maps give three CityBeans, each
		// holding the same lm and sub_city.
		for (int i = 0; i < lm.size(); i++) {
		String subcity=(String) lm.get(i).get("subcity");
		CityBean bean=new CityBean(subcity,lm,sub_city);
		data.add(bean);
		}
		}
			adapter=new FlexAdapter(SubcityActivity.this, data);
			fex_listview.setAdapter(adapter);
			adapter.notifyDataSetChanged();	
			fex_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int i, long l) {
					final ListView listV = (ListView) adapterView;
					final CityBean bean = (CityBean) listV.getItemAtPosition(i);
					Intent intent = new Intent();
					intent.setClass(SubcityActivity.this,
							ListXinWenFragment1.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// An empty bundle is attached, so ListXinWenFragment1 gets no city through the
					// intent. The choice is handed over only through the preference written below.
					Bundle bundle = new Bundle();
					intent.putExtras(bundle);
					startActivity(intent);
					// The chosen city goes under key "city" in the "subcity" file, replacing any
					// earlier choice; this happens after startActivity is called.
					SharedPreferences mySharedPreferences=getSharedPreferences("subcity", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor=mySharedPreferences.edit();
					editor.putString("city",bean.getCity());
					editor.commit();
				}
			});
			
		
		PushAgent.getInstance(this).onAppStart();
		
	}

}
