/*
 * Reacts to a broadcast by asking the connectivity service for the active network and checking
 * whether one is present and available. Neither outcome changes any state.
 */
package com.zalvalor.boxapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 检查网络
        ConnectivityManager cwjManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cwjManager.getActiveNetworkInfo();
        cwjManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (info != null && info.isAvailable()) {
        }
    }
}
