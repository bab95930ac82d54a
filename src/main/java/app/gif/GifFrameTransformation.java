package app.gif;

import android.graphics.Bitmap;

public class GifFrameTransformation implements ia.g_2<GifDrawable>
{

    public final ia.g_2<Bitmap> bitmapTransformation;
    public final la.c_2 bitmapPool;

    public GifFrameTransformation(ia.g_2<Bitmap> bitmapTransformation, la.c_2 bitmapPool)
    {
        this.bitmapTransformation = bitmapTransformation;
        this.bitmapPool = bitmapPool;
    }


    /**
     * Only the first frame is transformed. A new GifDrawable is built around the transformed
     * bitmap and this transformation, reusing the other state fields.
     */
    @Override
    public ka.l_2<GifDrawable> a(ka.l_2<GifDrawable> resource, int outWidth, int outHeight)
    {
        GifDrawable gifDrawable = resource.get();
        Bitmap firstFrame = resource.get().state.firstFrame;
        ka.l_2<Bitmap> bitmapResource = new sa.c_2(firstFrame, bitmapPool);
        ka.l_2<Bitmap> transformed = bitmapTransformation.a(bitmapResource, outWidth, outHeight);
        Bitmap transformedBitmap = transformed.get();
        // When the transformation returns the same bitmap, the original resource is returned
        // unchanged.
        if (!transformedBitmap.equals(firstFrame))
        {
            gifDrawable = new GifDrawable(new GifDrawable.GifState(
                    gifDrawable.state.header, gifDrawable.state.data, gifDrawable.state.context, bitmapTransformation,
                    gifDrawable.state.width, gifDrawable.state.height, gifDrawable.state.bitmapProvider,
                    gifDrawable.state.bitmapPool, transformedBitmap));
            resource = new GifDrawableResource(gifDrawable);
        }
        return resource;
    }

    @Override
    public String getId()
    {
        // The id comes only from the wrapped bitmap transformation, so both share one cache key.
        return bitmapTransformation.getId();
    }
}
