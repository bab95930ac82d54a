/*
 * Applies each change of the bar, by drag or by code, to the activity's brightness field and
 * window, shows the percentage and saves the value through AppSettings.
 */
package listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.telletor.hdvideoplayer.activity.videoplayer_activity;

import app.prefs.AppSettings;

/** The brightness dialog's bar: progress in percent sets and saves the window's brightness. */
public class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final videoplayer_activity activity;
    public final TextView label;

    public BrightnessSeekBarListener(videoplayer_activity activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 0 to 100 becomes 0.0 to 1.0, e.g. 40 gives 0.4; the float cast keeps integer division
        // from turning it into 0.
        activity.brightness = progress / (float) 100;
        activity.windowParams.screenBrightness = activity.brightness;
        // The changed params take effect only once they are set back on the window.
        activity.getWindow().setAttributes(activity.windowParams);
        label.setText(Integer.toString(progress));
        AppSettings.getInstance(activity).setLastBrightness(activity.brightness);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
