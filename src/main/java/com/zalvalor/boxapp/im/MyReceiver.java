/*
 * Broadcast receiver that takes the LbsMessageRspBean stored under "immessage.key" in the intent
 * and routes it to the CallbackReceiver by response type. For DELSUCCES it passes the accept flag
 * string to dealMessage, where "0" is logged as a successful delete. For friendstatus and
 * requestdel it passes the whole bean to dealMessage2. Other types are ignored, and nothing is
 * forwarded when the receiver was built without a callback.
 */
package com.zalvalor.boxapp.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalvalor.boxapp.Adapter.SortAdapter2;
import com.zalvalor.boxapp.Data.LbsMessageRspBean;
import com.zalvalor.boxapp.Data.MessageTypeRsp;
import com.zalvalor.boxapp.box_utils.CallbackReceiver;
import com.zalvalor.boxapp.imutil.SortModel;

import java.util.LinkedList;

// 广播接收者，把收到的IM消息转给回调
public class MyReceiver extends BroadcastReceiver {
    private CallbackReceiver callbackReceiver;
    private LinkedList<SortModel> list;
    private SortAdapter2 adapter = null;
    private static final String TAG = "MyReceiver";

    public MyReceiver() {
    }

    // 带回调的构造函数，用于跟外界产生联系
    public MyReceiver(CallbackReceiver callbackReceiver) {
        this.callbackReceiver = callbackReceiver;
    }

    // 必须得实现
    @Override
    public void onReceive(Context context, Intent intent) {
        // 这是你在intent里面设置的key值对应的数据
        LbsMessageRspBean messageRspBean = (LbsMessageRspBean) intent.getExtras().getSerializable("immessage.key");
        // The intent must carry the bean; with no extras or a null bean, this line throws.
        if (messageRspBean.getRspType()==MessageTypeRsp.DELSUCCES) {
            Log.i("DELSUCCESs", messageRspBean.getbAcceptFlag() + "s");
            if (callbackReceiver != null) {

                callbackReceiver.dealMessage(messageRspBean.getbAcceptFlag());
                // The flag is compared only for logging; dealMessage has already received it
                // either way.
                if (messageRspBean.getbAcceptFlag().equals("0")) {
                    Log.i("socketrunalbe2","delete friend succes!");
                } else {
                    Log.i("socketrunalbe2","delete friend erro!");
                }
            }
        } else if (messageRspBean.getRspType()==MessageTypeRsp.friendstatus) {
            Log.i("socketrunalbe2","update friend ntf!");
            if (callbackReceiver != null) {
                // 状态变化交给 dealMessage2 (dealMessage("0") 是删除成功, 会删掉一行)
                callbackReceiver.dealMessage2(messageRspBean);
            }
        } else if (messageRspBean.getRspType()==MessageTypeRsp.requestdel){
           if (callbackReceiver != null) {
                callbackReceiver.dealMessage2(messageRspBean);
        }
        }
    }
}
