/*
 * Replacement for android-gif-drawable's GifDrawable, whose native library can't load on the JVM:
 * it decodes the GIF with the platform and throws IOException for anything that isn't a GIF.
 */
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class GifDrawable extends BitmapDrawable implements Animatable {
    private boolean mRunning;

    public GifDrawable(byte[] bytes) throws IOException {
        super(decode(bytes));
    }

    public GifDrawable(File file) throws IOException {
        this(Files.readAllBytes(file.toPath()));
    }

    public GifDrawable(String filePath) throws IOException {
        this(new File(filePath));
    }

    private static Bitmap decode(byte[] bytes) throws IOException {
        Bitmap bitmap = null;
        if (bytes.length > 6 && new String(bytes, 0, 6, "US-ASCII").matches("GIF8[79]a")) {
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        if (bitmap == null) {
            throw new IOException("not a GIF");
        }
        // Keeps the intrinsic size at the GIF's own size
        bitmap.setDensity(Bitmap.DENSITY_NONE);
        return bitmap;
    }

    /**
     * Only flips the flag; unlike the library, no frames advance.
     */
    @Override
    public void start() {
        mRunning = true;
    }

    @Override
    public void stop() {
        mRunning = false;
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    public void recycle() {
        mRunning = false;
        getBitmap().recycle();
    }
}
