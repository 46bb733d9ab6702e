/*
 * Runs an SSO login through LoginInterface and returns the outcome as a JSON string. Login always
 * adds {"code": res}. It adds a "data" object only when res is 0, filled from the returned
 * UserInfo, with its byte-array fields turned into strings by toString.
 */
package com.zalvalor.boxapp;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import qf.sso.LoginInterface;
import qf.sso.UserInfo;

public class LoginModule  {

    /**
     * Keeps the bytes before the first zero byte and decodes them with the platform default
     * charset. For example, {65,66,0,67} becomes "AB", and an array with no zero byte is decoded
     * whole. Any exception, such as a null array, gives an empty string.
     */
    static String toString(byte[] bs) {
        try {
            int safeLength = bs.length;
            for (int i = 0; i < bs.length; i++) {
                if (bs[i] == 0) {
                    safeLength = i;
                    break;
                }
            }
            return new String(bs, 0, safeLength);
        } catch (Exception e) {
            return "";
        }
    }

    public static String Login(String username, String password) {

        LoginInterface loginInterface = new LoginInterface();
        loginInterface.Initialize(1001, "sso.example", (short) 3100, 15000);
        int res = loginInterface.LoginEx(username, password, 30010);
        Log.e("login", String.format("login res code:%d", res));
        JSONObject result = new JSONObject();

        try {
            result.put("code", res);
            if (res == 0) {
                UserInfo userInfo = loginInterface.GetUserInfo();
                JSONObject data = new JSONObject();
                data.put("userid",userInfo.nUserId);
                data.put("base64st",toString(userInfo.base64ST));
                data.put("utf8username",toString(userInfo.utf8UserName));
                data.put("utf8base64username",toString(userInfo.utf8Base64UserName));
                data.put("unicodebase64username",toString(userInfo.unicodeBase64UserName));
                data.put("lefttime",userInfo.nLeftTime);
                data.put("lastlogintime",userInfo.nLastLoginTime);
                data.put("sessionKey",toString(userInfo.sessionKey));


                result.put("data", data);
            }
            return result.toString();
        } catch (JSONException e) {
            // A JSON failure is rethrown unchecked, so the caller gets an exception rather than a
            // result string.
            throw new RuntimeException(e);
        }

    }
    public  void sendVerifyCode(String username) {
    }
}
