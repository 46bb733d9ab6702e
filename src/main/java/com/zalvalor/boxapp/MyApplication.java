/*
 * Sets up process-wide services at startup: multidex in attachBaseContext, then in onCreate the
 * log collector, crash handler, Baidu location client and listener, map SDK, image loader, X5 web
 * core and Umeng push with its message, click and registration callbacks. MyLocationListener turns
 * each location fix into a city name or the failure text "定位失败". It shows that text through logMsg
 * on the main-thread handler and saves latitude, longitude and the text to the "location"
 * SharedPreferences. Other code reaches shared state through public fields such as
 * mLocationClient, mLat1/mLon1, sbString and mLocationResult.
 */
package com.zalvalor.boxapp;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.zalvalor.boxapp.activity.WebViewActivity;
import com.zalvalor.boxapp.crash.CrashHandler;
import com.zalvalor.boxapp.logcollector.LogCollector;
import com.zalvalor.common.utils.ImageViewLoadUtils;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.common.UmLog;
import com.umeng.message.entity.UMessage;

public class MyApplication extends Application {

    public static final String UPDATE_STATUS_ACTION = "com.umeng.message.example.action.UPDATE_STATUS";

    /**
     * logMsg writes to mLocationResult only after some caller has assigned it; until then, only
     * sbString is updated.
     */
    public TextView mLocationResult, logMsg;
    public Vibrator mVibrator;
    public String sbString;
    private static final String TAG = MyApplication.class.getName();
    private PushAgent mPushAgent;
    public TextView trigger, exit;
    /**
     * Created in onCreate on the main thread, so runnables the location listener posts to it touch
     * views on that thread.
     */
    private Handler handler;
    public LocationClient mLocationClient;//声明LocationClient类
    public MyLocationListener mMyLocationListener;

    /**
     * Coordinates of the latest fix; they stay 0.0 until the first location callback.
     */
    public double mLat1, mLon1;


    @Override
    protected void attachBaseContext(Context base) {
        // Multidex must be installed here, before onCreate, so that classes in secondary dex files
        // can be loaded by the rest of startup.
        super.attachBaseContext(base);
        //加入分Dex支持
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogCollector.setDebugMode(true);//开启debug模式，方便定位错误
        LogCollector.init(getApplicationContext(), "UPLOAD_URL", null);//在application中初始化sdk
        // The handler must exist before any location callback arrives, since onReceiveLocation
        // posts to it; it is created before the listener is registered below.
        handler = new Handler();
        CrashHandler crashHandler = CrashHandler.getInstance();
        // 注册crashHandler
        crashHandler.init(getApplicationContext());
        // The application context is used so the client holds no activity.
        mLocationClient = new LocationClient(getApplicationContext());
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);    //注册监听函数
        mVibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        SDKInitializer.initialize(this);
        ImageViewLoadUtils.initImageLoader(getApplicationContext());
        // 配置ImageLoader库所需的参数
        ImageViewLoadUtils.initImageLoader(getApplicationContext());
        /**
         * 友盟消息推送
         */
        PushAgent mPushAgent = PushAgent.getInstance(this);

        mPushAgent.setDebugMode(true);


        //腾讯X5浏览器
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5内核初始化完成的回调，为true表示x5内核加载成功
                Log.d("app", " onViewInitFinished is " + arg0);
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);


        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            /**
             * 自定义消息的回调方法
             * */
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
            }

            /**
             * 自定义通知栏样式的回调方法
             * */
            @Override
            public Notification getNotification(Context context,
                                                UMessage msg) {
                return null;
            }
        };
        mPushAgent.setMessageHandler(messageHandler);

        // Opening a notification with a custom action starts WebViewActivity and passes the
        // message's custom field as the "url" extra. FLAG_ACTIVITY_NEW_TASK is required because
        // the activity is started from the application context, not from an activity.
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                Intent mIntent = new Intent();
                mIntent.setClass(getApplicationContext(), WebViewActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putString("url", msg.custom);
                mIntent.putExtras(bundle);
                startActivity(mIntent);
            }
        };

        // 注册消息点击回调
        mPushAgent.setNotificationClickHandler(notificationClickHandler);

        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                UmLog.i(TAG, "device token: " + deviceToken);

                // Success and failure both send UPDATE_STATUS_ACTION, so receivers learn that
                // registration finished either way; the device token itself is only logged.
                sendBroadcast(new Intent(UPDATE_STATUS_ACTION));
            }

            @Override
            public void onFailure(String s, String s1) {

                UmLog.i(TAG, "register failed: " + s + " " + s1);
                sendBroadcast(new Intent(UPDATE_STATUS_ACTION));

            }
        });



    }



    /**
     * sbString keeps the last location text even when no TextView is attached. Since this may set
     * a TextView, the listener calls it through the main-thread handler.
     */
    public void logMsg(String str) {
        try {
            if (mLocationResult != null)
                mLocationResult.setText(str);
            sbString = str;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            // GPS and network fixes give the city name; offline, server-error, network-exception
            // and criteria-exception results give "定位失败". Any other type leaves the buffer empty,
            // so an empty string is shown and saved.
            final StringBuffer sb = new StringBuffer(256);
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append(location.getCity());
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append(location.getCity());
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                sb.append("定位失败");
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("定位失败");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("定位失败");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("定位失败");
            }
            // Posting to the handler runs logMsg on the main thread, where the TextView may be
            // changed.
            handler.post(new Runnable() {
                             @Override
                             public void run() {
                                 logMsg(sb.toString());
                             }
                         }
            );

            Log.i("jieguosss",sb.toString());
            // Coordinates are taken and saved for every result, including the failure types, so a
            // failed fix overwrites the previously stored values.
            mLat1 = location.getLatitude();
            mLon1 = location.getLongitude();
           // Values are stored as strings under getLatitude, getLongitude and sbStringCity, so
           // readers must parse the numbers; commit writes synchronously before returning.
           SharedPreferences mSharedPreferences = getSharedPreferences("location", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString("getLatitude", String.valueOf(mLat1));
            editor.putString("getLongitude", String.valueOf(mLon1));
            editor.putString("sbStringCity", sb.toString());
            editor.commit();
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }






}
