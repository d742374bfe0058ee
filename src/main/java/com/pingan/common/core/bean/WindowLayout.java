/*
 * Models a video window layout as a list of per-stream entries, each with an owner user id, a
 * video type, a connection state string, a hide flag and an index. getVideoTypeValue and
 * getConnectValue turn the string fields into ints. compareTo orders entries by index, so sorting
 * the list puts them in ascending index order. LiveDetailPacket.getWindowLayoutEntity builds
 * instances from JSON text.
 */
package com.pingan.common.core.bean;

import java.util.ArrayList;

public class WindowLayout {
    /**
     * 各路视频流的布局信息
     */
    private ArrayList<SeqsBean> seqs;

    public ArrayList<SeqsBean> getSeqs() {
        return seqs;
    }

    public void setSeqs(ArrayList<SeqsBean> seqs) {
        this.seqs = seqs;
    }

    /**
     * Implements raw Comparable, so compareTo takes Object, and Collections.sort over a list of
     * SeqsBean orders it by index.
     */
    public static class SeqsBean implements Comparable {

        public static final String VIDEO_SEQ_TYPE_CAMERA = "camera";
        public static final String VIDEO_SEQ_TYPE_SCREEN = "shareScreen";


        /**
         * 流所属的用户ID
         */
        private String userId;
        /**
         * seq 流的类型, 有camera(摄像头)，shareScreen(共享屏幕)
         */
        private String videoType;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getVideoType() {
            return videoType;
        }

        /**
         * Maps videoType to 1 for "camera", 2 for "shareScreen", and 0 for null or any other text.
         */
        public int getVideoTypeValue() {
            if (VIDEO_SEQ_TYPE_CAMERA.equals(videoType)) {
                return 1;
            } else if (VIDEO_SEQ_TYPE_SCREEN.equals(videoType)) {
                return 2;
            }
            return 0;
        }

        public void setVideoType(String videoType) {
            this.videoType = videoType;
        }

        public String getConnectType() {
            return connectType;
        }

        public void setConnectType(String connectType) {
            this.connectType = connectType;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        /**
         * 是否隐藏
         */
        public boolean isHide() {
            return hide;
        }

        public void setHide(boolean hide) {
            this.hide = hide;
        }
        /**
         * 流的连接状态
         */
        private String connectType;
        /**
         * 视频排序的依据
         */
        private int index;

        /**
         * Parses connectType as an integer and falls back to 0 when it is null or not numeric, so
         * a missing state reads the same as "0".
         */
        public int getConnectValue() {
            int sec = 0;
            try {
                sec = Integer.parseInt(connectType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return sec;
        }


        private boolean hide;




        @Override
        public int compareTo(Object o) {
            // Treats a null or non-SeqsBean argument as smaller, so this entry sorts after it.
            // Equal indexes return 0 and keep their order under a stable sort such as
            // Collections.sort. Example: indexes 3, 1, 2 sort to 1, 2, 3.
            if (o == null || !(o instanceof SeqsBean)) {
                return 1;
            }
            SeqsBean other = (SeqsBean) o;
            if (this.index > other.getIndex()) {
                return 1;
            } else if (this.index < other.getIndex()) {
                return -1;
            }
            return 0;
        }
    }
}
