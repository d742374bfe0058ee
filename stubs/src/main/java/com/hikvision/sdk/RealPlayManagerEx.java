// Stand-in for the Hikvision iVMS-8700 mobile SDK (com.hikvision.sdk), not the real one: a
// camera-free device stand-in written from the app's callers. It opens no stream and reaches no
// server.
//
// A window "plays" once startRealPlay was given a url and a view, until stopRealPlay; nothing is
// drawn. Recording writes an empty file, capture writes a black JPEG the size of the view: the
// stand-in has no picture. PTZ commands are accepted while the window plays and sent nowhere.
package com.hikvision.sdk;

import android.graphics.Bitmap;
import android.view.SurfaceView;

import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RealPlayManagerEx {

    public static final int RECORD_PERMISSION = 1004;
    public static final int RECORD_PATH_NOT_ENOUGH = 1005;
    public static final int RECORD_FAIL = 1008;
    public static final int RECORD_SUCCESS = 1009;
    public static final int CAPTURE_PERMISSION = 1004;
    public static final int CAPTURE_PATH_NOT_ENOUGH = 1005;
    public static final int CAPTURE_ERROR = 1006;
    public static final int CAPTURE_SUCCESS = 1007;
    /** Free space a recording or capture needs on the target volume. */
    private static final long MIN_FREE_SPACE = 256L * 1024 * 1024;

    private static final RealPlayManagerEx sInstance = new RealPlayManagerEx();

    private final Map<Integer, SurfaceView> mPlaying = new HashMap<>();
    private final Set<Integer> mRecording = new HashSet<>();

    public static RealPlayManagerEx getInstance() {
        return sInstance;
    }

    public synchronized void startRealPlay(int window, String url, SurfaceView surfaceView, OnVMSNetSDKBusiness business) {
        if (url == null || url.isEmpty() || surfaceView == null) {
            business.onFailure();
            return;
        }
        mPlaying.put(window, surfaceView);
        business.onSuccess(true);
    }

    public synchronized void stopRealPlay(int window) {
        mRecording.remove(window);
        mPlaying.remove(window);
    }

    public synchronized int startRecord(int window, String dir, String fileName) {
        if (!mPlaying.containsKey(window) || mRecording.contains(window)) {
            return RECORD_FAIL;
        }
        int ready = prepare(dir);
        if (ready != 0) {
            return ready;
        }
        try {
            if (!new File(dir, fileName).createNewFile()) {
                return RECORD_FAIL;
            }
        } catch (IOException e) {
            return RECORD_PERMISSION;
        }
        mRecording.add(window);
        return RECORD_SUCCESS;
    }

    public synchronized void stopRecord(int window) {
        mRecording.remove(window);
    }

    public synchronized int capture(int window, String dir, String fileName) {
        SurfaceView view = mPlaying.get(window);
        if (view == null) {
            return CAPTURE_ERROR;
        }
        int ready = prepare(dir);
        if (ready != 0) {
            return ready;
        }
        Bitmap frame = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            return frame.compress(Bitmap.CompressFormat.JPEG, 90, out) ? CAPTURE_SUCCESS : CAPTURE_ERROR;
        } catch (IOException e) {
            return CAPTURE_PERMISSION;
        } finally {
            frame.recycle();
        }
    }

    /** 0 when dir exists (or was made) and has room; else the permission or space code. */
    private static int prepare(String dir) {
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs() || !folder.canWrite()) {
            return RECORD_PERMISSION;
        }
        return folder.getUsableSpace() < MIN_FREE_SPACE ? RECORD_PATH_NOT_ENOUGH : 0;
    }

    /**
     * Pan/tilt/zoom command for the camera on window; action is "START" or "STOP".
     */
    public synchronized void ptzCommand(int window, String host, String port, String action, int command, int speed,
                                        boolean isPreset, String sysCode, int channel, OnVMSNetSDKBusiness business) {
        if (!mPlaying.containsKey(window) || !("START".equals(action) || "STOP".equals(action))) {
            business.onFailure();
            return;
        }
        business.onSuccess(true);
    }
}
