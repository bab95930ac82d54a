/*
 * Bundles what Glide needs to turn GIF input streams into GifDrawable resources and to cache them.
 * The stream decoder is built first and wrapped by the file decoder, so cached files decode
 * through the same stream path. The stream decoder and frame encoder share the given bitmap pool.
 */
package app.gif;

import android.content.Context;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;
import com.bumptech.glide.provider.DataLoadProvider;

import java.io.File;
import java.io.InputStream;

public class GifDecoderSet implements DataLoadProvider<InputStream, GifDrawable>
{
    public final GifStreamDecoder streamDecoder;
    public final FileToStreamDecoder<GifDrawable> fileDecoder;
    public final GifFrameEncoder gifDrawableEncoder;
    public final StreamEncoder streamEncoder;

    public GifDecoderSet(Context context, BitmapPool bitmapPool)
    {
        this.streamDecoder = new GifStreamDecoder(context, bitmapPool);
        // Opens a cached file as a stream and passes it to streamDecoder.
        this.fileDecoder = new FileToStreamDecoder<>(this.streamDecoder);
        this.gifDrawableEncoder = new GifFrameEncoder(bitmapPool);
        this.streamEncoder = new StreamEncoder();
    }


    @Override
    public Encoder<InputStream> getSourceEncoder()
    {
        // Used to write the raw source stream to the cache.
        return streamEncoder;
    }


    @Override
    public ResourceEncoder<GifDrawable> getEncoder()
    {
        // Used to write decoded drawables to the cache.
        return gifDrawableEncoder;
    }

    @Override
    public ResourceDecoder<InputStream, GifDrawable> getSourceDecoder()
    {
        return streamDecoder;
    }

    @Override
    public ResourceDecoder<File, GifDrawable> getCacheDecoder()
    {
        // Used to read cached files, through streamDecoder.
        return fileDecoder;
    }
}
