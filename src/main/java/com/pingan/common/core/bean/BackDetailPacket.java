/*
 * Carries the details of one live room and its recordings as string, int and list fields, mostly
 * filled through plain setters. Boolean helpers turn the string flags into answers by comparing
 * them with fixed codes for answer type, platform, live mode and status. A few accessors do more
 * than read or write: setCompeteTeamId also rewrites joinTeam, and getAnchorName fills its own
 * field from the first anchor. The nested PlayPath splits its file name on underscores to find a
 * media type and start and end stamps. It bounds-checks the parts with the shared static isValid,
 * parses them through toDate, and caches the times in seconds so paths can be sorted by start
 * time.
 */
package com.pingan.common.core.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.ObjectUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 直播的回放数据包
 */
public class BackDetailPacket extends BaseReceivePacket {
    public static final String IS_LIVE_ANSWER = "1";
    public static final String IS_PAY_ANSWER = "1";
    /**
     * 腾讯直播
     */
    public static final String LIVE_PLATFORM_TENCENT = "1";
    /**
     * 平安直播
     */
    public static final String LIVE_PLATFORM_PA = "2";
    /**
     * 视频直播
     */
    public static final String LIVE_MODE_VIDEO = "0";
    /**
     * 语音直播
     */
    public static final String LIVE_MODE_AUDIO = "1";

    /**
     * 已删除
     */
    public static final String STAT_CODE_DELETED = "4";
    /**
     * 已结束，无直播间
     */
    public static final String STAT_CODE_FINISHED = "3";

    /**
     * Possible answerStatus values; of these, only the over value is tested in this class, by
     * isAnswearOver.
     */
    public static final String IS_ANSWER_STATUS_NO_START = "0";
    public static final String IS_ANSWER_STATUS_GOING = "1";
    public static final String IS_ANSWER_STATUS_OVER = "2";
    public static final String KEY_IS_MEETING_EXHIBITION = "isMettingExhibition";

    private static final String STAT_CODE_OK = "0";//直播正常
    private static final String STAT_CODE_TIME_EARLY = "1";//直播还没有到开播时间
    private static final String STAT_CODE_NO_PERMISION = "-32";//直播需要的开播权限
    private String roomId;
    private String roomName;
    private String roomPic;
    protected String statCode;
    private String anchorName;
    private String anchor;
    private int  totalCount;
    private String imageUrl;
    /**
     * Fallback source for getAnchorName when no anchor name was set directly.
     */
    private ArrayList<HostInfoEntity> anchors;
    /**
     * getPlayPath hands back this same list object, so callers that change it change the packet's
     * list too.
     */
    private ArrayList<PlayPath> playPath;
    private String isSchoolLive;
    private String orgName;
    private int giftCount;
    private String answerStatus;//是否在回答题目状态
    private int answerPayPrice; // 课程总的收费价格
    @Deprecated
    private String isLiveTheAnswer;
    /**
     * Defaults to "0", so hasSubjectPermission stays false until a "1" is set.
     */
    private String allowAnswer="0";
    private String sponsorAnswerUser; //课程的答题组织者用户id,这个是个字符串，不是只返回的anchor
    private String isPayAnswer;//是否能收费
    private long replayReportInterval;//上报时间间隔
    private String classifyId;
    private boolean fightSingle = false;//解答抗单标志
    private String liveMode;
    private String platform;
    /**
     * Stays -1 until setFromType is called.
     */
    private int fromType = -1;
    private String joinTeam;  //组队pk是否已加入
    private String competeTeamId;  //组队pk比赛id
    private String answerType;  //比赛形式 0直播	1抢题	2单挑	3组队pk
    private String awardContent; //奖励内容
    private int resurrectionCardNum;  //复活卡数量
    protected String patrolUserId;//巡讲人id
    private int userShareScore;   //直播分享人赠送的积分
    private String shareEnd;  //是否直播分享结束 0 否 1 是
    private String activityName;
    private String activityId;

    private String feeType;//0-免费  1-付费
    private String isPaid;//是否已支付 0-未支付 1-已支付
    private String payFee;//收费金额（分）
    private String freeTime;//停留时间（分钟）
    private String luckyPoint;//抽奖点

    public String getCompeteTeamId() {
        return competeTeamId;
    }

    public void setCompeteTeamId(String competeTeamId) {
        this.competeTeamId = competeTeamId;
        // Keeps joinTeam in step with the id: a null or empty id gives "0" and any other id gives
        // "1". A later setJoinTeam call overrides this.
        this.joinTeam = TextUtils.isEmpty(competeTeamId) ? "0" : "1";
    }

    public String getAwardContent() {
        return awardContent;
    }

    public boolean isFightSingle() {
        return fightSingle;
    }

    public void setFightSingle(boolean fightSingle) {
        this.fightSingle = fightSingle;
    }

    public String getAnswerType() {
        return answerType;
    }
    
    /**
     * answerType is matched, ignoring case, against "1", "2" and "3". A value of "0" or null
     * matches none of these three helpers.
     */
    public boolean isRushSubject() {
        return "1".equalsIgnoreCase(answerType);
    }
    
    public boolean isPersonPk() {
        return "2".equalsIgnoreCase(answerType);
    }

    public boolean isTeamPk() {
        return "3".equalsIgnoreCase(answerType);
    }

    /**
     * True only when answerStatus is exactly "2"; null or any other status gives false.
     */
    public boolean isAnswearOver(){
        return IS_ANSWER_STATUS_OVER.equals(answerStatus);
    }



    public void setJoinTeam(String joinTeam) {
        this.joinTeam = joinTeam;
    }

    public String getJoinTeam() {
        return joinTeam;
    }

    /**
     * True only for "1"; null, "0" or any other value means sharing has not ended.
     */
    public boolean isShareEnd() {
        return "1".equals(shareEnd);
    }

    public int getUserShareScore() {
        return userShareScore;
    }

    public void setUserShareScore(int userShareScore) {
        this.userShareScore = userShareScore;
    }

    public int getResurrectionCardNum() {
        return resurrectionCardNum;
    }

    public void setResurrectionCardNum(int resurrectionCardNum) {
        this.resurrectionCardNum = resurrectionCardNum;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    /**
     * Reads the deprecated isLiveTheAnswer field and is true only when it holds "1".
     */
    public boolean isAnswerLive() {
        return IS_LIVE_ANSWER.equals(isLiveTheAnswer);
    }

    /**
     * Derived from answerType rather than from the field written by setIsLiveTheAnswer. Any value
     * other than "0", including null, gives true.
     */
    public boolean getIsLiveTheAnswer() {
        return !"0".equals(answerType);
    }

    public void setIsLiveTheAnswer(String isLiveTheAnswer) {
        this.isLiveTheAnswer = isLiveTheAnswer;
    }

    public String getAllowAnswer() {
        return allowAnswer;
    }
    
    public void setAllowAnswer(String allowAnswer) {
        this.allowAnswer = allowAnswer;
    }

    public String getSponsorAnswerUser() {
        return sponsorAnswerUser;
    }

    public void setSponsorAnswerUser(String sponsorAnswerUser) {
        this.sponsorAnswerUser = sponsorAnswerUser;
    }
    
    public String getAnswerStatus() {
        return answerStatus;
    }
    
    public void setAnswerStatus(String answerStatus) {
        this.answerStatus = answerStatus;
    }
    
    public int getAnswerPayPrice() {
        return answerPayPrice;
    }
    
    public void setAnswerPayPrice(int answerPayPrice) {
        this.answerPayPrice = answerPayPrice;
    }
    
    public String getIsPayAnswer() {
        return isPayAnswer;
    }
    
    public void setIsPayAnswer(String isPayAnswer) {
        this.isPayAnswer = isPayAnswer;
    }

    /**
     * TextUtils.equals tolerates null, so this is true only when allowAnswer is exactly "1".
     */
    public boolean hasSubjectPermission(){
        return TextUtils.equals("1",allowAnswer);
    }
    public long getReplayReportInterval() {
        return replayReportInterval;
    }

    public void setReplayReportInterval(long replayReportInterval) {
        this.replayReportInterval = replayReportInterval;
    }

    //本地生活活动预告，展会预告
    public boolean isBelong2MeetingExhibition() {
        // A null or empty classifyId belongs to no group.
        if (TextUtils.isEmpty(classifyId)) {
            return false;
        }
        // Membership is an exact, case-sensitive match against four fixed classify ids.
        return classifyId.equals("0C818A74F56B45CE84AA3628D5577612")
                || classifyId.equals("D9ABC372AC0C4C1BB7B5B4DC2E9940FC")
                || classifyId.equals("5D32B8715B444B15929855D2A30D20E2")
                || classifyId.equals("27FE434D9D294E99993AD0E695551F55");
    }
    //是否是腾讯直播
    public boolean isTencentLive() {
        // Any platform value other than LIVE_PLATFORM_PA, including null or an unknown code, is
        // treated as LIVE_PLATFORM_TENCENT.
        return !isPALive();
    }
    //是否是平安直播
    public boolean isPALive() {
        return LIVE_PLATFORM_PA.equals(platform);
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
    //是否是视频直播
    public boolean isVideoLive() {
        // Likewise, any liveMode other than "1", including null, counts as video.
        return !isAudioLive();
    }

    public boolean isAudioLive() {
        return LIVE_MODE_AUDIO.equals(liveMode);
    }

    public String getLiveMode() {
        return liveMode;
    }

    public void setLiveMode(String liveMode) {
        this.liveMode = liveMode;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getRoomPic() {
        return roomPic;
    }

    public void setRoomPic(String roomPic) {
        this.roomPic = roomPic;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getIsSchoolLive() {
        return isSchoolLive;
    }

    public void setIsSchoolLive(String isSchoolLive) {
        this.isSchoolLive = isSchoolLive;
    }

    /**
     * True only for "1"; the raw string is still available through getIsSchoolLive.
     */
    public boolean isSchoolLive() {
        return "1".equals(isSchoolLive);
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getAnchor() {
        return anchor;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public String getAnchorName() {
        // Lazy fallback: when no name was set, the first entry of anchors supplies it and the
        // result is stored in the field. Once filled, later changes to anchors no longer change
        // the returned name.
        if (TextUtils.isEmpty(anchorName) && !ObjectUtils.isEmpty(anchors)) {
            anchorName = anchors.get(0).getAnchorName();
        }
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public boolean hasNoPermision(){
        return STAT_CODE_NO_PERMISION.equals(statCode);

    }
    public boolean isDeleted(){
        // Either status "4" or "-22" counts as deleted.
        return STAT_CODE_DELETED.equals(statCode)
                ||"-22".equals(statCode);
    }
    public String getStatCode() {
        return statCode;
    }

    public void setStatCode(String statCode) {
        this.statCode = statCode;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ArrayList<PlayPath> getPlayPath() {
        return playPath;
    }

    public void setPlayPath(ArrayList<PlayPath> playPath) {
        this.playPath = playPath;
    }

    public ArrayList<HostInfoEntity> getAnchors() {
        return anchors;
    }

    public void setAnchors(ArrayList<HostInfoEntity> anchors) {
        this.anchors = anchors;
    }

    public String getPatrolUserId() {
        return patrolUserId;
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public String getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(String isPaid) {
        this.isPaid = isPaid;
    }

    public String getPayFee() {
        return payFee;
    }

    public void setPayFee(String payFee) {
        this.payFee = payFee;
    }

    public String getFreeTime() {
        return freeTime;
    }

    public void setFreeTime(String freeTime) {
        this.freeTime = freeTime;
    }

    public String getLuckyPoint() {
        return luckyPoint;
    }

    public void setLuckyPoint(String luckyPoint) {
        this.luckyPoint = luckyPoint;
    }

    private List<Assistant> assistants;

    public List<Assistant> getAssistants() {
        return assistants;
    }

    public void setAssistants(List<Assistant> assistants) {
        this.assistants = assistants;
    }


    /**
     * One recorded replay file. Sorting uses the start time parsed from fileName, while equals and
     * hashCode use fileName alone. Because the times come from the name, equal paths also parse to
     * the same times.
     */
    public static class PlayPath implements Serializable,Comparable {
        private String fileId;
        private String fileName;
        private String fileSize;

        private long mPlayerDuration;//总时长
        public long getmPlayerDuration() {
            return mPlayerDuration;
        }

        public void setmPlayerDuration(long mPlayerDuration) {
            this.mPlayerDuration = mPlayerDuration;
        }

        /**
         * The -1 value marks start and end as not yet parsed; see getStartTime for how the cache
         * is filled.
         */
        private int duration = 0;
        private long startTime = -1;
        private long endTime = -1;

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public long getmSeekbarStart() {
            return mSeekbarStart;
        }

        public void setmSeekbarStart(long mSeekbarStart) {
            this.mSeekbarStart = mSeekbarStart;
        }

        private long mSeekbarStart = 0;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        private String url;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        private static final String MEDIA_TYPE_HOST = "1";
        private static final String MEDIA_TYPE_SHARE = "2";
        /**
         * Positions after the file name is split on "_": part 0 is the date prefix, part 1 the
         * media type, part 2 the start stamp and part 3 the end stamp.
         */
        private static final int DATA_INDEX_MEDIA_TYPE = 1;
        private static final int DATA_INDEX_START_STR = 2;
        private static final int DATA_INDEX_END_STR = 3;

        /**
         * The start and end stamps are parsed with this dash-separated pattern, from year down to
         * second.
         */
        private static final String DATE_FORMAT_STYLE = "yyyy-MM-dd-HH-mm-ss";

        /**
         * Cached result of splitFileName; it stays null while fileName is null or empty.
         */
        private String[] fileNameData;

        /**
         * Every path that is not a share video counts as host, including one whose media type
         * cannot be read.
         */
        public boolean isHostVideoOld() {
            return !isShareVideoOld();//yyyyMMdd_MEDIATYPE_startedTime_endTime
        }
        
        public boolean isShareVideoOld() {
            return MEDIA_TYPE_SHARE.equals(getMediaType());//yyyyMMdd_MEDIATYPE_startedTime_endTime
        }

        private String getMediaType() {
            // Splits again on every call, so a changed fileName is always picked up here.
            splitFileName();

            // A missing file name, or one with fewer than two parts, falls back to the host type
            // "1". For example, a four-part name whose second part is "2" is a share video.
            if (ObjectUtils.isEmpty(fileNameData)) {
                return MEDIA_TYPE_HOST;
            }

            if (!BackDetailPacket.isValid(fileNameData, DATA_INDEX_MEDIA_TYPE)) {
                return MEDIA_TYPE_HOST;
            }

            return fileNameData[DATA_INDEX_MEDIA_TYPE];
        }

        // 以秒为单位，首次计算后缓存
        public long getStartTime() {
            // Only a positive cached value is returned. A failed parse leaves -1 in place, so it
            // is tried again on the next call.
            if (startTime > 0) {
                return startTime;
            }
            if (getStartDate() == null) {
                return -1;
            }

            // Dividing milliseconds since the epoch by 1000 gives whole seconds, which are both
            // cached and returned.
            return startTime = getStartDate().getTime() / 1000;
        }

        public long getEndTime() {
            if (endTime > 0) {
                return endTime;
            }
            if (getEndDate() == null) {
                return -1;
            }
            return endTime = getEndDate().getTime() / 1000;
        }

        private Date getStartDate() {
            String startDateStr = getStartStr();
            // A missing or empty start stamp yields null, which getStartTime reports as -1.
            if (TextUtils.isEmpty(startDateStr)) {
                return null;
            }
            return toDate(startDateStr,DATE_FORMAT_STYLE);
        }

        private Date getEndDate() {
            // With no end stamp the result is null, which getEndTime reports as -1.
            if (TextUtils.isEmpty(getEndStr())) {
                return null;
            }
            return toDate(getEndStr(),DATE_FORMAT_STYLE);
        }

        public String getStartStr() {
            // Splits only when nothing is cached yet, so a non-empty earlier split is reused even
            // if fileName changes later.
            if (ObjectUtils.isEmpty(fileNameData)) {
                splitFileName();
            }

            // A name with fewer than three parts has no start stamp, and the result is "".
            if (!BackDetailPacket.isValid(fileNameData, DATA_INDEX_START_STR)) {
                return "";
            }

            return fileNameData[DATA_INDEX_START_STR];
        }

        public String getEndStr() {
            if (ObjectUtils.isEmpty(fileNameData)) {
                splitFileName();
            }

            // A name with fewer than four parts has no end stamp, and the result is "".
            if (!BackDetailPacket.isValid(fileNameData, DATA_INDEX_END_STR)) {
                return "";
            }

            return fileNameData[DATA_INDEX_END_STR];
        }

        private void splitFileName() {
            if (TextUtils.isEmpty(fileName)) {
                // 警告 没有 文件名 在 PlayPath 实例中
                return;
            }
            // String.split drops trailing empty parts, so a name ending in "_" yields fewer fields
            // and its end stamp reads as empty.
            fileNameData = getFileName().split("_");
        }


        @Override
        public String toString() {
            return "PlayPath{" +
                    "fileName='" + fileName + "}";
        }

        @Override
        public int compareTo(Object o) {
            // A null or non-PlayPath argument returns -1, which places this path before it.
            if (o == null || !(o instanceof PlayPath)) {
                return -1;
            }

            PlayPath other = (PlayPath) o;
            // Start times in seconds are subtracted and narrowed to int. An unparsable start
            // counts as -1 and so sorts ahead of parsed ones. Example: starts of 1000 and 1060
            // give -60, so the earlier file comes first.
            return (int)(getStartTime() - other.getStartTime());
        }


        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            PlayPath playPath = (PlayPath) o;

            // Null-safe name comparison: two paths that both have a null name are equal.
            return fileName != null ? fileName.equals(playPath.fileName) : playPath.fileName == null;

        }

        @Override
        public int hashCode() {
            // Matches equals by hashing only fileName, with 0 for a null name.
            return fileName != null ? fileName.hashCode() : 0;
        }
    }

    public static boolean isValid(Object[] data, int index) {
        // True only when data is non-null and index is below its length; for example, length 4
        // accepts index 3 but rejects 4.
        if (data == null || data.length <= index) {
            return false;
        }
        return true;
    }

    public static Date toDate(String dateString, String pattern) {
        // A new formatter is built per call with the default locale and time zone, so the parsed
        // seconds follow the device zone. If parsing fails, the exception is swallowed and null is
        // returned.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
        }
        return date;
    }


}
