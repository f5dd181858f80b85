/*
 * Stand-in (plain, not rebuilt) for the JPush client's JPushInterface (cn.jpush.android.api): no
 * push service is reached, so init and debug mode do nothing; the alias is kept in memory
 * (getAlias() is the stand-in's own, for reading it back).
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static String alias = "";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = "";
    }

    /** The alias set now; "" when none is. */
    public static String getAlias() {
        return alias;
    }
}
