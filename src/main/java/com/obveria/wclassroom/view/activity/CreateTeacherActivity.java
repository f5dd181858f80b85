package com.obveria.wclassroom.view.activity;

/**
 * A new teacher's first profile, right after signing in. It is the profile form of
 * TeacherInfoActivity; once this screen closes, the main screen opens, since the sign-in screens
 * are gone by then.
 */
public class CreateTeacherActivity extends TeacherInfoActivity {

    @Override
    public void finish() {
        MainActivity.startActivity(this);
        super.finish();
    }
}
