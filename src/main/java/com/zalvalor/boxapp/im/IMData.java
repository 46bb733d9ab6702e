/*
 * Holds the logged-in user's details and the friend and group lists in one singleton created at
 * class load. It also turns friend and profile data into JSON event strings shaped {"eventType":
 * ..., "data": ...}. Groups and friends are written through synchronized methods, and
 * convertFriendInfoToJson copies the friend list under the same monitor. setLoginInfo fills mLbsIp
 * and mLoginUserInfo from login parameters. Each converter catches its JSON or encoding exceptions
 * and returns whatever JSON it had built by then.
 */
package com.zalvalor.boxapp.im;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qf.sso.UserInfo;

public class IMData {

    public static class IMFriend {
        int groupId;
        int userId;
        int friendStatus;
        int friendAttribute;
        String userName;
        String imStatusSrvIp;
        /**
         * userId is written as a string while the other numbers stay numeric, and groupId is left
         * out. On a JSONException the partly filled object is returned, not null.
         */
        public JSONObject toJson(){
            JSONObject json = null;
            try {
                json = new JSONObject();
                json.put("friendAttribute",friendAttribute);
                json.put("friendStatus",friendStatus);
                json.put("imStatusSrvIp",imStatusSrvIp);
                json.put("userId",Integer.toString(userId));
                json.put("userName",userName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }
        @Override
        public String toString(){
            JSONObject json = toJson();
            return json.toString();
        }
    }
    public static class IMGroup {
        int groupId;
        String groupName;
        int friendCount;
    }

    private static  IMData instance = new IMData();
    private IMData(){

    }
    public static IMData getInstance(){
        return instance;
    }

    public String mLbsIp;
    public short  mLbsPort;
    private List<IMGroup> mArrGroup = new ArrayList<IMGroup>();
    private List<IMFriend> mArrFriend= new ArrayList<IMFriend>();
    public UserInfo  mLoginUserInfo = new UserInfo();
    private int  mPrivateGroupId = 0;
    private String Lock = "IMDataLock";
    /**
     * Names are unique: an existing name returns its id unchanged. New ids come from
     * mPrivateGroupId, start at 1 and are never reused, because clearGroupFriends empties the list
     * but keeps the counter. For example, A gives 1, B gives 2, A again gives 1, and after a clear
     * A gives 3.
     */
    public synchronized int  addGroup(String groupName){
        for(int i=0;i<mArrGroup.size();i++){
            if(mArrGroup.get(i).groupName.equals(groupName)){
                return mArrGroup.get(i).groupId;
            }
        }
        mPrivateGroupId++;
        IMGroup imGroup = new IMGroup();
        imGroup.groupId = mPrivateGroupId;
        imGroup.groupName = groupName;
        mArrGroup.add(imGroup);
        return mPrivateGroupId;
    }
    /**
     * Not synchronized itself; addFriend calls it while already holding the lock. An unknown
     * groupId changes nothing.
     */
    public void addGroupFriendCount(int groupId){
        for(int i=0;i<mArrGroup.size();i++){
            if(mArrGroup.get(i).groupId == groupId){
                mArrGroup.get(i).friendCount ++;
                break;
            }
        }
    }
    /**
     * Returns the live list, not a copy, so anything the caller does with it happens outside this
     * lock. getFriends below does the same.
     */
    public synchronized List<IMGroup> getGroups(){
        return mArrGroup;
    }
    /**
     * A friend whose userId is already present replaces the old entry and moves to the end of the
     * list. The group count rises only for a new userId, so re-adding a friend under another
     * groupId leaves every count unchanged.
     */
    public synchronized void addFriend(int groupId, IMFriend friend){
        boolean isRest = false;
        for(int i=0;i<mArrFriend.size();i++){
            if(friend.userId == mArrFriend.get(i).userId){
                mArrFriend.remove(i);
                isRest = true;
                break;
            }
        }
        mArrFriend.add(friend);
        if(! isRest){
            addGroupFriendCount(groupId);
        }
    }
    public synchronized List<IMFriend> getFriends(){
        return mArrFriend;
    }
    public synchronized void clearGroupFriends(){

        mArrFriend.clear();
        mArrGroup.clear();
    }

    /**
     * This lookup takes no lock. When no friend matches, it returns a fresh IMFriend with zero ids
     * and null strings instead of null, so absence cannot be detected with a null check.
     */
    public IMFriend getFriendInfo(int userId){
        IMFriend imFriend =new IMFriend();

        for(int i=0;i<mArrFriend.size();i++){
            if(mArrFriend.get(i).userId == userId){
                imFriend = mArrFriend.get(i);
                break;
            }
        }
        return imFriend;

    }
    /**
     * uName is decoded as Base64 and read as UTF-16LE, then stored re-encoded in the platform
     * default charset. For example, "QQA=" decodes to bytes 0x41 0x00, which reads as "A". Only
     * UnsupportedEncodingException is caught, so a null uName or userSt throws after mLbsIp and
     * nUserId are already assigned.
     */
    public  void  setLoginInfo(String lbsIp,int userid,String uName,String userSt){
        try {
            mLbsIp = lbsIp;
            mLoginUserInfo.nUserId = userid;
            mLoginUserInfo.unicodeUserName = new String(Base64.decode(uName.getBytes(), 0), "utf-16le").getBytes();
            mLoginUserInfo.stInfo = userSt.getBytes();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    public  String convertFriendInfoToJson(){
        JSONObject jsonObj = new JSONObject();
        try {

            jsonObj.put("eventType","GET_FRIEND_LIST");
            JSONArray jsonArr = new JSONArray();
            // Holds the same monitor as the synchronized methods, so addFriend or
            // clearGroupFriends cannot change the list while it is copied.
            synchronized (this) {
                for (int i = 0; i< mArrFriend.size(); i++)
                    jsonArr.put(mArrFriend.get(i).toJson());
            }
            jsonObj.put("data",jsonArr);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj.toString();
    }
    public  String convertFriendUnionInfo(int userId,IMPackStructs.UnionInfo unionInfo){
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("eventType","FRIEND_UNION_INFO");
            JSONObject objData= new JSONObject();
            //单独处理
            objData.put("guildId",0);
            objData.put("guildLevel",unionInfo.chUnionLevel);
            // guildId is fixed at 0 and userName is empty. Both names are decoded from UTF-16LE
            // byte arrays as they stand, with no cut at a zero byte as LoginModule.toString makes.
            objData.put("guildName",new String(unionInfo.wszUnionName, "utf-16le")); // 工会名
            objData.put("nickName",new String(unionInfo.wszUnionNickName, "utf-16le")); //公会昵称
            objData.put("userName","");
            objData.put("rank",unionInfo.ulUnionRank);   //公会等级积分
            objData.put("nickFlag",unionInfo.bUnionNickFlag);   //工会昵称标志
            objData.put("jobFlag",unionInfo.sUnionZhiWuType); //职位
            objData.put("userId",userId);

            jsonObj.put("data",objData);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return jsonObj.toString();
    }

    public  String convertUserPayStatusInfo(int userId,IMPackStructs.UserPayStatusInfo payStatusInfo){
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("eventType","USER_PAYSTATUS_INFO");
            JSONObject objData= new JSONObject();
            objData.put("userId",userId);
            objData.put("headImg",payStatusInfo.wHeadImg);
            objData.put("headBorder",payStatusInfo.wHeadBorder);
            jsonObj.put("data",objData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj.toString();
    }



    public  String convertFriendHeadImgeInfo(int userId,int wHeadImage,int bUseCustomFlag){
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("eventType","FRIEND_CHANGEHEADIMGE_INFO");
            JSONObject objData= new JSONObject();
            objData.put("userId",userId);
            objData.put("headImg",wHeadImage);
            objData.put("customFlag",bUseCustomFlag); //是否自定义头像
            jsonObj.put("data",objData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj.toString();
    }

    public  String convertBasicUserInfo(int userId,IMPackStructs.BasicUserInfo basicUserInfo){
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("eventType","FRIEND_BASICUSER_INFO");
            JSONObject objData= new JSONObject();
            objData.put("userId",userId);
            objData.put("nUserStatus",basicUserInfo.nUserStatus);
            objData.put("wImage",basicUserInfo.wImage);
            objData.put("dwExperience",basicUserInfo.dwExperience);
            objData.put("dwGroupFlag",basicUserInfo.dwGroupFlag);
            // The customFlag key takes its value from the image field, while wImage is sent under
            // its own name.
            objData.put("customFlag",basicUserInfo.image);
            jsonObj.put("data",objData);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj.toString();
    }


}
