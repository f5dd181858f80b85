/*
 * Stand-in (plain, not rebuilt) for Umeng share's PlatformConfig (com.umeng.socialize): takes the
 * WeChat app id and secret the app registers; the stand-in signs in to nothing, so it keeps none.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String id, String secret) {
    }
}
