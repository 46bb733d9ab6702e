/*
 * Exposes a set of methods to JavaScript running in the hosting activity's web page, through the
 * Android @JavascriptInterface annotation. Page scripts use it to open account screens, read the
 * server authority, write to logcat, start a subscription lookup, close the page, read the master
 * account's details as JSON, jump back to a main tab, and report that a reward view closed. All
 * calls share the activity given to the constructor, a PersonDAO built from it, and at most one
 * listener.
 */
package com.zalvalor.boxapp.others;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.zalvalor.boxapp.activity.AccountManageActivity;
import com.zalvalor.boxapp.activity.AddAccountActivity;
import com.zalvalor.boxapp.activity.MainActivity;
import com.zalvalor.boxapp.activity.WebViewActivity;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.utils.SSOVerifyAccount;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewJSObject {
    private final String Tag = "WebViewJSObject";
    private Context mContext;
    private PersonDAO m_person_dao;
    private Activity m_activity;

    /**
     * Single slot: addActionListener overwrites any earlier listener, and while it is null
     * CloseRewardView only logs.
     */
    private WebViewJSObjectListener m_action_listener = null;

    public interface WebViewJSObjectListener {
        void onCloseRewardViewCalled(String result);
    }

    /**
     * The same activity is kept twice, as the Context for the DAO and intents and as the Activity
     * that GoBackHome finishes and GoToSubscribePage starts from.
     */
    public WebViewJSObject(Activity context) {
        mContext = context;
        m_person_dao = new PersonDAO(mContext);
        m_activity = context;
    }

    @JavascriptInterface
    public void Login(String jsonUserInfo) {
        Log.d(Tag, "Login is called");
        Intent addAccountIntent = new Intent().setClass(mContext,
                AddAccountActivity.class);
        mContext.startActivity(addAccountIntent);
    }

    /**
     * Overload chosen by argument count from JavaScript: with a string the page opens
     * AddAccountActivity, without one it opens AccountManageActivity.
     */
    @JavascriptInterface
    public void Login() {
        Log.d(Tag, "Login is called");
        Intent addAccountIntent = new Intent().setClass(mContext,
                AccountManageActivity.class);
        mContext.startActivity(addAccountIntent);
    }

    @JavascriptInterface
    public String GetIp() {
        Log.d(Tag, "GetIp is called");

        return JBossInterface.Authority;
    }

    @JavascriptInterface
    public void Log(String msg) {
        Log.d(Tag, msg);
    }

    @JavascriptInterface
    public void Subscribe() {
        // The count check comes before getMaster, and a null master is also tolerated, so with no
        // stored account nothing is requested.
        if (m_person_dao.getCount() != 0) {
            PersonDAO.PersonInfo person_info = m_person_dao.getMaster();
            if (person_info != null) {
                JBossInterface.getSubscrbieTypeAndInfo(mContext, person_info);
            }
        }
    }

    @JavascriptInterface
    public void GoBackHome() {
        Log.d(Tag, "GoBackHome is called");
        // Only a WebViewActivity host is finished; under any other activity the call does nothing.
        if (m_activity instanceof WebViewActivity) {
            WebViewActivity webActivity = (WebViewActivity) m_activity;
            webActivity.finish();
        }
    }
    @JavascriptInterface
    public String GetUserSTInfo() {
        Log.d(Tag, "GetUserSTInfo is called");
        // Stays "" when no rows exist or no master is found, and "" is also returned on a
        // JSONException, so scripts get an empty string in every failure case.
        String jsonInfo = "";
        if (m_person_dao.getCount() != 0) {
            PersonDAO.PersonInfo m_oPersonInfo = m_person_dao.getMaster();
            if (m_oPersonInfo == null) {
                return jsonInfo;
            }
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("platform", JBossInterface.judgePlatform(m_oPersonInfo.m_user_id));
                jsonObj.put("UserID", m_oPersonInfo.m_user_id);
                jsonObj.put("UserNameUtf32", m_oPersonInfo.m_user_name_base64);
                jsonObj.put("UserNameUtf8", m_oPersonInfo.m_user_name_base64);
                jsonObj.put("UserImage", m_oPersonInfo.m_image_url);

                // Nested under the "st" key, pairing the stored m_st value with
                // SSOVerifyAccount.ServerID.
                JSONObject stObj = new JSONObject();
                stObj.put("STInfo", m_oPersonInfo.m_st);
                stObj.put("SrvID", SSOVerifyAccount.ServerID);
                jsonObj.put("st", stObj);
                jsonInfo = jsonObj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
        return jsonInfo;
    }
    @JavascriptInterface
    public void GoToSubscribePage() {
        Log.d(Tag, "GoToSubscribePage is called");
        Intent new_intent = new Intent();
        new_intent.setClass(m_activity, MainActivity.class);
        // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
        // activities above it, such as this page, are removed. "TabIndex" is passed as 2 for
        // MainActivity to read.
        new_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        new_intent.putExtra("TabIndex", 2);
        m_activity.startActivity(new_intent);
    }

    @JavascriptInterface
    public void CloseRewardView(String param) {
        Log.d(Tag, "CloseRewardView is called, result=" + param);
        if (m_action_listener != null) {
            m_action_listener.onCloseRewardViewCalled(param);
        }
    }

    /**
     * Replaces rather than adds: a second call drops the first listener.
     */
    public void addActionListener(WebViewJSObjectListener listener) {
        m_action_listener = listener;
    }
}
