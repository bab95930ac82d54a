/*
 * Click listener for the fourth rating star on ARY_BackSplash. It paints stars one to four blue
 * and star5 white. It then opens this app's store page through a market URI built from
 * getPackageName.
 */
package app.splash.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.telletor.hdvideoplayer.R;
import com.telletor.hdvideoplayer.Splash.ARY_BackSplash;
import ui.ImageSetter;

public class RatingFourStarClickListener implements View.OnClickListener {
    public final ARY_BackSplash splash;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;

    public RatingFourStarClickListener(ARY_BackSplash splash, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5) {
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
        ImageSetter.setDrawable(
                splash, R.drawable.rating_bar_blue, star4);
        // Setting star5 white here clears a fifth star left blue by an earlier five-star tap. It
        // is set through getResources directly rather than ImageSetter.
        star5.setImageDrawable(splash.getResources().getDrawable(R.drawable.rating_bar_white));

        // Only the four- and five-star listeners open the store page; the one- to three-star
        // listeners stay in the app.
        Uri uri = Uri.parse("market://details?id=" + splash.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // With no app for the market scheme, the ActivityNotFoundException is caught and shown as
        // a toast.
        try {
            splash.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(splash,
                    "You don't have Google Play installed",
                    Toast.LENGTH_LONG).show();
        }
    }
}
