/*
 * Shows a pager of three ZoomImageView pictures for one wing, chosen by the name passed in the
 * intent, together with its subtitle and, when the wing is held, the owner's name. onCreate reads
 * the extras and the user name, calls setImg to pick the picture set, and attaches a PagerAdapter
 * that reads mImgs and fills mImageViews. onResume sets the texts and picks the pictures again. On
 * a configuration change, the layout is rebuilt through init, and the existing adapter and a new
 * indicator are attached to the new pager.
 */
package com.zalvalor.boxapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.ViewPagerIndicator;
import com.zalvalor.boxapp.box_utils.ZoomImageView;
import com.zalvalor.boxapp.sqlite.PersonDAO;

public class WingItemActivity extends Activity {

    private LinearLayout ll;
    private ViewPager mViewPager;
    private TextView tv_owner;
    private TextView tv_smalltitle;
    private ImageView iv_close;
    private PersonDAO.PersonInfo m_master;
    /**
     * A nonzero value means the user holds this wing, and it decides whether the owner line is
     * filled.
     */
    private int disableTime;
    private PersonDAO dao;
    private String name;
    private String title;
    private String title2;

    //加载图片资源
    private int[] mImgs;

    //ImageView数组
    private ImageView[] mImageViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题
        setContentView(R.layout.activity_wing_item);
        //初始化布局
        init();

        dao = new PersonDAO(this);
        m_master = dao.getMaster();
        // name comes from the local user record, not from the intent, and is shown as the owner
        // only when disableTime is nonzero.
        name = m_master.m_user_name;
        Intent i = getIntent();
        // The extras are read from the single bundle that WingActivity puts under title, title2
        // and disableTime.
        title = i.getExtras().getString("title");
        title2 = i.getExtras().getString("title2");
        disableTime = getIntent().getExtras().getInt("disableTime");
        if (disableTime == 0) {
            tv_owner.setText("");
        } else {
            tv_owner.setText("拥有者："+name);
        }
        // setImg must run before the adapter below is attached, because getCount and
        // instantiateItem read mImgs and mImageViews.
        setImg(title);

        //适配器
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return mImgs.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are keyed by the view itself, since instantiateItem returns the view it
                // added.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {

                // A fresh view is made each time a page is created, using the application context.
                ZoomImageView imageView = new ZoomImageView(getApplicationContext());
                imageView.setImageResource(mImgs[position]);
                container.addView(imageView);
                // Keeps each view by its position.
                mImageViews[position] = imageView;
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // This only removes the view from the pager; mImageViews still holds the last view
                // made for that position.
                container.removeView((View) object);
            }
        };
        mViewPager.setAdapter(adapter);
        // The indicator is given the dot container ll and a count of 3, which matches the three
        // pictures in every set setImg can choose.
        mViewPager.setOnPageChangeListener(new ViewPagerIndicator(this, mViewPager, ll, 3));

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // Saves the intent-derived values and the user name so they can be read back when state is
        // restored.
        outState.putInt("disableTime", disableTime);
        outState.putString("title", title);
        outState.putString("title2", title2);
        outState.putString("name", name);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        // Reads back the four values written in onSaveInstanceState; a null bundle leaves the
        // fields as they are.
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            title2 = savedInstanceState.getString("title2");
            name = savedInstanceState.getString("name");
            disableTime = savedInstanceState.getInt("disableTime");

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("oriata", newConfig.orientation + "");
        // Keeps the current adapter so the rebuilt pager is given the same adapter rather than a
        // new one.
        PagerAdapter adapter = mViewPager.getAdapter();

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { //切换为竖屏状态
            // setContentView replaces all views, so init must run again to rebind the fields and
            // the close listener to the new views.
            setContentView(R.layout.activity_wing_item);
            //初始化布局
            init();

            dao = new PersonDAO(this);
            m_master = dao.getMaster();
            Intent i = getIntent();
            // This local title, read from the intent, is what setImg receives; the field title is
            // not changed.
            String title = i.getExtras().getString("title");
            disableTime = getIntent().getExtras().getInt("disableTime");
            if (disableTime == 0) {
                tv_owner.setText("");
            } else {
                tv_owner.setText("拥有者："+name);
            }
            // setImg here replaces mImgs and mImageViews, which the kept adapter reads the next
            // time it creates a page.
            setImg(title);
            tv_smalltitle.setText(title2);
            mViewPager.setAdapter(adapter);
            mViewPager.setOnPageChangeListener(new ViewPagerIndicator(this, mViewPager, ll, 3));

        }
        //切换为横屏状态
        else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Same steps as the portrait branch; any other orientation value leaves the old views
            // in place.
            setContentView(R.layout.activity_wing_item);
            //初始化布局
            init();

            dao = new PersonDAO(this);
            m_master = dao.getMaster();
            Intent i = getIntent();
            String title = i.getExtras().getString("title");
            disableTime = getIntent().getExtras().getInt("disableTime");
            if (disableTime == 0) {
                tv_owner.setText("");
            } else {
                tv_owner.setText("拥有者："+name);
            }
            setImg(title);
            tv_smalltitle.setText(title2);
            mViewPager.setAdapter(adapter);
            mViewPager.setOnPageChangeListener(new ViewPagerIndicator(this, mViewPager, ll, 3));

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the owner text on every return to the screen, using the fields read in onCreate or
        // restored from saved state.
        if (disableTime == 0) {
            tv_owner.setText("");
        } else {
            tv_owner.setText("拥有者："+name);
        }
        //显示名字
        tv_smalltitle.setText(title2);
        //显示图片
        setImg(title);
    }

    /**
     * Maps a wing name to its three drawables by exact string match. A name with no match leaves
     * mImgs as it was, and mImageViews is then recreated with mImgs.length slots, discarding the
     * views stored earlier.
     */
    private void setImg(String s) {
        if ("傲霜冰翼".equals(s)) {
            mImgs = new int[]{R.drawable.aoshuang1, R.drawable.aoshuang2, R.drawable.aoshuang3};
        } else if ("冰锋魔翼".equals(s)) {
            mImgs = new int[]{R.drawable.binfeng1, R.drawable.binfeng2, R.drawable.binfeng3};
        } else if ("陈晟之翼".equals(s)) {
            mImgs = new int[]{R.drawable.chensheng1, R.drawable.chensheng2, R.drawable.chensheng3};
        } else if ("炽霜血翼".equals(s)) {
            mImgs = new int[]{R.drawable.zhishuang1, R.drawable.zhishuang2, R.drawable.zhishuang3};
        } else if ("喋血残阳".equals(s)) {
            mImgs = new int[]{R.drawable.diexue1, R.drawable.diexue2, R.drawable.diexue3};
        } else if ("华羽银辉".equals(s)) {
            mImgs = new int[]{R.drawable.huayu1, R.drawable.huayu2, R.drawable.huayu3};
        } else if ("幻梦蝶衣".equals(s)) {
            mImgs = new int[]{R.drawable.huanmeng1, R.drawable.huanmeng2, R.drawable.huanmeng3};
        } else if ("机械之翼".equals(s)) {
            mImgs = new int[]{R.drawable.jiqi1, R.drawable.jiqi2, R.drawable.jiqi3};
        } else if ("两仪之羽".equals(s)) {
            mImgs = new int[]{R.drawable.liangyi1, R.drawable.liangyi2, R.drawable.liangyi3};
        } else if ("烈焰金翅".equals(s)) {
            mImgs = new int[]{R.drawable.lieyan1, R.drawable.lieyan2, R.drawable.lieyan3};
        } else if ("鎏漓金羽".equals(s)) {
            mImgs = new int[]{R.drawable.liuli1, R.drawable.liuli2, R.drawable.liuli3};
        } else if ("怒火之翼".equals(s)) {
            mImgs = new int[]{R.drawable.nuhuo1, R.drawable.nuhuo2, R.drawable.nuhuo3};
        } else if ("热带风暴".equals(s)) {
            mImgs = new int[]{R.drawable.redai1, R.drawable.redai2, R.drawable.redai3};
        } else if ("森罗甲翼".equals(s)) {
            mImgs = new int[]{R.drawable.senluo1, R.drawable.senluo2, R.drawable.senluo3};
        } else if ("天使之翼".equals(s)) {
            mImgs = new int[]{R.drawable.tianshi1, R.drawable.tianshi2, R.drawable.tianshi3};
        } else if ("天下无双".equals(s)) {
            mImgs = new int[]{R.drawable.tianxia1, R.drawable.tianxia2, R.drawable.tianxia3};
        } else if ("虚空阳炎".equals(s)) {
            mImgs = new int[]{R.drawable.xukong1, R.drawable.xukong2, R.drawable.xukong3};
        } else if ("玄火天焰".equals(s)) {
            mImgs = new int[]{R.drawable.xuanhuo1, R.drawable.xuanhuo2, R.drawable.xuanhuo3};
        } else if ("玄金流光幻翼".equals(s)) {
            mImgs = new int[]{R.drawable.xuanjin1, R.drawable.xuanjin2, R.drawable.xuanjin3};
        } else if ("夜星晚霞".equals(s)) {
            mImgs = new int[]{R.drawable.yexing1, R.drawable.yexing2, R.drawable.yexing3};
        } else if ("银缕幽溟幻翼".equals(s)) {
            mImgs = new int[]{R.drawable.yinlou1, R.drawable.yinlou2, R.drawable.yinlou3};
        } else if ("银月凝霜".equals(s)) {
            mImgs = new int[]{R.drawable.yinyue1, R.drawable.yinyue2, R.drawable.yinyue3};
        } else if ("英雄剑意".equals(s)) {
            mImgs = new int[]{R.drawable.yinxiong1, R.drawable.yinxiong2, R.drawable.yinxiong3};
        } else if ("紫嫣倾城".equals(s)) {
            mImgs = new int[]{R.drawable.ziyan1, R.drawable.ziyan2, R.drawable.ziyan3};
        }
        mImageViews = new ImageView[mImgs.length];
    }

    //初始化布局
    private void init() {
        ll = (LinearLayout) findViewById(R.id.ll);
        mViewPager = (ViewPager) findViewById(R.id.img);
        tv_owner = (TextView) findViewById(R.id.tv_owner);
        tv_smalltitle = (TextView) findViewById(R.id.tv_smalltitle);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        // A new listener is set each time init runs, because the close icon is a new view after
        // each setContentView.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }
}
