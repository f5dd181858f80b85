/*
 * Stand-in for SpringView's DefaultHeader (com.liaoinstan.springview), which no registry serves:
 * the text SpringView shows above its content while a refresh runs.
 */
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class DefaultHeader extends TextView {

    public DefaultHeader(Context context) {
        super(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setGravity(Gravity.CENTER);
        setText("正在刷新...");
    }
}
