/*
 * Keeps the running Application in a static field from onCreate on, so getInstance returns null
 * before that. setConnectivityListener replaces the one static listener that ConnectivityReceiver
 * notifies.
 */
package com.obveza.christmas.photo.frame;

import com.obveza.christmas.photo.frame.utility.ConnectivityReceiver;

/** The app's Application: gives the screens access to the connectivity listener. */
public class Application extends android.app.Application {
    private static Application mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized Application getInstance() {
        return mInstance;
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }
}
