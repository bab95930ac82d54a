package app.gif;

import android.content.Context;

import java.io.File;
import java.io.InputStream;

/**
 * Every decoder and encoder is built once in the constructor. Each getter returns that same
 * instance on every call.
 */
public class GifDecoderSet implements Aa.b_2<InputStream, GifDrawable>
{
    public final GifStreamDecoder streamDecoder;
    public final ua.c_2<GifDrawable> fileDecoder;
    public final GifFrameEncoder gifDrawableEncoder;
    public final oa.q_2 streamEncoder;

    public GifDecoderSet(Context context, la.c_2 bitmapPool)
    {
        this.streamDecoder = new GifStreamDecoder(context, bitmapPool);
        // The file decoder wraps the stream decoder, so both decode through one instance.
        this.fileDecoder = new ua.c_2<>(this.streamDecoder);
        // Shares the caller's bitmap pool with the stream decoder.
        this.gifDrawableEncoder = new GifFrameEncoder(bitmapPool);
        this.streamEncoder = new oa.q_2();
    }


    @Override
    public ia.b_2<InputStream> a()
    {
        return streamEncoder;
    }


    @Override
    public ia.f_2<GifDrawable> c()
    {
        return gifDrawableEncoder;
    }

    @Override
    public ia.e_2<InputStream, GifDrawable> d()
    {
        return streamDecoder;
    }

    @Override
    public ia.e_2<File, GifDrawable> e()
    {
        return fileDecoder;
    }
}
