/*
 * Stand-in for InfiniteCycleViewPager's OnInfiniteCyclePageTransformListener
 * (com.gigamole.infinitecycleviewpager), which no registry serves: told before and after the
 * pager transforms each page as it scrolls, with the page's position relative to the centre.
 */
package com.gigamole.infinitecycleviewpager;

import android.view.View;

public interface OnInfiniteCyclePageTransformListener {
    void onPreTransform(View page, float position);

    void onPostTransform(View page, float position);
}
