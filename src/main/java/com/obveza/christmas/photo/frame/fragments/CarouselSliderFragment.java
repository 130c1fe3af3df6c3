/*
 * The path list is rebuilt from the saved folder on each onCreateView and is the only thing the
 * pager adapter reads. Deleting therefore means removing the file, then the entry, then notifying
 * the adapter. Pages are plain ImageViews, created and dropped as the pager asks for them.
 */
package com.obveza.christmas.photo.frame.fragments;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obveza.christmas.photo.frame.EditingActivity;
import com.obveza.christmas.photo.frame.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Swipes through the saved images (the folder GalleryActivity lists, in the same order), opened at
 * the "position" argument; deletes or shares the image at a position.
 */
public class CarouselSliderFragment extends Fragment {
    private final List<String> images = new ArrayList<>();
    private ViewPager viewPager;
    private PagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewPager = (ViewPager) inflater.inflate(R.layout.fragment_carousel, container, false);
        images.clear();
        // listFiles returns null when the folder is missing or unreadable, leaving an empty pager.
        File[] files = EditingActivity.getSavedFolder().listFiles();
        if (files != null) {
            for (File file : files) {
                images.add(file.getAbsolutePath());
            }
        }
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The key returned for each page is its own ImageView, so an identity check
                // matches them.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setImageBitmap(BitmapFactory.decodeFile(images.get(position)));
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Pages are rebuilt after a delete, so none keeps its old place.
                return POSITION_NONE;
            }
        };
        viewPager.setAdapter(adapter);
        // ViewPager clamps a position outside the list to a valid page.
        viewPager.setCurrentItem(getArguments().getInt("position"));
        return viewPager;
    }

    /** The position of the image shown. */
    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void deleteFrame(int position) {
        // The list changes only when the file was really deleted, so a failed delete leaves both
        // in place; e.g. deleting position 1 of three moves the third image to position 1.
        if (position < images.size() && new File(images.get(position)).delete()) {
            images.remove(position);
            // With POSITION_NONE every page is rebuilt, so the image that moved into the gap
            // shows.
            adapter.notifyDataSetChanged();
        }
    }

    public void shareFrame(int position) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(images.get(position))));
        startActivity(Intent.createChooser(share, "Share Frame via"));
    }
}
