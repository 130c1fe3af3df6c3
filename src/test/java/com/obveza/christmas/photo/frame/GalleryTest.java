/*
 * Checks the saved-photo gallery. The home screen's gallery button opens a grid of the files in
 * the editor's save folder, and a tap opens the carousel at that position. The carousel then
 * shares or deletes whichever photo is on screen. Both tests first fill the folder with three
 * photos and index the returned files in the order the app shows them.
 */
package com.obveza.christmas.photo.frame;

import static com.obveza.christmas.photo.frame.AppTestSupport.nextStarted;
import static com.obveza.christmas.photo.frame.AppTestSupport.startHome;
import static com.obveza.christmas.photo.frame.AppTestSupport.writePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    /**
     * Writes saved_1 to saved_3 in shades of red, from rgb(60, 0, 0) up to rgb(180, 0, 0). It then
     * returns whatever the folder holds, so any file already there is listed too.
     */
    private File[] savedPhotos() throws Exception {
        File folder = EditingActivity.getSavedFolder();
        for (int i = 1; i <= 3; i++) {
            writePhoto(new File(folder, "saved_" + i + ".jpg"), Color.rgb(60 * i, 0, 0));
        }
        return folder.listFiles();
    }

    @Test
    public void galleryListsTheSavedPhotosOpensTheCarouselAndRecountsOnResume() throws Exception {
        File[] files = savedPhotos();
        SplashActivity home = startHome();
        home.findViewById(R.id.btngallery).performClick();
        ActivityController<GalleryActivity> galleryController = Robolectric.buildActivity(GalleryActivity.class, nextStarted()).setup();
        GridView grid = galleryController.get().findViewById(R.id.gvDpImage);
        assertEquals(3, grid.getCount());

        // Tapping position 2 must pass position 2 and the carousel view type to the next screen.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent carousel = nextStarted();
        assertEquals(GalleryGridActivity.class.getName(), carousel.getComponent().getClassName());
        assertEquals("carousel", carousel.getStringExtra("viewtype"));
        assertEquals(2, carousel.getIntExtra("position", -1));

        // Deleting a file and then cycling pause and resume shows that the grid re-reads the
        // folder on resume rather than keeping its first count.
        assertTrue(files[2].delete());
        galleryController.pause().resume();
        assertEquals(2, grid.getCount());
    }

    @Test
    public void carouselSharesAndDeletesThePhotoShownAfterASwipe() throws Exception {
        File[] files = savedPhotos();
        startHome();
        // Opens the carousel directly at position 0 with the same extras the gallery sends.
        Intent intent = new Intent().putExtra("viewtype", "carousel").putExtra("position", 0);
        GalleryGridActivity carousel = Robolectric.buildActivity(GalleryGridActivity.class, intent).setup().get();
        ViewPager pager = carousel.findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());

        // Paging to 1 before sharing checks that share and delete act on the page shown, not on
        // the page the carousel opened with.
        pager.setCurrentItem(1);
        carousel.findViewById(R.id.ivshare).performClick();
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(files[1]), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Delete must remove only the second file, and the pager must drop to two pages.
        carousel.findViewById(R.id.ivdelete).performClick();
        assertTrue(files[0].exists());
        assertFalse(files[1].exists());
        assertTrue(files[2].exists());
        assertEquals(2, pager.getAdapter().getCount());
    }
}
