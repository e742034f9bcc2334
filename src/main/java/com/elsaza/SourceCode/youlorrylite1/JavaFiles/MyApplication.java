/*
 * Application.onCreate runs once per process, before any activity, so the saved context and the
 * push handler are in place even when a push starts the process.
 */
package com.elsaza.SourceCode.youlorrylite1.JavaFiles;

import android.app.Application;
import android.content.Context;

import com.onesignal.OneSignal;

/**
 * Keeps the application context for getContext() and registers the push handler.
 */
public class MyApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        OneSignal.startInit(this)
                .setNotificationReceivedHandler(new MyNotificationReceivedHandler())
                .init();
    }

    public static Context getContext() {
        return context;
    }
}
