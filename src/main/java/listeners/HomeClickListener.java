/*
 * Starts folderlistactivity from the home screen with an explicit intent; HomeActivity is not
 * finished, so back returns to it.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import com.telletor.hdvideoplayer.activity.HomeActivity;
import com.telletor.hdvideoplayer.activity.folderlistactivity;

/**
 * The home screen's action icon opens the folder list.
 */
public class HomeClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, folderlistactivity.class));
    }
}
