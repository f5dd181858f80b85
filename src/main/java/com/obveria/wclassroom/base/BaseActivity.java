package com.obveria.wclassroom.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base of the app's screens. onCreate sets the layout from getLayout(), binds the views with
 * ButterKnife, then calls initView() and initData() in that order, so both can use bound views.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Layout resource of the screen.
     */
    protected abstract int getLayout();

    protected void initView() {
    }

    protected void initData() {
    }
}
