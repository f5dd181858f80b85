/*
 * Application subclass that sets up app-wide services when the process starts: instant messaging,
 * HTTP networking through OkGo, the shared UserPF preferences store, analytics and push. The
 * static context and UserPF are filled in during onCreate, so other code may use getContext and
 * UserPF only after that has run.
 */
package com.obveria.wclassroom.app;

import android.app.Application;
import android.content.Context;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.obveria.wclassroom.event.IMClientManager;

import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class MyApp extends Application {

    /**
     * One shared instance for the whole app; its read and save methods need the init call made in
     * onCreate first.
     */
    public static final UserPF UserPF = new UserPF();

    private static Context context;

    public MyApp() {
        // Runs in the constructor, before onCreate, so the Weixin keys are registered before any
        // other setup.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IMClientManager.getInstance(this).initMobileIMSDK();
        // Must come before initOkGo, which builds a WebView from this static context.
        context = getApplicationContext();
        initOkGo();
        UserPF.init(this);

        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "",
                UMConfigure.DEVICE_TYPE_PHONE, "");

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

    }

    private void initOkGo() {
        WebView webview = new WebView(context);
        String ua = webview.getSettings().getUserAgentString();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only the scheme, host and port are swapped, so path and query stay the same; with the
        // property unset, base equals the request URL and nothing changes.
        builder.addInterceptor(chain -> { // wclassroom.server set: every request goes to that base URL
            String server = System.getProperty("wclassroom.server");
            okhttp3.HttpUrl url = chain.request().url(), base = server == null ? url : okhttp3.HttpUrl.get(server);
            return chain.proceed(chain.request().newBuilder().url(url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build()).build());
        });
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);            //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setColorLevel(Level.WARNING);                                 //log颜色级别，决定了log在控制台显示的颜色
        builder.addInterceptor(loggingInterceptor);

        HttpHeaders headers = new HttpHeaders();
        // Sent on every OkGo request, so server calls carry the same User-Agent as the device's
        // WebView.
        headers.put("User-Agent", ua);

        OkGo.getInstance().setOkHttpClient(builder.build())
                .setRetryCount(3)
                .init(this)
                .addCommonHeaders(headers);
    }

    public static Context getContext() {
        return context;
    }
}
