/*
 * Shows a hero's skins as swipeable full-image pages, with a row of indicator dots beneath them.
 * The launching intent supplies the hero name, the starting page, and the skins as a JSON string
 * that Gson turns into a list of SkinsBean. ImagePagerAdapter builds one ImageDetailFragment1 per
 * entry from its image, name, disable time and id. One dot is inflated per page, and the
 * page-change listener repaints the dots so only the current page's dot uses choose_action. The
 * current page is saved under STATE_POSITION, and on restore it replaces the intent's position
 * before the pager jumps to it.
 */
package com.zalvalor.boxapp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.hunqisqlite.SkinsBean;
import com.zalvalor.boxapp.imageshow.HackyViewPager;
import com.zalvalor.boxapp.imageshow.ImageDetailFragment1;
import com.zalvalor.common.utils.ShearUtils;

import java.util.List;

public class HeroSkinActivity extends FragmentActivity implements View.OnClickListener{

    private HackyViewPager mPager;
    private TextView indicator;
    /**
     * Starting page from the intent; it is overwritten by the saved position on restore and by
     * each page selection.
     */
    private int pagerPosition;

    private static final String STATE_POSITION = "STATE_POSITION";
    private Gson gson;
    private RelativeLayout gobackmine;
    private ImageView registerBtn;
    private TextView text_heroname;
    private  LinearLayout linear_indicator;
    private ImageView[] imageViews;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate but still before setContentView, which is what window
        // features require.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_heroskin);
        gson = new Gson();
        // Views are looked up before the extras are read, because text_heroname is filled in from
        // those extras.
        initView();
        Bundle extras = getIntent().getExtras();
        // Stays empty when there are no extras. Gson returns null for empty input, and getCount
        // maps a null list to zero pages, so no dots are created.
        String list_pf="";
        if (null!=extras){
            String name = extras.getString("name");
            // The key is read as spelled, postiton; if the sender uses any other key, getInt
            // yields 0 and the first page is shown.
            pagerPosition=extras.getInt("postiton");
            list_pf = extras.getString("list_pf");
            text_heroname.setText(name);
        }
        List<SkinsBean> retList= gson.fromJson(list_pf, new TypeToken<List<SkinsBean>>() {}.getType());
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), retList);
        mPager.setAdapter(mAdapter);
      getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());

        // One dot per page, with the array index equal to the page index, which onPageSelected and
        // the restore loop rely on. With 4 skins and position 2, the third dot gets choose_action
        // and the other three get choose_normal.
        imageViews = new ImageView[mPager.getAdapter().getCount()];
        for (int i = 0; i < mPager.getAdapter().getCount(); i++) {
          if(pagerPosition==i){
              View inflate = LayoutInflater.from(this).inflate(R.layout.imageviewshow, null);
              imageViews[i] = (ImageView) inflate.findViewById(R.id.image_indicator);
              imageViews[i].setImageResource(R.drawable.choose_action);
              linear_indicator.addView(inflate);
          }else {
              View inflate = LayoutInflater.from(this).inflate(R.layout.imageviewshow, null);
              imageViews[i] = (ImageView) inflate.findViewById(R.id.image_indicator);
              imageViews[i].setImageResource(R.drawable.choose_normal);
              linear_indicator.addView(inflate);
          }
      }
        // Registered before setCurrentItem below, so a jump away from page 0 also repaints the
        // dots through onPageSelected.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
          pagerPosition=arg0;
            for (int i = 0; i < imageViews.length; i++) {
              if(pagerPosition==i){
                  imageViews[i].setImageResource(R.drawable.choose_action);
              }else {
                  imageViews[i].setImageResource(R.drawable.choose_normal);
              }
          }
        }

    });

        // A saved position takes precedence over the intent's, so the dots painted above from the
        // intent's value are repainted here.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[i].setImageResource(pagerPosition == i ? R.drawable.choose_action : R.drawable.choose_normal);
            }
        }

        // ViewPager clamps the position to the valid page range, so a value past the last skin
        // lands on the last page.
        mPager.setCurrentItem(pagerPosition);
    }
    private void initView() {
        gobackmine = (RelativeLayout) findViewById(R.id.gobackmine);
        text_heroname = (TextView) findViewById(R.id.text_heroname);
        mPager = (HackyViewPager) findViewById(R.id.pager);
        indicator = (TextView) findViewById(R.id.indicator);
        linear_indicator = (LinearLayout) findViewById(R.id.linear_indicator);
        registerBtn = (ImageView) findViewById(R.id.registerBtn);
        gobackmine.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, handing the share button and this activity to ShearUtils each time
        // the screen becomes visible.
        ShearUtils.initShare(this,registerBtn,this);
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pager's actual page rather than pagerPosition; onCreate reads it back under
        // the same key.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    /**
     * As a state adapter, it lets fragments for pages out of view be destroyed while only their
     * saved state is kept, which suits full-size images.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public List<SkinsBean>  fileList;

        public ImagePagerAdapter(FragmentManager fm, List<SkinsBean> fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
        	// Called only for positions below getCount, so fileList is non-null here.
        	SkinsBean skinsBean = fileList.get(position);
        	String sImg = skinsBean.getsImg();
        	String sName = skinsBean.getsName();
        	int disableTime = skinsBean.getDisableTime();
        	int sId = skinsBean.getsId();
            return ImageDetailFragment1.newInstance(sImg,sName,disableTime,sId);
        }

    }

    @Override
    public void onClick(View v) {
        // The back area is the only id handled; a click from any other view does nothing here.
        switch (v.getId()){
            case R.id.gobackmine:
                finish();
                break;
        }
    }
}
