package com.obveria.wclassroom.view.webview;

/**
 * The customer service page, opened from the Mine tab.
 */
public class KeFuActivity extends WebPageActivity {

    @Override
    protected String getUrl() {
        return "https://api.classroom-app.example/static/wkt_app/kefu.html";
    }
}
