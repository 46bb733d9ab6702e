package com.zalvalor.boxapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.zalvalor.boxapp.Adapter.MySettingAdapter;
import com.zalvalor.boxapp.Data.MyItemBean;
import com.zalvalor.boxapp.Dialog.AccountManageDialog;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.MyRadioGroup;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.boxapp.box_utils.SysUtils;
import com.zalvalor.boxapp.db.SQLOperateImpl;
import com.zalvalor.boxapp.homepageicon.HomePageIconDb;
import com.zalvalor.boxapp.homepageicon.HomePageiconBean;
import com.zalvalor.boxapp.hunqisqlite.SkinsBean;
import com.zalvalor.boxapp.hunqisqlite.SkinsDb;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.global.GlobalConfig;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.global.UserTrackAnalysis;
import com.zalvalor.common.ui.ACache;
import com.zalvalor.common.ui.MoreButton;
import com.zalvalor.common.ui.RoundImageView2;
import com.zalvalor.common.ui.XGridView;
import com.zalvalor.common.utils.BitmapCache;
import com.zalvalor.common.utils.HttpHelper;
import com.zalvalor.common.utils.SSOVerifyAccount;
import com.zalvalor.common.utils.SystemUtility;
import com.zalvalor.common.utils.UrlUtility;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreFragment2 extends BaseActivity implements
        AccountManageDialog.NoticeDialogListener, MyRadioGroup.OnCheckedChangeListener {

    private final String TAG = getClass().getSimpleName();

    private ACache mCache;
    private RequestQueue queue;

    private MoreButton accountManagement_button;

    private PersonDAO m_person_dao;
    private ImageLoader imageLoader;

    private Button btn_recharge;

    private MoreButton memory_button;

    private PersonDAO.PersonInfo m_master;

    private List<PersonDAO.PersonInfo> m_list_model;

    private LinearLayout layout_head3;

    private LinearLayout linear_login;

    private ImageView iv_setting;

    private MySettingAdapter adapter;

    private XGridView xg_list;

    int nnn = 0;

    public RoundImageView2 m_head_pic;
    public RoundImageView2 images_head;
    private TextView m_name_text;
    private TextView tv_hufu;
    private TextView tv_tongbao;
    private TextView tv_wuhun;
    private TextView tv_linghun;
    private MoreButton systemMessage;
    private TextView unreadmsg2;
    private SharedPreferences sp;

    /*
    *  vip等级
     */
    private ImageView images_vip;

    private Bitmap photo;
    private Bitmap bp;
    private String base64ToString;
    /**
     * 成绩排名
     */
    private TextView success_text;
    private LinearLayout inear_layout1;
    private LinearLayout inear_layout2;
    private TextView tl_text;
    private TextView win_text;
    private Timer timer;
    private Handler handlers;

    private Gson gson;

    private SkinsDb db;

    private List<SkinsBean> list;

    private File file;
    private String saveDir = Environment.getExternalStorageDirectory()
            .getAbsolutePath();

    /**
     * 头像选择弹出提示框
     */
    private AlertDialog alertDialog;

    private TextView percent_text;
    private SQLOperateImpl mgr;
    private Bundle bundle;

    private ImageView imageview_zj;//战绩

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_more2);

        Window win = getWindow();
        mgr = new SQLOperateImpl(this);

        win.setFormat(PixelFormat.TRANSLUCENT);

        mCache = ACache.get(this);
        db = new SkinsDb(this);

        gson = new Gson();
        list = new ArrayList<SkinsBean>();

        sp = getSharedPreferences("icin", Context.MODE_PRIVATE);
        m_person_dao = new PersonDAO(this);
        m_master = m_person_dao.getMaster();

        queue = SingleRequestQueue.getRequestQueue(this);
        imageLoader = new ImageLoader(queue, new BitmapCache());
        m_list_model = new ArrayList<PersonDAO.PersonInfo>();

        JBossInterface.awardType(this);
        initView();
        init1();
        new awardType_(this).execute();
        new coins_(this, m_master, tv_tongbao, tv_linghun, tv_wuhun, tv_hufu).execute();

        // PushAgent初始化
        PushAgent.getInstance(this).onAppStart();

        systemMsgAll();
        personMsgAll();

        handlers = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                int sys_num = (Integer) msg.obj;
                if (sys_num != 0) {
                    unreadmsg2.setVisibility(View.VISIBLE);
                    unreadmsg2.setText(sys_num + "");
                } else {
                    unreadmsg2.setVisibility(View.GONE);
                    unreadmsg2.setText("");
                }
            }
        };

        timer = new Timer();

    }


    private void personMsgAll() {
        SharedPreferences mySharedPreferences = getSharedPreferences("midShare",
                Activity.MODE_PRIVATE);
        if (mySharedPreferences == null) {
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            editor.putInt("mid", 0);
            editor.commit();
        }
    }


    public void systemMsgAll() {
        SharedPreferences mySharedPreferences = getSharedPreferences("midShareSys",
                Activity.MODE_PRIVATE);
        if (mySharedPreferences == null) {
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            editor.putInt("midsys", 0);
            editor.commit();
        }
    }

    private void initView() {
        accountManagement_button = (MoreButton) findViewById(R.id.accountManagement_button1);
        iv_setting = (ImageView) findViewById(R.id.iv_setting);
        unreadmsg2 = (TextView) findViewById(R.id.unreadmsg2);
        layout_head3 = (LinearLayout) findViewById(R.id.layout_head3);
        linear_login = (LinearLayout) findViewById(R.id.linear_login);
        xg_list = (XGridView) findViewById(R.id.xg_list);
        m_head_pic = (RoundImageView2) findViewById(R.id.imageHead10);
        images_head = (RoundImageView2) findViewById(R.id.images_head);

        m_name_text = (TextView) findViewById(R.id.textName);
        tv_tongbao = (TextView) findViewById(R.id.tv_tongbao);
        tv_hufu = (TextView) findViewById(R.id.tv_hufu);
        tv_wuhun = (TextView) findViewById(R.id.tv_wuhun);
        tv_linghun = (TextView) findViewById(R.id.tv_linghun);
        tv_tongbao.setText("0");
        tv_hufu.setText("0");
        tv_wuhun.setText("0");
        tv_linghun.setText("0");
        systemMessage = (MoreButton) findViewById(R.id.systemMessage);

        btn_recharge = (Button) findViewById(R.id.btn_recharge);
        success_text = (TextView) findViewById(R.id.success_text);

        inear_layout2 = (LinearLayout) findViewById(R.id.inear_layout2);
        inear_layout1 = (LinearLayout) findViewById(R.id.inear_layout1);
        tl_text = (TextView) findViewById(R.id.tl_text);
        win_text = (TextView) findViewById(R.id.win_text);
        imageview_zj = (ImageView) findViewById(R.id.imageview_zj);


        images_vip = (ImageView) findViewById(R.id.images_vip);

        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                boolean jump = !judgeIfShowAddAccountView();
                if (jump) {
                    intent.setClass(MoreFragment2.this, RechargeActivity2.class);
                    startActivity(intent);
                }
            }
        });
        m_head_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                View view = LayoutInflater.from(MoreFragment2.this).inflate(R.layout.dialog_choose, null);
                Button photograph = (Button) view.findViewById(R.id.photograph_button);//照相
                Button photograph1 = (Button) view.findViewById(R.id.photograph1_button);//照片
                Button m_cancel_button = (Button) view.findViewById(R.id.menu_cancel);//取消


                //照相点击事件
                photograph.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(camera, 1);
                    }
                });
                //照片事件监听
                photograph1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent album = new Intent(Intent.ACTION_GET_CONTENT);
                        album.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        album.setType("image/*");
                        startActivityForResult(album, 2);
                    }
                });

                AlertDialog.Builder builder = new AlertDialog.Builder(MoreFragment2.this);
                builder.setView(view);
                alertDialog = builder.create();
                alertDialog.show();
                //取消事件监听
                m_cancel_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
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


        //战绩点击
        imageview_zj.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(MoreFragment2.this, WebViewActivity2.class);
                bundle.putString("mineZhj", "");
                String key = "" + m_master.m_user_id + "|" + m_master.m_qfvip + "|";
                String strBase64 = new String(Base64.encode(key.getBytes(), Base64.DEFAULT));
                Log.e("strBase64", strBase64);
                try {
                    bundle.putString("url", GlobalConfig.web_fag_zhanji + strBase64);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        SharedPreferences mSharedPreferences = getSharedPreferences("score", 0);
        int tl_info = mSharedPreferences.getInt("tl_info", 0);
        int Win_info = mSharedPreferences.getInt("Win_info", 0);
        float success_d = (float) Win_info / tl_info;
        if (tl_info == 0 || Win_info == 0) {
            success_text.setText("");
            success_text.setTextColor(getResources().getColorStateList(R.color.zsc_color));
            inear_layout1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, (float) 1));
            inear_layout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, (float) 0));
        } else {

            success_text.setText(String.valueOf(Math.round(success_d * 100)) + "%");
            success_text.setTextColor(getResources().getColor(R.color.blank1));
            inear_layout1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, (float) (10 - (success_d * 10))));
            inear_layout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, (float) (success_d * 10)));
            inear_layout1.setBackgroundResource(R.drawable.background_loginj);
        }
        tl_text.setText(String.valueOf(tl_info));
        win_text.setText(String.valueOf(Win_info));

    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("MainScreen");
        MobclickAgent.onEvent(this, "event_11");

        SharedPreferences sp = getSharedPreferences("lock", MODE_PRIVATE);
        String lock_key = sp.getString("lock_key", null);


        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        SystemUtility.getVersionName(MoreFragment2.this);
        m_head_pic.postInvalidate();


    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }

    @Override
    protected void onStop() {
        timer.cancel();
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        initListeners();

        if (0 != m_person_dao.getCount()) {
            m_master = m_person_dao.getMaster();
            JBossInterface.getUserBaseInfo(this,
                    m_master, false, 1, UrlUtility.getDeviceId(this), 1);
            JBossInterface.actGetCreateAll(this);

            QueryPersonMsgID personMsgID = new QueryPersonMsgID(this);
            personMsgID.execute();

            if (null == m_master) {
                m_name_text.setText(R.string.undefined_account);
            } else {
                SharedPreferences mSharedPreferences = getSharedPreferences("test1", MODE_PRIVATE);
                String name = mSharedPreferences.getString("user_name", "");
                m_name_text.setText(m_master.m_user_name);
                m_head_pic.setImageUrl(m_master.m_image_url, imageLoader);
                m_head_pic.setDefaultImageResId(R.drawable.head_icon);

                m_head_pic.setErrorImageResId(R.drawable.head_icon);
                if (m_master.m_qfvip == 12) {
                    images_vip.setImageResource(R.drawable.year_vip);
                } else if (m_master.m_qfvip == 1) {
                    images_vip.setImageResource(R.drawable.vip1);
                } else if (m_master.m_qfvip == 2) {
                    images_vip.setImageResource(R.drawable.vip2);
                } else if (m_master.m_qfvip == 3) {
                    images_vip.setImageResource(R.drawable.vip3);
                } else if (m_master.m_qfvip == 4) {
                    images_vip.setImageResource(R.drawable.vip4);
                }


            }
            layout_head3.setVisibility(View.VISIBLE);
        } else {

            m_name_text.setText(R.string.undefined_account);
            linear_login.setVisibility(View.VISIBLE);
            layout_head3.setVisibility(View.GONE);
            images_head.setDefaultImageResId(R.drawable.head_icon);
        }

        if (null != m_master) {
            // 每次 onStart 用新的计时器, onStop 时停掉
            timer.cancel();
            timer = new Timer();
            timer.schedule(new RequestTimerTask(), 1000, 1000);
        }

    }

    /**
     * 初始化相关的监听器
     */
    private void initListeners() {
        accountManagement_button.setOnClickListener(new MoreButtonListener());
        iv_setting.setOnClickListener(new MoreButtonListener());
        linear_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MoreFragment2.this, AddAccountActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onCheckedChanged(MyRadioGroup group, int checkedId) {

        switch (checkedId) {
            case R.id.more_radio_button5:
                Intent MoresIntent = new Intent().setClass(this, MoreFragment2.class);
                startActivity(MoresIntent);
                finish();
                break;
            case R.id.homepage_radio_button5://点击头条
                Intent homeIntent = new Intent();
                homeIntent.setClass(this, ListXinWenFragment1.class);
                Bundle bundle = new Bundle();
                bundle.putInt("verisons", 2);
                homeIntent.putExtras(bundle);
                startActivity(homeIntent);
                finish();
                break;
            case R.id.activities_radio_button5:
                Intent activitiesIntent = new Intent().setClass(this, InformationActivity.class);
                startActivity(activitiesIntent);
                finish();
                break;
            case R.id.means_button4:
                Intent means = new Intent().setClass(this, EncyclopediasActivity_News.class);
                startActivity(means);
                finish();
                break;
            case R.id.video_radio_button5:
                Intent videoIntent = new Intent();
                videoIntent.setClass(this, ChatActivity.class);
                videoIntent.putExtra("nummm", nnn);
                startActivity(videoIntent);
                finish();
                break;
            default:
                break;
        }

    }


    /**
     * 判断时候需要用户登录
     * return true表示已经显示了添加账户框 false表示不需要显示
     */
    private boolean judgeIfShowAddAccountView() {
        boolean isView = false;
        if (0 == m_person_dao.getCount()) {
            SimpleToast.show(this, getResources().getString(R.string.please_bind_your_account_first));
            startActivity(new Intent().setClass(this, AddAccountActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            isView = true;
        }
        return isView;
    }


    private void init() {
        //清空图片缓存
        destoryImage();
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            file = new File(saveDir);
            if (!file.exists()) {//若不存在，创建目录，可以在应用启动的时候创建
                file.mkdirs();
            }

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(intent, 1);
        } else {
            Toast.makeText(this, "sdcard无效或没有插入!", Toast.LENGTH_SHORT).show();
        }

    }


    private void destoryImage() {
        if (photo != null) {
            photo.recycle();
            photo = null;
        }
    }


    @Override
    public void onDestroy() {
        destoryImage();
        super.onDestroy();
    }

    public static Bitmap big(Bitmap b, float x, float y) {
        int w = b.getWidth();
        int h = b.getHeight();
        float sx = x / w;
        float sy = y / h;
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy); // 长和宽放大缩小的比例
        return Bitmap.createBitmap(b, 0, 0, w, h, matrix, true);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Log.d("CAMERA", "sd card unmount");
                return;
            }
            String fileName = null;

            fileName = DateFormat.format("", Calendar.getInstance(Locale.CHINA))
                    + ".jpg";
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inSampleSize = 4;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inTempStorage = new byte[100*1024];
            options.inInputShareable = true;
            options.inJustDecodeBounds=true;
            options.outWidth = 110;
            options.outHeight = 110;
            photo = (Bitmap)data.getExtras().get("data");
            bp= big(photo, 80, 80);//压缩
            base64ToString = Bitmap2StrByBase64(bp);
            m_head_pic.setImageBitmap(bp);
            UploadImageFile head = new UploadImageFile(this, base64ToString, 1);
            head.execute();


        }

        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        if (requestCode == 2) {
            if (data != null) {
                // 得到图片的全路径
                Uri uri = data.getData();
                startPhotoZoom(uri);
            }
        }

        if (requestCode == 3) {
            if (data != null) {

                sentPicToNext(data);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 保存裁剪之后的图片数据
     *
     * @param picdata
     */
    private void sentPicToNext(Intent picdata) {
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            photo = bundle.getParcelable("data");
            base64ToString = Bitmap2StrByBase64(photo);
            m_head_pic.setImageBitmap(photo);


            UploadImageFile head = new UploadImageFile(this, base64ToString, 2);
            head.execute();

        }
    }

    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 110);
        intent.putExtra("outputY", 110);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }


    @SuppressLint("NewApi")
    public static String Bitmap2StrByBase64(Bitmap bit) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 40, bos);//参数100表示不压缩
        byte[] bytes = bos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    @SuppressLint("NewApi")
    public static String Bitmap2StrByBase641(Bitmap bit) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] bytes = bos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }


    public boolean isOpenNetwork() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager.getActiveNetworkInfo() != null) {
            return connManager.getActiveNetworkInfo().isAvailable();
        }

        return false;
    }


    private void init1() {
        Intent itnent = getIntent();
        nnn = itnent.getIntExtra("nnn", nnn);
        RelativeLayout include1 = (RelativeLayout) this.findViewById(R.id.include4);
        MyRadioGroup rad = (MyRadioGroup) include1.findViewById(R.id.tab_buttons_groups4451);
        if (null != rad)
            rad.setOnCheckedChangeListener(this);

        RadioButton home1 = (RadioButton) include1.findViewById(R.id.homepage_radio_button5);
        RadioButton activ1 = (RadioButton) include1.findViewById(R.id.activities_radio_button5);
        RadioButton mo1 = (RadioButton) include1.findViewById(R.id.more_radio_button5);
        RadioButton means1 = (RadioButton) include1.findViewById(R.id.means_button4);

    }

    /**
     * 自定义的
     * 底部按钮监听事件
     */
    class MoreButtonListener implements View.OnClickListener {

        public void onClick(View view) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            int id = view.getId();
            if (id == R.id.iv_setting) {//设置点击事件
                if (!judgeIfShowAddAccountView()) {//如果已经是注册状态
                    intent.setClass(MoreFragment2.this, SettingActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

            } else if (id == R.id.accountManagement_button1) {//账号管理点击事件
                if (!judgeIfShowAddAccountView()) {
                    intent.setClass(MoreFragment2.this, AcountMessageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                    MobclickAgent.onEvent(MoreFragment2.this, "event_15");
                }

            }  else if (id == R.id.systemMessage) {//系统消息点击事件
                if (!judgeIfShowAddAccountView()) {
                    intent.setClass(MoreFragment2.this, NewsDetailListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    MobclickAgent.onEvent(MoreFragment2.this, "");
                }
            } else if (id == R.id.welfare_button) {//福利领取点击事件
                if (!judgeIfShowAddAccountView()) {
                    intent.setClass(MoreFragment2.this, WelfareFragment.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    MobclickAgent.onEvent(MoreFragment2.this, "event_31");
                }
            } else if ((id == R.id.minefelx_button)) {//我的活动
                if (judgeIfShowAddAccountView()) {

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("getId", 10);
                    intent.putExtras(bundle);
                    intent.setClass(MoreFragment2.this, MineFlexActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            } else if ((id == R.id.mineskin_button)) {//我的皮肤
                if (judgeIfShowAddAccountView()) {

                } else {
                    Intent intent1 = new Intent();
                    Bundle bundle = new Bundle();
                    intent1.setClass(MoreFragment2.this, MineSkinActivity.class);
                    startActivity(intent1);
                }
            } else if ((id == R.id.mytask_button)) {//我的任务
                String taskUrl = "http://testact.game-portal.example/taskmobile/default/default";
                Log.i("taskUrl", taskUrl);
                if (!judgeIfShowAddAccountView()) {
                    if ("".equals(taskUrl)) {
                        String substring = taskUrl.substring(taskUrl.length() - 1, taskUrl.length());
                        if (!"?".equals(substring)) {
                            taskUrl = new StringBuilder(taskUrl).append("?").toString();
                        }
                    }
                    String str = m_master.m_st.replace('+', '*');
                    Bundle bundle = new Bundle();
                    bundle.putString("url", taskUrl + "?userId=" + m_master.m_user_id + "" + str);
                    intent.setClass(MoreFragment2.this, WebViewActivity2.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    bundle.putString("mineZhj", "");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

        }

    }

    @Override
    public void onSwitchClick(long position) {
    }

    @Override
    public void onDeleteClick(long position) {
        PersonDAO.PersonInfo m_master = m_person_dao.getMaster();
        m_person_dao.delete(m_master.m_user_id);


        UserTrackAnalysis.click(this, "Logout");
    }

    /**
     * 记录开始按一次退出键的时间
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {//两次按下的时间差与2000进行比较
                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.press_again_to_quit),
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                exitTime = System.currentTimeMillis();
            } else {
                this.finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    //后台定时请求系统信息条数
    private class RequestTimerTask extends TimerTask {
        @Override
        public void run() {
            if (null != m_master) {
                //本地
                int sys_num = mgr.loadSystemMessageNum1(
                        SQLOperateImpl.SELECT_SYSTEMMESSAGE_BY__SQL1,
                        "1", String.valueOf(m_master.m_user_id));

                //请求
                int sum = SysUtils.getNewMessageAll(MoreFragment2.this, m_master);
                android.os.Message msg = new android.os.Message();
                msg.obj = sys_num + sum;
                handlers.sendMessage(msg);
            }
        }
    }


    private static class coins_ extends AsyncTask<String, Void, String> {


        private Context context;
        private PersonDAO.PersonInfo info;
        private TextView tv_tongbao;
        private TextView tv_linghun;
        private TextView tv_wuhun;
        private TextView tv_hufu;

        public coins_(Context context, PersonDAO.PersonInfo info, TextView tv_tongbao, TextView tv_linghun, TextView tv_wuhun, TextView tv_hufu) {
            this.context = context;
            this.info = info;
            this.tv_tongbao = tv_tongbao;
            this.tv_linghun = tv_linghun;
            this.tv_wuhun = tv_wuhun;
            this.tv_hufu = tv_hufu;
        }


        @Override
        protected String doInBackground(String... params) {

            String result = null;
            try {


                String commond = GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=coins" + "&id=" + info.m_user_id + "&srv_id=" + GlobalConfig.SSO_LOGIN_SERVER_ID + "&ST=" + info.m_st;
                result = HttpHelper.downloadUrl2String(commond);

                Log.i("resultcoins", result);
            } catch (Exception e) {
            }
            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            String amount1 = "";
            String amount2 = "";
            String hufu1 = "";
            String hufu2 = "";
            if (result != null) {
                try {
                    JSONObject info = new JSONObject(result);
                    Log.d("result", result);
                    int code = info.getInt("code");
                    if (code == 0) {
                        JSONObject m_info = info.getJSONObject("content");
                        String tongbao = m_info.getString("tongbao");
                        tv_tongbao.setText(tongbao);

                        JSONArray m_info1 = m_info.getJSONArray("Infos");

                        if (m_info1 != null) {

                            for (int i = 0; i < m_info1.length(); i++) {
                                JSONObject m_info2 = m_info1.getJSONObject(i);
                                int itemTypeId = m_info2.getInt("ItemTypeId");
                                String amount = m_info2.getString("Amount");
                                if (itemTypeId == 5001513) {
                                    tv_linghun.setText(amount);
                                } else if (itemTypeId == 5001631) {
                                    amount1 = amount;
                                } else if (itemTypeId == 106218) {
                                    hufu1 = amount;
                                } else if (itemTypeId == 242944) {
                                    hufu2 = amount;
                                } else if (itemTypeId == 5001520) {
                                    amount2 = amount;
                                }
                            }
                        }
                        int num = 0;
                        if (!"".equals(amount1)) {
                            num += Integer.parseInt(amount1);
                        }
                        if (!"".equals(amount2)) {
                            num += Integer.parseInt(amount2);
                        }
                        int num2 = 0;
                        if (!"".equals(hufu1)) {
                            num2 += Integer.parseInt(hufu1);
                        }
                        if (!"".equals(hufu2)) {
                            num2 += Integer.parseInt(hufu2);
                        }
                        Log.i("hufutest", "num:" + num2);

                        tv_hufu.setText(num2 + "");
                        tv_wuhun.setText(num + "");


                    } else {
                        SimpleToast.show(context, info.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


    }


    public class awardType_ extends AsyncTask<String, Void, String> {

        private Context context;
        private ACache mCache;

        public awardType_(Context context) {
            this.context = context;
            mCache = ACache.get(context);
        }


        @Override
        protected String doInBackground(String... arg0) {

            String result = null;
            try {
                String commond = GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=AwardType";
                result = HttpHelper.downloadUrl2String(commond);
                Log.i("icons", result.toString());
            } catch (Exception e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject info = new JSONObject(result);
                Log.i("result", result);
                int code = info.getInt("code");
                if (code == 0) {
                    JSONObject m_info = info.getJSONObject("content");
                    JSONArray m_info1 = m_info.getJSONArray("types");

                    mCache.put("AwardType", m_info1);

                    List<HomePageiconBean> list = new ArrayList<HomePageiconBean>();
                    List<MyItemBean> lists = new ArrayList<MyItemBean>();
                    new HomePageIconDb(context);

                    for (int i2 = 0; i2 < m_info1.length(); i2++) {
                        JSONObject m_info2 = m_info1.getJSONObject(i2);

                        String type = m_info2.getString("type");

                        String names = m_info2.getString("name");

                        if (names.contains("inconorder")) {//获取首页图标的顺序
                            String describe = m_info2.getString("describe");
                            SharedPreferences sp = context.getSharedPreferences("icon_order", 0);
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString("order", describe);
                            edit.commit();

                        } else if (type.contains("icon")) {//任务地址
                            String name = m_info2.getString("name");
                            String describe = m_info2.getString("describe");
                            JSONObject describe_info = new JSONObject(describe);
                            String ico = describe_info.getString("ico");
                            String url = describe_info.getString("url");

                            HomePageiconBean homePageiconBean = new HomePageiconBean(type, name, ico, url);

                            SharedPreferences mytask = getSharedPreferences("mytask", MODE_PRIVATE);
                            SharedPreferences.Editor edit = mytask.edit();
                            edit.putString("mytask", url);

                            edit.commit();
                        } else if (type.contains("myactive")) {//我的活动
                            String type1 = m_info2.getString("type");
                            String names2 = m_info2.getString("name");
                            MyItemBean date = new MyItemBean(names2, type1, "");
                            lists.add(date);
                        } else if (type.contains("mymission")) {//我的任务
                            String type1 = m_info2.getString("type");
                            String names2 = m_info2.getString("name");
                            MyItemBean date = new MyItemBean(names2, type1, "");
                            lists.add(date);
                        } else if (type.contains("")) {
                            String type1 = m_info2.getString("type");
                            String names2 = m_info2.getString("name");
                            MyItemBean date = new MyItemBean(names2, type1, "");
                            lists.add(date);
                        } else if (type.contains("myskins")) {//我的皮肤
                            String type1 = m_info2.getString("type");
                            String names2 = m_info2.getString("name");
                            MyItemBean date = new MyItemBean(names2, type1, "");
                            lists.add(date);
                        } else if (type.contains("getshit")) {
                            String type1 = m_info2.getString("type");
                            String names2 = m_info2.getString("name");
                            MyItemBean date = new MyItemBean(names2, type1, "");
                            lists.add(date);
                        }

                    }

                    adapter = new MySettingAdapter(context, lists);
                    Log.i("sadawdaw", lists + "");

                    xg_list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    xg_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            //上面的parent对应这里的xGridView,所以可以相互替代
                            XGridView list_view = (XGridView) parent;
                            MyItemBean bean = (MyItemBean) list_view.getItemAtPosition(position);
                            String title = bean.getTitle();
                            Intent intent1 = new Intent();
                            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            switch (title) {
                                case "\u6211\u7684\u9b42\u7389":
                                    if (!judgeIfShowAddAccountView()) {
                                        intent1.setClass(MoreFragment2.this, MyHunyuActivity.class);
                                        startActivity(intent1);
                                    }
                                    break;
                                case "\u6211\u7684\u6d3b\u52a8":
                                    if (!judgeIfShowAddAccountView()) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("getId", 10);
                                        intent1.putExtras(bundle);
                                        intent1.setClass(MoreFragment2.this, MineFlexActivity.class);
                                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent1);
                                    }
                                    break;
                                case "\u6211\u7684\u76ae\u80a4":
                                    if (!judgeIfShowAddAccountView()) {
                                        Intent intent2 = new Intent();
                                        intent2.setClass(MoreFragment2.this, MineSkinActivity.class);
                                        startActivity(intent2);
                                    }
                                    break;
                                case "\u6211\u7684\u4efb\u52a1":
                                    String taskUrl = "http://app.game-portal.example/sso2/login/H5Login?returnurl=http://task.game-portal.example/mobileweb/";
                                    Log.i("taskUrl", taskUrl);
                                    boolean jump = !judgeIfShowAddAccountView();
                                    if (jump) {//如果已经是注册状态
                                        if (!"".equals(taskUrl)) {
                                            Log.i("ccccccccccccccccccc", taskUrl.substring(taskUrl.length()) + "");
                                            String substring = taskUrl.substring(taskUrl.length() - 1, taskUrl.length());
                                            if (!"?".equals(substring)) {
                                                taskUrl = new StringBuilder(taskUrl).append("?").toString();
                                            }
                                        }
                                        String str = m_master.m_st.replace('+', '*');
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url", taskUrl + "userId="+m_master.m_user_id+"&srvId="+GlobalConfig.SSO_LOGIN_SERVER_ID+"&st="+str );
                                        intent1.setClass(MoreFragment2.this, WebViewActivity2.class);
                                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        bundle.putString("mineZhj", "");
                                        intent1.putExtras(bundle);
                                        startActivity(intent1);
                                    }
                                    break;
                                case "\u798f\u5229\u9886\u53d6":
                                    if (!judgeIfShowAddAccountView()) {//如果已经是注册状态
                                        intent1.setClass(MoreFragment2.this, WelfareFragment.class);
                                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent1);
                                        MobclickAgent.onEvent(MoreFragment2.this, "event_31");
                                    }
                                    break;

                                default:
                                    break;
                            }
                        }
                    });
                    Log.i("sssssiss", list + "");

                } else if (code == 102) {
                    SimpleToast.show(context, "");
                } else if (code == 1100) {

                    SimpleToast.show(context, "");

                }
            } catch (Exception e) {

            }
        }
    }

    public class QuerySystemMsgID extends AsyncTask<String, Void, String> {
        private Context context;
        private PersonDAO dao;
        private PersonDAO.PersonInfo info;
        private ProgressDialog dialog;
        private int mid;
        private SharedPreferences mySharedPreferences;
        private int count_pers;
        private int maxmsgmid;

        public QuerySystemMsgID(Context context, int count_pers, int maxmsgmid) {
            this.context = context;
            dao = new PersonDAO(context);
            info = dao.getMaster();
            this.mySharedPreferences = getSharedPreferences("midShareSys",
                    Activity.MODE_PRIVATE);

            this.count_pers = count_pers;
            this.maxmsgmid = maxmsgmid;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(context, R.style.loading_dialog);
            dialog.setMessage("");
            dialog.show();

            // 3s后判断如果网络不可访问,则关闭对话框
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isOpenNetwork()) {
                        dialog.dismiss();
                        SimpleToast.show(MoreFragment2.this, getResources().getString(R.string.network_is_unavailable));
                    }
                }
            }, 3000);
        }

        @Override
        protected String doInBackground(String... arg0) {

            String result = null;
            try {
                String commond = JBossInterface.Authority
                        + "/APPMobileQFInterface/?command=QuerySystemMsgID&mid="
                        + mySharedPreferences.getInt("midsys", 0);
                result = HttpHelper.downloadUrl2String(commond);

            } catch (Exception e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject object = new JSONObject(result);
                int code = object.getInt("code");
                if (code == 0) {
                    String title_system = object.getJSONObject("content")
                            .getString("title");
                    int count_system = object.getJSONObject("content").getInt(
                            "count");

                    final int maxid_system = object.getJSONObject("content").getInt(
                            "maxid");

                    dialog.dismiss();

                    //点击事件
                    systemMessage.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            Intent intent = new Intent();
                            if (!judgeIfShowAddAccountView()) {
                                Bundle bundle = new Bundle();
                                intent.setClass(MoreFragment2.this, NewsDetailListActivity.class);
                                bundle.putInt("maxmsgmid", maxmsgmid);
                                bundle.putInt("maxid_system", maxid_system);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                MobclickAgent.onEvent(MoreFragment2.this, "");
                            }

                        }
                    });
                } else {
                    dialog.dismiss();
                }
            } catch (Exception e) {

            }
            super.onPostExecute(result);
        }

    }

    public class QueryPersonMsgID extends AsyncTask<String, Void, String> {
        private Context context;
        private PersonDAO dao;
        private PersonDAO.PersonInfo info;
        private ProgressDialog dialog;
        private int mid;
        private SharedPreferences mySharedPreferences;

        public QueryPersonMsgID(Context context) {
            this.context = context;
            dao = new PersonDAO(context);
            info = dao.getMaster();
            this.mySharedPreferences = getSharedPreferences("midShare",
                    Activity.MODE_PRIVATE);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(context, R.style.loading_dialog);
            dialog.setMessage("");
            dialog.show();

            // 3s后判断如果网络不可访问,则关闭对话框
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isOpenNetwork()) {
                        dialog.dismiss();
                        SimpleToast.show(MoreFragment2.this, getResources().getString(R.string.network_is_unavailable));
                    }
                }
            }, 3000);
        }

        @Override
        protected String doInBackground(String... arg0) {

            String result = null;
            try {
                String commond = JBossInterface.Authority
                        + "/APPMobileQFInterface/?command=QueryPersonMsgID&mid="
                        + mySharedPreferences.getInt("mid", 0) + "&uid="
                        + info.m_user_id;


                result = HttpHelper.downloadUrl2String(commond);

            } catch (Exception e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (result == null) {
                    dialog.dismiss();
                    MobclickAgent.onEvent(MoreFragment2.this, "");
                }
                JSONObject object = new JSONObject(result);
                int code = object.getInt("code");
                if (code == 0) {
                    dialog.dismiss();
                    String title = object.getJSONObject("content")
                            .getString("title");
                    int count = object.getJSONObject("content").getInt(
                            "count");
                    final int maxid = object.getJSONObject("content").getInt(
                            "maxid");
                    systemMessage.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            Intent intent = new Intent();
                            if (!judgeIfShowAddAccountView()) {
                                Bundle bundle = new Bundle();
                                intent.setClass(MoreFragment2.this, NewsDetailListActivity.class);
                                bundle.putInt("maxmsgmid", maxid);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                MobclickAgent.onEvent(MoreFragment2.this, "");
                            }

                        }
                    });
                } else {
                    dialog.dismiss();
                }
            } catch (Exception e) {

            }
            super.onPostExecute(result);
        }

    }

    public class UploadImageFile extends AsyncTask<String, Void, String> {

        private Context context;
        private PersonDAO person_dao;
        private PersonDAO.PersonInfo p;
        private String data;
        private int c_id;
        private ProgressDialog dialog;
        private AlertDialog waiting_dlg;

        public UploadImageFile(Context context, String data, int c_id) {
            this.context = context;
            person_dao = new PersonDAO(context);
            p = person_dao.getMaster();
            this.data = data;
            this.c_id = c_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(context, R.style.loading_dialog);
            dialog.setMessage("");
            dialog.show();

            // 5s后判断如果网络不可访问,则关闭对话框
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isOpenNetwork()) {
                        dialog.dismiss();
                        SimpleToast.show(MoreFragment2.this, getResources().getString(R.string.network_is_unavailable));
                    }
                }
            }, 5000);
        }

        @Override
        protected String doInBackground(String... params) {

            String result = null;
            try {
                String commond = JBossInterface.Authority
                        + "/APPMobileQFInterface/";
                String params1 = "command=UploadImageFile"
                        + "&platform="
                        + String.valueOf(JBossInterface
                        .judgePlatform(p.m_user_id))
                        + "&UserId="
                        + p.m_user_id
                        + "&userName="
                        + p.m_user_name_base64
                        + "&srv_id="
                        + SSOVerifyAccount.ServerID
                        + "&ST="
                        + p.m_st
                        + "&data=" + data;
                result = HttpHelper.downloadUrl2String(commond, params1);
                Log.d("result", "............................................"
                        + result);
            } catch (Exception e) {
            }
            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            try {
                JSONObject info = new JSONObject(result);
                int code = info.getInt("code");
                if (code == 0) {
                    SimpleToast.show(context, "");
                    if (c_id == 1)
                        m_head_pic.setImageBitmap(bp);
                    else if (c_id == 2)
                        m_head_pic.setImageBitmap(photo);
                } else if (code == 1100) {
                    waiting_dlg = new AlertDialog.Builder(MoreFragment2.this)
                            .setTitle("用户信息获取失败,请重新登陆！")
                            .setCancelable(false)
                            .setNegativeButton("确定",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            startActivity(new Intent().setClass(
                                                    context, ListXinWenFragment1.class));

                                            m_person_dao.delete(m_master.m_user_id);
                                        }
                                    }).show();
                } else {
                    SimpleToast.show(context, "");
                }
            } catch (Exception e) {
                SimpleToast.show(context, R.string.HTTP_FAILED);
            }
        }
    }


}
