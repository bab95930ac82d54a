/*
 * Click listener for a dialog on ARY_BackSplash that dismisses the dialog, opens ARY_StartSplash
 * and finishes the back-splash activity.
 */
package app.splash.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.telletor.hdvideoplayer.Splash.ARY_BackSplash;
import com.telletor.hdvideoplayer.Splash.ARY_StartSplash;

public class DialogExitToStartClickListener implements View.OnClickListener {
    public final ARY_BackSplash splash;
    public final Dialog dialog;

    public DialogExitToStartClickListener(ARY_BackSplash splash, Dialog dialog) {
        this.splash = splash;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before finish so it does not outlive the activity whose window
        // it uses.
        dialog.dismiss();
        splash.startActivity(new Intent(splash, ARY_StartSplash.class));
        splash.finish();
    }
}
