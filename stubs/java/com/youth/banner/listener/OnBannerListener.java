/*
 * Stand-in for Banner 1.x's OnBannerListener (com.youth.banner.listener), which no registry
 * serves: told the position of a tapped page.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
