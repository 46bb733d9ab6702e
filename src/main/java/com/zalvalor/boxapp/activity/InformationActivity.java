package com.zalvalor.boxapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.MyRadioGroup;
import com.zalvalor.boxapp.fragments.ActivitiesPagerFragment;
import com.umeng.message.PushAgent;

/**
 * The news tab (资讯) of the bottom bar. The page is ActivitiesPagerFragment: one tab per
 * type-0 news category that JBossInterface.getSubscrbieTypeAndInfo stored (GetNewsCategorys),
 * each an ActivitiesFragment list. Above it the news/video switch: video opens VideoListFragment2,
 * whose news switch comes back here. Under it is the bottom tab bar of the other tab screens; each
 * choice starts its screen and finishes this one, as in VideoListFragment2.
 */
public class InformationActivity extends BaseActivity1 implements
		MyRadioGroup.OnCheckedChangeListener {
	private int nnn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information);

		// Kept as in the sibling tab screens: passed on as "nummm" to ChatActivity.
		nnn = getIntent().getIntExtra("nnn", nnn);

		RelativeLayout include1 = (RelativeLayout) findViewById(R.id.include2);
		MyRadioGroup rad = (MyRadioGroup) include1
				.findViewById(R.id.tab_buttons_group11);
		rad.setOnCheckedChangeListener(this);

		// 新闻/视频切换: 视频打开VideoListFragment2
		RadioGroup radio1 = (RadioGroup) findViewById(R.id.radio12323);
		radio1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.cut_video_button122) {
					startActivity(new Intent().setClass(InformationActivity.this,
							VideoListFragment2.class));
					finish();
				}
			}
		});

		// A re-created activity gets its fragment back from the fragment manager.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.information_content, new ActivitiesPagerFragment())
					.commit();
		}
		PushAgent.getInstance(this).onAppStart();
	}

	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Two Back presses within 2000 ms close the screen; the first only shows the hint.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast toast = Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.press_again_to_quit),
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * activities_radio_button3 is this screen and is checked in the layout, so it never reports
	 * a change.
	 */
	@Override
	public void onCheckedChanged(MyRadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.homepage_radio_button3:
			Intent intent = new Intent();
			intent.setClass(this, ListXinWenFragment1.class);
			Bundle bundle = new Bundle();
			bundle.putInt("verisons", 2);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			break;
		case R.id.means_button2:
			startActivity(new Intent().setClass(this,
					EncyclopediasActivity_News.class));
			finish();
			break;
		case R.id.video_radio_button3:
			Intent intent1 = new Intent();
			intent1.setClass(this, ChatActivity.class);
			intent1.putExtra("nummm", nnn);
			startActivity(intent1);
			finish();
			break;
		case R.id.more_radio_button3:
			startActivity(new Intent().setClass(this, MoreFragment2.class));
			finish();
			break;
		}
	}
}
