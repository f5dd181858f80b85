/*
 * Stand-in (plain, not rebuilt) for Umeng share's ShareAction (com.umeng.socialize): open() sends
 * nothing; it shows what would be shared (link, title, description) in a dialog with a button per
 * platform. Picking one reports onStart and onResult for it; "取消" or Back reports onCancel.
 * lastShared() is the link of the latest open().
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private static UMWeb lastShared;

    private final Activity activity;
    private SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public static UMWeb lastShared() {
        return lastShared;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        lastShared = web;
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(pad, pad, pad, 0);
        TextView text = new TextView(activity);
        if (web != null) {
            StringBuilder shown = new StringBuilder();
            for (String part : new String[]{web.getTitle(), web.getDescription(), web.getUrl()}) {
                if (part != null) {
                    shown.append(shown.length() > 0 ? "\n" : "").append(part);
                }
            }
            text.setText(shown);
        }
        panel.addView(text);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setView(panel)
                .setNegativeButton("取消", null)
                .create();
        for (final SHARE_MEDIA platform : platforms) {
            Button button = new Button(activity);
            button.setText(platform.getLabel());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.setOnDismissListener(null);
                    dialog.dismiss();
                    if (listener != null) {
                        // Both callbacks fire at once without anything being sent, whereas in
                        // Umeng's SDK onResult comes only after the chosen platform reports that
                        // the share succeeded.
                        listener.onStart(platform);
                        listener.onResult(platform);
                    }
                }
            });
            panel.addView(button);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onCancel(platforms.length > 0 ? platforms[0] : null);
                }
            }
        });
        dialog.show();
    }
}
