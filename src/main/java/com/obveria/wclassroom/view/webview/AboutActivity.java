package com.obveria.wclassroom.view.webview;

import android.webkit.WebView;
import android.widget.ProgressBar;

import com.obveria.wclassroom.R;
import com.obveria.wclassroom.widget.TittleBar;

import butterknife.BindView;

/**
 * The "about us" page, opened from the Mine tab.
 */
public class AboutActivity extends WebPageActivity {
    @BindView(R.id.about_tittlebar)
    TittleBar aboutTittlebar;
    @BindView(R.id.about_pb)
    ProgressBar aboutPb;
    @BindView(R.id.about_webview)
    WebView aboutWebview;

    @Override
    protected int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData() {
        // The views come from this screen's own binding, not from activity_web_page.
        showPage(aboutTittlebar, aboutPb, aboutWebview);
    }

    @Override
    protected String getUrl() {
        return "https://api.classroom-app.example/static/wkt_app/about.html";
    }
}
