package com.obveria.wclassroom.view.webview;

import com.obveria.wclassroom.app.MyApp;

/**
 * The signed-in teacher's total revenue page, opened from the home page's "more" popup.
 */
public class TotalRevenueActivity extends WebPageActivity {

    @Override
    protected String getUrl() {
        return "https://api.classroom.example/static/wkt_app/totalRevenue.html?teacherId=" + MyApp.UserPF.readUserId();
    }
}
