/*
 * Exercises the more-apps screen, which loads a list of apps from the server into a grid and opens
 * a tapped app's store link. It reacts to a missing network, or to a server that does not answer,
 * with dialogs. Tests that need the server start it before the request is made. The silent-server
 * test starts it only between the first failed request and the retry, and every test stops it
 * afterwards.
 */
package com.obveza.christmas.photo.frame;

import static com.obveza.christmas.photo.frame.AppTestSupport.nextStarted;
import static com.obveza.christmas.photo.frame.AppTestSupport.startApp;
import static com.obveza.christmas.photo.frame.AppTestSupport.startServer;
import static com.obveza.christmas.photo.frame.AppTestSupport.stopServer;
import static com.obveza.christmas.photo.frame.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    @After
    public void tearDown() {
        stopServer();
    }

    /**
     * Builds the screen with no extras, as when it is opened without any caller data.
     */
    private static MoreAppsActivity openMoreApps() {
        return Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
    }

    @Test
    public void moreAppsFromTheResultScreenFillsTheGridAndATapOpensTheLink() throws Exception {
        startServer();
        startApp();
        // The result screen only needs a file name here; none.jpg need not exist for its more-apps
        // button to work.
        ResultPhotoActivity result = Robolectric.buildActivity(ResultPhotoActivity.class,
                new Intent().putExtra("filename", "none.jpg")).setup().get();
        result.findViewById(R.id.txt_more).performClick();
        MoreAppsActivity moreApps = Robolectric.buildActivity(MoreAppsActivity.class, nextStarted()).setup().get();

        GridView grid = moreApps.findViewById(R.id.gridViewMoreAppList);
        // The list arrives asynchronously and the server data yields two apps. One more looper
        // pass runs before the second item's views are read.
        waitFor(() -> grid.getCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Carols Player", ((TextView) grid.getChildAt(1).findViewById(R.id.txtname)).getText().toString());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent link = nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.carols.player"), link.getData());

        // From here Robolectric throws ActivityNotFoundException for intents that no activity
        // resolves. The same tap then takes the app's failure path and shows its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutANetworkTheConnectionErrorDialogShowsAndOkClosesTheScreen() {
        startApp();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen see no connection, so the error dialog is already
        // showing once setup returns.
        shadowOf(cm).setActiveNetworkInfo(null);
        MoreAppsActivity moreApps = openMoreApps();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Connection Error!", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs queued main-thread work before checking that the screen is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(moreApps.isFinishing());
    }

    @Test
    public void withNoServerAnsweringTheInfoDialogShowsAndOkAsksAgain() throws Exception {
        startApp();
        MoreAppsActivity moreApps = openMoreApps();
        // With no server started the request fails and the Info! dialog appears later, so the test
        // polls for it by title.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Info!".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));

        // The server comes up only now, so the retry that OK triggers succeeds and fills the grid
        // with two apps.
        startServer();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GridView grid = moreApps.findViewById(R.id.gridViewMoreAppList);
        waitFor(() -> grid.getCount() == 2);
    }

    @Test
    public void homeButtonReopensTheLauncher() {
        startApp();
        MoreAppsActivity moreApps = openMoreApps();
        // The home button must start the launcher and also finish this screen.
        moreApps.findViewById(R.id.btnmoreapp).performClick();
        assertEquals(NavigationActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(moreApps.isFinishing());
    }
}
