package app.gif;

import com.bumptech.glide.load.resource.drawable.DrawableResource;
import com.bumptech.glide.util.Util;

public class GifDrawableResource extends DrawableResource<GifDrawable>
{
    public GifDrawableResource(GifDrawable drawable)
    {
        super(drawable);
    }

    /**
     * Stops the drawable, marks it as recycled and returns its first frame to the bitmap pool.
     */
    @Override
    public void recycle()
    {
        // Stops the drawable first, then marks it recycled before its first frame is handed to the
        // bitmap pool.
        drawable.stop();
        drawable.isRecycled = true;
        GifDrawable.GifState state = drawable.state;
        state.bitmapPool.put(state.firstFrame);
        drawable.frameLoader.clear();
        drawable.frameLoader.isRunning = false;
    }

    /**
     * Returns the size of the GIF data plus the size of the first frame.
     */
    @Override
    public int getSize()
    {
        // The first frame's Util.getBitmapByteSize value plus the data length; e.g. 40,000 plus
        // 10,000 gives 50,000.
        return Util.getBitmapByteSize(drawable.state.firstFrame) + drawable.state.data.length;
    }
}
