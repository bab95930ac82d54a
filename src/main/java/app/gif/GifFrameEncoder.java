/*
 * Writes a GIF resource to a stream for Glide's cache. An untransformed GIF goes out as its
 * original bytes. Otherwise a fresh decoder reads the stored bytes again, and each frame is
 * transformed and added to a new animated GIF with its own delay. Any write or encoder failure
 * returns false.
 */
package app.gif;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifencoder.AnimatedGifEncoder;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.UnitTransformation;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a GifDrawable out: its original bytes, or, with a frame transformation set, every frame
 * transformed and encoded as a new GIF.
 */
public class GifFrameEncoder implements ResourceEncoder<GifDrawable>
{
    public final BitmapPool bitmapPool;

    public GifFrameEncoder(BitmapPool bitmapPool)
    {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean encode(Resource<GifDrawable> resource, OutputStream os)
    {
        GifDrawable.GifState state = resource.get().state;
        // UnitTransformation leaves frames unchanged, so the stored bytes are already the right
        // output and nothing is decoded.
        if (state.frameTransformation instanceof UnitTransformation)
        {
            try
            {
                os.write(state.data);
                return true;
            }
            catch (IOException e)
            {
                return false;
            }
        }
        // A new decoder over the state's bytes, separate from any drawable's, so encoding does not
        // move a frame that is on screen.
        GifDecoder decoder = new GifDecoder(state.bitmapProvider);
        decoder.setData(state.header, state.data);
        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        if (!encoder.start(os))
        {
            return false;
        }
        // One pass per frame, in file order: advance, decode, transform, then add with that
        // frame's delay.
        for (int i = 0; i < decoder.getFrameCount(); i++)
        {
            decoder.advance();
            Resource<Bitmap> frame = state.frameTransformation.transform(
                    new BitmapResource(decoder.getNextFrame(), bitmapPool), state.width, state.height);
            // The delay is set before addFrame so it applies to the frame being added.
            encoder.setDelay(decoder.getDelay(i));
            boolean added = encoder.addFrame(frame.get());
            // The transformed frame is recycled once it has been added, whether or not adding
            // worked.
            frame.recycle();
            if (!added)
            {
                // Stops at the first frame that fails; the frames before it are already written to
                // the stream.
                return false;
            }
        }
        return encoder.finish();
    }

    @Override
    public String getId()
    {
        return "";
    }
}
