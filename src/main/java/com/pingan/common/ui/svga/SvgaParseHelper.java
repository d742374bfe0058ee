/*
 * Loads an SVGA animation from a URL and plays it in a given SVGAImageView. The first three parse
 * overloads chain down to the full one, supplying a fallback image of -1, Forward fill mode and
 * one loop. The ZnCallBack overload delegates to parseLoops, which hides the view when playback
 * finishes and notifies the caller. Every call installs its finish callback on the view before
 * starting the parse, replacing any callback set earlier. It also creates a fresh SVGAParser.
 * Successful parsing makes the view visible, installs the drawable and starts the animation.
 */
package com.pingan.common.ui.svga;

import android.content.Context;
import android.view.View;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pingan.common.core.http.core.callback.ZnCallBack;
import com.pingan.common.core.log.ZNLog;

public class SvgaParseHelper {
    /**
     * Tag taken from the runtime class's simple name, used in the parse log lines.
     */
    private final String TAG = getClass().getSimpleName();

    public void parse(final Context context, String url, final SVGAImageView svgaImageView) {
        // Passes -1, and the finish handler only acts on ids above 0, so no image is swapped in.
        parse(context, url, svgaImageView, -1);
    }

    public void parse(final Context context, String url, final SVGAImageView svgaImageView, final int imgId) {
        parse(context, url, svgaImageView, imgId, SVGAImageView.FillMode.Forward, 1);
    }

    public void parse(final Context context, String url, final SVGAImageView svgaImageView, final int imgId,
                      final SVGAImageView.FillMode fillMode, final int loops) {
        // Registered before parsing, so it is already in place when the animation started in
        // onComplete ends.
        svgaImageView.setCallback(new ZnSVGACallBack() {
            @Override
            public void onFinished() {
                // When playback finishes, the view shows this static resource in place of the
                // animation.
                if (imgId > 0) {
                    svgaImageView.setImageResource(imgId);
                }
            }
        });
        SVGAParser svgaParser = new SVGAParser(context);
        svgaParser.parse(url, new SVGAParser.ParseCompletion() {

            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                ZNLog.d(TAG, "parser onComplete");
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                svgaImageView.setVisibility(View.VISIBLE);
                // Visibility is set before the drawable and playback settings, and startAnimation
                // comes last, after fill mode and loops are applied.
                svgaImageView.setImageDrawable(drawable);
                svgaImageView.setFillMode(fillMode);
                svgaImageView.setLoops(loops);
                svgaImageView.startAnimation();
            }

            @Override
            public void onError() {
                // A failed parse is only logged. The view is left as it was, and no finish
                // callback follows from this call.
                ZNLog.d(TAG, "parser onError");
            }
        });
    }


    public void parse(final Context context, String url, final SVGAImageView svgaImageView, ZnCallBack callback) {
        // Plays the animation once, then hides the view and notifies the callback.
        parseLoops(context, url, svgaImageView, 1, callback);
    }

    public void parseLoops(final Context context, String url, final SVGAImageView svgaImageView,
                           final int loops, final ZnCallBack callback) {
        svgaImageView.setCallback(new ZnSVGACallBack() {
            @Override
            public void onFinished() {
                // Hides the view before notifying the caller, so the view is already gone when the
                // callback runs.
                svgaImageView.setVisibility(View.GONE);
                if (callback != null) {
                    callback.onCallBack();
                }
            }
        });
        SVGAParser svgaParser = new SVGAParser(context);
        svgaParser.parse(url, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                ZNLog.d(TAG, "parser onComplete");
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                svgaImageView.setVisibility(View.VISIBLE);
                svgaImageView.setImageDrawable(drawable);
                svgaImageView.setFillMode(SVGAImageView.FillMode.Forward);
                svgaImageView.setLoops(loops);
                svgaImageView.startAnimation();
            }

            @Override
            public void onError() {
                ZNLog.d(TAG, "parser onError");
                // Also notifies the caller when parsing fails, so a caller waiting on the callback
                // is not left waiting after an error. A null callback is skipped in both paths.
                if (callback != null) {
                    callback.onCallBack();
                }
            }
        });
    }
}
