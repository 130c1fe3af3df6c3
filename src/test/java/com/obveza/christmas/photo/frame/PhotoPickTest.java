/*
 * Checks how the home screen gets a photo from the album and from the camera, and what it does
 * when storage access is refused. A test content provider answers a picked Uri with a file path
 * and records the file the app asks the media store to scan. Tests feed permission results by
 * calling onRequestPermissionsResult directly, with request code 3 for camera and 2 for storage,
 * then check the intents that were started. Pending started activities are cleared first, so
 * nextStarted sees only what follows.
 */
package com.obveza.christmas.photo.frame;

import static com.obveza.christmas.photo.frame.AppTestSupport.nextStarted;
import static com.obveza.christmas.photo.frame.AppTestSupport.startHome;
import static com.obveza.christmas.photo.frame.AppTestSupport.writePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPickTest {
    /**
     * Order and length must match GRANTED, since the two arrays are handed together to
     * onRequestPermissionsResult.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};

    /**
     * The media store's part: answers the picked Uri with the photo's path in its DATA column, and
     * keeps the file that it is asked to scan (as it is for the camera's file:// output).
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static so that a test can set or read them while Robolectric creates and owns the
         * provider instance.
         */
        static String path;
        static String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Any call records its arg, whatever the method, and replies with one fixed content
            // Uri under EXTRA_STREAM.
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query gets one row whose DATA column holds path, whatever the Uri or
            // projection; a null path gives a row with a null value.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Insert, delete and update change nothing and report no result.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void albumPicksAPhotoAndOpensFrameSelectionWithItsPath() throws Exception {
        // Granting storage up front lets the album button go straight to the picker without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        File photo = writePhoto(new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.jpg"), Color.BLUE);
        MediaProvider.path = photo.getAbsolutePath();
        // Registered under picked.test so that the Uri returned below resolves through query to
        // the photo's path.
        Robolectric.buildContentProvider(MediaProvider.class).create("picked.test");
        SplashActivity home = startHome();

        home.findViewById(R.id.btnalbum).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picker's answer is delivered as the result of the request captured just above.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picked.test/1")));

        Intent selection = nextStarted();
        assertEquals(FrameSelectionActivity.class.getName(), selection.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), selection.getStringExtra("image-url"));
        assertEquals("empty", selection.getStringExtra("intent"));

        // A second pick from an authority with no provider must start nothing. Pending starts are
        // cleared first, so a null result proves this pick started no screen.
        home.findViewById(R.id.btnalbum).performClick();
        pick = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://unanswered.test/1")));
        assertNull(nextStarted());
    }

    @Test
    public void cameraAsksCameraThenStorageAndOpensFrameSelectionWithThePhoto() throws Exception {
        // Registered under the media store's authority so that the app's scan request lands in
        // call and is recorded in scanned.
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
        SplashActivity home = startHome();

        home.findViewById(R.id.btncamera).performClick();
        // The camera permission is asked for first. Its result goes back with code 3, after which
        // the app asks for storage under code 2.
        assertEquals(Manifest.permission.CAMERA, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.onRequestPermissionsResult(3, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(2, shadowOf(home).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        home.onRequestPermissionsResult(2, STORAGE, GRANTED);

        // Once both permissions are granted the app starts the capture for a result. By then it
        // has already asked to scan the fixed output file in external storage.
        Intent capture = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        File fixed = new File(Environment.getExternalStorageDirectory(), "Christmas Photo Frame ISimg.jpg");
        assertEquals(fixed.getAbsolutePath(), MediaProvider.scanned);
        // Writes the file the camera would leave, then returns OK with no data. The app must
        // therefore take the path from its own fixed file, not from the result.
        writePhoto(fixed, Color.GREEN);
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);

        Intent selection = nextStarted();
        assertEquals(FrameSelectionActivity.class.getName(), selection.getComponent().getClassName());
        assertEquals(fixed.getAbsolutePath(), selection.getStringExtra("image-url"));
    }

    @Test
    public void storageDeniedForGoodShowsTheSettingsDialogWhichOpensTheAppsSettings() {
        // No permission is granted here, so the album button asks for storage under code 2.
        SplashActivity home = startHome();

        home.findViewById(R.id.btnalbum).performClick();
        assertEquals(2, shadowOf(home).getLastRequestedPermission().requestCode);
        // Both permissions are denied. Pending starts are cleared so that the only intent checked
        // later is the one the dialog starts.
        home.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.startsWith("To pick photo, this app needs storage access."));
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Runs queued main-thread work before reading the next started intent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen must open on this app's own package Uri.
        assertEquals(Uri.fromParts("package", home.getPackageName(), null), settings.getData());
    }
}
