/*
 * Passes orders from native code to a Handler as message 0 carrying the order string, and declares
 * native callbacks that report activation, payment and gift success back. initialize must run
 * first, because sendOrder and exitGame use the static activity and handler it sets.
 */
package com.valnetor.submarineWar;

import android.app.Activity;
import android.os.Handler;

/**
 * Bridge between the game's native code and the Java side.
 */
public class Utils {
    private static Activity activity;
    private static Handler handler;

    public static void initialize(Activity activity, Handler handler) {
        Utils.activity = activity;
        Utils.handler = handler;
    }

    // Called by the native code with an order "command;argument", e.g. "pay;6" or "exit_game".
    public static void sendOrder(String order) {
        handler.obtainMessage(0, order).sendToTarget();
    }

    public static native void activateGameSuccess();

    public static native void paySuccess(int rmb);

    public static native void buyGiftSuccess();

    public static void exitGame() {
        activity.finish();
    }
}
