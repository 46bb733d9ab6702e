/*
 * Shows a detail screen for one hero: the title comes from the "hero_name" extra, and three
 * fragments are switched by a radio group through FragmentTabAdapter. setTabSelected draws an
 * indicator under the chosen button and clears it from the rest. The hero image and id from the
 * intent go into static fields, which TitleActivity copies when it is constructed, so code holding
 * no intent can read them.
 */
package com.zalvalor.boxapp.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalvalor.boxapp.Adapter.FragmentTabAdapter;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.fragments.BasicFragment;
import com.zalvalor.boxapp.fragments.HoerFragment;
import com.zalvalor.boxapp.fragments.LingSkillFragment;
import com.zalvalor.common.ui.ACache;
import com.zalvalor.common.utils.DensityUtils;
import com.zalvalor.common.utils.ResourceReader;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

//@ClassName: HeroMessageActivity
//@Description: 查看英雄的详细信息的所有介绍
public class HeroMessageActivity extends FragmentActivity {
	private TextView textView;
  private LinearLayout backmesage_hero;
	private String hero_name;
	/**
	 * These are static so that the static nested TitleActivity can read them; they keep the last
	 * launch's values after this screen closes.
	 */
	private static String hero_image1;
	private static int hid1;
	private ACache acache;
	 private List<Fragment> fragments1 = new ArrayList<Fragment>();
     private RadioGroup radio1;
     private RadioGroup radio2;
     private RadioButton radioButton1;
     private RadioButton radioButton2;
     private RadioButton radiobutton1;
     private RadioButton radiobutton2;
     private RadioButton radiobutton3;
	@Override
	protected void onCreate(Bundle arg0) {
		// Called before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 这里设置不现实标题
		super.onCreate(arg0);
		setContentView(R.layout.activity_heromessage);
		textView = (TextView) findViewById(R.id.hero_text);
		backmesage_hero = (LinearLayout) findViewById(R.id.backmesage_hero);
		backmesage_hero.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
               finish();
			}
		});
		Bundle bundle=getIntent().getExtras();
		// Without extras, hero_name stays null, so the title shows nothing, and the static fields
		// keep their earlier values.
		if(bundle!=null){
		hero_name =  bundle.getString("hero_name");
		hero_image1 = bundle.getString("hero_image");
		hid1 = bundle.getInt("hero_info");
		
		}
		textView.setText(hero_name);
		initView();
		acache = ACache.get(this);
		Log.d("hero_name",hid1 + hero_name);
		//注册友盟的推送
		PushAgent.getInstance(this).onAppStart();
	}
	
    /**
     * The three fragments are given to the tab adapter in this order, and the indicator is placed
     * on the first button before the adapter is created.
     */
    private void initView() {
    fragments1.add(new HoerFragment());
    fragments1.add(new BasicFragment());
    fragments1.add(new LingSkillFragment());
    radio2 = (RadioGroup) findViewById(R.id.hero_group);
  	radiobutton1 = (RadioButton) findViewById(R.id.hero_radio);
  	radiobutton2 = (RadioButton) findViewById(R.id.jiben_radio);
  	radiobutton3 = (RadioButton) findViewById(R.id.skill_radio);
  	setTabSelected(radiobutton1);
  	FragmentTabAdapter tabAdapter = new FragmentTabAdapter(this, fragments1, R.id.realtab_ral, radio2);
  	tabAdapter.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
		
		@Override
		public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId,
				int index) {
			// Moves the indicator to whichever radio button was checked; unknown ids leave it
			// where it is.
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

			default:
				break;
			}
			
		}
	});
  	

    }
    /**
     * The indicator is one seventh of the screen width, using integer division, so 1080 px gives
     * 154 px, and 3 dp converted to pixels high. Every other child of radio2 is cast to Button and
     * cleared, so that group must hold only Buttons.
     */
    private void setTabSelected(Button btnSelected) {

        Drawable selectedDrawable = ResourceReader.readDrawable(this,
                R.drawable.shape_nav_indicator);
        int[] screenSize = DensityUtils.getScreenSize(this);
        int screenWidth = screenSize[0];
        int w = screenWidth / 7;
        selectedDrawable.setBounds(0, 0, w, DensityUtils.dipTopx(this, 3.0F));
        btnSelected.setSelected(true);
        btnSelected.setCompoundDrawables(null, null, null, selectedDrawable);
        int childCount = radio2.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (btnSelected.getId() != radio2.getChildAt(i).getId()) {
            	radio2.getChildAt(i).setSelected(false);
            	((Button) radio2.getChildAt(i)).setCompoundDrawables(null, null, null,
                        null);
            }
        }
    }

    /**
     * A plain holder, not an Activity: its field initializers copy the static values at
     * construction, so an instance made before onCreate sees null and 0, and its setters change
     * only that instance.
     */
    public static class TitleActivity{
    	private String hero_image =  hero_image1;
    	private int hid = hid1;

    	public String getHero_image() {
    		return hero_image;
    	}

    	public void setHero_image(String hero_image) {
    		this.hero_image = hero_image;
    	}

		public int getHid() {
			return hid;
		}

		public void setHid(int hid) {
			this.hid = hid;
		}
    	
    }
}
