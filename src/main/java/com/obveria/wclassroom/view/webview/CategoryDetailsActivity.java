/*
 * Shows a series class in a WebView whose page drives native screens through a JavaScript bridge
 * named "webkit". initView records the static instance, starts an asynchronous POST for the series
 * share card and builds the page URL from the "rand" extra. The page loads on every resume, so it
 * refreshes after the user returns from screens it opened. Bridge calls open screens to add a
 * child class, view sign-ups, manage the series or see one child class in
 * CategoryChildDetailsActivity. The title bar's left button and the back key step back through
 * WebView history before closing, and the right button shares the fetched card.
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
import com.obveria.wclassroom.util.FastJsonUtils;
import com.obveria.wclassroom.view.activity.ChangeCategoryClassActivity;
import com.obveria.wclassroom.view.activity.CreateChildClassRoomActivity;
import com.obveria.wclassroom.widget.TittleBar;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;

public class CategoryDetailsActivity extends BaseActivity {

    @BindView(R.id.category_details_tittlebar)
    TittleBar categoryDetailsTittlebar;
    @BindView(R.id.category_details_pb)
    ProgressBar categoryDetailsPb;
    @BindView(R.id.category_details_webview)
    WebView categoryDetailsWebview;
    private String url;
    /**
     * Set in initView and cleared in onDestroy only while it still points to this object, so
     * destroying an older instance never clears a newer one's reference.
     */
    public static CategoryDetailsActivity instance;
    /**
     * Filled only by a successful getShare response and null before then, which keeps the share
     * button inert.
     */
    private String shareUrl;
    private String shareImg;
    private String sharetitle;

    @Override
    protected int getLayout() {
        return R.layout.activity_category_details;
    }

    @Override
    protected void initView() {
        super.initView();
        instance = this;
        getShare();
        // The rand extra goes into the query string as-is; if it is absent, string concatenation
        // writes the text "null".
        url = "https://api.classroom.example/static/wkt_app/seriesClassroom.html?rand=" + getIntent().getStringExtra("rand");
    }

    @Override
    protected void initData() {
        super.initData();
        // Only configures the WebView; loading happens in onResume.
        settingWebView(categoryDetailsWebview, url, categoryDetailsPb, this);
        categoryDetailsTittlebar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After moving from page A to page B, one press returns to A and the next press
                // closes the screen.
                if (categoryDetailsWebview.canGoBack()) {
                    categoryDetailsWebview.goBack();
                } else {
                    finish();
                }
            }
        });

        // Shares only to WeChat and WeChat Moments, with the current user's name as the
        // description. Does nothing until the share link has come.
        categoryDetailsTittlebar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //分享
                if (shareUrl == null) {
                    return;
                }
                UMImage image = new UMImage(CategoryDetailsActivity.this, shareImg);
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(sharetitle);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(MyApp.UserPF.readUserName());//描述
                // The outcome of the share is reported through shareListener's toasts.
                new ShareAction(CategoryDetailsActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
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
            // Cancelling the handler stops the load on any certificate error instead of
            // proceeding.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不加载
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each page the user navigates to renames the title bar with its document title.
                categoryDetailsTittlebar.setTittleContent(view.getTitle());
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            //处理javascript中的confirm
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // The dialog cannot be dismissed by touching outside or pressing back, so the
                // page's confirm() always gets an answer: OK confirms and Cancel cancels.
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
                // Returning true tells the WebView that the app answers this confirm itself.
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // For example, a progress of 45 shows the bar at 45, and 100 hides it until the
                // next load.
                if (newProgress == 100) {
                    pb.setVisibility(View.GONE);
                } else {
                    pb.setVisibility(View.VISIBLE);
                    pb.setProgress(newProgress);
                }
            }
        });
        // Page script reaches the bridge methods as webkit.addChildClass(), webkit.peopleBuy() and
        // so on.
        webView.addJavascriptInterface(new androidinterface(), "webkit");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView's resources; the view must not be used after this call.
        categoryDetailsWebview.destroy();//关闭webView
        if (instance == this) instance = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page is fetched again on every resume, including the first, so changes made in
        // screens opened from it show on return.
        categoryDetailsWebview.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when there is WebView history; otherwise default handling
        // closes the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && categoryDetailsWebview.canGoBack()) {
            categoryDetailsWebview.goBack();//返回上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Methods called by page script; all except subClassDetail take the series rand from the
     * intent that launched this screen.
     */
    class androidinterface {
        @JavascriptInterface
        public void addChildClass() {
            //添加子课程
            Intent intent = new Intent();
            intent.setClass(CategoryDetailsActivity.this, CreateChildClassRoomActivity.class);
            intent.putExtra("categoryClassRoomRand", getIntent().getStringExtra("rand"));
            // If the launching intent has no "isFree" extra, 1000 is passed on in its place.
            intent.putExtra("isFree",getIntent().getIntExtra("isFree",1000));
            startActivity(intent);
        }

        @JavascriptInterface
        public void peopleBuy() {
            //去报名人数
            Intent intent = new Intent(CategoryDetailsActivity.this, CategorySignUpPeopleActivity.class);
            // The sign-up screen receives the series rand under the key "classRand".
            intent.putExtra("classRand", getIntent().getStringExtra("rand"));
            startActivity(intent);
        }

        @JavascriptInterface
        public void seriesClassManage() {
            //去管理
            Intent intent = new Intent();
            intent.setClass(CategoryDetailsActivity.this, ChangeCategoryClassActivity.class);
            intent.putExtra("categoryClassRoomRand", getIntent().getStringExtra("rand"));
            startActivity(intent);
        }

        @JavascriptInterface
        public void subClassDetail(String rand) {
            //查看子课程详情
            Intent intent = new Intent();
            intent.setClass(CategoryDetailsActivity.this, CategoryChildDetailsActivity.class);
            // Here the rand comes from the page rather than the intent. The child screen builds
            // its own page URL and share request from this value, which it reads as
            // "classRoomRand".
            intent.putExtra("classRoomRand", rand);
            startActivity(intent);
        }

        @JavascriptInterface
        public void seriesClassList(String s) {
            // Closes this screen, returning the user to the previous one in the back stack.
            CategoryDetailsActivity.this.finish();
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
            Toast.makeText(CategoryDetailsActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(CategoryDetailsActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(CategoryDetailsActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Posts only the series rand, under "seriesClassroomRand", with the stored token. On status
     * "1" it fills the three share fields from data.share; otherwise it toasts msg. Only onSuccess
     * sets the fields, so after a failed request they stay null.
     */
    private void getShare() {
        //获取分享连接 再分享出去
        Map<String, Object> map = new HashMap<>();
        map.put("seriesClassroomRand", getIntent().getStringExtra("rand"));
        OkGo.<String>post(AppConst.URL + AppConst.SERIESDETAILSTOSHARE)//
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
                            Toast.makeText(CategoryDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
