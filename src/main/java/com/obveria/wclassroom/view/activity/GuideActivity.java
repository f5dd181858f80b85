/*
 * Shows a four-page picture guide and then hands over to the WeChat login screen. The pages come
 * from the images array through an indicator adapter, and a page listener keeps the end flag and
 * the login link's visibility in step with the selected page. A gesture detector reads the pager's
 * touches: a left fling counts only while end is true. The skip link, the login link and that
 * fling all open LoginByWeixinActivity and finish this one, and finish is overridden so the screen
 * closes with no animation.
 */
package com.obveria.wclassroom.view.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.obveria.wclassroom.R;

/**
 * The four view fields stay null until ButterKnife.bind runs in onCreate and
 * GuideActivity_ViewBinding fills them in.
 */
public class GuideActivity extends FragmentActivity {
    ViewPager guideViewPager;
    Indicator guideIndicator;
    TextView guideJumpTv;

    private LayoutInflater inflate;
    TextView guideLoginTv;
    /**
     * Four drawables, one per page, so the pages have indexes 0 to 3; getCount and the last-page
     * check both read this length.
     */
    private int[] images = {R.mipmap.p1,R.mipmap.p2,R.mipmap.p3,R.mipmap.p4};
    private GestureDetector gestureDetector;
    /**
     * True while the last page is selected. A left fling leaves the guide only while this is true.
     */
    private boolean end = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // The screen is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // From KitKat on, the status bar is made translucent so the guide images can sit behind
        // it.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Binding must come after setContentView, because the binder looks the views up in the
        // window's decor view; every use of the fields below needs this step first.
        ButterKnife.bind(this);
        IndicatorViewPager guideViewPagerIndicator = new IndicatorViewPager(guideIndicator,guideViewPager);
        // The adapter's getViewForTab reads inflate, so inflate is set before the adapter is
        // attached.
        inflate = LayoutInflater.from(getApplicationContext());
        guideViewPagerIndicator.setAdapter(adapter);
        GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A left swipe on the last page opens the login screen
                if (e2.getX() - e1.getX() < 0 && end){
                    Intent intent = new Intent(GuideActivity.this,LoginByWeixinActivity.class);
                    startActivity(intent);
                    GuideActivity.this.finish();
                }
                // The fling is always reported as handled, but the touch listener below ignores
                // that result.
                return true;
            }
        };
        gestureDetector=new GestureDetector(this,listener);
        guideViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With four images, index 3 is also the last page, so the login link shows on the
                // same page where end becomes true.
                if (position == 3){
                    guideLoginTv.setVisibility(View.VISIBLE);
                }else {
                    guideLoginTv.setVisibility(View.GONE);
                }
                // For example, with length 4 only position 3 sets end; swiping back to 2 clears it
                // again.
                if (position== images.length-1){
                    end = true;
                }else {
                    end = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Every touch is fed to the gesture detector first, so it can see flings.
        guideViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                gestureDetector.onTouchEvent(motionEvent);
                // Returning false leaves the event for the ViewPager, so normal paging still works
                // alongside fling detection.
                return false;
            }
        });
        guideJumpTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GuideActivity.this,LoginByWeixinActivity.class);
                startActivity(intent);
                GuideActivity.this.finish();
            }
        });
        guideLoginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GuideActivity.this,LoginByWeixinActivity.class);
                startActivity(intent);
                GuideActivity.this.finish();
            }
        });

    }
    private IndicatorViewPager.IndicatorPagerAdapter adapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {
        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // The tab view has no per-position content, so a recycled view is returned unchanged.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_guide, container, false);
            }
            return convertView;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            // New pages are plain full-size views, and the guide picture is set as their
            // background.
            if (convertView == null) {
                convertView = new View(getApplicationContext());
                convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // The background is set on every call, recycled view or not, so a reused view always
            // shows the picture for its own position.
            convertView.setBackgroundResource(images[position]);
            return convertView;
        }


        @Override
        public int getCount() {
            return images.length;
        }
    };

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 removes the exit animation on every path that finishes the guide.
        overridePendingTransition(0, 0);
    }
}
