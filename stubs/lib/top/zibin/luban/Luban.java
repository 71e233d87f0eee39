// Stand-in for Luban (image compression, not served by any registry): only the members this app calls.
package top.zibin.luban;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

/**
 * Compresses a picture to a smaller JPEG in the app's cache: the longer side is brought down to
 * at most MAX_SIDE pixels by sampling, then the picture is written at QUALITY. The work runs off
 * the main thread; onStart comes at once and the result on the main thread.
 */
public class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;
    private static final String CACHE_DIR = "luban_disk_cache";

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context context;
        private File file;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            this.file = file;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            final OnCompressListener l = listener;
            final File source = file;
            final File targetDir = new File(context.getCacheDir(), CACHE_DIR);
            final Handler main = new Handler(Looper.getMainLooper());
            if (l != null) {
                // onStart runs here, synchronously on the caller's thread, before the worker
                // starts. Luban instead sends its start message through its main-thread handler
                // from inside the background task.
                l.onStart();
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final File result = compress(source, targetDir);
                        if (l != null) {
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    l.onSuccess(result);
                                }
                            });
                        }
                    } catch (final Throwable e) {
                        if (l != null) {
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    l.onError(e);
                                }
                            });
                        }
                    }
                }
            }, "luban").start();
        }
    }

    static File compress(File source, File targetDir) throws IOException {
        if (source == null || !source.isFile()) {
            throw new FileNotFoundException("no picture at " + source);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not a picture: " + source);
        }
        // The sample only ever doubles, so the longer side comes out between just over 640 and
        // 1280 pixels. For example, a 4000-pixel side fails at 1 and 2 and stops at sample 4,
        // giving 1000. Luban itself picks its scale from the picture's aspect ratio instead.
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot read picture: " + source);
        }
        if (!targetDir.isDirectory() && !targetDir.mkdirs()) {
            bitmap.recycle();
            throw new IOException("cannot make " + targetDir);
        }
        File target = File.createTempFile("luban_", ".jpg", targetDir);
        OutputStream out = new FileOutputStream(target);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                throw new IOException("cannot write " + target);
            }
        } finally {
            out.close();
            bitmap.recycle();
        }
        return target;
    }
}
