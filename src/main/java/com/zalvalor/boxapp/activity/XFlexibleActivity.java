/*
 * Shows a list of activities read from a locally cached server response and opens a detail screen
 * for the one the user taps. After the layout is set, init reads the JSON object cached under
 * "content_info" and turns each entry of its ResponseData array into a FelxData. It then picks a
 * list adapter and a message state from the response's ResponseCode. The item click listener
 * copies the tapped FelxData's fields into a Bundle for DetailsActivity. The back button in the
 * layout only finishes the screen, while the hardware back key first opens ListXinWenFragment1 and
 * then finishes.
 */
package com.zalvalor.boxapp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvalor.boxapp.Adapter.ExerciseAdapter;
import com.zalvalor.boxapp.Adapter.StatusAdapter2;
import com.zalvalor.boxapp.Data.FelxData;
import com.zalvalor.boxapp.R;
import com.zalvalor.common.ui.ACache;
import com.umeng.message.PushAgent;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds its whole list once, inside onCreate; nothing here reloads the list later, so the shown
 * entries reflect the cache as it was when the screen was created.
 */
public class XFlexibleActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout goback_flex;
    private ListView listview_flex;
    private TextView textview_response;
    private List<Map<String, Object>> list;

    /**
     * Cache handle obtained in init; its "content_info" entry is the only data source for the
     * list, and no network request is made in this class.
     */
    private ACache mACache;
    //ExerciseAdapter
    private ExerciseAdapter exerciseAdapter;
    //StatusAdapter2
    private StatusAdapter2 exerciseAdapter1;
    /**
     * Scratch reference that is reassigned to a new FelxData for every parsed entry, so each list
     * item is a separate object; after init it points at the last entry added, or stays null if
     * nothing was parsed.
     */
    private FelxData data1;
    /**
     * Filled in ResponseData order and handed to whichever adapter init installs, so list position
     * i corresponds to ResponseData entry i.
     */
    private List<FelxData> data;//存放数据的数组


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this call has to stay
        // ahead of setContentView or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lineflex);
        // init calls findViewById, so it only works after setContentView has inflated the layout.
        init();
        PushAgent.getInstance(this).onAppStart();
    }


    private void init() {
        goback_flex = (LinearLayout) findViewById(R.id.goback_flex);
        listview_flex = (ListView) findViewById(R.id.listview_flex);
        textview_response = (TextView) findViewById(R.id.textview_response);
        //返回按钮监听
        goback_flex.setOnClickListener(this);

        // Both lists start empty here, so if the cache lookup or the parse fails the adapter code
        // below is simply never reached.
        mACache = ACache.get(this);
        data = new ArrayList<>();
        list = new ArrayList<>();

        // When the lookup gives null the whole parse block is skipped: no adapter is set, the list
        // stays empty and the message view keeps its layout state, but the click listener below is
        // still attached.
        JSONObject object = mACache.getAsJSONObject ( "content_info" );
        if (object != null) {
            try {
                // Selects one of three branches; any ResponseCode other than 0, 1 or 2 parses
                // nothing and leaves the list without an adapter. A missing ResponseCode key
                // throws and lands in the catch block.
                int ResponseCode = object.getInt ( "ResponseCode" );
                if (ResponseCode == 0) {
                    // Code 0 is the normal case: the message view is hidden and only the list is
                    // shown.
                    textview_response.setVisibility ( View.GONE );
                    JSONArray ResponseData_array = object.getJSONArray ( "ResponseData" );
                    for (int i = 0; i < ResponseData_array.length (); i++) {
                        JSONObject ResponseData_json = ResponseData_array.getJSONObject ( i );

                        JSONObject ActInfo_json = ResponseData_json.getJSONObject ( "ActInfo" );
                        // Both arrays are fetched with throwing getters, so each entry must carry
                        // ActivePicList and ActiveAwardList keys, even if the arrays are empty.
                        JSONArray response_array = ResponseData_json.getJSONArray ( "ActivePicList" );

                        JSONArray ActAward = ResponseData_json.getJSONArray ( "ActiveAwardList" );
                        // Every field below is read with a throwing getter, so a single missing or
                        // wrongly typed key in any entry jumps to the catch block. Entries added
                        // before that point stay in data, but the adapter is never set, so nothing
                        // is displayed.
                        int ActId = ActInfo_json.getInt ( "ActId" );
                        int ActType = ActInfo_json.getInt ( "ActType" );
                        String Province = ActInfo_json.getString ( "Province" );
                        String Area = ActInfo_json.getString ( "Area" );
                        String Address = ActInfo_json.getString ( "Address" );
                        String InterBarName = ActInfo_json.getString ( "InterBarName" );
                        String ContactUser = ActInfo_json.getString ( "ContactUser" );
                        String ContactPhone = ActInfo_json.getString ( "ContactPhone" );
                        int UserId = ActInfo_json.getInt ( "UserId" );
                        String DisplayName = ActInfo_json.getString ( "DisplayName" );
                        String CreateTime = ActInfo_json.getString ( "CreateTime" );
                        String StartTime = ActInfo_json.getString ( "StartTime" );
                        String EndTime = ActInfo_json.getString ( "EndTime" );
                        String TeamDateLine = ActInfo_json.getString ( "TeamDateLine" );
                        int PeopleCount = ActInfo_json.getInt ( "PeopleCount" );
                        int EntryCount = ActInfo_json.getInt ( "EntryCount" );
                        int LocalEntryCount = ActInfo_json.getInt ( "LocalEntryCount" );
                        int AuditStatus = ActInfo_json.getInt ( "AuditStatus" );
                        int ActStatus = ActInfo_json.getInt ( "ActStatus" );
                        boolean SignInFlag = ActInfo_json.getBoolean ( "SignInFlag" );
                        String SignInTime = ActInfo_json.getString ( "SignInTime" );
                        String CreateUserPic = ActInfo_json.getString ( "CreateUserPic" );
                        String ActName = ActInfo_json.getString ( "ActName" );
                        String Remark = ActInfo_json.getString ( "Remark" );
                        // Starts empty and is overwritten on each pass of the picture loop, so it
                        // ends as the URL of the last picture. For example, three pictures give
                        // the third one's PicUrl, and an empty ActivePicList leaves the empty
                        // string.
                        String PicUrl = "";
                        for (int j = 0; j < response_array.length (); j++) {
                            JSONObject ActivePicList_json = response_array.getJSONObject ( j );
                            int SeqId = ActivePicList_json.getInt ( "SeqId" );
                            boolean EndFlag = ActivePicList_json.getBoolean ( "EndFlag" );
                            PicUrl = ActivePicList_json.getString ( "PicUrl" );
                            String PicName = ActivePicList_json.getString ( "PicName" );
                        }
                        // Each award entry is read field by field; the values stay local to the
                        // loop, and only the array as a whole reaches FelxData below.
                        for (int j = 0; j < ActAward.length (); j++) {
                            JSONObject actward_json = ActAward.getJSONObject ( j );
                            int AwardPoolId = actward_json.getInt ( "AwardPoolId" );
                            int ActId1 = actward_json.getInt ( "ActId" );
                            int Channel = actward_json.getInt ( "Channel" );

                            int AwardId = actward_json.getInt ( "AwardId" );
                            int AwardCount = actward_json.getInt ( "AwardCount" );
                            int Type = actward_json.getInt ( "Type" );

                            String AwardName = actward_json.getString ( "AwardName" );

                        }
                        // ActStatus + "" turns the numeric status into the string state FelxData
                        // takes; for example 2 becomes "2".
                        data1 = new FelxData ( ActStatus + "", InterBarName, Address, CreateTime, LocalEntryCount, PicUrl, ActId, UserId, PeopleCount, Remark );
                        data1.setActName ( ActName );
                        data1.setCreateUserPic ( CreateUserPic );
                        data1.setProvince ( Province );
                        data1.setArea ( Area );
                        data1.setAddress ( Address );
                        data1.setContactUser ( ContactUser );
                        data1.setContactPhone ( ContactPhone );
                        data1.setActType ( ActType );
                        // Counts award entries, not the sum of their AwardCount values. For
                        // example, two entries with AwardCount 5 and 3 store 2.
                        data1.setAwardCount ( ActAward.length () );
                        // Stores the raw JSON text of the whole award list, which the click
                        // handler later passes on under the key "awardName".
                        data1.setAwardName ( ActAward.toString () );
                        data1.setDisplayName ( DisplayName );
                        // Keeps the full ActivePicList as JSON text next to the single PicUrl
                        // chosen above.
                        data1.setPicAll ( response_array.toString () );
                        data1.setStartTime ( StartTime );
                        data1.setEndTime ( EndTime );
                        data1.setRemark ( Remark );

                        data.add ( data1 );
                    }
                    // The adapter is built only after the loop, so it sees the complete list at
                    // once; notifyDataSetChanged follows setAdapter to redraw with that data.
                    exerciseAdapter = new ExerciseAdapter ( this, data );
                    listview_flex.setAdapter ( exerciseAdapter );
                    exerciseAdapter.notifyDataSetChanged ();
                } else if (ResponseCode == 1) {
                    // Code 1 shows the message view with the text from the layout, but it still
                    // fills the list with exactly the same parsing and adapter type as code 0.
                    textview_response.setVisibility ( View.VISIBLE );
                    JSONArray ResponseData_array = object.getJSONArray ( "ResponseData" );
                    for (int i = 0; i < ResponseData_array.length (); i++) {
                        JSONObject ResponseData_json = ResponseData_array.getJSONObject ( i );

                        JSONObject ActInfo_json = ResponseData_json.getJSONObject ( "ActInfo" );
                        JSONArray response_array = ResponseData_json.getJSONArray ( "ActivePicList" );
                        JSONArray ActAward = ResponseData_json.getJSONArray ( "ActiveAwardList" );
                        int ActId = ActInfo_json.getInt ( "ActId" );
                        int ActType = ActInfo_json.getInt ( "ActType" );
                        String Province = ActInfo_json.getString ( "Province" );
                        String Area = ActInfo_json.getString ( "Area" );
                        String Address = ActInfo_json.getString ( "Address" );
                        String InterBarName = ActInfo_json.getString ( "InterBarName" );
                        String ContactUser = ActInfo_json.getString ( "ContactUser" );
                        String ContactPhone = ActInfo_json.getString ( "ContactPhone" );
                        int UserId = ActInfo_json.getInt ( "UserId" );
                        String DisplayName = ActInfo_json.getString ( "DisplayName" );
                        String CreateTime = ActInfo_json.getString ( "CreateTime" );
                        String StartTime = ActInfo_json.getString ( "StartTime" );
                        String EndTime = ActInfo_json.getString ( "EndTime" );
                        String TeamDateLine = ActInfo_json.getString ( "TeamDateLine" );
                        int PeopleCount = ActInfo_json.getInt ( "PeopleCount" );
                        int EntryCount = ActInfo_json.getInt ( "EntryCount" );
                        int LocalEntryCount = ActInfo_json.getInt ( "LocalEntryCount" );
                        int AuditStatus = ActInfo_json.getInt ( "AuditStatus" );
                        int ActStatus = ActInfo_json.getInt ( "ActStatus" );
                        boolean SignInFlag = ActInfo_json.getBoolean ( "SignInFlag" );
                        String SignInTime = ActInfo_json.getString ( "SignInTime" );
                        String CreateUserPic = ActInfo_json.getString ( "CreateUserPic" );
                        String ActName = ActInfo_json.getString ( "ActName" );
                        String Remark = ActInfo_json.getString ( "Remark" );
                        String PicUrl = "";
                        for (int j = 0; j < response_array.length (); j++) {
                            JSONObject ActivePicList_json = response_array.getJSONObject ( j );
                            int SeqId = ActivePicList_json.getInt ( "SeqId" );
                            boolean EndFlag = ActivePicList_json.getBoolean ( "EndFlag" );
                            PicUrl = ActivePicList_json.getString ( "PicUrl" );
                            String PicName = ActivePicList_json.getString ( "PicName" );
                        }
                        for (int j = 0; j < ActAward.length (); j++) {
                            JSONObject actward_json = ActAward.getJSONObject ( j );
                            int AwardPoolId = actward_json.getInt ( "AwardPoolId" );
                            int ActId1 = actward_json.getInt ( "ActId" );
                            int Channel = actward_json.getInt ( "Channel" );
                            int AwardId = actward_json.getInt ( "AwardId" );
                            int AwardCount = actward_json.getInt ( "AwardCount" );
                            int Type = actward_json.getInt ( "Type" );

                            String AwardName = actward_json.getString ( "AwardName" );

                        }
                        data1 = new FelxData ( ActStatus + "", InterBarName, Address, CreateTime, LocalEntryCount, PicUrl, ActId, UserId, PeopleCount, Remark );
                        data1.setActName ( ActName );
                        data1.setCreateUserPic ( CreateUserPic );
                        data1.setProvince ( Province );
                        data1.setArea ( Area );
                        data1.setAddress ( Address );
                        data1.setContactUser ( ContactUser );
                        data1.setContactPhone ( ContactPhone );
                        data1.setActType ( ActType );
                        data1.setAwardCount ( ActAward.length () );
                        data1.setAwardName ( ActAward.toString () );
                        data1.setDisplayName ( DisplayName );
                        data1.setPicAll ( response_array.toString () );
                        data1.setStartTime ( StartTime );
                        data1.setEndTime ( EndTime );
                        data1.setRemark ( Remark );

                        data.add ( data1 );
                    }
                    exerciseAdapter = new ExerciseAdapter ( this, data );
                    listview_flex.setAdapter ( exerciseAdapter );
                    exerciseAdapter.notifyDataSetChanged ();

                } else if (ResponseCode == 2) {//活动已结束
                    // Code 2 shows the message view and replaces its text, then lists the entries
                    // with a different adapter and picture source.
                    textview_response.setVisibility ( View.VISIBLE );
                    textview_response.setText ( "当前暂无活动，看看以前的活动吧！" );
                    JSONArray ResponseData_array = object.getJSONArray ( "ResponseData" );
                    for (int i = 0; i < ResponseData_array.length (); i++) {
                        JSONObject ResponseData_json = ResponseData_array.getJSONObject ( i );

                        JSONObject ActInfo_json = ResponseData_json.getJSONObject ( "ActInfo" );
                        // In this branch there are two picture arrays. ActEndPicList supplies
                        // picAll at the end of the entry, while ActivePicList still supplies the
                        // single PicUrl through the loop below. Both keys must be present.
                        JSONArray response_array = ResponseData_json.getJSONArray ( "ActEndPicList" );
                        JSONArray response_array1 = ResponseData_json.getJSONArray ( "ActivePicList" );
                        JSONArray ActAward = ResponseData_json.getJSONArray ( "ActiveAwardList" );
                        int ActId = ActInfo_json.getInt ( "ActId" );
                        // Logs, for each entry, the end-picture array followed by the full
                        // ResponseData array.
                        Log.d ( "ResponseData_array", response_array.toString () + "\n" + ResponseData_array.toString () );
                        int ActType = ActInfo_json.getInt ( "ActType" );
                        String Province = ActInfo_json.getString ( "Province" );
                        String Area = ActInfo_json.getString ( "Area" );
                        String Address = ActInfo_json.getString ( "Address" );
                        String InterBarName = ActInfo_json.getString ( "InterBarName" );
                        String ContactUser = ActInfo_json.getString ( "ContactUser" );
                        String ContactPhone = ActInfo_json.getString ( "ContactPhone" );
                        int UserId = ActInfo_json.getInt ( "UserId" );
                        String DisplayName = ActInfo_json.getString ( "DisplayName" );
                        String CreateTime = ActInfo_json.getString ( "CreateTime" );
                        String StartTime = ActInfo_json.getString ( "StartTime" );
                        String EndTime = ActInfo_json.getString ( "EndTime" );
                        String TeamDateLine = ActInfo_json.getString ( "TeamDateLine" );
                        int PeopleCount = ActInfo_json.getInt ( "PeopleCount" );
                        int EntryCount = ActInfo_json.getInt ( "EntryCount" );
                        int LocalEntryCount = ActInfo_json.getInt ( "LocalEntryCount" );
                        int AuditStatus = ActInfo_json.getInt ( "AuditStatus" );
                        int ActStatus = ActInfo_json.getInt ( "ActStatus" );
                        boolean SignInFlag = ActInfo_json.getBoolean ( "SignInFlag" );
                        String SignInTime = ActInfo_json.getString ( "SignInTime" );
                        String CreateUserPic = ActInfo_json.getString ( "CreateUserPic" );
                        String ActName = ActInfo_json.getString ( "ActName" );
                        String Remark = ActInfo_json.getString ( "Remark" );
                        String PicUrl = "";
                        // Same last-wins rule as in the other branches: PicUrl ends as the final
                        // ActivePicList item's URL, or "" when that list is empty.
                        for (int j = 0; j < response_array1.length (); j++) {
                            JSONObject ActivePicList_json = response_array1.getJSONObject ( j );
                            int SeqId = ActivePicList_json.getInt ( "SeqId" );
                            boolean EndFlag = ActivePicList_json.getBoolean ( "EndFlag" );
                            PicUrl = ActivePicList_json.getString ( "PicUrl" );
                            String PicName = ActivePicList_json.getString ( "PicName" );
                        }
                        for (int j = 0; j < ActAward.length (); j++) {
                            JSONObject actward_json = ActAward.getJSONObject ( j );
                            int AwardPoolId = actward_json.getInt ( "AwardPoolId" );
                            int ActId1 = actward_json.getInt ( "ActId" );
                            int Channel = actward_json.getInt ( "Channel" );
                            int AwardId = actward_json.getInt ( "AwardId" );
                            int AwardCount = actward_json.getInt ( "AwardCount" );
                            int Type = actward_json.getInt ( "Type" );
                            String AwardName = actward_json.getString ( "AwardName" );

                        }
                        data1 = new FelxData ( ActStatus + "", InterBarName, Address, CreateTime, LocalEntryCount, PicUrl, ActId, UserId, PeopleCount, Remark );
                        data1.setActName ( ActName );
                        data1.setCreateUserPic ( CreateUserPic );
                        data1.setProvince ( Province );
                        data1.setArea ( Area );
                        data1.setAddress ( Address );
                        data1.setContactUser ( ContactUser );
                        data1.setContactPhone ( ContactPhone );
                        data1.setActType ( ActType );
                        data1.setAwardCount ( ActAward.length () );
                        data1.setAwardName ( ActAward.toString () );
                        data1.setDisplayName ( DisplayName );
                        // Unlike codes 0 and 1, picAll here holds the ActEndPicList JSON rather
                        // than ActivePicList.
                        data1.setPicAll ( response_array.toString () );
                        data1.setStartTime ( StartTime );
                        data1.setEndTime ( EndTime );
                        data1.setRemark ( Remark );

                        data.add ( data1 );
                    }
                    // Code 2 uses StatusAdapter2 in the separate exerciseAdapter1 field, so
                    // exerciseAdapter stays null in this case.
                    exerciseAdapter1 = new StatusAdapter2 ( this, data );
                    listview_flex.setAdapter ( exerciseAdapter1 );
                    exerciseAdapter1.notifyDataSetChanged ();

                }
            } catch (Exception e) {
                // Any exception during parsing, JSON or otherwise, ends the parse here and is only
                // logged, so the screen opens with whatever adapter state was reached before the
                // failure.
                Log.e ( "Exception = ", e.getMessage () );
            }
        }
        // Attached whether or not parsing succeeded; with no adapter there are no rows, so it
        // never fires.
        listview_flex.setOnItemClickListener ( new AdapterView.OnItemClickListener () {

            @SuppressWarnings("unused")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ListView listView = (ListView) parent;
                // getItemAtPosition asks the installed adapter for the row's item, so the cast
                // holds only if both adapters return the FelxData entries from data.
                FelxData bean = (FelxData) listView.getItemAtPosition ( position );

                Intent intent = new Intent ();
                intent.setClass ( XFlexibleActivity.this, DetailsActivity.class );
                // With FLAG_ACTIVITY_CLEAR_TOP, if a DetailsActivity is already in the task, the
                // activities above it are removed and that instance is brought forward instead of
                // stacking another copy.
                intent.setFlags ( Intent.FLAG_ACTIVITY_CLEAR_TOP );

                Bundle bundle = new Bundle ();

                // Each key is paired with one FelxData getter; the receiving activity has to read
                // these exact key names, so a rename here has to be matched there.
                bundle.putString ( "status", bean.getState () );
                bundle.putString ( "picUrl", bean.getImageUrl () );
                bundle.putString ( "actName", bean.getActName () );
                bundle.putString ( "time", bean.getTime () );
                bundle.putString ( "createUserPic", bean.getCreateUserPic () );
                bundle.putString ( "province", bean.getProvince () );
                bundle.putString ( "area", (bean.getArea () ) );
                bundle.putString ( "address", bean.getAddress () );

                bundle.putString ( "contactUser", bean.getContactUser () );
                bundle.putString ( "contactPhone", bean.getContactPhone () );
                bundle.putInt ( "actType", bean.getActType () );
                // The value sent as "entryCount" comes from getPerson, not from a separate
                // entry-count field of the parsed JSON.
                bundle.putInt ( "entryCount", bean.getPerson () );
                bundle.putInt ( "awardCount", bean.getAwardCount () );
                // Carries the raw award-array JSON stored during parsing, not a single award name.
                bundle.putString ( "awardName", bean.getAwardName () );
                bundle.putInt ( "actId", bean.getActId () );

                bundle.putString ( "displayName", bean.getDisplayName () );
                // Holds ActivePicList JSON for codes 0 and 1, and ActEndPicList JSON for code 2.
                bundle.putString ( "picAll", bean.getPicAll () );
                bundle.putInt ( "userId", bean.getUserId () );
                bundle.putString ( "startTime", bean.getStartTime () );
                bundle.putString ( "endTime", bean.getEndTime () );
                bundle.putInt ( "peopleCount", bean.getPeopleCount () );
                // Derived from the activity id by adding one; for example, actId 41 is sent as
                // actId1 42, alongside the plain actId key above.
                bundle.putInt ( "actId1", bean.getActId () + 1 );
                bundle.putString ( "remark", bean.getRemark () );
                intent.putExtras ( bundle );

                startActivity ( intent );
                // Reads the actId1 and responseCode strings from the private "responseC"
                // preferences after the detail screen is started; each falls back to an empty
                // string when the key is absent.
                SharedPreferences mSharedPreferences_res = getSharedPreferences ( "responseC", MODE_PRIVATE );
                String actId1 = mSharedPreferences_res.getString ( "actId1", "" );
                String responseCode = mSharedPreferences_res.getString ( "responseCode", "" );
            }
        } );

    }


    @Override
    protected void onStart() {
        super.onStart ();
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; goback_flex is the only view registered with this
        // listener, and it just finishes the screen.
        switch (v.getId ()) {
            case R.id.goback_flex:
                finish ();
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // The hardware back key does not simply pop this screen. It explicitly starts
        // ListXinWenFragment1 through an intent and then finishes, and it returns false for that
        // key. All other keys go to the default handling, whose result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent ().setClass ( this, ListXinWenFragment1.class );
            startActivity ( intent );
            finish ();
        } else {
            result = super.onKeyDown ( keyCode, event );
        }
        return result;
    }

}
