package listeners;

import android.widget.CompoundButton;

import com.telletor.hdvideoplayer.activity.folderlistactivity;

/**
 * The drawer's theme switch.
 */
public class ViewTypeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final folderlistactivity activity;

    public ViewTypeSwitchListener(folderlistactivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.onViewTypeSwitched(buttonView, isChecked);
    }
}
