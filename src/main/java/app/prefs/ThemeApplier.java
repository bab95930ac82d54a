/*
 * Sets a context's style from the theme index saved in AppSettings, mapping each index from 0 to
 * 14 to a fixed style resource. Because setTheme affects only views inflated afterwards,
 * applyTheme needs to run before the context inflates its views.
 */
package app.prefs;

import android.content.Context;

import com.telletor.hdvideoplayer.R;

public class ThemeApplier {

    /**
     * applies the saved theme to the given context
     */
    public void applyTheme(Context context) {
        // getInstance creates the shared settings on first use, so this works even if nothing has
        // read the settings yet.
        int theme = AppSettings.getInstance(context).getTheme();

        // An index outside 0 to 14 matches no case and leaves the context's current theme
        // unchanged. Indexes 9 to 14 select the _Light styles.
        switch (theme) {
            case 0:
                context.setTheme(R.style.AppTheme_Red);
                break;
            case 1:
                context.setTheme(R.style.AppTheme_Green);
                break;
            case 2:
                context.setTheme(R.style.AppTheme_Orange);
                break;
            case 3:
                context.setTheme(R.style.AppTheme_Navy);
                break;
            case 4:
                context.setTheme(R.style.AppTheme_BlachgBlue);
                break;
            case 5:
                context.setTheme(R.style.AppTheme_BlackYellow);
                break;
            case 6:
                context.setTheme(R.style.AppTheme_BlackRed);
                break;
            case 7:
                context.setTheme(R.style.AppTheme_Black);
                break;
            case 8:
                context.setTheme(R.style.AppTheme_Black2);
                break;
            case 9:
                context.setTheme(R.style.AppTheme_Red_Light);
                break;
            case 10:
                context.setTheme(R.style.AppTheme_Green_Light);
                break;
            case 11:
                context.setTheme(R.style.AppTheme_Orange_Light);
                break;
            case 12:
                context.setTheme(R.style.AppTheme_Navy_Light);
                break;
            case 13:
                context.setTheme(R.style.AppTheme_BlackBlue_Light);
                break;
            case 14:
                context.setTheme(R.style.AppTheme_BlackYellow_Light);
                break;
        }

    }
}
