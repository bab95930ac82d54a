/*
 * Sets the music stream's volume to the bar's progress and shows that number in the activity's
 * volumeLabel on every change, by drag or by code.
 */
package listeners;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.telletor.hdvideoplayer.activity.videoplayer_activity;

/** The volume dialog's bar: progress is the music stream's volume index. */
public class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final videoplayer_activity activity;

    public VolumeSeekBarListener(videoplayer_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Flags 0 changes the volume without showing the system volume panel or playing a sound.
        activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        activity.volumeLabel.setText(Integer.toString(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
