/*
 * Stand-in for an ad service's SDK (the action SDK): keeps the action set it is initialised with
 * and logs each user action reported for it; actions before init are ignored.
 */
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

public class GDTAction {
    private static String userActionSetId;
    private static String secretKey;

    public static void init(Context context, String userActionSetId, String secretKey) {
        GDTAction.userActionSetId = userActionSetId;
        GDTAction.secretKey = secretKey;
    }

    public static void logAction(String actionType) {
        if (userActionSetId == null) {
            return;
        }
        Log.i("GDTAction", "logAction " + actionType + " userActionSetId=" + userActionSetId);
    }
}
