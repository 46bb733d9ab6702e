package com.zalvalor.boxapp.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvalor.boxapp.Data.CityPlayer;
import com.zalvalor.boxapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图显示: the nearby players AddFriendCityActivity found, passed as the extra "list" (an
 * ArrayList of CityPlayer). No map view is part of this build, so each player is one line of
 * text: name, distance and position.
 */
public class BaiduMapsActivity extends BaseActivity {

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_baidumaps);
		TextView map_title = (TextView) findViewById(R.id.map_title);
		ListView map_list = (ListView) findViewById(R.id.map_list);

		List<CityPlayer> players = new ArrayList<CityPlayer>();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.getSerializable("list") != null) {
			players = (List<CityPlayer>) bundle.getSerializable("list");
		}
		map_title.setText("附近的玩家（" + players.size() + "）");
		List<String> lines = new ArrayList<String>();
		for (CityPlayer player : players) {
			lines.add(player.getUname() + "  " + player.getDistance() + " km\n"
					+ "纬度 " + player.getLatitude() + "  经度 " + player.getLongitude());
		}
		map_list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines));
	}
}
