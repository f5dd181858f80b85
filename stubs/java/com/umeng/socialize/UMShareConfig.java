/*
 * Stand-in (plain, not rebuilt) for Umeng share's UMShareConfig (com.umeng.socialize). The
 * stand-in keeps no authorization between requests, so every user-info request authorizes anew
 * whatever is set here.
 */
package com.umeng.socialize;

public class UMShareConfig {

    public void isNeedAuthOnGetUserInfo(boolean need) {
    }
}
