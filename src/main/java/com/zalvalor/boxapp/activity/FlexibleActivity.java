/*
 * This is the first level of the city picker. onCreate parses the asset city.json into one
 * CityBean per province and shows the rows through FlexAdapter. A tap hands the tapped province's
 * cities on to SubcityActivity as the next level. The header area closes the screen.
 */
package com.zalvalor.boxapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalvalor.boxapp.Adapter.FlexAdapter;
import com.zalvalor.boxapp.Data.CityBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.SysUtils;
import com.umeng.message.PushAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//一级城市选择界面: 省份与直辖市, 点选后进入二级城市 (SubcityActivity)
public class FlexibleActivity extends Activity {

	/**
	 * The list comes from the asset city.json: [{"province": "...", "cities": ["...", ...]}].
	 * Each row is a province; its cities go to SubcityActivity as maps under the key "subcity".
	 */
	private LinearLayout fex_linear;
	private ListView fex_listview;
	private FlexAdapter adapter;
	private List<CityBean> data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_flexible);
		fex_linear = (LinearLayout) findViewById(R.id.fex_linear);
		fex_listview = (ListView) findViewById(R.id.fex_listview);
		fex_linear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// If JSON parsing fails, the loop stops there. Provinces read before the failure stay in
		// the list, and an unreadable file leaves the list empty.
		data = new ArrayList<CityBean>();
		try {
			JSONArray provinces = new JSONArray(SysUtils.getJson(this, "city.json"));
			for (int i = 0; i < provinces.length(); i++) {
				JSONObject province = provinces.getJSONObject(i);
				JSONArray cities = province.getJSONArray("cities");
				// Each city name is wrapped in a one-entry map, the shape the second-level screen
				// receives.
				List<Map<String, Object>> subcity = new ArrayList<Map<String, Object>>();
				for (int j = 0; j < cities.length(); j++) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("subcity", cities.getString(j));
					subcity.add(map);
				}
				// "city" shows the row's arrow (FlexAdapter): it leads to a second level.
				data.add(new CityBean(province.getString("province"), subcity, "city"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		adapter = new FlexAdapter(FlexibleActivity.this, data);
		fex_listview.setAdapter(adapter);
		fex_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l) {
				// The adapter hands back the CityBean it holds for the tapped row.
				CityBean bean = (CityBean) adapterView.getItemAtPosition(i);
				Intent intent = new Intent();
				intent.setClass(FlexibleActivity.this, SubcityActivity.class);
				Bundle bundle = new Bundle();
				// The cities are copied into an ArrayList because putSerializable needs a
				// Serializable value, and the bean's List type does not promise one. HashMap and
				// String already are.
				bundle.putSerializable("subcity", new ArrayList<Map<String, Object>>(bean.getSubcity()));
				// "subvity" hides the arrow in the second-level rows (FlexAdapter).
				bundle.putString("city_type", "subvity");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		// This reports the app start to the Umeng push service, as the other screens do.
		PushAgent.getInstance(this).onAppStart();
	}

}
