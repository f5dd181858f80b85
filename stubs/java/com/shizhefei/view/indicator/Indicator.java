/*
 * Stand-in for ViewPagerIndicator's Indicator (com.shizhefei.view.indicator), which no registry
 * serves: a row of tabs, one per page, with the current page's tab selected.
 */
package com.shizhefei.view.indicator;

import android.view.View;

import java.util.List;

public interface Indicator {
    void setTabs(List<View> tabs);

    /** Marks the tab at position as selected (View.setSelected) and the others not. */
    void setCurrentItem(int position);
}
