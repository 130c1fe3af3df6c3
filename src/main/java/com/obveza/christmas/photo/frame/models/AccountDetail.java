package com.obveza.christmas.photo.frame.models;

/** One app of the more-apps catalogue: its name, its icon's URL and the link that opens it. */
public class AccountDetail {
    private String appName;
    private String appIcon;
    private String appSliderUrl;

    public String getAppName() {
        return appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppSliderUrl() {
        return appSliderUrl;
    }
}
