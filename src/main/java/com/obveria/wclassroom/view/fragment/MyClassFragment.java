package com.obveria.wclassroom.view.fragment;

import android.view.View;

import com.obveria.wclassroom.R;
import com.obveria.wclassroom.base.BaseFragment;
import com.youth.banner.Banner;

/**
 * The "my class" tab of the main screen. It holds a banner and nothing more yet.
 */
public class MyClassFragment extends BaseFragment {
    private static MyClassFragment instance;

    Banner banner;

    /**
     * Lazy singleton with double-checked locking, like the other tab fragments.
     */
    public static MyClassFragment getInstance() {
        if (instance == null) {
            synchronized (MyClassFragment.class) {
                if (instance == null) {
                    instance = new MyClassFragment();
                }
            }
        }
        return instance;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_my_class;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {

    }
}
