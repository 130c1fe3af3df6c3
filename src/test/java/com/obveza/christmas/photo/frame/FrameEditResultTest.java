/*
 * Drives the photo-editing path one screen at a time. Frame selection hands the chosen frame and
 * the photo path to editing. Editing saves a framed JPEG and opens the result screen, which shows
 * the file, fills a strip of app entries and shares the file. Each test runs the launcher first,
 * so its static ad counters start at zero, then builds the screen under test straight from an
 * intent carrying string extras. Native graphics mode lets the written JPEGs be decoded and their
 * pixels read back, and the server is stopped after every test.
 */
package com.obveza.christmas.photo.frame;

import static com.obveza.christmas.photo.frame.AppTestSupport.nextStarted;
import static com.obveza.christmas.photo.frame.AppTestSupport.startApp;
import static com.obveza.christmas.photo.frame.AppTestSupport.startServer;
import static com.obveza.christmas.photo.frame.AppTestSupport.stopServer;
import static com.obveza.christmas.photo.frame.AppTestSupport.waitFor;
import static com.obveza.christmas.photo.frame.AppTestSupport.writePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameEditResultTest {

    @After
    public void tearDown() {
        // Runs after every test, including those that never start the server, so each test begins
        // without it.
        stopServer();
    }

    /**
     * Every call writes to the same photo.jpg in the app's files folder, replacing any earlier
     * one; the colour is what the later pixel checks compare against.
     */
    private static File photo(int color) throws Exception {
        return writePhoto(new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg"), color);
    }

    /**
     * Extras come as key, value pairs: with(X, "a", "1", "b", "2") puts a=1 and b=2. An odd count
     * makes extras[i + 1] run past the end of the array and throw.
     */
    private static Intent with(Class<?> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    /**
     * Compares channel by channel with a tolerance below 40, because JPEG compression shifts
     * colours. For example, rgb(200, 0, 0) matches rgb(230, 10, 5) but not rgb(240, 0, 0), whose
     * red differs by exactly 40. Alpha is ignored.
     */
    private static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
    }

    @Test
    public void frameGridShowsEveryFrameInTwoColumnsAndATapOpensEditing() throws Exception {
        startApp();
        String path = photo(Color.BLUE).getAbsolutePath();
        FrameSelectionActivity selection = Robolectric.buildActivity(FrameSelectionActivity.class,
                with(FrameSelectionActivity.class, "image-url", path, "intent", "empty")).setup().get();

        GridView grid = selection.findViewById(R.id.gvframes);
        assertEquals(2, grid.getNumColumns());
        assertEquals(3, grid.getAdapter().getCount());
        // Position 1 is the second frame; the frame path sent to editing must equal the adapter's
        // item at that same position.
        grid.performItemClick(grid.getChildAt(1), 1, 1);

        Intent editing = nextStarted();
        assertEquals(EditingActivity.class.getName(), editing.getComponent().getClassName());
        assertEquals(grid.getAdapter().getItem(1), editing.getStringExtra("frame-url"));
        assertTrue(editing.getStringExtra("frame-url").startsWith("frames/"));
        assertEquals(path, editing.getStringExtra("image-url"));
    }

    @Test
    public void saveWritesTheFramedPhotoAsJpegAndOpensTheResult() throws Exception {
        startApp();
        EditingActivity editing = Robolectric.buildActivity(EditingActivity.class, with(EditingActivity.class,
                "image-url", photo(Color.BLUE).getAbsolutePath(), "frame-url", "frames/frame_red.png")).setup().get();

        editing.findViewById(R.id.btnsave).performClick();

        Intent result = nextStarted();
        assertEquals(ResultPhotoActivity.class.getName(), result.getComponent().getClassName());
        File saved = new File(result.getStringExtra("filename"));
        assertEquals(EditingActivity.getSavedFolder(), saved.getParentFile());
        Bitmap image = BitmapFactory.decodeFile(saved.getAbsolutePath());
        // The output is 300 pixels wide even though the input is 120 by 80. Near the corner the
        // frame's red covers the photo, while at the centre the blue photo shows through.
        assertEquals(300, image.getWidth());
        assertTrue(near(Color.rgb(200, 0, 0), image.getPixel(10, 10)));
        assertTrue(near(Color.BLUE, image.getPixel(150, 150)));

        // A second save must add a new file rather than replace the first, so the folder then
        // holds exactly two.
        editing.findViewById(R.id.btnsave).performClick();
        assertEquals(2, EditingActivity.getSavedFolder().list().length);
    }

    @Test
    public void editingClosesWithoutAReadablePhoto() {
        startApp();
        // No image-url extra is given, so the screen has no photo to load and must finish during
        // setup.
        EditingActivity editing = Robolectric.buildActivity(EditingActivity.class, with(EditingActivity.class,
                "frame-url", "frames/frame_red.png")).setup().get();
        assertTrue(editing.isFinishing());
    }

    @Test
    public void resultShowsTheImageAndFillsTheStripFromTheServer() throws Exception {
        // The server is started before the launcher runs, so the strip's entries come from its
        // data; their tags are the package ids in the order served.
        startServer();
        startApp();
        ResultPhotoActivity result = Robolectric.buildActivity(ResultPhotoActivity.class, with(ResultPhotoActivity.class,
                "filename", photo(Color.GREEN).getAbsolutePath())).setup().get();

        assertNotNull(((ImageView) result.findViewById(R.id.img)).getDrawable());
        LinearLayout strip = result.findViewById(R.id.innerLay);
        // The strip fills asynchronously, so the test runs the main looper until at least one
        // entry appears.
        waitFor(() -> strip.getChildCount() > 0);
        List<Object> tags = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            tags.add(strip.getChildAt(i).getTag());
        }
        assertEquals(Arrays.asList("com.example.snowman.stickers", "com.example.carols.player", "com.example.newyear.cards"), tags);
        // Tapping the second entry opens the store link for the package id in its tag.
        strip.getChildAt(1).performClick();
        assertEquals(Uri.parse("market://details?id=com.example.carols.player"), nextStarted().getData());
    }

    @Test
    public void stripShowsTheThreeFixedEntriesWhenNoServerAnswers() throws Exception {
        // No server is started here, so the strip falls back to three entries that carry no tag.
        startApp();
        ResultPhotoActivity result = Robolectric.buildActivity(ResultPhotoActivity.class, with(ResultPhotoActivity.class,
                "filename", photo(Color.GREEN).getAbsolutePath())).setup().get();

        LinearLayout strip = result.findViewById(R.id.innerLay);
        waitFor(() -> strip.getChildCount() > 0);
        assertEquals(3, strip.getChildCount());
        assertNull(strip.getChildAt(0).getTag());
    }

    @Test
    public void shareStartsAChooserWithTheFilesUri() throws Exception {
        startApp();
        File saved = photo(Color.GREEN);
        ResultPhotoActivity result = Robolectric.buildActivity(ResultPhotoActivity.class, with(ResultPhotoActivity.class,
                "filename", saved.getAbsolutePath())).setup().get();

        // Sharing wraps an inner intent in a chooser; that inner intent, found under EXTRA_INTENT,
        // must carry the shown file's file Uri as its stream.
        result.findViewById(R.id.txtshare).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
