package com.obveza.christmas.photo.frame.models;

/**
 * One entry of the ad settings (assets/ad_settings.json): each network's flag (1 on, 0 off), the
 * click count before an interstitial and the banner time in seconds.
 */
public class AppAd {
    /**
     * Gson fills these from keys with exactly these names, so renaming a field disconnects
     * ad_settings.json. An absent key reads as 0, which means off.
     */
    private int appAdsAdmob;
    private int appAdsStartapp;
    private int appAdsInmobi;
    private int appAdsClickTime;
    private int appAdsBannerTime;

    public int getAppAdsAdmob() {
        return appAdsAdmob;
    }

    public int getAppAdsStartapp() {
        return appAdsStartapp;
    }

    public int getAppAdsInmobi() {
        return appAdsInmobi;
    }

    public int getAppAdsClickTime() {
        return appAdsClickTime;
    }

    public int getAppAdsBannerTime() {
        return appAdsBannerTime;
    }
}
