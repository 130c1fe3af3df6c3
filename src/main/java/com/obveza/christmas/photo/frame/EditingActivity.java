/*
 * Both images are decoded once in onCreate into fields that save later combines, so the layout is
 * set only after both exist and save never sees a null image. save composes on the main thread,
 * picks the first unused file name and passes its absolute path on in the "filename" extra.
 */
package com.obveza.christmas.photo.frame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the photo ("image-url") under the frame ("frame-url", an asset path). Save draws both into
 * one image of the frame's size, writes it as a JPEG into the saved-images folder and opens
 * ResultPhotoActivity with it. Without a readable photo or frame the screen closes.
 */
public class EditingActivity extends AppCompatActivity {
    private static final String TAG = "EditingActivity";
    private Bitmap photo;
    private Bitmap frame;

    /** The folder of the saved images, which GalleryActivity lists. */
    public static File getSavedFolder() {
        return new File(Environment.getExternalStorageDirectory(), "Christmas Photo Frame IS");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        String imageurl = extras == null ? null : extras.getString("image-url");
        String frameurl = extras == null ? null : extras.getString("frame-url");
        if (imageurl != null && frameurl != null) {
            photo = BitmapFactory.decodeFile(imageurl);
            try (InputStream in = getAssets().open(frameurl)) {
                frame = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                Log.e(TAG, "onCreate: ", e);
            }
        }
        // One check covers missing extras, a photo that decodeFile could not read (it returns
        // null) and a frame asset that failed to open or decode.
        if (photo == null || frame == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_editing);
        ((ImageView) findViewById(R.id.ivphoto)).setImageBitmap(photo);
        ((ImageView) findViewById(R.id.ivframe)).setImageBitmap(frame);
        findViewById(R.id.btnsave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    private void save() {
        Bitmap result = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The photo is stretched to the frame's full rectangle, e.g. a 1000x500 photo on a 600x800
        // frame fills all 600x800; the frame is drawn second so it stays on top.
        canvas.drawBitmap(photo, null, new Rect(0, 0, frame.getWidth(), frame.getHeight()), null);
        canvas.drawBitmap(frame, 0, 0, null);

        File folder = getSavedFolder();
        // If the folder cannot be made, opening the stream fails and the IOException branch below
        // reports it.
        folder.mkdirs();
        File file;
        int number = 1;
        // Counts up from 1 to the first free name, e.g. with frame_1.jpg and frame_2.jpg present
        // it writes frame_3.jpg; a gap in the numbers is filled first.
        do {
            file = new File(folder, "frame_" + number++ + ".jpg");
        } while (file.exists());
        try (FileOutputStream out = new FileOutputStream(file)) {
            result.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Log.e(TAG, "save: ", e);
            Toast.makeText(this, "Could not save the photo", Toast.LENGTH_SHORT).show();
            // The result screen only opens for a file that was written.
            return;
        }
        Intent intent = new Intent(this, ResultPhotoActivity.class);
        intent.putExtra("filename", file.getAbsolutePath());
        startActivity(intent);
    }
}
