/*
 * Shows a hero's detail screen. The hero name from the launching intent goes into the header text.
 * Three fragments, the bottom radio group and the realtab_ral container are handed to
 * FragmentTabAdapter. Whenever the adapter reports a checked change, setTabSelected underlines the
 * matching radio button and clears every other child of the group. The name is kept in a static
 * field, which the nested TitleActivity2 reads when built with no arguments, so that holder only
 * sees a name after this activity has run onCreate.
 */
package com.zalvalor.boxapp.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalvalor.boxapp.Adapter.FragmentTabAdapter;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.fragments.BasicFragment2;
import com.zalvalor.boxapp.fragments.HoerFragment2;
import com.zalvalor.boxapp.fragments.LingSkillFragment2;
import com.zalvalor.common.ui.ACache;
import com.zalvalor.common.utils.DensityUtils;
import com.zalvalor.common.utils.ResourceReader;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 英雄的二级界面
 *
 */
public class HeroMessageActivity2 extends FragmentActivity {
	private LinearLayout backmesage_hero;
	private RadioGroup radio2;
	private RadioGroup radio1;
	private TextView textView;
	/**
	 * Static, so it outlives the activity instance. It is shared with TitleActivity2's no-arg
	 * constructor, and it keeps the previous hero's name when a later launch has no extras.
	 */
	private static String hero_name1;
	private ACache acache;
	private RadioButton radiobutton1;
	private RadioButton radiobutton2;
	private RadioButton radiobutton3;
	private List<Fragment> fragments1 = new ArrayList<Fragment>();
	private RadioButton radioButton1;
	private RadioButton radioButton2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because requesting a window feature after content has
		// been added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_heromessage);
		
		textView = (TextView) findViewById(R.id.hero_text);
		//头部返回按钮
		backmesage_hero = (LinearLayout) findViewById(R.id.backmesage_hero);
		backmesage_hero.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		Bundle extras = getIntent().getExtras();
		// Without extras the field is left unchanged, so the header shows whatever name an earlier
		// launch stored, or nothing on the first launch.
		if (null != extras) {
			hero_name1 = extras.getString("hero_name");
		}
		textView.setText(hero_name1);
		initView();
		acache = ACache.get(this);
		PushAgent.getInstance(this).onAppStart();
	}
	
	private void initView() {
		fragments1.add(new HoerFragment2());
		fragments1.add(new BasicFragment2());
		fragments1.add(new LingSkillFragment2());
		//底部按钮
		radio2 = (RadioGroup) findViewById(R.id.hero_group);
		radiobutton1 = (RadioButton) findViewById(R.id.hero_radio);
	 radiobutton2 = (RadioButton) findViewById(R.id.jiben_radio);
		radiobutton3 = (RadioButton) findViewById(R.id.skill_radio);

		// Marks the first tab before the adapter is attached, so the underline is visible on the
		// initial screen without waiting for a check change.
		setTabSelected(radiobutton1);
		FragmentTabAdapter tabAdapter = new FragmentTabAdapter(this, fragments1,
				R.id.realtab_ral, radio2);
		tabAdapter
				.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
					public void OnRgsExtraCheckedChanged(RadioGroup radioGroup,
							int checkedId, int index) {

						// Only these three ids are handled; any other checked id leaves the
						// underline where it was.
						switch (checkedId) {
						case R.id.hero_radio:
							setTabSelected(radiobutton1);
							break;
						case R.id.jiben_radio:

							setTabSelected(radiobutton2);
							break;
						case R.id.skill_radio:

							setTabSelected(radiobutton3);
							break;
						}
					}
				});

	}
	
	@SuppressWarnings("deprecation")
	private void setTabSelected(Button btnSelected) {
		// The underline is one seventh of the screen width and 3 dp tall; on a screen 1080 px wide
		// it is 1080 / 7 = 154 px wide.
		Drawable drawable = ResourceReader.readDrawable(this,
				R.drawable.shape_nav_indicator);
		int screenSize[] = DensityUtils.getScreenSize(this);
		int screenWidthWithOutScroll = screenSize[0] ;

		int navigateWith = screenWidthWithOutScroll / 7;
		drawable.setBounds(0, 0, navigateWith,
				DensityUtils.dipTopx(this, 3.0F));
		btnSelected.setSelected(true);
		btnSelected.setCompoundDrawables(null, null, null, drawable);
		// Clears the selection and the underline on every other child of the group; the cast
		// expects each child to be a Button.
		int numDisplay = radio2.getChildCount();
		for (int i = 0; i < numDisplay; i++) {
			if (btnSelected.getId() != radio2.getChildAt(i).getId()) {
				radio2.getChildAt(i).setSelected(false);
				((Button) radio2.getChildAt(i)).setCompoundDrawables(null,
						null, null, null);
			}
		}
	}
	
	/**
	 * Holds a hero name. The no-arg constructor copies the activity's static name at construction
	 * time, so later changes to that field do not reach an existing instance.
	 */
	public static class TitleActivity2 {
		private String hero_name;
		public TitleActivity2(){
			this.hero_name = hero_name1;
		}

		public TitleActivity2(String hero_name) {
			this.hero_name = hero_name;
		}

		public String getHero_name() {
			return hero_name;
		}

		public void setHero_name(String hero_name) {
			this.hero_name = hero_name;
		}
	}
}
