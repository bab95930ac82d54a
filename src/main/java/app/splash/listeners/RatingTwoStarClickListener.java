/*
 * Click listener for the second rating star on ARY_BackSplash. It paints stars one and two blue
 * and three to five white, with no toast and no store link.
 */
package app.splash.listeners;

import android.view.View;
import android.widget.ImageView;

import com.telletor.hdvideoplayer.R;
import com.telletor.hdvideoplayer.Splash.ARY_BackSplash;
import ui.ImageSetter;

public class RatingTwoStarClickListener implements View.OnClickListener {
    public final ARY_BackSplash splash;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;

    public RatingTwoStarClickListener(ARY_BackSplash splash, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5) {
        this.splash = splash;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
    }

    @Override
    public void onClick(View view) {
        ImageSetter.setDrawable(
                splash, R.drawable.rating_bar_blue, star1);
        ImageSetter.setDrawable(
                splash, R.drawable.rating_bar_blue, star2);
        // Whiting out the last three keeps exactly two stars filled whatever was shown before. For
        // example, after a four-star tap, stars three and four turn white.
        ImageSetter.setDrawable(
                splash, R.drawable.rating_bar_white, star3);
        ImageSetter.setDrawable(
                splash, R.drawable.rating_bar_white, star4);
        ImageSetter.setDrawable(
                splash, R.drawable.rating_bar_white, star5);
    }
}
