/*
 * Holds process-wide mutable values: badge count, last notified id and type, and a saved context.
 */
package com.elsaza.SourceCode.youlorrylite1.JavaFiles;

import android.content.Context;

public class Global {

    public static int badgevalue = 0;
    public static String newloadnotify = "load";
    public static String type = "";
    public static Context contextSave;

}
