/*
 * A mutable bean that carries everything a share action needs: the content (title, texts, bitmap
 * or fallback resource id, links), the channel as ShareWay and the content kind as ShareType, plus
 * extras for practice, email, live and poster shares. A caller fills it through the setters and
 * passes it on. The only logic is isHasShareType, which checks a channel key against the optional
 * shareTypes list. The string constants below give a single spelling for parameter keys and fixed
 * values, so any code that reads or writes them agrees on each name.
 */
package com.pingan.common.core.base;

import android.graphics.Bitmap;

public class ShareParam {

    /**
     * Poster flows come in pairs, such as QUESTION_SHARE_POSTER and QUESTION_SAVE_POSTER, so code
     * that switches on this enum must handle both the share and the save value of each pair.
     */
    public enum ShareWay {
        WEIXIN_FRIEND, WEIXIN_TIMELINE, QQ, QZONE, WEIBO, IM, INVITING_CARD, KLPA, PUSH, CANCEL, EMAIL,
        PRACTICE_POSTER, PRACTICE_SAVE_POSTER, COURSE_SHARE_POSTER, COURSE_SHARE_SAVE_POSTER,CREATE_SHARE_PIC
        ,SMALL_VIDEO_SHARE_POSTER,SMALL_VIDEO_SHARE_SAVE_POSTER , QUESTION_SHARE_POSTER, QUESTION_SAVE_POSTER,
        STUDY_MAP_NEW_SHARE_POSTER, STUDY_MAP_NEW_SAVE_POSTER
    }

    /**
     * Holds what is shared, separate from the channel in ShareWay. PRACTICE_POSTER is a name in
     * both enums, but the two are distinct types, so their values never compare equal.
     */
    public enum ShareType {INFO, COURSE,COURSE_FEATURE, SENCONDARY_PAGE, CLASS,WEKA, LIVE, SHORT_VIDEO,SMALL_VIDEO,SMALL_VIDEO_POSTER,LIVE_H5,
        IMMSG, LIVE_PK, QUESTION, STUDY_MAP_NEW, LIVE_BACK, MEDAL, LIFE_LIVE, LIFE_LIVE_BACK, BANK_YEARLY_SHARE,PRACTICE_SHARE,HONOR,PANORAMA,
        STUDY_NOTE, PET_SHARE, PRACTICE_MISSION,PRACTICE_POSTER, USER_COMPARISION,COURSE_POSTER ,QUESTION_POSTER ,STUDY_MAP_NEW_POSTER, SHARE_PIC}

    private String title;
    private String desc;
    /**
     * Image to attach directly; defResId below stays 0 until set, and 0 is never a valid Android
     * resource id.
     */
    private Bitmap bmp;
    private int defResId;
    private String timelineDesc;
    private String url;
    private String thumbUrl;
    private ShareWay way;
    private ShareType type;
    /**
     * Optional allow-list of channel keys read by isHasShareType: null means no restriction, and
     * an empty array allows nothing.
     */
    private String[] shareTypes;
    private String shareUserId;
    private String shareEnterpriseId;
    private boolean isWXMiniProgram;
    private String miniProgramPath;
    private String coursewareType;
    /**
     * These three flags are set to false explicitly and the other booleans default to false, so a
     * new instance starts with every flag off.
     */
    private boolean isLiveAnswer = false;
    private boolean isSchoolLive = false;
    private boolean isPkMode = false;
    private boolean needSavePic;
    private boolean isStoreCourse;
    private String exerciseName;
    private String exerciseScore;
    private String practiceType;
    private String recordId;
    private String emailTitle;
    private String emailContentTitle;
    private String emailDesc;
    private String qrcodeUrl;

    private String h5ShareType;
    private String id;
    private String TName;
    private String status;
    private String userTag;
    private String userImg;
    private String sHostName;
    private String oriUrl;
    private String author;
    private boolean isBook;
    /**
     * Plain count that stays 0 until setMembers is called; no range is enforced.
     */
    private int members;
    private String imageUrl;


    public void setNeedSavePic(boolean needSavePic) {
        this.needSavePic = needSavePic;
    }

    /**
     * The getter name has no is or get prefix, so look for needSavePic() itself when searching for
     * readers of the flag.
     */
    public boolean needSavePic() {
        return needSavePic;
    }

    public String getEmailTitle() {
        return emailTitle;
    }

    public void setEmailTitle(String emailTitle) {
        this.emailTitle = emailTitle;
    }

    public String getEmailContentTitle() {
        return emailContentTitle;
    }

    public void setEmailContentTitle(String emailContentTitle) {
        this.emailContentTitle = emailContentTitle;
    }

    public String getEmailDesc() {
        return emailDesc;
    }

    public void setEmailDesc(String emailDesc) {
        this.emailDesc = emailDesc;
    }

    public String getCoursewareType() {
        return coursewareType;
    }

    public void setCoursewareType(String coursewareType) {
        this.coursewareType = coursewareType;
    }

    public boolean isSchoolLive() {
        return isSchoolLive;
    }

    public void setSchoolLive(boolean schoolLive) {
        isSchoolLive = schoolLive;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    /**
     * The accessor names keep the field's lower-case s prefix, so the getter is getsHostName and
     * not getSHostName.
     */
    public String getsHostName() {
        return sHostName;
    }

    public void setsHostName(String sHostName) {
        this.sHostName = sHostName;
    }

    public String getOriUrl(){
        return this.oriUrl;
    }

    public void setOriUrl(String oriUrl){
        this.oriUrl = oriUrl;
    }

    public String getTName(){
        return TName;
    }
    public void setTName(String TName){
        this.TName = TName;
    }

    public String getStatus(){
        return this.status;
    }
    public void setStatus(String status){
        this.status = status;
    }
    public String getUserTag(){
        return this.userTag;
    }
    public void setUserTag(String userTag){
        this.userTag = userTag;
    }

    public int getMembers(){
        return members;
    }

    public void setMembers(int members){
        this.members = members;
    }

    public String getH5ShareType() {
        return h5ShareType;
    }

    public void setH5ShareType(String h5ShareType) {
        this.h5ShareType = h5ShareType;
    }
    public ShareWay getWay() {
        return way;
    }

    public void setWay(ShareWay way) {
        this.way = way;
    }

    public ShareType getType() {
        return type;
    }

    public void setType(ShareType type) {
        this.type = type;
    }

    public String[] getShareTypes() {
        return shareTypes;
    }

    public void setShareTypes(String[] shareTypes) {
        this.shareTypes = shareTypes;
    }

    /**
     * Answers whether a channel key may be offered, using shareTypes as an allow-list.
     */
    public boolean isHasShareType(String shareType){
        // When no list was set, every channel is allowed, so callers that never call setShareTypes
        // get all channels.
        if(shareTypes == null) return true;
        for(String type : shareTypes){
            // Matching is exact and case-sensitive. For example, with shareTypes {"shareTypeIM"},
            // SHARE_TYPE_IM returns true and SHARE_TYPE_WX_SESSION returns false.
            if(type.equals(shareType)){
                return true;
            }
        }
        return false;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Bitmap getBmp() {
        return bmp;
    }

    public void setBmp(Bitmap bmp) {
        this.bmp = bmp;
    }

    public int getDefResId() {
        return defResId;
    }

    public void setDefResId(int defResId) {
        this.defResId = defResId;
    }

    public String getTimelineDesc() {
        return timelineDesc;
    }

    public void setTimelineDesc(String timelineDesc) {
        this.timelineDesc = timelineDesc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShareUserId(String shareUserId) {
        this.shareUserId = shareUserId;
    }

    public String getShareUserId() {
        return shareUserId;
    }

    public void setShareEnterpriseId(String shareEnterpriseId) {
        this.shareEnterpriseId = shareEnterpriseId;
    }

    public String getShareEnterpriseId() {
        return shareEnterpriseId;
    }

    public boolean isWXMiniProgram() {
        return isWXMiniProgram;
    }

    public void setWXMiniProgram(boolean WXMiniProgram) {
        isWXMiniProgram = WXMiniProgram;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public void setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }

    public void setIsLiveAnswer(boolean isliveAnswer) {
        this.isLiveAnswer = isliveAnswer;
    }

    /**
     * Reads the flag written by setIsLiveAnswer; the getter's capitalisation differs from the
     * setter's, so search for both names when renaming.
     */
    public boolean getIsLIveAnswer() {
        return isLiveAnswer;
    }

    public boolean isPkMode() {
        return isPkMode;
    }

    public void setPkMode(boolean pkMode) {
        isPkMode = pkMode;
    }

    public boolean isStoreCourse() {
        return isStoreCourse;
    }

    public void setStoreCourse(boolean storeCourse) {
        isStoreCourse = storeCourse;
    }

    public String getExerciseName() {
        return exerciseName;
    }

    public void setExerciseName(String exerciseName) {
        this.exerciseName = exerciseName;
    }

    public String getExerciseScore() {
        return exerciseScore;
    }

    public void setExerciseScore(String exerciseScore) {
        this.exerciseScore = exerciseScore;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getPracticeType() {
        return practiceType;
    }

    public void setPracticeType(String practiceType) {
        this.practiceType = practiceType;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }


    public boolean isBook() {
        return isBook;
    }

    /**
     * Pairs with isBook(); the setter keeps the Is in its name, unlike setSchoolLive or setPkMode.
     */
    public void setIsBook(boolean isBook) {
        this.isBook = isBook;
    }

    /**
     * Key and its two values; the values are strings, so compare them with equals and not as
     * numbers.
     */
    public static final String RESOURCE_TYPE = "resourceType";
    public static final String RESOURCE_TYPE_PANORAMA = "1";
    public static final String RESOURCE_TYPE_STUDY_NOTE = "2";

    /**
     * RESOURCE_TYPE_PANORAMA, NEWS_SOURCE_TYPE_PANORAMA and several other constants in this class
     * all hold "1", so a value only has meaning together with the key it was stored under.
     */
    public static final String NEWS_SOURCE_TYPE_PANORAMA = "1";
    public static final String NEWS_SOURCE_TYPE_PRACTICE_MISSION = "2";
    public static final String NEWS_SOURCE_TYPE_STUDY_MAP = "3";

    public static final String KEY_EXTERNAL_CHANNEL = "channel";

    public static final String KLPA_ALBUM = "album";
    /**
     * A pair of values that tell an image share from a link share, held as strings "1" and "2".
     */
    public static final String KLPA_SHARE_TYPE_IMAGE = "1";
    public static final String KLPA_SHARE_TYPE_URL = "2";
    public static final String URI_IMG_URL = "imgUrl";
    public static final String KLPA_APP_TITLE = "appTitle";
    public static final String KLPA_DESC = "desc";
    public static final String KLPA_SOURCE_TYPE = "sourceType";
    public static final String KEY_STUDY_MAP_ID = "mapid";

    public static final String SCHEME_STUDY_NOTE = "studyNote";
    public static final String URI_STUDY_NOTE_ID = "noteId";
    public static final String KLPA_LINK_URL = "linkurl";
    /**
     * Unlike the neighbouring keys, this is a path that contains a '#' fragment, not a single
     * parameter name.
     */
    public static final String SCHEME_PRACTICE_MISSION_URI = "app/pages/#/robotShare";
    public static final String SCHEME_PRACTICE_MISSION = "practiceMission";
    public static final String SCHEME_PRACTICE_USER_NAME = "userName";
    public static final String SCHEME_PRACTICE_NAME = "exerciseName";
    public static final String SCHEME_PRACTICE_SCORE = "score";
    public static final String SCHEME_PRACTICE_AVATAR = "avatar";
    public static final String SCHEME_PRACTICE_TYPE = "itrainType";
    public static final String SCHEME_PRACTICE_ID = "exerciseId";
    /**
     * String values "1" and "2"; they share their spelling with other value pairs in this class,
     * so check which key they are read from.
     */
    public static final String PRACTICE_TYPE_MISSION = "1";
    public static final String PRACTICE_TYPE_ROBOT = "2";
    public static final String SCHEME_WEKA_ACTIVITY = "wekaActivity";

    public static final String URI_TITLE = "title";
    public static final String URI_DESC = "intro";
    public static final String URI_APPID = "appid";
    public static final String URI_PARAMETER_PAGE = "page";
    public static final String URI_PARAMETER_SOURCE = "source";
    public static final String URI_COURSE_ID = "courseId";
    public static final String URI_COURSE_FEATURE_ID = "featureId";
    public static final String URI_TRAINING_ID = "classId";
    public static final String URI_SECOND_PAGE_ID = "spid";
    /**
     * URI_INFO_LINK and URI_EXTERNAL_LINK both hold "link", so either constant reads or writes the
     * same parameter.
     */
    public static final String URI_INFO_LINK = "link";
    public static final String URI_EXTERNAL_LINK = "link";
    public static final String URI_LIVE_ROOM_ID = "liveRoomId";
    public static final String URI_IS_SCHOOL_LIVE = "isSchoolLive";
    public static final String URI_SMALL_VIDEO_ID = "smallVideoId";
    public static final String URI_LIVE_PK_ID = "pkId";
    public static final String URI_QUESTION_NEW = "questionnaire/detail";
    /**
     * SMALL_VIDEO and SCHEME_SMALL_VIDEO both hold "smallVideo", so a check against one also
     * matches the other.
     */
    public static final String SMALL_VIDEO = "smallVideo";
    public static final String SHORT_VIDEO = "shortVideo";
    public static final String SPRING_ACTIVE_PAGE = "cardExchangePage";
    public static final String SCHEME_STUDY_MAP_ID = "mapId";
    public static final String SCHEME_STUDY_MAP_TYPE = "studyMap";
    public static final String URI_SHORT_VIDEO_ID = "shortVideoId";
    public static final String URI_STORE_COURSE = "storeCourse";

    /**
     * Key names for scheme data and the scheme values themselves, matched as exact, case-sensitive
     * strings.
     */
    public static final String SCHEME_KEY = "schemeData";
    public static final String SCHEME_EXAM_ID = "examId";
    public static final String SCHEME_EXAM = "exam";
    public static final String SCHEME_H5_CUSTOMIZATION = "customization";
    public static final String SCHEME_COURSE_LIST = "courseLiveMyLive";
    public static final String SCHEME_COURSE_LIVE = "courseLiveLife";
    public static final String SCHEME_COURSE_INFO = "courseLiveInfo";
    public static final String SCHEME_LIFE_FINANCIAL = "courseLiveIntegratedFinance";
    public static final String SCHEME_LIVE_ROOM = "liveShow";
    public static final String SCHEME_LIVE_PK = "livePk";
    public static final String SCHEME_LIVE_LIST = "liveList";
    public static final String SCHEME_SMALL_VIDEO = "smallVideo";

    public static final String URI_SHARE_ENTERPRISEID = "shareEnterpriseId";
    public static final String URI_SHARE_USERID = "shareUserId";
    /**
     * Relative page paths with no leading slash; each ends in "/main".
     */
    public static final String WX_MINI_PROGRAM_PATH_PRACTICE = "pages/intelligentTrainShare/main";
    public static final String WX_MINI_PROGRAM_PATH_PRACTICE_MISSION = "pages/intelligentTrainCommonShare/main";
    public static final String WX_MINI_PROGRAM_PATH_OPEN_COURSE = "pages/publicCourseShare/main";
    public static final String WX_MINI_PROGRAM_PATH_PRIVATE_COURSE = "pages/privacyCourseShare/main";
    public static final String WX_MINI_PROGRAM_PATH_STUDY_NOTE = "pages/noteShare/main";


    /**
     * TAG1 is a prefix of TAG3, and TAG3 is a prefix of TAG2. For "a?directOpenH5=0", a substring
     * test matches TAG1 and TAG3 but not TAG2, while any string that contains TAG2 also contains
     * the other two.
     */
    public static final String DIRECT_OPEN_H5_TAG1 = "directOpenH5";
    public static final String DIRECT_OPEN_H5_TAG3 = "directOpenH5=";
    public static final String DIRECT_OPEN_H5_TAG2 = "directOpenH5=1";
    /**
     * Channel keys in the same string form that shareTypes holds and that isHasShareType compares.
     */
    public static final String SHARE_TYPE_WX_SESSION = "shareTypeWXSession";
    public static final String SHARE_TYPE_WX_TIMELINE = "shareTypeWXTimeline";
    public static final String SHARE_TYPE_IM = "shareTypeIM";
    /**
     * h5分享类型
     */
    public static final String H5_SHARE_TYPE = "h5ShareType";
    /**
     * 快来平安点击链接地址
     */
    public static final String KLPA_URL = "pingan-klpa://pamo-client/jumpClient/zhiniao";
    public static final String SHARE_TYPE_HAPPY_PINGAN = "shareTypeHappyPingAn";
    /**
     * The key here is the generic "id", so it can clash with any other parameter named id in the
     * same map.
     */
    public static final String SCHEME_QUESTION_NEW_ID = "id";

    /**
     * Scheme names that select a target page; they are separate from the URI_ parameter keys
     * above.
     */
    public static final String SCHEME_SHARE_SECOND_PAGE = "secondCourseList";
    public static final String SCHEME_HOME_INFO = "courseHomeInfo";
    public static final String SCHEME_LIFE_HOME = "lifeHome";
    public static final String SCHEME_SHARE_COURSE_FEATURE = "courseFeature";
    public static final String SCHEME_SHARE_COURSE = "courseDetail";
    public static final String SCHEME_SHARE_TRAINING = "trainingClass";
    public static final String SCHEME_SHARE_INFO_LINK = "infoLink";
    public static final String SCHEME_SHARE_EXTERNAL_LINK = "externalLink";
    public static final String SCHEME_SHARE_PRACTICE = "smartPractice";

    /**
     * Unlike the bare keys above, this holds a whole key=value pair, and its key is the same
     * "page" as URI_PARAMETER_PAGE.
     */
    public static final String DEVICE_FROM_TV = "page=fromTv";

}
