/*
 * Describes one live session through many mostly string-valued fields: the caller's identity,
 * session status codes, counts, IM and discussion ids, timing values, red-packet totals and a JSON
 * window layout. Helper methods read these fields to answer questions. The status codes in
 * statCode and status decide the early, deleted, update, no-permission and finished states. The
 * identity code maps to anchor, admin, watcher or assistant, and numeric strings are parsed on
 * demand with -1 as the fallback. isPureComment combines the comment-mode flag with isPatroller
 * and isHostNotIn, which both compare the passed liveCourseId against user ids. The static getName
 * and getLimitString build a length-capped string of anchor names.
 */
package com.pingan.common.core.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Extends BackDetailPacket, whose statCode, patrolUserId, isSchoolLive and getAnchors are used
 * below. The state checks read two separate fields, statCode and status, so the same code string
 * can lead to different answers depending on which field holds it.
 */
public class LiveDetailPacket extends BackDetailPacket {

    /**
     * "1" serves twice: as STAT_CODE_TIME_EARLY it is matched against statCode in isTimeEarly, and
     * against status in isFinished and hasNoPermision.
     */
    private static final String STAT_CODE_OK = "0";
    private static final String STAT_CODE_TIME_EARLY = "1";
    private static final String STAT_CODE_NO_PERMISION = "2";
    private static final String STAT_CODE_INVALID = "4";
    public static final String STAT_CODE_DELETED = "-22";
    private static final String STAT_CODE_UPDATE = "-25";
    /**
     * Matched by exact string comparison in isAnchor, isAdmin, isMember and isAssistant; only
     * IDENTITY_WATCHER is public.
     */
    private static final String IDENTITY_ANCHOR = "1";
    private static final String IDENTITY_ADMIN = "2";
    public static final String IDENTITY_WATCHER = "3";
    private static final String IDENTITY_ASSISTANT = "4";
    private String teamId;//讨论组id



    private String isForbidAsk;
    private String h5ShareType;
    private String playbName;
    private String userTag;
    private String userRemark;
    private String status;
    /**
     * 直播开始时间
     */
    private long startTime;
    /**
     * 参与人数上限
     */
    private String maxCount;
    /**
     * 主播图片
     */
    private String anchorPhoto;

    /**
     * 截止目前打赏总额
     */
    private String giftAmount;
    /**
     * 主播上麦人数
     */
    private int upCount;
    private String limitTime;
    private int liveType;
    private String windowType;
    /**
     * 窗口布局信息
     */
    private String windowLayout;
    /**
     * 所属机构路径
     */
    private String orgFullPath;
    /**
     * 所属机构路径中文名
     */
    private String orgFullPathCn;
    private String anchorIn;

    /**
     * 身份：1主播，2管理员，3观众，4助理
     */
    private String identity;

    /**
     * im讨论组id
     */
    private String imGroupId;
    /**
     * im语音通讯讨论组id
     */
    private String imVoipId;
    /**
     * 讨论室服务号
     */
    private String imDiscussGroupId;
    /**
     * 讨论室语音讨论组ID
     */
    private String imDiscussConfId;
    private String teamSeq;
    /**
     * 当前团队人数
     */
    private String teamCount;
    /**
     * 讨论组最大参与人数
     */
    private String maxTeamCount;
    /**
     * 开麦人数上限
     */
    private String maxMembersCount;
    /**
     * 提问总价格
     */
    private int askPrice;
    /**
     * 主播讲题
     **/
    private String askTitle;
    /**
     * Kept as a raw long with no unit conversion in this class; its counterpart viewReportInterval
     * is declared further down, next to its setter.
     */
    private long anchorReportInterval;
    private String isMute;
    /**
     * 设备类型
     */
    private String deviceType;
    /**
     * Compared with COMMENT_MODEL in isPureComment; any value other than 1, including the default
     * 0, leaves pure-comment mode off.
     */
    private int isPureComment;

    /**
     * 当前主播或者观众头衔
     */
    private String anchorLevelName;
    /**
     * 主播积分
     */
    private String anchorHonor;
    /**
     * 当前人数
     */
    private String nowPerson;
    /**
     * 热门程度
     */
    private String popularity;
    /**
     * 直播剩余秒数
     */
    private String surplusSec;
    /**
     * 距直播开始的秒数
     */
    private String startSec;
    /**
     * 全员禁言状态
     */
    private String globalMute;
    /**
     * 举手状态
     */
    private String raiseHandStatus;
    private String signStatus; //是否签到
    private String autoOnWallStatus;
    private String meetingClassify;// 会议类型
    private String beginDiscussTime; //开始讨论时间
    private String discussStatus;

    private String remainTime; //剩余时间

    /**
     * 抢红包开关
     */
    private String quickrpOpen;
    /**
     * 抢过多少个红包
     */
    private String quickrpCount;
    /**
     * 抢过的红包总金额
     */
    private String quickrpMoney;
    private String singleQuickrpMoney;
    /**
     * 评论模式, 1纯评论模式
     */
    private static final int COMMENT_MODEL = 1;



    public long getAnchorReportInterval() {
        return anchorReportInterval;
    }

    public void setAnchorReportInterval(long anchorReportInterval) {
        this.anchorReportInterval = anchorReportInterval;
    }

    public long getViewReportInterval() {
        return viewReportInterval;
    }

    public String getAnchorLevelName() {
        return anchorLevelName;
    }

    public void setAnchorLevelName(String anchorLevelName) {
        this.anchorLevelName = anchorLevelName;
    }

    public String getAnchorHonor() {
        return anchorHonor;
    }

    public void setAnchorHonor(String anchorHonor) {
        this.anchorHonor = anchorHonor;
    }

    public void setViewReportInterval(long viewReportInterval) {
        this.viewReportInterval = viewReportInterval;
    }

    /**
     * Declared after its accessors; the position of a field has no effect on behavior.
     */
    private long viewReportInterval;

    public String getMaxTeamCount() {
        return maxTeamCount;
    }

    public void setMaxTeamCount(String maxTeamCount) {
        this.maxTeamCount = maxTeamCount;
    }

    public String getMaxMembersCount() {
        return maxMembersCount;
    }

    public void setMaxMembersCount(String maxMembersCount) {
        this.maxMembersCount = maxMembersCount;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }

    public String getOrgFullPath() {
        return orgFullPath;
    }

    public void setOrgFullPath(String orgFullPath) {
        this.orgFullPath = orgFullPath;
    }

    public String getOrgFullPathCn() {
        return orgFullPathCn;
    }

    public void setOrgFullPathCn(String orgFullPathCn) {
        this.orgFullPathCn = orgFullPathCn;
    }

    /**
     * The accessor names carry an extra "i", but they read and write the liveType field.
     */
    public int getiLiveType() {
        return liveType;
    }

    public void setiLiveType(int iLiveType) {
        this.liveType = iLiveType;
    }

    public String getWindowType() {
        return windowType;
    }

    public void setWindowType(String windowType) {
        this.windowType = windowType;
    }

    public void setWindowLayout(String windowLayout) {
        this.windowLayout = windowLayout;
    }

    public String getWindowLayout() {
        return windowLayout;
    }

    /**
     * Parses windowLayout afresh with a new Gson on every call, so a caller that needs the layout
     * several times should keep the returned object. Returns null when the string is null or
     * empty, while malformed JSON makes Gson throw JsonSyntaxException instead of returning null.
     */
    public WindowLayout getWindowLayoutEntity() {
        if (!TextUtils.isEmpty(windowLayout)) {
            Gson gson = new Gson();
            return gson.fromJson(windowLayout, WindowLayout.class);
        }
        return null;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getH5ShareType() {
        return h5ShareType;
    }

    public void setH5ShareType(String h5ShareType) {
        this.h5ShareType = h5ShareType;
    }

    public String getIsForbidAsk() {
        return isForbidAsk;
    }

    public void setIsForbidAsk(String isForbidAsk) {
        this.isForbidAsk = isForbidAsk;
    }

    public String getQuickrpMoney() {
        return quickrpMoney;
    }

    public void setQuickrpMoney(String quickrpMoney) {
        this.quickrpMoney = quickrpMoney;
    }

    public String getQuickrpCount() {
        return quickrpCount;
    }

    public void setQuickrpCount(String quickrpCount) {
        this.quickrpCount = quickrpCount;
    }

    public String getQuickrpOpen() {
        return quickrpOpen;
    }

    public void setQuickrpOpen(String quickrpOpen) {
        this.quickrpOpen = quickrpOpen;
    }

    public String getSingleQuickrpMoney() {
        return singleQuickrpMoney;
    }

    public void setSingleQuickrpMoney(String singleQuickrpMoney) {
        this.singleQuickrpMoney = singleQuickrpMoney;
    }


    /**
     * Returns the fixed value 10 whatever the packet holds.
     */
    public int getTimeEarlyValue() {
        return 10;
    }


    /**
     * Reads statCode, whereas isInvalid reads status.
     */
    public boolean isTimeEarly() {
        return STAT_CODE_TIME_EARLY.equals(statCode);
    }

    public boolean isInvalid() {
        return STAT_CODE_INVALID.equals(status);
    }

    @Override
    public boolean isDeleted() {
        return STAT_CODE_DELETED.equals(statCode);
    }

    public boolean needUpdate() {
        return STAT_CODE_UPDATE.equals(statCode);
    }

    /**
     * Both conditions must hold: statCode is "2" or "-32", and status is "0", "1" or "3". Example:
     * statCode "2" with status "4" gives false, and statCode "-32" with status "1" gives true.
     */
    @Override
    public boolean hasNoPermision() {
        if (STAT_CODE_NO_PERMISION.equals(statCode)
                || "-32".equals(statCode)) {

            if (STAT_CODE_OK.equals(status) || STAT_CODE_TIME_EARLY.equals(status) || "3".equals(status)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Only status "0" or "1" count as not finished; "2", "4", any other code and a null status all
     * return true.
     */
    public boolean isFinished() {
        if (STAT_CODE_OK.equals(status)) {
            return false;
        } else if (STAT_CODE_TIME_EARLY.equals(status)) {
            return false;
        } else if (STAT_CODE_NO_PERMISION.equals(status)) {
            return true;
        }
        return true;
    }


    /**
     * Each identity check is an exact string match, so a null or unknown identity makes all four
     * checks return false.
     */
    public boolean isAnchor() {
        return IDENTITY_ANCHOR.equals(identity);
    }

    public boolean isAssistant() {
        return IDENTITY_ASSISTANT.equals(identity);
    }

    public boolean isAdmin() {
        return IDENTITY_ADMIN.equals(identity);
    }

    public boolean isMember() {
        return IDENTITY_WATCHER.equals(identity);
    }

    public String getAnchorIn() {
        return anchorIn;
    }

    public void setAnchorIn(String anchorIn) {
        this.anchorIn = anchorIn;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getPlaybName() {
        return playbName;
    }

    public void setPlaybName(String playbName) {
        this.playbName = playbName;
    }

    public String getUserTag() {
        return userTag;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    public String getUserRemark() {
        return userRemark;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(String maxCount) {
        this.maxCount = maxCount;
    }

    public String getAnchorPhoto() {
        return anchorPhoto;
    }

    public void setAnchorPhoto(String anchorPhoto) {
        this.anchorPhoto = anchorPhoto;
    }

    public String getGiftAmount() {
        return giftAmount;
    }

    public void setGiftAmount(String giftAmount) {
        this.giftAmount = giftAmount;
    }

    public int getUpCount() {
        return upCount;
    }

    public void setUpCount(int upCount) {
        this.upCount = upCount;
    }


    public String getNowPerson() {
        return nowPerson;
    }

    public void setNowPerson(String nowPerson) {
        this.nowPerson = nowPerson;
    }

    public String getPopularity() {
        return popularity;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
    }

    public int getAskPrice() {
        return askPrice;
    }

    public void setAskPrice(int askPrice) {
        this.askPrice = askPrice;
    }


    public String getAskTitle() {
        return askTitle;
    }

    public void setAskTitle(String askTitle) {
        this.askTitle = askTitle;
    }


    public String getIsMute() {
        return isMute;
    }

    public void setIsMute(String isMute) {
        this.isMute = isMute;
    }


    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Parses surplusSec on every call and returns -1 when it is null, empty or not an integer.
     * Example: "90" gives 90, while "90.5" prints a stack trace and gives -1. A stored "-1" cannot
     * be told apart from the failure result.
     */
    public int getRemainSeconds() {
        if (TextUtils.isEmpty(surplusSec)) {
            return -1;
        }
        int sec = -1;
        try {
            sec = Integer.parseInt(getSurplusSec());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sec;
    }

    public String getSurplusSec() {
        return surplusSec;
    }

    public void setSurplusSec(String surplusSec) {
        this.surplusSec = surplusSec;
    }


    public String getStartSec() {
        return startSec;
    }

    public void setStartSec(String startSec) {
        this.startSec = startSec;
    }

    /**
     * 距直播开始的秒数，为空或无法解析时返回-1
     */
    public int getStartSecsInt() {
        // Same parsing and -1 fallback as getRemainSeconds, applied to startSec.
        if (TextUtils.isEmpty(startSec)) {
            return -1;
        }
        int sec = -1;
        try {
            sec = Integer.parseInt(getStartSec());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sec;
    }

    public String getGlobalMute() {
        return globalMute;
    }

    public void setGlobalMute(String globalMute) {
        this.globalMute = globalMute;
    }

    public String getRaiseHandStatus() {
        return raiseHandStatus;
    }

    public void setRaiseHandStatus(String raiseHandStatus) {
        this.raiseHandStatus = raiseHandStatus;
    }

    /**
     * 签到状态为1时可以签到
     */
    public boolean isAllowSignIn() {
        // signStatus has no getter or setter in this class, so this is the only way it is read,
        // and only the exact value "1" returns true.
        return "1".equals(signStatus);
    }

    public String getAutoOnWallStatus() {
        return autoOnWallStatus;
    }

    public void setAutoOnWallStatus(String autoOnWallStatus) {
        this.autoOnWallStatus = autoOnWallStatus;
    }

    public String getMeetingClassify() {
        return meetingClassify;
    }

    public void setMeetingClassify(String meetingClassify) {
        this.meetingClassify = meetingClassify;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getBeginDiscussTime() {
        return beginDiscussTime;
    }

    public void setBeginDiscussTime(String beginDiscussTime) {
        this.beginDiscussTime = beginDiscussTime;
    }

    public String getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(String limitTime) {
        this.limitTime = limitTime;
    }

    public String getDiscussStatus() {
        return discussStatus;
    }

    public void setDiscussStatus(String discussStatus) {
        this.discussStatus = discussStatus;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }


    public String getImVoipId() {
        return imVoipId;
    }

    public void setImVoipId(String imVoipId) {
        this.imVoipId = imVoipId;
    }

    public String getImDiscussGroupId() {
        return imDiscussGroupId;
    }

    public void setImDiscussGroupId(String imDiscussGroupId) {
        this.imDiscussGroupId = imDiscussGroupId;
    }

    public String getImDiscussConfId() {
        return imDiscussConfId;
    }

    public void setImDiscussConfId(String imDiscussConfId) {
        this.imDiscussConfId = imDiscussConfId;
    }

    public String getTeamSeq() {
        return teamSeq;
    }

    public void setTeamSeq(String teamSeq) {
        this.teamSeq = teamSeq;
    }

    public String getTeamCount() {
        return teamCount;
    }

    public void setTeamCount(String teamCount) {
        this.teamCount = teamCount;
    }


    /**
     * Returns true only when isPureComment is 1 and the given id is neither the patroller id nor
     * the userId of any anchor. Example: with the flag at 1, an id that matches an anchor's userId
     * gives false, and an id that matches no one gives true.
     */
    public boolean isPureComment(String liveCourseId) {
        if (COMMENT_MODEL == isPureComment) {
            if (!(isPatroller(liveCourseId) || isHostNotIn(liveCourseId))) {//巡查员和主播之外的用户才是纯评论模式
                return true;
            }
        }
        return false;
    }

    public void setIsPureComment(int isPureComment) {
        this.isPureComment = isPureComment;
    }

    /**
     * Checks three gates in order: isSchoolLive must be true, patrolUserId and liveCourseId must
     * both be non-empty, and then the two strings must be equal.
     */
    public boolean isPatroller(String liveCourseId) {
        if (!isSchoolLive()) {
            return false;
        }
        if (TextUtils.isEmpty(patrolUserId) || TextUtils.isEmpty(liveCourseId)) {
            return false;
        }
        return patrolUserId.equals(liveCourseId);

    }

    /**
     * Returns true as soon as one anchor's userId equals liveCourseId, skipping anchors whose
     * userId is empty. A null or empty anchor list, or an empty liveCourseId, gives false.
     */
    public boolean isHostNotIn(String liveCourseId) {

        if (ObjectUtils.isEmpty(getAnchors())) {
            return false;
        }
        for (HostInfoEntity anchor : getAnchors()) {
            String userId = anchor.getUserId();
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(liveCourseId))
                continue;
            if (TextUtils.equals(liveCourseId, userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins the non-empty anchor names with " | ", skipping names that are empty or the literal
     * text "null". anchors must not be null, because size() is called on it directly. Example: the
     * names "A", "null", "B" give "A | B".
     */
    public static String getName(ArrayList<HostInfoEntity> anchors) {
        // holder starts empty, so every appended name brings a leading " | " that is cut off after
        // the loop.
        String holder = "";
        for (int i = 0; i < anchors.size(); i++) {

            if (!("null".equals(anchors.get(i).getAnchorName()) || TextUtils.isEmpty(anchors.get(i).getAnchorName()))) {
                holder = holder + " | " + anchors.get(i).getAnchorName();
            }

        }
        if (!TextUtils.isEmpty(holder)) {

            try {
                // holder is non-empty here, so it holds at least " | " plus one character, and
                // substring(3) removes exactly the first separator.
                holder = holder.substring(3);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            // The cap depends on anchors.size(), not on how many names passed the filter. One
            // anchor allows 10 characters and more anchors allow 100, in both cases before "..."
            // is added.
            if (anchors.size() == 1) {
                holder = getLimitString(holder, 10);
            } else {
                holder = getLimitString(holder, 100);
            }
        }
        return holder;
    }

    /**
     * Returns str unchanged when it is null or no longer than length; otherwise cuts it to length
     * and appends "...". Example: a 12-character string with length 10 becomes 13 characters.
     */
    public static String getLimitString(String str, int length) {
        if (str != null && str.length() > length) {
            str = str.substring(0, length) + "...";
        }

        return str;
    }

}
