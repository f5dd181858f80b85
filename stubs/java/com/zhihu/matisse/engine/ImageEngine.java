/*
 * Stand-in for Matisse's ImageEngine (com.zhihu.matisse.engine), which no registry serves: loads
 * a picker thumbnail.
 */
package com.zhihu.matisse.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadThumbnail(Context context, int resize, ImageView imageView, String path);
}
