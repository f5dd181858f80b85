package com.obveria.wclassroom.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments. onCreateView inflates getLayout(), binds the views with
 * ButterKnife, then calls initView(view) and initData() in that order.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The hosting Activity, set when the fragment is attached.
     */
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, view);
        initView(view);
        initData();
        return view;
    }

    /**
     * Layout resource of the fragment.
     */
    public abstract int getLayout();

    public abstract void initView(View view);

    public abstract void initData();
}
