package com.zalvalor.boxapp.box_utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The one Volley request queue of the app, shared by every screen and adapter that loads images
 * or requests through Volley. It is built on the application context on first use; a new
 * application object (a new process) gets a new queue.
 */
public class SingleRequestQueue {
    private static RequestQueue mQueue;
    private static Context mContext;

    private SingleRequestQueue() {
    }

    public static synchronized RequestQueue getRequestQueue(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (mQueue == null || mContext != app) {
            if (mQueue != null) {
                mQueue.stop();
            }
            mQueue = Volley.newRequestQueue(app);
            mContext = app;
        }
        return mQueue;
    }
}
