package app.gif;

public class GifBitmapProvider implements ga.a_2.a_3
{
    /**
     * Holds the pool passed by the caller.
     */
    public final la.c_2 bitmapPool;

    public GifBitmapProvider(la.c_2 bitmapPool)
    {
        this.bitmapPool = bitmapPool;
    }

}
