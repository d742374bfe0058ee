// Stand-in for the Hikvision ISC open SDK "HikVideoPlayer" (com.hikvision.open.hikvideoplayer),
// not the real one: a camera-free device stand-in written from the app's callers. It opens no
// stream and reaches no server.
//
// A url plays at once (nothing is drawn); the playback time runs on the clock from the start
// (or seek) time up to the end time. Recording writes an empty file, capture a black JPEG: there is no
// picture.
package com.hikvision.open.hikvideoplayer;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;

import hik.common.isms.hpsclient.AbsTime;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class StandInHikVideoPlayer implements HikVideoPlayer {


    private enum Mode { IDLE, LIVE, PLAYBACK }

    private Mode mMode = Mode.IDLE;
    private long mStartMillis;
    private long mEndMillis;
    /** Playback position at mPositionAt (elapsedRealtime). */
    private long mPositionMillis;
    private long mPositionAt;
    private boolean mRecording;

    @Override
    public synchronized void setSurfaceTexture(SurfaceTexture surfaceTexture) {
    }

    @Override
    public boolean startRealPlay(String url, HikVideoPlayerCallback callback) {
        synchronized (this) {
            if (url == null || url.isEmpty()) {
                return false;
            }
            mMode = Mode.LIVE;
        }
        callback.onPlayerStatus(HikVideoPlayerCallback.Status.SUCCESS, 0);
        return true;
    }

    @Override
    public boolean startPlayback(String url, AbsTime startTime, AbsTime endTime, HikVideoPlayerCallback callback) {
        synchronized (this) {
            if (url == null || url.isEmpty() || startTime == null || endTime == null
                    || endTime.toMillis() < startTime.toMillis()) {
                return false;
            }
            mMode = Mode.PLAYBACK;
            mStartMillis = startTime.toMillis();
            mEndMillis = endTime.toMillis();
            setPosition(mStartMillis);
        }
        callback.onPlayerStatus(HikVideoPlayerCallback.Status.SUCCESS, 0);
        return true;
    }

    @Override
    public boolean seekAbsPlayback(AbsTime seekTime, HikVideoPlayerCallback callback) {
        synchronized (this) {
            if (mMode != Mode.PLAYBACK || seekTime == null) {
                return false;
            }
            setPosition(Math.max(mStartMillis, Math.min(mEndMillis, seekTime.toMillis())));
        }
        callback.onPlayerStatus(HikVideoPlayerCallback.Status.SUCCESS, 0);
        return true;
    }

    private void setPosition(long millis) {
        mPositionMillis = millis;
        mPositionAt = SystemClock.elapsedRealtime();
    }

    @Override
    public synchronized void stopPlay() {
        mRecording = false;
        mMode = Mode.IDLE;
    }

    @Override
    public synchronized long getOSDTime() {
        switch (mMode) {
            case LIVE:
                return System.currentTimeMillis();
            case PLAYBACK:
                return Math.min(mEndMillis, mPositionMillis + SystemClock.elapsedRealtime() - mPositionAt);
            default:
                return -1;
        }
    }

    @Override
    public synchronized boolean startRecord(String path) {
        if (mMode == Mode.IDLE || mRecording) {
            return false;
        }
        try {
            File file = new File(path);
            if (!makeFolder(file)) {
                return false;
            }
            mRecording = file.createNewFile();
        } catch (IOException e) {
            return false;
        }
        return mRecording;
    }

    @Override
    public synchronized void stopRecord() {
        mRecording = false;
    }

    @Override
    public synchronized boolean capturePicture(String path) {
        if (mMode == Mode.IDLE) {
            return false;
        }
        File file = new File(path);
        if (!makeFolder(file)) {
            return false;
        }
        Bitmap frame = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            return frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            frame.recycle();
        }
    }

    /** Makes the folder that file goes in; false when it is missing and can't be made. */
    private static boolean makeFolder(File file) {
        File dir = file.getParentFile();
        return dir == null || dir.isDirectory() || dir.mkdirs();
    }
}
