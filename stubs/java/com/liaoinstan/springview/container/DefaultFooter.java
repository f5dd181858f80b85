/*
 * Stand-in for SpringView's DefaultFooter (com.liaoinstan.springview), which no registry serves:
 * the text SpringView shows below its content while more items load.
 */
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class DefaultFooter extends TextView {

    public DefaultFooter(Context context) {
        super(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setGravity(Gravity.CENTER);
        setText("正在加载...");
    }
}
