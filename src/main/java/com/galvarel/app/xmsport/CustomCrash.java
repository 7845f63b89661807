/*
 * A single shared handler for uncaught exceptions. setCustomCrashInfo stores the application
 * context and puts this object in place of the current default handler, keeping that handler.
 * uncaughtException writes a report using the context and then passes the exception on, so
 * setCustomCrashInfo has to run before any crash is recorded.
 */
package com.galvarel.app.xmsport;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.galvarel.app.domain.provider.utils.AppUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records an uncaught crash with the app version and device into the app's files dir
 * ("crash/crash_<time>.log"), then hands it on to the handler that was installed before.
 */
public class CustomCrash implements Thread.UncaughtExceptionHandler {

    private static final CustomCrash instance = new CustomCrash();

    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CustomCrash getInstance() {
        return instance;
    }

    public void setCustomCrashInfo(Context context) {
        this.context = context.getApplicationContext();
        // Skipping re-installation keeps a second call from saving this object as its own
        // predecessor, which would make uncaughtException call itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File dir = new File(context.getFilesDir(), "crash");
        dir.mkdirs();
        // Names have one-second resolution and FileWriter truncates, so two crashes in the same
        // second leave only the later report.
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "crash_" + time + ".log")))) {
            out.println("time: " + time);
            out.println("version: " + AppUtils.getLocalVersionName(context));
            out.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
            out.println("thread: " + thread.getName());
            ex.printStackTrace(out);
        } catch (Exception e) {
            Log.e("CustomCrash", "crash log not written", e);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
