/*
 * Connects the Flutter side to the IM service layer and sends results back as JSON events. The
 * constructor creates an IMEvent on the given messenger and stores itself in the static field
 * returned by self(), so later code reaches the most recently built instance. Login either resends
 * the friend list already cached in IMData, or saves the credentials in IMData, creates IMLogic if
 * it has no instance, and asks it to log in.
 */
package com.zalvalor.boxapp;

import android.util.Log;

import com.zalvalor.boxapp.im.IMData;
import com.zalvalor.boxapp.im.IMEvent;
import com.zalvalor.boxapp.im.IMLogic;
import com.zalvalor.boxapp.im.JavaToFlutterEvent;

import io.flutter.plugin.common.BinaryMessenger;

public class IMLogicModule implements JavaToFlutterEvent {

    private static IMLogicModule  self;
    /**
     * Set to 1 when Login hands off to IMLogic, and back to 0 by Logout.
     */
    private int nLoginStatus = 0;
    private IMEvent imEventImpl;
    public static IMLogicModule self(){
        return self;
    }
    public IMLogicModule(BinaryMessenger binaryMessenger){
        imEventImpl = new IMEvent(binaryMessenger);
        self = this;
    }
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
    public void GetFriendList() {
        Log.d("GetFriendList","===>>GetFriendList<<<=====");
        IMData.getInstance();
    }

    public void Login(String ip, int userid, String userName, String uesrST) {
        Log.d("Login===>>","ip=>"+ip+",userid"+String.valueOf(userid)+",userName"+userName);
        // When IMData already holds friends, they are resent as a GET_FRIEND_LIST event, and
        // neither the stored credentials nor IMLogic are touched.
        if(IMData.getInstance().getFriends().size() > 0){
            //发送事件
            sendEventMethod(IMData.getInstance().convertFriendInfoToJson());
        }else{
            IMData.getInstance().setLoginInfo(ip, userid, userName, uesrST);
            // nothing else starts the IMLogic service: the first login sets it up
            if(IMLogic.self() == null){
                new IMLogic().onStartCommand(null, 0, 0);
            }
            IMLogic.self().login();
            nLoginStatus = 1;
        }
    }
    public void Logout(){
        nLoginStatus = 0;
        IMLogic.self().logout();
    }
    @Override
    public void sendEventMethod(String jsonString) {
        imEventImpl.sendEvent(jsonString);
    }
}
