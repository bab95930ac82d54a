/*
 * Applies a bitmap transformation to a GIF by transforming only its first frame. When that yields
 * a different bitmap, a new drawable state is built that copies the old state's fields and adds
 * the transformation and the new first frame, and the result is wrapped in a new resource.
 * Otherwise the incoming resource is returned as is.
 */
package app.gif;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class GifFrameTransformation implements Transformation<GifDrawable>
{

    public final Transformation<Bitmap> bitmapTransformation;
    public final BitmapPool bitmapPool;

    public GifFrameTransformation(Transformation<Bitmap> bitmapTransformation, BitmapPool bitmapPool)
    {
        this.bitmapTransformation = bitmapTransformation;
        this.bitmapPool = bitmapPool;
    }


    @Override
    public Resource<GifDrawable> transform(Resource<GifDrawable> resource, int outWidth, int outHeight)
    {
        GifDrawable gifDrawable = resource.get();
        Bitmap firstFrame = resource.get().state.firstFrame;
        // Wraps the first frame with the pool so the bitmap transformation can take it like any
        // bitmap resource.
        Resource<Bitmap> bitmapResource = new BitmapResource(firstFrame, bitmapPool);
        Resource<Bitmap> transformed = bitmapTransformation.transform(bitmapResource, outWidth, outHeight);
        Bitmap transformedBitmap = transformed.get();
        // Bitmap does not override equals, so this is true only when the transformation returned a
        // different bitmap object.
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
        // The id is taken from the wrapped transformation.
        return bitmapTransformation.getId();
    }
}
