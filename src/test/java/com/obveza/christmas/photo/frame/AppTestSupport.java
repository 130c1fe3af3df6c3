package com.obveza.christmas.photo.frame;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the app as its launcher does, the server stand-in, and waits for answers. */
final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Runs the launcher (with fresh shared ad counters) and returns the intent it opens the home screen with. */
    static Intent startApp() {
        // The counters are static and outlive a test; zeroing them keeps ad clicks counted in
        // earlier tests out of this launch.
        NavigationActivity.totalClick = 0;
        NavigationActivity.interstitialcount = 0;
        Robolectric.buildActivity(NavigationActivity.class).setup();
        // The launcher only starts the home screen by intent, so that intent is returned for the
        // caller to build the screen from.
        return nextStarted();
    }

    static SplashActivity startHome() {
        return Robolectric.buildActivity(SplashActivity.class, startApp()).setup().get();
    }

    static Intent nextStarted() {
        // Takes the oldest started intent not yet read and removes it, or gives null when none is
        // left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void startServer() throws Exception {
        StubServer.start("stubs/data");
    }

    static void stopServer() {
        StubServer.stop();
    }

    /** Writes a photo of one colour as a JPEG (tests that read it back run in NATIVE graphics mode). */
    static File writePhoto(File file, int color) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Idles the main looper each round so work posted back from background threads gets
        // delivered; the 20 ms sleep gives those threads time to run.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("timed out waiting");
    }
}
