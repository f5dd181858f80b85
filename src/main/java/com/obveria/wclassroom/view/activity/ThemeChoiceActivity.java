/*
 * Lets the user pick a classroom theme from a horizontally cycling card pager and hands the choice
 * back to the activity that started it. As the pager animates, the current card index is turned
 * into a message code, and a handler on the UI thread maps that code to a background image for the
 * surrounding layout. Tapping the text view reads the same index, returns it as a string extra and
 * closes the activity.
 */
package com.obveria.wclassroom.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.gigamole.infinitecycleviewpager.OnInfiniteCyclePageTransformListener;
import com.obveria.wclassroom.R;
import com.obveria.wclassroom.adapter.CardThemeChoiceAdapter;
import com.obveria.wclassroom.base.BaseActivity;

public class ThemeChoiceActivity extends BaseActivity {

    @BindView(R.id.hicvp_card_theme_choice)
    HorizontalInfiniteCycleViewPager infiniteCycleViewPager;

    @BindView(R.id.ll_choice_theme)
    LinearLayout ll_them;


    @BindView(R.id.theme_tv)
    TextView themeTv;

    @Override
    protected int getLayout() {
        return R.layout.activity_theme_choice;
    }

    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter receives this activity as its argument. An offscreen limit of 4 keeps up to
        // four pages on each side of the current one alive.
        infiniteCycleViewPager.setAdapter(new CardThemeChoiceAdapter(this));
        infiniteCycleViewPager.setOffscreenPageLimit(4);
        infiniteCycleViewPager.setOnInfiniteCyclePageTransformListener(new OnInfiniteCyclePageTransformListener() {
            @Override
            public void onPreTransform(View view, float position) {

            }

            @Override
            public void onPostTransform(View view, float position) {

                // This runs after every transform step, so one swipe can post the same message
                // many times. The message code is the real index plus one: index 2 posts code 3,
                // which sets the third background. An index outside 0–4 posts nothing, and the
                // background stays as it was.
                switch (infiniteCycleViewPager.getRealItem()) {
                    case 0://默认
                        mHandler.sendMessage(mHandler.obtainMessage(1));

                        break;
                    case 1:
                        mHandler.sendMessage(mHandler.obtainMessage(2));

                        break;
                    case 2:
                        mHandler.sendMessage(mHandler.obtainMessage(3));

                        break;
                    case 3:

                        mHandler.sendMessage(mHandler.obtainMessage(4));
                        break;
                    case 4:

                        mHandler.sendMessage(mHandler.obtainMessage(5));

                        break;
                }
            }
        });

        themeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The getRealItem call gives the index within the adapter, not the cycled
                // position. That index is returned as a string under result code 10004, so the
                // fourth card gives "3". Any other index sets no result and leaves the activity
                // open.
                switch (infiniteCycleViewPager.getRealItem()) {
                    case 0://默认
                        intent.putExtra("classRoomTheme", "0");
                        setResult(10004, intent);
                        finish();
                        break;
                    case 1:
                        intent.putExtra("classRoomTheme", "1");
                        setResult(10004, intent);
                        finish();
                        break;
                    case 2:
                        intent.putExtra("classRoomTheme", "2");
                        setResult(10004, intent);
                        finish();
                        break;
                    case 3:

                        intent.putExtra("classRoomTheme", "3");
                        setResult(10004, intent);
                        finish();
                        break;
                    case 4:
                        intent.putExtra("classRoomTheme", "4");
                        setResult(10004, intent);
                        finish();
                        break;
                }


            }
        });
    }

    /**
     * This field is assigned during construction, before initData runs, even though it is declared
     * later. A Handler built with no arguments uses the constructing thread's looper, so
     * handleMessage runs on the UI thread and can change ll_them. Codes 1–5 each select one
     * background resource, and other codes are ignored.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ll_them.setBackgroundResource(R.mipmap.default_mohu);
                    break;
                case 2:
                    ll_them.setBackgroundResource(R.mipmap.color_mohu);
                    break;
                case 3:
                    ll_them.setBackgroundResource(R.mipmap.haiyang_mohu);
                    break;
                case 4:
                    ll_them.setBackgroundResource(R.mipmap.black_mohu);
                    break;
                case 5:
                    ll_them.setBackgroundResource(R.mipmap.longmao_mohu);
                    break;
            }
        }

        ;
    };


}
