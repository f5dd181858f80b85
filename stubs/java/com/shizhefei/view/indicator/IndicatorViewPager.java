/*
 * Stand-in for ViewPagerIndicator's IndicatorViewPager (com.shizhefei.view.indicator), which no
 * registry serves: a small working replacement holding only what this app calls. Joins an
 * Indicator and a ViewPager: the adapter gives each page's view and each tab's view, the tab of
 * the shown page is selected, and a tap on a tab shows its page.
 */
package com.shizhefei.view.indicator;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class IndicatorViewPager {

    public abstract static class IndicatorPagerAdapter {
        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract View getViewForPage(int position, View convertView, ViewGroup container);
    }

    /** The adapter whose pages are plain views. */
    public abstract static class IndicatorViewPagerAdapter extends IndicatorPagerAdapter {
    }

    private final Indicator indicator;
    private final ViewPager viewPager;

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                IndicatorViewPager.this.indicator.setCurrentItem(position);
            }
        });
    }

    public void setAdapter(final IndicatorPagerAdapter adapter) {
        ViewGroup tabParent = indicator instanceof ViewGroup ? (ViewGroup) indicator : null;
        List<View> tabs = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tab = adapter.getViewForTab(i, null, tabParent);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabs.add(tab);
        }
        indicator.setTabs(tabs);
        viewPager.setAdapter(new PagerAdapter() {
            /** Pages taken down, handed back to getViewForPage as its convertView. */
            private final List<View> recycled = new ArrayList<>();

            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View convertView = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
                View page = adapter.getViewForPage(position, convertView, container);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
                recycled.add((View) object);
            }
        });
        indicator.setCurrentItem(viewPager.getCurrentItem());
    }
}
