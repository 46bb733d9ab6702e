/*
 * Declares what an activity supplies to shared code: its Context, toasts, a progress dialog, the
 * logged-in user's preferences, connectivity checks, service control and notification setup; all
 * behaviour lives in implementing classes.
 */
package com.zalvalor.boxapp.im;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

public interface AppActivitySupport {
    public Context getContext();

    public void showToast(String message);

    public void showToast(String message, int duration);

    public ProgressDialog getProgressDialog();

    public SharedPreferences getLoginUserSharedPre();

    //获取网络状态
    public boolean hasLocationGPS();

    public boolean hasLocationNetWork();

    public boolean hasInternetConnected();

    public void isExit();

    //服务
    public void startService();

    public void stopService();

    //校验
    public boolean validateInternet();

    public void checkMemoryCard();

    public void setNotiType(int iconId, String contentTitle,
                            String contentText, Class activity,String from);
}
