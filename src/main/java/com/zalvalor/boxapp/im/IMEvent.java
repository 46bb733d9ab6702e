/*
 * Uses the same stream-handler pattern as CommonEvent on its own channel name. IMLogicModule owns
 * one instance and sends its JSON strings through sendEvent.
 */
package com.zalvalor.boxapp.im;

import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;

public class IMEvent implements EventChannel.StreamHandler{
    /**
     * Null until Flutter starts listening and again after onCancel; a later onListen replaces it.
     */
    private EventChannel.EventSink eventSink;
    final String EVENT_CHANNEL_NAME = "com.7fgame.QXZL20150730/imio";
    public IMEvent(BinaryMessenger binaryMessenger){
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
     * With no sink, the event is lost after an error log; nothing buffers it for a later listener.
     */
    public void sendEvent(Object o) {
        if (eventSink != null) {
            eventSink.success(o);
        } else {
            Log.e("IMEvent", "===== FlutterEventChannel.eventSink 为空 需要检查一下 =====");
        }
    }
}
