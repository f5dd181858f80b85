package com.obveria.wclassroom.push;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

/**
 * Binds this device's push alias to the signed-in teacher ("user_<teacherId>"), or clears it ("")
 * when the teacher signs out.
 */
public class JPushUtil {

    private static int sequence;

    /**
     * @param isAliasAction every caller passes true; nothing reads another value.
     */
    public static void setAlias(Context context, String alias, boolean isAliasAction) {
        sequence++;
        if (TextUtils.isEmpty(alias)) {
            JPushInterface.deleteAlias(context, sequence);
        } else {
            JPushInterface.setAlias(context, sequence, alias);
        }
    }
}
