/*
 * Pairs a cue with its display times; startTime and endTime are the two things the cue is checked
 * against to decide whether it shows.
 */
package app.subtitle;

import android.text.Layout;

import text.Cue;

/**
 * A cue shown from startTime (inclusive) to endTime (exclusive).
 */
public class TimedCue extends Cue {

    public final long startTime;
    public final long endTime;

    public TimedCue(long startTime, long endTime, CharSequence text, Layout.Alignment textAlignment,
            float line, int lineType, int lineAnchor, float position, int positionAnchor, float width) {
        // Only text, line and position reach Cue; the alignment, line type, anchors and width
        // arguments are not kept.
        super(text, line, position);
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
