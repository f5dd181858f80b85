/*
 * Shows a web page listing the sign-ups for one class, chosen by the "classRand" intent extra.
 * initView builds the page address, initData then configures the web view, attaches its clients
 * and starts the load, and onDestroy destroys the view. initView has to run before initData so
 * that the address is already set. While a page loads, the progress bar follows its progress, and
 * when loading ends the title bar takes the page's title. JavaScript confirm prompts from the page
 * are answered through a native dialog.
 */
package com.obveria.wclassroom.view.webview;

import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.support.v7.app.AlertDialog;
import android.view.View;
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
import com.obveria.wclassroom.widget.TittleBar;

public class CategorySignUpPeopleActivity extends BaseActivity {
    @BindView(R.id.category_signup_people_tittlebar)
    TittleBar categorySignupPeopleTittlebar;
    @BindView(R.id.category_signup_people_pb)
    ProgressBar categorySignupPeoplePb;
    @BindView(R.id.category_signup_people_webview)
    WebView categorySignupPeopleWebview;

    private String url;

    @Override
    protected int getLayout() {
        return R.layout.activity_category_sign_up_people;
    }

    @Override
    protected void initView() {
        super.initView();
        // The extra is appended unencoded; if it is missing, Java string concatenation yields the
        // text "null", as in "...seriesClassroomOrderList.html?rand=null".
        url = "https://api.classroom.example/static/wkt_app/seriesClassroomOrderList.html?rand="+getIntent().getStringExtra("classRand");
    }

    @Override
    protected void initData() {
        super.initData();
        settingWebView(categorySignupPeopleWebview, url, categorySignupPeoplePb,this);
    }

    /**
     * Settings and both clients are attached before the loadUrl at the end, so the very first page
     * already uses them.
     */
    private void settingWebView(WebView webView, String url, final ProgressBar mProgress,final Context context) {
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

//======================================================重写WebViewClient，完成html代码处理和https处理================================================

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses the page on any certificate error, so a page with a bad
                // certificate is not loaded.
                handler.cancel(); // 证书错误时停止加载
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // This runs for every finished page, so pages reached by links inside the view
                // update the title too.
                categorySignupPeopleTittlebar.setTittleContent(view.getTitle());
            }
        });

        //=====================================================重写WebChromeClient，完成进度条逻辑处理=======================================
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // The dialog is not cancelable, so back presses and outside taps cannot close it;
                // only OK or Cancel closes it, and the page's script waits for that answer.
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
                // Returning true tells the WebView that the confirm is handled here, so it shows
                // no dialog of its own.
                return true;//返回true
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Example: a progress of 40 shows the bar filled to 40, and 100 hides it. A later
                // load that reports less than 100 makes the bar visible again.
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

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is destroyed after super.onDestroy so that its resources are released when
        // the screen goes away.
        categorySignupPeopleWebview.destroy();
    }
}
