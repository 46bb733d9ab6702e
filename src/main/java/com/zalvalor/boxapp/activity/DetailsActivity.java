/*
 * Shows one activity's details and drives the current user's sign-up, cancellation and on-site
 * sign-in from that screen. onCreate reads the user, the picture list and the status from the
 * launching intent, then builds the image carousel. onStart reads the rest of the extras and fills
 * the page. It picks a branch by status, which checks the local sign-in table and starts
 * background requests. The background tasks all rewrite the same bottom button's text, colour and
 * click listener, so the last one to finish decides what a tap does. Sign-in first geocodes the
 * activity address and compares it with the stored device location.
 */
package com.zalvalor.boxapp.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zalvalor.boxapp.Adapter.TsaskAdapter;
import com.zalvalor.boxapp.Data.TaskData;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.boxapp.db.SQLOperateImpl;
import com.zalvalor.boxapp.person.DeviceView;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.boxapp.sqlite.PersonDAO.PersonInfo;
import com.zalvalor.boxapp.vierpagerutil.ADInfo;
import com.zalvalor.boxapp.vierpagerutil.CycleViewPager;
import com.zalvalor.boxapp.vierpagerutil.ViewFactory;
import com.zalvalor.common.global.GlobalConfig;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.ui.ACache;
import com.zalvalor.common.ui.RoundImageView2;
import com.zalvalor.common.utils.BitmapCache;
import com.zalvalor.common.utils.HttpHelper;
import com.zalvalor.common.utils.SSOVerifyAccount;
import com.zalvalor.common.utils.TimeUtility;
import com.umeng.message.PushAgent;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//活动详情页面
public class DetailsActivity extends BaseActivity implements OnClickListener, OnGetGeoCoderResultListener {
    private static final String TAG = "DetailsActivity";
    /**
     * Activity id from the "actId" extra, set in onStart; the background tasks read it, and
     * actSign uses this field rather than its own copy.
     */
    private int actId = 0;
    /**
     * Shared Volley queue from SingleRequestQueue; imageLoader below wraps it with a BitmapCache
     * and loads only the creator's avatar.
     */
    private RequestQueue queue;// 单例引用
    private ImageLoader imageLoader;

    private TextView textview_remark, textview_hdjl;
    private TextView de_textview_add, de_textview1, awd_textview, personNum_textview2, personNum_textview3;
    private TextView textview_felx, textview_perthoto, time_textview, de_textview, tv_num;
    private RoundImageView2 head_imageview;
    private Button bm_button;
    private ImageView qiandao_ok, de_imageview;
    private LinearLayout lineat_gone, ll_task, goback_flexde;
    /**
     * Shared by showDownloadDialog and showDownloadDialog1; each overwrites it before showing, so
     * the buttons always dismiss whichever dialog was created last.
     */
    private Dialog downloadDialog;
    private PersonDAO dao;
    /**
     * Current user from PersonDAO.getMaster. onStart compares its m_user_id with stored sign-in
     * rows, and the cancel dialog passes it to actcancelreg.
     */
    private PersonDAO.PersonInfo info;
    /**
     * Plain Handler with no callback; ActRegister posts the response code to it after a successful
     * registration.
     */
    private Handler handler = new Handler();
    private List<TaskData> taskData;
    private TsaskAdapter adapter;

    private ListView task_listView;

    private String displayName = "";

    private NetworkImageView link_iamgeview;

    /**
     * Carousel pages built in initialize: one ImageView per picture plus one extra at each end for
     * wrap-around.
     */
    private List<ImageView> views = new ArrayList<ImageView>();

    private CycleViewPager cycleViewPager;

    /**
     * One ADInfo per PicUrl parsed from the "picAll" JSON; index i here matches page i+1 in views.
     */
    private List<ADInfo> infos = new ArrayList<ADInfo>();

    /**
     * Created lazily in onStart and reused; its geocode result arrives in onGetGeoCodeResult, and
     * it is destroyed in onDestroy.
     */
    private GeoCoder mSearch = null; // 搜索模块，也可去掉地图模块独立使用


    /**
     * Creator avatar URL and the fields below are kept so the avatar click can forward them to
     * IndividualSpaceActivity.
     */
    private String createUserPic = "";
    /**
     * Status code string from the launching intent; onStart branches on "1" to "5", and
     * ActRegister receives it.
     */
    private String status = "";
    private int userId = 0;
    private String picAll;
    private SharedPreferences mSharedPreferences_res;

    /**
     * Award names, parallel to listInt by index; refilled in each onStart from the awardName JSON.
     */
    private List<String> listStr;
    private List<Integer> listInt;
    private int actId2 = 0;


    // 地区
    private String area = "";
    // 详细地址
    private String address = "";
    /**
     * Local store of sign-in rows (user id, activity id, device tag); read in the status "4"
     * branch and written by actSign.
     */
    private SQLOperateImpl mgr;

    /**
     * Holds the chosen city under "cityChoose", which is URL-encoded into the register and cancel
     * requests.
     */
    private SharedPreferences city_sharedPreferences = null;


    /**
     * Remark text from the intent; an empty value clears the remark view instead of showing the
     * label.
     */
    private String remark = "";

    /**
     * Sets up the views and reads the extras onCreate needs. Extras that depend on the current
     * intent are read again in onStart.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android only accepts a window feature request before setContentView, so this order is
        // required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_details);
        // Runs before the lists below are created. initView only touches views, taskData and the
        // Volley objects, so it does not depend on them.
        initView();
        listStr = new ArrayList<>();
        listInt = new ArrayList<>();

        // The master user must be loaded before onStart, because the status "4" branch
        // dereferences info.m_user_id.
        dao = new PersonDAO(this);
        info = dao.getMaster();

        // picAll must be read here, before initialize() parses it. status must be read before
        // onStart branches on it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            picAll = bundle.getString("picAll");
            userId = bundle.getInt("userId");
            status = bundle.getString("status");
        }
        // Called with the intent's userId. Without extras this is 0.
        JBossInterface.actGetJoinA(this, userId);

        configImageLoader();
        // Builds the carousel from picAll. If picAll is absent or not a JSON array, no pages are
        // added and the carousel is left unconfigured.
        initialize();

        PushAgent.getInstance(this).onAppStart();

        // Created after the views and carousel but before onStart, which is the first reader of
        // mgr.
        mgr = new SQLOperateImpl(this);
        city_sharedPreferences = getSharedPreferences("lcite_ocation", 0);

    }

    /**
     * Binds the layout views and wires the back area, the bottom button and the avatar to onClick.
     * The button's real behaviour is installed later by the background tasks.
     */
    private void initView() {
        taskData = new ArrayList<>();
        goback_flexde = (LinearLayout) findViewById(R.id.goback_flexde);

        task_listView = (ListView) findViewById(R.id.task_listView);
        bm_button = (Button) findViewById(R.id.bm_button);
        de_imageview = (ImageView) findViewById(R.id.de_imageview);
        qiandao_ok = (ImageView) findViewById(R.id.qiandao_ok);
        de_textview = (TextView) findViewById(R.id.de_textview);
        tv_num = (TextView) findViewById(R.id.tv_num);
        textview_felx = (TextView) findViewById(R.id.textview_felx);
        head_imageview = (RoundImageView2) findViewById(R.id.head_imageview);
        de_textview_add = (TextView) findViewById(R.id.de_textview_add);
        de_textview1 = (TextView) findViewById(R.id.de_textview1);
        awd_textview = (TextView) findViewById(R.id.awd_textview);
        personNum_textview2 = (TextView) findViewById(R.id.personNum_textview2);
        textview_perthoto = (TextView) findViewById(R.id.textview_perthoto);
        time_textview = (TextView) findViewById(R.id.time_textview);
        personNum_textview3 = (TextView) findViewById(R.id.personNum_textview3);
        textview_hdjl = (TextView) findViewById(R.id.textview_hdjl);
        textview_remark = (TextView) findViewById(R.id.textview_remark);
        lineat_gone = (LinearLayout) findViewById(R.id.lineat_gone);
        ll_task = (LinearLayout) findViewById(R.id.ll_task);

        // bm_button has no case in onClick, so until a task replaces this listener its clicks do
        // nothing.
        goback_flexde.setOnClickListener(this);
        bm_button.setOnClickListener(this);
        head_imageview.setOnClickListener(this);
        // The Volley loader here is separate from the Universal Image Loader that
        // configImageLoader sets up for the carousel.
        queue = SingleRequestQueue.getRequestQueue(this);
        imageLoader = new ImageLoader(queue, new BitmapCache());
    }


    /**
     * Runs every time the screen becomes visible. It re-reads the extras, refreshes the task list
     * and rebuilds the status badge, the button, the award line and the geocoder listener.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // onStart can run many times per activity. Without clearing, award entries would pile up
        // and the size checks below would pick the wrong layout.
        listStr.clear();
        listInt.clear();
        // Most extras are read here rather than in onCreate. Each return to the screen re-runs the
        // status logic and the requests.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            remark = bundle.getString("remark");
            bundle.getString("picUrl");
            String actName = bundle.getString("actName");
            createUserPic = bundle.getString("createUserPic");
            String province = bundle.getString("province");
            area = bundle.getString("area");
            address = bundle.getString("address");
            String contactUser = bundle.getString("contactUser");
            String contactPhone = bundle.getString("contactPhone");
            // Takes characters 6 to 17, so each time extra must be at least 18 characters with 12
            // digits there, or onStart throws. For example, "123456789012" becomes 123456789012
            // and then, after the division by 100 below, 1234567890.
            String dates = bundle.getString("time").substring(6, 18);
            int actType = bundle.getInt("actType");
            bundle.getInt("awardCount");
            String awardName = bundle.getString("awardName");
            int entryCount = bundle.getInt("entryCount");
            displayName = bundle.getString("displayName");
            actId = bundle.getInt("actId");
            actId2 = bundle.getInt("actId1");
            int peopleCount = bundle.getInt("peopleCount");
            String startTime = bundle.getString("startTime").substring(6, 18);
            String endTime = bundle.getString("endTime").substring(6, 18);
            // Asks JBossInterface to fill task_listView and the tv_num count for this activity and
            // user.
            JBossInterface.findActive(DetailsActivity.this, info, actId, task_listView, tv_num);
            // Integer division drops the last two digits of each parsed value before it is handed
            // to TimeUtility for display and comparison.
            final long datea = Long.parseLong(dates) / 100;
            final long starttime = Long.parseLong(startTime) / 100;
            final long endtime = Long.parseLong(endTime) / 100;


            Log.e("awd", ".." + picAll);
            Log.e("actId", ".." + actId);


            // Status "2" (label 报名中): the task area is hidden and two lookups of the same sign-up
            // record run. actgetsignupinfo acts only when the user has no record, and
            // actgetsignupinfo1 only when one exists.
            if (status.equals("2")) {
                ll_task.setVisibility(View.GONE);
                de_imageview.setBackgroundResource(R.drawable.green);
                de_textview.setText("报\n名\n中");
                new actgetsignupinfo(this, actId).execute();
                new actgetsignupinfo1(this, actId).execute();
                qiandao_ok.setVisibility(View.GONE);
            } else if (status.equals("3")) {
                ll_task.setVisibility(View.GONE);
                qiandao_ok.setVisibility(View.GONE);
                de_imageview.setBackgroundResource(R.drawable.xinwen);
                de_textview.setText("已\n成\n团");
                new actgetsignupinfo(this, actId).execute();
                new actgetsignupinfo1(this, actId).execute();
            } else if (status.equals("1")) {
                ll_task.setVisibility(View.GONE);
                qiandao_ok.setVisibility(View.GONE);
                de_imageview.setBackgroundResource(R.drawable.xinwen);
                de_textview.setText("未\n成\n团");
                bm_button.setText("当前不允许报名");
                bm_button.setBackgroundResource(R.color.zsc_color);
            } else if (status.equals("4")) {
                ll_task.setVisibility(View.GONE);
                qiandao_ok.setVisibility(View.GONE);
                de_imageview.setBackgroundResource(R.drawable.green);
                de_textview.setText("进\n行\n中");
                /**
                 * 查询数据库得到活动id的list集合
                 */
                List<Integer> list_device = mgr.loadDevice(SQLOperateImpl.SELECT_DEVICE__SQL, String.valueOf(actId));
                /**
                 * 查询数据库得到用户id的list集合
                 */
                List<Integer> list_UsetId = mgr.loadDevice1(SQLOperateImpl.SELECT_DEVICE__SQL, String.valueOf(actId));

                // Both lists must be non-empty. An empty result in either one sends control to the
                // else branch, which checks sign-in on the server.
                if (list_device.size() != 0 && list_UsetId.size() != 0) {

                    /**
                     * 遍历当前用户id与数据库中的用户id是否相同
                     */
                    for (int i1 = 0; i1 < list_UsetId.size(); i1++) {
                        // A stored user id equal to the current user marks the page as signed in
                        // and refreshes the task list. Any other stored user id falls through to
                        // the activity-id scan below.
                        int myId = list_UsetId.get(i1);
                        if (myId == info.m_user_id) {
                            bm_button.setText("已签到");
                            ll_task.setVisibility(View.VISIBLE);
                            JBossInterface.findActive(DetailsActivity.this, info, actId, task_listView, tv_num);
                            qiandao_ok.setVisibility(View.VISIBLE);
                            bm_button.setBackgroundResource(R.color.zsc_color);
                        } else {

                            /**
                             * 遍历当前活动id与数据库中的活动id是否相同
                             */
                            for (int j = 0; j < list_device.size(); j++) {
                                int actid = list_device.get(j);
                                if (actid == actId) {
                                    ll_task.setVisibility(View.VISIBLE);
                                    qiandao_ok.setVisibility(View.VISIBLE);
                                    bm_button.setText("活动签到");
                                    bm_button.setBackgroundResource(R.color.common_walf);
                                    // This listener replaces the one set in initView, so taps here
                                    // never reach a sign-in request.
                                    bm_button.setOnClickListener(new View.OnClickListener() {


                                        @Override
                                        public void onClick(View arg0) {
                                            SimpleToast.show(DetailsActivity.this, "该设备已签到过这个活动");

                                        }
                                    });
                                }
                                System.out.println(actid);
                            }
                        }
                    }
                    Log.d("listDevice", "不为0");
                } else {
                    //执行请求
                    String starttimeStr = TimeUtility.getDateToString1(starttime);
                    // Builds an end bound 8 hours after the start, truncated to the hour.
                    // compare_date then checks whether the current time lies strictly between the
                    // start and that bound.
                    String time2 = nDaysAfterOneDateString(starttimeStr, 8);
                    boolean b = compare_date(TimeUtility.getDateToString1(starttime), time2);
                    Log.d("sdwdwdwdw", time2 + "\n" + b);
                    // Inside that window, the registration check runs as well as the sign-in
                    // check. Both rewrite bm_button, so the task that finishes last leaves its
                    // listener.
                    if (b) {
                        new actgetsignupinfo(this, actId).execute();

                        new actgetsignupinfo2(this, actId).execute();
                    } else {
                        // Outside the window, only the sign-in status is fetched.
                        new actgetsignupinfo2(this, actId).execute();
                        Log.d("list_device.size()", list_device.size() + "\nlist_UsetId.size()" + list_UsetId.size());
                    }


                }
            } else if (status.equals("5")) {

                // Status "5" (label 已结束) makes no request, and the button only shows that the
                // activity has ended.
                ll_task.setVisibility(View.GONE);
                qiandao_ok.setVisibility(View.GONE);
                de_imageview.setBackgroundResource(R.drawable.hui_icon);
                de_textview.setText("已\n结\n束");
                bm_button.setText("已结束");
                bm_button.setBackgroundResource(R.color.zsc_color);
            }

            // remark must not be null here. A missing "remark" extra makes equals throw.
            if (!remark.equals("")) {
                textview_remark.setText("\n备\t\t\t\t\t注：" + remark);
            } else {
                textview_remark.setText("");
            }
            textview_felx.setText(actName);
            head_imageview.setImageUrl(createUserPic, imageLoader);
            // The three parts are joined with no separator, and a null part appears as "null".
            de_textview_add.setText(province + area + address);
            textview_perthoto.setText(contactPhone + "   " + contactUser);
            time_textview.setText(TimeUtility.getDateToString1(starttime) + " ~ " + TimeUtility.getDateToString1(endtime));
            // Only actType 1 and 2 set a format line. Any other value leaves de_textview1 with its
            // previous text.
            if (actType == 1) {
                de_textview1.setText("\n活动形式：群雄逐鹿5V5");
            } else if (actType == 2) {
                de_textview1.setText("\n活动形式：群雄逐鹿10V10");
            }

            JSONArray array = null;
            try {

                // awardName must be a JSON array of objects that each carry AwardName and
                // AwardCount. A parse error stops the loop silently, keeping the entries read so
                // far.
                array = new JSONArray(awardName);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject job = new JSONObject();
                    //获取json数组里面的每一个jsonObject
                    job = array.getJSONObject(i);

                    //获取到每一个信息
                    String AwardName = job.getString("AwardName");
                    int AwardCount = job.getInt("AwardCount");

                    listStr.add(AwardName);
                    listInt.add(AwardCount);
                }
            } catch (Exception e) {
            }

            // If awardName did not parse at all, array stays null and the award views keep their
            // current visibility.
            if (array != null) {

                if (array.length() != 0) {
                    lineat_gone.setVisibility(View.VISIBLE);
                    textview_hdjl.setVisibility(View.VISIBLE);

                } else {
                    lineat_gone.setVisibility(View.GONE);
                    textview_hdjl.setVisibility(View.GONE);
                }
            }

            // Lays out up to three awards. For a single entry {"AwardName":"A","AwardCount":2} the
            // text is a newline followed by "A*2". With zero or more than four entries, the award
            // text is not changed.
            if (listStr.size() == 3 || listInt.size() == 3) {
                awd_textview.setText("\n" + listStr.get(0) + "*" + listInt.get(0) + "     " + listStr.get(1) + "*" + listInt.get(1) + "\n\n" + listStr.get(2) + "*" + listInt.get(2));
            } else if (listStr.size() == 2 || listInt.size() == 2) {
                awd_textview.setText("\n" + listStr.get(0) + "*" + listInt.get(0) + "     " + listStr.get(1) + "*" + listInt.get(1));
            } else if (listStr.size() == 1 || listInt.size() == 1) {
                awd_textview.setText("\n" + listStr.get(0) + "*" + listInt.get(0));
            }
            // Checked on its own after the chain above, so four awards show as two rows of two.
            if (listStr.size() == 4 || listInt.size() == 4) {
                awd_textview.setText("\n" + listStr.get(0) + "*" + listInt.get(0) + "     " + listStr.get(1) + "*" + listInt.get(1) + "\n\n" + listStr.get(2) + "*" + listInt.get(2) + "     " + listStr.get(3) + "*" + listInt.get(3));
            }

            // Shown as "entryCount/" in one view and peopleCount in the next, so for 12 entries of
            // 20 places the two views read 12/ and 20.
            personNum_textview2.setText("\n" + entryCount + "/");
            personNum_textview3.setText("\n" + peopleCount);

            // 地理编码
            if (mSearch == null) {
                // Created once. Later onStart calls reuse it and only re-attach this activity as
                // the result listener.
                mSearch = GeoCoder.newInstance();
            }
            mSearch.setOnGetGeoCodeResultListener(this);


        }

    }


    /**
     * Releases the geocoder and closes the local database. mSearch is only created in onStart when
     * extras are present.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSearch.destroy();
        mgr.closeDB();
    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View arg0) {
        // Handles the back area and the avatar. Other clicks, including the bottom button before a
        // task replaces its listener, fall to default.
        switch (arg0.getId()) {
            case R.id.goback_flexde:
                finish();
                break;
        // Opens the creator's space with the avatar, display name and userId from the intent, plus
        // a fixed getId of 10.
        case R.id.head_imageview:
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("createUserPic", createUserPic);
            bundle.putString("displayName", displayName);
            bundle.putInt("userId", userId);
            bundle.putInt("getId", 10);
            intent.setClass(this, IndividualSpaceActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);

            break;
        default:
            break;
        }

    }


    /**
     * 按下返回键实现
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back starts XFlexibleActivity and finishes this screen instead of simply returning to
        // the previous one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.setClass(this, XFlexibleActivity.class);
            startActivity(intent);
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 显示未绑定手机号的dialog
     */
    private void showDownloadDialog() {

        // Shown when registration is tapped and the user's isMobilePhoto flag is "false". It is
        // not cancelable, so only its two buttons close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.progress1, null);
        Button button1 = (Button) v.findViewById(R.id.menu_action_delete12);
        Button button2 = (Button) v.findViewById(R.id.menu_action_cancel12);
        TextView textview_pro = (TextView) v.findViewById(R.id.textview_pro);
        textview_pro.setText("你的手机号码没绑定群雄账号\n只有绑定才能报名哦");
        builder.setView(v);
        button1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The first button only closes the dialog.
                downloadDialog.dismiss();
            }
        });

        button2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The second button closes the dialog and opens PhotoboundActivity with
                // FLAG_ACTIVITY_CLEAR_TOP, which reuses an existing instance on the back stack if
                // there is one.
                downloadDialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(DetailsActivity.this, PhotoboundActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        // Setting downloadDialog before show() is what lets the button listeners above find the
        // dialog to dismiss.
        builder.setCancelable(false);
        downloadDialog = builder.create();
        downloadDialog.show();
    }

    /**
     * Parses picAll into ADInfo entries and, if there is at least one, builds a looping,
     * auto-advancing carousel in the fragment.
     */
    @SuppressLint("NewApi")
    private void initialize() {
        // The cached string is read but not assigned. The carousel uses only the picAll extra.
        ACache.get(this).getAsString("picAll");
        JSONArray array = null;

        try {
            // Each array element must have a PicUrl. A parse failure keeps the entries read so
            // far.
            array = new JSONArray(picAll);
            for (int i = 0; i < array.length(); i++) {
                JSONObject job = new JSONObject();
                //获取json数组里面的每一个jsonObject
                job = array.getJSONObject(i);

                //获取到每一个信息
                String PicUrl = job.getString("PicUrl");

                ADInfo info = new ADInfo();
                info.setUrl(PicUrl);
                infos.add(info);
                Log.e("sizeImage", PicUrl);
            }
        } catch (Exception e) {
        }
        cycleViewPager = (CycleViewPager) getFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager_content);
        Log.e("size", String.valueOf(infos.size()));
        // The pages are padded with the last picture in front and the first at the end. For
        // pictures A, B and C, views holds C, A, B, C, A, which gives five pages for three infos.
        if (infos.size() != 0) {

            // 将最后一个ImageView添加进来
            views.add(ViewFactory.getImageView(this, infos.get(infos.size() - 1).getUrl()));
            for (int i = 0; i < infos.size(); i++) {
                views.add(ViewFactory.getImageView(this, infos.get(i).getUrl()));
            }
            // 将第一个ImageView添加进来
            views.add(ViewFactory.getImageView(this, infos.get(0).getUrl()));
            // 设置循环，在调用setData方法前调用
            cycleViewPager.setCycle(true);
            // 加载数据
            cycleViewPager.setData(views, infos, mAdCycleViewListener);
            // 设置轮播
            cycleViewPager.setWheel(true);
            // 设置轮播时间
            cycleViewPager.setTime(2000);
            // 设置圆点指示图标组居中显示
            cycleViewPager.setIndicatorCenter();


        }

    }

    /**
     * Receives carousel taps. With cycling on, the page index counts the leading padding page, so
     * subtracting one maps it back to the index in infos.
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            if (cycleViewPager.isCycle()) {
                position = position - 1;
            }
        }

    };

    /**
     * Initializes the global Universal Image Loader that the carousel's ViewFactory images may
     * draw on. It uses a placeholder for loading, empty and failed images and caches in memory and
     * on disk.
     */
    private void configImageLoader() {
        // 初始化ImageLoader
        DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.pic_default)
                .showImageForEmptyUri(R.drawable.pic_default).showImageOnFail(R.drawable.pic_default).cacheInMemory(true) // 加载图片时会在内存中加载缓存
                .cacheOnDisc(true)//将图片缓存在磁盘上
                .build(); // 创建配置过的DisplayImageOption对象

        // LIFO means the most recently requested images load first. The MD5 generator names
        // disk-cache files after the hash of each image URL.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(options).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
    }

    /**
     * Called after the 活动签到 button geocodes the activity address. It measures the distance from
     * the stored device location and signs in when the activity is within 2000 units of
     * DistanceUtil.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A null result is shown in the toast as the text "null".
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "定位失败" + result, Toast.LENGTH_LONG).show();
        } else {
            // 转化为String
            String strInfo = String.format("纬度：%f 经度：%f", result.getLocation().latitude, result.getLocation().longitude);
            Log.e("result", strInfo);
            SharedPreferences mSharedPreferences;
            // The device position is read as strings from the "location" preferences. Both must be
            // parseable numbers, or parseDouble throws before any distance is computed.
            mSharedPreferences = getSharedPreferences("location", 0);
            String mlat = mSharedPreferences.getString("getLatitude", "");
            String mlon = mSharedPreferences.getString("getLongitude", "");

            Log.e("getLatitude", mlat + ".." + mlon);

            //当前位置的坐标
            LatLng myLatLng = new LatLng(Double.parseDouble(mlat), Double.parseDouble(mlon));
            //活动位置的坐标
            LatLng toLatLng = new LatLng(result.getLocation().latitude, result.getLocation().longitude);
            //求出当前位置和活动位置的距离
            double loaction = DistanceUtil.getDistance(myLatLng, toLatLng);
            Log.e("loaction", String.valueOf(loaction));

            // At 2000 or less, for example 1500, actSign runs. At 2500 nothing is requested and
            // the user gets no message.
            if (loaction <= 2000) {
                //执行请求数据
                new actSign(this).execute();
            }

            // Reverse geocoding is requested for the device position. Its callback takes no action
            // on the result.
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(myLatLng));
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(myLatLng));
        }

    }

    /**
     * Receives the reverse-geocode results. Neither the error branch nor the success case changes
     * anything.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {

        }
    }

    /**
     * Checks whether the user already has a sign-up record. If ResponseData parses as a JSON
     * object, the button becomes 取消报名 and leads to the cancel confirmation.
     */
    private class actgetsignupinfo1 extends AsyncTask<String, Void, String> {

        private PersonDAO dao;
        private PersonInfo info;
        private int actId;
        private Context context;

        /**
         * Each task loads its own copy of the master user through a new PersonDAO rather than
         * using the activity's info.
         */
        public actgetsignupinfo1(Context context, int actId) {
            this.context = context;
            dao = new PersonDAO(context);
            info = dao.getMaster();
            this.actId = actId;
        }

        @Override
        protected String doInBackground(String... arg0) {
            String result = null;
            try {
                // Uses the same endpoint, uid and actid as actgetsignupinfo and actgetsignupinfo2.
                // The three tasks differ only in how they read the reply.
                String commond = GlobalConfig.actgetsignupinfo + "&uid=" + info.m_user_id + "&actid=" + actId;
                result = HttpHelper.downloadUrl2String(commond);
            } catch (Exception e) {
            }
            return result;
        }

        @SuppressLint("ShowToast")
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject sendMessage = null;
                // If the download failed, result is null and parsing throws. The catch absorbs it,
                // so the button stays as it was.
                JSONObject json = new JSONObject(result);
                int codeRes = json.getInt("code");
                if (codeRes == 0) {
                    sendMessage = json.getJSONObject("content");
                    JSONObject ResponseDatas = sendMessage.getJSONObject("ResponseData");
                    // When ResponseData is the JSON null literal rather than an object, or lacks
                    // SignInFlag, an exception is thrown and the button is left unchanged. That is
                    // the case actgetsignupinfo handles instead.
                    boolean SignInFlag = ResponseDatas.getBoolean("SignInFlag");

                    if (!ResponseDatas.equals("null")) {

                        bm_button.setText("取消报名");
                        bm_button.setBackgroundResource(R.color.red);

                        // This listener replaces any earlier one on bm_button.
                        bm_button.setOnClickListener(new OnClickListener() {


                            @Override
                            public void onClick(View arg0) {
                                // The confirmation opens only when isMobilePhoto is exactly
                                // "true". Any other value makes the tap do nothing.
                                if (!info.isMobilePhoto.equals("false")) {
                                    if (info.isMobilePhoto.equals("true")) {
                                        showDownloadDialog1();

                                    }
                                }
                            }
                        });

                    }
                }

            } catch (Exception e) {
            }
        }

    }

    /**
     * Sign-up check paired with actgetsignupinfo1. It acts only when ResponseData is the text
     * "null", turning the button into 立即报名.
     */
    private class actgetsignupinfo extends AsyncTask<String, Void, String> {

        private PersonDAO dao;
        private PersonInfo info;
        private int actId;
        private Context context;

        public actgetsignupinfo(Context context, int actId) {
            this.context = context;
            dao = new PersonDAO(context);
            info = dao.getMaster();
            this.actId = actId;
        }

        @Override
        protected String doInBackground(String... arg0) {
            String result = null;
            try {
                // The request needs info from getMaster. A failed download returns null, which
                // onPostExecute's catch absorbs.
                String commond = GlobalConfig.actgetsignupinfo + "&uid=" + info.m_user_id + "&actid=" + actId;
                result = HttpHelper.downloadUrl2String(commond);
            } catch (Exception e) {
            }
            return result;
        }

        @SuppressLint("ShowToast")
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject sendMessage = null;
                JSONObject json = new JSONObject(result);
                int codeRes = json.getInt("code");
                if (codeRes == 0) {
                    sendMessage = json.getJSONObject("content");
                    // getString turns a JSON null into the text "null", which is what the check
                    // below relies on.
                    String ResponseData = sendMessage.getString("ResponseData");

                    // Any other ResponseData means a record exists and leaves the button to
                    // actgetsignupinfo1.
                    if (ResponseData.equals("null")) {
                        bm_button.setText("立即报名");
                        bm_button.setBackgroundResource(R.color.common_walf);
                        bm_button.setOnClickListener(new OnClickListener() {


                            @Override
                            public void onClick(View arg0) {
                                // Unbound users ("false") get the binding prompt, bound users
                                // ("true") register right away, and any other value does nothing.
                                if (info.isMobilePhoto.equals("false")) {
                                    showDownloadDialog();
                                } else if (info.isMobilePhoto.equals("true")) {
                                    new ActRegister(DetailsActivity.this, status).execute();
                                }
                            }
                        });
                    }
                }

            } catch (Exception e) {
            }
        }

    }


    //查询是否已签到
    private class actgetsignupinfo2 extends AsyncTask<String, Void, String> {

        /**
         * Used for status "4" when no local sign-in row matched. It reads SignInFlag and either
         * shows the signed-in state or arms the 活动签到 button to start the location check.
         */
        private PersonDAO dao;
        private PersonInfo info;
        private int actId;
        private Context context;

        public actgetsignupinfo2(Context context, int actId) {
            this.context = context;
            dao = new PersonDAO(context);
            info = dao.getMaster();
            this.actId = actId;
        }

        @Override
        protected String doInBackground(String... arg0) {
            String result = null;
            try {
                String commond = GlobalConfig.actgetsignupinfo + "&uid=" + info.m_user_id + "&actid=" + actId;
                result = HttpHelper.downloadUrl2String(commond);
            } catch (Exception e) {
            }
            return result;
        }

        @SuppressLint("ShowToast")
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject sendMessage = null;
                JSONObject json = new JSONObject(result);
                int codeRes = json.getInt("code");
                if (codeRes == 0) {
                    sendMessage = json.getJSONObject("content");
                    JSONObject ResponseDatas = sendMessage.getJSONObject("ResponseData");
                    // A missing ResponseData object or SignInFlag throws into the catch, and the
                    // button keeps its previous state.
                    boolean SignInFlag = ResponseDatas.getBoolean("SignInFlag");

                    // Already signed in: the task list and check mark are shown.
                    if (SignInFlag == true) {
                        qiandao_ok.setVisibility(View.VISIBLE);
                        ll_task.setVisibility(View.VISIBLE);
                        bm_button.setText("已签到");
                        bm_button.setBackgroundResource(R.color.zsc_color);
                        bm_button.setOnClickListener(new OnClickListener() {


                            @Override
                            public void onClick(View arg0) {
                                // Tapping the 已签到 button sends the sign-in request again and shows
                                // the server's reply.
                                new actSign(DetailsActivity.this).execute();
                            }
                        });
                    } else if (SignInFlag == false) {
                        bm_button.setText("活动签到");
                        bm_button.setBackgroundResource(R.color.common_walf);

                        bm_button.setOnClickListener(new OnClickListener() {


                            @Override
                            public void onClick(View arg0) {
                                // Both area and address come from the intent and must be
                                // non-empty, or the tap does nothing. A null value makes equals
                                // throw.
                                if (!area.equals("") && !address.equals("")) {
                                    // 设置地址 解析成坐标
                                    mSearch.setOnGetGeoCodeResultListener(DetailsActivity.this);
                                    // The address is geocoded within the area as city, and the
                                    // answer arrives in onGetGeoCodeResult, which decides whether
                                    // to sign in.
                                    mSearch.geocode(new GeoCodeOption().city(area).address(address));


                                }
                            }
                        });


                    }
                }

            } catch (Exception e) {
            }
        }

    }

    //活动签到
    private class actSign extends AsyncTask<String, Void, String> {
        /**
         * Sends the sign-in request. On success it updates the UI, refreshes the task list and
         * stores a local row so later visits can skip the server check.
         */
        private PersonDAO dao;
        private PersonInfo info;
        private Context context;

        public actSign(Context context) {
            this.context = context;
            dao = new PersonDAO(context);
            info = dao.getMaster();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String result = null;
            try {
                // Session fields (uid, base64 user name, server id, ST) come from the master user,
                // and the activity id from the outer actId.
                String commond = GlobalConfig.actsign + "&uid=" + info.m_user_id + "&userName=" + info.m_user_name_base64 + "&srv_id=" + SSOVerifyAccount.ServerID + "&ST=" + info.m_st + "&actid=" + actId;
                result = HttpHelper.downloadUrl2String(commond);
            } catch (Exception e) {
            }
            return result;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // An outer code of 0 means the call went through. The inner ResponseCode then
                // decides whether the sign-in succeeded.
                JSONObject m_info = new JSONObject(result);

                JSONObject content = null;
                int iResult = m_info.getInt("code");
                if (iResult == 0) {
                    content = m_info.getJSONObject("content");
                    int responseCode = content.getInt("ResponseCode");
                    String ResponseMessage = content.getString("ResponseMessage");
                    // On a non-zero ResponseCode, the server's ResponseMessage is toasted and no
                    // local row is written.
                    if (responseCode == 0) {
                        SimpleToast.show(context, "签到成功");
                        qiandao_ok.setVisibility(View.VISIBLE);
                        ll_task.setVisibility(View.VISIBLE);
                        bm_button.setText("已签到");


                        bm_button.setBackgroundResource(R.color.zsc_color);
                        // The task list is refreshed right away, because the onStart call may have
                        // run before the user had signed in.
                        JBossInterface.findActive(DetailsActivity.this, info, actId, task_listView, tv_num);
                        // The stored row is what the status "4" branch of onStart reads. It holds
                        // the user id (cast to int), this actId and the device tag "ABC".
                        List<DeviceView> list1 = new ArrayList<>();
                        DeviceView viw = new DeviceView();
                        viw.setMyid((int) info.m_user_id);
                        viw.setActid(actId);
                        viw.setDevice("ABC");
                        list1.add(viw);
                        mgr.saveDevice(list1);
                    } else {
                        SimpleToast.show(context, ResponseMessage);

                    }
                    // Runs whenever the outer code is 0, whether or not the sign-in succeeded, and
                    // records the last ResponseCode.
                    SharedPreferences mSharedPreferences2 = context.getSharedPreferences("responseCH", 0);
                    Editor editor2 = mSharedPreferences2.edit();
                    editor2.putString("responseCode", String.valueOf(responseCode));
                    // Stores the next activity id, so an actId of 57 is saved as "58".
                    editor2.putString("actId1", String.valueOf(actId + 1));
                    editor2.commit();
                }

            } catch (Exception e) {
            }
        }

    }

    //立即报名
    @SuppressWarnings("unused")
    private class ActRegister extends AsyncTask<String, Void, String> {

        /**
         * Registers the user for this activity with the chosen city. On success it marks the
         * button 已报名 and posts the response code to handler.
         */
        private PersonDAO dao;
        private PersonInfo info;
        private Context context;
        private String status;

        public ActRegister(Context context, String status) {
            this.context = context;
            dao = new PersonDAO(context);
            info = dao.getMaster();
            this.status = status;
        }

        @Override
        protected String doInBackground(String... arg0) {
            String result = null;
            try {
                // The city is URL-encoded as UTF-8, and an empty string is sent when "cityChoose"
                // was never saved.
                String commond = GlobalConfig.actRegister + "&uid=" + info.m_user_id + "&userName=" + info.m_user_name_base64 + "&srv_id=" + SSOVerifyAccount.ServerID + "&ST=" + info.m_st + "&actid=" + actId + "&area=" + URLEncoder.encode(city_sharedPreferences.getString("cityChoose", ""), "utf-8");
                result = HttpHelper.downloadUrl2String(commond);
            } catch (Exception e) {
            }
            return result;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject m_info = new JSONObject(result);

                JSONObject content = null;
                int code = m_info.getInt("code");
                // A non-zero outer code toasts the server's "msg". A non-zero ResponseCode toasts
                // ResponseMessage.
                if (code == 0) {
                    content = m_info.getJSONObject("content");
                    int responseCode = content.getInt("ResponseCode");
                    String ResponseMessage = content.getString("ResponseMessage");
                    if (responseCode == 0) {
                        SimpleToast.show(context, "报名成功");
                        bm_button.setText("已报名");
                        bm_button.setBackgroundResource(R.color.zsc_color);
                        // A pooled Message carries the response code, here always 0, to handler.
                        Message msg = Message.obtain();
                        msg.obj = responseCode;
                        handler.sendMessage(msg);

                    } else {
                        SimpleToast.show(context, ResponseMessage);
                    }
                } else {
                    SimpleToast.show(context, m_info.getString("msg"));
                }

            } catch (Exception e) {
                // Any parse failure, including a null result from a failed download, shows 报名失败.
                SimpleToast.show(context, "报名失败");
            }
        }

    }

    /**
     * Cancels the user's registration using the PersonInfo and activity id it was given. On
     * success it re-runs the sign-up check so the button regains its 立即报名 listener.
     */
    private class actcancelreg extends AsyncTask<String, Void, String> {

        private PersonInfo m_info;
        private int actid;
        private Context context;

        public actcancelreg(Context context, PersonInfo info, int actid) {
            this.context = context;
            this.m_info = info;
            this.actid = actid;
        }

        @Override
        protected String doInBackground(String... arg0) {
            String result = null;
            try {
                // The URL is built from JBOSS_AUTHORITY and the actcancelreg command, with
                // GlobalConfig.SSO_LOGIN_SERVER_ID as the server id and the encoded chosen city.
                String commond = GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=actcancelreg&uid=" + m_info.m_user_id + "&userName=" + m_info.m_user_name_base64 + "&srv_id=" + GlobalConfig.SSO_LOGIN_SERVER_ID + "&ST=" + m_info.m_st + "&actid=" + actid + "&area=" + URLEncoder.encode(city_sharedPreferences.getString("cityChoose", ""), "utf-8");
                result = HttpHelper.downloadUrl2String(commond);
            } catch (Exception e) {
            }
            return result;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject m_info = new JSONObject(result);

                JSONObject content = null;
                int code = m_info.getInt("code");
                if (code == 0) {
                    content = m_info.getJSONObject("content");
                    int responseCode = content.getInt("ResponseCode");
                    String ResponseMessage = content.getString("ResponseMessage");
                    // Only the text and colour are reset here. The click listener still opens the
                    // cancel dialog until actgetsignupinfo installs the register action.
                    if (responseCode == 0) {
                        bm_button.setText("立即报名");
                        bm_button.setBackgroundResource(R.color.common_walf);

                        SimpleToast.show(context, ResponseMessage);
                        // Uses the outer actId, which is the same value showDownloadDialog1 passed
                        // in as actid.
                        new actgetsignupinfo(context, actId).execute();
                    } else {
                        SimpleToast.show(context, ResponseMessage);
                    }
                }

            } catch (Exception e) {

            }
        }

    }

    /**
     * 判断当前时间是否在DATE1和DATE2之间
     */
    private boolean compare_date(String DATE1, String DATE2) {
        // Returns true only when the string from TimeUtility.getDate1 lies strictly after DATE1
        // and strictly before DATE2. All three strings must parse as "yyyy-MM-dd HH:mm", or the
        // result is false.
        boolean getFlag = false;
        String DATE3 = TimeUtility.getDate1();
        Log.d("getimte",DATE3);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date dt1 = sdf.parse(DATE1);
            Date dt2 = sdf.parse(DATE2);
            Date dt3 = sdf.parse(DATE3);
            // Equal bounds count as outside, so a current time exactly at the start minute gives
            // false.
            if (dt3.getTime() > dt1.getTime() && dt3.getTime() < dt2.getTime()) {

                getFlag = true;
            }
        } catch (Exception exception) {
            // A parse failure is only printed, and false is returned.
            exception.printStackTrace();
        }

        return getFlag;
    }


    /**
     * 一个日期后面跟n小时
     *
     * @param basicDate 一个标准的日期字符串
     * @param n         要加的小时数
     * @return n小时后的日期
     */
    public String nDaysAfterOneDateString(String basicDate, int n) {
        // Parses the date, cuts it down to whole hours since the epoch and adds n hours. For
        // 9,000,000 ms and n = 8: 9,000,000 / 3,600,000 = 2, plus 8 = 10, times 3,600,000 =
        // 36,000,000 ms.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date tmpDate = null;
        try {
            tmpDate = sdf.parse(basicDate);
        } catch (Exception e) {

        }
        // basicDate must parse with the pattern above, or tmpDate stays null and getTime throws
        // here.
        long nDay = (tmpDate.getTime() / (60 * 60 * 1000) + n) * (60 * 60 * 1000);
        tmpDate.setTime(nDay);

        return sdf.format(tmpDate);
    }

    /**
     * Confirmation before cancelling a registration, built like showDownloadDialog but from the
     * progress2 layout, and also not cancelable.
     */
    private void showDownloadDialog1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.progress2, null);
        Button button1 = (Button) v.findViewById(R.id.menu_action_delete12);
        Button button2 = (Button) v.findViewById(R.id.menu_action_cancel12);
        TextView textview_pro = (TextView) v.findViewById(R.id.textview_pro);
        textview_pro.setText("您确定要取消报名吗？");
        builder.setView(v);
        button1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The first button closes the dialog without cancelling.
                downloadDialog.dismiss();
            }
        });


        button2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Starts the cancel request with the activity's master user and actId, then closes
                // the dialog without waiting for the reply.
                new actcancelreg(DetailsActivity.this, info, actId).execute();
                downloadDialog.dismiss();
            }
        });
        // downloadDialog is replaced here, so the listeners above dismiss this dialog and not an
        // earlier binding prompt.
        builder.setCancelable(false);
        downloadDialog = builder.create();
        downloadDialog.show();
    }
}
