/*
 * Stand-in for the push SDK's notification (see OneSignal.java): what a delivered push holds.
 */
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;
    public boolean isAppInFocus;
}
