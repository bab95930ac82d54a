/*
 * Feeds an AdapterView with promoted apps from three parallel lists. The count comes from names,
 * each item is the app's link, and each cell shows the icon loaded by Glide and the name.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telletor.hdvideoplayer.R;

import java.util.ArrayList;

/**
 * Grid of promoted apps: one cell per name, with the app's icon and name. Index i of the three
 * lists describes the same app.
 */
public class SplashAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<String> links, icons, names;

    public SplashAdapter(Context context, ArrayList<String> links, ArrayList<String> icons, ArrayList<String> names) {
        this.context = context;
        this.links = links;
        this.icons = icons;
        this.names = names;
    }

    @Override
    public int getCount() {
        // links and icons must hold at least as many entries as names, or getItem and getView go
        // out of range.
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        // A click handler that calls getItem gets the app's link, not its name.
        return links.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever the lists are reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent for its layout params but not attached; the AdapterView
            // attaches the cell itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_app, parent, false);
        }
        ImageView icon = convertView.findViewById(R.id.app_cell_icon);
        // Glide loads the icon in the background and shows the placeholder until it arrives;
        // into() replaces any earlier request on a reused cell, so an old icon cannot land there.
        Glide.with(context).load(icons.get(position)).placeholder(R.drawable.ic_app_default).into(icon);
        ((TextView) convertView.findViewById(R.id.app_cell_name)).setText(names.get(position));
        return convertView;
    }
}
