package com.zalvalor.boxapp.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The process-wide handler of uncaught exceptions: it writes a crash report (time, app version,
 * device, thread and stack trace) to files/crash/ under the app's data folder, where
 * logcollector.LogCollector picks reports up and uploads them, and then hands the exception on to
 * the handler that was installed before (which ends the process as usual).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    /** Folder under Context.getFilesDir() holding the reports. */
    public static final String CRASH_DIR = "crash";

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Installs this handler in front of the current default one.
     */
    public void init(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            saveCrashReport(thread, ex);
        } catch (Throwable t) {
            Log.e(TAG, "could not write the crash report", t);
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            ex.printStackTrace();
        }
    }

    private void saveCrashReport(Thread thread, Throwable ex) throws IOException {
        Date now = new Date();
        StringBuilder sb = new StringBuilder();
        sb.append("time=").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now)).append('\n');
        if (mContext != null) {
            try {
                PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                sb.append("package=").append(mContext.getPackageName()).append('\n');
                sb.append("versionName=").append(pi.versionName).append('\n');
                sb.append("versionCode=").append(pi.versionCode).append('\n');
            } catch (Exception e) {
                // the version stays out of the report
            }
        }
        sb.append("model=").append(Build.MODEL).append('\n');
        sb.append("manufacturer=").append(Build.MANUFACTURER).append('\n');
        sb.append("release=").append(Build.VERSION.RELEASE).append('\n');
        sb.append("sdk=").append(Build.VERSION.SDK_INT).append('\n');
        sb.append("thread=").append(thread.getName()).append('\n');
        StringWriter trace = new StringWriter();
        PrintWriter pw = new PrintWriter(trace);
        ex.printStackTrace(pw);
        pw.close();
        sb.append(trace);
        Log.e(TAG, sb.toString());

        if (mContext == null) {
            return;
        }
        File dir = new File(mContext.getFilesDir(), CRASH_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(now)
                + "-" + now.getTime() + ".log";
        FileOutputStream out = new FileOutputStream(new File(dir, name));
        try {
            out.write(sb.toString().getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
