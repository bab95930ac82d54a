package app.gif;

public class GifDrawableResource extends ta.a_2<GifDrawable>
{
    public GifDrawableResource(GifDrawable drawable)
    {
        super(drawable);
    }

    /**
     * Stops the drawable, marks it as recycled and returns its first frame to the bitmap pool.
     */
    @Override
    public void a()
    {
        // Stops the drawable first, then marks it recycled before its first frame is handed to the
        // bitmap pool.
        a.stop();
        GifDrawable drawable = a;
        drawable.isRecycled = true;
        GifDrawable.GifState state = drawable.state;
        state.bitmapPool.a(state.firstFrame);
        drawable.frameLoader.clear();
        drawable.frameLoader.isRunning = false;
    }

    /**
     * Returns the size of the GIF data plus the size of the first frame.
     */
    @Override
    public int b()
    {
        GifDrawable drawable = a;
        int length = drawable.state.data.length;
        // The first frame's Fa.i_2.a value plus the data length; e.g. 40,000 plus 10,000 gives
        // 50,000.
        return Fa.i_2.a(drawable.state.firstFrame) + length;
    }
}
