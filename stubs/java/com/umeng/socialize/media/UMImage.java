/*
 * Stand-in (plain, not rebuilt) for Umeng share's UMImage (com.umeng.socialize.media): an image
 * named by URL, used as a share thumbnail.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
