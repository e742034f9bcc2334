/*
 * On any broadcast it receives, it resends the current Global.badgevalue inside this app only, as
 * an int extra "message" on action "value".
 */
package com.elsaza.SourceCode.youlorrylite1.JavaFiles;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class MyReciver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent myIntent = new Intent("value");
        myIntent.putExtra("message",Global.badgevalue);
        LocalBroadcastManager.getInstance(context).sendBroadcast(myIntent);

    }
}
