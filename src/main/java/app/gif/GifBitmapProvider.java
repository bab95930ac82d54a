/*
 * Supplies bitmaps to the GIF decoder from a shared bitmap pool and takes them back after use, so
 * frame memory can be reused.
 */
package app.gif;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class GifBitmapProvider implements GifDecoder.BitmapProvider
{
    public final BitmapPool bitmapPool;

    public GifBitmapProvider(BitmapPool bitmapPool)
    {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Bitmap obtain(int width, int height, Bitmap.Config config)
    {
        // getDirty may hand back a pooled bitmap whose old pixels are not cleared.
        return bitmapPool.getDirty(width, height, config);
    }

    @Override
    public void release(Bitmap bitmap)
    {
        // A bitmap the pool does not take is freed at once.
        if (!bitmapPool.put(bitmap))
        {
            bitmap.recycle();
        }
    }
}
