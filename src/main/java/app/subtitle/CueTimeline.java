/*
 * Serves Subtitle queries over a list of timed cues. Event lookups use a sorted copy of every
 * start and end time. getCues scans each cue's own start/end pair. Active cues with no line and no
 * position are combined into one cue.
 */
package app.subtitle;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import text.Cue;
import text.Subtitle;

import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CueTimeline implements Subtitle {

    private static final float DIMEN_UNSET = -Float.MAX_VALUE;
    private static final int TYPE_UNSET = Integer.MIN_VALUE;

    public final List<TimedCue> cues;
    public final int cueCount;
    /**
     * Holds cue i's start at 2i and its end at 2i+1, in list order, so getCues can test each cue
     * directly.
     */
    public final long[] cueTimes;
    /**
     * Holds the same values sorted ascending, with duplicates kept; cues [0,5) and [2,4) give
     * 0,2,4,5.
     */
    public final long[] sortedTimes;

    public CueTimeline(List<TimedCue> cues) {
        this.cues = cues;
        cueCount = cues.size();
        cueTimes = new long[cueCount * 2];
        for (int i = 0; i < cueCount; i++) {
            TimedCue c = cues.get(i);
            int index = i * 2;
            cueTimes[index] = c.startTime;
            cueTimes[index + 1] = c.endTime;
        }
        // The copy is made before sorting so that cueTimes keeps each cue's times paired.
        sortedTimes = Arrays.copyOf(cueTimes, cueTimes.length);
        Arrays.sort(sortedTimes);
    }

    @Override
    public int getEventTimeCount() {
        return sortedTimes.length;
    }

    @Override
    public long getEventTime(int index) {
        Assertions.checkArgument(index >= 0);
        Assertions.checkArgument(index < sortedTimes.length);
        return sortedTimes[index];
    }

    @Override
    public int findEventIndex(long timeUs) {
        // Finds the first time strictly after timeUs. With times 0,2,4,5, timeUs 2 gives index 2.
        // timeUs 5 falls past the end and gives -1.
        int index = Util.binarySearchCeil(sortedTimes, timeUs, false, false);
        return index < sortedTimes.length ? index : -1;
    }

    /**
     * Returns the cues active at the given time. Cues without a set line and position
     * are merged into a single cue, their texts separated by line breaks.
     */
    @Override
    public List<Cue> getCues(long timeUs) {
        ArrayList<Cue> list = null;
        Cue firstUnpositionedCue = null;
        SpannableStringBuilder mergedText = null;
        for (int i = 0; i < cueCount; i++) {
            // Start is inclusive and end is exclusive, so with [0,5) the cue is not active at
            // timeUs 5.
            if ((cueTimes[i * 2] <= timeUs) && (timeUs < cueTimes[(i * 2) + 1])) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                TimedCue cue = cues.get(i);
                // Only cues with both line and position unset are merged. A cue with just one of
                // them set stays separate.
                boolean isUnpositioned = cue.line == DIMEN_UNSET && cue.position == DIMEN_UNSET;
                if (isUnpositioned) {
                    // The first such cue is kept unchanged. A builder is created only when a
                    // second one arrives, and texts join in list order, as "A\nB\nC".
                    if (firstUnpositionedCue == null) {
                        firstUnpositionedCue = cue;
                    } else if (mergedText == null) {
                        mergedText = new SpannableStringBuilder();
                        mergedText.append(firstUnpositionedCue.text)
                                .append("\n")
                                .append(cue.text);
                    } else {
                        mergedText.append("\n").append(cue.text);
                    }
                } else {
                    list.add(cue);
                }
            }
        }
        // The merged cue gets zero times and unset layout fields. It is added after the positioned
        // cues.
        if (mergedText != null) {
            list.add(new TimedCue(0,
                0,
                mergedText,
                null,
                DIMEN_UNSET,
                TYPE_UNSET,
                TYPE_UNSET,
                DIMEN_UNSET,
                TYPE_UNSET,
                DIMEN_UNSET));
        } else if (firstUnpositionedCue != null) {
            list.add(firstUnpositionedCue);
        }

        return list != null ? list : Collections.emptyList();
    }
}
