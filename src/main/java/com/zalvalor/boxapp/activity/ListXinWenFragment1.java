package com.zalvalor.boxapp.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ClearCacheRequest;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.ImageLoader;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvalor.boxapp.Adapter.XinWenListAdapter1;
import com.zalvalor.boxapp.Adapter.XinWenListAdapter2;
import com.zalvalor.boxapp.Data.XinWenBean;
import com.zalvalor.boxapp.MyApplication;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.MyRadioGroup;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.boxapp.box_utils.SysUtils;
import com.zalvalor.boxapp.db.MyUserDB;
import com.zalvalor.boxapp.db.SQLOperateImpl;
import com.zalvalor.boxapp.homepageicon.HomePageIconDb;
import com.zalvalor.boxapp.homepageicon.HomePageiconBean;
import com.zalvalor.boxapp.hunqisqlite.SkinsBean;
import com.zalvalor.boxapp.hunqisqlite.SkinsDb;
import com.zalvalor.boxapp.service.MessageService;
import com.zalvalor.boxapp.sqlite.MessageTypeDAO;
import com.zalvalor.boxapp.sqlite.MessagesDAO;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.boxapp.sqlite.SubscribeDAO;
import com.zalvalor.boxapp.tencentX5Webview.WebViewX5Activity;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.global.UserTrackAnalysis;
import com.zalvalor.common.ui.ACache;
import com.zalvalor.common.ui.ReboundScrollView;
import com.zalvalor.common.ui.RoundImageView2;
import com.zalvalor.common.ui.UpdateManager;
import com.zalvalor.common.ui.XListView;
import com.zalvalor.common.utils.BitmapCache;
import com.zalvalor.common.utils.HttpHelper;
import com.zalvalor.common.utils.ImageViewLoadUtils;
import com.zalvalor.common.utils.SSOVerifyAccount;
import com.zalvalor.common.utils.SystemUtility;
import com.zalvalor.common.utils.TextMessageUtils;
import com.zalvalor.common.utils.UrlUtility;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.common.UmengMessageDeviceConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListXinWenFragment1 extends BaseActivity implements View.OnClickListener, MyRadioGroup.OnCheckedChangeListener {
    private static final String TAG = "ListVideoFragment";

    private int cur_page = 0;

    private XListView xinwen_listView;
    private static final int XINWEN_SUM = 4;//板块新闻的个数

    private List<XinWenBean> cur_xinwens1;

    private Handler mHandler; //处理异步任务Handler

    private TextView search_textView;
    private ArrayList<Fragment> xinwen_fragments;
    private ListView mlistView;

    private static final int XINWEN_SUM1 = 4;//板块新闻的个数

    //视频相关
    private ArrayList<Fragment> video_fragments;
    private XinWenListAdapter1 m_adapter;
    private XinWenListAdapter2 adapter;

    private RequestQueue queue;
    private ImageLoader imageLoader;



    private MessagesDAO m_dao;                    //!< 数据库
    private PersonDAO.PersonInfo m_master;    //!< 主账号信息
    private PersonDAO m_person_dao;            //!< 数据库
    private SubscribeDAO m_sub_dao;            //!< 信件订阅(收藏)
    private MessageTypeDAO m_msg_type_dao;    //!< 信件类型

    private TextView unreadmsg2;
    private String city;

    //消息的服务
    private MessageService myService;
    private RoundImageView2 imageHead11;                        //主要是用来头像的显示
    private LinearLayout mystery_shop,myTasks,scanning_layout,recharge_layout,jifen_store,flexible_inear,message_account,welfare_d,city_inear_search;
    private TextView title_text1;
    private Bitmap bp;
    public Button forget_loginOK2;
    private Button forget_loginOK22;
    public LinearLayout head_layout;

    private ImageView imageview_singup;
    private ImageView img;
    private ImageView img5;

    private Handler handler;
    private Handler handler1;
    private RadioButton radioButton1;  //点击游戏首页panduan
    private ReboundScrollView reboundsvorllView;
    private Handler handlers;
    private LocationClient mLocationClient;                //百度地图
    private ImageView imageview_icon1,imageview_icon2,imageview_icon3,imageview_icon4,imageview_icon5,imageview_icon6,imageview_icon7,imageview_icon8;
    private TextView textview_icon1,textview_icon2,textview_icon3,textview_icon4,textview_icon5,textview_icon6,textview_icon7,textview_icon8;
    private RelativeLayout relat_icon1,relat_icon2,relat_icon3,relat_icon4,relat_icon5,relat_icon6,relat_icon7,relat_icon8;
    private Timer timer;
    private List<HomePageiconBean> list;

    private RelativeLayout.LayoutParams para1,para2,para3,para4,para5,para6,para7,para8;


    int nnn=0;

    private SkinsDb db;
    private Gson gson;
    private List<SkinsBean> list2;

    private SharedPreferences sp;

    private ACache mCache;

    private PushAgent mPushAgent;

    private String download;
    private String sbString;
    private String version111;

    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x11) {
                Bundle bundle = msg.getData();
                Log.d("serviers","server:" + bundle.getString("msg") + "\n");
            }
        }
    };

    private String device_token="";

    private MyUserDB userdb=null;

    private LinearLayout layout_dadw;

    private String url1="",url2="",url3="",url4="",url5="",url6="",url7="",url8="";
    private String icon_name1="",icon_name2="",icon_name3="",icon_name4="",icon_name5="",icon_name6="",icon_name7="",icon_name8="";

    //消息服务的绑定连接
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            myService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            myService = ((MessageService.MyBinder) service).getService();
            System.out.println("");
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_xinwen1);

        db=new SkinsDb(this);
        gson=new Gson();
        list2=new ArrayList<>();

        sp = getSharedPreferences("icin", 0);
        mCache = ACache.get(this);

        mgr = new SQLOperateImpl(this);
        //百度地图
        mLocationClient = ((MyApplication)getApplication()).mLocationClient;
        cur_xinwens1 = new ArrayList<XinWenBean>();

        m_dao = new MessagesDAO(this);
        m_person_dao = new PersonDAO(this);
        m_master = m_person_dao.getMaster();
        m_sub_dao = new SubscribeDAO(this);
        m_msg_type_dao = new MessageTypeDAO(this);
        video_fragments = new ArrayList<Fragment>();
        xinwen_fragments = new ArrayList<Fragment>();


        queue = getRequstQueue();
        imageLoader = new ImageLoader(queue, new BitmapCache());

        new GetNewsListByPage(this).execute();
        JBossInterface.getSubscrbieTypeAndInfo(this,null);
        JBossInterface.getvideoListByPage(this,102,64);
        JBossInterface.awardType(this);
        initView();
        initRadioView();
        initshow();
        Bundle bd = getIntent().getExtras();
        if(bd != null){
            int one = bd.getInt("verisons");
            if(one == 1){
               new VersionAndroid(this).execute();//程序启动的更新版本
            }else { //请求广告弹窗的
                initAdvice();
            }
        }
        //启动后获取device_token
        handler1 = new Handler();
        mHandler=new Handler();

        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();

        String info = String.format("DeviceToken:%s\nSdkVersion:%s\nAppVersionCode:%s\nAppVersionName:%s",
                mPushAgent.getRegistrationId(), "3.0.4", UmengMessageDeviceConfig.getAppVersionCode(this), UmengMessageDeviceConfig.getAppVersionName(this));

        device_token = mPushAgent.getRegistrationId();

        Log.d("device_token",info);
        System.out.print(info);
        SharedPreferences sp = getSharedPreferences("deviceToken", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("device_token", device_token);
        editor.commit();//提交修改

        if (m_person_dao.getCount()!=0){
        }
        if (userdb==null){
            userdb=new MyUserDB(this);
        }
        if (m_person_dao.getCount()!=0){
        }
        Log.d("","" + TextMessageUtils.getPhoneModel()+""+UrlUtility.getDeviceId(this) +"\n设备版本号："+ TextMessageUtils.getPhoneSystem());

        handlers = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                int sys_num = (int)msg.obj;

                if(sys_num!=0){
                    unreadmsg2.setVisibility(View.VISIBLE);
                    unreadmsg2.setText(sys_num+"");

                }else {
                    unreadmsg2.setVisibility(View.GONE);
                    unreadmsg2.setText("");
                }
            }
        };
        timer = new Timer();

    }


    private void initAdvice() {
        if (isflag==false) {

            isflag = true;
            JSONArray awardType = mCache.getAsJSONArray("AwardType");
            try {
                for (int i = 0; i < awardType.length(); i++) {
                    JSONObject m_info2 = awardType.getJSONObject(i);
                    if (m_info2.getString("name").contains("url1")) {
                        String describe = m_info2.getString("describe");
                        JSONObject describe_info = new JSONObject(describe);
                        final String url = describe_info.getString("url");
                        final String title=describe_info.getString("title");
                        advertContorrll(url,title);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }
    private static boolean isflag=false;

    private void initshow() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                JSONArray array = mCache.getAsJSONArray("result");
                if(array!=null) {
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            JSONObject jsonObject = array.getJSONObject(i);
                            int hid = jsonObject.getInt("hid");
                            List<SkinsBean> list=db.getSkins(hid+"");
                            int havekin = db.getSkins1(hid + "");

                            String hImage = jsonObject.getString("hImage");
                            String hName = jsonObject.getString("hName");
                            String json = gson.toJson(list);
                            SkinsBean skinsBean = new SkinsBean();
                            skinsBean.setHero_name(hName);
                            skinsBean.setHero_img(hImage);
                            skinsBean.setList(json);
                            skinsBean.setHave_skin(havekin);
                            list2.add(skinsBean);
                        } catch (Exception e) {

                        }
                    }
                }
                Collections.sort(list2);
                int flag=0;
                List<Integer> list_timer=new ArrayList<>();
                for (SkinsBean sk:list2){
                    List<SkinsBean> retList = gson.fromJson(sk.getList(), new TypeToken<List<SkinsBean>>(){}.getType());
                    flag+=retList.size();
                    for (SkinsBean s:retList){
                        int disableTime = s.getDisableTime();
                        if(disableTime!=0){
                            list_timer.add(disableTime);
                        }

                    }
                }
                SharedPreferences.Editor edit = sp.edit();
                edit.putInt("listSize",list_timer.size());
                edit.putInt("flag",flag);
                edit.commit();
            }
        },1000);

    }


    //    图片先缓存
    private File tempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());

 /*************************************************************************************************/

    @SuppressLint("SimpleDateFormat")
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());

        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "");
        return dateFormat.format(date) + ".jpg";
    }



    private RelativeLayout include1;
    private void initRadioView() {
        Intent intent1 = getIntent();
        nnn = intent1.getIntExtra("nnn",nnn);
        include1 = (RelativeLayout) findViewById(R.id.include1);
        MyRadioGroup rad = (MyRadioGroup) include1.findViewById(R.id.tab_buttons_grou333p);
        if (rad != null){
            //点击抬头radio按钮监听器
            rad.setOnCheckedChangeListener(this);
        }
        radioButton1 = (RadioButton) include1.findViewById(R.id.homepage_radio_button2);
        RadioButton activities_button1 = (RadioButton) include1.findViewById(R.id.activities_radio_button2);
        RadioButton video_button2 = (RadioButton) include1.findViewById(R.id.video_radio_button2);
        RadioButton more_button2 = (RadioButton) include1.findViewById(R.id.more_radio_button2);
        RadioButton means_button = (RadioButton) include1.findViewById(R.id.means_button1);
    }


    private void initView(){
        unreadmsg2 = (TextView)findViewById(R.id.unreadmsg2);
        xinwen_listView = (XListView) findViewById(R.id.news_pager14);
        forget_loginOK22 = (Button)findViewById(R.id.forget_loginOK223);


        //扫码登录
        scanning_layout = (LinearLayout)findViewById(R.id.scanning_layout1);
        //账号充值
        recharge_layout = (LinearLayout)findViewById(R.id.recharge_layout1);
        //积分商城
        jifen_store = (LinearLayout)findViewById(R.id.jifen_store);
        flexible_inear = (LinearLayout)findViewById(R.id.flexible_inear);
        message_account = (LinearLayout)findViewById(R.id.message_account);
        welfare_d = (LinearLayout)findViewById(R.id.welfare_d);
        myTasks = (LinearLayout)findViewById(R.id.myTasks);
        mystery_shop = (LinearLayout)findViewById(R.id.mystery_shop);

        city_inear_search = (LinearLayout)findViewById(R.id.city_inear_search);
        imageHead11 = (RoundImageView2) findViewById(R.id.imageHead11);
        //search_textView
        search_textView = (TextView) findViewById(R.id.search_textView);

        //添加报名文字消息
        imageview_singup = (ImageView) findViewById(R.id.imageview_singup);
        imageview_icon1 = (ImageView) findViewById(R.id.imageview_icon1);
        imageview_icon2 = (ImageView) findViewById(R.id.imageview_icon2);
        imageview_icon3 = (ImageView) findViewById(R.id.imageview_icon3);
        imageview_icon4 = (ImageView) findViewById(R.id.imageview_icon4);
        imageview_icon5 = (ImageView) findViewById(R.id.imageview_icon5);
        imageview_icon6 = (ImageView) findViewById(R.id.imageview_icon6);
        imageview_icon7 = (ImageView) findViewById(R.id.imageview_icon7);
        imageview_icon8 = (ImageView) findViewById(R.id.imageview_icon8);
        para1 = (RelativeLayout.LayoutParams)imageview_icon1.getLayoutParams();
        para2 = (RelativeLayout.LayoutParams)imageview_icon2.getLayoutParams();
        para3 = (RelativeLayout.LayoutParams)imageview_icon3.getLayoutParams();
        para4 = (RelativeLayout.LayoutParams)imageview_icon4.getLayoutParams();
        para5 = (RelativeLayout.LayoutParams)imageview_icon5.getLayoutParams();
        para6 = (RelativeLayout.LayoutParams)imageview_icon6.getLayoutParams();
        para7 = (RelativeLayout.LayoutParams)imageview_icon7.getLayoutParams();
        para8 = (RelativeLayout.LayoutParams)imageview_icon8.getLayoutParams();



        textview_icon1 = (TextView)findViewById(R.id.textview_icon1);
        textview_icon2 = (TextView)findViewById(R.id.textview_icon2);
        textview_icon3 = (TextView)findViewById(R.id.textview_icon3);
        textview_icon4 = (TextView)findViewById(R.id.textview_icon4);
        textview_icon5 = (TextView)findViewById(R.id.textview_icon5);
        textview_icon6 = (TextView)findViewById(R.id.textview_icon6);
        textview_icon7 = (TextView)findViewById(R.id.textview_icon7);
        textview_icon8 = (TextView)findViewById(R.id.textview_icon8);

        relat_icon1 = (RelativeLayout)findViewById(R.id.relat_icon1);
        relat_icon2 = (RelativeLayout)findViewById(R.id.relat_icon2);
        relat_icon3 = (RelativeLayout)findViewById(R.id.relat_icon3);
        relat_icon4 = (RelativeLayout)findViewById(R.id.relat_icon4);
        relat_icon5 = (RelativeLayout)findViewById(R.id.relat_icon5);
        relat_icon6 = (RelativeLayout)findViewById(R.id.relat_icon6);
        relat_icon7 = (RelativeLayout)findViewById(R.id.relat_icon7);
        relat_icon8 = (RelativeLayout)findViewById(R.id.relat_icon8);

        //扫码登录、账号充值、积分商城监听器
        initOn();


        //头像的显示
        imageHeadView();

        xinwen_listView.setPullLoadEnable(false); //关闭上拉加载
        initXinWenListView();
    }


    private void initXinWenListView() {

        xinwen_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ListView listView = (ListView) adapterView;
                XinWenBean xinwen_news = (XinWenBean) listView.getItemAtPosition(i);
                Intent intent = new Intent();
                intent.setClass(ListXinWenFragment1.this, WebViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle bundle = new Bundle();
                bundle.putString("url", xinwen_news.getLink_url());
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });

        xinwen_listView.setXListViewListener(new XListView.IXListViewListener() {

            /*                设置停止刷新                 */
            private void onLoad() {

                xinwen_listView.stopRefresh();

                xinwen_listView.setRefreshTime();//表示基于上次刷新时间的相对时间，比如xxx分钟前

            }

            @Override
            public void onRefresh() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                if (cur_xinwens1 !=null){
                                    cur_xinwens1.clear();
                                }
                                new GetNewsListByPage(ListXinWenFragment1.this).execute();
                                onLoad();
                            }

                        });

                    }

                }).start();
            }

            @Override
            public void onLoadMore() {
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                    }

                });
            }


        });
    }

    private void onLoad1() {
        xinwen_listView.stopRefresh();
        xinwen_listView.setRefreshTime();
    }

    private void updateXinWenData() {
        int total_sum = cur_xinwens1.size();

        for(int i = (cur_page * XINWEN_SUM1 * 50); i < (cur_page * XINWEN_SUM1 * 50) + (XINWEN_SUM1 * 50); ++i){

            if (i < total_sum && !cur_xinwens1.contains(cur_xinwens1.get(i))){
                cur_xinwens1.add(cur_xinwens1.get(i));

            }
            if(i >= (total_sum - 1)){
                break;
            }

        }

    }

    @Override
    protected void onStop() {
        mLocationClient.stop();
        timer.cancel();
        super.onStop();
    }

    private void setScreenBgDarken() {

        WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        lp.alpha = 0.5f;
        lp.dimAmount=0.5f;
        getWindow().setAttributes(lp);

    }

    private void setScreenBgLight() {

        WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        lp.alpha = 1f;
        lp.dimAmount=1.0f;
        getWindow().setAttributes(lp);
    }
    @Override
    public void onStart(){
        super.onStart();
        //百度定位
        initLocation();
        mLocationClient.start();
        mLocationClient.requestLocation();
        //切换城市后返回值
        SharedPreferences city_sharedPreferences = getSharedPreferences("subcity",0);

        //给地理位置赋值
        SharedPreferences city_sharedPreferences1 = getSharedPreferences("location",0);


        city = city_sharedPreferences.getString("city","");

        //如果切换城市为空，不改变地址
        if(!city.equals("")){
            search_textView.setText(city);
        }else{
            ((MyApplication)getApplication()).mLocationResult = search_textView;
            //地址返回的结果
            city = city_sharedPreferences1.getString("sbStringCity","");

        }
        //保存选择的城市
        SharedPreferences mShared = getSharedPreferences("lcite_ocation", 0);
        SharedPreferences.Editor editor = mShared.edit();
        editor.putString("cityChoose",city);
        editor.commit();

        if (m_person_dao.getCount()!=0){
            //获取当前到店活动信息
            JBossInterface.actGetAppOAll(this,city);

            m_master = m_person_dao.getMaster();
            JBossInterface.actgetnew(this,m_master,city,imageview_singup);

            //初始化获取账号所有信息
            JBossInterface.scoreWebAppInit(this);
            //获取皮肤购买信息
            JBossInterface.skins(this,m_master);

            if(m_master == null)return ;

            int unread_count = 0;

            List<SubscribeDAO.SubscribeInfo> sub_info = m_sub_dao.query(m_master.m_user_id);



            for(int i = 0; i < sub_info.size(); ++i){

                SubscribeDAO.SubscribeInfo info = sub_info.get(i);
                MessageTypeDAO.MessageTypeInfo info2 = m_msg_type_dao.query(info.m_message_type);

                if(0 == info2.m_type){

                    unread_count += info.m_unread_count;   //情报条数：系统消息数 + 非系统条数

                }

            }
            imageHead11.setVisibility(View.VISIBLE);
            imageHead11.setImageUrl(m_master.m_image_url, imageLoader);


            SimpleDateFormat sfd = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            String dateStr = sfd.format(new Date());
            SharedPreferences spp = getSharedPreferences("test", 0);
            String date= spp.getString("date","");

            SharedPreferences spp1 = getSharedPreferences("test1", 0);
            String name = spp1.getString("", "");
            String user_name = spp1.getString("user_name", "");

            if (m_master.dateStr!=null){

                Log.d("date",date);

                try {
                    //把时间st实例化
                    java.util.Date d11 = sfd.parse(date);
                    java.util.Date d21 = sfd.parse(dateStr);
                    System.out.println(d11 + "......" + d21);
                    //获取他们的时间 用中间差
                    long diff = d21.getTime() - d11.getTime();
                    //换成时间，天，小时等
                    long days = diff / (1000 * 60 * 60 * 24);
                    long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                    long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (60 * 1000);
                    System.out.println(days + "" + hours + "" + minutes + "");


                    if (diff / 3600000 > 24) {
                        System.out.println("");
                        waiting_dlg = new AlertDialog.Builder(this)
                                .setTitle("")
                                .setCancelable(false)
                                .setNegativeButton("", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        m_person_dao.delete(m_master.m_user_id);
                                        Intent ii = new Intent();
                                        Bundle bb = new Bundle();
                                        bb.putString("user_name",m_master.m_user_name);
                                        ii.putExtras(bb);
                                        ii.setClass(ListXinWenFragment1.this, AddAccountActivity.class);
                                        ii.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                        startActivity(ii);
                                    }
                                })
                                .setPositiveButton("", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        waiting_dlg.dismiss();

                                    }
                                })
                                .show();


                    } else {
                        System.out.println("");
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

            //有一个英雄列表的本地缓存
            JBossInterface.heroListD(this);
            JBossInterface.heroListD2(this);

            forget_loginOK22.setVisibility(View.GONE);

            if(!device_token.equals("")){
                JBossInterface.UpdateDevice(this,device_token);
                Log.d("device_token",device_token+">>>>>>");

            }

            //开启服务
            Intent intent = new Intent(this, MessageService.class);
            startService(intent);

        } else {

            imageHead11.setDefaultImageResId(R.drawable.touxiang);
            forget_loginOK22.setVisibility(View.VISIBLE);//!< 显示添加账号对话框
            //获取游戏英雄列表
            JBossInterface.heroListD(this);
            JBossInterface.heroListD2(this);

            imageHead11.setVisibility(View.GONE);

        }
        List<String> lists = new ArrayList<>();
       SharedPreferences sp = getSharedPreferences("icon_order", 0);
        String order = sp.getString("order", "");
        try {
            if(!"".equals(order)){
                JSONObject obj= new JSONObject(order);
                JSONArray arry=obj.getJSONArray("order");
                for (int i = 0; i < arry.length(); i++) {
                    lists.add(arry.get(i).toString());
                    int i1 = lists.indexOf("1");

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        list=new ArrayList<>();

        list = new HomePageIconDb(this).getHomePageIcon();
        if (list.size()==0){
            JSONArray m_info1 = mCache.getAsJSONArray("AwardType");
            try {
                for (int i = 0; i < m_info1.length(); i++) {
                    JSONObject m_info2 = m_info1.getJSONObject(i);
                    String type = m_info2.getString("type");
                    String names = m_info2.getString("name");
                    if (names.contains("inconorder")){
                        String describe = m_info2.getString("describe");
                        SharedPreferences sp1 = getSharedPreferences("icon_order", 0);
                        SharedPreferences.Editor edit = sp1.edit();
                        edit.putString("order",describe);
                        edit.commit();
                    }else if (type.contains("icon")) {
                        String name1 = m_info2.getString("name");
                        String describe = m_info2.getString("describe");
                        JSONObject describe_info = new JSONObject(describe);
                        String ico = describe_info.getString("ico");
                        String url = describe_info.getString("url");
                        HomePageiconBean homePageiconBean = new HomePageiconBean(type, name1, ico, url);
                        list.add(homePageiconBean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        for (int i = 0; i < list.size(); i++) {

            String types = list.get(i).getType();
            for (int j = 0; j < lists.size(); j++) {
                if (types.contains(lists.get(j))) {
                    list.get(i).setOrder(lists.indexOf(lists.get(j)));
                }
            }
        }
        for (HomePageiconBean h : list) {
            String type = h.getType();
            int order1 = h.getOrder();
            if (order1 == 0) {
                if (!h.getIco().equals("")) {
                    para1.height=200;
                    para1.width=200;
                    imageview_icon1.setLayoutParams(para1);
                    ImageViewLoadUtils.imageShow(h.getIco(), imageview_icon1);
                } else {
                    imageview_icon1.setBackgroundResource(R.drawable.icon3);
                }
                icon_name1 = h.getName();
                url1 = h.getUrl();
                textview_icon1.setText(h.getName());
            } else if (order1 == 1) {
                if (!h.getIco().equals("")) {
                    para2.height=200;
                    para2.width=200;
                    imageview_icon2.setLayoutParams(para2);
                    ImageViewLoadUtils.imageShow(h.getIco(), imageview_icon2);
                } else {
                    imageview_icon2.setBackgroundResource(R.drawable.icon3);
                }
                icon_name2 = h.getName();
                url2 = h.getUrl();
                textview_icon2.setText(h.getName());

            } else if (order1 == 2) {
                if (!h.getIco().equals("")) {
                    para3.height=200;
                    para3.width=200;
                    imageview_icon3.setLayoutParams(para3);
                    ImageViewLoadUtils.imageShow(h.getIco(), imageview_icon3);
                } else {
                    imageview_icon3.setBackgroundResource(R.drawable.icon3);
                }

                textview_icon3.setText(h.getName());
                icon_name3 = h.getName();
                url3 = h.getUrl();


            } else if (order1 == 3) {
                if (!h.getIco().equals("")) {
                    para4.height=200;
                    para4.width=200;
                    imageview_icon4.setLayoutParams(para4);
                    ImageViewLoadUtils.imageShow(h.getIco(), imageview_icon4);

                } else {
                    imageview_icon4.setBackgroundResource(R.drawable.icon3);
                }
                icon_name4 = h.getName();
                url4 = h.getUrl();
                textview_icon4.setText(h.getName());


            } else if (order1 == 4) {
                if (!h.getIco().equals("")) {
                    para5.height=200;
                    para5.width=200;
                    imageview_icon5.setLayoutParams(para5);
                    ImageViewLoadUtils.imageShow(h.getIco(), imageview_icon5);

                } else {
                    imageview_icon5.setBackgroundResource(R.drawable.icon3);
                }
                textview_icon5.setText(h.getName());

                url5 = h.getUrl();
                icon_name5=h.getName();

            } else if (order1 == 5) {
                if (!h.getIco().equals("")) {
                    para6.height=200;
                    para6.width=200;
                    imageview_icon6.setLayoutParams(para6);
                    ImageViewLoadUtils.imageShow(h.getIco(), imageview_icon6);
                } else {
                    imageview_icon6.setBackgroundResource(R.drawable.icon3);
                }
                icon_name6 = h.getName();

                url6 = h.getUrl();
                textview_icon6.setText(h.getName());

            } else if (order1 == 6) {
                if (!h.getIco().equals("")) {
                    para7.height=200;
                    para7.width=200;
                    imageview_icon7.setLayoutParams(para7);
                    ImageViewLoadUtils.imageShow(h.getIco(), imageview_icon7);
                } else {
                    imageview_icon7.setBackgroundResource(R.drawable.icon3);
                }
                icon_name7 = h.getName();

                url7 = h.getUrl();
                textview_icon7.setText(h.getName());
            } else if (order1 == 7) {
                if (!h.getIco().equals("")) {
                    para8.height=200;
                    para8.width=200;
                    imageview_icon8.setLayoutParams(para8);
                    ImageViewLoadUtils.imageShow(h.getIco(), imageview_icon8);
                } else {
                    imageview_icon8.setBackgroundResource(R.drawable.icon3);
                }
                icon_name8 = h.getName();
                url8 = h.getUrl();
                textview_icon8.setText(h.getName());
            }

            if(type.equals("icon8")){
                SharedPreferences sp1 = getSharedPreferences("mytask", 0);
                SharedPreferences.Editor edit = sp1.edit();
                edit.putString("mytask", url8);
                edit.commit();

            }

        }
        // 每次 onStart 用新的计时器, onStop 时停掉
        timer.cancel();
        timer = new Timer();
        timer.schedule(new RequestTimerTask(), 1000, 1000);


    }

    private class RequestTimerTask extends TimerTask {

        @Override
        public void run() {
            if (m_master!=null) {
                int sys_num = mgr.loadSystemMessageNum1(SQLOperateImpl.SELECT_SYSTEMMESSAGE_BY__SQL1, "1",
                        String.valueOf(m_master.m_user_id));
                int newMessageAll = SysUtils.getNewMessageAll(ListXinWenFragment1.this, m_master);

                Message msg = new Message();
                msg.obj = sys_num + newMessageAll;
                handlers.sendMessage(msg);
            }
        }

    }

    private void advertContorrll(String url, String title) {
        SharedPreferences share2 = getSharedPreferences("share2", 0);
        SharedPreferences mylogin = getSharedPreferences("myLogin", 0);
        long userId = mylogin.getLong("user_id", 0);
        String stLogin = mylogin.getString("m_st", "");
        String replace = stLogin.replace('+', '*');
        String substring=url.substring(url.length()-1,url.length());
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        String urll1=url;
        if(!"?".equals(substring)){
            urll1=url+"?";
        }
        if(userId==0){
            bundle.putString("url", urll1);
            SharedPreferences logins = getSharedPreferences("logins", 0);
            SharedPreferences.Editor edit1 = logins.edit();
            edit1.putString("logins","logins");
            edit1.putString("url",urll1);
            edit1.putString("mineZhj",title);
            edit1.commit();
        }else{
            bundle.putString("url", urll1 + "userId=" + userId + "&srvId=30010&st=" + replace);
        }
        bundle.putString("mineZhj",title);
        SharedPreferences.Editor edit = share2.edit();
        edit.putInt("welcome",1);
        edit.commit();
        intent.setClass(ListXinWenFragment1.this, WebViewActivityS.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        MobclickAgent.onPageStart("MainScreen");
        //统计启动APP次数
        MobclickAgent.onEvent(this, "event_8");

        imageHead11.postInvalidate();
    }

      /**
     * @see android.app.Activity#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }

    private void initOn() {
        //账号充值、扫码登录
        recharge_layout.setOnClickListener(this);
        scanning_layout.setOnClickListener(this);
        forget_loginOK22.setOnClickListener(this);

        //积分商城
        jifen_store.setOnClickListener(this);

        flexible_inear.setOnClickListener(this);
        message_account.setOnClickListener(this);
        welfare_d.setOnClickListener(this);

        city_inear_search.setOnClickListener(this);
        myTasks.setOnClickListener(this);
        mystery_shop.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        m_master = m_person_dao.getMaster();


        switch (view.getId()) {
            case R.id.city_inear_search:
                intent.setClass(ListXinWenFragment1.this, FlexibleActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.forget_loginOK223:
                intent.setClass(ListXinWenFragment1.this, AddAccountActivity.class);
                startActivity(intent);
                break;
            case R.id.scanning_layout1:
                startUI(url1, icon_name1, intent);
                break;
            case R.id.recharge_layout1:
                startUI(url2, icon_name2, intent);
                break;
            case R.id.message_account:
                startUI(url3, icon_name3, intent);
                break;
            case R.id.flexible_inear:
                startUI(url4, icon_name4, intent);
                break;
            case R.id.jifen_store:
                startUI(url5, icon_name5, intent);
                break;
            case R.id.welfare_d:
                startUI(url6, icon_name6, intent);
                break;
            case R.id.mystery_shop:
                startUI(url7, icon_name7, intent);
                break;
            case R.id.myTasks:
                startUI(url8, icon_name8, intent);
                break;

        }
    }


    private boolean judgeIfShowAddAccountView()
    {
        boolean ret = false;
        if(m_person_dao.getCount() == 0)
        {

            SimpleToast.show(this, getResources().getString(R.string.please_bind_your_account_first));
            startActivity(new Intent().setClass(
                    this, AddAccountActivity.class
            ).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            ret = true;
        }


        return ret;
    }

    @Override
    public void onCheckedChanged(MyRadioGroup group, int checkedId) {

        group.check(checkedId);
        switch(checkedId){
            case R.id.homepage_radio_button2:
                startActivity(new Intent().setClass(
                        this, ListXinWenFragment1.class));
                finish();

                break;
            case R.id.activities_radio_button2:
                startActivity(new Intent().setClass(
                        this, InformationActivity.class));
                finish();

                break;
            case R.id.means_button1:
                startActivity(new Intent().setClass(
                        this, EncyclopediasActivity_News.class));
                finish();

                break;
            case R.id.video_radio_button2:
                Intent intent2 = new Intent();
                intent2.setClass(ListXinWenFragment1.this, ChatActivity.class);
                intent2.putExtra("nummm",nnn);
                startActivity(intent2);
                finish();

                break;
            case R.id.more_radio_button2:
                startActivity(new Intent().setClass(
                        this, MoreFragment2.class));
                finish();

                break;
        }
    }




    private String saveDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    private AlertDialog alertDialog;
    private Bitmap photo;
    private String base64ToString;

    private void imageHeadView() {
        //头像点击
        imageHead11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                View view1 = LayoutInflater.from(ListXinWenFragment1.this).inflate(R.layout.dialog_choose, null);
                Button photograph_button = (Button) view1.findViewById(R.id.photograph_button);
                Button photograph1_button = (Button) view1.findViewById(R.id.photograph1_button);
                Button m_cancel_button = (Button) view1.findViewById(R.id.menu_cancel);
                photograph_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //拍照，结果只返回缩略图
                        Intent intent1 = new Intent("android.media.action.IMAGE_CAPTURE");
                        startActivityForResult(intent1, 1);
                    }
                });

                photograph1_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
                        getAlbum.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        getAlbum.setType("image/*");
                        startActivityForResult(getAlbum, 2);
                        MobclickAgent.onEvent(ListXinWenFragment1.this, "event_7");


                    }
                });
                AlertDialog.Builder builder = new AlertDialog.Builder(ListXinWenFragment1.this);
                builder.setView(view1);
                alertDialog = builder.create();
                alertDialog.show();
                m_cancel_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
                WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.BOTTOM;
                alertDialog.getWindow().setAttributes(lp);
            }
        });
    }

  private String ImageUri = (Environment.getExternalStorageDirectory().getAbsolutePath() + "/photo.jpeg");   //虚拟路径
    private File file;

    private void init() {

        destoryImage();
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            file = new File(saveDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(file));

            startActivityForResult(intent, 1);
        } else {
            Toast.makeText(ListXinWenFragment1.this, "sdcard无效或没有插入!", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        destoryImage();

    }

    private void destoryImage() {
        if (photo != null) {

            photo.recycle();
            photo = null;

        }
    }

    public static Bitmap big(Bitmap source, float newWidth,
                      float newHeight) {
        int w = source.getWidth();

        int h = source.getHeight();

        float sx = newWidth / w;

        float sy = newHeight / h;

        //根据原图的大小缩放图片大小

        Matrix matrix = new Matrix();

        matrix.postScale(sx, sy);

        Bitmap resizeBmp = Bitmap.createBitmap(source, 0, 0, w, h,

                matrix, true);



        return resizeBmp;// 返回缩放后的图片

    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        //这是直接在intent对象中那数据,这样做能够直接返回一个缩略图
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            if (!Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                Log.d("CAMERA", "sd card unmount");
                return;
            }
            String picName = DateFormat.format("", Calendar
                            .getInstance(Locale.CHINA))
                    + ".jpg";
            //使用BitmapFactory.Options设定图片数据作为impageView参数
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inSampleSize = 4;
            option.inTempStorage = new byte[100 * 1024];
            option.inInputShareable = true;
            option.inJustDecodeBounds = true;
            option.outWidth = 110;
            option.outHeight = 110;
            photo = (Bitmap) data.getExtras().get("data");

            bp = big(photo, 80.0F, 80.0F);
            base64ToString = Bitmap2StrByBase64(bp);

            imageHead11.setImageBitmap(bp);
            new UploadImageFile(ListXinWenFragment1.this, base64ToString, 1).execute();
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        if (requestCode == 2 && data != null) {
            Uri photoUri = data.getData();
            startPhotoZoom(photoUri);
        }
        if(requestCode == 3 && data != null)
        {
            sentPicToNext(data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void sentPicToNext(Intent picdata) {
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            photo = (Bitmap) bundle.getParcelable("data");
            base64ToString = Bitmap2StrByBase64(photo);
            new UploadImageFile(ListXinWenFragment1.this, base64ToString, 1).execute();
        }
    }

    @SuppressLint("NewApi")
    public static String Bitmap2StrByBase64(Bitmap bit){
        ByteArrayOutputStream bos=new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 40, bos);
        byte[] bytes=bos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    public boolean isOpenNetwork() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager.getActiveNetworkInfo() != null) {
            return connManager.getActiveNetworkInfo().isAvailable();
        }

        return false;
    }

    private long  exitTime=0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_DOWN) {
            if(System.currentTimeMillis()-exitTime>2000){
                Log.d("systemcurr", getResources().getString(R.string.press_again_to_quit));

                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.press_again_to_quit), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                exitTime=System.currentTimeMillis();
            }else{
                Log.d("systemcurr", getResources().getString(R.string.press_again_to_quit)+"1");
                System.exit(0);
                ActivityManager activityMgr= (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
                activityMgr.restartPackage(getPackageName());
            }

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /*************************************************************************************************/

    /*HTTP请求0*/
    private class VersionAndroid extends AsyncTask<String, Void, String> {

        private Context context;
        private String current_version;
        private UpdateManager mUpdateManager;
        private long download_id = -1;


        public VersionAndroid(Context context) {
            this.context = context;



            current_version = SystemUtility.getVersionName(context);            //!<当前版本号

        }

        @Override

        protected String doInBackground(String... str) {

            String result = null;

            try {
                String command = JBossInterface.Authority + "/APPMobileQFInterface/?command=VersionAndroid&curver=" + current_version;

                result = HttpHelper.downloadUrl2String(command);
            } catch (Exception e) {

            }

            return result;
        }


        @Override

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject obj = new JSONObject(result);
                int code = obj.getInt("code");
                if (code == 0) {
                    String LATEST_VERSION = obj.getJSONObject("content").getString("LATEST_VERSION");
                    String APK_NAME = obj.getJSONObject("content").getString("APK_NAME");
                    String descri = obj.getJSONObject("content").getString("descri");
                    int force = obj.getJSONObject("content").getInt("force");
                    Log.d("version", current_version + ">>" + LATEST_VERSION);
                    //非强制更新
                    if (force == 0) {

                        //当版本一致，更新提示框不显示
                        if (current_version.equals(LATEST_VERSION)) {

                           initAdvice();

                        } else {
                            mUpdateManager = new UpdateManager(context);

                            mUpdateManager.checkUpdateInfo(force, descri);

                        }
                    } else if (force == 1) {
                        if (current_version.equals(LATEST_VERSION)) {
                            initAdvice();


                        } else {
                            //强制更新
                            mUpdateManager = new UpdateManager(context);

                            mUpdateManager.checkUpdateInfo(force, descri);

                        }
                    }
                }


            }catch (Exception e){

            }

        }

    }
    private SQLOperateImpl mgr;

    public class GetNewsListByPage extends AsyncTask<String, Void, String> {
        private Context context;
        private XinWenBean xinwen;
        private String id;
        public GetNewsListByPage(Context context){
            this.context = context;

            xinwen = new XinWenBean();
            id=id;


        }
        @Override
        protected String doInBackground(String... arg0) {
            String result = null;
            try{
                String command = JBossInterface.Authority+"/APPMobileQFInterface/?command=TopNews&CategoryIds=1,2,3,4,9&TopN=3";
                result = HttpHelper.downloadUrl2String(command);
            }catch(Exception e){

            }
            return result;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject m_info = new JSONObject(result);
                int code =m_info.getInt("code");
                if(code == 0){
                    JSONArray con_info =m_info.getJSONArray("content");
                    for (int i = 0; i < con_info.length(); i++) {
                        JSONObject m_info1 = con_info.getJSONObject(i);

                        String News_Title =m_info1.getString("News_Title");
                        String news_titlePic =m_info1.getString("news_titlePic");
                        String AddDate =m_info1.getString("AddDate");
                        StringBuffer sb = new StringBuffer(AddDate);
                        String substring = sb.substring(sb.lastIndexOf("(") + 1, sb.length() - 2);
                        int Category_Id =m_info1.getInt("Category_Id");
                        int News_ID =m_info1.getInt("News_Id");
                        String News_URL =m_info1.getString("News_URL");
                        String Category_Name =m_info1.getString("Category_Name");
                        Log.d("",Category_Name);

                        String cleverlyTime = AddDate.substring(6, 18);



                        XinWenBean xinwen = new XinWenBean( Category_Id,cleverlyTime,news_titlePic,News_URL,"",0,News_Title,Category_Name);
                        cur_xinwens1.add(xinwen);

                    }
                    new favors(context).execute();

                }
            } catch (Exception e) {

            }


        }
    }




    /*HTTP请求2*/
    @SuppressLint("NewApi")
    private class favors extends AsyncTask<String, Void, String> {
        private Context context;
        private ProgressDialog dialog;

        public favors(Context context) {
            this.context=context;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog=new ProgressDialog(context,R.style.loading_dialog);
            dialog.setMessage("");
            dialog.show();
            //处理异步任务
            Handler handler=new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isOpenNetwork()){
                        dialog.dismiss();
                        SimpleToast.show(ListXinWenFragment1.this, getResources().getString(R.string.network_is_unavailable));
                    }
                }
            },3000);
        }

        @Override
        protected String doInBackground(String... str) {
            String result = null;
            try {
                String command = JBossInterface.Authority + "/APPMobileQFInterface/?command=Favors&topn=3";
                result = HttpHelper.downloadUrl2String(command);
            }catch(Exception e) {

            }
            return result;
        }
        @Override
        protected void onPostExecute(String result) {
            dialog.dismiss();
            try{
                if (result.isEmpty()){
                    SimpleToast.show(context,  "");
                }
                JSONObject m_info = new JSONObject(result);
                int code =m_info.getInt("code");
                if (code==0){
                    JSONArray con_info = m_info.getJSONArray("content");
                    for(int i = 0; i < con_info.length(); ++i){

                        JSONObject m_info1 = con_info.getJSONObject(i);
                        String videoUrl = m_info1.getString("videoUrl");
                        String videoPic =m_info1.getString("videoPic");
                        String videoTitle =m_info1.getString("videoTitle");
                        int itemId =m_info1.getInt("itemId");
                        String createTime =m_info1.getString("createTime");
                        StringBuffer sbb = new StringBuffer(createTime);
                        String substring = sbb.substring(sbb.lastIndexOf("(") + 1, sbb.length() - 3);
                        String categoryIds =m_info1.getString("categoryIds");
                        int categoryId =m_info1.getInt("categoryId");
                        String cleverlyTime = createTime.substring(6, 18);
                        XinWenBean xinwen = new XinWenBean(categoryId,cleverlyTime,videoPic,videoUrl,"",1,videoTitle,categoryIds);
                        cur_xinwens1.add(xinwen);
                    }

                    m_adapter = new XinWenListAdapter1(context,cur_xinwens1);

                    xinwen_listView.setAdapter(m_adapter);
                    m_adapter.notifyDataSetChanged();


                }

            }catch (Exception e){

            }

            super.onPostExecute(result);
        }
    }

    /*HTTP请求8*/
    public  class UploadImageFile extends AsyncTask<String, Void, String> {
        private AlertDialog waiting_dlg;

        private Context context;
        private PersonDAO.PersonInfo p;
        private PersonDAO person_dao;
        private ProgressDialog dialog;
        private String data;
        private int c_id;
        public UploadImageFile(Context context, String name, int id) {
            this.context = context;
            person_dao = new PersonDAO(context);
            p = person_dao.getMaster();
            this.data = name;
            this.c_id = id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog=new ProgressDialog(context,R.style.loading_dialog);
            dialog.setMessage("");
            dialog.show();
            //处理异步任务
            Handler handler=new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isOpenNetwork()){
                        dialog.dismiss();
                        SimpleToast.show(ListXinWenFragment1.this, getResources().getString(R.string.network_is_unavailable));
                    }
                }
            },5000);
        }

        @Override
        protected String doInBackground(String... params) {

            String result = null;
            try {

                String command = JBossInterface.Authority + "/APPMobileQFInterface/";

                String content = "command=UploadImageFile&platform="
                        + JBossInterface.judgePlatform(p.m_user_id) + "&UserId=" + p.m_user_id + "&userName=" + p.m_user_name_base64 + "&srv_id="
                        + SSOVerifyAccount.ServerID + "&ST=" + p.m_st
                        + "&data=" + data;
                result = HttpHelper.downloadUrl2String(command, content);

                Log.d("result","............................................"+result);
            } catch (Exception e) {

            }

            return result;
        }

        @SuppressLint("NewApi")
        @Override         protected void onPostExecute(String result) {

            super.onPostExecute(result);
            dialog.dismiss();

            try {
                if(result.isEmpty()){
                    SimpleToast.show(context, "");
                }
                JSONObject obj = new JSONObject(result);
                int err = obj.getInt("code");

                if (err == 0 ) {
                    SimpleToast.show(context, "");
                    if (c_id==1){
                        imageHead11.setImageBitmap(bp);
                    }else if (c_id==2){
                        imageHead11.setImageBitmap(photo);
                    }
                } else if (err == 1100 ) {

                    waiting_dlg = new AlertDialog.Builder(ListXinWenFragment1.this)
                            .setTitle("")
                            .setCancelable(false)
                            .setNegativeButton("", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    startActivity(new Intent().setClass(UploadImageFile.this.context, ListXinWenFragment1.class));
                                    m_person_dao.delete(m_master.m_user_id);
                                }
                            })
                            .show();
                } else {
                    SimpleToast.show(context, "");
                }

            } catch (Exception e) {
                SimpleToast.show(context, R.string.HTTP_FAILED);
            }

        }

    }
    /*************************************************************************************************/

    private void startPhotoZoom(Uri uri) {//裁剪选中的图片
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 80);
        intent.putExtra("outputY", 80);
        intent.putExtra("outputFormat", "JPEG");// 返回格式
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    /*************************************************************************************************/
    /*                百度地图控件           */
    private void initLocation(){

        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);//可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        mLocationClient.setLocOption(option);
    }
    /*************************************************************************************************/
    /*                查找缓存用的队列           */
    private RequestQueue getRequstQueue()
    {
        queue = SingleRequestQueue.getRequestQueue(getApplicationContext());
        File cacheDir = new File(getCacheDir(), "volley");
        DiskBasedCache diskBasedCache = new DiskBasedCache(cacheDir);

        queue.start();
        queue.add(new ClearCacheRequest(diskBasedCache,null));//启动程序时清除缓存

        return queue;
    }
    /*************************************************************************************************/

    private void startUI(String url, String icon_name, Intent intent) {

        m_master = m_person_dao.getMaster();

        switch (icon_name){
            case "2元礼包":
                if (judgeIfShowAddAccountView()) break;
                String logins2 =m_master.m_st.replace('+','*');
                Bundle bundles= new Bundle();
                if(!"".equals(url)){
                    String substring1=url.substring(url.length()-1,url.length());
                    if(!"?".equals(substring1)){
                        url=url+"?";
                    }
                }
                bundles.putString("url",url+"userId="+m_master.m_user_id+"&srvId=30010&st="+logins2);
                intent.setClass(this, WebViewActivity2.class);
                bundles.putString("mineZhj", icon_name);
                intent.putExtras(bundles);
                this.startActivity(intent);
                MobclickAgent.onEvent(this,"event_5");

                break;

            case "扫码登录":  //扫码登录界面
                if (judgeIfShowAddAccountView()) break;
                UserTrackAnalysis.click(this, "QrCode1");
                intent.setClass(this, QRCodeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(intent);
                MobclickAgent.onEvent(this,"event_2");
                MobclickAgent.onEvent(this, "event_2");
                MobclickAgent.onEvent(this,"event_99");


                break;
            case "福利领取":
                if (judgeIfShowAddAccountView()) break;
                intent.setClass(this, WelfareFragment.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(intent);

                break;
            case "账号充值"://充值
                if (judgeIfShowAddAccountView()) break;
                intent.setClass(this, RechargeActivity2.class);
                this.startActivity(intent);
                break;
            case "线下活动":
                if (judgeIfShowAddAccountView()) break;
                Bundle bundle = new Bundle();
                intent.setClass(this, XFlexibleActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                MyApplication mmm = (MyApplication) getApplication();

                if(!city.equals("")){
                    bundle.putString("city",city);
                }else if(city.equals("")){
                    bundle.putString("city",mmm.sbString);
                }

                intent.putExtras(bundle);
                this.startActivity(intent);
                break;
            case "神秘商店"://神秘商店
                if (judgeIfShowAddAccountView()) break;
                if(!"".equals(url)){
                    String substring1=url.substring(url.length()-1,url.length());
                    if(!"?".equals(substring1)){
                        url=url+"?";
                    }
                }
                String logins7 =m_master.m_st.replace('+','*');
                Bundle bundles7= new Bundle();

                bundles7.putString("url",url+"userId="+m_master.m_user_id+"&srvId=30010&st="+logins7);
                intent.setClass(this, WebViewActivity2.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                bundles7.putString("mineZhj", icon_name);

                intent.putExtras(bundles7);
                this.startActivity(intent);
                break;

            case "战绩详情":
                if (judgeIfShowAddAccountView()) break;
                String logins9 =  m_master.m_st.replace('+','*');

                Bundle bundles10= new Bundle();
                intent.setClass(this, WebViewX5Activity.class);
                bundles10.putString("mineZhj", "");
                String ss1=m_master.m_user_id+"|"+m_master.m_qfvip+"|";
                byte[] bytes1 = ss1.getBytes();
                String strBase64 = new String(Base64.encode(bytes1,Base64.DEFAULT));
                Log.e("strBase64", strBase64);
                try {
                    bundles10.putString("url",url+"?key="+strBase64);
                }catch (Exception e){
                    e.printStackTrace();
                }
                intent.putExtras(bundles10);
                this.startActivity(intent);
                break;

            case "任务中心":
                if (judgeIfShowAddAccountView()) break;
                if(!"".equals(url)){
                    String substring1=url.substring(url.length()-1,url.length());
                    if(!"?".equals(substring1)){
                        url=url+"?";
                    }
                }
                String logins16 =m_master.m_st.replace('+','*');
                Bundle bundles16= new Bundle();
                bundles16.putString("url",url+"userId="+m_master.m_user_id+"&srvId=30010&st="+logins16);
                intent.setClass(this, WebViewActivity2.class);
                bundles16.putString("mineZhj", icon_name);
                intent.putExtras(bundles16);
                this.startActivity(intent);
                break;
            default:
                if (judgeIfShowAddAccountView()) break;
                if(!"".equals(url)){
                    String substring1=url.substring(url.length()-1,url.length());
                    if(!"?".equals(substring1)){
                        url=url+"?";
                    }
                }
                String logins15 =m_master.m_st.replace('+','*');
                Bundle bundles15= new Bundle();
                bundles15.putString("url",url+"userId="+m_master.m_user_id+"&srvId=30010&st="+logins15);
                intent.setClass(this, WebViewActivity2.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                bundles15.putString("mineZhj", icon_name);
                intent.putExtras(bundles15);
                this.startActivity(intent);
        }
    }


    /*************************************************************************************************/
    /*                ViewPagerFragment           */
    class XinWenFragmentPagerAdapter extends FragmentPagerAdapter {
        public XinWenFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return (i >= 0 && i < xinwen_fragments.size() ? xinwen_fragments.get(i) : null);
        }

        @Override
        public int getCount() {

            return xinwen_fragments.size();
        }
    }



    class VideoFragmentPagerAdapter extends FragmentPagerAdapter{

        public VideoFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return (i >= 0 && i < video_fragments.size() ? video_fragments.get(i) : null);
        }

        @Override
        public int getCount() {
            return video_fragments.size();
        }
    }
    private AlertDialog waiting_dlg;
}
