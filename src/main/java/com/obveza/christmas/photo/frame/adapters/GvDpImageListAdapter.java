/*
 * Reuses a recycled ImageView when given one, and otherwise builds a full-width one. Each bind
 * decodes its file synchronously inside getView.
 */
package com.obveza.christmas.photo.frame.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Shows one image per path of the list it is handed (the caller refills that same list). Each image
 * is decoded at 1/sampleSize of its size, enough for a list entry.
 */
public class GvDpImageListAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> images;
    private final int sampleSize;

    public GvDpImageListAdapter(Context context, List<String> images, int sampleSize) {
        this.context = context;
        this.images = images;
        this.sampleSize = sampleSize;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // AbsListView params because the parent is a list or grid; full width with
            // adjustViewBounds makes the height follow the image's ratio.
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setAdjustViewBounds(true);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 4 decodes a 4000x3000 file to about 1000x750; BitmapFactory treats
        // values under 1 as 1.
        options.inSampleSize = sampleSize;
        // An unreadable path decodes to null, which clears a recycled view instead of leaving its
        // old image.
        imageView.setImageBitmap(BitmapFactory.decodeFile(images.get(position), options));
        return imageView;
    }
}
