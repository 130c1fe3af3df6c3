package com.obveza.christmas.photo.frame.models;

/** One app of the more-apps strip: its id in the store and its icon's URL. */
public class Images {
    private String name;
    private String screenshot;

    public String getName() {
        return name;
    }

    public String getScreenshot() {
        return screenshot;
    }
}
