package com.obveza.christmas.photo.frame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obveza.christmas.photo.frame.models.AppAd;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Launcher: loads the ad settings from assets/ad_settings.json into appAdList (appAd is its first
 * entry), then opens the home screen. It also holds the click and interstitial counters that every
 * screen shares.
 */
public class NavigationActivity extends AppCompatActivity {
    private static final String TAG = "NavigationActivity";
    public static AppAd appAd;
    public static List<AppAd> appAdList = new ArrayList<>();
    public static int totalClick = 0;
    public static int interstitialcount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadAdSettings();
        // finish so that Back from the home screen does not return here.
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    private void loadAdSettings() {
        try (Reader reader = new InputStreamReader(getAssets().open("ad_settings.json"), "UTF-8")) {
            List<AppAd> settings = new Gson().fromJson(reader, new TypeToken<List<AppAd>>() {
            }.getType());
            // Cleared first so a second launch in the same process does not duplicate the entries.
            appAdList.clear();
            appAdList.addAll(settings);
            // The JSON must hold at least one entry: get(0) on an empty list throws, and only
            // IOException is caught.
            appAd = appAdList.get(0);
        } catch (IOException e) {
            // On a read failure appAd keeps its earlier value, null in a fresh process, and the
            // home screen still opens.
            Log.e(TAG, "loadAdSettings: ", e);
        }
    }
}
