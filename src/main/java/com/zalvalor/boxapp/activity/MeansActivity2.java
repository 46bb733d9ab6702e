/*
 * Runs the same tab screen as MeansActivity, but backed by layout_means2 and the ShuCountry2,
 * WeiCountry2 and NeutralCountry2 fragments, and it calls JBossInterface.itemListBasic2 at start.
 * onCreate sets a title-less window, wires the back bar to close the activity, and then builds the
 * tabs. FragmentTabAdapter switches fragments, and its extra listener calls setTabSelected to move
 * the bottom indicator. radio2 is shared between initRadioView1 and setTabSelected, so it must be
 * assigned before the first indicator update.
 */
package com.zalvalor.boxapp.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalvalor.boxapp.Adapter.FragmentTabAdapter;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.fragments.NeutralCountry2;
import com.zalvalor.boxapp.fragments.ShuCountry2;
import com.zalvalor.boxapp.fragments.WeiCountry2;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.ui.ACache;
import com.zalvalor.common.utils.DensityUtils;
import com.zalvalor.common.utils.ResourceReader;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class MeansActivity2 extends BaseActivity1 {
    private RadioGroup radio2;
    private RadioButton radiobutton1;
    private RadioButton radiobutton2;
    private RadioButton radiobutton3;
    private List<Fragment> fragments1=new ArrayList<Fragment>();
    private ACache acache;
    private LinearLayout back_encylope;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState){
        // Android requires window features to be requested before content is added, so this call
        // comes before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_means2);
        back_encylope= (LinearLayout) findViewById(R.id.back_encylope);
        back_encylope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                MeansActivity2.this.finish();

            }
        });
        JBossInterface.itemListBasic2(this);
        // This call runs after setContentView so that findViewById in initRadioView1 can resolve
        // the layout's views.
        initRadioView1();
        acache = ACache.get(this);
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onStart(){

        super.onStart();

    }
    /**
     * The fragment order here matches the order of the three tab buttons looked up below.
     */
    private void initRadioView1() {
        fragments1.add(new ShuCountry2());
        fragments1.add(new WeiCountry2());
        fragments1.add(new NeutralCountry2());
           radio2=(RadioGroup) findViewById(R.id.xinwen_tab_radio_group111);
           radiobutton1=(RadioButton) findViewById(R.id.xinwen_tab_least1122);
           radiobutton2=(RadioButton) findViewById(R.id.xinwen_tab_least2222);
           radiobutton3=(RadioButton) findViewById(R.id.xinwen_tab_least4422);
           // radio2 is already assigned at this point, which setTabSelected needs in order to
           // clear the sibling buttons. The first tab starts selected.
           setTabSelected(radiobutton1);
           FragmentTabAdapter tabAdapter = new FragmentTabAdapter(this, fragments1, R.id.realtab253, radio2);
           tabAdapter.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
            @Override
            public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
                // The switch matches on the checked id rather than on index. An id that matches no
                // case changes nothing.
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
     * The indicator is one ninth of the screen width wide and 3 dip high. For example, a screen
     * 720 pixels wide gives 80 pixels. The method marks the given button, then clears the
     * selection and the drawables of every other child of radio2, casting each child to Button.
     */
    public void setTabSelected(Button btnSelected) {
        Drawable drawable1222 = ResourceReader.readDrawable(this, R.drawable.shape_nav_indicator);
        int[] screenSize2 =  DensityUtils.getScreenSize(this);
        int dipTopx =screenSize2[0]/9;
        drawable1222.setBounds(0, 0, dipTopx, DensityUtils.dipTopx(MeansActivity2.this,3));
        btnSelected.setSelected(true);
        btnSelected.setCompoundDrawables(null, null, null, drawable1222);
        int childCount = radio2.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if(btnSelected.getId()!=radio2.getChildAt(i).getId()){
                radio2.getChildAt(i).setSelected(false);
                ((Button)radio2.getChildAt(i)).setCompoundDrawables(null, null, null, null);
            }
        }
    }
}
