/*
 * Adapts a list of AccountDetail entries to the more-apps grid. The list is read by reference on
 * each call, so changes the owning screen makes show once it notifies the adapter. Rows are
 * recycled: only an absent convertView inflates listitem_moreapp, and every row is refilled with
 * the name and an icon that Glide loads.
 */
package com.obveza.christmas.photo.frame.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obveza.christmas.photo.frame.R;
import com.obveza.christmas.photo.frame.models.AccountDetail;

import java.util.List;

/** The more-apps grid: each app's icon and name, from the list its screen keeps filling. */
public class GridValntineAdapter extends BaseAdapter {
    private final Context context;
    private final List<AccountDetail> apps;

    public GridValntineAdapter(Context context, List<AccountDetail> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflated against the parent for its layout params but not attached, as an adapter
            // must return its row unattached.
            view = LayoutInflater.from(context).inflate(R.layout.listitem_moreapp, parent, false);
        }
        AccountDetail app = apps.get(position);
        ((TextView) view.findViewById(R.id.txtname)).setText(app.getAppName());
        Glide.with(context).load(app.getAppIcon()).into((ImageView) view.findViewById(R.id.ivicon));
        return view;
    }
}
