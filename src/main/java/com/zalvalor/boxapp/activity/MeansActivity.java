/*
 * Builds a title-less screen with a back bar that closes the activity and a three-tab radio strip
 * whose tabs swap the ShuCountry, WeiCountry and NeutralCountry fragments through
 * FragmentTabAdapter. setTabSelected marks the checked tab by giving that button a bottom
 * indicator drawable sized from the screen width, and it removes the indicator from the other
 * children of radio2. radio2 is shared state, so initRadioView1 must assign it before the first
 * setTabSelected call, because that method walks its children. A separate bottom navigation group,
 * wired in initRadioView, starts one of four activities and finishes this one.
 */
package com.zalvalor.boxapp.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.zalvalor.boxapp.Adapter.FragmentTabAdapter;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.fragments.NeutralCountry;
import com.zalvalor.boxapp.fragments.ShuCountry;
import com.zalvalor.boxapp.fragments.WeiCountry;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.ui.ACache;
import com.zalvalor.common.utils.DensityUtils;
import com.zalvalor.common.utils.ResourceReader;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class MeansActivity extends BaseActivity1 {
    private RadioGroup radio1;
    private RadioGroup radio2;

    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private RelativeLayout include1;
    /**
     * initRadioView1 adds the fragments in tab order, then hands the list to FragmentTabAdapter
     * together with the container R.id.realtab253.
     */
    private List<Fragment> fragments1=new ArrayList<Fragment>();
    private RadioButton radiobutton1;
    private RadioButton radiobutton2;
    private RadioButton radiobutton3;
    private ACache acache;
    private ImageView asdasdawdw;
    private LinearLayout back_encylope;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState){
        // Android rejects window features requested after content has been added, so this call
        // comes before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_means);
        back_encylope= (LinearLayout) findViewById(R.id.back_encylope);
        back_encylope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                MeansActivity.this.finish();

            }
        });
        JBossInterface.itemListBasic(this);
        // This call comes after setContentView because initRadioView1 looks up views with
        // findViewById, which finds nothing before the layout is set.
        initRadioView1();
        acache = ACache.get(this);
        PushAgent.getInstance(this).onAppStart();

    };


    @Override
    protected void onStart(){

        super.onStart();

    }
    /**
     * The method fills fragments1, finds the tab group and its three buttons, and marks the first
     * tab. The adapter then switches fragments, while the extra listener keeps the indicator on
     * whichever button is checked.
     */
    private void initRadioView1() {
           fragments1.add(new ShuCountry());
           fragments1.add(new WeiCountry());
           fragments1.add(new NeutralCountry());
           radio2=(RadioGroup) findViewById(R.id.xinwen_tab_radio_group111);
           radiobutton1=(RadioButton) findViewById(R.id.xinwen_tab_least1122);
           radiobutton2=(RadioButton) findViewById(R.id.xinwen_tab_least2222);
           radiobutton3=(RadioButton) findViewById(R.id.xinwen_tab_least4422);
           // This call needs radio2 to be assigned first, since setTabSelected iterates over
           // radio2's children. The first tab starts selected.
           setTabSelected(radiobutton1);
           FragmentTabAdapter tabAdapter = new FragmentTabAdapter(this, fragments1, R.id.realtab253, radio2);
           tabAdapter.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
            @Override
            public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
                // The switch matches on the checked view id and ignores index. An id that matches
                // no case leaves the indicator where it was.
                switch (checkedId){
                    case R.id.xinwen_tab_least1122:
                        setTabSelected(radiobutton1);
                        break;
                    case R.id.xinwen_tab_least2222:
                        setTabSelected(radiobutton2);
                        break;
                    case R.id.xinwen_tab_least4422:
                        setTabSelected(radiobutton3);
                        break;
                }

            }
        });
    }

    /**
     * The method wires a bottom navigation group inside the include5 layout. Each recognized
     * choice starts an activity and then finishes this one, so going back does not return to this
     * screen. An unrecognized id does nothing.
     */
    private void  initRadioView(){

        include1=(RelativeLayout) findViewById(R.id.include5);

        RadioGroup rad=(RadioGroup) include1.findViewById(R.id.tab_buttons_groups4451);
        RadioButton homepage_radio_button=(RadioButton) include1.findViewById(R.id.homepage_radio_button5);
        RadioButton activities_radio_button=(RadioButton) include1.findViewById(R.id.activities_radio_button5);
        RadioButton means_button=(RadioButton) include1.findViewById(R.id.means_button4);
        RadioButton more_radio_button=(RadioButton) include1.findViewById(R.id.more_radio_button5);

        rad.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Intent intent=new Intent();
                switch (checkedId){

                    // The target activity receives the int extra "verisons" with the value 2.
                    case R.id.homepage_radio_button5://点击热点新闻
                        intent.setClass(MeansActivity.this,ListXinWenFragment1.class);
                        Bundle bundle2=new Bundle();
                        bundle2.putInt("verisons",2);
                        intent.putExtras(bundle2);
                        startActivity(intent);
                        finish();
                        break;

                    case R.id.activities_radio_button5://点击参谋看法
                        startActivity(new Intent().setClass(MeansActivity.this, InformationActivity.class));
                        finish();
                        break;

                    case R.id.means_button4://资料库
                        startActivity(new Intent().setClass(MeansActivity.this, MoreFragment2.class));
                        finish();
                        break;
                    case R.id.more_radio_button5://点击释义
                        // The screen is restarted by starting a fresh MeansActivity and then
                        // finishing the current instance.
                        intent.setClass(MeansActivity.this,MeansActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * The indicator width is a ninth of the screen width, and its height is 3 dip converted to
     * pixels. For example, a screen 1080 pixels wide gives 1080/9 = 120 pixels.
     */
    private void setTabSelected(Button btnSelected) {
        Drawable drawable1222 = ResourceReader.readDrawable(this, R.drawable.shape_nav_indicator);
        int[] screenSize2 = DensityUtils.getScreenSize(this);
        int dipTopx =screenSize2[0]/9;
        drawable1222.setBounds(0, 0, dipTopx, DensityUtils.dipTopx(MeansActivity.this, 3));
        btnSelected.setSelected(true);
        btnSelected.setCompoundDrawables(null, null, null, drawable1222);
        int childCount = radio2.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // The chosen button is matched by id, so it keeps its indicator. Every other child
            // loses its selected state and its compound drawables. The cast assumes that each
            // child of radio2 is a Button.
            if(btnSelected.getId()!=radio2.getChildAt(i).getId()){
                radio2.getChildAt(i).setSelected(false);
                ((Button)radio2.getChildAt(i)).setCompoundDrawables(null, null, null, null);
            }
        }
    }
}
