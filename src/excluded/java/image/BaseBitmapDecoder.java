package image;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Log;

import load.DecodeFormat;
import load.DownsampleStrategy;
import load.Options;
import load.ResourceDecoder;

import engine.Resource;

import java.io.IOException;

import bitmap.BitmapDecoder;
import bitmap.BitmapPool;
import bitmap.BitmapResource;
import bitmap.DecodeOptions;
import bitmap.PreferredColorSpace;

public abstract class BaseBitmapDecoder<T> implements ResourceDecoder {

    public final BitmapPool pool;

    /**
     * Constructor - lazily creates the shared pool instance and keeps it.
     */
    public BaseBitmapDecoder() {
        if (BitmapPool.instance == null) {
            synchronized (BitmapPool.class) {
                if (BitmapPool.instance == null) {
                    BitmapPool.instance = new BitmapPool();
                }
            }
        }
        pool = BitmapPool.instance;
    }

    /**
     * Decodes a Source into a BitmapResource using ImageDecoder.
     *
     * @param source The Source from the underlying API.
     * @param width The output width in pixels.
     * @param height The output height in pixels.
     * @param options The options to apply to the output bitmap.
     * @throws IOException If the Bitmap cannot be decoded.
     */
    public final BitmapResource decodeSource(ImageDecoder.Source source, int width, int height, Options options)
            throws IOException {
        final DecodeFormat decodeFormat = options.get(DecodeOptions.DECODE_FORMAT);
        final PreferredColorSpace preferredColorSpace = options.get(PreferredColorSpace.OPTION);
        final boolean isHardwareConfigSafe =
                options.get(DecodeOptions.ALLOW_HARDWARE_CONFIG) != null
                        && options.get(DecodeOptions.ALLOW_HARDWARE_CONFIG);
        final DownsampleStrategy downsampleStrategy = options.get(DecodeOptions.DOWNSAMPLE_STRATEGY);

        ImageDecoder.OnHeaderDecodedListener listener = new HeaderDecodeListener(
            this, width, height, isHardwareConfigSafe, decodeFormat, preferredColorSpace, downsampleStrategy);
        BitmapDecoder bitmapDecoder = (BitmapDecoder) this;

        Bitmap result = ImageDecoder.decodeBitmap(source, listener);

        if (Log.isLoggable("BitmapImageDecoder", Log.VERBOSE)) {
            Log.v("BitmapImageDecoder", "Decoded ["
                    + result.getWidth()
                    + "x"
                    + result.getHeight()
                    + "] for ["
                    + width
                    + "x"
                    + height
                    + "]");
        }
        return new BitmapResource(result, bitmapDecoder.bitmapPool);
    }

    /**
     * Returns true if the {@link ImageDecoder.Source} can be decoded by this decoder.
     * This concrete implementation always returns true.
     */
    @Override
    public final boolean handles(Object o, Options options) {
        ImageDecoder.Source source = (ImageDecoder.Source) o;
        return true;
    }

    /**
     * Decodes a Source into a BitmapResource.
     */
    @Override
    public final Resource decode(Object o, int width, int height, Options options)
            throws IOException {
        return decodeSource((ImageDecoder.Source) o, width, height, options);
    }
}
