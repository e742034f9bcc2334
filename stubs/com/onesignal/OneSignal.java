/*
 * Stand-in for the push SDK, which no registry here serves: it is not the SDK. It keeps the
 * handler that the app registers at start and hands it each push that a run delivers through
 * receive(), as the SDK does with a push from its service.
 */
package com.onesignal;

import android.app.ActivityManager;
import android.content.Context;

import org.json.JSONObject;

import java.util.List;

public class OneSignal {

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    private static Context appContext;
    private static NotificationReceivedHandler receivedHandler;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private NotificationReceivedHandler handler;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            this.handler = handler;
            return this;
        }

        /**
         * Here init only stores the context and handler; the SDK's init also does its own setup,
         * such as registering the device for pushes.
         */
        public void init() {
            appContext = context.getApplicationContext();
            receivedHandler = handler;
        }
    }

    /**
     * Delivers a push whose additional data is additionalData (null for none) to the registered
     * handler, if any.
     */
    public static void receive(JSONObject additionalData) {
        if (receivedHandler == null) {
            return;
        }
        OSNotification notification = new OSNotification();
        notification.payload = new OSNotificationPayload();
        notification.payload.additionalData = additionalData;
        notification.isAppInFocus = isAppInFocus();
        receivedHandler.notificationReceived(notification);
    }

    private static boolean isAppInFocus() {
        ActivityManager manager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(appContext.getPackageName())) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }
}
