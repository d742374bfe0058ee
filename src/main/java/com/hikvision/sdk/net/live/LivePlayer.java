/*
 * Plays a live RTSP stream on a SurfaceView and adds snapshot, recording, audio and digital zoom
 * on top of it. startLive2 creates an RtspClient engine. The engine's data callback passes the
 * first header packet to startPlayer2, which opens a Player port and binds it to the surface, and
 * it feeds every later packet into that port. The Player's display callback then moves playState
 * from 1 to 2. capture2, startRecord2, the two audio methods and setDisplayRegion2 each require
 * playState 2 and act on the shared playerPort. stopLive2 stops any recording, releases the engine
 * and closes the port, which returns playState to 0 so a new start is allowed.
 */
package com.hikvision.sdk.net.live;

import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.hik.mcrsdk.rtsp.RtspClient;
import com.hik.mcrsdk.rtsp.RtspClientCallback;
import com.hikvision.sdk.net.bean.CustomRect;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;
import com.hikvision.sdk.utils.CNetSDKLog;
import com.hikvision.sdk.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

/**
 * The instance registers itself as the Player's pre-record callback while recording, so recorded
 * data arrives through onPreRecord below.
 */
public class LivePlayer implements PlayerCallBack.PlayerPreRecordCB {

    /**
     * 播放状态0:初始化 1:正在拉流 2:正在解码播放
     */
    private int playState = 0;
    /**
     * 设备的地址
     */
    private String rtspUrl = null;
    /**
     * rtsp登入名
     */
    private String rtspUser = "";
    /**
     * rtsp登入密码
     */
    private String rtspPassword = "";

    /**
     * surfaceView
     */
    private SurfaceView surfaceView = null;

    /**
     * rtsp 引擎id
     */
    private int rtspEngineId = -1;
    /**
     * 播放 port
     */
    public int playerPort = -1;
    /**
     * 是否正在录像
     */
    private boolean recording = false;

    /**
     * 录像文件
     */
    private File recordFile = null;

    /**
     * 录像输出流
     */
    private FileOutputStream recordStream = null;

    /**
     * 流头数据
     */
    private ByteBuffer streamHead;

    /**
     * 断开重连次数
     */
    private int reconnectCount = 0;
    /**
     * 最小空间
     */
    private int minFreeSpace = 268435456;

    /**
     * Target of the current snapshot. createPictureFile2 sets it, and it is cleared to null when
     * writing fails or the file is deleted.
     */
    private File pictureFile = null;


    /**
     * 构造函数
     */
    public LivePlayer() {
        // Only the state is reset here. setInfo-style setup must come from setRtspInfo, because
        // startLive2 passes rtspUrl, rtspUser and rtspPassword unchanged to startRtspProc.
        playState = 0;
    }

    /**
     * 设置 RTSP 连接信息
     *
     * @param rtspUrl      RTSP URL addr.
     * @param rtspUser     RTSP 用户名.
     * @param rtspPassword RTSP 密码.
     */
    public void setRtspInfo(String rtspUrl, String rtspUser, String rtspPassword) {
        // These values are read only when startRtspProc runs, so changes take effect on the next
        // start, including a restart made from the message callback.
        this.rtspUrl = rtspUrl;
        this.rtspUser = rtspUser;
        this.rtspPassword = rtspPassword;
    }

    /**
     * 当前播放状态
     *
     * @return 播放状态
     * 0:初始化
     * 1:正在与流媒体建立连接
     * 2:正在播放
     */
    public int getPlayState() {
        // State 1 is set once startRtspProc succeeds. State 2 is set only when the Player's
        // display callback first fires for a decoded frame.
        return playState;
    }

    /**
     * 开始只预览
     *
     * @param surfaceview   surfaceview
     * @param ovmsBusiness  business
     */
    public void startLive2(SurfaceView surfaceview, final OnVMSNetSDKBusiness ovmsBusiness) {

        // Each failure path below reports through ovmsBusiness.onFailure and returns without
        // changing playState.
        if (surfaceview == null) {
            CNetSDKLog.error("Live::startLive()-->surfaceView为空");
            ovmsBusiness.onFailure();
            return;
        }

        // The surface is kept for startPlayer2, which binds it once the header packet arrives, and
        // for setDisplayRegion2 and the reconnect path.
        this.surfaceView = surfaceview;

        // States 1 and 2 are rejected, so a running engine is never overwritten in rtspEngineId.
        if (0 != playState) {
            CNetSDKLog.error("Live::startLive()-->处于播放状态无法再次开始预览");
            ovmsBusiness.onFailure();
            return;
        }

        //创建RTSP引擎
        rtspEngineId = RtspClient.getInstance().createRtspClientEngine(new RtspClientCallback() {

            // Invoked by RtspClient for each received packet. dataType 1 carries the stream header
            // that opens the Player; any other type is media payload for the open port.
            @Override
            public void onDataCallBack(int rtspEngineId, int dataType, byte[] data, int size, int param1, int param2, int param3) {

                //dataType为1表示流头数据
                if (1 == dataType) {
                    // An empty header is reported as a failure, and no Player port is opened for
                    // it.
                    if ((data == null) || (size == 0)) {
                        CNetSDKLog.error("Live::onDataCallBack()-->data为空或length为零");
                        ovmsBusiness.onFailure();
                        return;
                    }

                    //保存数据包的头部信息
                    if (startPlayer2(data, size)) {

                        // The header copy is kept only when the Player opened successfully, and a
                        // later header replaces it. allocate(size) makes the capacity equal size,
                        // so startRecord2 can write array() up to capacity() and get exactly these
                        // bytes.
                        streamHead = ByteBuffer.allocate(size);

                        for (int i = 0; i < size; i++) {
                            streamHead.put(data[i]);
                        }

                    } else {
                        CNetSDKLog.error("Live::onDataCallBack()-->开启播放库失败");
                        ovmsBusiness.onFailure();
                    }
                } else {

                    // An empty media packet also triggers onFailure, but the stream itself keeps
                    // running.
                    if ((data == null) || (size == 0)) {
                        CNetSDKLog.error("Live::onDataCallBack()-->data为空或length为零");
                        ovmsBusiness.onFailure();
                        return;
                    }

                    // A rejected packet is not retried. The 10 ms sleep only blocks this callback
                    // briefly before the next packet.
                    if (!Player.getInstance().inputData(playerPort, data, size)) {
                        SystemClock.sleep(10L);
                    }
                }
            }

            @Override
            public void onMessageCallBack(int rtspEngineId, int messageType, int param1, int param2, int param3) {
                // For messageType 258 the session is torn down and, within the retry limit,
                // started again.
                if (messageType == 258) {

                    // stopLive2 releases the engine that sent this message and resets playState to
                    // 0, which startLive2 requires before it will run again.
                    stopLive2();
                    CNetSDKLog.error("Live::onMessageCallBack()-->RTSP 连接异常");

                    /*
                      断线重连
                     */
                    if (reconnectCount > 3) {
                        // reconnectCount is tested before it is incremented and is reset only by
                        // the display callback. A session that never shows a frame therefore
                        // restarts at counts 0, 1, 2 and 3, four times in total, and at count 4 it
                        // gives up and resets the counter.
                        CNetSDKLog.error("Live::onMessageCallBack()-->RTSP 连接超过3次");
                        reconnectCount = 0;
                    } else {
                        // The restart reuses the stored surface and listener, so a new engine with
                        // its own copy of this callback takes over.
                        startLive2(surfaceView, ovmsBusiness);
                        reconnectCount++;
                    }
                }
                // Every message, 258 included, is forwarded to the listener after any reconnect
                // handling.
                ovmsBusiness.onStatusCallback(messageType);
            }
        }, 3);

        // A negative id means no engine was created, so there is nothing to release yet.
        if (rtspEngineId < 0) {
            CNetSDKLog.error("Live::startLive()-->createRtspClientEngine:errorCode is R:" + RtspClient.getInstance().getLastError());
            ovmsBusiness.onFailure();
            return;
        }

        //start rtsp 播放
        if (!RtspClient.getInstance().startRtspProc(this.rtspEngineId, this.rtspUrl, this.rtspUser, this.rtspPassword)) {
            // Releases the engine that was just created, so a failed start does not keep an engine
            // running.
            RtspClient.getInstance().releaseRtspClientEngineer(this.rtspEngineId);
            CNetSDKLog.error("Live::startLive()-->startRtspProc:errorCode is R:" + RtspClient.getInstance().getLastError());
            ovmsBusiness.onFailure();
            return;
        }

        // playState 1 means the RTSP session is running; the move to 2 happens later, in the
        // display callback.
        playState = 1;
        ovmsBusiness.onSuccess(true);
    }


    /**
     * @param data 数据
     * @param size 数据的大小
     * @return boolean
     */
    private boolean writeRecordData(byte[] data, int size) {

        // Returns false for empty input or when no record file is set. The stream is opened on the
        // first write, so the header write in startRecord2 creates it and later onPreRecord calls
        // append to it. Opening a FileOutputStream this way truncates any existing file.
        if ((data == null) || (size <= 0)) {
            return false;
        }

        if (null == recordFile) {
            return false;
        }

        try {

            if (null == recordStream) {
                recordStream = new FileOutputStream(recordFile);
            }

            recordStream.write(data, 0, size);
        } catch (Exception ex) {
            // A write error is only printed. The stream stays open, and later packets are still
            // attempted.
            ex.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * @param data 数据
     * @param size 数据的大小
     * @return
     */
    private boolean startPlayer2(byte[] data, int size) {
        // A new header while a port is open closes that port first, so each header starts a fresh
        // decoder.
        if (-1 != playerPort) {
            closePlayer2();
        }

        if ((data == null) || (size == 0)) {
            CNetSDKLog.error("Live::startPlayer()-->data为空或length为零");
            return false;
        }

        // getPort returns -1 when no port can be allocated, which is checked next.
        playerPort = Player.getInstance().getPort();

        if (-1 == playerPort) {
            CNetSDKLog.error("Live::startPlayer()-->mPlayerPort为-1");
            return false;

        }

        // The port is freed here because no stream has been opened on it yet.
        if (!Player.getInstance().setStreamOpenMode(playerPort, 0)) {
            Player.getInstance().freePort(playerPort);
            playerPort = -1;
            CNetSDKLog.error("Live::startPlayer()-->setStreamOpenMode failed! errorCode is P" + Player.getInstance().getLastError(playerPort));
            return false;
        }

        //打开流
        if (!Player.getInstance().openStream(playerPort, data, size, 2 * 1024 * 1024)) {
            // openStream receives the header bytes and a stream buffer of 2 * 1024 * 1024 =
            // 2097152 bytes. When it fails, playerPort stays allocated, and the next closePlayer2
            // releases it.
            CNetSDKLog.error("Live::startPlayer()-->openStream failed!Port: " + playerPort + "" +
                    "ErrorCode is P " + Player.getInstance().getLastError(playerPort));
            return false;
        }

        // disable rendering of private data.
        Player.getInstance().renderPrivateData(playerPort, 1, 0);
        Player.getInstance().renderPrivateData(playerPort, 2, 0);
        Player.getInstance().renderPrivateData(playerPort, 4, 0);
        Player.getInstance().renderPrivateData(playerPort, 8, 0);
        Player.getInstance().renderPrivateData(playerPort, 16, 0);
        Player.getInstance().renderPrivateData(playerPort, 32, 0);

        // register  players DisplayCallback.
        if (!Player.getInstance().setDisplayCB(playerPort, new PlayerCallBack.PlayerDisplayCB() {
            // The first decoded frame moves playState to 2 and clears reconnectCount, which marks
            // a restart as successful. Later frames change nothing.
            @Override
            public void onDisplay(int arg0, byte[] arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7) {
                //播放器开始解码回调
                if (2 != LivePlayer.this.playState) {
                    LivePlayer.this.playState = 2;
                    LivePlayer.this.reconnectCount = 0;
                }
            }
        })) {
            CNetSDKLog.error("Live::startPlayer()-->setDisplayCB() failed " + "errorCode is P" + Player.getInstance().getLastError(playerPort));
            return false;
        }

        //显示surfaceView
        SurfaceHolder sh = surfaceView.getHolder();
        // When this or a later step fails, the port stays open, and closePlayer2 releases it on
        // the next header or on stopLive2.
        if (sh == null) {
            CNetSDKLog.error("Live::startPlayer()-->surfaceHolder为空");
            return false;
        }

        // A true result here is what makes onDataCallBack keep the header in streamHead for
        // recording.
        if (Player.getInstance().play(playerPort, sh)) {
            return true;
        } else {
            CNetSDKLog.error("Live::startPlayer()-->paly failed!Port: " + playerPort + "" +
                    "PlayView Surface: " + sh + "errorCode is P" + Player.getInstance().getLastError(playerPort));
            return false;
        }

    }

    /**
     * 停止预览
     *
     * @return
     */
    public boolean stopLive2() {
        // Returns false only in state 0. States 1 and 2 are both torn down.
        if (0 == playState) {
            CNetSDKLog.error("Live::stopLive()-->初始化阶段无需停止");
            return false;
        }

        // Recording stops first, because stopRecord unregisters its callback on playerPort, and
        // closePlayer2 frees that port afterwards.
        if (recording) {
            stopRecord();
            recording = false;
        }

        // stop RtspProc
        if (-1 != rtspEngineId) {
            // The engine is stopped before it is released. Resetting the id records that no engine
            // is held.
            RtspClient.getInstance().stopRtspProc(this.rtspEngineId);
            RtspClient.getInstance().releaseRtspClientEngineer(this.rtspEngineId);
            rtspEngineId = -1;
        }


        // close player
        closePlayer2();

        // Going back to 0 is what lets startLive2 run again, including from the reconnect path.
        playState = 0;

        return true;
    }

    /**
     * 关闭播放器并释放端口
     */
    private void closePlayer2() {
        // Each step is attempted even if an earlier one fails, with errors only logged. playerPort
        // is therefore -1 whenever this method returns.
        if (-1 != playerPort) {
            if (!Player.getInstance().stop(playerPort)) {
                CNetSDKLog.error("Live::closePlayer()-->stop failed! errorCode is P" + Player.getInstance().getLastError(playerPort));
            }

            if (!Player.getInstance().closeStream(playerPort)) {
                CNetSDKLog.error("Live::closePlayer()-->closeStream failed! errorCode is P" + Player.getInstance().getLastError(playerPort));
            }

            if (!Player.getInstance().freePort(playerPort)) {
                CNetSDKLog.error("Live::closePlayer()-->freePort failed! errorCode is P" + Player.getInstance().getLastError(playerPort));
            }

            playerPort = -1;
        }
    }

    /**
     * capture2
     * @param filePath 文件路径
     * @param fileName 文件名
     * @return 1004 / 1005 /1006 / 1007
     */
    public int capture2(String filePath, String fileName) {

        // Return codes: 1004 when the SD card is unusable, 1005 when free space is at or below
        // minFreeSpace (268435456 bytes, 256 * 1024 * 1024), 1006 for any capture failure, and
        // 1007 on success.
        if (!FileUtils.isSDCardUsable()) {
            return 1004;
        }

        //sd卡剩余空间
        if (FileUtils.getSDCardRemainSize() <= minFreeSpace) {
            return 1005;
        }

        if (2 != playState) {
            CNetSDKLog.error("Live::capture()-->非播放状态不能抓拍");
            return 1006;
        }

        //得到jpeg图片的data
        byte[] pictureBuffer = getJpegPicture();

        // getJpegPicture signals each failure with an empty array rather than null, so this length
        // check catches all of them.
        if ((null == pictureBuffer) || (0 == pictureBuffer.length)) {
            CNetSDKLog.error("Live::capture()-->pictureBuffer is null or length 0");
            return 1006;
        }

        // The file is created before the write. If writing then fails, the file is deleted, so a
        // failed capture leaves no file behind.
        if (!createPictureFile2(filePath, fileName)) {
            CNetSDKLog.error("Live::capture()-->createPictureFile() return false");
            return 1006;
        }


        if (!writePictureToFile2(pictureBuffer, pictureBuffer.length)) {
            deletePictureFile();
            CNetSDKLog.error("Live::capture()-->writePictureToFile() return false");
            return 1006;
        }

        return 1007;
    }

    /**
     * @brief 写入失败时删除抓拍的jpeg文件
     */
    private void deletePictureFile() {
        // pictureFile is cleared in finally, even if the delete fails or throws.
        try {
            if (null != pictureFile) {
                pictureFile.delete();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            pictureFile = null;
        }
    }

    /**
     * writePictureToFile2
     * @param buffer 数据
     * @param size   数据的length
     * @return true/false
     */
    private boolean writePictureToFile2(byte[] buffer, int size) {
        // The buffer.length > size test rejects a count smaller than the array. capture2 passes
        // pictureBuffer.length as the size, which passes this test.
        if ((null == buffer) || (size <= 0) || (buffer.length > size)) {
            return false;
        }

        if (null == pictureFile) {
            return false;
        }

        try {

            // The FileOutputStream below truncates an existing file, so a snapshot with the same
            // name replaces the earlier one.
            if (!pictureFile.exists()) {
                pictureFile.createNewFile();
            }

            FileOutputStream outputStream = new FileOutputStream(pictureFile);

            outputStream.write(buffer, 0, size);
            outputStream.flush();
            outputStream.close();

            return true;

        } catch (Exception ex) {
            // On any exception the partial file is deleted and pictureFile is cleared before
            // capture2 sees false.
            ex.printStackTrace();
            pictureFile.delete();
            pictureFile = null;
            return false;
        }
    }

    /**
     * 创建文件
     * @param fileDirectory 文件所在的文件夹
     * @param fileName      文件名
     * @return
     */
    private boolean createPictureFile2(String fileDirectory, String fileName) {
        // A null or empty directory or name fails before any disk access.
        if ((null == fileDirectory) || (null == fileName) || fileDirectory.equals("") || fileName.equals("")) {
            return false;
        }

        // ensureDirectory returns an absolute path, or an empty string, which is treated as
        // failure here.
        String pictureDir = ensureDirectory(fileDirectory);

        if (pictureDir.equals("")) {
            return false;
        }

        try {

            // An existing file with this name is kept here and overwritten later by
            // writePictureToFile2.
            pictureFile = new File(pictureDir + File.separator + fileName);

            if (!pictureFile.exists()) {
                pictureFile.createNewFile();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            pictureFile = null;
            return false;
        }
        return true;
    }

    /**
     * 确保文件夹存在并返回其绝对路径，失败时返回空串
     */
    private String ensureDirectory(String strDirectory) {
        // Missing folders, including parent folders, are created with mkdirs. An exception returns
        // the empty string that createPictureFile2 treats as failure.
        if ((null == strDirectory) || strDirectory.equals("")) {
            return "";
        }

        File dirFile;

        try {
            dirFile = new File(strDirectory);

            //如果文件夹不存在创建这个文件夹
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
        return dirFile.getAbsolutePath();
    }

    /**
     * getJpegPicture
     * @return
     */
    private byte[] getJpegPicture() {

        // Each failure path returns an empty array, never null.
        if (-1 == playerPort) {
            CNetSDKLog.error("Live::getPictureOnJPEG()-->mPlayerPort is Unavailable");
            return new byte[0];
        }

        // alloc space
        int pictureBufferLen = getPictureBufferSize();

        if (pictureBufferLen <= 0) {
            return new byte[0];
        }

        byte[] pictureBuf;
        try {
            // OutOfMemoryError is caught, so a frame too large to allocate yields an empty result
            // instead of ending the capture with an error.
            pictureBuf = new byte[pictureBufferLen];
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
            return new byte[0];
        }

        // capture
        Player.MPInteger picSize = new Player.MPInteger();

        // getJPEG fills pictureBuf and stores the actual JPEG length in picSize.value, which is at
        // most the capacity passed in.
        boolean flag = Player.getInstance().getJPEG(playerPort, pictureBuf, pictureBufferLen, picSize);

        if (!flag) {
            CNetSDKLog.error("Live::getPictureOnJPEG()-->getJPEG() return false，errorCode is P" + Player.getInstance().getLastError(
                    playerPort));
            return new byte[0];
        }

        if (picSize.value <= 0) {
            return new byte[0];
        }

        // wrap shares pictureBuf and limits it to picSize.value bytes, which are copied out so
        // callers receive only the JPEG data.
        ByteBuffer buffer = ByteBuffer.wrap(pictureBuf, 0, picSize.value);

        if (null == buffer) {
            return new byte[0];
        }

        byte[] picture = new byte[buffer.remaining()];
        buffer.get(picture);
        return picture;
    }

    /**
     * getPictureBufferSize
     * @return 图片尺寸
     */
    private int getPictureBufferSize() {
        // Returns 0 when the Player cannot report the picture size, and getJpegPicture treats that
        // as failure.
        Player.MPInteger nPicWidth = new Player.MPInteger();
        Player.MPInteger nPicHeight = new Player.MPInteger();

        boolean flag = Player.getInstance().getPictureSize(playerPort, nPicWidth, nPicHeight);

        if (!flag) {
            CNetSDKLog.error("Live::getPictureSize()-->getPictureSize() return false，errorCode is P" + Player.getInstance().getLastError(
                    playerPort));
            return 0;
        }

        // Three bytes per pixel: a 1280x720 frame gives 1280 * 720 * 3 = 2764800 bytes, which is
        // used as the capacity for getJPEG.
        return ((nPicWidth.value * nPicHeight.value) * 3);
    }

    /**
     * startAudio2
     * @return true/false
     */
    public boolean startAudio2() {
        // Audio starts only once frames are being displayed, and playSound works on the current
        // playerPort.
        if (2 != playState) {
            CNetSDKLog.error("Live::startAudio()-->非播放状态不能开启音频");
            return false;
        }
        return Player.getInstance().playSound(playerPort);
    }

    /**
     * stopAudio2
     * @return true/false
     */
    public boolean stopAudio2() {
        // stopSound takes no port argument, unlike playSound.
        if (2 != playState) {
            CNetSDKLog.error("Live::stopAudio()-->非播放状态不能关闭音频");
            return false;
        }

        return Player.getInstance().stopSound();
    }

    /**
     * startRecord2
     * @param fileDir  文件目录
     * @param fileName 文件名
     * @return
     */
    public int startRecord2(String fileDir, String fileName) {

        // Return codes: 1004 and 1005 as in capture2, 1008 for any recording failure, and 1009 on
        // success.
        if (!FileUtils.isSDCardUsable()) {
            return 1004;
        }

        //sd卡剩余空间
        if (FileUtils.getSDCardRemainSize() <= minFreeSpace) {
            return 1005;
        }

        if (2 != playState) {
            CNetSDKLog.error("Live::startRecord()-->非播放状态不能录像");
            return 1008;
        }

        //创建文件
        if (!createRecordFile(fileDir, fileName)) {
            // createRecordFile does not create missing directories, unlike the snapshot path, so
            // fileDir must already exist.
            CNetSDKLog.error("Live::startRecord()-->createPictureFile() return false");
            return 1008;
        }

        // Recording requires a stream header captured in onDataCallBack. Without one, or if it
        // cannot be written, the new file is deleted.
        if ((recordFile == null) || (streamHead == null)
                || !writeRecordData(streamHead.array(), streamHead.capacity())) {
            deleteRecordFile();
            CNetSDKLog.error("Live::startRecord()-->writeStreamHead() return false");
            return 1008;
        }

        // The pre-record flag and callback are set on playerPort. If either call
        // fails, recordFile stays set and the created file remains on disk.
        if (!Player.getInstance().setPreRecordFlag(playerPort, true)) {
            return 1008;
        }

        if (!Player.getInstance().setPreRecordCallBack(playerPort, LivePlayer.this)) {
            return 1008;
        }

        // The output stream was opened above when the stream header was written, so a recording
        // that receives no data leaves a file holding only the header.
        recording = true;

        return 1009;
    }

    /**
     * stopRecord
     */
    public void stopRecord() {

        // Returns at once unless recording is true. Because the flag is cleared first, a second
        // call does nothing.
        if (!recording) {
            return;
        }

        recording = false;

        // If no data ever arrived, the pre-record callback and flag stay registered and
        // recordFile is kept.
        if (null == recordStream) {
            return;
        }

        try {

            // The finally block clears both the stream and the file, so the next startRecord2
            // starts with a fresh file and opens a new stream on its first write.
            recordStream.flush();
            recordStream.close();

            Player.getInstance().setPreRecordCallBack(playerPort, null);
            Player.getInstance().setPreRecordFlag(playerPort, false);

        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            recordStream = null;
            recordFile = null;
        }
    }

    /**
     * @param fileDir  文件目录
     * @param fileName 文件名
     * @return true/false
     */

    private boolean createRecordFile(String fileDir, String fileName) {
        // Only the arguments are checked and the file is created here. writeRecordData opens the
        // output stream later.
        if ((null == fileDir) || fileDir.equals("") || (null == fileName) || fileName.equals("")) {
            return false;
        }

        try {

            recordFile = new File(fileDir + File.separator + fileName);

            // An existing file is reused, and the first writeRecordData truncates it.
            if (!recordFile.exists()) {
                recordFile.createNewFile();
            }

        } catch (IOException ex) {
            ex.printStackTrace();
            recordFile = null;
            return false;
        }

        return true;
    }

    /**
     * 删除文件
     */
    private void deleteRecordFile() {
        // recordFile is cleared in finally, so startRecord2 is left with no file after a failed
        // header write.
        try {
            if (null != recordFile) {
                recordFile.delete();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            recordFile = null;
        }
    }

    /**
     * 处理数字放大
     *
     * @param usePlayRegion 是否使用图像采集分辨率矩形区域进行局部放大
     * @param rcWnd         用户拖动的区域, 对应播放显示画面
     * @param rcArea        画面局部放大显示,画面显示矩形区
     * @return
     */
    public boolean setDisplayRegion2(boolean usePlayRegion, final CustomRect rcWnd, CustomRect rcArea) {
        // Zoom needs an open port that is already displaying frames.
        if ((-1 == playerPort) || (2 != playState)) {
            CNetSDKLog.error("Live::setDisplayRegion()-->非播放状态不能电子放大");
            return false;
        }

        if (null == this.surfaceView) {
            CNetSDKLog.error("Live::setDisplayRegion()-->mSurfaceView为空");
            return false;
        }

        SurfaceHolder holder = this.surfaceView.getHolder();

        //恢复1倍
        if (!usePlayRegion) {
            // With usePlayRegion false, a null region is passed, which restores the normal full
            // view.
            return Player.getInstance().setDisplayRegion(playerPort, 0, null, holder, 1);
        }

        //如果rcWnd 或者 rcArea 为空
        if ((null == rcWnd) || (null == rcArea)) {
            CNetSDKLog.error("Live::setDisplayRegion()-->original或current为空");
            return false;
        }

        Player.MPInteger nWidth = new Player.MPInteger();
        Player.MPInteger nHeight = new Player.MPInteger();

        if (!Player.getInstance().getPictureSize(playerPort, nWidth, nHeight)) {
            CNetSDKLog.error("Live::setDisplayRegion()-->getPictureSize return false");
            return false;
        }

        //缩放倍数
        float fScale = (float) (1.0 * rcWnd.getWidth() / rcArea.getWidth());

        //放大之后的宽度和高度
        float dstWidth = nWidth.value * fScale;
        // Example: with an rcWnd width of 400 and an rcArea width of 200, fScale is 2.0, so a
        // 1280x720 picture becomes 2560x1440. A left gap of 50 over the rcArea width of 200 gives
        // fLeftOffset = 1280 * 50 / 200 = 320.
        float dstHeight = nHeight.value * fScale;

        //缩放之后的偏移量
        float fLeftOffset = (float) (nWidth.value * Math.abs(rcArea.getLeft() - rcWnd.getLeft()) * 1.0 / rcArea.getWidth());
        // Offsets use the absolute difference between the two rectangles' edges, so they are never
        // negative, whichever rectangle lies further left or up.
        float fTopOffset = (float) (nHeight.value * Math.abs(rcArea.getTop() - rcWnd.getTop()) * 1.0 / rcArea.getHeight());

        Player.MPRect rcSource = new Player.MPRect();
        // rcSource covers the whole picture in picture pixels. rcDest is the scaled picture placed
        // at the offsets, in the same units.
        rcSource.left = 0;
        rcSource.top = 0;
        rcSource.right = nWidth.value;
        rcSource.bottom = nHeight.value;

        Player.MPRect rcDest = new Player.MPRect();
        rcDest.left = (int) fLeftOffset;
        rcDest.top = (int) fTopOffset;
        rcDest.right = (int) (fLeftOffset + dstWidth);
        rcDest.bottom = (int) (fTopOffset + dstHeight);

        //调整矩形的大小
        clampRect(rcSource, rcDest);

        // setDisplayRegion receives the clamped rcDest; rcSource only serves as its bounds.
        return Player.getInstance().setDisplayRegion(playerPort, 0, rcDest, holder, 1);
    }

    /**
     * Fits rcDest inside rcSource without changing its size. If rcDest is wider or taller than
     * rcSource, it becomes rcSource; otherwise it is shifted back inside. Example: with a source
     * of 0..1280, a dest of 1200..1400 (width 200) becomes 1080..1280.
     */
    private void clampRect(Player.MPRect rcSource, Player.MPRect rcDest) {

        int iSourceWidth = rcSource.right - rcSource.left;
        int iSourceHeight = rcSource.bottom - rcSource.top;

        int iDestWidth = rcDest.right - rcDest.left;
        int iDestHeight = rcDest.bottom - rcDest.top;

        //目标区域大于原图时直接使用原图
        if ((iDestWidth > iSourceWidth) || (iDestHeight > iSourceHeight)) {
            rcDest.left = rcSource.left;
            rcDest.right = rcSource.right;
            rcDest.top = rcSource.top;
            rcDest.bottom = rcSource.bottom;
            return;
        }

        //判断绘制的rect的位置在画面之内
        if (rcDest.left < rcSource.left) {
            rcDest.left = rcSource.left;
        }

        // Right and bottom are recomputed from the saved size after each left or top shift, so the
        // width and height stay fixed.
        rcDest.right = rcDest.left + iDestWidth;

        if (rcDest.top < rcSource.top) {
            rcDest.top = rcSource.top;
        }
        rcDest.bottom = rcDest.top + iDestHeight;

        if (rcDest.right > rcSource.right) {
            // Shifting back from the right or bottom edge cannot push left or top past the source
            // origin, because the size check above ensures the rectangle fits.
            rcDest.right = rcSource.right;
            rcDest.left = rcDest.right - iDestWidth;
        }

        if (rcDest.bottom > rcSource.bottom) {
            rcDest.bottom = rcSource.bottom;
            rcDest.top = rcDest.bottom - iDestHeight;
        }
    }

    /**
     * 预录数据回调，写入录像文件
     *
     * @param port 句柄
     * @param data 数据
     * @param size 数据大小
     */
    @Override
    public void onPreRecord(int port, byte[] data, int size) {
        // The port argument is ignored, and the result of writeRecordData is dropped, so a failed
        // write only prints a stack trace.
        writeRecordData(data, size);
    }
}
