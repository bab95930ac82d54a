/*
 * Click listener for the third rating star on ARY_BackSplash. It paints stars one to three blue
 * and the last two white, then shows a thank-you toast without opening the store.
 */
package app.splash.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.telletor.hdvideoplayer.R;
import com.telletor.hdvideoplayer.Splash.ARY_BackSplash;
import ui.ImageSetter;

public class RatingThreeStarClickListener implements View.OnClickListener {
    public final ARY_BackSplash splash;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;

    public RatingThreeStarClickListener(ARY_BackSplash splash, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5) {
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
        ImageSetter.setDrawable(
                splash, R.drawable.rating_bar_blue, star3);
        // Resetting stars four and five matters when the rating is lowered. After a five-star tap,
        // this leaves three blue and two white.
        ImageSetter.setDrawable(
                splash, R.drawable.rating_bar_white, star4);
        ImageSetter.setDrawable(
                splash, R.drawable.rating_bar_white, star5);
        // Of the one- to three-star listeners, only this one shows a toast.
        Toast.makeText(
                splash, "Thank You For given Review..",
                Toast.LENGTH_LONG).show();
    }
}
