/*
 * Immutable value holding one cue's text and its two placement numbers, all set once in the
 * constructor.
 */
package text;

/**
 * A subtitle cue: its text and, when set, its line and position.
 */
public class Cue {

    public final CharSequence text;
    public final float line;
    public final float position;

    public Cue(CharSequence text, float line, float position) {
        this.text = text;
        this.line = line;
        this.position = position;
    }
}
