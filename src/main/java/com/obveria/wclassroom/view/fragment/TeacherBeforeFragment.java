/*
 * Fragment with no view setup or data of its own; its only behaviour is opening
 * ChatTeacherActivity when its bound button is clicked.
 */
package com.obveria.wclassroom.view.fragment;

import android.view.View;

import com.obveria.wclassroom.R;
import com.obveria.wclassroom.base.BaseFragment;
import com.obveria.wclassroom.view.activity.ChatTeacherActivity;

public class TeacherBeforeFragment extends BaseFragment {
    private static TeacherBeforeFragment instance;

    /**
     * Returns one shared instance, created on the first call and kept in the static field for the
     * rest of the process.
     */
    public static TeacherBeforeFragment getInstance() {
        if (instance == null) {
            synchronized (TeacherBeforeFragment.class) {
                if (instance == null) {
                    instance = new TeacherBeforeFragment();
                }
            }
        }
        return instance;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {

    }

    public void onClick(View view) {
      ChatTeacherActivity.startActivity(getContext());
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_teacher_before;
    }
}
