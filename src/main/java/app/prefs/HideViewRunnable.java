package app.prefs;

import android.view.View;
import android.widget.TextView;

/**
 * A {@link Runnable} to hide the {@code view} passed in the constructor.
 */
public class HideViewRunnable implements Runnable {

    public final TextView view;

    /**
     * The listener argument is not stored. Only the view is kept.
     */
    public HideViewRunnable(GestureTouchListener tempListener, TextView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // INVISIBLE keeps the view's layout space, unlike GONE.
        view.setVisibility(View.INVISIBLE);
    }
}
