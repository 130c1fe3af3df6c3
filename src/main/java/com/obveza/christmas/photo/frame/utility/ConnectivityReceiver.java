/*
 * Keeps one app-wide listener in a static field, so the last one set wins and stays until
 * replaced. Each broadcast recomputes connectivity through Connectivity.isConnected instead of
 * reading the intent, and nothing happens while no listener is set.
 */
package com.obveza.christmas.photo.frame.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Tells the screen in front (set through Application.setConnectivityListener) of each connectivity change. */
public class ConnectivityReceiver extends BroadcastReceiver {
    public static ConnectivityReceiverListener connectivityReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(Connectivity.isConnected(context));
        }
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
