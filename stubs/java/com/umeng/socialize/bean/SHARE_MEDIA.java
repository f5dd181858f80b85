/*
 * Stand-in (plain, not rebuilt) for Umeng share's SHARE_MEDIA (com.umeng.socialize.bean): the
 * platforms this app names, with the label the share stand-in shows.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈");

    private final String label;

    SHARE_MEDIA(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
