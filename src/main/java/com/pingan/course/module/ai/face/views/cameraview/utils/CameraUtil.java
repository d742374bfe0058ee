package com.pingan.course.module.ai.face.views.cameraview.utils;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import java.util.List;

/**
 * Preview size and orientation of the legacy camera.
 */
public class CameraUtil {

    /**
     * The size whose width / height is nearest to ratio; among equally near ones the largest.
     */
    public static Camera.Size getRadioPreviewSize(List<Camera.Size> sizes, float ratio) {
        // Stays null only for an empty list, and that null is what the caller gets back.
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // Example: 1280 x 720 against ratio 1.333 gives |1.778 - 1.333| = 0.444.
            float diff = Math.abs((float) size.width / size.height - ratio);
            // best == null takes the first size; on a tie in diff the larger area wins.
            if (best == null || diff < bestDiff
                    || (diff == bestDiff && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    /**
     * The smallest size of at least minWidth x minHeight in the proportion of the two (e.g. 640 x
     * 480); if none has that proportion, the nearest in proportion of those large enough; if none
     * is large enough, the nearest in proportion of all.
     */
    public static Camera.Size getPropPreviewSize(List<Camera.Size> sizes, int minHeight, int minWidth) {
        // Parameters come height first; e.g. minHeight 480 and minWidth 640 give ratio 1.333.
        float ratio = (float) minWidth / minHeight;
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // A size smaller than the minimum on either side never competes here.
            if (size.width < minWidth || size.height < minHeight) {
                continue;
            }
            float diff = Math.abs((float) size.width / size.height - ratio);
            // Unlike getRadioPreviewSize, a tie in diff keeps the smaller area.
            if (best == null || diff < bestDiff
                    || (diff == bestDiff && size.width * size.height < best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        // Falls back to all sizes when none is large enough; null only for an empty list.
        return best != null ? best : getRadioPreviewSize(sizes, ratio);
    }

    /**
     * Degrees to pass to Camera.setDisplayOrientation so the preview stands upright at the
     * current screen rotation; a front camera is mirrored.
     */
    public static int getCameraDisplayOrientation(Context context, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // Rotation is read at call time; call again after the screen rotates.
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        return getDisplayOrientation(info, rotation);
    }

    /**
     * Degrees to pass to Camera.setDisplayOrientation for a camera of that info at a display
     * rotation (a Surface.ROTATION_ constant); a front camera is mirrored.
     */
    public static int getDisplayOrientation(Camera.CameraInfo info, int rotation) {
        int degrees = 0;
        // Any value other than 90, 180 or 270 counts as 0 degrees.
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The sum is negated to undo the mirror; e.g. orientation 270 at rotation 0 gives (360
            // - 270) % 360 = 90.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Example: orientation 90 at rotation 270 gives (90 - 270 + 360) % 360 = 180; the + 360
        // keeps it non-negative.
        return (info.orientation - degrees + 360) % 360;
    }
}
