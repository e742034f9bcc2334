package com.elsaza.SourceCode.youlorrylite1.JavaFiles;

import android.app.ActivityManager;
import android.content.Context;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;
import com.elsaza.SourceCode.youlorrylite1.Activitys.MainActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * Simple Implementation of MyNotificationReceivedHandler
 *
 */
public class MyNotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {
    int c=0;

    Context context;
    BadgeInterFace inter;
    MainActivity mainActivity;
    @Override
    public void notificationReceived(OSNotification notification) {
        JSONObject data = notification.payload.additionalData;
        boolean isAppInFocus = notification.isAppInFocus;
        mainActivity=new MainActivity();



        // Only notifications carrying additional data raise the badge count.
        if(data!=null ){

            Global.badgevalue+=1;

            // Missing keys store null in Global, overwriting the previous id and type.
            String ID = data.optString("id", null);
            String TYPE = data.optString("type", null);
            Global.newloadnotify = ID;
            Global.type = TYPE;
            // This matches a process named exactly after the package, which is the app's main
            // process. A push that starts the process has no MainActivity to tell yet, and
            // BadgeData sends through the one saved in Global.contextSave.
            if(Helper.isAppRunning(MyApplication.getContext(),"com.elsaza.SourceCode.youlorrylite1") && Global.contextSave != null){
                mainActivity.BadgeData();
            }

        }



    }
    public static class Helper{
        /**
         * Checks whether a process with the given package name is running.
         */
        public static boolean isAppRunning(Context context, String packageName){
            ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            // This may return null, hence the check. On recent Android versions it lists only the
            // caller's own processes.
            List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
            if (procInfos != null){
                for (ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                    if (processInfo.processName.equals(packageName)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

}
