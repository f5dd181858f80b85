package com.obveria.wclassroom.view.webview;

/**
 * The sign-up list of one classroom, given its "classroomId" extra: the single classroom's
 * counterpart of CategorySignUpPeopleActivity.
 */
public class SignUpPeopleActivity extends WebPageActivity {

    @Override
    protected String getUrl() {
        return "https://api.classroom.example/static/wkt_app/classroomOrderList.html?classroomId=" + getIntent().getIntExtra("classroomId", 0);
    }
}
