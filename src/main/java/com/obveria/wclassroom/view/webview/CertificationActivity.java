/*
 * Shows a certification page in a web view and lets that page send the user on to real-name
 * authentication. The page address arrives whole in the "certification_type" extra. initView reads
 * it, and initData loads it once the web view is set up. The page can call the injected "webkit"
 * object, whose single method opens the real-name authentication screen and closes this one. While
 * loading, a progress bar tracks progress and the title bar shows the page title. JavaScript
 * confirm prompts are answered through a native dialog.
 */
package com.obveria.wclassroom.view.webview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.obveria.wclassroom.R;
import com.obveria.wclassroom.base.BaseActivity;
import com.obveria.wclassroom.view.activity.RealNameAuthenticationActivity;
import com.obveria.wclassroom.widget.TittleBar;

public class CertificationActivity extends BaseActivity {

    @BindView(R.id.certification_tittlebar)
    TittleBar certificationTittlebar;
    @BindView(R.id.certification_pb)
    ProgressBar certificationPb;
    @BindView(R.id.certification_webview)
    WebView certificationWebview;
    private String url;

    @Override
    protected int getLayout() {
        return R.layout.activity_certification;
    }

    @Override
    protected void initView() {
        super.initView();
        // The extra is used as the complete URL rather than as a parameter, so the caller decides
        // which page opens.
        url = getIntent().getStringExtra("certification_type");
    }

    @Override
    protected void initData() {
        super.initData();
        settingWebView(certificationWebview, url, certificationPb, this);
    }

    /**
     * Applies the settings and both clients, loads the page, and only after that registers the
     * bridge object.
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
                // Any certificate error stops the load of that page.
                handler.cancel(); // 证书错误时停止加载
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Every finished page, including later navigations, sets the title bar text to
                // that page's title.
                certificationTittlebar.setTittleContent(view.getTitle());
            }


        });

//=====================================================重写WebChromeClient，完成进度条逻辑处理============================
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // The dialog cannot be cancelled, so it closes only through OK (confirm) or Cancel
                // (cancel), and either one resumes the waiting script with that answer.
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
                // Returning true marks the confirm as handled here, so the WebView adds no dialog
                // of its own.
                return true;//返回true
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Example: a progress of 70 shows the bar at 70. Only exactly 100 hides it.
                if (newProgress == 100) {//100完成
                    mProgress.setVisibility(View.GONE);
                } else {
                    mProgress.setVisibility(View.VISIBLE);// 开始加载
                    mProgress.setProgress(newProgress);// 设置进度值
                }
            }

        });
        //=======================webView加载网页=============================
        webView.loadUrl(url);
        //向网页注入android接口(对象名为webkit)
        webView.addJavascriptInterface(new androidinterface(), "webkit");

    }

    /**
     * 向网页注入android对象
     */
    class androidinterface {
        /**
         * 业务逻辑
         */
        @JavascriptInterface
        public void authenticationRejected(String str) {//跳转到实名认证界面
            // Page script calls this as webkit.authenticationRejected. The string argument is
            // ignored.
            Intent intent = new Intent(CertificationActivity.this, RealNameAuthenticationActivity.class);
            startActivity(intent);
            // finish removes this screen, so going back from authentication does not return to the
            // certification page.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is destroyed last, after the activity's own teardown has run.
        certificationWebview.destroy();
    }
}
