/*
 * Exposes a Flutter event stream. The constructor registers this object as the stream handler of
 * its EventChannel; onListen keeps the sink Flutter supplies, and onCancel drops it. sendEvent
 * passes a value on only while a sink is held.
 */
package com.zalvalor.boxapp.im;

import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;

public class CommonEvent  implements EventChannel.StreamHandler{
    private EventChannel.EventSink eventSink;
    final String EVENT_CHANNEL_NAME = "com.7fgame.QXZL20150730/commonevent";
    public CommonEvent(BinaryMessenger binaryMessenger){
        final EventChannel eventChannel = new EventChannel(binaryMessenger, EVENT_CHANNEL_NAME);
        eventChannel.setStreamHandler(this);
    }


    @Override
    public void onListen(Object o, EventChannel.EventSink eventSink) {
        this.eventSink = eventSink; //赋值
    }

    @Override
    public void onCancel(Object o) {
        eventSink = null;
    }


    /**
     * Events sent before onListen or after onCancel are logged and discarded, not queued. The log
     * tag reads IMEvent here as well.
     */
    public void sendEvent(Object o) {
        if (eventSink != null) {
            eventSink.success(o);
        } else {
            Log.e("IMEvent", "===== FlutterEventChannel.eventSink 为空 需要检查一下 =====");
        }
    }
}
