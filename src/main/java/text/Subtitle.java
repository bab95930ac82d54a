/*
 * Read-only timeline of a subtitle: event times are indexed from 0 to getEventTimeCount() minus
 * one, and cues are looked up by time.
 */
package text;

import java.util.List;

/**
 * A subtitle: its sorted event times and the cues active at a time.
 */
public interface Subtitle {

    int getEventTimeCount();

    long getEventTime(int index);

    /** Returns the index of the first event time not earlier than timeUs, or -1. */
    int findEventIndex(long timeUs);

    List<Cue> getCues(long timeUs);
}
