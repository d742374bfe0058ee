// Stand-in for the Hikvision MCRSDK (com.hik.mcrsdk), not the real one: a device stand-in written
// from the app's callers. It has no RTSP or talk stack and reaches no server.
package com.hik.mcrsdk.rtsp;

public interface RtspClientCallback {

    void onDataCallBack(int engineId, int dataType, byte[] data, int size, int timestamp, int param1, int param2);

    void onMessageCallBack(int engineId, int messageType, int param1, int param2, int param3);
}
