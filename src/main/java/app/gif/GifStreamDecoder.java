/*
 * Turns a GIF stream into a GifDrawableResource. It reads the whole stream into memory, parses the
 * header, and decodes the first frame with a decoder that draws bitmaps from the shared pool. That
 * frame and the bytes go into a GifState with the unit transformation. A stream that does not
 * parse as a GIF with frames, or whose first frame does not decode, gives null instead of a
 * resource.
 */
package app.gif;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.UnitTransformation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a GIF stream into a GifDrawable holding the GIF's bytes and its decoded first frame.
 */
public class GifStreamDecoder implements ResourceDecoder<InputStream, GifDrawable>
{
    public final Context context;
    public final BitmapPool bitmapPool;
    /**
     * One provider for every GIF this decoder reads; the states and their drawables reuse it for
     * frame bitmaps.
     */
    public final GifBitmapProvider bitmapProvider;

    public GifStreamDecoder(Context context, BitmapPool bitmapPool)
    {
        this.context = context;
        this.bitmapPool = bitmapPool;
        this.bitmapProvider = new GifBitmapProvider(bitmapPool);
    }

    @Override
    public GifDrawableResource decode(InputStream source, int width, int height) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[16 * 1024];
        // Reads in 16 KiB chunks until end of stream; a 40 000-byte stream takes three reads of 16
        // 384, 16 384 and 7 232 bytes.
        for (int read; (read = source.read(buffer)) != -1; )
        {
            bytes.write(buffer, 0, read);
        }
        byte[] data = bytes.toByteArray();
        // Only the header is parsed here; frames are decoded later, from the same byte array.
        GifHeader header = new GifHeaderParser().setData(data).parseHeader();
        // Not a GIF, or a GIF without frames: no resource.
        if (header.getNumFrames() <= 0 || header.getStatus() != GifDecoder.STATUS_OK)
        {
            return null;
        }
        GifDecoder decoder = new GifDecoder(bitmapProvider);
        decoder.setData(header, data);
        // The first frame is decoded now, so the drawable has its size and an image to draw before
        // it is started.
        decoder.advance();
        Bitmap firstFrame = decoder.getNextFrame();
        if (firstFrame == null)
        {
            return null;
        }
        // Because the unit transformation is stored, GifFrameEncoder writes these exact bytes back
        // out. The width and height kept in the state are the requested target size.
        Transformation<Bitmap> unitTransformation = UnitTransformation.get();
        return new GifDrawableResource(new GifDrawable(new GifDrawable.GifState(header, data, context,
                unitTransformation, width, height, bitmapProvider, bitmapPool, firstFrame)));
    }

    @Override
    public String getId()
    {
        return "";
    }
}
