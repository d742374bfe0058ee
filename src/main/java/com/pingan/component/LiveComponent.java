/*
 * Live-room contract for entering rooms, replay and on-demand playback, and logging out. It has
 * two families of entry points: liveUtils methods that take detail packets and return a boolean,
 * and enterRoomHelper and enterRoom methods that take a room or course id and report through a
 * LiveEnterCallback. EMPTY returns false from the boolean methods and does nothing else, so no
 * callback is ever called when no implementation loads.
 */
package com.pingan.component;

import android.content.Context;

import com.pingan.common.core.bean.BackDetailPacket;
import com.pingan.common.core.bean.LifeRoomDetail;
import com.pingan.common.core.bean.LiveDetailPacket;
import com.pingan.common.core.bean.LiveEnterParamExt;
import com.pingan.common.core.livetemp.LiveEnterCallback;
import com.pingan.component.event.ComponentEvent;

public interface LiveComponent extends IComponent {
    LiveComponent EMPTY = new LiveComponent() {
        @Override
        public boolean liveUtilsEnterRoom(Context context, LiveDetailPacket liveDetailPacket) {
            // false tells the caller the room was not entered; the fallback reports this on every
            // call.
            return false;
        }

        @Override
        public boolean liveUtilsEnterRoom(Context context, LiveDetailPacket liveDetailPacket, boolean isBack) {
            return false;
        }

        @Override
        public void liveUtilsPlayVodVideo(Context context, BackDetailPacket packet) {
        }


        @Override
        public void handleEvent(ComponentEvent componentEvent) {

        }

        @Override
        public void enterRoomHelperEnterReplay(Context context, LiveEnterCallback aEnterLiveCallback, String detailCourseId, int type) {

        }

        @Override
        public void enterRoomHelperEnterReplay(Context context, LiveEnterCallback aEnterLiveCallback, String detailCourseId) {

        }

        @Override
        public void enterRoomHelperEnterLiveRoom(Context context, LiveEnterCallback aEnterLiveCallback, String roomId, int isUnblock, LifeRoomDetail lifeRoomDetail) {

        }

        @Override
        public void enterRoomHelperEnterLiveRoom(Context context, LiveEnterCallback aEnterLiveCallback, String roomId, LifeRoomDetail lifeRoomDetail) {

        }

        @Override
        public void enterRoom(Context context, LiveEnterCallback listener, String roomId, int aLiveCategory, LiveEnterParamExt liveEnterParamExt) {

        }

        @Override
        public void logOut() {

        }

    };

    String COMPONENT_NAME = "live";

    String LINK_LIVE_LIST = "/live/TestActivity";


    /**
     * Two overloads, the second adding isBack; the fallback returns false from both.
     */
    boolean liveUtilsEnterRoom(Context context, LiveDetailPacket liveDetailPacket);

    boolean liveUtilsEnterRoom(Context context, LiveDetailPacket liveDetailPacket, boolean isBack);

    /**
     * No return value, so unlike the liveUtilsEnterRoom overloads the caller gets no sign of
     * whether playback started.
     */
    void liveUtilsPlayVodVideo(Context context, BackDetailPacket packet);

    /**
     * 回看
     *
     * @param context
     * @param listener
     * @param videoUrl
     * @param courseId
     */
    void enterRoomHelperEnterReplay(Context context, LiveEnterCallback listener, String videoUrl, int courseId);

    /**
     * 点播回放
     *
     * @param context  上下文
     * @param listener 回调
     * @param roomId   房间号
     */
    void enterRoomHelperEnterReplay(Context context, LiveEnterCallback listener, String roomId);


    /**
     * Overload carrying an int live category; the shorter overload below omits it.
     */
    void enterRoomHelperEnterLiveRoom(Context context, LiveEnterCallback listener, String roomId, int aLiveCategory, LifeRoomDetail lifeRoomDetail);


    void enterRoomHelperEnterLiveRoom(Context context, LiveEnterCallback listener, String roomId, LifeRoomDetail lifeRoomDetail);

    /**
     * 直播统一入口
     *
     * @param roomId 房间ID
     */
    void enterRoom(Context context, LiveEnterCallback listener, String roomId, int aLiveCategory, LiveEnterParamExt liveEnterParamExt);


    /**
     * The fallback does nothing, so logging out has no effect when no live implementation is
     * loaded.
     */
    void logOut();
}
