/*
 * Checks that CueTimeline turns the start and end times of its TimedCues into sorted event times
 * and answers which cues are active at a given time.
 */
package subtitle;

import static org.junit.Assert.*;

import android.text.Layout;

import app.subtitle.CueTimeline;
import app.subtitle.TimedCue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import text.Cue;

@RunWith(RobolectricTestRunner.class)
public class CueTimelineTest {
    /**
     * The value cue() passes for line and position when they are left unset.
     */
    private static final float UNSET = -Float.MAX_VALUE;
    /**
     * One second in the timeline's units; cue() takes whole seconds and scales them by S.
     */
    private static final long S = 1_000_000;

    private static TimedCue cue(long start, long end, String text, float line, float position) {
        return new TimedCue(start * S, end * S, text, Layout.Alignment.ALIGN_CENTER, line, 0, 0, position, 0, UNSET);
    }

    @Test
    public void answersEventTimesAndActiveCues() {
        TimedCue b = cue(2, 7, "b", UNSET, UNSET);
        TimedCue c = cue(1, 3, "c", 0.5f, 0.5f);
        CueTimeline timeline = new CueTimeline(Arrays.asList(cue(0, 5, "a", UNSET, UNSET), b, c));

        long[] times = new long[timeline.getEventTimeCount()];
        for (int i = 0; i < times.length; i++) {
            times[i] = timeline.getEventTime(i);
        }
        // Starts and ends 0, 5, 2, 7, 1 and 3 come back sorted as six event times.
        assertArrayEquals(new long[] {0, S, 2 * S, 3 * S, 5 * S, 7 * S}, times);
        assertThrows(IllegalArgumentException.class, () -> timeline.getEventTime(times.length));
        // The next event is the first one strictly after the time; none after the last.
        assertEquals(3, timeline.findEventIndex(2 * S + S / 2));
        // At exactly 2 s the next event is 3 s, at index 3.
        assertEquals(3, timeline.findEventIndex(2 * S));
        assertEquals(-1, timeline.findEventIndex(7 * S));

        // At 2.5 s a, b and c are all active. c has its own line and position and is returned as
        // is, first; a and b have none and are merged into one cue whose text is "a\nb", in start
        // order.
        List<Cue> at = timeline.getCues(2 * S + S / 2);
        assertEquals(2, at.size());
        assertSame(c, at.get(0));
        assertEquals("a\nb", at.get(1).text.toString());
        // At 5 s a has ended, since its end is exclusive, so b alone is returned as the same
        // object.
        assertEquals(Arrays.asList((Cue) b), timeline.getCues(5 * S));
        assertTrue(timeline.getCues(8 * S).isEmpty());
    }
}
