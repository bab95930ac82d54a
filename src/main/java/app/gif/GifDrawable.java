/*
 * Draws a GIF held in a shared GifState: the stored first frame until started, then frames from
 * its own decoder. Starting runs the FrameLoader once on the main thread. Each run decodes the
 * next frame, passes it through the state's transformation, swaps it in as the current bitmap and
 * posts itself again after that frame's delay. Stopping clears the running flag and the pending
 * post, and clear() also frees the decoder and the current bitmap. Drawables made from the same
 * GifState share its bytes and first frame but each has its own loader.
 */
package app.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Shows the GIF's first frame; once started, its frames in turn, each for its delay.
 */
public class GifDrawable extends Drawable implements Animatable
{
    /**
     * Shared with every drawable that newDrawable makes from it; nothing in it changes after
     * construction.
     */
    public final GifState state;
    /**
     * One loader per drawable, so siblings made from the same state animate on their own.
     */
    public final FrameLoader frameLoader = new FrameLoader();
    /**
     * While true, draw paints nothing and start does nothing.
     */
    public boolean isRecycled;
    /**
     * Bitmap filtering smooths frames when the bounds scale them.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public GifDrawable(GifState state)
    {
        this.state = state;
    }

    @Override
    public void draw(Canvas canvas)
    {
        if (!isRecycled)
        {
            // current is null until the first run and again after clear(), so the stored first
            // frame shows in those cases.
            Bitmap frame = frameLoader.current != null ? frameLoader.current : state.firstFrame;
            // A null source rect draws the whole frame scaled to fill the bounds.
            canvas.drawBitmap(frame, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth()
    {
        // The intrinsic size is the first frame's size, not the requested width and height kept in
        // the state.
        return state.firstFrame.getWidth();
    }

    @Override
    public int getIntrinsicHeight()
    {
        return state.firstFrame.getHeight();
    }

    @Override
    public void setAlpha(int alpha)
    {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter)
    {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity()
    {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public ConstantState getConstantState()
    {
        return state;
    }

    @Override
    public void start()
    {
        // Without the running check, a second start would begin a second chain of posted runs and
        // frames would advance twice as fast.
        if (!isRecycled && !frameLoader.isRunning)
        {
            frameLoader.isRunning = true;
            // Runs at once, so the next frame shows right away rather than after a delay.
            frameLoader.run();
        }
    }

    @Override
    public void stop()
    {
        frameLoader.isRunning = false;
        // Only the pending post is removed; the decoder keeps its place, so a later start goes on
        // from the next frame.
        frameLoader.handler.removeCallbacks(frameLoader);
    }

    @Override
    public boolean isRunning()
    {
        return frameLoader.isRunning;
    }

    /**
     * While running, decodes the next frame, shows it and waits for its delay.
     */
    public class FrameLoader implements Runnable
    {
        public boolean isRunning;
        /**
         * Bound to the main looper, so every run and its invalidateSelf happen on the UI thread.
         */
        final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Created on the first run from the state's bytes, so each drawable decodes its own
         * frames.
         */
        GifDecoder decoder;
        Bitmap current;

        @Override
        public void run()
        {
            if (!isRunning)
            {
                return;
            }
            if (decoder == null)
            {
                decoder = new GifDecoder(state.bitmapProvider);
                decoder.setData(state.header, state.data);
            }
            // advance moves to the next frame and getNextFrame decodes it; the decoder wraps past
            // the last frame, which makes the animation loop.
            decoder.advance();
            Bitmap frame = decoder.getNextFrame();
            Bitmap shown = state.frameTransformation
                    .transform(new BitmapResource(frame, state.bitmapPool), state.width, state.height).get();
            if (shown != frame)
            {
                // Only the raw frame goes back to the provider when a new bitmap replaced it; when
                // they are the same object it is still needed as current.
                state.bitmapProvider.release(frame);
            }
            // The previous frame is released before the new one takes its place, so at most one
            // current bitmap is held.
            clearCurrent();
            current = shown;
            invalidateSelf();
            // getNextDelay is in milliseconds; a frame with a 100 ms delay schedules the next run
            // 100 ms later.
            handler.postDelayed(this, decoder.getNextDelay());
        }

        /**
         * Frees the loader's resources; isRunning is left as it is, and a later run builds a new
         * decoder and starts from the first frame.
         */
        public void clear()
        {
            handler.removeCallbacks(this);
            if (decoder != null)
            {
                decoder.clear();
                decoder = null;
            }
            clearCurrent();
        }

        private void clearCurrent()
        {
            if (current != null)
            {
                state.bitmapProvider.release(current);
                current = null;
            }
        }
    }

    /**
     * Everything a GIF drawable shows; drawables made from it share the decoded data.
     */
    public static class GifState extends ConstantState
    {
        public final GifHeader header;
        public final byte[] data;
        public final Context context;
        public final Transformation<Bitmap> frameTransformation;
        public final int width;
        public final int height;
        public final GifDecoder.BitmapProvider bitmapProvider;
        public final BitmapPool bitmapPool;
        /**
         * Decoded once up front; it gives the intrinsic size and what draw shows before the first
         * run.
         */
        public final Bitmap firstFrame;

        public GifState(GifHeader header, byte[] data, Context context, Transformation<Bitmap> frameTransformation,
                int width, int height, GifDecoder.BitmapProvider bitmapProvider, BitmapPool bitmapPool,
                Bitmap firstFrame)
        {
            this.header = header;
            this.data = data;
            this.context = context;
            this.frameTransformation = frameTransformation;
            this.width = width;
            this.height = height;
            this.bitmapProvider = bitmapProvider;
            this.bitmapPool = bitmapPool;
            this.firstFrame = firstFrame;
        }

        @Override
        public Drawable newDrawable()
        {
            // The new drawable shares this state but gets a fresh FrameLoader, so it starts on the
            // first frame, not running.
            return new GifDrawable(this);
        }

        @Override
        public int getChangingConfigurations()
        {
            // Zero tells the framework that no configuration change makes this state unusable.
            return 0;
        }
    }
}
