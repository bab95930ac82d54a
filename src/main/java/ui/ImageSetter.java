/*
 * Loads a drawable resource through ContextCompat and puts it on the given ImageView, replacing
 * any image already shown.
 */
package ui;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

public class ImageSetter {

    public static void setDrawable(Context context, int drawableId, ImageView imageView) {
        imageView.setImageDrawable(ContextCompat.getDrawable(context, drawableId));
    }
}
