/*
 * Sets up a WebView for one page and ties it to the activity's lifetime. initData, or a subclass's
 * own initData, hands the three views to showPage. showPage sets the settings and both clients
 * before loading getUrl, and onDestroy destroys the WebView that showPage last stored.
 */
package com.obveria.wclassroom.view.webview;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.obveria.wclassroom.R;
import com.obveria.wclassroom.base.BaseActivity;
import com.obveria.wclassroom.widget.TittleBar;

/**
 * A plain web page in AgreementActivity's shape: the title bar takes the page's title, a progress
 * bar tracks loading, and the WebView shows the page that getUrl names. Subclasses without a
 * layout of their own use activity_web_page.
 */
public abstract class WebPageActivity extends BaseActivity {
    /**
     * Set by showPage; it stays null if showPage never ran, which onDestroy checks.
     */
    private WebView webView;

    /**
     * The address of the page to show.
     */
    protected abstract String getUrl();

    @Override
    protected int getLayout() {
        return R.layout.activity_web_page;
    }

    @Override
    protected void initData() {
        super.initData();
        showPage(findViewById(R.id.web_page_tittlebar), findViewById(R.id.web_page_pb),
                findViewById(R.id.web_page_webview));
    }

    protected void showPage(final TittleBar tittleBar, final ProgressBar progressBar, WebView webView) {
        this.webView = webView;
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // A wide viewport with overview mode shows the page zoomed out to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of going on, so that page never
                // shows.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after each finished page, so following a link inside the WebView retitles
                // the bar.
                tittleBar.setTittleContent(view.getTitle());
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar hides; any lower value, as when a new load starts, shows it
                // again.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        // Loaded last, after both clients are in place, so the first progress and finish callbacks
        // reach them.
        webView.loadUrl(getUrl());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }
}
