package com.zalvalor.boxapp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Window;
import android.widget.TextView;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.fragments.VideoListFragment;
import com.zalvalor.boxapp.sqlite.MessageTypeDAO;
import com.zalvalor.boxapp.sqlite.MessageTypeDAO.MessageTypeInfo;
import com.umeng.message.PushAgent;

/**
 * The videos of one type, opened from a VideoListFragment2 row with the extra "video_type"
 * ("明星教学", "精彩比赛" or "娱乐宣传", or none). The type is shown as the title and the videos
 * in a VideoListFragment grid below it.
 */
public class VideomeansActivity extends BaseActivity1 {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_type_1_3);

		String video_type = getIntent().getStringExtra("video_type");
		TextView title = (TextView) findViewById(R.id.video_type);
		title.setText(video_type);

		// The reverse of VideoListFragment2's mapping: categories 64, 65 and 66.
		String cateid = null;
		if ("明星教学".equals(video_type)) {
			cateid = "64";
		} else if ("精彩比赛".equals(video_type)) {
			cateid = "65";
		} else if ("娱乐宣传".equals(video_type)) {
			cateid = "66";
		}
		// The item id comes from the stored type-1 row of that category (m_image_url), as in
		// VideoListFragment2.
		String item_id = null;
		if (cateid != null) {
			for (MessageTypeInfo info : new MessageTypeDAO(this).queryByType(1)) {
				if (cateid.equals(info.m_message_type)) {
					item_id = info.m_image_url;
				}
			}
		}

		if (savedInstanceState == null) {
			// Without a known type, or without its stored category, the grid shows every video
			// category ("100000").
			Fragment page;
			if (item_id != null) {
				page = VideoListFragment.getInstance(cateid, video_type, item_id);
			} else {
				page = VideoListFragment.getInstance("100000", "", "");
			}
			getSupportFragmentManager().beginTransaction()
					.add(R.id.video_type_content, page).commit();
		}
		PushAgent.getInstance(this).onAppStart();
	}
}
