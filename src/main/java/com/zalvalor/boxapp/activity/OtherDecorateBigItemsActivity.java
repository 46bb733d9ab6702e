/*
 * Shows one large decoration image, picked by a title string that the launching intent supplies,
 * with a close control that ends the screen. onCreate reads the title, binds the views and calls
 * setImg. setImg matches the title against fixed strings and puts the matching drawable into the
 * image view. The title is saved with the instance state. onConfigurationChanged rebuilds the view
 * tree and runs the same binding and setImg steps, so the image survives a rotation that the
 * activity handles itself.
 */
package com.zalvalor.boxapp.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvalor.boxapp.R;

public class OtherDecorateBigItemsActivity extends Activity {
    /**
     * img is the only view whose content this class changes, and iv_close only finishes the
     * screen; both references must be looked up again after every setContentView.
     */
    private ImageView img,iv_close;
    private TextView tv_name;
    /**
     * Holds the last orientation passed to onConfigurationChanged; it stays 0 until the first such
     * call.
     */
    private int mode;
    /**
     * Holds the key that setImg uses to choose the drawable; the same value is written to and read
     * from the saved state under "title".
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView, because window features can't be requested once the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_other_decorate_big_items);
        img = (ImageView) findViewById(R.id.img);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_name = (TextView) findViewById(R.id.tv_name);
        // Assumes the launching intent carries extras with a "title" string; a missing key yields
        // null, and setImg then matches nothing and leaves the layout's default image.
        title = getIntent().getExtras().getString("title");
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this activity and returns to whatever screen launched it.
                finish();
            }
        });
        // Has to come after the findViewById calls, since setImg writes straight into img.
        setImg(title);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the current title under the same key that onRestoreInstanceState reads, so the
        // two must stay in step.
        outState.putString("title",title);
        super.onSaveInstanceState(outState);
    }

    //在Activity已经执行完onStart之后再执行，在onStart之后onResume之前
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        // Only this two-argument form is overridden, so the restore below runs only when the
        // framework calls this variant.
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        // A null bundle means there is no saved state, and the title from the intent is kept.
        if (savedInstanceState != null){
            // Replaces the title read in onCreate with the saved one; this runs after onCreate has
            // already called setImg.
            title = savedInstanceState.getString("title");
        }
    }


    /**
     * 横屏切换
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mode = newConfig.orientation;
        // Both branches inflate the same layout. Any other orientation value skips both, so the
        // old view tree stays in place, and the lookups below then find the current views again.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            setContentView(R.layout.activity_other_decorate_big_items);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            setContentView(R.layout.activity_other_decorate_big_items);
        }
        // setContentView builds a new view tree, so the old fields would point at detached views;
        // each reference is fetched again here.
        img = (ImageView) findViewById(R.id.img);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_name = (TextView) findViewById(R.id.tv_name);
        // The new close view has no listener yet, so the finish handler must be attached again, or
        // tapping it would do nothing.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A freshly inflated image view shows only the layout default until setImg runs again with
        // the kept title.
        setImg(title);
    }

    /**
     * Picks the drawable by exact string equality. Calling equals on the literal means a null
     * title matches nothing and never throws. A title with no match leaves img as it was.
     */
    private void setImg(String Title) {

        // First chain of exact matches; once one branch matches, the rest of this chain is
        // skipped.
        if ("万蝠朝宗".equals(Title)) {
            img.setImageResource(R.drawable.wanfu_big);
        } else if ("九天神雷".equals(Title)) {
            img.setImageResource(R.drawable.jiutian_big);
        } else if ("冰封领域".equals(Title)) {
            img.setImageResource(R.drawable.bingfeng_big);
        }else if ("剑气凌空".equals(Title)) {
            img.setImageResource(R.drawable.jianqi_big);
        } else if ("十八铜人".equals(Title)) {
            img.setImageResource(R.drawable.shiba_big);
        } else if ("周庄梦蝶".equals(Title)) {
            img.setImageResource(R.drawable.zhouzhuang_big);
        }else if ("回归母星".equals(Title)) {
            img.setImageResource(R.drawable.huigui_big);
        } else if ("嫦娥奔月".equals(Title)) {
            img.setImageResource(R.drawable.change_big);
        } else if ("封火太极".equals(Title)) {
            img.setImageResource(R.drawable.fenghuo_big);
        }else if ("梵音缭绕".equals(Title)) {
            img.setImageResource(R.drawable.fanyin_big);
        } else if ("漫天花雨".equals(Title)) {
            img.setImageResource(R.drawable.mantian_big);
        } else if ("通灵密印".equals(Title)) {
            img.setImageResource(R.drawable.tongling_big);
        }else if ("造化乾坤".equals(Title)) {
            img.setImageResource(R.drawable.zaohua_big);
        } else if ("飞龙在天".equals(Title)) {
            img.setImageResource(R.drawable.feilong_big);
        } else if ("龙啸九天".equals(Title)) {
            img.setImageResource(R.drawable.longxiao_big);
        }else if ("宝莲灯-孔明灯".equals(Title)) {
            img.setImageResource(R.drawable.baoliandeng_big);
        } else if ("冰淇淋-孔明灯".equals(Title)) {
            img.setImageResource(R.drawable.bingqilin_big);
        } else if ("承影".equals(Title)) {
            img.setImageResource(R.drawable.chengying_big);
        }else if ("洞察之沙".equals(Title)) {
            img.setImageResource(R.drawable.dongcha_big);
        } else if ("风暴之杖".equals(Title)) {
            img.setImageResource(R.drawable.fengbao_big);
        } else if ("缚魂甲1".equals(Title)) {
            img.setImageResource(R.drawable.fuhun_big);
        }else if ("缚魂甲2".equals(Title)) {
            img.setImageResource(R.drawable.fuhun2_big);
        } else if ("降魔法杖1".equals(Title)) {
            img.setImageResource(R.drawable.xiangmo_big);
        } else if ("降魔法杖2".equals(Title)) {
            img.setImageResource(R.drawable.xiangmo2_big);
        }else if ("骷髅鬼火-孔明灯".equals(Title)) {
            img.setImageResource(R.drawable.kulou_big);
        } else if ("玫瑰灯-孔明灯".equals(Title)) {
            img.setImageResource(R.drawable.meigui_big);
        } else if ("孟德-唤雷".equals(Title)) {
            img.setImageResource(R.drawable.mengde_big);
        }else if ("鸣鸿刀1".equals(Title)) {
            img.setImageResource(R.drawable.hongm_big);
        } else if ("鸣鸿刀2".equals(Title)) {
            img.setImageResource(R.drawable.hongm2_big);
        } else if ("冥火-跳鞋".equals(Title)) {
            img.setImageResource(R.drawable.minghuo_tiaoxie_big);
        }else if ("南瓜头-孔明灯".equals(Title)) {
            img.setImageResource(R.drawable.nanguatou_big);
        } else if ("青冥剑1".equals(Title)) {
            img.setImageResource(R.drawable.qingming_big);
        } else if ("青冥剑2".equals(Title)) {
            img.setImageResource(R.drawable.qingming2_big);
        }else if ("青囊".equals(Title)) {
            img.setImageResource(R.drawable.qingn_big);
        } else if ("铜雀指环".equals(Title)) {
            img.setImageResource(R.drawable.tongque_big);
        } else if ("巫术杖".equals(Title)) {
            img.setImageResource(R.drawable.wushu_big);
        }else if ("武勋第一赛季奖励皮-孔明灯".equals(Title)) {
            img.setImageResource(R.drawable.wuxunkm_big);
        } else if ("小黄鸭-巫术杖".equals(Title)) {
            img.setImageResource(R.drawable.xiaohuangya_big);
        } else if ("玄铁盾".equals(Title)) {
            img.setImageResource(R.drawable.xuantie_big);
        }else if ("玄武-武魂斧".equals(Title)) {
            img.setImageResource(R.drawable.xuanwu_big);
        } else if ("雪糕-孔明灯".equals(Title)) {
            img.setImageResource(R.drawable.xuegao_big);
        } else if ("幽冥鬼旗-孔明灯".equals(Title)) {
            img.setImageResource(R.drawable.youming_big);
        }else if ("玉兔-巫妖杖1".equals(Title)) {
            img.setImageResource(R.drawable.yutu_big);
        } else if ("玉兔-巫妖杖2".equals(Title)) {
            img.setImageResource(R.drawable.yutu2_big);
        } else if ("爆竹".equals(Title)) {
            img.setImageResource(R.drawable.baozhu_big);
        }else if ("碧空".equals(Title)) {
            img.setImageResource(R.drawable.bik_big);
        } else if ("玫瑰".equals(Title)) {
            img.setImageResource(R.drawable.meiguid_big);
        } else if ("冥火".equals(Title)) {
            img.setImageResource(R.drawable.minghuod_big);
        }else if ("墨意".equals(Title)) {
            img.setImageResource(R.drawable.moy_big);
        } else if ("香槟玫瑰".equals(Title)) {
            img.setImageResource(R.drawable.xb_big);
        } else if ("旋律".equals(Title)) {
            img.setImageResource(R.drawable.xuanlv_big);
        }else if ("元宝".equals(Title)) {
            img.setImageResource(R.drawable.yuanbao_big);
        } else if ("至尊妖姬".equals(Title)) {
            img.setImageResource(R.drawable.zzd_big);
        } else if ("紫电".equals(Title)) {
            img.setImageResource(R.drawable.zd_big);
        }else if ("紫冥".equals(Title)) {
            img.setImageResource(R.drawable.zm_big);
        }




        // Second chain, checked on every call no matter what the first chain did. A title present
        // in both would end with this chain's drawable. For example, "关羽C2" matches nothing above,
        // then sets guanyc2_big here.
        if ("夏侯恩C1".equals(Title)) {
            img.setImageResource(R.drawable.xiahouec1_big);
        } else if ("夏侯恩C1-(2)".equals(Title)) {
            img.setImageResource(R.drawable.xiahouec12_big);
        } else if ("夏侯恩C1-(3)".equals(Title)) {
            img.setImageResource(R.drawable.xiahouec13_big);
        }else if ("夏侯恩D".equals(Title)) {
            img.setImageResource(R.drawable.xiahoued_big);
        } else if ("夏侯恩DC1".equals(Title)) {
            img.setImageResource(R.drawable.xiahouedc1_big);
        } else if ("夏侯恩DC2".equals(Title)) {
            img.setImageResource(R.drawable.xiahouedc2_big);
        }else if ("夏侯恩E1".equals(Title)) {
            img.setImageResource(R.drawable.xiahouee1_big);
        } else if ("夏侯恩E2".equals(Title)) {
            img.setImageResource(R.drawable.xiahouee2_big);
        } else if ("夏侯恩W".equals(Title)) {
            img.setImageResource(R.drawable.xiahouew_big);
        }
        else if ("太史慈C".equals(Title)) {
            img.setImageResource(R.drawable.taishicc_big);
        } else if ("太史慈D".equals(Title)) {
            img.setImageResource(R.drawable.taishicd_big);
        }else if ("关羽C2".equals(Title)) {
            img.setImageResource(R.drawable.guanyc2_big);
        } else if ("关羽C3".equals(Title)) {
            img.setImageResource(R.drawable.guanyc3_big);
        }else if ("关羽D".equals(Title)) {
            img.setImageResource(R.drawable.guanyd_big);
        } else if ("关羽E1".equals(Title)) {
            img.setImageResource(R.drawable.guanye1_big);
        } else if ("关羽E2".equals(Title)) {
            img.setImageResource(R.drawable.guanye2_big);
        } else if ("关羽E3".equals(Title)) {
            img.setImageResource(R.drawable.guanye3_big);
        } else if ("关羽W".equals(Title)) {
            img.setImageResource(R.drawable.guanyw_big);
        } else if ("关羽W2".equals(Title)) {
            img.setImageResource(R.drawable.guanyw2_big);
        }
        else if ("凌统C".equals(Title)) {
            img.setImageResource(R.drawable.lintc_big);
        } else if ("凌统D".equals(Title)) {
            img.setImageResource(R.drawable.lintd_big);
        } else if ("凌统W".equals(Title)) {
            img.setImageResource(R.drawable.lintw_big);
        }else if ("周泰C".equals(Title)) {
            img.setImageResource(R.drawable.zhoutc_big);
        } else if ("周泰D".equals(Title)) {
            img.setImageResource(R.drawable.zhoutd_big);
        }else if ("周泰E".equals(Title)) {
            img.setImageResource(R.drawable.zhoute_big);
        } else if ("周泰W".equals(Title)) {
            img.setImageResource(R.drawable.zhoutw_big);
        }
        else if ("陈宫C".equals(Title)) {
            img.setImageResource(R.drawable.chenggc_big);
        } else if ("陈宫D1".equals(Title)) {
            img.setImageResource(R.drawable.chenggd1_big);
        } else if ("陈宫D2".equals(Title)) {
            img.setImageResource(R.drawable.chenggd2_big);
        }else if ("陈宫E".equals(Title)) {
            img.setImageResource(R.drawable.chengge_big);
        } else if ("陈宫W".equals(Title)) {
            img.setImageResource(R.drawable.chenggw_big);
        }
        else if ("马云禄C".equals(Title)) {
            img.setImageResource(R.drawable.mayunlc_big);
        } else if ("马云禄D".equals(Title)) {
            img.setImageResource(R.drawable.mayunld_big);
        } else if ("马云禄E".equals(Title)) {
            img.setImageResource(R.drawable.mayunle_big);
        }
        else if ("孙权C".equals(Title)) {
            img.setImageResource(R.drawable.sunqc_big);
        } else if ("孙权D".equals(Title)) {
            img.setImageResource(R.drawable.sunqd_big);
        } else if ("孙权E".equals(Title)) {
            img.setImageResource(R.drawable.sunqe_big);
        }
        else if ("贾诩A".equals(Title)) {
            img.setImageResource(R.drawable.jiaxa_big);
        } else if ("贾诩C".equals(Title)) {
            img.setImageResource(R.drawable.jiaxc_big);
        }else if ("贾诩E1".equals(Title)) {
            img.setImageResource(R.drawable.jiaxe1_big);
        } else if ("贾诩E2".equals(Title)) {
            img.setImageResource(R.drawable.jiaxe2_big);
        }
        else if ("魏延C".equals(Title)) {
            img.setImageResource(R.drawable.weiyc_big);
        } else if ("魏延D".equals(Title)) {
            img.setImageResource(R.drawable.weiyd_big);
        } else if ("魏延W".equals(Title)) {
            img.setImageResource(R.drawable.weiyw_big);
        }
        else if ("姜维C1".equals(Title)) {
            img.setImageResource(R.drawable.jwc1_big);
        } else if ("姜维C2".equals(Title)) {
            img.setImageResource(R.drawable.jwc2_big);
        }else if ("姜维D".equals(Title)) {
            img.setImageResource(R.drawable.jwd_big);
        } else if ("姜维D1".equals(Title)) {
            img.setImageResource(R.drawable.jwd1_big);
        }
        else if ("马岱D".equals(Title)) {
            // A single-entry branch; the chain simply goes on to the next names when this does not
            // match.
            img.setImageResource(R.drawable.madd_big);
        }
        else if ("司马懿C".equals(Title)) {
            img.setImageResource(R.drawable.simc_big);
        } else if ("司马懿E".equals(Title)) {
            img.setImageResource(R.drawable.sime_big);
        }
        else if ("黄忠C".equals(Title)) {
            img.setImageResource(R.drawable.huangzc_big);
        } else if ("黄忠D".equals(Title)) {
            img.setImageResource(R.drawable.huangzdd_big);
        }else if ("黄忠W".equals(Title)) {
            img.setImageResource(R.drawable.huangzw_big);
        }
        else if ("曹丕C".equals(Title)) {
            // Last possible match; if nothing in either chain matched, the method ends with the
            // image unchanged.
            img.setImageResource(R.drawable.caopc_big);
        } else if ("曹丕D".equals(Title)) {
            img.setImageResource(R.drawable.caopd_big);
        }

    }
    @Override
    protected void onResume() {
        // Nothing here depends on resume. The image is chosen in onCreate and onConfigurationChanged.
        super.onResume();

    }
}
