/*
 * Stand-in for Banner 1.x's Transformer (com.youth.banner), which no registry serves: the page
 * animations Banner.setBannerAnimation takes. Default is the plain slide.
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {

    public static final ViewPager.PageTransformer Default = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
        }
    };
}
