package com.obveria.wclassroom.view.activity;

/**
 * The signed-in teacher's own info, opened from the Mine tab. It is the profile that
 * TeacherInfoActivity shows and edits.
 */
public class MyInfoActivity extends TeacherInfoActivity {
}
