/*
 * Shows a fixed web page in a WebView under a title bar, with a progress bar while it loads.
 * initView sets the address and initData configures the WebView and loads it, so initData relies
 * on url having been set. The title bar takes the finished page's title, the progress bar follows
 * loading and hides at 100, and JavaScript confirm prompts appear as native dialogs. The static
 * startActivity helper opens the screen, and onDestroy destroys the WebView.
 */
package com.obveria.wclassroom.view.webview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.obveria.wclassroom.R;
import com.obveria.wclassroom.base.BaseActivity;
import com.obveria.wclassroom.widget.TittleBar;

import butterknife.BindView;

public class AgreementActivity extends BaseActivity {

    @BindView(R.id.agreement_tittlebar)
    TittleBar agreementTittlebar;
    @BindView(R.id.agreement_pb)
    ProgressBar agreementPb;
    @BindView(R.id.agreement_webview)
    WebView agreementWebview;

    /**
     * Set in initView and read in initData; null until initView runs.
     */
    private String url;

    @Override
    protected int getLayout() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initView() {
        super.initView();
        url = "https://api.classroom-app.example/static/wkt_app/index.html";
    }

    /**
     * No extras are needed, because the activity loads its fixed address itself.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AgreementActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void initData() {
        settingWebView(agreementWebview, url, agreementPb, this);
    }

    /**
     * 设置WebView属性，能够执行Javascript脚本
     *
     * @param webView     要设置的WebView
     * @param url         要加载的地址
     * @param progressBar 加载进度条
     * @param context     用于弹出对话框和获取缓存目录
     */
    private void settingWebView(WebView webView, String url, final ProgressBar progressBar, final Context context) {
        // 启用支持JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        // With a wide viewport and overview mode, the page lays out at its declared viewport width
        // and opens zoomed out to fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        // Zooming is off, both by gesture and by the built-in controls.
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(true);

        // Lets page script call window.open without a user gesture.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");

        // 设置原生的WebViewClient，用于处理各种通知、请求事件
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after each finished page, so the title bar follows navigation within the
                // WebView.
                agreementTittlebar.setTittleContent(view.getTitle());
            }
        });

        // 设置Web视图的Android类实现，用于处理JavaScript对话框、网站图标、网站标题、加载进度等
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsConfirm(WebView view, String url,
                                       String message, final JsResult result) {
                // Returning true tells the WebView the app will answer the confirm. The dialog
                // cannot be cancelled, so one of its buttons always calls confirm or cancel and
                // the waiting script is released.
                new AlertDialog.Builder(context).setTitle("JsConfirm")
                        .setMessage(message)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                result.confirm();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                result.cancel();
                            }
                        })
                        .setCancelable(false).show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden, and any lower value shows it again, so a new
                // navigation brings it back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });

        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the WebView's resources after the activity tears down; the view must not be used
        // afterwards.
        agreementWebview.destroy();
    }
}
