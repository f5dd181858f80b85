/*
 * Pages through a fixed set of five theme cards in a ViewPager, each pairing a drawable with a
 * display name. Each page is inflated, filled by UtilsCycle.setupItem and added to the pager
 * container. The page view is returned as its own key, so isViewFromObject compares the view to
 * that key and destroyItem removes it.
 */
package com.obveria.wclassroom.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obveria.wclassroom.R;
import com.obveria.wclassroom.util.UtilsCycle;

public class CardThemeChoiceAdapter extends PagerAdapter {

    private LayoutInflater mLayoutInflater;

    private Context mContext;

    /**
     * Order here is the page order, so position 0 is the default theme and there are five pages.
     */
    private final UtilsCycle.LibraryObject[] LIBRARIES = new UtilsCycle.LibraryObject[] {

            new UtilsCycle.LibraryObject(R.mipmap.theme_default, "默认主题"),
            new UtilsCycle.LibraryObject(R.mipmap.theme_color, "粉蔻年华"),
            new UtilsCycle.LibraryObject(R.mipmap.theme_haiyang, "海洋主题"),
            new UtilsCycle.LibraryObject(R.mipmap.theme_black, "春之藤蔓"),
            new UtilsCycle.LibraryObject(R.mipmap.theme_longmao, "龙猫小梅"),
    };

    public CardThemeChoiceAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

        @Override
        public int getCount() {
        return LIBRARIES.length;
    }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

        View layout = mLayoutInflater.inflate(R.layout.item_card_choice, container, false);

                UtilsCycle.setupItem(layout, LIBRARIES[position]);

                // The pager does not add pages itself; without this call the inflated card never
                // appears.
                container.addView(layout);

                return layout;
    }

        @Override
        public boolean isViewFromObject(View view, Object o) {
        return view.equals(o);
    }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

        @Override
        public int getItemPosition(Object object) {
        // Causes adapter to reload all Views when notifyDataSetChanged is called
                return POSITION_NONE;
    }

}
