/*
 * Forwards the theme switch's changes, with the button and its new checked state, to
 * folderlistactivity.onThemeSwitched; setChecked from code fires it too.
 */
package listeners;

import android.widget.CompoundButton;

import com.telletor.hdvideoplayer.activity.folderlistactivity;

/**
 * The drawer's theme switch.
 */
public class ThemeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final folderlistactivity activity;

    public ThemeSwitchListener(folderlistactivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.onThemeSwitched(buttonView, isChecked);
    }
}
