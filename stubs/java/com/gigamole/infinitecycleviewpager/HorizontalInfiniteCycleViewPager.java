/*
 * Stand-in for InfiniteCycleViewPager's HorizontalInfiniteCycleViewPager
 * (com.gigamole.infinitecycleviewpager), which no registry serves: a small working replacement
 * holding only what this app calls. A ViewPager that repeats the adapter's pages many times over
 * and starts in the middle, so swiping either way cycles through them; getRealItem() is the
 * adapter position of the shown page. Pages away from the centre are drawn smaller, between the
 * transform listener's pre and post calls.
 */
package com.gigamole.infinitecycleviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class HorizontalInfiniteCycleViewPager extends ViewPager {

    private static final int CYCLES = 1000;

    private PagerAdapter realAdapter;
    private OnInfiniteCyclePageTransformListener transformListener;

    public HorizontalInfiniteCycleViewPager(Context context) {
        this(context, null);
    }

    public HorizontalInfiniteCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                if (transformListener != null) {
                    transformListener.onPreTransform(page, position);
                }
                float scale = 1f - 0.2f * Math.min(1f, Math.abs(position));
                page.setScaleX(scale);
                page.setScaleY(scale);
                if (transformListener != null) {
                    transformListener.onPostTransform(page, position);
                }
            }
        });
    }

    @Override
    public void setAdapter(final PagerAdapter adapter) {
        realAdapter = adapter;
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        super.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount() * CYCLES;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return adapter.isViewFromObject(view, object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return adapter.instantiateItem(container, position % adapter.getCount());
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                adapter.destroyItem(container, position % adapter.getCount(), object);
            }

            @Override
            public int getItemPosition(Object object) {
                return adapter.getItemPosition(object);
            }
        });
        int count = adapter.getCount();
        if (count > 0) {
            // The middle cycle's first page, so that real item 0 shows first.
            setCurrentItem(count * (CYCLES / 2), false);
        }
    }

    /** The adapter position of the shown page. */
    public int getRealItem() {
        int count = realAdapter == null ? 0 : realAdapter.getCount();
        return count == 0 ? 0 : getCurrentItem() % count;
    }

    public void setOnInfiniteCyclePageTransformListener(OnInfiniteCyclePageTransformListener listener) {
        this.transformListener = listener;
    }
}
