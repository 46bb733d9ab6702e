/*
 * Polls a server every 15 seconds for new personal messages and passes any it finds to a receiver
 * inside the app. onCreate registers a SystemRecvice for the "system_message" action, runs one
 * query at once and schedules the runnable, which reschedules itself on each tick.
 * QueryPersonMsgID sends the last stored mid from the "midShare" preferences. When the reply's
 * count is above zero, it starts getPersonMsg with the server's maxid. That task fetches the
 * messages, broadcasts them within this package, and only then stores maxid as the new mid.
 * onDestroy removes the pending runnable and unregisters the receiver.
 */
package com.zalvalor.boxapp.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.zalvalor.boxapp.Data.XinWenBean;
import com.zalvalor.boxapp.receiver.SystemRecvice;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.utils.HttpHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageService extends Service {
    private Handler handler;
    private SystemRecvice recevierSlipUpdated;
    /**
     * Delay in milliseconds, used both for the first scheduled tick in onCreate and for every
     * reschedule.
     */
    private final int KeepAliveSleep = 15000;

    /**
     * Returned from onBind, so bound clients reach this instance through getService.
     */
    private final IBinder binder = new MyBinder();

    // 每15秒查询一次新消息
    Runnable runnable = new Runnable() {
        public void run() {
            try {
                // Posting the next tick before starting the task keeps the loop going even if
                // execute throws, because the catch only logs.
                handler.postDelayed(this, KeepAliveSleep);
                // Each tick builds a new task, since an AsyncTask instance can be executed only
                // once.
                new QueryPersonMsgID(MessageService.this).execute();
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }
        }
    };

    public class MyBinder extends Binder{
        public MessageService getService(){
            return MessageService.this;
        }
    }
    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // The receiver is in place before the first query starts, so the broadcast that follows
        // has a listener.
        registerReceiverSlipUpdated();
        handler = new Handler();
        // The first query runs now; the runnable's first tick comes 15 seconds later.
        new QueryPersonMsgID(this).execute();
        handler.postDelayed(runnable, KeepAliveSleep);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("运行ssss","onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 注册service广播
     */
    private void registerReceiverSlipUpdated() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("system_message");
        recevierSlipUpdated = new SystemRecvice();
        // A receiver registered at runtime must be unregistered, so the field keeps it for
        // onDestroy.
        this.registerReceiver(recevierSlipUpdated, filter);
        Log.d("运行ssss","registerReceiverSlipUpdated");
    }

    //查询最新的消息ID，content中的count大于0表示有新消息，maxid为最新消息ID
    public class QueryPersonMsgID extends AsyncTask<String, Void, String> {
        private Context context;
        private PersonDAO.PersonInfo info;
        private PersonDAO dao;
        private SharedPreferences mySharedPreferences;
        private int mid;

        /**
         * Runs on the caller's thread, so the master user record and the preferences are loaded
         * before doInBackground starts.
         */
        public QueryPersonMsgID(Context context) {
            this.context = context;
            this.dao = new PersonDAO(context);
            this.info = dao.getMaster();
            mySharedPreferences = getSharedPreferences("midShare",
                    MessageService.MODE_PRIVATE);
        }

        @Override
        protected String doInBackground(String... arg0) {
            String get_url_value;
            try {
                // mid defaults to 0 when none has been stored yet, so the first poll sends mid=0.
                String commond = JBossInterface.Authority + "/APPMobileQFInterface/?command=QueryPersonMsgID&mid=" + mySharedPreferences.getInt("mid", 0)+ "&uid=" + info.m_user_id;
                get_url_value = HttpHelper.downloadUrl2String(commond);
                Thread.sleep(2000);
            } catch (Exception e) {
                // On any failure the result is null; parsing it in onPostExecute fails inside the
                // try, and that tick does nothing.
                get_url_value = null;
            }
            return get_url_value;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject object = new JSONObject(result);
                int code = object.getInt("code");
                if (code == 0) {
                    // getString throws when content has no title, so such a reply never starts a
                    // fetch, even with a positive count.
                    object.getJSONObject("content").getString("title");
                    int count = object.getJSONObject("content").getInt("count");
                    int maxid = object.getJSONObject("content").getInt("maxid");
                    // Example: count 3 and maxid 120 start getPersonMsg with mid 120; count 0 only
                    // logs.
                    if (count > 0) {
                        new getPersonMsg(context,maxid).execute();
                    }else {
                        Log.d("count == ","count == " + count);
                    }
                }
            } catch (Exception e) {

            }
            super.onPostExecute(result);

        }
    }


    //        获取个人消息
    public class getPersonMsg extends AsyncTask<String, Void, String> {
        /**
         * mid is the server's maxid; it is sent with the request and saved once the messages are
         * delivered.
         */
        public getPersonMsg(Context context,int mid) {
            this.context = context;
            this.dao = new PersonDAO(context);
            this.info = dao.getMaster();
            bean = new XinWenBean();
            this.mid = mid;
        }

        private Context context;
        private XinWenBean bean;
        private int mid;
        private PersonDAO.PersonInfo info;
        private PersonDAO dao;
        @Override
        protected String doInBackground(String... arg0) {
            String get_url_value;
            try {
                // Built from the master user's id, name and ST fields, with srv_id fixed at 30010.
                String commond = JBossInterface.Authority + "/APPMobileQFInterface/?command=GetPersonMsg&" +
                        "mid=" + mid +
                        "&uid=" + info.m_user_id +
                        "&userName=" + info.m_user_name_base64 +
                        "&srv_id=30010" +
                        "&ST=" + info.m_st;
                get_url_value = HttpHelper.downloadUrl2String(commond);
            } catch (Exception e) {
                get_url_value = null;
            }
            return get_url_value;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.getInt("code");
                if (code == 0) {
                    JSONArray info = jsonObject.getJSONObject("content").getJSONArray("msgs");
                    // The action matches the filter registered in onCreate, and setPackage limits
                    // delivery to this app's package.
                    Intent itent = new Intent("system_message");
                    itent.setPackage(getPackageName());
                    itent.putExtra("system_message", info.toString());
                    // An ordered broadcast reaches receivers one at a time in priority order.
                    sendOrderedBroadcast(itent, null);
                    // mid is saved only after a code 0 reply, so a failed fetch keeps the old mid
                    // and the next poll reports the same messages again.
                    SharedPreferences mySharedPreferences = getSharedPreferences("midShare",
                            MessageService.MODE_PRIVATE);
                    //实例化SharedPreferences.Editor对象
                    SharedPreferences.Editor editor = mySharedPreferences.edit();
                    //用putInt的方法保存数据
                    editor.putInt("mid", mid);
                    //提交当前数据
                    editor.commit();
                }

            } catch (Exception e) {

            }
        }
    }

    /**
     * 解除注册
     */

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration made in onCreate; the polling stops too.
        handler.removeCallbacks(runnable);
        if (recevierSlipUpdated != null) {
            this.unregisterReceiver(recevierSlipUpdated);
        }
    }



}
