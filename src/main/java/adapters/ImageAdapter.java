/*
 * Gives the exit screen's app grid exactly the cells, item values and counts of SplashAdapter,
 * since it adds nothing of its own.
 */
package adapters;

import android.content.Context;

import java.util.ArrayList;

/**
 * Grid of the exit screen's apps; its cells are the start screen's.
 */
public class ImageAdapter extends SplashAdapter {

    public ImageAdapter(Context context, ArrayList<String> links, ArrayList<String> icons, ArrayList<String> names) {
        super(context, links, icons, names);
    }
}
