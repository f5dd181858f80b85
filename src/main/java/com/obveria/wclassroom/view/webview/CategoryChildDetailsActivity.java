/*
 * Shows one child class's details in a WebView and lets the page drive native screens through a
 * JavaScript bridge. Setup starts an asynchronous POST that fills the share link, cover and title
 * fields, and builds the page URL from the "classRoomRand" extra. The page is loaded on every
 * resume, so it refreshes after the user returns from a screen it opened. The title bar's right
 * button shares using the fetched fields, while its left button and the hardware back key step
 * back through WebView history before closing. The bridge's goClassroom call posts for the class
 * record and opens the chat screen with its fields.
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
import com.obveria.wclassroom.view.activity.ChangeChildClassActivity;
import com.obveria.wclassroom.view.activity.ChatTeacherActivity;
import com.obveria.wclassroom.widget.TittleBar;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;

public class CategoryChildDetailsActivity extends BaseActivity {

    @BindView(R.id.category_child_details_tittlebar)
    TittleBar categoryChildDetailsTittlebar;
    @BindView(R.id.category_child_details_pb)
    ProgressBar categoryChildDetailsPb;
    @BindView(R.id.category_child_details_webview)
    WebView categoryChildDetailsWebview;
    private String url;
    /**
     * Static handle to the live screen, set in initView and cleared in onDestroy only while it
     * still points to this object, so destroying an older instance never wipes a newer one's
     * reference.
     */
    public static CategoryChildDetailsActivity instance;
    /**
     * Filled only by a successful getShare response and null until then, which is what both the
     * share button and goClassroom's "shareUrl" extra see.
     */
    private String shareUrl;
    private String shareImg;
    private String sharetitle;

    @Override
    protected int getLayout() {
        return R.layout.activity_category_child_details;
    }

    @Override
    protected void initView() {
        super.initView();
        // The request is asynchronous, so the share fields are still null when initView returns;
        // the share button checks shareUrl for that reason.
        getShare();
        instance = this;
        // The rand extra goes into the query string as-is; if the extra is absent, Java string
        // concatenation writes the text "null" there.
        url = "https://api.classroom.example/static/wkt_app/childClassMsg.html?rand=" + getIntent().getStringExtra("classRoomRand");
    }

    @Override
    protected void initData() {
        super.initData();
        // Only configures the WebView and its callbacks; the page itself is loaded in onResume.
        settingWebView(categoryChildDetailsWebview, url, categoryChildDetailsPb, this);
        categoryChildDetailsTittlebar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Walks the in-page history first: after moving from page A to page B, one press
                // returns to A and the next press closes the screen.
                if (categoryChildDetailsWebview.canGoBack()) {
                    categoryChildDetailsWebview.goBack();
                } else {
                    finish();
                }
            }
        });
        categoryChildDetailsTittlebar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //分享
                if (shareUrl == null) {
                    // Pressing share before the share response arrives, or after a failed one,
                    // does nothing.
                    return;
                }
                UMImage image = new UMImage(CategoryChildDetailsActivity.this, shareImg);
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(sharetitle);//标题
                web.setThumb(image);  //缩略图
                // The share description is the stored user name, not anything taken from the page.
                web.setDescription(MyApp.UserPF.readUserName());//描述
                // Offers the WEIXIN and WEIXIN_CIRCLE targets only; the outcome is reported
                // through shareListener's toasts.
                new ShareAction(CategoryChildDetailsActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(shareListener).open();
            }
        });
    }


    //webView配置
    private void settingWebView(WebView webView, String url, final ProgressBar pb, final Context context) {
        WebSettings webSettings = webView.getSettings();
        // 加上支持ViewPort属性，保证布局与主流浏览器一致
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);

        // Used to decode pages that do not declare their own encoding.
        webSettings.setDefaultTextEncodingName("utf-8");

        //设置webView
        webView.setWebViewClient(new WebViewClient() {
            // Cancelling the handler stops the load on any certificate error instead of proceeding
            // with it.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不加载
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The title bar takes the loaded document's title, so each page the user navigates
                // to renames the screen.
                categoryChildDetailsTittlebar.setTittleContent(view.getTitle());
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            //处理javascript中的confirm
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // The dialog cannot be dismissed by touching outside or pressing back, so the
                // JsResult is always answered by either OK (confirm) or Cancel (cancel). The
                // page's confirm() then returns true or false accordingly.
                new AlertDialog.Builder(context)
                        .setTitle("JsConfirm")
                        .setMessage(message)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                })
                        .setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.cancel();
                                    }
                                })
                        .setCancelable(false)
                        .show();
                // Returning true tells the WebView that the app answers this confirm itself
                // through the dialog above.
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // For example, a progress of 45 shows the bar at 45, and 100 hides it; the next
                // load shows the bar again.
                if (newProgress == 100) {
                    pb.setVisibility(View.GONE);
                } else {
                    pb.setVisibility(View.VISIBLE);
                    pb.setProgress(newProgress);
                }
            }
        });
        // Exposes the bridge to page script as the global object "webkit", so a call such as
        // webkit.goClassroom() reaches the methods marked @JavascriptInterface.
        webView.addJavascriptInterface(new androidinterface(), "webkit");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView's resources; the view must not be used after this call.
        categoryChildDetailsWebview.destroy();
        if (instance == this) instance = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads the class page on every resume, including the first one, so changes made in
        // screens opened from the page show when the user comes back.
        categoryChildDetailsWebview.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key only when there is WebView history; otherwise the default handling
        // closes the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && categoryChildDetailsWebview.canGoBack()) {
            categoryChildDetailsWebview.goBack();//返回上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Methods called by page script; those that need the class rand read it from the intent that
     * launched this activity.
     */
    class androidinterface {
        @JavascriptInterface
        public void editSubClass(String s) {
            //去修改子课程
            Intent intent = new Intent();
            intent.setClass(CategoryChildDetailsActivity.this, ChangeChildClassActivity.class);
            // Passes on the same rand this screen was opened with, so the edit screen works on
            // this class.
            intent.putExtra("classRoomRand", getIntent().getStringExtra("classRoomRand"));
            startActivity(intent);
        }

        @JavascriptInterface
        public void goSubClassList(String s) {
            // Closes this screen, returning the user to the previous one in the back stack.
            CategoryChildDetailsActivity.this.finish();
        }

        /**
         * Starts the class. It shows a progress dialog, starts the IM client setup, and then posts
         * the rand to look up the classroom. The dialog is dismissed on both success and error.
         */
        @JavascriptInterface
        public void goClassroom() {

            //开课
            PRogDialog.showProgressDialog(CategoryChildDetailsActivity.this, "正在加载...");
            //连接IM
            IMClientManager.getInstance(CategoryChildDetailsActivity.this).initMobileIMSDK();
            // The rand travels as a query parameter, with the stored token in the "youzhi-token"
            // header.
            OkGo.<String>post(AppConst.URL + AppConst.SEARCHCLASSROOMBYRAND + "?rand=" + getIntent().getStringExtra("classRoomRand"))//
                    .tag(this)//
                    .headers("youzhi-token", MyApp.UserPF.readHeader())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            PRogDialog.ProgressDialogDismiss();
                            String status = FastJsonUtils.getStr(response.body(), "status");
                            String msg = FastJsonUtils.getStr(response.body(), "msg");
                            // Only status "1" counts as success; any other status shows the
                            // server's msg text.
                            if (status.equals("1")) {
                                String data = FastJsonUtils.getStr(response.body(), "data");
                                // The classroom record sits under data.classroom and the teacher's
                                // image under data.teacherPort, both read from the same data
                                // string.
                                final ClassRoomDetailsEntry classRoomDetailsEntry = FastJsonUtils.parseObject(FastJsonUtils.getStr(data, "classroom"), ClassRoomDetailsEntry.class);
                                String teacherPort = FastJsonUtils.getStr(data, "teacherPort");
                                //进入课程
                                Intent intent = new Intent(CategoryChildDetailsActivity.this, ChatTeacherActivity.class);
                                intent.putExtra("rand", classRoomDetailsEntry.getRand());
                                intent.putExtra("classroomId", classRoomDetailsEntry.getClassroomId());
                                intent.putExtra("status", classRoomDetailsEntry.getStopStatus());
                                intent.putExtra("classRoomName", classRoomDetailsEntry.getName());
                                intent.putExtra("beginTime", classRoomDetailsEntry.getBeginTime());
                                intent.putExtra("shareImg", classRoomDetailsEntry.getCoverImage());
                                // This value comes from getShare and is null if that request has
                                // not yet succeeded.
                                intent.putExtra("shareUrl", shareUrl);
                                intent.putExtra("chatZan", classRoomDetailsEntry.getTotalPraiseNum());
                                intent.putExtra("liveType", classRoomDetailsEntry.getLiveType());
                                intent.putExtra("classRoomStyle", classRoomDetailsEntry.getClassroomStyle().getClassroomStyleId());
                                intent.putExtra("headerImg", teacherPort);
                                startActivity(intent);
                            } else {
                                Toast.makeText(CategoryChildDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // On failure only the dialog is dismissed; no message is shown.
                            PRogDialog.ProgressDialogDismiss();
                        }
                    });
        }
    }

    /**
     * Each share outcome shows a short toast (success, failure or cancelled); the start callback
     * shows nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(CategoryChildDetailsActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(CategoryChildDetailsActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(CategoryChildDetailsActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Posts the rand and the stored user id as JSON to fetch the share card. On status "1" it
     * fills shareUrl, shareImg and sharetitle from data.share; otherwise it toasts msg. Only
     * onSuccess sets the fields, so a failed request leaves them null and the share button keeps
     * doing nothing.
     */
    private void getShare() {
        //获取分享连接
        Map<String, Object> map = new HashMap<>();
        map.put("rand", getIntent().getStringExtra("classRoomRand"));
        map.put("teacherId", MyApp.UserPF.readUserId());
        OkGo.<String>post(AppConst.URL + AppConst.COURSEDETAILSTOSHARE)//
                .tag(this)//
                .headers("youzhi-token", MyApp.UserPF.readHeader())//
                .upJson(FastJsonUtils.postJson(map))//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if (status.equals("1")) {
                            String data = FastJsonUtils.getStr(response.body(), "data");
                            String strShare = FastJsonUtils.getStr(data, "share");
                            shareUrl = FastJsonUtils.getStr(strShare, "url");
                            shareImg = FastJsonUtils.getStr(strShare, "coverImage");
                            sharetitle = FastJsonUtils.getStr(strShare, "title");
                        } else {
                            Toast.makeText(CategoryChildDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
