/*
 * Lists nearby players found by the map SDK's radar search around the position saved in the
 * "location" preferences, and lets the user page through them with pull-to-refresh. Depending on
 * the "checked" preference, onCreate either uploads the user's own position first, in which case
 * onGetUploadState starts the first search, or searches straight away. Each search result becomes
 * CityPlayer entries in the lists field, marked friend or not against the local friend table and
 * shown through CityFriendAdapter. The adapter is built on the first result and updated after
 * that. The static cur_page advances with every search and is reset by pull-down refresh and
 * onDestroy.
 */
package com.zalvalor.boxapp.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.radar.RadarNearbyResult;
import com.baidu.mapapi.radar.RadarNearbySearchOption;
import com.baidu.mapapi.radar.RadarNearbySearchSortType;
import com.baidu.mapapi.radar.RadarSearchError;
import com.baidu.mapapi.radar.RadarSearchListener;
import com.baidu.mapapi.radar.RadarSearchManager;
import com.baidu.mapapi.radar.RadarUploadInfo;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvalor.boxapp.Adapter.CityFriendAdapter;
import com.zalvalor.boxapp.Data.CityPlayer;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.AsyncResponse;
import com.zalvalor.boxapp.db.UserDB;
import com.zalvalor.boxapp.im.Imloadbalancesrv_common;
import com.zalvalor.boxapp.im.SocketUtil;
import com.zalvalor.boxapp.imutil.CharacterParser;
import com.zalvalor.boxapp.imutil.SortModel;
import com.zalvalor.boxapp.msgbean.User;
import com.zalvalor.boxapp.service.ImService;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.global.SimpleToast;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AddFriendCityActivity extends BaseActivity implements View.OnClickListener, RadarSearchListener, AsyncResponse {
    private static final String TAG = "AddFriendCityActivity";
    private LinearLayout backmesage_friendAll;
    private TextView tv_map;
    private UserDB mUserDB;
    private Handler handlerUi;
    /**
     * Static and set in init from dao.getMaster(); its m_user_id becomes the radar user ID and
     * selects which friends filledData loads.
     */
    private static PersonDAO.PersonInfo infos;
    // 百度地图SDK雷达管理类
    private RadarSearchManager mManager;
    // 分页页码
    public static int cur_page;
    private CharacterParser characterParser;
    private LatLng pt;
    private boolean checked = true;
    /**
     * Stays true until a successful search result builds the adapter. Pull-down refresh sets it
     * back to true so a fresh adapter is built over the cleared list.
     */
    private boolean isFirst = true;
    private SharedPreferences mSharedPreferences2;
    private boolean isflag;
    private Dialog dialog;
    /**
     * Collects players across pages and is cleared only by pull-down refresh. It is also what the
     * map button hands to BaiduMapsActivity.
     */
    private List<CityPlayer> lists;
    private SharedPreferences mSharedPreferences;
    private PullToRefreshListView lv_player;
    private CityFriendAdapter adapter;
    /**
     * Holds head image URLs keyed by the fid that onDataReceivedSuccess receives; its editor is
     * kept in a field so that callback can write to it.
     */
    private SharedPreferences friedCityImg;
    private SharedPreferences.Editor edit;
    private String urls = "";
    private static PersonDAO dao;
    private Handler mHandler;
    private PersonDAO m_person_dao;
    private PersonDAO.PersonInfo m_master;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // 在使用SDK各组件之前初始化context信息，传入ApplicationContext
        // 注意该方法要再setContentView方法之前实现
        SDKInitializer.initialize(getApplicationContext());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_friendcity);
        // Must run before the radar branch below, because it obtains mManager, infos and pt, which
        // both branches use.
        init();
        mHandler = new Handler();
        m_person_dao = new PersonDAO(this);
        m_master = m_person_dao.getMaster();
        // 强制在主程序中执行
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        m_person_dao = new PersonDAO(this);
        // "checked" chooses whether to upload the user's own position before searching. "isflag"
        // records that the hint dialog was already shown, so the dialog appears only once.
        mSharedPreferences2 = getSharedPreferences("radarSearch", Context.MODE_PRIVATE);
        checked = mSharedPreferences2.getBoolean("checked", true);
        isflag = mSharedPreferences2.getBoolean("isflag", false);
        Log.i(TAG, checked+"");
        // When checked is true the search is started from onGetUploadState after a successful
        // upload. Otherwise the listener and user ID are set here and the search starts with no
        // upload.
        if (checked) {
            // 初始化雷达监听管理器
            radarInfoUpload();
        } else {
            // 获取管理类
            mManager.addNearbyInfoListener(this);
            // 设置用户id
            mManager.setUserID(infos.m_user_id + "");
            //周边检索
            radarLocationSearch();
        }
        // The flag is committed right away, so the dialog is not shown again even if the user
        // leaves without pressing the button.
        if (!isflag) {
            showCustomizeDialog();
            SharedPreferences.Editor edit = mSharedPreferences2.edit();
            edit.putBoolean("isflag", true);
            edit.commit();
        }
        //存放玩家数据
        lists = new ArrayList<>();
    }

    //初始化dialog内容
    private void showCustomizeDialog() {
        //加载dialog布局
        AlertDialog.Builder customizeDialog =
                new AlertDialog.Builder(this);
        // The dialog layout is inflated with no parent; the positive button's empty handler just
        // lets the dialog close.
        final View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_customize, null);
        customizeDialog.setTitle("提示");
        customizeDialog.setView(dialogView);
        customizeDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        customizeDialog.show();
    }

    //初始化控件
    private void init() {
        friedCityImg = getSharedPreferences("friedCityImg", Context.MODE_PRIVATE);
        edit = friedCityImg.edit();
        characterParser = CharacterParser.getInstance();
        if (mUserDB == null) {
            mUserDB = new UserDB(this);
        }
        dao = new PersonDAO(this);
        infos = dao.getMaster();
        backmesage_friendAll = (LinearLayout) findViewById(R.id.backmesage_friendAll);
        tv_map = (TextView) findViewById(R.id.tv_map);
        lv_player = (PullToRefreshListView) findViewById(R.id.lv_player);
        //设置刷新模式
        lv_player.setMode(PullToRefreshBase.Mode.BOTH);
        //刷新显示文本设置
        ILoadingLayout startLayout = lv_player.getLoadingLayoutProxy(
                true, false);
        startLayout.setPullLabel("正在下拉刷新...");
        startLayout.setRefreshingLabel("正在玩命加载中...");
        startLayout.setReleaseLabel("放开以刷新");

        ILoadingLayout endLayout = lv_player.getLoadingLayoutProxy(
                false, true);
        endLayout.setPullLabel("正在上拉刷新...");
        endLayout.setRefreshingLabel("正在玩命加载中...");
        endLayout.setReleaseLabel("放开以刷新");

        //刷新监听事件
        lv_player.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Refresh type 0 means reload from the first page; 1 means load more.
                new LoadDataAsyncTask(AddFriendCityActivity.this, 0).execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                new LoadDataAsyncTask(AddFriendCityActivity.this, 1).execute();
            }
        });
        tv_map.setOnClickListener(this);
        backmesage_friendAll.setOnClickListener(this);
        // 获取管理类
        mManager = RadarSearchManager.getInstance();
        mSharedPreferences = getSharedPreferences("location", Context.MODE_PRIVATE);
        // The coordinates are stored as strings. If a key is missing, the default "" makes
        // Double.parseDouble throw, so a location must already have been saved before this
        // activity opens.
        String mlat = mSharedPreferences.getString("getLatitude", "");
        String mlon = mSharedPreferences.getString("getLongitude", "");
        Log.i(TAG, mlat + ":" + mlon + "," + infos.m_user_id);
        //传入一个经纬
        pt = new LatLng(Double.parseDouble(mlat), Double.parseDouble(mlon));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Created in onStart on the main thread; the item click handler posts the IM user-info
        // query through it.
        handlerUi = new Handler();
    }

    /**
     * 上传定位信息
     */
    private void radarInfoUpload() {
        // 获取管理类
        mManager.addNearbyInfoListener(this);
        // 设置用户id
        mManager.setUserID(infos.m_user_id + "");
        // 构造上传信息类，并传入数据
        RadarUploadInfo info = new RadarUploadInfo();
        info.comments = infos.m_user_name;
        info.pt = pt;
        mManager.uploadInfoRequest(info);
    }

    /**
     * 周边检索
     */
    private void radarLocationSearch() {
        // Centres on pt, sorts far to near and asks for 10 entries of page cur_page, then
        // increments cur_page so the next call gets the following page. For example, the first
        // search asks for page 0 and leaves cur_page at 1.
        RadarNearbySearchOption option = new RadarNearbySearchOption().centerPt(pt)
                .sortType(RadarNearbySearchSortType.distance_from_far_to_near).pageNum(cur_page)
                .radius(100000).pageCapacity(10);
        mManager.nearbyInfoRequest(option);
        cur_page++;
    }

    private void loadDate() {
        Log.i("cur_page4", cur_page + "");
        // When cur_page is 0, no search has run since the last reset, so loading more does
        // nothing.
        if (cur_page != 0) {
            radarLocationSearch();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cur_page is static, so it is reset here; otherwise the next opening of this screen would
        // start at a later page.
        isFirst = true;
        // 分页页码
        cur_page = 0;
        if (mManager != null) {
            // Removes the listener, clears this user's uploaded info and destroys the manager.
            // Nulling the manager turns clearUserInfo into a no-op afterwards.
            mManager.removeNearbyInfoListener(AddFriendCityActivity.this);
            //退出的时候做清除
            mManager.clearUserInfo();
            mManager.destroy();
            mManager = null;
        }
    }

    //清除自己的位置信息
    public void clearUserInfo() {
        if (mManager != null) {
            mManager.clearUserInfo();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backmesage_friendAll://返回
                finish();
                break;
            case R.id.tv_map://地图显示
                Intent intent = new Intent(AddFriendCityActivity.this, BaiduMapsActivity.class);
                //List传值
                Bundle bundle = new Bundle();
                // lists is an ArrayList, so the cast to Serializable holds when it is put into the
                // bundle.
                bundle.putSerializable("list", (Serializable) lists);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    //距离转换
    public static String division(int a) {
        // Divides by 1000 and formats to one decimal place. For example, 1234 becomes 1.234 and
        // then "1.2", and 0 gives "0.0".
        float c = a / 1000f;
        DecimalFormat df = new DecimalFormat("0.0");//格式化小数，不足的补0
        return df.format(c);//返回的是String类型的
    }

    @Override
    public void onGetNearbyInfoList(RadarNearbyResult result, RadarSearchError error) {
        if (error == RadarSearchError.RADAR_NO_ERROR) {
            // userID is read back as the int that was set through setUserID, and comments carries
            // the user name that radarInfoUpload put there.
            for (int i = 0; i < result.infoList.size(); i++) {
                Log.i("deee", result.infoList.get(i).comments);
                CityPlayer c = new CityPlayer();
                c.setUid(Integer.parseInt(result.infoList.get(i).userID));
                double a = result.infoList.get(i).pt.latitude;
                double b = result.infoList.get(i).pt.longitude;
                c.setLatitude(a);
                c.setLongitude(b);
                c.setUname(result.infoList.get(i).comments);
                c.setDistance(division(result.infoList.get(i).distance));
                c.setFriend(isfriend(Integer.parseInt(result.infoList.get(i).userID)));
                // Requests the player's head image asynchronously; the reply comes back through
                // onDataReceivedSuccess, which stores the URL.
                JBossInterface.headimgs2(this, result.infoList.get(i).userID + "", this);
                // Adds the entry only when lists.contains does not already report it, as judged by
                // CityPlayer.equals.
                if (!lists.contains(c)) {
                    lists.add(c);
                }
            }
            // Only the first successful result builds the adapter and the click listener; later
            // pages just push the grown list to the adapter.
            if (isFirst) {
                isFirst = false;
                // 查询成功
                adapter = new CityFriendAdapter(this, lists);
                lv_player.setAdapter(adapter);
                lv_player.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View arg1,
                                            int po, long arg3) {
                        // The adapter's item id, not the raw position, is used as the index into
                        // lists.
                        long a = parent.getItemIdAtPosition(po);
                        Log.i("intipoiston", Integer.parseInt(String.valueOf(a)) + ":" + lists.size());
                        final CityPlayer bean = lists.get(Integer.parseInt(String.valueOf(a)));
                        // The user-info query is posted to the main thread. It therefore runs
                        // after this click handler returns, which is after startActivity has been
                        // called.
                        handlerUi.post(new Runnable() {
                            @Override
                            public void run() {
                                byte[] send= Imloadbalancesrv_common.iMStatusSrvQueryUserInfo(m_master,bean.getUname());
                                ImService.imServiceSendData(send,send.length);
                            }
                        });
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt("userId", bean.getUid());
                        bundle.putString("userName", bean.getUname());
                        boolean friend = bean.isFriend();
                        // isFlag is true for players who are not yet friends.
                        if (friend) {
                            bundle.putBoolean("isFlag", false);
                        } else {
                            bundle.putBoolean("isFlag", true);
                        }
                        // Reads a preferences file named after the player's user name. If it holds
                        // nothing, the values default to "" and 0.
                        SharedPreferences mSharedPreferences = getSharedPreferences(bean.getUname(), Context.MODE_PRIVATE);
                        Log.i("adds2", bean.getUname());
                        String byte_username = mSharedPreferences.getString("byte_username", "");
                        int byte_userid = mSharedPreferences.getInt("byte_userid", 0);
                        String byte_usersrvip = mSharedPreferences.getString("dwUserStatusSrvIP", "");
                        String userName = mSharedPreferences.getString("userName", "");
                        Log.i("tesunnn", userName);
                        try {
                            // The strings are encoded as UTF-16LE and the id as bytes via
                            // SocketUtil. If this throws, the trace is printed and any array not
                            // yet put is absent from the bundle.
                            bundle.putByteArray("byte_username", byte_username.getBytes("utf-16le"));
                            bundle.putByteArray("byte_userid", SocketUtil.intToByte(byte_userid));
                            bundle.putByteArray("byte_usersrvip", byte_usersrvip.getBytes("utf-16le"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtras(bundle);
                        intent.setClass(AddFriendCityActivity.this, Activityzhanji.class);
                        startActivity(intent);
                    }
                });
            } else {
                adapter.update(lists);
            }

        } else {
            Log.i(TAG, "查询错误：" + error.toString());
        }
    }

    //判断是否好友
    private boolean isfriend(int uid) {
        // Scans the friend list linearly by id and stops at the first match.
        LinkedList<SortModel> persons = filledData();
        boolean a = false;
        for (int i = 0; i < persons.size(); i++) {
            int b = persons.get(i).getNameId();
            if (uid == b) {
                a = true;
                break;
            } else {
                a = false;
            }
        }
        return a;
    }

    @Override
    public void onGetUploadState(RadarSearchError error) {
        if (error == RadarSearchError.RADAR_NO_ERROR) {
            Log.i(TAG, "GetUpload is succes");
            // 上传成功
            radarLocationSearch();
        } else {
            SimpleToast.show(this, "上传位置失败");
        }
    }

    @Override
    public void onGetClearInfoState(RadarSearchError error) {
        if (error == RadarSearchError.RADAR_NO_ERROR) {
            // 清除成功
            SimpleToast.show(this, "清除位置成功");
        } else {
            // 清除失败
            SimpleToast.show(this, "清除位置失败");
        }
    }

    /**
     * Builds the friend list from UserDB for the master's user id, giving each entry a sort letter
     * from the first pinyin character of its name. Returns null when dao.getCount() is 0.
     */
    private LinkedList<SortModel> filledData() {
        LinkedList<SortModel> persons = null;
        if (dao.getCount() != 0) {
            List<User> list = mUserDB.getaddUser(String.valueOf(infos.m_user_id));
            LinkedList<SortModel> mSortList = new LinkedList<SortModel>();
            for (User person : list) {
                SortModel sortModel = new SortModel();
                sortModel.setName(person.getUserName());
                sortModel.setNameId(Integer.parseInt(person.getUserId()));
                sortModel.setNameImIp(Integer.parseInt(person.getUserip()));
                Log.i("socketrunalbe2", Integer.parseInt(person.getUserip()) + "");
                sortModel.setUserNameGroup(person.getGroup());
                sortModel.setStatus(person.getUserstatus());
                sortModel.setByte_image(person.getHeadIcon());
                String pinyin = characterParser.getSelling(person.getUserName());
                // For example, a name whose pinyin starts with "z" gets "Z", while one starting
                // with a digit falls to "#".
                String sortString = pinyin.substring(0, 1).toUpperCase();
                Log.d("listview", person.getUserName());
                if (sortString.matches("[A-Z]")) {
                    sortModel.setSortLetters(sortString.toUpperCase());
                } else {
                    sortModel.setSortLetters("#");
                }
                mSortList.add(sortModel);
            }
            persons = getNewList(mSortList);
            Log.i("persons", persons.toString());
        }
        return persons;
    }

    //去掉重复项
    private LinkedList<SortModel> getNewList(LinkedList<SortModel> li) {
        // Keeps the first occurrence of each entry, as judged by SortModel.equals, and preserves
        // the order.
        LinkedList<SortModel> newList = new LinkedList<SortModel>();
        for (int i = 0; i < li.size(); i++) {
            SortModel sortModel = li.get(i);
            if (!newList.contains(sortModel)) {
                newList.add(sortModel);
            }
        }
        return newList;
    }

    @Override
    public void onDataReceivedSuccess(String fid, String url) {
        // Saves url under the key fid and commits at once, so later lookups by that key find it.
        urls = url;
        Log.i("urlsloggg", fid + ":" + urls);
        edit.putString(fid, urls);
        edit.commit();
    }

    //异步加载listView刷新
    private class LoadDataAsyncTask extends AsyncTask<Void, Void, String> {
        private Context context;
        private int refreshType;// 0:下拉刷新 1:上拉加载更多

        public LoadDataAsyncTask(Context context, int refreshType) {
            super();
            this.context = context;
            this.refreshType = refreshType;
        }


        @Override
        protected String doInBackground(Void... arg0) {
            String result = null;
            try {
                // Waits one second off the main thread; the actual reload happens in
                // onPostExecute.
                Thread.sleep(1000);
                result = "succes";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if ("succes".equals(result)) {
                if (refreshType == 0) {
                    // Pull-down refresh resets both the page and the list, so the result rebuilds
                    // the adapter starting from page 0.
                    isFirst = true;
                    cur_page = 0;
                    // 下拉刷新时清空列表，防止重复数据
                    lists.clear();
                    radarLocationSearch();
                } else {
                    loadDate();
                }
                // Ends the refresh indicator as soon as the request is sent, not when the results
                // arrive.
                lv_player.onRefreshComplete();
            }
        }

    }
}
