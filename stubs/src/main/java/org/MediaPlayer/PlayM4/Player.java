// Stand-in for the Hikvision PlayCtrl library (org.MediaPlayer.PlayM4), not the real one: a
// device stand-in written from the app's callers. It keeps the state of each decoder port but
// decodes nothing, so it has no picture to show, size or capture.
package org.MediaPlayer.PlayM4;

import android.view.SurfaceHolder;

public class Player {

    public static final int MAX_PORT = 16;
    public static final int PLAYM4_NOERROR = 0;
    public static final int PLAYM4_PARA_OVER = 1;
    public static final int PLAYM4_ORDER_ERROR = 2;
    public static final int PLAYM4_NOT_SUPPORT = 28;

    public static class MPInteger {
        public int value;
    }

    public static class MPRect {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    private static final Player sInstance = new Player();

    /** Per port: 0 free, 1 taken, 2 stream open, 3 playing. */
    private final int[] mState = new int[MAX_PORT];
    private final int[] mError = new int[MAX_PORT];
    private final PlayerCallBack.PlayerDisplayCB[] mDisplayCB = new PlayerCallBack.PlayerDisplayCB[MAX_PORT];
    private final PlayerCallBack.PlayerPreRecordCB[] mPreRecordCB = new PlayerCallBack.PlayerPreRecordCB[MAX_PORT];
    private final boolean[] mPreRecord = new boolean[MAX_PORT];
    private int mSoundPort = -1;

    public static Player getInstance() {
        return sInstance;
    }

    /** A free port, or -1 when all are taken. */
    public synchronized int getPort() {
        for (int port = 0; port < MAX_PORT; port++) {
            if (mState[port] == 0) {
                mState[port] = 1;
                mError[port] = PLAYM4_NOERROR;
                return port;
            }
        }
        return -1;
    }

    public synchronized boolean freePort(int port) {
        if (!check(port, 1)) {
            return false;
        }
        mState[port] = 0;
        mDisplayCB[port] = null;
        mPreRecordCB[port] = null;
        mPreRecord[port] = false;
        if (mSoundPort == port) {
            mSoundPort = -1;
        }
        return true;
    }

    /** Checks that port is at least in state; sets the port's last error. */
    private boolean check(int port, int state) {
        if (port < 0 || port >= MAX_PORT) {
            return false;
        }
        boolean ok = mState[port] >= state;
        mError[port] = ok ? PLAYM4_NOERROR : PLAYM4_ORDER_ERROR;
        return ok;
    }

    public synchronized int getLastError(int port) {
        return port < 0 || port >= MAX_PORT ? PLAYM4_PARA_OVER : mError[port];
    }

    public synchronized boolean setStreamOpenMode(int port, int mode) {
        return check(port, 1);
    }

    public synchronized boolean openStream(int port, byte[] head, int headSize, int bufferSize) {
        if (!check(port, 1)) {
            return false;
        }
        if (head == null || headSize <= 0 || bufferSize <= 0) {
            mError[port] = PLAYM4_PARA_OVER;
            return false;
        }
        mState[port] = Math.max(mState[port], 2);
        return true;
    }

    public synchronized boolean inputData(int port, byte[] data, int size) {
        if (!check(port, 2)) {
            return false;
        }
        if (mPreRecord[port] && mPreRecordCB[port] != null && data != null) {
            mPreRecordCB[port].onPreRecord(port, data, size);
        }
        return true;
    }

    public synchronized boolean renderPrivateData(int port, int type, int render) {
        return check(port, 1);
    }

    /**
     * The callback is stored but never called in this stub, since inputData passes data on only to
     * the pre-record callback and decodes nothing; the real library calls it for each decoded
     * frame.
     */
    public synchronized boolean setDisplayCB(int port, PlayerCallBack.PlayerDisplayCB callback) {
        if (!check(port, 1)) {
            return false;
        }
        mDisplayCB[port] = callback;
        return true;
    }

    public synchronized boolean play(int port, SurfaceHolder holder) {
        if (!check(port, 2)) {
            return false;
        }
        mState[port] = 3;
        return true;
    }

    public synchronized boolean stop(int port) {
        if (!check(port, 3)) {
            return false;
        }
        mState[port] = 2;
        return true;
    }

    public synchronized boolean closeStream(int port) {
        if (!check(port, 2)) {
            return false;
        }
        mState[port] = 1;
        return true;
    }

    /** No frame was ever decoded, so there is no picture. */
    public synchronized boolean getJPEG(int port, byte[] buffer, int bufferSize, MPInteger jpegSize) {
        if (check(port, 3)) {
            mError[port] = PLAYM4_NOT_SUPPORT;
        }
        return false;
    }

    /** No frame was ever decoded, so there is no picture size. */
    public synchronized boolean getPictureSize(int port, MPInteger width, MPInteger height) {
        if (check(port, 3)) {
            mError[port] = PLAYM4_NOT_SUPPORT;
        }
        return false;
    }

    public synchronized boolean playSound(int port) {
        if (!check(port, 3)) {
            return false;
        }
        mSoundPort = port;
        return true;
    }

    public synchronized boolean stopSound() {
        mSoundPort = -1;
        return true;
    }

    public synchronized boolean setPreRecordFlag(int port, boolean flag) {
        if (!check(port, 0)) {
            return false;
        }
        mPreRecord[port] = flag;
        return true;
    }

    public synchronized boolean setPreRecordCallBack(int port, PlayerCallBack.PlayerPreRecordCB callback) {
        if (!check(port, 0)) {
            return false;
        }
        mPreRecordCB[port] = callback;
        return true;
    }

    public synchronized boolean setDisplayRegion(int port, int regionNum, MPRect rect, SurfaceHolder holder, int enable) {
        return check(port, 3);
    }
}
