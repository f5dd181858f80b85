/*
 * Stand-in (plain, not rebuilt) for Umeng share's UMShareAPI (com.umeng.socialize): WeChat sign-in
 * as this app calls it. getPlatformInfo answers, on the main thread, with the account named by the
 * system property "wclassroom.wechat" ("<openid>[,<nickname>[,<iconurl>]]"), or, when it is unset,
 * with the error the SDK gives when WeChat is not installed.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    public static final String WECHAT_PROPERTY = "wclassroom.wechat";
    /** The action code handed to the listener (the app does not read it). */
    private static final int ACTION_GET_INFO = 2;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final String account = System.getProperty(WECHAT_PROPERTY);
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (account == null || account.trim().isEmpty()) {
                    listener.onError(platform, ACTION_GET_INFO, new Throwable("错误码：2008 错误信息：没有安装应用"));
                    return;
                }
                String[] parts = account.split(",", 3);
                String openid = parts[0].trim();
                Map<String, String> data = new HashMap<>();
                data.put("openid", openid);
                data.put("uid", openid);
                data.put("unionid", openid);
                data.put("name", parts.length > 1 ? parts[1].trim() : openid);
                data.put("iconurl", parts.length > 2 ? parts[2].trim() : "");
                listener.onComplete(platform, ACTION_GET_INFO, data);
            }
        });
    }

    public void release() {
    }
}
