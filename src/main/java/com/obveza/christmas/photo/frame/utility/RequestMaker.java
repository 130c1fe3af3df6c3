package com.obveza.christmas.photo.frame.utility;

import android.app.Activity;

import com.loopj.android.http.RequestParams;

/** The app's requests to its server. */
public class RequestMaker {
    public static final String MORE_APPS_URL = "http://photoframes.example/dp_pic_2017/script/apps/get_moreapps.php";

    /** Asks for the more-apps list; the activity (a PostRequest.HttpPostResponsable) gets the answer. */
    public void doGetMoreApps(Activity activity) {
        // No parameters, so the POST carries no fields. The answer arrives with url equal to
        // MORE_APPS_URL.
        new PostRequest(activity).sendRequest(MORE_APPS_URL, new RequestParams());
    }
}
