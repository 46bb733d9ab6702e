/*
 * Sends the app's requests to a remote command interface over HTTP and stores what comes back.
 * Each public static entry point builds a query URL from Authority or GlobalConfig plus user
 * fields (user id, base64 user name, ST ticket, server id) and starts either an AsyncTask or an
 * AsyncHttpClient request. Each task downloads the response as a string off the main thread, and
 * most then parse a JSON envelope on the main thread whose integer "code" is 0 on success. The
 * payload goes to SQLite DAOs, SharedPreferences files, the ACache store, or views handed in by
 * the caller. Tasks share no fields; they pass data through those stores, as when ndvc saves vid
 * and sign that chkndvc later reads.
 */
package com.zalvalor.common.global;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zalvalor.boxapp.Adapter.EquipmentAdapter;
import com.zalvalor.boxapp.Adapter.TsaskAdapter;
import com.zalvalor.boxapp.Data.MessagesInfo;
import com.zalvalor.boxapp.Data.TaskShowInfoDetals;
import com.zalvalor.boxapp.Data.XinWenBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.activity.AddAccountActivity;
import com.zalvalor.boxapp.activity.ChangePwdActivity;
import com.zalvalor.boxapp.activity.EquipVerificationActivity;
import com.zalvalor.boxapp.activity.ListXinWenFragment1;
import com.zalvalor.boxapp.activity.WebViewActivity2;
import com.zalvalor.boxapp.box_utils.AsyncResponse;
import com.zalvalor.boxapp.box_utils.OnTaskListener;
import com.zalvalor.boxapp.db.SQLOperateImpl;
import com.zalvalor.boxapp.db.UserDB;
import com.zalvalor.boxapp.homepageicon.HomePageIconDb;
import com.zalvalor.boxapp.homepageicon.HomePageiconBean;
import com.zalvalor.boxapp.hunqisqlite.AttrBean;
import com.zalvalor.boxapp.hunqisqlite.AttrtypeBean;
import com.zalvalor.boxapp.hunqisqlite.HunDataBean;
import com.zalvalor.boxapp.hunqisqlite.HunDataDB;
import com.zalvalor.boxapp.hunqisqlite.ItmeTypeBean;
import com.zalvalor.boxapp.hunqisqlite.QualsBean;
import com.zalvalor.boxapp.hunqisqlite.SkinsBean;
import com.zalvalor.boxapp.hunqisqlite.SkinsDb;
import com.zalvalor.boxapp.sqlite.MessageTypeDAO;
import com.zalvalor.boxapp.sqlite.MessagesDAO;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.boxapp.sqlite.SubscribeDAO;
import com.zalvalor.common.ui.ACache;
import com.zalvalor.common.ui.CustomProgress;
import com.zalvalor.common.ui.RoundImageView3;
import com.zalvalor.common.utils.Base64Encoder;
import com.zalvalor.common.utils.HttpHelper;
import com.zalvalor.common.utils.ImageViewLoadUtils;
import com.zalvalor.common.utils.JSONUtil;
import com.zalvalor.common.utils.SSOVerifyAccount;
import com.zalvalor.common.utils.SystemUtility;
import com.zalvalor.common.utils.TextMessageUtils;
import com.zalvalor.common.utils.UrlUtility;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nearly every member is static. GetNewsListByPage and GetNewsListByPage1 are inner, non-static
 * classes and need an enclosing instance to be created. FindActiveTask creates a bare instance
 * with new JBossInterface() only to pass it to TsaskAdapter.
 */
public class JBossInterface {
    public final static String TAG = "JBossInterface";
    /**
     * Base of most command URLs in this class. Each command is appended as
     * "/APPMobileQFInterface/?command=Name" followed by "&key=value" pairs. The pairs are joined
     * by plain string concatenation, so values are not URL-encoded unless a task encodes them
     * itself, as GetUserLoginInfo does for devinfo.
     */
    public final static String Authority = com.zalvalor.common.global.GlobalConfig.JBOSS_AUTHORITY;
    /**
     * Ends in "?" with no command, so callers must append "command=..." themselves. UpdateDevice
     * does this by adding "command=UpdateDevice&id=..." directly after it.
     */
    public final static String AutoLoginCommond = Authority + "/APPMobileQFInterface/?";
    public final static String FeedBackCommand = Authority + "/APPMobileQFInterface/?command=FeedBack";
    public final static String SecondPwdCommand = Authority + "/APPMobileQFInterface/?command=CheckAccountSecPwdByUserId";
    /**
     * AutoLoginTask passes this base together with a separate parameter string to
     * HttpHelper.downloadUrl2String2, rather than joining them itself.
     */
    public final static String AutoCommond = Authority + "/APPMobileQFInterface/?command=QxAutoLogin";
    public final static String actgetnew = com.zalvalor.common.global.GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=actgetnew";

    /**
     * Maps a user id range to the number sent as the "platform" query parameter. Ids below
     * 300000000 give 2, ids from 300000000 to 1299999999 give 1, and ids of 1300000000 or more
     * give 3. For example, uid 500000000 fails the first test and passes the second, so the result
     * is 1. Negative ids fall into the first branch and give 2.
     */
    public static int judgePlatform(long uid) {
        if (uid < 300000000) {
            return 2;
        } else if (uid < 1300000000) {
            return 1;
        } else {
            return 3;
        }
    }

    /**
     * Starts GetUserLoginInfo for p. With num 0 the task shows a login progress dialog and, on
     * success, opens a new screen and finishes the calling Activity, so context must then be an
     * Activity. chkndvc calls this with num 0 after a successful code check.
     */
    public static void getUserBaseInfo(Context context, PersonDAO.PersonInfo p, boolean isMobilePhoto, int kind, String devid, int num) {
        new GetUserLoginInfo(context, p, isMobilePhoto, kind, devid, num).execute();

    }

    public static void getSubscrbieTypeAndInfo(Context context, PersonDAO.PersonInfo p) {
        // A null person is replaced by an entry with user id 0, so both category requests can
        // still send an id.
        if (p == null) {
            p = new PersonDAO.PersonInfo(0, "");
        }
        // Both category tasks run side by side. Their URL and user id travel as execute()
        // arguments, read back as arg0[0] and arg0[1], while most other tasks here take their
        // input through the constructor.
        new QuerySubscribeType(context).execute(Authority + "/APPMobileQFInterface/?command=GetNewsCategorys", String.valueOf(p.m_user_id));
        new QuerySubscribeType1(context).execute(Authority + "/APPMobileQFInterface/?command=GetVideoCategorys", String.valueOf(p.m_user_id));
    }

    /**
     * Starts three independent downloads. QuerySubscribeInfo fetches the news list and the
     * personal messages, and each request gets its own version key prefix so it keeps its own
     * last-seen version. gtVideoCategorys fetches the video categories and then starts one
     * videoListByPage per category. p must not be null, because QuerySubscribeInfo reads m_user_id
     * in its constructor.
     */
    public static void getSubscribeInfo(Context context, PersonDAO.PersonInfo p) {
        String command = Authority + "/APPMobileQFInterface/?command=GetNewsListByPage";
        new QuerySubscribeInfo(context, p, command, "sub_version").execute();
        command = Authority + "/APPMobileQFInterface/?command=QueryPersonMSG";
        new QuerySubscribeInfo(context, p, command, "personalMsg_version").execute();
        new gtVideoCategorys(context, p).execute();
    }

    public static void getvideoListByPage(Context context,int itemid,int cateid){
        new videoListByPage(context,itemid,cateid).execute();
    }

    /**
     * Stores each entry of content.subscribe as one MessagesInfo row for user p. Each row takes
     * the entry's subType as its message type and its "content" array, serialised back to JSON
     * text, as its value. A malformed entry is skipped by the inner catch, so later entries are
     * still inserted. A missing "content" or "subscribe" key throws to the caller before any row
     * is written. QuerySubscribeInfo calls this on its background thread.
     */
    private static void insertMessage(Context context, PersonDAO.PersonInfo p, JSONObject info) throws JSONException {
        MessagesDAO msg_dao = new MessagesDAO(context);

        JSONArray array = info.getJSONObject("content").getJSONArray("subscribe");
        int count = array.length();

        for (int i = 0; i < count; i++) {
            try {
                JSONObject object = array.getJSONObject(i);
                int msg_type = object.getInt("subType");
                JSONArray content = object.getJSONArray("content");
                String value = content.toString();
                msg_dao.insert(new MessagesInfo(p.m_user_id, 0, msg_type, value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * CheckVersion registers a download-complete receiver on the Activity in its constructor, so
     * it needs a real Activity. Passing more as true makes it also show the waiting, failure and
     * error dialogs.
     */
    public static void CheckVersionInit(Activity context, boolean more) {
        new CheckVersion(context, more).execute();
    }

    /**
     * heroList2 sends command qx1nherolist and caches the returned content array in ACache under
     * the key "result2".
     */
    public static void heroListD2(Context context){
        new heroList2(context).execute();
    }

    /**
     * heroList sends command herolist and caches the returned content array in ACache under the
     * key "result".
     */
    public static void heroListD(Context context){
        new heroList(context).execute();
    }

    /**
     * ItemListBasic2 sends command qx1nitemlist and caches the returned array under the key
     * "qx1nitemlist".
     */
    public static void itemListBasic2(Context context){
        new ItemListBasic2(context).execute();
    }

    /**
     * ItemListBasic sends command itemlist and caches the returned array under the key "itemlist".
     */
    public static void itemListBasic(Context context){
        new ItemListBasic(context).execute();
    }

    /**
     * QxVipWebApp fetches the VIP level of userId and stores it as "vipLev" in the "frindvip"
     * preferences file.
     */
    public static void qurryQxVip(Context context, int userId){
        new QxVipWebApp(context,userId).execute();
    }

    /**
     * scoreWebApp2 fetches the TL and Win values of userId and writes them to the "frindscore"
     * preferences file.
     */
    public static void scoreWebAppInit2(Context context, int userId) {
        new scoreWebApp2(context,userId).execute();
    }
    /**
     * scoreWebApp fetches the same values for the stored master user and writes them to the
     * "score" preferences file.
     */
    public static void scoreWebAppInit(Context context) {
        new scoreWebApp(context).execute();
    }

    /**
     * Requests page 1, with at most 10 entries, of the activity list for a city using
     * AsyncHttpClient instead of an AsyncTask. On code 0 it caches the whole content object in
     * ACache under "content_info", then starts actgetsignupinfo for one activity id taken from
     * ResponseData. The city is concatenated without encoding. Any parse error is caught and
     * dropped, so the cache is left as it was.
     */
    public static void actGetAppOAll(final Context context, String city) {
        final ACache mACache = ACache.get(context);
        final String commond = com.zalvalor.common.global.GlobalConfig.actgetall + "&city=" + city + "&ps=10&pi=1";
        AsyncHttpClient mHttpc = new AsyncHttpClient();
        mHttpc.get(context, commond, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject info = new JSONObject(content);
                    if (info.getInt("code") == 0) {
                        JSONObject content_info = info.getJSONObject("content");
                        mACache.put("content_info", content_info);
                        JSONArray ResponseData_array = content_info.getJSONArray("ResponseData");
                        // ActId is overwritten on each pass, so after the loop it holds the id of
                        // the last element. Three entries with ids 11, 12 and 13 leave 13. An
                        // empty array leaves 0, and the sign-up query is then sent for activity 0.
                        int ActId = 0;
                        for (int i = 0; i < ResponseData_array.length(); i++) {
                            JSONObject ResponseData_obj = ResponseData_array.getJSONObject(i);
                            JSONObject ActInfo_info = ResponseData_obj.getJSONObject("ActInfo");
                            ActId = ActInfo_info.getInt("ActId");
                        }
                        new actgetsignupinfo(context, ActId).execute();

                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // A failed request is only logged; the cache keeps its previous "content_info".
                Log.i(TAG, "download failed.");

            }
        });

    }

    public static void actGetJoinA(Context context, int uid) {
        // actGetJoin sends GlobalConfig.actgetcreate with page size 10, page 1 and as=0 for uid,
        // and caches the content object in ACache under "actGetJoin".
        new actGetJoin(context, uid).execute();


    }

    public static void actGetCreateAll(Context context) {
        // actGetCreate sends GlobalConfig.actgetjoin for the stored master user and caches the
        // content object in ACache under "actGetCreate".
        new actGetCreate(context).execute();
    }

    public static void UpdateDevice(Context context, String token) {
        // Registers the push token with the master user's credentials through UpdateDevice.
        new UpdateDevice(context, token).execute();
    }

    public static void headimgs(Context context, String strBuffers, RoundImageView3 image_friend) {
        // headimgs1 looks up avatar URLs for strBuffers and loads each one into image_friend, so
        // when several ids are passed the last one loaded stays visible. An empty answer sets the
        // default head_icon drawable.
        new headimgs1(context, strBuffers, image_friend).execute();
    }

    public static void headimgs2(Context context, String strBuffers, AsyncResponse asyncResponse) {
        // headimgs2 reports each returned (id, image URL) pair to asyncResponse. An empty answer
        // reports the requested id string with "".
        new headimgs2(context, strBuffers, asyncResponse).execute();
    }

    public static void headimgsSys(Context context, String id, SQLOperateImpl mgr) {
        // headimgsS writes each returned avatar URL into mgr with updateFImage, keyed by the
        // returned id.
        new headimgsS(context, id, mgr).execute();
    }

    /**
     * Splits the id list into exactly ten batches and sends one headimgs request per batch; each
     * request updates mUserDB. count is size/10 and yu is size%10, so batches 0 to 8 hold count
     * ids each and batch 9 holds count+yu. For 23 ids, count is 2 and yu is 3: batches 0 to 8 take
     * indices 0 to 17 in pairs, and batch 9 takes indices 18 to 22. With fewer than ten ids, count
     * is 0, so nine requests carry an empty uids value and batch 9 holds every id.
     */
    public static void headimgsAll(List<String> strBuffers, Context context, PersonDAO.PersonInfo info, UserDB mUserDB) {
        // The ids are copied into a local list so the subList views below are taken from that
        // copy.
        List<String> list = new ArrayList<String>();
        for (int i = 0, len = strBuffers.size(); i < len; i++) {
            list.add(strBuffers.get(i));
        }
        int count = list.size() / 10;
        int yu = list.size() % 10;


        for (int i = 0; i < 10; i++) {
            List<String> ii = new ArrayList<String>();
            if (i == 9) {
                ii = list.subList(i * count, (i + 1) * count + yu);
            } else {
                ii = list.subList(i * count, (i + 1) * count);
            }
            // List.toString gives "[a, b, c]". Removing the brackets and spaces leaves "a,b,c",
            // the comma-separated form that the uids parameter takes.
            String replace = ii.toString().replaceAll("[\\[\\]]", "").replaceAll(" ", "");
            new headimgs(context, replace, mUserDB, info).execute();
        }

    }


    /**
     * Sends a security-setting change: SaferFlag_key becomes the "set" flag and to becomes its
     * target value. mSharedPreferences1 is handed on to the task, which commits it only after a
     * successful change where set is 0x00000200 and to is 0.
     */
    public static void appsafercfgAll(Context context, int to, int SaferFlag_key, SharedPreferences mSharedPreferences1) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("SaferFlagShare", Context.MODE_PRIVATE);
        mSharedPreferences.getInt("SaferFlag", 0);
        new appsafercfg(context, SaferFlag_key, to, mSharedPreferences1).execute();
    }

    public static void ndvcAll(Context context, String take) {
        // Asks for a verification code for "take". On success, ndvc saves the server's vid and
        // sign in the "vid_sign" preferences, which chkndvc reads later, so that request must
        // finish before chkndvcAll is called.
        new ndvc(context, take).execute();
    }


    public static void chkndvcAll(Context context, String vercode, PersonDAO.PersonInfo info, String mobile) {
        // Checks the code the user typed against the stored vid and sign. On code 0 it logs the
        // user in again through getUserBaseInfo with num 0, which finishes the current Activity on
        // success.
        new chkndvc(context, vercode, info, mobile).execute();
    }

    public static void AwardType(Context context, String test, String test1, TextView pay_choose) {
        // AwardType fetches the award types. If one of them is exactly "100lucky", it sets the
        // promotion text on pay_choose (when that view is non-null) and toasts test. Otherwise it
        // toasts test1, but only when test is non-null.
        new AwardType(context, test, test1, pay_choose).execute();
    }

    public static void AwardType1(Context context) {
        // AwardType1 fetches the same award type list. It shows toasts only for non-zero codes.
        new AwardType1(context).execute();
    }

    public static void RemoveDeviceA(Context context, int uid) {
        // RemoveDevice asks the server to drop the push token stored in the "deviceToken"
        // preferences for uid.
        new RemoveDevice(context, uid).execute();
    }
// 魂器物品
    public static void hqitemsAll(Context context, int item, int item_type, int itemquality_type, int attrtype_type,int attr_type) {
        // Sends five independent hqitems requests, each with one selector parameter: item,
        // itemtype, itemquality, attrtype or attr. All five share one HunDataDB instance, and each
        // writes its own data through a different HunDataDB method. Their completion order is not
        // fixed.
        HunDataDB db = new HunDataDB(context);
        new hqitemsAll(context, item,  db).execute();
        new itemtype(context, item_type,  db).execute();
        new itemquality(context, itemquality_type,  db).execute();
        new attrtype(context, attrtype_type,  db).execute();
        new attrAll(context, attr_type,  db).execute();

    }

    public static void skins(Context context, PersonDAO.PersonInfo info) {
        // skins downloads the user's skins and saves them all with one SkinsDb.addUser call.
        new skins(context,info).execute();
    }
//删除设备
    public static void deldev(Context context, PersonDAO.PersonInfo info, String devid, int position, EquipmentAdapter adapter) {
        // The adapter row at position is removed only when the server answers code 0. position
        // must therefore still point to devid's row when the response arrives.
        new deldev(context,info,devid,position,adapter).execute();
    }

    public static void getTaskAways(Context context, PersonDAO.PersonInfo info, int actid,int taskid, Button ing_btn_ling, OnTaskListener lstener) {
        // TaskAways claims the reward for one task. On code 0 it passes the raw response to
        // lstener.sovle and shows a success toast; other codes are silent.
        new TaskAways(context,info,actid,taskid,ing_btn_ling,lstener).execute();
    }

    public static void findActive(Context context, PersonDAO.PersonInfo info,int actid,ListView ing_list_x,TextView tv_num) {
        // FindActiveTask fills ing_list_x with a TsaskAdapter and writes "finished/total" to
        // tv_num. context is cast to View.OnClickListener, so it must implement that interface.
        new FindActiveTask(context,info,actid,ing_list_x,tv_num).execute();
    }

    /**
     * Asks whether newer activities exist for the user in city and shows imageview_singup only
     * when ExistNewerActCount is above 0; otherwise it hides the view with GONE. There are two
     * status levels: the outer "code" and the inner content.ResponseCode. A non-zero value at
     * either level shows the server's message as a toast instead.
     */
    public static void actgetnew(final Context context, PersonDAO.PersonInfo info, String city,final ImageView imageview_singup){
        // In this string expression JBossInterface.actgetnew names the String constant, not the
        // nested class or this method, which share the name. The city is trimmed but not
        // URL-encoded.
        String commond = JBossInterface.actgetnew + "&uid=" + info.m_user_id + "&userName=" + info.m_user_name_base64 + "&srv_id="
                + com.zalvalor.common.global.GlobalConfig.SSO_LOGIN_SERVER_ID + "&ST=" + info.m_st + "&area=" + city.trim();
        AsyncHttpClient mHttpc = new AsyncHttpClient();
        mHttpc.get(context, commond, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String result) {
                Log.i(TAG, result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    Log.d("result",result);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        JSONObject content = jsonObject.getJSONObject("content");
                        int ResponseCode = content.getInt("ResponseCode");
                        if (ResponseCode == 0) {
                            JSONObject ResponseData = content.getJSONObject("ResponseData");
                            String StartTime = ResponseData.getString("StartTime");// 开始时间
                            String EndTime = ResponseData.getString("EndTime");// 结束时间
                            // 最新活动数  >0 图标才切换
                            int ExistNewerActCount = ResponseData.getInt("ExistNewerActCount");
                            if (ExistNewerActCount>0){
                                imageview_singup.setVisibility(View.VISIBLE);
                            }else {
                                imageview_singup.setVisibility(View.GONE);
                            }

                        }else {
                            SimpleToast.showNoGravity(context,content.getString("ResponseMessage"));

                        }
                    }else {
                        SimpleToast.showNoGravity(context,jsonObject.getString("msg"));
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                Log.i(TAG, "download failed.");
            }
        });
    }

    public static void awardType(Context context) {
        new awardType_(context).execute();
    }

    public static void getCoins(Context context, PersonDAO.PersonInfo personInfo) {
        new coins_(context,personInfo).execute();
    }

    /**
     * Starts buybuybuy_ to place an order. An empty rc routes payment through PayTask on a worker
     * thread. A non-empty rc routes it through a PayReq sent with api. The payment result reaches
     * mHandler only on the PayTask path.
     */
    public static void buybuybuy(Context context, int tid, int num, int iid, String spec, String sign, String rc,Handler mHandler,IWXAPI api,PersonDAO.PersonInfo info,String command) {
        new buybuybuy_(context,tid,num,iid,spec,sign,rc,mHandler,api,info,command).execute();
    }


    /**
     * Places an order with the server command named in commond1, then hands the returned payment
     * data to one of two payment SDKs. It records the order id in the "orderIdAll" preferences
     * under "orderId".
     */
    private static class buybuybuy_ extends AsyncTask<String, Void, String> {
        private Context context;
        private int tid;
        private int num;
        private int iid;
        private String spec;
        private String sign;
        private String rc;
        private Handler mHandler;
        private IWXAPI api;
        private PersonDAO.PersonInfo info;
        private PayReq req;
        /**
         * Name of the server command, inserted right after "command=" in the order URL.
         */
        private String commond1;

        public buybuybuy_(Context context, int tid, int num, int iid, String spec, String sign, String rc,Handler mHandler,IWXAPI api,PersonDAO.PersonInfo info,String command) {
            this.context = context;
            this.tid = tid;
            this.num = num;
            this.iid = iid;
            this.spec = spec;
            this.sign = sign;
            this.rc = rc;
            this.mHandler = mHandler;
            this.api = api;
            this.info = info;
            this.commond1 = command;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // All order fields are concatenated without encoding. The full URL is saved in the
                // "buyInfo" preferences under "commond" before the request is sent, so it is
                // stored even if the download then throws.
                String commond = com.zalvalor.common.global.GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command="+commond1+"&tid=" + tid + "&num=" + num + "&iid=" + iid + "&spec=" + spec + "&sign=" + sign + "&rc=" + rc + "&uid=" + info.m_user_id + "&ST=" + info.m_st + "&srv_id=" + com.zalvalor.common.global.GlobalConfig.SSO_LOGIN_SERVER_ID;
                SharedPreferences sp = context.getSharedPreferences("buyInfo", context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putString("commond", commond);
                edit.commit();
                return HttpHelper.downloadUrl2String(commond);

            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // A null result makes the parse throw. The outer catch drops it, so no message is
                // shown and no payment starts.
                JSONObject info = new JSONObject(result);
                Log.d("result",result);
                int code = info.getInt("code");
                if (code == 0) {
                    final String content = info.getString("content").trim();
                    // rc selects the payment channel. An empty string means content is an order
                    // string for PayTask. Any other value means content is JSON holding the PayReq
                    // fields.
                    if (rc.equals("")){
                        // pay is called on a new Thread so the main thread stays free. Before
                        // paying it writes activity_type 1 to "buyInfo". pay's result string then
                        // goes to mHandler as a Message with what 1, and the handler processes it
                        // on its own looper.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask((Activity) context);
                                // 调用支付接口，获取支付结果
                                SharedPreferences sp = context.getSharedPreferences("buyInfo", context.MODE_PRIVATE);
                                SharedPreferences.Editor edit = sp.edit();
                                edit.putInt("activity_type",1);
                                edit.commit();
                                String result = alipay.pay(content,true);
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        // The thread starts before the order id is extracted below. A failure in
                        // that extraction therefore does not stop the payment.
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                        // Takes the text from the first "7FCash" up to, but not including, the
                        // last "\"&subject". For ...="7FCash12"&subject=... this gives 7FCash12.
                        // If either marker is missing, indexOf or lastIndexOf returns -1,
                        // substring throws, and the outer catch drops it, so no orderId is saved.
                        String orderId = content.substring(content.indexOf("7FCash"),content.lastIndexOf("\"&subject"));
                        SharedPreferences mySharedPreferences= context.getSharedPreferences
                                ("orderIdAll", context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = mySharedPreferences.edit();
                        editor.putString("orderId", orderId);
                        editor.commit();
                    }else{
                        // Removes "\n\t\t" runs first, then any remaining tabs, before parsing
                        // content as JSON. Any other whitespace left behind is accepted by the
                        // JSON parser.
                        final String content1 = content.replaceAll("\n\t\t", "");
                        final String content2 = content1.replaceAll("\t", "");
                        JSONObject json = new JSONObject(content2);
                        String appid = json.getString("appid");
                        String noncestr = json.getString("noncestr");
                        String packageValue = json.getString("package");
                        String partnerid = json.getString("partnerid");
                        String prepayid = json.getString("prepayid");
                        String timestamp = json.getString("timestamp");
                        String sign = json.getString("sign");
                        // Copies the server fields into the PayReq one by one. "package" goes to
                        // packageValue and "noncestr" to nonceStr. api.sendReq then hands the
                        // request to the payment app; its result is not delivered to mHandler
                        // here.
                        req = new PayReq();
                        req.appId = appid;
                        req.partnerId = partnerid;
                        req.prepayId = prepayid;
                        req.packageValue = packageValue;
                        req.nonceStr = noncestr;
                        req.timeStamp = timestamp;
                        req.sign = sign;
                        api.sendReq(req);

                        // prepayid is stored under the same "orderId" key that the other channel
                        // uses, so the key holds the latest order on either path.
                        SharedPreferences mySharedPreferences= context.getSharedPreferences
                                ("orderIdAll", context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = mySharedPreferences.edit();
                        editor.putString("orderId", prepayid);
                        editor.commit();
                    }

                } else {
                    // A non-zero code shows the server's msg text as a toast.
                    SimpleToast.show(context, info.getString("msg"));
                }

            } catch (Exception e) {
                ;
            }
        }

    }
//获取金币
    private static class coins_ extends AsyncTask<String, Void, String>{
        private Context context;
        private PersonDAO.PersonInfo info;

        /**
         * info must be non-null, because doInBackground reads its id and ST ticket to build the
         * coins request.
         */
        public coins_(Context context, PersonDAO.PersonInfo info) {
            this.context = context;
            this.info = info;
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                String commond = com.zalvalor.common.global.GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=coins&id="+info.m_user_id+"&srv_id="+com.zalvalor.common.global.GlobalConfig.SSO_LOGIN_SERVER_ID+"&ST="+info.m_st;
                String coins = HttpHelper.downloadUrl2String(commond);
                Log.i("resultcoins",coins);
                return coins;
            } catch (Exception e) {
                return null;
            }

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject info = new JSONObject(result);
                Log.d("result",result);
                int code = info.getInt("code");
                // On code 0 it reads the "tongbao" string and walks the Infos array for ItemTypeId
                // and Amount. A missing key throws a JSONException, which is printed.
                if (code == 0){
                    JSONObject m_info = info.getJSONObject("content");
                    String jingbi = m_info.getString("tongbao");
                    JSONArray m_info1 = m_info.getJSONArray("Infos");
                    for (int i = 0;i<m_info1.length();i++){
                        JSONObject m_info2 = m_info1.getJSONObject(i);
                        int ItemTypeId = m_info2.getInt("ItemTypeId");
                        String Amount = m_info2.getString("Amount");
                    }

                }else {
                    SimpleToast.show(context, info.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Downloads the award types, caches the raw "types" array in ACache under "AwardType", and
     * rebuilds the home page icons. An entry whose name contains "inconorder" supplies the icon
     * order. Other entries whose type contains "icon" become candidate HomePageiconBean rows. Only
     * candidates whose type appears in the order list are saved with HomePageIconDb.addicon.
     */
    private static class awardType_ extends AsyncTask<String, Void, String> {
        private Context context;
        private ACache mCache;
        private SharedPreferences sp;
        public awardType_(Context context) {
            this.context = context;
            mCache = ACache.get(context);
            // The "icon_order" preferences file receives the raw describe JSON of the order entry
            // under the key "order".
            sp = context.getSharedPreferences("icon_order", context.MODE_PRIVATE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String commond = com.zalvalor.common.global.GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=AwardType";
                String downloadUrl2String = HttpHelper.downloadUrl2String(commond);
                Log.i("icons",downloadUrl2String.toString());
                return downloadUrl2String;
            } catch (Exception e) {
                return null;
            }

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject info = new JSONObject(result);
                Log.i("AwardTyperesult", result);
                int code = info.getInt("code");
                if (code == 0) {
                    JSONObject m_info = info.getJSONObject("content");
                    JSONArray m_info1 = m_info.getJSONArray("types");
                    mCache.put("AwardType",m_info1);

                    List<HomePageiconBean> homePageiconBeanList = new ArrayList<HomePageiconBean>();
                    List<HomePageiconBean> homePageiconBeanList1 = new ArrayList<HomePageiconBean>();
                    HomePageIconDb db = new HomePageIconDb(context);
                    List<String> s = new ArrayList<String>();
                    for (int i = 0; i < m_info1.length(); i++) {
                        JSONObject m_info2 = m_info1.getJSONObject(i);
                        String type = m_info2.getString("type");
                        String names = m_info2.getString("name");
                        // The order entry's describe field is itself a JSON string whose "order"
                        // array lists icon numbers. Each element n becomes "icon"+n, so [3,1]
                        // yields "icon3" and "icon1". These are later matched against candidate
                        // types by exact equality.
                        if (names.contains("inconorder")) {
                            String describe = m_info2.getString("describe");
                            JSONObject json = new JSONObject(describe);
                            JSONArray order = json.getJSONArray("order");
                            for (int j = 0;j<order.length();j++){
                                s.add("icon"+order.get(j));
                                Log.i("inconorder2",s.toString());
                            }
                            // The raw describe text is stored so the icon order can be read again
                            // without another download.
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString("order",describe);
                            edit.commit();
                        } else {
                            // For a candidate, describe holds the "ico" image and target "url"
                            // that go into the bean.
                            if (type.contains("icon")) {
                                Log.i("tpeicons",type);
                                String name = m_info2.getString("name");
                                String describe = m_info2.getString("describe");
                                JSONObject describe_info = new JSONObject(describe);
                                String ico = describe_info.getString("ico");
                                String url = describe_info.getString("url");
                                HomePageiconBean homePageiconBean = new HomePageiconBean(type, name, ico, url);
                                homePageiconBeanList.add(homePageiconBean);
                            }
                        }
                    }

                    // The filter keeps the candidates in server order, not in the order of s, and
                    // drops any candidate whose type is not listed in s. If no "inconorder" entry
                    // arrived, s is empty and addicon receives an empty list.
                    for (int j =0;j<homePageiconBeanList.size();j++){
                        HomePageiconBean homePageiconBean = homePageiconBeanList.get(j);
                        String type1 = homePageiconBean.getType();
                        if (s.contains(type1)){
                            homePageiconBeanList1.add(homePageiconBean);
                        }
                    }
                    Log.i("add0",homePageiconBeanList1.toString());
                    db.addicon(homePageiconBeanList1);
                    Log.i("sssssiss",homePageiconBeanList.toString());
                }else if (code==102){
                    SimpleToast.show(context, "远程请求连接失败");
                }else if (code == 1100) {
                    SimpleToast.show(context, "验证失败,请重新登陆");
                }

            } catch (Exception e) {
                ;
            }
        }
    }

    /**
     * Makes the same request and view update as the static actgetnew method, but through
     * HttpHelper inside an AsyncTask.
     */
    private static class actgetnew extends AsyncTask<String, Void, String> {
        private Context context;
        private PersonDAO.PersonInfo info;
        private ImageView imageview_singup;
        private String city;

        public actgetnew(Context context, PersonDAO.PersonInfo info, String city, ImageView imageview_singup) {
            this.context  =context;
            this.info = info;
            this.city = city;
            this.imageview_singup = imageview_singup;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // As in the static method, JBossInterface.actgetnew here is the String constant.
                // city must be non-null, because it is trimmed.
                String commond = JBossInterface.actgetnew + "&uid="+
                        info.m_user_id+"&userName="+ info.m_user_name_base64+"&srv_id="+
                        com.zalvalor.common.global.GlobalConfig.SSO_LOGIN_SERVER_ID+"&ST="+info.m_st+
                        "&area="+city.trim();
                String downloadUrl2String = HttpHelper.downloadUrl2String(commond);
                Log.d("城市",city);
                return downloadUrl2String;
            } catch (Exception e) {
                return null;
            }

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                Log.d("result",result);
                int code = jsonObject.getInt("code");
                if (code == 0) {
                    JSONObject content = jsonObject.getJSONObject("content");
                    int ResponseCode = content.getInt("ResponseCode");
                    if (ResponseCode == 0) {
                        JSONObject ResponseData = content.getJSONObject("ResponseData");
                        String StartTime = ResponseData.getString("StartTime");// 开始时间
                        String EndTime = ResponseData.getString("EndTime");// 结束时间
                        // 最新活动数  >0 图标才切换
                        int ExistNewerActCount = ResponseData.getInt("ExistNewerActCount");
                        // Any count above 0 shows the view. A count of 0 or less hides it with
                        // GONE, so it takes no layout space.
                        if (ExistNewerActCount>0){
                            imageview_singup.setVisibility(View.VISIBLE);
                        }else {
                            imageview_singup.setVisibility(View.GONE);
                        }

                    }else {
                        SimpleToast.showNoGravity(context,content.getString("ResponseMessage"));

                    }
                }else {
                    SimpleToast.showNoGravity(context,jsonObject.getString("msg"));
                }

            } catch (Exception e) {
            }
        }
    }

    private static class FindActiveTask extends AsyncTask<String, Void, String> {
        private Context context;
        private PersonDAO.PersonInfo pInfo;
        private int actid;
        private List<TaskShowInfoDetals> lists;
        private ListView listView;
        private TaskShowInfoDetals data;
        private TsaskAdapter adapter;
        private TextView tv_num;

        /**
         * tvv_num receives the progress text. The adapter is created only after the response has
         * been parsed.
         */
        public FindActiveTask(Context context, PersonDAO.PersonInfo info, int actid, ListView listView, TextView tvv_num) {
            this.tv_num = tvv_num;
            this.context = context;
            this.pInfo = info;
            this.actid = actid;
            this.listView = listView;
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                String commond = com.zalvalor.common.global.GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=acttaskstatus&uid=" + pInfo.m_user_id + "&srv_id=" + com.zalvalor.common.global.GlobalConfig.SSO_LOGIN_SERVER_ID + "&ST=" + pInfo.m_st + "&actid=" + actid;
                String downloadUrl2String = HttpHelper.downloadUrl2String(commond);
                Log.i("acttaskstatus",downloadUrl2String.toString());
                return  downloadUrl2String;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject info = new JSONObject(result);
                if (info.getInt("code") == 0) {
                    JSONObject m_info = info.getJSONObject("content");
                    Log.i("contentmfin",m_info.toString());
                    // ResponseData is read as a string and parsed again as an array. This works
                    // whether the server sends a real JSON array or an array encoded as a string.
                    String responseData = m_info.getString("ResponseData");
                    JSONArray jsa = new JSONArray(responseData);
                    Log.i("responseData",responseData);
                    lists = new ArrayList<TaskShowInfoDetals>();
                    for (int i = 0; i < jsa.length(); i++) {
                        Log.i("responseData2",jsa.get(i).toString());
                        // Each element is likewise turned back into text and reparsed before TID,
                        // N, US and Award are read into a TaskShowInfoDetals.
                        JSONObject jsobj = new JSONObject(jsa.get(i).toString());
                        int tid = jsobj.getInt("TID");
                        String n = jsobj.getString("N");
                        int us = jsobj.getInt("US");
                        String award = jsobj.getString("Award");
                        data = new TaskShowInfoDetals(actid, us, tid, n, award);
                        Log.i("asdasdasda",data.toString());
                        lists.add(data);
                    }
                    // A task counts as finished when its US value is above 2. US values 1, 3 and 4
                    // give the text "2/3".
                    int num = 0;
                    for (int i=0;i<lists.size();i++){
                        int uss = lists.get(i).getUS();
                        if (uss>2){
                            num++;
                        }
                    }
                    tv_num.setText(num + "/" + lists.size());
                    // context is cast to View.OnClickListener. If it does not implement that
                    // interface, the cast throws and the exception is printed; tv_num has already
                    // been updated by then, but the list keeps its old adapter.
                    adapter = new TsaskAdapter((View.OnClickListener) context, context, lists, pInfo,new JBossInterface());
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    private static class TaskAways extends AsyncTask<String,Void, String> {
        private Context context;
        private int actid;
        private int taskid;
        private Button ing_btn_ling;
        private PersonDAO.PersonInfo info;
        private OnTaskListener lstener;

        public TaskAways(Context context, PersonDAO.PersonInfo info, int actid, int taskid, Button ing_btn_ling,OnTaskListener lstener) {
            this.lstener = lstener;
            this.context = context;
            this.info = info;
            this.actid = actid;
            this.taskid = taskid;
            this.ing_btn_ling = ing_btn_ling;
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                String commond = com.zalvalor.common.global.GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=actawardtask&uid="+info.m_user_id+"&srv_id="+com.zalvalor.common.global.GlobalConfig.SSO_LOGIN_SERVER_ID+"&ST="+info.m_st+"&actid="+actid+"&taskid="+taskid;
                String downloadUrl2String = HttpHelper.downloadUrl2String(commond);
                Log.i("acttaskstatus3",downloadUrl2String);
                return downloadUrl2String;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject info = new JSONObject(result);
                int code = info.getInt("code");
                // Only code 0 reacts: the listener gets the raw response text and a toast
                // confirms. Other codes and parse errors show nothing.
                if (code == 0){
                    lstener.sovle(result);
                    SimpleToast.show(context, "领取成功");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static class deldev extends AsyncTask<String, Void, String> {
        private Dialog dialog;
        private Context context;
        private PersonDAO.PersonInfo info;
        private String devid;
        private int position;
        private EquipmentAdapter adapter;

        /**
         * position is the adapter row of devid. It is removed only after the server confirms the
         * deletion.
         */
        public deldev(Context context, PersonDAO.PersonInfo info, String devid, int position, EquipmentAdapter adapter) {
            this.context  =context;
            this.info = info;
            this.devid = devid;
            this.position = position;
            this.adapter = adapter;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog opens before the request starts. A Handler created here on the
            // main thread checks connectivity after 3000 ms. With no network it dismisses the
            // dialog and shows a toast, but the request is not cancelled, so onPostExecute still
            // runs later.
            dialog = CustomProgress.show(context, "", true,
                    null);
            dialog.show();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (!isOpenNetwork()) {
                        dialog.dismiss();
                        SimpleToast.show(context,context.getResources().getString(R.string.network_is_unavailable));
                    }
                }
            }, 3000);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String commond = com.zalvalor.common.global.GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=deldev&uid="+info.m_user_id+"&ST="+info.m_st+"&srv_id="+com.zalvalor.common.global.GlobalConfig.SSO_LOGIN_SERVER_ID
                        +"&devid="+devid;

                return HttpHelper.downloadUrl2String(commond);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before parsing, so it closes even when the response cannot
            // be parsed.
            dialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(result);
                Log.d("result",result);
                int code = jsonObject.getInt("code");
                if (code == 0) {
                    SimpleToast.showNoGravity(context,"删除成功");
                    adapter.remove(position);
                }else {
                    SimpleToast.showNoGravity(context,jsonObject.getString("msg"));
                }

            } catch (Exception e) {
            }
        }
        /**
         * Returns true only when an active network exists and reports itself available. With no
         * active network it returns false.
         */
        public   boolean isOpenNetwork() {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return connManager.getActiveNetworkInfo() != null ? connManager.getActiveNetworkInfo().isAvailable() : false;
        }
    }

    private static class skins extends AsyncTask<String, Void, String> {
        private Context context;
        private PersonDAO.PersonInfo info;

        public skins(Context context, PersonDAO.PersonInfo info) {
            this.context = context;
            this.info = info;
        }
        @Override
        protected String doInBackground(String... params) {
            try {
                String commond = com.zalvalor.common.global.GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=skins&uid="+info.m_user_id+"&srv_id="+com.zalvalor.common.global.GlobalConfig.SSO_LOGIN_SERVER_ID
                +"&ST="+info.m_st;

                return HttpHelper.downloadUrl2String(commond);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                Log.d("result",result);
                int code = jsonObject.getInt("code");
                if (code == 0) {
                    JSONObject json_content = jsonObject.getJSONObject("content");
                    JSONArray json_array = json_content.getJSONArray("Skins");

                    List<SkinsBean> list = new ArrayList<SkinsBean>();
                    SkinsDb db = new SkinsDb(context);
                    for (int i = 0; i< json_array.length();i++){
                        JSONObject json_skins = json_array.getJSONObject(i);
                        // Each element holds a nested "skin" object, with disableTime at the outer
                        // level. A non-zero disableTime is only logged; it is still stored in the
                        // bean.
                        JSONObject json_skin = json_skins.getJSONObject("skin");
                        int disableTime = json_skins.getInt("disableTime");
                        if (disableTime !=0){
                            Log.d("disableTime",disableTime+"");
                        }
                        int sId = json_skin.getInt("sId") ;
                        int sItemId = json_skin.getInt("sItemId") ;
                        String sName = json_skin.getString("sName");
                        int sHid = json_skin.getInt("sHid") ;
                        String sHname = json_skin.getString("sHname");
                        String sImg = json_skin.getString("sImg");
                        SkinsBean bean = new SkinsBean();
                        bean.setsId(sId);
                        bean.setsItemId(sItemId);
                        bean.setsHid(sHid);
                        bean.setsHname(sHname);
                        bean.setsImg(sImg);
                        bean.setsName(sName);
                        bean.setDisableTime(disableTime);
                        list.add(bean);
                    }
                    // All skins are saved in one call after the loop. A missing field in any
                    // element throws before this call, so none of them are saved.
                    db.addUser(list);
                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * Downloads the hqitems attribute list selected by attr_type and saves it as AttrBean rows
     * through HunDataDB.addAttr. Each row carries the data-set name and version taken from the
     * "vers" array.
     */
    private static class attrAll extends AsyncTask<String, Void, String> {
        private Context context;
        private HunDataDB datadb;
        private int attr_type;  // 魂器属性

        public attrAll(Context context, int attr_type, HunDataDB datadb) {
            this.context = context;
            this.attr_type = attr_type;
            this.datadb = datadb;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // attr_type is sent as the "attr" selector of the hqitems command.
                String param = com.zalvalor.common.global.GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=hqitems&attr="+attr_type;
                return HttpHelper.downloadUrl2String(param);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            List<AttrBean> list = new ArrayList<AttrBean>();
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getInt("code") == 0) {
                    JSONObject json_info = jsonObject.getJSONObject("content");
                    // An empty content object means there is nothing to store, so the database is
                    // not touched.
                    if (json_info.length() > 0) {
                        JSONArray array_vers = json_info.getJSONArray("vers");
                        JSONArray array_items = json_info.getJSONArray("attrshow");
                        JSONObject json_vers;
                        JSONObject json_items;
                        String vres_name = "";
                        int ver = 1;
                        // Only the last "vers" entry counts, because each pass overwrites name and
                        // ver. An empty "vers" array leaves the defaults "" and 1 on every row.
                        for (int i = 0;i<array_vers.length();i++){
                            json_vers = array_vers.getJSONObject(i);
                            vres_name = json_vers.getString("name");
                            ver = json_vers.getInt("ver");
                        }
                        for (int i = 0;i<array_items.length();i++){
                            json_items = array_items.getJSONObject(i);
                            AttrBean bean = new AttrBean();
                            int attrid = json_items.getInt("attrid");
                            int itemid = json_items.getInt("itemid");//物品id
                            int type = json_items.getInt("type");//所属大类
                            int attrtype = json_items.getInt("attrtype");//魂器属性类型；
                            String explain = json_items.getString("explain");// 描述
                            bean.setVer(ver);
                            bean.setVres_name(vres_name);//数据名称
                            bean.setAttrid(attrid);
                            bean.setItemid(itemid);//物品id
                            bean.setType(type);//所属大类；
                            bean.setAttrtype(attrtype);//魂器属性类型
                            bean.setExplain(explain);//描述
                            list.add(bean);
                        }
                        // The whole list is written in one addAttr call. A missing field in any
                        // item throws before this call, so no rows are written.
                        datadb.addAttr(list);
                    }

                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same flow as attrAll, for the "attrtype" selector. It reads the "attrtypes" array into
     * AttrtypeBean rows and saves them with HunDataDB.attrtype.
     */
    private static class attrtype extends AsyncTask<String, Void, String> {
        private Context context;
        private HunDataDB datadb;
        private int attrtype_type;  // 魂器属性类型

        public attrtype(Context context, int attrtype_type, HunDataDB datadb) {
            this.context = context;
            this.attrtype_type = attrtype_type;
            this.datadb = datadb;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String param = com.zalvalor.common.global.GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=hqitems&attrtype="+attrtype_type;
                return HttpHelper.downloadUrl2String(param);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            List<AttrtypeBean> list = new ArrayList<AttrtypeBean>();
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getInt("code") == 0) {
                    JSONObject json_info = jsonObject.getJSONObject("content");
                    if (json_info.length() > 0) {
                        JSONArray array_vers = json_info.getJSONArray("vers");
                        // Each entry supplies id, name and valuetype. Version and name come from
                        // the last "vers" entry, with the defaults 1 and "" when that array is
                        // empty.
                        JSONArray array_items = json_info.getJSONArray("attrtypes");
                        JSONObject json_vers;
                        JSONObject json_items;
                        String vres_name = "";
                        int ver = 1;
                        for (int i = 0;i<array_vers.length();i++){
                            json_vers = array_vers.getJSONObject(i);
                            vres_name = json_vers.getString("name");
                            ver = json_vers.getInt("ver");
                        }
                        for (int i = 0;i<array_items.length();i++){
                            json_items = array_items.getJSONObject(i);
                            AttrtypeBean bean = new AttrtypeBean();
                           int id = json_items.getInt("id");
                            String name = json_items.getString("name");//名称
                            int valuetype = json_items.getInt("valuetype");
                            bean.setVer(ver);
                            bean.setVres_name(vres_name);//数据名称
                            bean.setId(id);
                           bean.setName(name);
                            bean.setValuetype(valuetype);
                            list.add(bean);
                        }
                        datadb.attrtype(list);
                    }

                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same flow as attrAll, for the "itemquality" selector. It reads "quals" into QualsBean rows
     * and saves them with HunDataDB.addQualid.
     */
    private static class itemquality extends AsyncTask<String, Void, String> {
        private Context context;
        private HunDataDB datadb;
        private int itemquality_type;
        public itemquality(Context context, int itemquality_type, HunDataDB datadb) {
            this.context = context;
            this.itemquality_type = itemquality_type;
            this.datadb = datadb;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String param = com.zalvalor.common.global.GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=hqitems&itemquality="+itemquality_type;
                return HttpHelper.downloadUrl2String(param);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            List<QualsBean> list = new ArrayList<QualsBean>();
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getInt("code") == 0) {
                    JSONObject json_info = jsonObject.getJSONObject("content");
                    if (json_info.length() > 0) {
                        JSONArray array_vers = json_info.getJSONArray("vers");
                        JSONArray array_items = json_info.getJSONArray("quals");
                        JSONObject json_vers;
                        JSONObject json_items;
                        String vres_name = "";
                        int ver = 1;
                        for (int i = 0;i<array_vers.length();i++){
                            json_vers = array_vers.getJSONObject(i);
                            vres_name = json_vers.getString("name");
                            ver = json_vers.getInt("ver");
                        }
                        for (int i = 0;i<array_items.length();i++){
                            json_items = array_items.getJSONObject(i);
                            QualsBean bean = new QualsBean();
                            int qualid = json_items.getInt("qualid");//品质id
                            String qualname = json_items.getString("qualname");//名称
                            bean.setVer(ver);
                            // Here the data-set name is stored with setName, whereas the other
                            // hqitems tasks use setVres_name or setVersname.
                            bean.setName(vres_name);//数据名称
                            bean.setQualid(qualid);
                            bean.setQualname(qualname);
                            list.add(bean);
                        }
                        datadb.addQualid(list);
                    }

                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same flow as attrAll, for the "itemtype" selector. It reads "types" into ItmeTypeBean rows,
     * with type, subtype, name and ishunqi, and saves them with HunDataDB.addItmeType.
     */
    private static class itemtype extends AsyncTask<String, Void, String> {
        private Context context;
        private HunDataDB datadb;
        private int item_type;

        public itemtype(Context context, int item_type, HunDataDB datadb) {
            this.context = context;
            this.item_type = item_type;
            this.datadb = datadb;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String param = com.zalvalor.common.global.GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=hqitems&itemtype="+item_type;
                return HttpHelper.downloadUrl2String(param);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            List<ItmeTypeBean> list = new ArrayList<ItmeTypeBean>();
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getInt("code") == 0) {
                    JSONObject json_info = jsonObject.getJSONObject("content");
                    if (json_info.length() > 0) {
                        JSONArray array_vers = json_info.getJSONArray("vers");
                        JSONArray array_items = json_info.getJSONArray("types");
                        JSONObject json_vers;
                        JSONObject json_items;
                        String vres_name = "";
                        int ver = 1;
                        for (int i = 0;i<array_vers.length();i++){
                            json_vers = array_vers.getJSONObject(i);
                            vres_name = json_vers.getString("name");
                            ver = json_vers.getInt("ver");
                        }
                        for (int i = 0;i<array_items.length();i++){
                            json_items = array_items.getJSONObject(i);
                            ItmeTypeBean bean = new ItmeTypeBean();
                            int type = json_items.getInt("type");//大类
                            int subtype = json_items.getInt("subtype");//子类
                            String name = json_items.getString("name");//名称
                            int ishunqi = json_items.getInt("ishunqi");
                            bean.setType(type);
                            bean.setSubtype(subtype);
                            bean.setName(name);//名称
                            bean.setIshunqi(ishunqi);
                            bean.setVersname(vres_name);//数据名称
                            bean.setVers(ver);
                            list.add(bean);
                        }
                        datadb.addItmeType(list);
                    }

                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same flow as attrAll, for the "item" selector. It reads "items" into HunDataBean rows and
     * saves them with HunDataDB.addUser.
     */
    private static class hqitemsAll extends AsyncTask<String, Void, String> {
        private Context context;
        private HunDataDB datadb;
        private int item_type;

        public hqitemsAll(Context context, int item_type, HunDataDB datadb) {
            this.context = context;
            this.item_type = item_type;
            this.datadb = datadb;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String param = com.zalvalor.common.global.GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=hqitems&item="+item_type;
                return HttpHelper.downloadUrl2String(param);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            List<HunDataBean> list = new ArrayList<HunDataBean>();
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getInt("code") == 0) {
                    JSONObject json_info = jsonObject.getJSONObject("content");
                    if (json_info.length() > 0) {
                        JSONArray array_vers = json_info.getJSONArray("vers");
                        // Each item must have itemid, name, type, subtype, qualid, icon and
                        // explain. The first missing key aborts the whole batch.
                        JSONArray array_items = json_info.getJSONArray("items");
                        JSONObject json_vers;
                        HunDataBean bean1;
                        JSONObject json_items;
                        String vres_name = "";
                        int ver = 1;
                        for (int i = 0;i<array_vers.length();i++){
                            bean1 = new HunDataBean();
                            json_vers = array_vers.getJSONObject(i);
                            vres_name = json_vers.getString("name");
                            ver = json_vers.getInt("ver");
                        }
                        for (int i = 0;i<array_items.length();i++){
                            json_items = array_items.getJSONObject(i);
                            HunDataBean bean = new HunDataBean();

                            int itemid = json_items.getInt("itemid");//物品id
                            String name = json_items.getString("name");
                            int type = json_items.getInt("type");
                            int subtype = json_items.getInt("subtype");
                            int qualid = json_items.getInt("qualid");
                            String icon = json_items.getString("icon");
                            String explain = json_items.getString("explain");

                            bean.setItemid(itemid);//物品id
                            bean.setItem_name(name);//物品名称
                            bean.setType(type);//大类
                            bean.setSubtype(subtype);//子类
                            bean.setQualid(qualid);//品质id
                            bean.setIcon(icon);//图标
                            bean.setExplain(explain);//描述
                            bean.setVres_name(vres_name);
                            bean.setVer(ver);//版本信息
                            list.add(bean);
                        }
                        datadb.addUser(list);
                    }

                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Unregisters this device's push token for a user. Only a non-zero server code is shown to the
     * user.
     */
    private static class RemoveDevice extends AsyncTask<String, Void, String> {
        private Context context;
        private int useid;
        private SharedPreferences sp = null;

        public RemoveDevice(Context context, int uid) {

            this.context = context;
            this.useid = uid;
        }

        @Override
        protected String doInBackground(String... params) {
            // The token is read in the background from the "deviceToken" preferences. If no token
            // was saved, an empty token is sent.
            sp = context.getSharedPreferences("deviceToken",context.MODE_PRIVATE);
            try {
                // platform is fixed to 2 here and not derived with judgePlatform.
                String commond = com.zalvalor.common.global.GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=RemoveDevice&id=" + useid+"&platform=2&device=android"
                        + "&token="+sp.getString("device_token","");
                return HttpHelper.downloadUrl2String(commond);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject info = new JSONObject(result);
                int code = info.getInt("code");
                // Success is silent. A parse error, including one from a null result, is also
                // silent.
                if (code != 0) {
                    SimpleToast.showNoGravity(context, info.getString("msg"));
                }
            } catch (Exception e) {
            }
        }
    }

    private static class AwardType1 extends AsyncTask<String, Void, String> {
        private Context context;

        public AwardType1(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String commond = com.zalvalor.common.global.GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=AwardType";
                return HttpHelper.downloadUrl2String(commond);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject info = new JSONObject(result);
                int code = info.getInt("code");
                if (code == 0) {
                    JSONObject m_info = info.getJSONObject("content");
                    JSONArray m_info1 = m_info.getJSONArray("types");
                    // Each entry must carry type, name and describe. A missing key throws and the
                    // error is dropped.
                    for (int i = 0; i < m_info1.length(); i++) {
                        JSONObject m_info2 = m_info1.getJSONObject(i);
                        String type = m_info2.getString("type");
                        String name = m_info2.getString("name");
                        String describe = m_info2.getString("describe");
                        if (type.contains("hunrank")) {
                        }
                    }
                }else if (code==102){
                    SimpleToast.show(context, "远程请求连接失败");
                }else if (code == 1100) {
                    SimpleToast.show(context, "验证失败,请重新登陆");
                }else{
                    SimpleToast.show(context, info.getString("msg"));
                }
            } catch (Exception e) {
            }
        }
    }

    private static class AwardType extends AsyncTask<String, Void, String> {

        private Context context;
        private String test;
        private String test1;
        private TextView text_pay_choose;

        public AwardType(Context context, String test, String test1, TextView text_pay_choose) {
            this.context  =context;
            this.test = test;
            this.test1 = test1;
            this.text_pay_choose = text_pay_choose;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String commond = com.zalvalor.common.global.GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=AwardType";
                return HttpHelper.downloadUrl2String(commond);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject info = new JSONObject(result);
                int code = info.getInt("code");
                if (code == 0) {
                    // Collects every type string so the check below can look for one exact value.
                    List<String> types = new ArrayList<String>();
                    JSONObject m_info = info.getJSONObject("content");
                    JSONArray m_info1 = m_info.getJSONArray("types");
                    for (int i = 0; i < m_info1.length(); i++) {
                        JSONObject m_info2 = m_info1.getJSONObject(i);
                        String name = m_info2.getString("name");
                        String describe = m_info2.getString("describe");
                        String type = m_info2.getString("type");
                        types.add(type);
                    }
                    // contains on the list compares whole strings, so a type such as "100lucky2"
                    // does not match.
                    if (types.contains("100lucky")){
                        if (text_pay_choose!=null) {
                            text_pay_choose.setText("充值每满50元即可抽奖，累充更有超值豪礼相送！\n登录平台领取！");
                        }
                        if (test!=null) {
                            SimpleToast.showNoGravity(context, test);
                        }
                    }else {
                        // test1 is shown only when test is non-null, so passing null for test
                        // suppresses both toasts.
                        if (test!=null) {
                            SimpleToast.showNoGravity(context, test1);
                        }
                    }


                }else if (code==102){
                    SimpleToast.show(context, "远程请求连接失败");
                }else if (code == 1100) {
                    SimpleToast.show(context, "验证失败,请重新登陆");
                }else{
                    SimpleToast.show(context, info.getString("msg"));
                }
            } catch (Exception e) {
            }
        }

    }

    private static class chkndvc extends AsyncTask<String, Void, String> {
        private Context context;
        private String vercode;

        private PersonDAO.PersonInfo info;
        private SharedPreferences mSharedPreferences;
        private String mobile;

        public chkndvc(Context context, String vercode, PersonDAO.PersonInfo info, String mobile) {
            this.context = context;
            this.vercode = vercode;
            // Only the preferences file handle is taken here; vid and sign are read when the
            // request is built in the background.
            this.mSharedPreferences = context.getSharedPreferences("vid_sign", Context.MODE_PRIVATE);
            this.info = info;
            this.mobile = mobile;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Before ndvc has succeeded, vid falls back to 0 and sign to "". vercode and
                // mobile are appended unencoded.
                String commond = com.zalvalor.common.global.GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=chkndvc" + "&vid=" + mSharedPreferences.getInt("vid", 0)
                        + "&vercode=" + vercode + "&sign=" + mSharedPreferences.getString("sign", "") + "&mobile=" + mobile;
                return HttpHelper.downloadUrl2String(commond);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject m_info = new JSONObject(result);
                Log.d("result",result);
                // Code 0 starts a fresh GetUserLoginInfo with num 0 and shows the server message.
                // Code 7000 shows a fixed wrong-code message. Any other code shows the server's
                // msg.
                if (m_info.getInt("code") == 0){
                    getUserBaseInfo(context, info, false, 0, UrlUtility.getDeviceId(context), 0);
                    SimpleToast.show(context, m_info.getString("msg"));

                }else if (m_info.getInt("code") == 7000) {
                    SimpleToast.show(context, "验证码错误");

                }else{
                    SimpleToast.show(context, m_info.getString("msg"));

                }


            } catch (Exception e) {
                ;
            }
        }
    }

    private static class ndvc extends AsyncTask<String, Void, String> {
        private Context context;
        private String take;

        public ndvc(Context context, String take) {
            this.context = context;
            this.take  =take;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // take is appended unencoded. It is the value EquipVerificationActivity receives
                // from GetUserLoginInfo on code 7007.
                String commond = com.zalvalor.common.global.GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=ndvc&take="+take;
                return HttpHelper.downloadUrl2String(commond);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject m_info = new JSONObject(result);
                Log.d("result",result);
                 if (m_info.getInt("code") == 0){
                     // vid and sign are saved together in one commit, so chkndvc reads a matching
                     // pair.
                     int vid = m_info.getJSONObject("content").getInt("vid");
                     String sign = m_info.getJSONObject("content").getString("sign");
                     SharedPreferences  mSharedPreferences = context.getSharedPreferences("vid_sign",context. MODE_PRIVATE);
                     SharedPreferences.Editor editor = mSharedPreferences.edit();
                     editor.putInt("vid", vid);
                     editor.putString("sign", sign);
                     editor.commit();

                }else {
                     SimpleToast.show(context, m_info.getString("msg"));
                }

            } catch (Exception e) {

            }
        }
    }

    /**
     * Changes one account security flag for the master user while a progress dialog is shown. On
     * success it reports some changes to MobclickAgent.
     */
    private static class appsafercfg extends AsyncTask<String, Void, String> {

        private final PersonDAO dao;
        private final PersonDAO.PersonInfo m_info;
        private Context context;
        private int set;
        private int to;
        private  ProgressDialog dialog;
        private SharedPreferences mSharedPreferences1;

        public appsafercfg(Context context, int set, int to, SharedPreferences mSharedPreferences1) {
            this.context = context;
            dao = new PersonDAO(context);
            // The master user is loaded when the task is created. It must exist, because
            // doInBackground reads its id and ST ticket.
            m_info = dao.getMaster();
            this.set = set;
            this.to = to;
            this.mSharedPreferences1 = mSharedPreferences1;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(context, R.style.loading_dialog);
            dialog.setMessage("请稍后...");
            dialog.show();
            // Same delayed network check as in deldev: after 3000 ms with no network the dialog
            // closes and a toast appears. The request itself keeps running.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (!isOpenNetwork()) {
                        dialog.dismiss();
                         SimpleToast.show(context, context.getResources().getString(R.string.network_is_unavailable));
                    }
                }
            }, 3000);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String commond = GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=appsafercfg&uid="+
                   m_info.m_user_id+"&srv_id="+GlobalConfig.SSO_LOGIN_SERVER_ID+"&ST="+m_info.m_st+"&set="+set+"&to="+to;
                return HttpHelper.downloadUrl2String(commond);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // For a null result the dialog closes and a network error toast appears. The parse
                // below then throws and is caught, so no second message follows.
                if (result==null){
                    dialog.dismiss();
                    SimpleToast.show(context, "网络异常");
                }
                JSONObject info = new JSONObject(result);
                int code = info.getInt("code");
                if (code == 0){
                    dialog.dismiss();
                    SimpleToast.show(context, "设置成功");
                    // set 0x00000100 gets no extra step. set 0x00000200 with to 1 logs event_36,
                    // and with to 0 logs event_37 and commits mSharedPreferences1 when it is
                    // given. Other set and to values get only the success toast.
                    if (set != 0x00000100) {
                        if ((set == 0x00000200) && (to == 1)) {
                            MobclickAgent.onEvent(context, "event_36");
                        } else if ((set == 0x00000200) && (to == 0)) {
                            MobclickAgent.onEvent(context, "event_37");
                            if (mSharedPreferences1 != null) {
                                mSharedPreferences1.edit().commit();
                            }
                        }
                    }
                }else {
                    dialog.dismiss();
                    SimpleToast.showNoGravity(context, info.getString("msg"));
                }
            } catch (Exception e) {
            }
        }
        public   boolean isOpenNetwork() {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return connManager.getActiveNetworkInfo() != null ? connManager.getActiveNetworkInfo().isAvailable() : false;
        }
    }

    /**
     * Fetches avatar URLs for a comma-separated batch of user ids and saves each one into UserDB
     * with updateFImage. headimgsAll starts one of these per batch.
     */
    public static class headimgs extends AsyncTask<String, Void, String> {
        private Context context;
        private String userIdAll;
        private UserDB mUserDB;
        private PersonDAO.PersonInfo info1;

        public headimgs(Context context, String userIdAll, UserDB mUserDB, PersonDAO.PersonInfo info1) {
            this.context = context;
            this.userIdAll = userIdAll;
            this.mUserDB = mUserDB;
            this.info1 = info1;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String commond = com.zalvalor.common.global.GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=headimgs&uids="+userIdAll;
                return HttpHelper.downloadUrl2String(commond);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject info = new JSONObject(result);
                int code = info.getInt("code");
                if (code == 0) {
                    // The content is an array of {id, img} objects. A missing key stops the loop,
                    // leaving earlier rows already updated.
                    JSONArray array = info.getJSONArray("content");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        int userID = object.getInt("id");
                        String image = object.getString("img");

                        mUserDB.updateFImage(image,userID);

                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same request as headimgs, but it writes the results through SQLOperateImpl instead of
     * UserDB.
     */
    public static class headimgsS extends AsyncTask<String, Void, String> {
        private Context context;
        private String userId;
        private SQLOperateImpl mgr;

        public headimgsS(Context context, String userId, SQLOperateImpl mgr) {
            this.context = context;
            this.userId = userId;
            this.mgr  =mgr;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String commond = com.zalvalor.common.global.GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=headimgs&uids="+userId;
                String json = HttpHelper.downloadUrl2String(commond);
                // The requested id is logged next to the response so a failed lookup can be traced
                // to its id.
                Log.i("headimgsresult",json+"\n"+userId);
                return json;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("添加好友头像",String.valueOf(result));
            try {
                JSONObject info = new JSONObject(result);
                int code = info.getInt("code");
                if (code == 0) {
                    JSONArray array = info.getJSONArray("content");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        int userID = object.getInt("id");
                        String image = object.getString("img");

                        mgr.updateFImage(image,userID);

                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Fetches avatar URLs for userId and shows them in one RoundImageView3.
     */
    public static class headimgs1 extends AsyncTask<String, Void, String> {
        private Context context;
        private String userId;
        private RoundImageView3 image_friend;

        public headimgs1(Context context, String userId, RoundImageView3 image_friend) {
            this.context = context;
            this.userId = userId;
            this.image_friend  =image_friend;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String commond = com.zalvalor.common.global.GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=headimgs&uids="+userId;
                return HttpHelper.downloadUrl2String(commond);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.i("添加好友头像",String.valueOf(result));
            try {
                JSONObject info = new JSONObject(result);
                int code = info.getInt("code");
                if (code == 0) {
                    JSONArray array = info.getJSONArray("content");
                    // With no entry for the id, the default head_icon drawable is shown. Otherwise
                    // each URL is loaded into the same view, so the last one wins.
                    if (array.length()==0){
                        image_friend.setImageResource(R.drawable.head_icon);
                    }else {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        int userID = object.getInt("id");
                        String image = object.getString("img");
                        ImageViewLoadUtils.imageChatShow(image,image_friend);
                    }
                }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Fetches avatar URLs and reports them to the AsyncResponse callback instead of touching
     * views. The callback can be replaced with setOnAsyncResponse before the result arrives.
     */
    public static class headimgs2 extends AsyncTask<String, Void, String> {
        private Context context;
        private String userId;
        public AsyncResponse asyncResponse = null;//声明接口

        //设置回调方法
        public void setOnAsyncResponse(AsyncResponse asyncResponse) {
            this.asyncResponse = asyncResponse;
        }

        public headimgs2(Context context, String userId, AsyncResponse asyncResponse) {
            this.context = context;
            this.userId = userId;
            this.asyncResponse = asyncResponse;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String commond = com.zalvalor.common.global.GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=headimgs&uids="+userId;
                return HttpHelper.downloadUrl2String(commond);
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Opens url and decodes the stream into a Bitmap. It returns null on a malformed URL, an
         * IO error, or data BitmapFactory cannot decode. Because it performs network IO, it must
         * not run on the main thread.
         */
        private Bitmap getHttpBitmap(String url) {
            URL pictureUrl; //链接的话创建URL对象
            Bitmap bitmap = null; //记录图片的变量
            try {
                pictureUrl = new URL(url);
                //链接的inputstream的对象
                InputStream in = pictureUrl.openStream();
                //用获得的InputStream去创建Bitmap，本质就是拿到了图片
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("添加好友头像",String.valueOf(result));
            try {
                JSONObject info = new JSONObject(result);
                int code = info.getInt("code");
                if (code == 0) {
                    JSONArray array = info.getJSONArray("content");
                    // An empty array reports the requested id string with an empty image URL.
                    // Otherwise each entry reports its own id turned into a string with its URL.
                    // asyncResponse must be non-null, or the callback throws and the exception is
                    // printed.
                    if (array.length()==0){
                        asyncResponse.onDataReceivedSuccess(userId,"");
                    }else {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            int userID = object.getInt("id");
                            String image = object.getString("img");
                            asyncResponse.onDataReceivedSuccess(userID+"",image);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
//推送
    public static class UpdateDevice extends AsyncTask<String, String, String> {
        private Context context;
        private PersonDAO dao;
        private PersonDAO.PersonInfo info;
        private String token;

        public UpdateDevice(Context context, String token) {
            this.context = context;
            this.dao = new PersonDAO(context);
            // The master user is read when the task is created. The token is stored as given.
            this.info = dao.getMaster();
            this.token = token;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Builds on AutoLoginCommond, whose trailing "?" needs "command=..." next. The
                // server id here comes from SSOVerifyAccount.ServerID, platform is fixed to 2, and
                // the token is appended unencoded.
                String commond = com.zalvalor.common.global.JBossInterface.AutoLoginCommond + "command=UpdateDevice&id="+ info.m_user_id + "&platform=2" + "&userName=" + info.m_user_name_base64 + "&srv_id=" +
                        SSOVerifyAccount.ServerID + "&ST=" + info.m_st + "&device=android&token=" + token;
                return HttpHelper.downloadUrl2String(commond);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject info = new JSONObject(result);
                int code = info.getInt("code");
                if (code == 0){
                }else {
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Looks up whether the master user has signed up for one activity and saves the answer as a
     * boolean.
     */
    private static class actgetsignupinfo extends AsyncTask<String, Void, String> {
        private Context context;
        private PersonDAO dao;
        private PersonDAO.PersonInfo info;
        private int actId;
        public actgetsignupinfo(Context context, int actId) {
            this.context = context;
            this.dao = new PersonDAO(context);
            this.info = dao.getMaster();
            this.actId = actId;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String commond = com.zalvalor.common.global.GlobalConfig.actgetsignupinfo + "&uid="+ info.m_user_id + "&actid=" + actId;
                return HttpHelper.downloadUrl2String(commond);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject json = new JSONObject(result);
                if (json.getInt("code") == 0){
                    JSONObject content_info = json.getJSONObject("content");
                    JSONObject ResponseData_info = content_info.getJSONObject("ResponseData");
                    // The flag is saved under "SignInFlag" in the "SignInFlagA" preferences. A
                    // missing or non-boolean value throws, and the stored flag keeps its earlier
                    // value.
                    boolean  SignInFlag = ResponseData_info.getBoolean("SignInFlag");
                    SharedPreferences mSharedPreferences =  context.getSharedPreferences("SignInFlagA",context. MODE_PRIVATE);
                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                    editor.putBoolean("SignInFlag", SignInFlag);
                    editor.commit();
                    Log.e("SignInFlag",String.valueOf(SignInFlag));
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Fetches page 1 of at most 10 entries, with as=0, from GlobalConfig.actgetjoin for the master
     * user, and caches the content object in ACache under "actGetCreate".
     */
    private static class actGetCreate extends AsyncTask<String, Void, String> {
        private Context context;
        private ACache mACache;
        private PersonDAO dao;
        private PersonDAO.PersonInfo info;
        public actGetCreate(Context context) {
            this.context = context;
            this.mACache = ACache.get(context);
            this.dao = new PersonDAO(context);
            this.info = dao.getMaster();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String commond = com.zalvalor.common.global.GlobalConfig.actgetjoin + "&ps=10&pi=1&as=0&uid="+ info.m_user_id;
                return HttpHelper.downloadUrl2String(commond);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject info = new JSONObject(result);
                if (info.getInt("code") == 0) {
                    JSONObject content = info.getJSONObject("content");
                    mACache.put("actGetCreate", content);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Fetches page 1 of at most 10 entries, with as=0, from GlobalConfig.actgetcreate for the
     * given userId, and caches the content object in ACache under "actGetJoin".
     */
    private static class actGetJoin extends AsyncTask<String, Void, String> {
        private Context context;
        private int userId;
        private ACache mACache;
        private PersonDAO dao;
        private PersonDAO.PersonInfo info;
        public actGetJoin(Context context,int userId) {
            this.context = context;
            this.userId = userId;
            this.mACache = ACache.get(context);
            this.dao = new PersonDAO(context);
            this.info = dao.getMaster();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String commond = com.zalvalor.common.global.GlobalConfig.actgetcreate + "&ps=10&pi=1&as=0&uid=" + userId;
                return HttpHelper.downloadUrl2String(commond);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("userid", String.valueOf(userId));
            try {
                JSONObject info = new JSONObject(result);
                if (info.getInt("code") == 0) {
                    JSONObject content = info.getJSONObject("content");
                    mACache.put("actGetJoin", content);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Does in an AsyncTask what actGetAppOAll does with AsyncHttpClient: it caches the city's
     * activity list under "content_info" and then queries the sign-up flag of the last listed
     * activity.
     */
    private static class   actGetAll extends AsyncTask<String, Void, String> {
        private Context context;
        private String city;
        private ACache mACache;

        public actGetAll(Context context, String city) {
            this.context = context;
            this.city = city;
            this.mACache = ACache.get(context);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String commond = com.zalvalor.common.global.GlobalConfig.actgetall + "&city=" + city + "&ps=10&pi=1";
                Log.d("commond_city", commond);
                // Uses the downloadUrl2String1 variant, which takes two extra numeric arguments.
                return HttpHelper.downloadUrl2String1(commond,10000,5000);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("result1", String.valueOf(result));
            try {
                // A null result shows a timeout toast. The parse below then throws and the error
                // is dropped, so the cache is left alone.
                if (result==null){
                    SimpleToast.show(context, "网络请求超时");
                }
                JSONObject info = new JSONObject(result);
                if (info.getInt("code") == 0) {
                    JSONObject content_info = info.getJSONObject("content");
                    mACache.put("content_info", content_info);
                    JSONArray ResponseData_array = content_info.getJSONArray("ResponseData");
                    int ActId = 0;
                    for (int i = 0; i < ResponseData_array.length(); i++) {
                        JSONObject ResponseData_obj = ResponseData_array.getJSONObject(i);
                        JSONObject ActInfo_info = ResponseData_obj.getJSONObject("ActInfo");
                        ActId = ActInfo_info.getInt("ActId");
                    }
                    // As in actGetAppOAll, ActId is the id of the last array element, or 0 when
                    // the array is empty.
                    new actgetsignupinfo(context,ActId).execute();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Checks the app version against a server-supplied minimum and latest version code. Its
     * handler builds only the waiting dialog; every other message code goes to Handler's default
     * handling.
     */
    public static class CheckVersion1 extends AsyncTask<String, Void, String> {
        public static final int SHOW_NO_UPDATE_DIALOG = 1;
        public static final int SHOW_NEED_UPDATE_DIALOG = 2;
        public static final int SHOW_FORCE_UPDATE_DIALOG = 3;
        public static final int FAILED_TO_GET_VERSION_INFO = 4;
        public static final int SHOW_WAITING_DIALOG = 5;
        public static final int VERSION_INFO_CODE_ERROR = 6;
        public static final int NEW_VERSION_DOWNLOAD_FINISH = 7;
        private Activity m_activity;
        private boolean from_more_frag;
        private boolean is_finished;
        private AlertDialog waiting_dlg;

        public boolean isIs_finished() {
            return is_finished;
        }

        /**
         * Unlike CheckVersion, this constructor registers no receiver, so no cleanup is needed
         * after use.
         */
        public CheckVersion1(Activity context, boolean more) {
            this.m_activity = context;
            this.from_more_frag = more;

        }

        @Override
        @SuppressLint("NewApi")
        protected String doInBackground(String... params) {
            // Reset at the start of each run. Nothing in this class sets it back to true.
            is_finished = false;

            try {
                String command = "";
                command = GlobalConfig.jboss_check_version;
                Log.d(TAG, command);
                // The waiting dialog is requested from the background thread by sending a message
                // to mHandler, which builds it on the main thread.
                if (from_more_frag) {
                    Message msg = Message.obtain(mHandler, SHOW_WAITING_DIALOG);
                    msg.sendToTarget();
                }
                // The two extra numeric arguments are passed through to HttpHelper. An IOException
                // is printed and "" is returned, which onPostExecute treats as nothing to do.
                String result = HttpHelper.downloadUrl2String(command, 5000, 5000);
                if (result != null) {
                    Log.d(TAG, result);
                    doCheck(result);
                }
                return result;
            } catch (IOException e) {
                e.printStackTrace();
            }

            return "";
        }

        @Override
        @SuppressLint("NewApi")
        protected
        void onPostExecute(String result) {
            try {
                if (result == null || result.isEmpty()) {
                    return;
                }
                // The result is parsed only so that malformed JSON gets its stack trace printed.
                // The parsed object is not used.
                new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }

        /**
         * Bound to the main looper, so dialogs are built on the UI thread even though messages
         * come from doInBackground. As a field initialiser it exists before any method of the task
         * runs.
         */
        @SuppressLint("HandlerLeak")
        private Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Any incoming message first closes a waiting dialog left from an earlier message.
                if (waiting_dlg != null)
                    waiting_dlg.dismiss();
                switch (msg.what) {
                    case SHOW_WAITING_DIALOG:
                        waiting_dlg = new AlertDialog.Builder(m_activity)
                                .setTitle(R.string.app_name)
                                .setMessage(R.string.second_pwd)
                                .show();
                        break;

                    default:
                        super.handleMessage(msg);
                }
            }
        };

        private void doCheck(String result) {
            try {
                JSONObject obj = new JSONObject(result);
                JSONObject result_obj = obj.getJSONObject("content");
                if (result_obj == null) {
                    return;
                }
                // Versions are integer codes here. With current 5 and minimum 6 the force message
                // is sent. With current 7, minimum 6 and latest 8 the need message is sent. Only
                // when current is at least the latest, and the check came from the settings
                // screen, is the no-update message sent.
                int new_version = result_obj.getInt("LATEST_VERSION");
                int min_version = result_obj.getInt("MINIMUM_VERSION");
                int current = SystemUtility.getVersionCode(m_activity);
                if (current < min_version) {
                    Message msg = Message.obtain(mHandler,
                            SHOW_FORCE_UPDATE_DIALOG);
                    msg.sendToTarget();
                } else if (current < new_version) {
                    Message msg = Message.obtain(mHandler,
                            SHOW_NEED_UPDATE_DIALOG);
                    msg.sendToTarget();
                } else if (from_more_frag) {
                    Message msg = Message.obtain(mHandler, SHOW_NO_UPDATE_DIALOG);
                    msg.sendToTarget();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Fetches TL and Win for one userId from a fixed host rather than Authority, and stores them
     * in the "frindscore" preferences.
     */
    private static class scoreWebApp2 extends AsyncTask<String, Void, String> {
        private Context context;
        private int userId;
        private PersonDAO dao;
        private PersonDAO.PersonInfo m_info;
        public scoreWebApp2(Context context, int userId) {
            this.userId = userId;
            this.context = context;
            this.dao = new PersonDAO(context);
            this.m_info = dao.getMaster();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // userId is the only parameter; no ST ticket is sent with this request.
                String path = "http://api.game-portal.example:8380/APPMobileQFInterface/?command=qxscore&uid="+userId;
                return HttpHelper.downloadUrl2String(path);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject info = new JSONObject(result);
                if (info.getInt("code") == 0) {
                    JSONObject content = info.getJSONObject("content");
                    // Both the outer code and the nested content.error must be 0 before any value
                    // is stored.
                    if (content.getInt("error") == 0) {
                        JSONObject content_info = content.getJSONObject("info");
                        int tl_info = content_info.getInt("TL");
                        int Win_info = content_info.getInt("Win");

                        SharedPreferences mSharedPreferences = context.getSharedPreferences("frindscore", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = mSharedPreferences.edit();
                        editor.putInt("tl_info", tl_info);
                        editor.putInt("Win_info", Win_info);
                        editor.commit();
                        Log.e("tl_info",tl_info+">>"+Win_info);

                    }
                }
            } catch (Exception e) {
                ;
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Same request as scoreWebApp2, but for the master user read at construction, with the results
     * stored in the "score" preferences file.
     */
    private static class scoreWebApp extends AsyncTask<String, Void, String> {
        private Context context;
        private PersonDAO dao;
        private PersonDAO.PersonInfo m_info;
        public scoreWebApp(Context context) {
            this.context = context;
            this.dao = new PersonDAO(context);
            this.m_info = dao.getMaster();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A missing master user makes this line throw; the catch returns null, and
                // onPostExecute then stores nothing.
                String path = "http://api.game-portal.example:8380/APPMobileQFInterface/?command=qxscore&uid="+m_info.m_user_id;
                return HttpHelper.downloadUrl2String(path);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject info = new JSONObject(result);
                if (info.getInt("code") == 0) {
                    JSONObject content = info.getJSONObject("content");
                    if (content.getInt("error") == 0) {
                        JSONObject content_info = content.getJSONObject("info");
                        int tl_info = content_info.getInt("TL");
                        int Win_info = content_info.getInt("Win");

                        SharedPreferences mSharedPreferences = context.getSharedPreferences("score", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = mSharedPreferences.edit();
                        editor.putInt("tl_info", tl_info);
                        editor.putInt("Win_info", Win_info);
                        editor.commit();
                        Log.e("tl_info",tl_info+">>"+Win_info);

                    }
                }
            } catch (Exception e) {
                ;
            }
            super.onPostExecute(result);
        }
    }


    /**
     * Fetches the VIP level of userId from the same fixed host and stores it in the "frindvip"
     * preferences.
     */
    private static class QxVipWebApp extends AsyncTask<String, Void, String> {
        private Context context;
        private int userId;
        private PersonDAO dao;
        private PersonDAO.PersonInfo m_info;

        public QxVipWebApp(Context context, int userId) {
            this.userId = userId;
            this.context = context;
            this.dao = new PersonDAO(context);
            this.m_info = dao.getMaster();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String path = "http://api.game-portal.example:8380/APPMobileQFInterface/?command=qxvip&uid="+userId;
                return HttpHelper.downloadUrl2String(path);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject info = new JSONObject(result);
                if (info.getInt("code") == 0) {
                    // content is read as an integer level here, not as an object.
                    int content = info.getInt("content");
                    SharedPreferences mSharedPreferences = context.getSharedPreferences("frindvip",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                    editor.putInt("vipLev", content);
                    editor.commit();
                }
            } catch (Exception e) {
                ;
            }
            super.onPostExecute(result);
        }

    }


    private static class ItemListBasic2 extends AsyncTask<String, Void, String> {
        private Context context;
        private ACache mACache;
        private PersonDAO dao;
        private PersonDAO.PersonInfo m_dao;

        public ItemListBasic2(Context context) {
            this.context = context;
            this.mACache = ACache.get(context);
            this.dao = new PersonDAO(context);
            this.m_dao = dao.getMaster();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String commond = GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=qx1nitemlist";
                String s = HttpHelper.downloadUrl2String(commond);
                // If the download returns null, s.toString() throws, and the catch turns that into
                // a null result, so nothing is cached.
                Log.i("qx1nitemlist2",s.toString());
                return s;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject info = new JSONObject(result);
                int code = info.getInt("code");
                if (code == 0) {
                    JSONArray ret = info.getJSONArray("content");
                    // The previous "qx1nitemlist" entry is replaced only when the new response has
                    // code 0.
                    mACache.put("qx1nitemlist", ret);
                }
            } catch (Exception e) {
                ;
            }
            super.onPostExecute(result);
        }
    }

    private static class heroList2 extends AsyncTask<String,Void,String>{
        private Context context;
        private ACache mCache;

        public heroList2(Context context) {
            this.context = context;
            this.mCache = ACache.get(context);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String commond = GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=qx1nherolist";
                return HttpHelper.downloadUrl2String(commond);
            } catch (Exception e) {

                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject info = new JSONObject(result);
                int code = info.getInt("code");
                if (code == 0) {
                    JSONArray array = info.getJSONArray("content");
                    // Stored under "result2", kept apart from heroList's "result" so both hero
                    // lists can be cached at once.
                    mCache.put("result2",array);
                }
            } catch (Exception e) {
                ;
            }
            super.onPostExecute(result);
        }
    }

    private static class heroList extends AsyncTask<String,Void,String> {
        private Context context;
        private ACache mCache;

        public heroList(Context context) {
            this.context = context;
            this.mCache = ACache.get(context);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String commond = GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=herolist";
                return HttpHelper.downloadUrl2String(commond);
            } catch (Exception e) {

                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject info = new JSONObject(result);
                int code = info.getInt("code");
                if (code == 0) {
                    JSONArray array = info.getJSONArray("content");
                    // The array is also logged in full after caching.
                    mCache.put("result",array);
                    Log.e("result",String.valueOf(array));
                }
            } catch (Exception e) {
                ;
            }
            super.onPostExecute(result);    }
    }

    private static class ItemListBasic extends AsyncTask<String, Void, String> {
        private Context context;
        private ACache mACache;
        private PersonDAO dao;
        private PersonDAO.PersonInfo m_dao;

        public ItemListBasic(Context context) {
            this.context = context;
            this.mACache = ACache.get(context);
            this.dao = new PersonDAO(context);
            this.m_dao = dao.getMaster();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String commond = GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=itemlist";
                String s = HttpHelper.downloadUrl2String(commond);
                Log.i("qx1nitemlist",s.toString());
                return s;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject info = new JSONObject(result);
                int code = info.getInt("code");
                if (code == 0) {
                    JSONArray ret = info.getJSONArray("content");
                    // Replaces the cached "itemlist" array only when the response has code 0.
                    mACache.put("itemlist", ret);
                }
            } catch (Exception e) {
                ;
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Asks whether the given user has a second password set. In the shown code the answer is only
     * logged.
     */
    public static class CheckAccountSecPwdByUserId extends AsyncTask<String, Void, String> {
        private Activity m_activity;
        private AlertDialog dialog;
        private PersonDAO.PersonInfo m_person_dao;
        private ChangePwdActivity pwdActivity;
        private int platform;
        private long m_user_id;

        public CheckAccountSecPwdByUserId(Activity context, PersonDAO.PersonInfo m_person_dao, ChangePwdActivity activty) {

            this.m_person_dao = m_person_dao;
            this.pwdActivity = activty;
            this.m_activity = context;
        }

        @SuppressLint("NewApi")
        @Override
        protected String doInBackground(String... params) {
            try {
                // platform is derived from the user id with judgePlatform, and the id itself is
                // sent as UserId.
                String command = SecondPwdCommand + "&platform="
                        + judgePlatform(m_person_dao.m_user_id)
                        + "&UserId=" + m_person_dao.m_user_id;
                Log.d(TAG, command);
                String result = HttpHelper.downloadUrl2String(command);
                if (result != null) {
                    Log.d(TAG, "autoloin result:" + result);
                }
                return result;
            } catch (IOException e) {
                return "";
            }
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(String result) {
            try {
                if (result == null || result.isEmpty()) {
                    return;
                }
                JSONObject onj = new JSONObject(result);
                int err = onj.getInt("code");
                String err_info = onj.getString("msg");
                // Code 1109 has its msg logged. Other codes are parsed and then ignored.
                if (err == 1109) {
                    Log.d("msg", err_info);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Fetches page 1, with 10 entries, of the video list for one item and category, and stores it
     * both in preferences and as a message row.
     */
    private static class videoListByPage extends AsyncTask<String,Void,String>{
        private PersonDAO.PersonInfo p;
        MessagesDAO msg_dao;
        private Context context;
        private int itemid;
        private int cateid;
        private XinWenBean bean = new XinWenBean();
        private PersonDAO m_person_dao;
        private ACache mACache;


        /**
         * The master user is read here and must exist, because onPostExecute uses its id for the
         * message row.
         */
        public videoListByPage(Context context, int itemid, int cateid) {
            this.msg_dao = new MessagesDAO(context);
            this.m_person_dao = new PersonDAO(context);
            this.p = m_person_dao.getMaster();
            this.context = context;
            this.itemid = itemid;
            this.cateid = cateid;
            this.mACache = ACache.get(context);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String commond = Authority + "/APPMobileQFInterface/?command=VideoListByPage&itemid="+itemid+"&cateid="+cateid+"&pagesize=10&page=1";
                return HttpHelper.downloadUrl2String(commond);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject info = new JSONObject(result);
                int code = info.getInt("code");
                if (code == 0) {
                    JSONObject m_info = info.getJSONObject("content");
                    JSONArray  m_info1 = m_info.getJSONArray("VideoList");
                    Log.i("vied",m_info1.toString());
                   int length  = m_info1.length();
                    // The list goes into the "score" preferences file under "videoListByPage".
                    // Every instance writes the same key, so with several categories the last
                    // response to arrive stays.
                    SharedPreferences sf = context.getSharedPreferences("score",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sf.edit();
                    editor.putString("videoListByPage", m_info1.toString());
                    editor.commit();
                    String value = m_info1.toString();
                    // Each response adds one MessagesInfo row with message type 3, whatever the
                    // category.
                    msg_dao.insert(new MessagesInfo(p.m_user_id, 0, 3, value));
                }
            } catch (Exception e) {}
            super.onPostExecute(result);
        }
    }

    /**
     * Fetches the video categories and, for each one, stores a placeholder message and starts its
     * video list request.
     */
    public static class gtVideoCategorys extends AsyncTask<String,Void,String>{
        private Context context;
        private PersonDAO.PersonInfo p;
        MessagesDAO msg_dao;

        public gtVideoCategorys(Context context, PersonDAO.PersonInfo p) {
            this.msg_dao = new MessagesDAO(context);
            this.context = context;
            this.p = p;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String commond = Authority + "/APPMobileQFInterface/?command=GetVideoCategorys";
                return HttpHelper.downloadUrl2String(commond);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject object = new JSONObject(result);
                int code = object.getInt("code");
                if (code == 0) {
                    JSONArray array = object.getJSONArray("content");
                    int count = array.length();

                    for(int i=0; i < count; i++) {
                        JSONObject object1 = array.getJSONObject(i);
                        String categoryname = object1.getString("categoryName");
                        int cateid = object1.getInt("categoryId");
                        int itemid = object1.getInt("itemId");
                        // The placeholder row uses the category id as its message type and an
                        // empty value. videoListByPage then adds its own row with type 3.
                        msg_dao.insert(new MessagesInfo(p.m_user_id, 0, cateid, ""));
                        new videoListByPage(context,itemid,cateid).execute();
                    }
                }
            } catch (Exception e) {}
        }
    }

    public static class QuerySubscribeType1 extends AsyncTask<String, Void, String> {
        private Context m_context;
        private long m_user_id;
        private PersonDAO m_person_dao;
        private MessageTypeDAO m_msg_type_dao;
        private SubscribeDAO m_sub_dao;

        public QuerySubscribeType1(Context context) {
            m_context = context;
            m_person_dao = new PersonDAO(m_context);
            m_msg_type_dao = new MessageTypeDAO(m_context);
            m_sub_dao = new SubscribeDAO(m_context);
        }

        @Override
        protected String doInBackground(String... arg0) {
            // The return value reports the outcome: "" on success, "JSONException:" plus the
            // message on a parse error, and this default text on an IOException.
            String ret = "Unable to retrieve web page. URL may be invalid.";

            try {
                String result = HttpHelper.downloadUrl2String(arg0[0]);
                // arg0[1] is the user id string that getSubscrbieTypeAndInfo passes in.
                m_user_id = Long.valueOf(arg0[1]);

                JSONObject sub_info = new JSONObject(result);

                // 更新新闻类型表
                updateMsgTypeTable(sub_info);
                ret = "";
            } catch (IOException ex) {
            } catch (JSONException ex) {
                Log.e(TAG, ex.getMessage());
                ex.printStackTrace();
                ret = "JSONException:" + ex.getMessage();
            }

            return ret;
        }

        /**
         * content is an array of video categories. Each becomes a MessageTypeInfo of name,
         * category id, flag 1 and item id, written with replace. The news task below uses flag 0
         * for its rows.
         */
        private void updateMsgTypeTable(JSONObject sub_info) throws JSONException {
            JSONArray array = sub_info.getJSONArray("content");
            int count = array.length();

            for(int i=0; i < count; i++) {
                JSONObject object = array.getJSONObject(i);
                String categoryname = object.getString("categoryName");
                int cateid = object.getInt("categoryId");
                int itemid = object.getInt("itemId");
                MessageTypeDAO.MessageTypeInfo p = new MessageTypeDAO.MessageTypeInfo(categoryname, String.valueOf(cateid), 1, String.valueOf(itemid));
                m_msg_type_dao.replace(p);

            }
        }
    }

    /**
     * Fetches the news categories and rewrites the message type table from them.
     */
    public static class QuerySubscribeType extends AsyncTask<String, Void, String> {
        private Context m_context;
        private long m_user_id;
        private PersonDAO m_person_dao;
        private MessageTypeDAO m_msg_type_dao;
        private SubscribeDAO m_sub_dao;

        public QuerySubscribeType(Context context) {
            m_context = context;
            m_person_dao = new PersonDAO(m_context);
            m_msg_type_dao = new MessageTypeDAO(m_context);
            m_sub_dao = new SubscribeDAO(m_context);
        }

        @Override
        protected String doInBackground(String... arg0) {
            String ret = "Unable to retrieve web page. URL may be invalid.";

            try {
                String result = HttpHelper.downloadUrl2String(arg0[0]);
                m_user_id = Long.valueOf(arg0[1]);

                JSONObject sub_info = new JSONObject(result);

                // 更新新闻类型表
                updateMsgTypeTable(sub_info);
                ret = "";
            } catch (IOException ex) {
            } catch (JSONException ex) {
                Log.e(TAG, ex.getMessage());
                ex.printStackTrace();
                ret = "JSONException:" + ex.getMessage();
            }

            return ret;
        }

        private void updateMsgTypeTable(JSONObject sub_info) throws JSONException {
            // The "cats" array is fetched before delete1 runs, so a response without it throws
            // first and the existing rows stay in place.
            JSONArray array = sub_info.getJSONObject("content").getJSONArray("cats");
            int count = array.length();
            m_msg_type_dao.delete1();
            for (int i = 0; i < count; i++) {
                JSONObject object = array.getJSONObject(i);
                String name = object.getString("name");
                String msg_type = object.getString("id");
                Log.i("msg_type",object.toString());

                // News categories are written with flag 0 and an empty item id.
                MessageTypeDAO.MessageTypeInfo p = new MessageTypeDAO.MessageTypeInfo(name, msg_type, 0, "");
                m_msg_type_dao.replace(p);

            }
        }

        /**
         * Syncs subscription rows with the category list for m_user_id. A category with "category"
         * 0 always counts as subscribed. An unsubscribed category's row is deleted. A new
         * subscribed one is inserted. An existing one is updated while keeping its unread count,
         * e.g. an existing row with 4 unread stays at 4.
         */
        private void updateSubTable(JSONObject sub_info) throws JSONException {
            JSONArray array = sub_info.getJSONObject("content").getJSONArray("cats");
            int count = array.length();

            for(int i=0; i < count; i++) {
                JSONObject object = array.getJSONObject(i);
                int msg_type = object.getInt("id");
                boolean is_subed = JSONUtil.getBoolean(object, "Is_Subscribed", false);
                int type = object.getInt("category");
                if (type == 0) {
                    is_subed = true;
                }

                SubscribeDAO.SubscribeInfo now = m_sub_dao.query(msg_type, m_user_id);
                SubscribeDAO.SubscribeInfo info = new SubscribeDAO.SubscribeInfo(msg_type, m_user_id);
                if (!is_subed) {
                    m_sub_dao.delete(msg_type, m_user_id);
                } else if (now == null) {
                    m_sub_dao.insert(info);
                } else {
                    info.m_unread_count = now.m_unread_count;
                    m_sub_dao.update(info);
                }
            }
        }
    }

    /**
     * Fetches the changes since the last stored version for one command and user, saves the new
     * version, and inserts the returned messages. All work, including the database writes, runs in
     * the background.
     */
    private static class QuerySubscribeInfo extends AsyncTask<String, Void, String> {
        private Context m_context;
        private String m_version_key;
        private String m_command;
        private PersonDAO.PersonInfo m_person;
        public QuerySubscribeInfo(Context context, PersonDAO.PersonInfo p,
                                  String command, String version_key) {
            m_context = context;
            m_person = p;
            m_command = command;
            // The version key is the prefix plus the user id, so "sub_version" and user 42 give
            // "sub_version42". Each command and user keeps its own version.
            m_version_key = version_key + String.valueOf(m_person.m_user_id);
        }

        @Override
        protected String doInBackground(String... arg0) {
            String ret = "Unable to retrieve web page. URL may be invalid.";

            try {
                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(m_context);
                // The first request for a key sends version "0".
                String version = settings.getString(m_version_key, "0");

                // The command field is extended in place. That is possible because an AsyncTask
                // instance can be executed only once.
                m_command += "&version=" + version;
                Log.d(TAG, m_command);
                String result = HttpHelper.downloadUrl2String(m_command);
                if (result != null) {
                    JSONObject object = new JSONObject(result);
                    // 取出新的版本号，更新到SharedPreferences里面
                    version = object.getJSONObject("content").getString("version");
                    // The new version is committed before insertMessage runs. A failure inside
                    // insertMessage therefore leaves the stored version already advanced.
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString(m_version_key, version);
                    editor.commit();
                    insertMessage(m_context, m_person, object);
                }

                ret = "";
            } catch (IOException ex) {
            } catch (JSONException ex) {
                ex.printStackTrace();
                ret = "JSONException:" + ex.getMessage();
            }

            return ret;
        }
    }

    /**
     * Logs the given user in through GetUserLoginInfo, refreshes the stored profile and balances,
     * fills several preference files, and, when num is 0, moves on to the next screen. Codes 1100
     * and 7007 lead to the account and device verification screens.
     */
    public static class GetUserLoginInfo extends AsyncTask<String, Void, String> {
        private Context m_context;
        private PersonDAO m_person_dao;
        private PersonDAO.PersonInfo m_user;
        private boolean isMobilePhoto;
        private int kind;
        private String devid;
        private AlertDialog waiting_dlg;
        private int num;
        private Dialog dialog;
        private Context context;
        private String devinfo;

        public GetUserLoginInfo(Context context, PersonDAO.PersonInfo p, boolean isMobilePhoto, int kind, String devid, int num) {
            m_context = context;
            m_person_dao = new PersonDAO(m_context);
            m_user = p;
            this.isMobilePhoto = isMobilePhoto;
            this.kind = kind;
            this.devid = devid;
            this.num = num;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only num 0 shows the progress dialog and the delayed network check. Other values run
            // without a dialog, and dialog stays null.
            if (num == 0) {
                dialog = CustomProgress.show(m_context, "正在登录", true,
                        null);
                dialog.show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (!isOpenNetwork()) {
                            dialog.dismiss();
                            SimpleToast.show(m_context, m_context.getResources().getString(R.string.network_is_unavailable));
                        }
                    }
                }, 3000);
            }
        }

        /**
         * True only when an active network exists and reports itself available.
         */
        public boolean isOpenNetwork() {
            ConnectivityManager connManager = (ConnectivityManager) m_context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return connManager.getActiveNetworkInfo() != null ? connManager.getActiveNetworkInfo().isAvailable() : false;
        }

        @Override
        protected String doInBackground(String... params) {
            String downloadUrl2String = null;
            try {
                // With no user given, nothing is sent and the result is null. The parse below then
                // throws, and only the final dialog dismissal runs.
                if (m_user != null) {
                    int platform = judgePlatform(m_user.m_user_id);
                    SharedPreferences sharedPreferences = m_context.getSharedPreferences("location", m_context.MODE_PRIVATE);
                    String city = sharedPreferences.getString("sbStringCity", "");
                    // devinfo is "model,system,city", with spaces removed from the model. Without
                    // a saved city the fixed placeholder "地点不详" is used instead. Model "AB 12",
                    // system "9" and a saved city give "AB12,9,<city>". It is URL-encoded as UTF-8
                    // because it may hold commas and non-ASCII text.
                    if (!city.equals("")) {
                        devinfo = TextMessageUtils.getPhoneModel().replaceAll(" ","")+","+ TextMessageUtils.getPhoneSystem() +","+ city;
                    }else {
                        devinfo = TextMessageUtils.getPhoneModel().replaceAll(" ","") +","+ TextMessageUtils.getPhoneSystem() + ","+"地点不详";
                    }
                    String command = GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=GetUserLoginInfo" + "&id=" + m_user.m_user_id +
                            "&platform=" + platform + "&userName=" + m_user.m_user_name_base64 + "&srv_id=" + SSOVerifyAccount.ServerID +
                            "&ST=" + m_user.m_st + "&kind=" + kind + "&devid=" + devid + "&devinfo=" + URLEncoder.encode(devinfo,"utf-8");
                    downloadUrl2String = HttpHelper.downloadUrl2String(command);
                    if (downloadUrl2String != null) {
                        Log.d("devid",devid);
                        Log.d(TAG, "autoloin result:" + downloadUrl2String);
                    }
                }
            } catch (IOException e) {
                // An IOException yields a null result, handled like the no-user case.
                downloadUrl2String = null;
            }
            return downloadUrl2String;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject user_info = new JSONObject(result);
                int code = user_info.getInt("code");
                Log.d(TAG, result);
                if (code == 0) {
                    // All of these nested fields must be present. A single missing key aborts the
                    // whole success branch, and only the final dialog dismissal runs.
                    String user_image = user_info.getJSONObject("content")
                            .getJSONObject("baseInfo").getString("UserImage");
                    String mobilePhoto = user_info.getJSONObject("content")
                            .getJSONObject("baseInfo").getString("Mobile");
                    // This local String shadows the boolean field of the same name. The value
                    // stored on the profile is the server's IsBindMobile text.
                    String isMobilePhoto  = user_info.getJSONObject("content")
                            .getJSONObject("baseInfo").getString("IsBindMobile");
                    int SaferFlag = user_info.getJSONObject("content")
                            .getJSONObject("baseInfo").getInt("SaferFlag");
                    long user_id = user_info.getJSONObject("content")
                            .getJSONObject("appInfo").getLong("userid");
                    String tongbao = user_info.getJSONObject("content")
                            .getJSONObject("tongBao").getString("balance");
                    String gold = user_info.getJSONObject("content")
                            .getJSONObject("points").getString("balance");
                    String hunyu = user_info.getJSONObject("content")
                            .getJSONObject("qxHunYu").getString("balance");
                    int qfvip = user_info.getJSONObject("content")
                            .getJSONObject("vip7F").getInt("level");
                    String imip = user_info.getJSONObject("content").getString("imip");

                    Log.d(TAG, "user_image=" + user_image);
                    Log.d(TAG, "user_id=" + user_id);
                    // The stored profile is looked up by the user id from the response, not by
                    // m_user's id. It gets the new image URL, the three balances, the VIP level
                    // and the mobile fields.
                    PersonDAO.PersonInfo p = m_person_dao.getUserInfo1(user_id);
                    p.m_image_url = user_image;
                    p.m_tongbao = tongbao;
                    p.m_qx_gold =gold;
                    p.m_qx_hunyu = hunyu;
                    p.m_qfvip = qfvip;
                    p.mobilePhoto = mobilePhoto;
                    p.isMobilePhoto = isMobilePhoto;
                    m_person_dao.update(p);

                    // The same user id and ST ticket go into both "myLogin" and "SaferFlagShare".
                    // The second file also gets the SaferFlag value.
                    SharedPreferences myLogin = m_context.getSharedPreferences("myLogin", m_context.MODE_PRIVATE);
                    SharedPreferences.Editor editorr = myLogin.edit();
                    editorr.putLong("user_id", user_id);
                    editorr.putString("m_st", p.m_st);
                    editorr.commit();

                    Log.i("TestLogin", user_id+"");
                    Log.d(TAG,p.isMobilePhoto);
                    Log.d("SaferFlag",SaferFlag+"");
                    SharedPreferences saferFlagShare = m_context.getSharedPreferences("SaferFlagShare", m_context.MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = saferFlagShare.edit();
                    editor2.putInt("SaferFlag",SaferFlag);
                    Log.i("cccc",user_id+"");
                    editor2.putLong("user_id", user_id);
                    editor2.putString("m_st", p.m_st);
                    editor2.commit();

                    SharedPreferences imipShare = m_context.getSharedPreferences("imipShare", m_context.MODE_PRIVATE);
                    SharedPreferences.Editor editor11 = imipShare.edit();
                    editor11.putString("imip",imip);
                    editor11.commit();
                    Log.d("LBS_imip",imip);

                    // Marks the app as logged in, with the stored profile's id, in "isLogins".
                    SharedPreferences isLogins = m_context.getSharedPreferences("isLogins", m_context.MODE_PRIVATE);
                    SharedPreferences.Editor edit1 = isLogins.edit();
                    edit1.putBoolean("isLogins", true);
                    edit1.putLong("userId",p.m_user_id);
                    Log.i("isLogins1",p.m_user_id+"");
                    edit1.commit();

                    SharedPreferences isLogin = m_context.getSharedPreferences("isLogin", m_context.MODE_PRIVATE);
                    boolean islogin = isLogin.getBoolean("islogin", false);
                    String load_url = isLogin.getString("load_url", "");
                    // With num 0 the next screen is chosen in this order. First, a pending
                    // "islogin" flag in "isLogin" opens load_url in WebViewActivity2. Next, a
                    // "logins" marker in "logins" opens its saved url. Otherwise the news list
                    // opens. Each path finishes the current Activity.
                    if (num == 0) {
                        if (islogin==true) {
                            SharedPreferences.Editor edit = isLogin.edit();
                            edit.putBoolean("islogin", false);
                            edit.putString("load_url","");
                            edit.commit();
                            dialog.dismiss();
                            SimpleToast.show(m_context, "登陆成功");
                            Intent intent = new Intent(m_context, WebViewActivity2.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            Bundle bundle = new Bundle();
                            // '+' in the ST ticket is replaced by '*' before it goes into the URL,
                            // so "ab+c" is sent as "ab*c". srvId is fixed in the URL.
                            String st = p.m_st.replace('+', '*');
                            bundle.putString("url", load_url + "userId="+user_id+"&srvId="+30010+"&st=" + st);
                            intent.putExtras(bundle);
                            m_context.startActivity(intent );
                            ((Activity) m_context).finish();
                        }else {
                            dialog.dismiss();
                            SimpleToast.show(m_context, "登陆成功");
                            SharedPreferences logins = m_context.getSharedPreferences("logins", m_context.MODE_PRIVATE);
                            String logins1 = logins.getString("logins", "");
                            String loginUrl = logins.getString("url", "");
                            String mineZhj = logins.getString("mineZhj", "");
                            // The "logins" marker is cleared before navigating, so the redirect
                            // happens once. mineZhj is passed through to WebViewActivity2
                            // unchanged.
                            if ("logins".equals(logins1)) {
                                SharedPreferences.Editor edit = logins.edit();
                                edit.putString("logins", "");
                                edit.commit();
                                Intent intent = new Intent(m_context, WebViewActivity2.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                Bundle bundle = new Bundle();
                                String st = p.m_st.replace('+', '*');
                                bundle.putString("url", loginUrl + "userId="+user_id+"&srvId="+30010+"&st=" + st);

                                bundle.putString("mineZhj", mineZhj);
                                intent.putExtras(bundle);
                                m_context.startActivity(intent );
                                ((Activity) m_context).finish();
                            }else{
                                // The default path opens ListXinWenFragment1 with "verisons" set
                                // to 2.
                                Intent intent = new Intent(m_context,ListXinWenFragment1.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                Bundle bundle = new Bundle();
                                bundle.putInt("verisons",2);
                                intent.putExtras(bundle);
                                m_context.startActivity(intent );
                                ((Activity) m_context).finish();
                            }
                        }

                    } else if (num == 10){

                    }
                } else if (code == 1100) {
                    // Code 1100 shows the login error, deletes the stored user and opens the
                    // add-account screen.
                    SimpleToast.show(m_context,m_context.getResources().getString(R.string.loginerr));
                    startAddAccountActivity();
                } else if (code == 7007){
                    // Code 7007 hands the server's mobile and take values to
                    // EquipVerificationActivity and finishes the current Activity.
                    String  msg = user_info.getString("msg");
                    SimpleToast.show(m_context,msg);
                    JSONObject json_content = user_info.getJSONObject("content");
                    String  mobile = json_content.getString("mobile");
                    String  take = json_content.getString("take");
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile",mobile);
                    bundle.putString("take",take);
                    intent.setClass(m_context,EquipVerificationActivity.class);
                    intent.putExtras(bundle);
                    m_context.startActivity(intent);
                    ((Activity)m_context).finish();

                } else {
                    SimpleToast.show(m_context,user_info.getString("msg"));
                }

                // The code of every response that parses is saved in "codeAll", including error
                // codes. A failed parse leaves the previous code in place.
                SharedPreferences codeAll = m_context.getSharedPreferences("codeAll", m_context.MODE_PRIVATE);
                SharedPreferences.Editor edit = codeAll.edit();
                edit.putInt("code", code);
                edit.commit();
            } catch (Exception e) {
                ;
            }
            // The dialog is closed once more here, because the success path may have thrown before
            // its own dismiss. dialog is null when num is not 0.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            super.onPostExecute(result);
        }

        /**
         * Removes m_user from PersonDAO before opening the add-account screen, so the rejected
         * credentials are no longer stored.
         */
        private void startAddAccountActivity() {
            m_person_dao.delete(m_user.m_user_id);
            Intent intent = new Intent();
            intent.setClass(m_context, AddAccountActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            m_context.startActivity(intent);
        }
    }

    /**
     * Compares the installed version name with the server's latest one and offers a forced update.
     * The APK is downloaded with DownloadManager, and the installer opens when the matching
     * download-complete broadcast arrives.
     */
    public static class CheckVersion extends AsyncTask<String, Void, String> {
        public static final int SHOW_NO_UPDATE_DIALOG = 1;
        public static final int SHOW_NEED_UPDATE_DIALOG = 2;
        public static final int SHOW_FORCE_UPDATE_DIALOG = 3;
        public static final int FAILED_TO_GET_VERSION_INFO = 4;
        public static final int SHOW_WAITING_DIALOG = 5;
        public static final int VERSION_INFO_CODE_ERROR = 6;
        public static final int NEW_VERSION_DOWNLOAD_FINISH = 7;
        private Activity m_activity;
        private boolean from_more_frag;
        private boolean is_finished;
        private AlertDialog waiting_dlg;

        public boolean isIs_finished() {
            return is_finished;
        }

        /**
         * The receiver is registered on the Activity here. Only the download-finished handling
         * unregisters it.
         */
        public CheckVersion(Activity context, boolean more) {
            this.m_activity = context;
            this.from_more_frag = more;
            receiver = new DownloadCompleteReceiver();
            context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }

        @Override
        protected String doInBackground(String... params) {
            is_finished = false;
            // When external storage is mounted, the APK directory is created if missing and
            // apk_dir is set relative to storage. Otherwise apk_dir stays null.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = "/sdcard/boxapp/apk/";
                File file = new File(path);
                if (!file.exists()){
                    file.mkdirs();
                }
                this.apk_dir = "boxapp/apk";
            }

            try {
                String command = "";
                // The installed version name is sent as curver.
                current_version = SystemUtility.getVersionName(m_activity);
                command = JBossInterface.Authority + "/APPMobileQFInterface/?command=VersionAndroid&curver="+current_version;
                Log.d(TAG, command);
                // The waiting dialog is shown only for a check started from the settings screen.
                if (from_more_frag) {
                    Message msg = Message.obtain(mHandler, SHOW_WAITING_DIALOG);
                    msg.sendToTarget();
                }
                final String result = HttpHelper.downloadUrl2String(command, 5000, 5000);
                if (result != null) {
                    Log.d(TAG, result);
                    doCheck(result);
                }
                return result;
            } catch (IOException e) {
                e.printStackTrace();
            }

            return "";
        }

        @Override
        @SuppressLint("NewApi")
        protected void onPostExecute(String result) {
            try {
                // A null or empty result shows the failure dialog, but only for a check started
                // from the settings screen.
                if (result == null || result.isEmpty()) {
                    if (from_more_frag) {
                        Message msg = Message.obtain(mHandler, FAILED_TO_GET_VERSION_INFO);
                        msg.sendToTarget();
                    }
                    return;
                }
                JSONObject result_obj = new JSONObject(result);
                int err = result_obj.getInt("code");
                // A non-zero code shows the error dialog only for a check started from the
                // settings screen. A JSON parse error shows it in every case.
                if (from_more_frag&&err!=0) {
                    Message msg = Message.obtain(mHandler, VERSION_INFO_CODE_ERROR);
                    msg.sendToTarget();
                }
            } catch (JSONException e) {
                Message msg = Message.obtain(mHandler, VERSION_INFO_CODE_ERROR);
                msg.sendToTarget();
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }

        /**
         * Runs on the main looper, so messages sent from doInBackground and from the receiver can
         * build dialogs and start activities.
         */
        @SuppressLint("HandlerLeak")
        private Handler mHandler = new Handler(Looper.getMainLooper()) {
            @SuppressWarnings("deprecation")
            public void handleMessage(Message msg) {
                // Every message first closes the waiting dialog if one is open.
                if (waiting_dlg != null)
                    waiting_dlg.dismiss();
                switch (msg.what) {
                    case SHOW_NO_UPDATE_DIALOG:
                        new AlertDialog.Builder(m_activity)
                                .setTitle(R.string.app_name)
                                .setMessage(R.string.current_version_is_least)
                                .setCancelable(false)
                                .setPositiveButton(R.string.confirm_2,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                is_finished = true;
                                            }
                                        }).show();
                        break;
                    // In this dialog the positive button, labelled R.string.no, only marks the
                    // check finished, and the negative button, labelled R.string.yes, starts the
                    // download.
                    case SHOW_NEED_UPDATE_DIALOG:
                        new AlertDialog.Builder(m_activity)
                                .setTitle(R.string.app_name)
                                .setMessage(R.string.current_version_is_not_least)
                                .setCancelable(false)
                                .setPositiveButton(R.string.no,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                is_finished = true;
                                            }
                                        })
                                .setNegativeButton(R.string.yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // download_id of -1 means no download is pending. This
                                        // check stops a second tap from enqueuing the same APK
                                        // again.
                                        if (download_id == -1) {
                                            download_id = HttpHelper.downloadInBackground(
                                                    m_activity, apk_url,
                                                    apk_dir, apk_name);
                                        }
                                    }
                                }).show();

                        break;
                    // The forced-update dialog cannot be cancelled. Its cancel button only closes
                    // the waiting dialog; its download button starts the download when none is
                    // pending.
                    case SHOW_FORCE_UPDATE_DIALOG:
                        new AlertDialog.Builder(m_activity)
                                .setTitle(R.string.app_name)
                                .setMessage(R.string.current_version_is_below_min)
                                .setCancelable(false)
                                .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (waiting_dlg != null) {
                                            waiting_dlg.dismiss();
                                        }
                                    }
                                }).setNegativeButton(R.string.download,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        if (download_id == -1) {
                                            download_id = HttpHelper
                                                    .downloadInBackground(
                                                            m_activity,
                                                            apk_url, apk_dir,
                                                            apk_name);
                                        }
                                        if (waiting_dlg != null) {
                                            waiting_dlg.dismiss();
                                        }
                                    }
                                }).show();
                        break;
                    case FAILED_TO_GET_VERSION_INFO:
                        new AlertDialog.Builder(m_activity)
                                .setTitle(R.string.app_name)
                                .setMessage(R.string.network_is_unavailable)
                                .setCancelable(false)
                                .setPositiveButton(R.string.confirm_2, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                is_finished = true;
                                            }
                                        }).show();
                        break;
                    case SHOW_WAITING_DIALOG:
                        waiting_dlg = new AlertDialog.Builder(m_activity)
                                .setTitle(R.string.app_name)
                                .setMessage(R.string.getting_version_info)
                                .show();
                        break;
                    case VERSION_INFO_CODE_ERROR:
                        new AlertDialog.Builder(m_activity)
                                .setTitle(R.string.app_name)
                                .setMessage(R.string.something_wrong_with_version_info)
                                .setCancelable(false)
                                .setPositiveButton(R.string.confirm_2, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        is_finished = true;
                                    }
                                }).show();
                        break;
                    // download_id is reset so a later check can download again. The receiver is
                    // unregistered, and the installer opens on the saved APK through a file URI.
                    case NEW_VERSION_DOWNLOAD_FINISH:
                        download_id = -1;
                        if (receiver != null) {
                            m_activity.unregisterReceiver(receiver);
                        }

                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(
                                Uri.fromFile(new File("/sdcard/boxapp/apk/" + apk_name)),
                                "application/vnd.android.package-archive");
                        m_activity.startActivity(intent);
                        break;

                    default:
                        super.handleMessage(msg);
                }
            }
        };

        private String current_version;
        private String apk_url;
        private String apk_dir;
        private String apk_name;
        /**
         * Static, so one pending download is shared by all CheckVersion instances. While it is
         * pending, no instance starts another until the finish message resets it to -1.
         */
        private static long download_id = -1;
        private DownloadCompleteReceiver receiver;

        /**
         * Inner, not static, so it can reach mHandler and download_id. Only a broadcast whose
         * download id equals download_id triggers the finish message.
         */
        class DownloadCompleteReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(
                        DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                    long dl_id = intent.getLongExtra(
                            DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    if (download_id == dl_id) {
                        Message msg = Message.obtain(mHandler,
                                NEW_VERSION_DOWNLOAD_FINISH);
                        msg.sendToTarget();
                    }
                }
            }
        }

        /**
         * Compares version names as strings, so any difference sends the forced-update message,
         * whether the server version is newer or older. Installed "1.2.0" against latest "1.2.1"
         * sends it, and equal names send nothing. apk_url comes from GlobalConfig.updataCheck, and
         * apk_name from the response.
         */
        private void doCheck(String result) {
            try {
                JSONObject obj = new JSONObject(result);
                JSONObject result_obj = obj.getJSONObject("content");
                if (result_obj == null) {
                    return;
                }
                String new_version = result_obj.getString("LATEST_VERSION");
                apk_url = GlobalConfig.updataCheck;
                apk_name = result_obj.getString("APK_NAME");
                String current_version = SystemUtility
                        .getVersionName(m_activity);
                if (!current_version.equals(new_version)) {
                    Message msg = Message.obtain(mHandler,
                            SHOW_FORCE_UPDATE_DIALOG);
                    msg.sendToTarget();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends one crash or error report for a user and platform. The result is only logged.
     */
    public static class UploadCrashLog extends AsyncTask<String, Void, String> {
        private Context m_context;
        private long m_user_id;
        private int m_platform;
        private String m_content;

        public UploadCrashLog(Context context, long user_id, int platform, String content) {
            m_context = context;
            m_user_id = user_id;
            m_platform = platform;
            m_content = content;
        }

        @Override
        protected String doInBackground(String... params) {
            Log.d(TAG, "Try to upload");
            try {
                String command = "";
                command = GlobalConfig.jboss_upload_crash_log;
                // The content text, usually a small JSON snippet, is appended unencoded.
                command += "&id=" + m_user_id + "&platform=" + m_platform + "&content=" + m_content;
                Log.d(TAG, command);
                String result = HttpHelper.downloadUrl2String(command);
                if (result != null)
                    Log.d(TAG, "Upload Crash Log result:" + result);
                return result;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * Sends the user's feedback text for the master user and reacts to the result on the main
     * thread.
     */
    public static class FeedBackTask extends AsyncTask<String, Void, String> {
        private Context m_context;
        private PersonDAO m_person_dao;
        private long m_user_id;
        private Lock lock = new ReentrantLock();
        private AlertDialog waiting_dlg;
        private String m_content;
        private String content;
        private PersonDAO.PersonInfo m_master;

        public FeedBackTask(Context context, String content) {
            m_context = context;
            m_person_dao = new PersonDAO(m_context);
            m_master = m_person_dao.getMaster();
            m_content = content;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Without a master user nothing is sent. The "" result then shows the HTTP failure
                // toast.
                if (m_master == null) {
                    return "";
                } else {
                    if (m_content != null) {
                        // The feedback text is Base64-encoded before sending. If m_content is
                        // null, content stays null and the concatenation below sends the text
                        // "null".
                        content = Base64Encoder.encode(m_content);
                    }
                    String command = FeedBackCommand + "&id=" + m_master.m_user_id + "&platform="
                            + judgePlatform(m_master.m_user_id) + "&content=" + content
                            + "&userName=" + m_master.m_user_name_base64 + "&srv_id=" +
                            GlobalConfig.SSO_LOGIN_SERVER_ID + "&ST=" + m_master.m_st;
                    String result = HttpHelper.downloadUrl2String(command);
                    if (result != null)
                        Log.d(TAG, "Feedback result:" + result);
                    return result;
                }
            } catch (IOException e) {
            }
            return "";
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(String result) {
            try {
                if (result == null || result.isEmpty()) {
                    SimpleToast.show(m_context, R.string.HTTP_FAILED);
                    return;

                }
                int err = (new JSONObject(result)).getInt("code");
                // Success finishes the Activity, so m_context must be an Activity.
                if (err == 0) {
                    SimpleToast.show(m_context, R.string.feedback_success);
                    Activity m_acitivty = (Activity) m_context;
                    m_acitivty.finish();
                } else if (err == 1100) {
                    // Code 1100 opens a dialog whose button opens the news list and deletes the
                    // stored master user.
                    waiting_dlg = new AlertDialog.Builder(m_context)
                            .setTitle("用户信息获取失败,请重新登陆！")
                            .setCancelable(false)
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    m_context.startActivity(new Intent().setClass(m_context, ListXinWenFragment1.class));
                                    m_person_dao.delete(m_master.m_user_id);
                                }
                            }).show();

                } else {
                    // Other codes are reported as a small JSON log; error 5 gives
                    // {"action":"FeedBack","error_code": 5}.
                    new UploadCrashLog(m_context, m_master.m_user_id, judgePlatform(m_master.m_user_id),
                            "{\"action\":\"FeedBack\",\"error_code\": " + err + "}").execute();
                    SimpleToast.show(m_context, R.string.feedback_fail);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Logs the master user in through AutoCommond with a query fragment given as params[0]. Known
     * error codes get specific messages, and others are reported with UploadCrashLog.
     */
    public static class AutoLoginTask extends AsyncTask<String, Void, String> {
        private PersonDAO.PersonInfo info;
        private Context m_context;
        private PersonDAO m_person_dao;
        private long m_user_id;
        private AlertDialog waiting_dlg;
        private String result;

        public AutoLoginTask(Context context) {
            m_context = context;
            m_person_dao = new PersonDAO(m_context);
            info = m_person_dao.getMaster();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                m_user_id  =Long.valueOf(info.m_user_id);
                // The profile is looked up again by id. A missing profile returns "empty" so that
                // onPostExecute can ask the user to add an account.
                PersonDAO.PersonInfo p = m_person_dao.getUserInfo1(m_user_id);

                if (p == null) {
                    return "empty";
                } else {
                    // params[0] is inserted as a ready-made query fragment after "&platform=2&".
                    // '+' in the base64 user name is sent as '*'.
                    String command = "&platform=2&" + params[0] + "&userName=" + p.m_user_name_base64.replace('+','*') + "&srv_id=" +
                            String.valueOf(GlobalConfig.SSO_LOGIN_SERVER_ID) + "&ST=" + p.m_st;
                    Log.i("saomiao3", p.m_user_name_base64);
                    result = HttpHelper.downloadUrl2String2(AutoCommond, command);
                    if (result != null) {
                        Log.d(TAG, "autoloin result:" + result);
                    }
                    return result;
                }
            } catch (IOException ex) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (result == null) {
                    SimpleToast.show(m_context, R.string.HTTP_FAILED);
                } else if (result.equals("empty")) {
                    SimpleToast.show(m_context, R.string.please_sign_account);
                } else {
                    JSONObject onj = new JSONObject(result);
                    Log.i("saomiao2", result);
                    int err = onj.getInt("code");
                    String err_info = onj.getString("msg");
                    if (err == 0) {
                        MobclickAgent.onEvent(m_context, "event_30");
                        SimpleToast.show(m_context, R.string.autologin_success);
                        // Success sets "isLogins" in its preferences file, the same flag that
                        // GetUserLoginInfo sets.
                        SharedPreferences isLogins = m_context.getSharedPreferences("isLogins", m_context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = isLogins.edit();
                        edit.putBoolean("isLogins",true);
                        edit.commit();
                    } else if (err == 1100) {
                        SimpleToast.show(m_context, R.string.autologin_qrcode_login);
                    } else if (err == 1103) {
                        SimpleToast.show(m_context, R.string.autologin_qrcode_file);
                    } else if (err == 1104) {
                        SimpleToast.show(m_context, R.string.autologin_qrcode_expired);
                    } else {
                        // Codes other than 0, 1100, 1103 and 1104 are reported as
                        // {"action":"AutoLogin","error_code": n} and the server's msg is shown.
                        new UploadCrashLog(m_context, m_user_id, judgePlatform(m_user_id),
                                "{\"action\":\"AutoLogin\",\"error_code\": " + err + "}").execute();
                        SimpleToast.show(m_context, err_info);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }


    /**
     * An inner class, so it must be created through a JBossInterface instance. It fetches the top
     * item of news category 2.
     */
    public class GetNewsListByPage extends AsyncTask<String, Void, String> {

        private XinWenBean xinwen;
        private Context context;
        private String id;

        public GetNewsListByPage(Context context) {

            this.context = context;
            xinwen = new XinWenBean();
            id =id;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String commond = Authority + "/APPMobileQFInterface/?command=TopNews&CategoryIds=2&TopN=1";
                return HttpHelper.downloadUrl2String(commond);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject m_info = new JSONObject(result);
                int code = m_info.getInt("code");
                if (code == 0) {
                   JSONArray con_info = m_info.getJSONArray("content");
                   int loop = con_info.length();

                    // Each item must carry title, picture, date, id and URL. A missing key ends
                    // the loop and the error is dropped.
                    for (int i=0;i<loop;i++){
                        JSONObject object = con_info.getJSONObject(i);
                        String newsTitle   = object.getString("News_Title");
                        String news_pic   = object.getString("news_titlePic");
                        String addDate   = object.getString("AddDate");
                        int news_id   = object.getInt("News_Id");
                        String newsUrl   = object.getString("News_URL");
                        XinWenBean bean = new XinWenBean("",news_pic ,newsUrl,"",0L,newsTitle,"");
                    }
                }
            } catch (Exception e) {
                ;
            }
        }

    }

    /**
     * Same as GetNewsListByPage, but for news category 4.
     */
    public class GetNewsListByPage1 extends AsyncTask<String, Void, String> {

        private XinWenBean xinwen;
        private Context context;

        public GetNewsListByPage1(Context context) {

            this.context = context;
            xinwen = new XinWenBean();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Requests only the top item (TopN=1) of category 4.
                String commond = Authority + "/APPMobileQFInterface/?command=TopNews&CategoryIds=4&TopN=1";
                return HttpHelper.downloadUrl2String(commond);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject m_info = new JSONObject(result);
                int code = m_info.getInt("code");
                if (code == 0) {
                    JSONArray con_info = m_info.getJSONArray("content");
                    int loop = con_info.length();

                    for (int i=0;i<loop;i++){
                        JSONObject object = con_info.getJSONObject(i);
                        String newsTitle   = object.getString("News_Title");
                        String news_pic   = object.getString("news_titlePic");
                        String addDate   = object.getString("AddDate");
                        int news_id   = object.getInt("News_Id");
                        String newsUrl   = object.getString("News_URL");
                        XinWenBean bean = new XinWenBean("",news_pic ,newsUrl,"",0L,newsTitle,"");
                    }
                }
            } catch (Exception e) {
                ;
            }
        }

    }

}
