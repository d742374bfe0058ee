// Stand-in for the Hikvision PlayCtrl library (org.MediaPlayer.PlayM4), not the real one: a
// device stand-in written from the app's callers. It keeps the state of each decoder port but
// decodes nothing, so it has no picture to show, size or capture.
package org.MediaPlayer.PlayM4;

public class PlayerCallBack {

    public interface PlayerDisplayCB {
        void onDisplay(int port, byte[] data, int size, int width, int height, int stamp, int type, int reserved);
    }

    public interface PlayerPreRecordCB {
        void onPreRecord(int port, byte[] data, int size);
    }
}
