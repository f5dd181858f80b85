/*
 * Shows one classroom's detail page in a web view and links it to native screens. initView builds
 * the page address from the "classRoomRand" and "classroomId" extras and records this screen in
 * the static instance. initData requests the share link, sets up the web view and wires the title
 * bar's share and back buttons, and onResume loads the page each time the screen comes forward.
 * The page calls back through the injected "webkit" object: entering the classroom fetches course
 * data and opens the teacher chat, and the other calls open course management or the sign-up list,
 * or close the screen. shareUrl is filled asynchronously and read by both the share button and the
 * chat launch.
 */
package com.obveria.wclassroom.view.webview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obveria.wclassroom.R;
import com.obveria.wclassroom.app.MyApp;
import com.obveria.wclassroom.base.BaseActivity;
import com.obveria.wclassroom.constant.AppConst;
import com.obveria.wclassroom.entry.ClassRoomDetailsEntry;
import com.obveria.wclassroom.event.IMClientManager;
import com.obveria.wclassroom.util.FastJsonUtils;
import com.obveria.wclassroom.util.PRogDialog;
import com.obveria.wclassroom.view.activity.ChatTeacherActivity;
import com.obveria.wclassroom.view.activity.ModifyClassRoomActivity;
import com.obveria.wclassroom.widget.TittleBar;

import java.util.HashMap;
import java.util.Map;

public class ClassRoomDetailsActivity extends BaseActivity {
    @BindView(R.id.classroomdetails_tittlebar)
    TittleBar classroomdetailsTittlebar;
    @BindView(R.id.classroomdetails_pb)
    ProgressBar classroomdetailsPb;
    @BindView(R.id.classroomdetails_webview)
    WebView classroomdetailsWebview;
    /**
     * Built once in initView and loaded again on every onResume.
     */
    private String url;
    /**
     * Static handle to the most recently initialised detail screen, set in initView and cleared
     * when that screen is destroyed.
     */
    public static ClassRoomDetailsActivity instance;
    /**
     * Share panel callbacks: each outcome (success, failure or cancel) shows a short toast, and
     * the start callback does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(ClassRoomDetailsActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(ClassRoomDetailsActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(ClassRoomDetailsActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Filled only when courseDetailsToShare answers with status "1". Until then, or after a
     * failure, it is null: the share button does nothing and the chat screen gets null.
     */
    private String shareUrl;

    @Override
    protected int getLayout() {
        return R.layout.activity_class_room_details;
    }

    @Override
    protected void initView() {
        super.initView();
        // classroomId defaults to 0 when absent, and a missing classRoomRand becomes the text
        // "null". For example, rand "ab" with id 12 gives "...class.html?rand=ab&classroomId=12".
        url = "https://api.classroom.example/static/wkt_app/class.html?rand=" + getIntent().getStringExtra("classRoomRand")+"&classroomId="+getIntent().getIntExtra("classroomId",0);
        // Each new detail screen overwrites this handle, so it points at the most recently
        // initialised one.
        instance = this;
    }

    @Override
    protected void initData() {
        super.initData();

        // The share request goes out before the page is set up, and its answer arrives later on a
        // callback, so shareUrl can still be null at the first tap on share.
        getShareUrl();
        settingWebView(classroomdetailsWebview, url, classroomdetailsPb, this);
        classroomdetailsTittlebar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until getShareUrl has succeeded, the tap is ignored rather than sharing an empty
                // link.
                if (shareUrl == null) {
                    return;
                }
                // The thumbnail, title and description come from the launching intent and the
                // stored user name, not from the loaded page.
                UMImage umImage = new UMImage(ClassRoomDetailsActivity.this, getIntent().getStringExtra("shareImg"));
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(getIntent().getStringExtra("classRoomName"));
                web.setThumb(umImage);
                web.setDescription(MyApp.UserPF.readUserName());
                // The panel offers only the two WeChat targets, and every outcome is reported to
                // shareListener.
                new ShareAction(ClassRoomDetailsActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener).open();
            }
        });
        classroomdetailsTittlebar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button first walks back through the web view's history and closes the
                // screen only when no history is left, the same as the hardware back key.
                if (classroomdetailsWebview.canGoBack()) {
                    classroomdetailsWebview.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Unlike the other web screens, this setup does not load the page. It only registers the
     * bridge, and onResume does the loading.
     */
    private void settingWebView(WebView webView, String url, final ProgressBar mProgress, final Context context) {
        //声明WebSettings子类
        WebSettings webSettings = webView.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setSupportZoom(false);//不支持缩放
        webSettings.setBuiltInZoomControls(false); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(true); //显示原生的缩放控件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式

//======================================重写WebViewClient，完成html代码处理和https处理======================================

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Pages with certificate errors are refused rather than shown.
                handler.cancel(); // 证书错误时停止加载
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The title bar follows each finished page's title, including pages reached by
                // links.
                classroomdetailsTittlebar.setTittleContent(view.getTitle());

            }
        });

        //=====================================================重写WebChromeClient，完成进度条逻辑处理============================
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // The dialog cannot be dismissed without a choice, so the page's confirm() gets
                // true for OK or false for Cancel.
                new AlertDialog.Builder(context)//创建窗口
                        .setTitle("JsConfirm")//设置标题
                        .setMessage(message)//设置显示信息
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {//设置确定按钮
                            @Override
                            //点击“确认”后的操作
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {//设置取消按钮
                            //点击“取消”后的操作
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        })
                        .setCancelable(false)//设置对话框是否可以取消
                        .show();//显示确认窗口
                // Returning true suppresses the WebView's own confirm handling.
                return true;//返回true
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Example: a progress of 35 shows the bar at 35, and 100 hides it.
                if (newProgress == 100) {//100完成
                    mProgress.setVisibility(View.GONE);
                } else {
                    mProgress.setVisibility(View.VISIBLE);// 开始加载
                    mProgress.setProgress(newProgress);// 设置进度值
                }
            }

        });
        //向网页注入android接口(对象名为webkit)，网页在onResume中加载
        webView.addJavascriptInterface(new androidinterface(), "webkit");

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, coming back from any screen opened from here loads
        // the page again from its address.
        classroomdetailsWebview.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        classroomdetailsWebview.destroy();
        // The static handle is cleared only if no newer detail screen has replaced it, so
        // destroying an older screen does not wipe a live screen's handle.
        if (instance == this) instance = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps back through web history first. Only when none is left does the
        // default handling close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && classroomdetailsWebview.canGoBack()) {
            classroomdetailsWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 向网页注入android对象
     */
    class androidinterface {

        /**
         * 进入课堂
         */
        @JavascriptInterface
        public void goClassroom() {
            // Shows a wait dialog, which both request callbacks dismiss.
            PRogDialog.showProgressDialog(ClassRoomDetailsActivity.this, "请稍候...");
            // The IM SDK is initialised before the course request is sent, whatever the request's
            // outcome turns out to be.
            IMClientManager.getInstance(ClassRoomDetailsActivity.this).initMobileIMSDK();
            Map<String, Object> params = new HashMap<>();
            // The request carries the same classroomId extra, or 0 if it is absent, sent as a JSON
            // body.
            params.put("classroomId", getIntent().getIntExtra("classroomId", 0));
            OkGo.<String>post(AppConst.URL + AppConst.COURSEDATA)
                    .tag(this)
                    .headers("youzhi-token", MyApp.UserPF.readHeader())
                    .upJson(FastJsonUtils.postJson(params))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            PRogDialog.ProgressDialogDismiss();
                            // status and msg are read from the top level of the response body.
                            String status = FastJsonUtils.getStr(response.body(), "status");
                            String msg = FastJsonUtils.getStr(response.body(), "msg");
                            // Only status "1" opens the chat. Any other status shows the server's
                            // msg as a toast.
                            if (status.equals("1")) {
                                String data = FastJsonUtils.getStr(response.body(), "data");
                                String teacherPort = FastJsonUtils.getStr(data, "teacherPort");
                                // data holds the teacher's portrait under teacherPort and the
                                // classroom under commonClassroom, which is mapped to
                                // ClassRoomDetailsEntry and copied field by field into the chat
                                // intent.
                                ClassRoomDetailsEntry classRoomDetailsEntry = FastJsonUtils.parseObject(FastJsonUtils.getStr(data, "commonClassroom"), ClassRoomDetailsEntry.class);
                                Intent intent = new Intent(ClassRoomDetailsActivity.this, ChatTeacherActivity.class);
                                intent.putExtra("rand", classRoomDetailsEntry.getRand());
                                intent.putExtra("classroomId", classRoomDetailsEntry.getClassroomId());
                                intent.putExtra("status", classRoomDetailsEntry.getStopStatus());
                                intent.putExtra("classRoomName", classRoomDetailsEntry.getName());
                                intent.putExtra("beginTime", classRoomDetailsEntry.getBeginTime());
                                intent.putExtra("shareImg", getIntent().getStringExtra("shareImg"));
                                intent.putExtra("shareUrl", shareUrl);
                                intent.putExtra("chatZan", classRoomDetailsEntry.getTotalPraiseNum());
                                intent.putExtra("liveType", classRoomDetailsEntry.getLiveType());
                                // The classroom style is passed as its id, read from the nested
                                // style object.
                                intent.putExtra("classRoomStyle", classRoomDetailsEntry.getClassroomStyle().getClassroomStyleId());
                                intent.putExtra("headerImg", teacherPort);
                                startActivity(intent);
                            } else {
                                Toast.makeText(ClassRoomDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // On failure this handler itself only closes the wait dialog and shows
                            // no message.
                            PRogDialog.ProgressDialogDismiss();
                        }
                    });


        }

        /**
         * 课程管理
         */
        @JavascriptInterface
        public void courseManagement() {
            // Opens course management for this classroom. This page stays underneath and reloads
            // in onResume on return.
            Intent intent = new Intent(ClassRoomDetailsActivity.this, ModifyClassRoomActivity.class);
            intent.putExtra("classroomId", getIntent().getIntExtra("classroomId", 0));
            startActivity(intent);

        }

        /**
         * 跳转报名列表
         */
        @JavascriptInterface
        public void toSignList() {
            // Opens the sign-up list with this classroom's id, keeping this screen underneath.
            Intent intent = new Intent(ClassRoomDetailsActivity.this, SignUpPeopleActivity.class);
            intent.putExtra("classroomId", getIntent().getIntExtra("classroomId", 0));
            startActivity(intent);
        }
        /**
         * 关闭详情页
         */
        @JavascriptInterface
        public void toClassroomList(String flag) {
            // The flag argument is ignored; any call closes the detail screen.
            finish();
        }
    }

    /**
     * Asks the server for this classroom's share link, sending classroomId and the current user's
     * id as teacherId along with the token header.
     */
    private void getShareUrl() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("classroomId", getIntent().getIntExtra("classroomId", 0));
        maps.put("teacherId", MyApp.UserPF.readUserId());
        OkGo.<String>post(AppConst.URL + AppConst.COURSEDETAILSTOSHARE)
                .tag(this)
                .headers("youzhi-token", MyApp.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(maps))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        String data = FastJsonUtils.getStr(response.body(), "data");
                        if (status.equals("1")) {
                            // The link sits two levels deep, at data.share.url.
                            shareUrl = FastJsonUtils.getStr(FastJsonUtils.getStr(data, "share"), "url");

                        } else {
                            // On any other status the server's msg is shown as a toast, and
                            // shareUrl keeps its previous value.
                            Toast.makeText(ClassRoomDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }
}
