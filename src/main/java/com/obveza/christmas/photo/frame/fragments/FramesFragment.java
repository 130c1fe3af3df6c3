/*
 * Builds the frame list from the frames asset folder each time the view is created. Each name is
 * stored with its folder prefix, so one string serves as an asset path and, with the android_asset
 * prefix, as a Glide URI. The host activity must be a FrameSelectionActivity, since a tap casts it
 * to one. The arguments must carry the column count.
 */
package com.obveza.christmas.photo.frame.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obveza.christmas.photo.frame.FrameSelectionActivity;
import com.obveza.christmas.photo.frame.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The frames (PNGs in assets/frames) in a grid of "columns" columns; a tap hands the frame's asset
 * path to FrameSelectionActivity.onFrameSelection.
 */
public class FramesFragment extends Fragment {
    private static final String TAG = "FramesFragment";
    private static final String FRAMES = "frames";
    private final List<String> frames = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView gridView = (GridView) inflater.inflate(R.layout.fragment_frames, container, false);
        gridView.setNumColumns(getArguments().getInt("columns"));
        // Cleared first because onCreateView runs again when the view is recreated, while the
        // field outlives the view.
        frames.clear();
        try {
            // list returns bare names, e.g. "star.png", which becomes "frames/star.png"; if list
            // throws, the grid stays empty.
            for (String name : getActivity().getAssets().list(FRAMES)) {
                frames.add(FRAMES + "/" + name);
            }
        } catch (IOException e) {
            Log.e(TAG, "onCreateView: ", e);
        }
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return frames.size();
            }

            @Override
            public Object getItem(int position) {
                return frames.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(parent.getContext());
                    imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    imageView.setAdjustViewBounds(true);
                }
                Glide.with(FramesFragment.this).load("file:///android_asset/" + frames.get(position)).into(imageView);
                return imageView;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((FrameSelectionActivity) getActivity()).onFrameSelection(frames.get(position));
            }
        });
        return gridView;
    }
}
