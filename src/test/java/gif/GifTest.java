/*
 * Tests GifDecoderSet and the GIF classes it works with, all on one two-frame 4x3 GIF (red, then
 * blue) built with AnimatedGifEncoder before each test. The tests cover decoding from a stream and
 * from a file, encoding back, transforming frames, frame timing and recycling. One LruBitmapPool
 * is shared by the set, the transformations and the bitmap provider, so tests can check which
 * bitmaps return to it.
 */
package gif;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;

import app.gif.GifBitmapProvider;
import app.gif.GifDecoderSet;
import app.gif.GifDrawable;
import app.gif.GifFrameTransformation;

import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifencoder.AnimatedGifEncoder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.resource.UnitTransformation;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GifTest {
    /**
     * 1 << 20 is 1 MiB. A 4x3 ARGB_8888 frame takes 4 x 3 x 4 = 48 bytes, so freed frames always
     * fit in the pool.
     */
    private final LruBitmapPool pool = new LruBitmapPool(1 << 20);
    private GifDecoderSet set;
    private byte[] gif;

    /** A 2-frame 4x3 GIF: red, then blue, 100 ms each. */
    @Before
    public void setUp() {
        set = new GifDecoderSet(RuntimeEnvironment.getApplication(), pool);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        encoder.start(out);
        encoder.setDelay(100);
        for (int color : new int[] {Color.RED, Color.BLUE}) {
            Bitmap frame = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
            frame.eraseColor(color);
            encoder.addFrame(frame);
        }
        encoder.finish();
        gif = out.toByteArray();
    }

    private Resource<GifDrawable> decode(byte[] data) throws Exception {
        // The requested size of 10 by 10 does not scale the frames, which stay 4x3.
        return set.getSourceDecoder().decode(new ByteArrayInputStream(data), 10, 10);
    }

    private static GifHeader header(byte[] data) {
        return new GifHeaderParser().setData(data).parseHeader();
    }

    /** The colour of what the drawable draws now. */
    private static int shown(GifDrawable drawable) {
        int[] color = new int[1];
        // This Canvas records the pixel at (0,0) of whatever bitmap the drawable draws, so shown
        // reports the current frame's colour without rendering anything.
        drawable.draw(new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                color[0] = bitmap.getPixel(0, 0);
            }
        });
        return color[0];
    }

    private static boolean reddish(int c) {
        // Thresholds are used instead of exact equality because GIF colours pass through a palette
        // when encoded.
        return Color.red(c) > 200 && Color.blue(c) < 50;
    }

    @Test
    public void decodesFromStreamAndFileAndWritesTheSameBytes() throws Exception {
        Resource<GifDrawable> resource = decode(gif);
        Bitmap first = resource.get().state.firstFrame;
        assertEquals(4, first.getWidth());
        assertEquals(3, first.getHeight());
        assertTrue(reddish(first.getPixel(0, 0)));
        // The size counts the raw GIF bytes plus the first frame's 48 bitmap bytes.
        assertEquals(gif.length + 48, resource.getSize());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(set.getEncoder().encode(resource, out));
        // Encoding an untransformed resource writes back exactly the bytes that were decoded.
        assertArrayEquals(gif, out.toByteArray());

        File file = File.createTempFile("anim", ".gif");
        try (FileOutputStream os = new FileOutputStream(file)) {
            os.write(gif);
        }
        assertEquals(4, set.getCacheDecoder().decode(file, 10, 10).get().state.firstFrame.getWidth());
        // Data that is not a GIF decodes to null instead of throwing.
        assertNull(decode("not a gif".getBytes()));
    }

    @Test
    public void transformsFirstFrameAndEncodesTransformedFrames() throws Exception {
        Resource<GifDrawable> resource = decode(gif);
        Transformation<Bitmap> toTwoByTwo = new Transformation<Bitmap>() {
            @Override
            public Resource<Bitmap> transform(Resource<Bitmap> r, int w, int h) {
                return new BitmapResource(Bitmap.createScaledBitmap(r.get(), 2, 2, false), pool);
            }

            @Override
            public String getId() {
                return "2x2";
            }
        };
        // Only the first frame is transformed, and the GIF data is shared with the source. With
        // UnitTransformation the same resource object comes back unchanged.
        Resource<GifDrawable> transformed = new GifFrameTransformation(toTwoByTwo, pool).transform(resource, 2, 2);
        assertNotSame(resource, transformed);
        GifDrawable.GifState state = transformed.get().state;
        assertEquals(2, state.firstFrame.getWidth());
        assertEquals(2, state.firstFrame.getHeight());
        assertSame(resource.get().state.data, state.data);
        assertSame(resource, new GifFrameTransformation(UnitTransformation.<Bitmap>get(), pool)
                .transform(resource, 2, 2));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encoding a transformed resource applies the transformation to every frame, so the output
        // has 2 frames of 2x2.
        assertTrue(set.getEncoder().encode(transformed, out));
        GifHeader header = header(out.toByteArray());
        assertEquals(2, header.getNumFrames());
        assertEquals(2, header.getWidth());
        assertEquals(2, header.getHeight());
    }

    @Test
    public void startedDrawableShowsFramesInTurnAndRecycleFreesFirstFrame() throws Exception {
        Resource<GifDrawable> resource = decode(gif);
        GifDrawable drawable = resource.get();
        assertTrue(reddish(shown(drawable)));
        drawable.start();
        assertTrue(drawable.isRunning());
        // Each 100 ms idle is one frame delay: red, then blue, then red again as the animation
        // loops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int second = shown(drawable);
        assertTrue(Color.blue(second) > 200 && Color.red(second) < 50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(reddish(shown(drawable)));

        Bitmap first = resource.get().state.firstFrame;
        // Recycling gives the first frame back to the pool, so asking the pool for the same size
        // and config returns that same bitmap.
        resource.recycle();
        assertSame(first, pool.get(4, 3, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void bitmapProviderLendsFromPoolAndTakesBack() {
        GifBitmapProvider provider = new GifBitmapProvider(pool);
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        provider.release(bitmap);
        assertSame(bitmap, provider.obtain(4, 3, Bitmap.Config.ARGB_8888));
        // A bitmap the pool can't hold is freed.
        new GifBitmapProvider(new LruBitmapPool(0)).release(bitmap);
        assertTrue(bitmap.isRecycled());
    }
}
