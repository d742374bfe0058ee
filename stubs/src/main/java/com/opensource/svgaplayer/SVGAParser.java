// Stand-in for SVGAPlayer-Android 2.x (com.opensource.svgaplayer), not the real one: no registry
// serves it. A plain renderer stand-in: it reads the movie but has no SVGA decoder, so a movie has
// no frames and an animation ends as soon as it starts.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads a movie from the app's assets; the result comes on the main thread. */
public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** assetsName: the movie's path in assets. */
    public void parse(final String assetsName, final ParseCompletion callback) {
        new Thread(() -> {
            try (InputStream in = mContext.getAssets().open(assetsName)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                SVGAVideoEntity entity = new SVGAVideoEntity(out.toByteArray());
                mMainHandler.post(() -> callback.onComplete(entity));
            } catch (IOException | RuntimeException e) {
                mMainHandler.post(callback::onError);
            }
        }, "SVGAParser").start();
    }
}
