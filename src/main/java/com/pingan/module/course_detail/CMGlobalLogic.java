/*
 * Routes a courseware item to the screen that plays it, chosen by the item's type string. Web
 * types open a CMWmlFragment, or a news web view, inside the BaseActivity; video and AAC types go
 * to VideoActivity, audio goes to the course audio player, the flash type goes to CMFlashUI, and
 * "app" goes to the course bridge. The singleton holds one data object per target screen, and each
 * route writes the current item into it just before opening that screen. NavgateItem and load copy
 * item fields into locals and dispatch on the type, and every web route ends in the 17-argument
 * OpenWebBrowser. ctx is cast to BaseActivity on the fragment and audio routes, so those routes
 * need an activity context.
 */
package com.pingan.module.course_detail;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.pingan.base.ZNApplication;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.activity.BaseFragment;
import com.pingan.base.bean.CoursewareItem;
import com.pingan.base.bean.DownloadCourseInfo;
import com.pingan.base.bridge.BridgeFactory;
import com.pingan.common.core.bean.webview.WebViewBackType;
import com.pingan.common.core.bean.webview.WebViewParam;
import com.pingan.common.core.bean.webview.WebViewType;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.toast.ToastN;
import com.pingan.course.common.wunding.CMGlobal;
import com.pingan.module.course_detail.activity.CMFlashUI;
import com.pingan.module.course_detail.activity.VideoActivity;
import com.pingan.module.course_detail.audiocourse.AudioInfo;
import com.pingan.module.course_detail.fragment.CourseCatalogFragment;
import com.pingan.module.course_detail.fragment.PaCourseInfoHead;
import com.pingan.module.course_detail.other.web.WebViewController;
import com.pingan.module.course_detail.other.web.WebViewFragmentNew;
import com.pingan.module.course_detail.utils.CheckPermission;

public class CMGlobalLogic {
    public static final String TAG = "CMGlobalLogic";
    /**
     * Created eagerly when the class loads and never reassigned, so getInstance always returns
     * this same object.
     */
    private static final CMGlobalLogic instance = new CMGlobalLogic();
    /**
     * Each holder is a single shared, mutable slot for one target screen. A later navigation
     * overwrites what an earlier one stored, so each slot holds only the most recent item routed
     * to that screen.
     */
    public final CMLoginUIData mLoginUIData = new CMLoginUIData();
    public final CMBrowserUIData mBrowserUIData = new CMBrowserUIData();
    public final CMWmlUIData mWmlUIData = new CMWmlUIData();
    public final CMFlashUIData mFlashUIData = new CMFlashUIData();
    public final CMPlayUIData mPlayUIData = new CMPlayUIData();

    /**
     * These are inner (non-static) classes, so every instance is bound to the singleton that
     * creates it. Fields that are not set default to null, false or 0.
     */
    public class CMLoginUIData {
        public Bitmap bmp = null;
        public boolean headBeUp = false;
    }

    /**
     * Only item is written in this class: it is set when a course item with model 0 arrives with a
     * negative result. isFirst, itemInfo and nPos are not assigned here.
     */
    public class CMBrowserUIData {
        public boolean isFirst = false;
        public CoursewareItem item = null;
        public DownloadCourseInfo itemInfo = null;
        public int nPos = 0;
    }

    /**
     * bool receives item.isRated() on the web, video and app routes alike, so it can describe an
     * item stored in mPlayUIData rather than this holder's item.
     */
    public class CMWmlUIData {
        public CoursewareItem item = null;
        public boolean bool = false;
    }

    public class CMFlashUIData {
        public CoursewareItem item = null;
    }

    /**
     * Only item is written in this class; id, isUpdateImage and currPosition are not assigned
     * here.
     */
    public class CMPlayUIData {
        public CoursewareItem item = null;
        public String id;
        public boolean isUpdateImage;
        public int currPosition;
    }

    public static synchronized CMGlobalLogic getInstance() {
        return instance;
    }

    /**
     * Four-argument routing path. It knows no "app", "audio" or "url" types and sends every
     * unrecognised type to the web view. isCourse reaches the 14-argument OpenWebBrowser as
     * isNews, where it is not forwarded.
     */
    public void NavgateItem(Context ctx, CoursewareItem item, int result, boolean isCourse, BaseActivity.OnFragmentResultListener catlogModel) {

        // A null item, or a null or empty flag, ends navigation with no side effect.
        if (item == null)
            return;
        String flag = item.getFlag();
        if (flag == null || flag.length() <= 0) {
            return;
        }
        String title = null;
        String url = null;
        String type = null;
        String classId = null;
        String CourseId = null;
        String publisDate = null;
        int classPV = 0;
        boolean flags = false;
        boolean isReat = false;
        // A "course" flag (any case) with model 0 reads no fields, so type stays null. A negative
        // result only records the item in mBrowserUIData; any result of 0 or more reaches the
        // null-type check below and returns, so nothing opens.
        if (flag.equalsIgnoreCase("course") && item.getModel() == 0) {
            if (result < 0) {
                CMGlobalLogic.getInstance().mBrowserUIData.item = item;
                return;
            }
        } else {
            title = item.getTitle();
            url = item.getClassUrl();
            type = item.getType();
            CourseId = item.getClassId();
            // This check is case-sensitive, unlike the ones above. A flag of "COURSE" with model 1
            // gets title, url and type, but classId, publisDate, isReat and classPV stay null,
            // null, false and 0.
            if (flag.equals("course")) {
                String sOrientation = item.getOrientation();
                // Only "L" in any case gives landscape. Null, empty, "P" and any other value leave
                // flags false; for example "l" gives true and "X" gives false.
                if (sOrientation != null && !sOrientation.equals("") && !sOrientation.equals("P"))
                    flags = (sOrientation.equalsIgnoreCase("L"));
                classId = item.getClassId();
                publisDate = item.getPublishDate();
                isReat = item.isRated();
                classPV = item.getClassPV();
            }
        }
        if (type == null) {
            ZNLog.d("CMGlobalLogic", "Navegate item failed,sType is null");
            return;
        }
        // Type comparisons ignore case, so "MP4" and "mp4" take the same branch.
        if (type.equalsIgnoreCase("scorm") || type.equalsIgnoreCase("text/html")) {
            // On web routes, a model-1 course records both the item and its rating in mWmlUIData,
            // and a non-course item records only the item. A course with any other model records
            // nothing here.
            if (flag.equalsIgnoreCase("course") && item.getModel() == 1) {
                mWmlUIData.item = item;
                mWmlUIData.bool = item.isRated();
            } else if (!flag.equalsIgnoreCase("course"))
                mWmlUIData.item = item;
            OpenWebBrowser(ctx, title, url,
                    type, flag, classId, CourseId, publisDate, isReat, classPV, flags, isCourse, 0, catlogModel);
        } else if (type.equalsIgnoreCase("3mv") || type.equalsIgnoreCase("mp4") || type.equalsIgnoreCase("audio/aac")) {
            if (flag.equalsIgnoreCase("course") && item.getModel() == 1) {
                mPlayUIData.item = item;
                mWmlUIData.bool = item.isRated();
            }
            VideoParam videoParam = new VideoParam();
            videoParam.setUrl(url);
            videoParam.setLand(flags);
            videoParam.setTitle(title);
            videoParam.setFrom(CMGlobal.getComeFrom());
            videoParam.setclassid(item.getClassId());
            // Whether the caller is a CourseCatalogFragment reaches the player as the fromCatalog
            // flag.
            if (catlogModel instanceof CourseCatalogFragment) {
                videoParam.setFromCatalog(true);
            } else {
                videoParam.setFromCatalog(false);
            }
            VideoActivity.playView(ctx, videoParam);
        } else if (type.equalsIgnoreCase("application/x-shockwave-flash")) {
            // Flash content opens only when the player package is installed; otherwise a toast is
            // shown. Title, url and type travel as three intent extras under fixed keys.
            if (IsFlashEnabled()) {
                CMFlashUIData dst = mFlashUIData;
                dst.item = item;
                Intent intent = new Intent();
                intent.putExtra("com.wunding.mlplayer.CMWmlUI.title", title);
                intent.putExtra("com.wunding.mlplayer.CMWmlUI.url", url);
                intent.putExtra("com.wunding.mlplayer.CMWmlUI.type", type);
                intent.setClass(ctx, CMFlashUI.class);
                ctx.startActivity(intent);
            } else
                ToastN.show(ctx, ZNApplication.getZNContext().getString(R.string.notflash), 0);
        } else {
            // An unrecognised type is logged and then opened in the web view anyway, with isCourse
            // forced to false.
            ZNLog.w("CMGLOBAL", ZNApplication.getZNContext().getString(R.string.nottype));
            if (flag.equalsIgnoreCase("course") && item.getModel() == 1) {
                mWmlUIData.item = item;
                mWmlUIData.bool = item.isRated();
            } else if (!flag.equalsIgnoreCase("course"))
                mWmlUIData.item = item;
            OpenWebBrowser(ctx, title, url,
                    type, flag, classId, CourseId, publisDate, isReat, classPV, flags, false, 0, catlogModel);
        }
    }

    /**
     * Forwards with isSpeek set to true, which the five-argument overload passes to
     * VideoParam.setCanSpeed and WebViewController.setCanSpeekVideo.
     */
    public void NavgateItem(Context ctx, CoursewareItem item, int result, BaseActivity.OnFragmentResultListener onFragmentResultListener) {
        NavgateItem(ctx, item, result, onFragmentResultListener, true);
    }

    /**
     * @param onFragmentResultListener 为资源管理界面进行界面跳转，不为目录详情界面
     */
    public void NavgateItem(Context ctx, CoursewareItem item, int result, BaseActivity.OnFragmentResultListener onFragmentResultListener, boolean isSpeek) {
        if (item == null)
            return;
        // The come-from value is stamped on the item before the flag check, so even an item that
        // is rejected or only recorded carries it.
        item.setComFrom(CMGlobal.getComeFrom());
        String flag = item.getFlag();
        if (flag == null || flag.length() <= 0)
            return;
        String title = null;
        String url = null;
        String type = null;
        String classId = null;
        String CourseId = null;
        String publisDate = null;
        int classPV = 0;
        boolean flags = false;
        boolean isReat = false;
        if (flag.equalsIgnoreCase("course") && item.getModel() == 0) {
            if (result < 0) {
                CMGlobalLogic.getInstance().mBrowserUIData.item = item;
                return;
            }
        } else {
            title = item.getTitle();
            url = item.getClassUrl();
            type = item.getType();
            CourseId = item.getClassId();
            if (flag.equals("course")) {
                String sOrientation = item.getOrientation();
                if (sOrientation != null && !sOrientation.equals("") && !sOrientation.equals("P")) {
                    flags = sOrientation.equalsIgnoreCase("L");
                }
                classId = item.getClassId();
                publisDate = item.getPublishDate();
                isReat = item.isRated();
                classPV = item.getClassPV();
            }
        }
        if (type == null) {
            ZNLog.d("CMGlobalLogic", "Navegate item failed,sType is null");
            return;
        }
        if (type.equalsIgnoreCase("scorm") || type.equalsIgnoreCase("text/html")) {
            if (flag.equalsIgnoreCase("course") && item.getModel() == 1) {
                mWmlUIData.item = item;
                mWmlUIData.bool = item.isRated();
            } else if (!flag.equalsIgnoreCase("course"))
                mWmlUIData.item = item;
            // The seek and isSpeek settings go on the shared WebViewController before the fragment
            // is built. The url/wml branch below does not set them.
            WebViewController.getInstance().setCanSeekVideo(item.isCanSeek());
            WebViewController.getInstance().setCanSpeekVideo(isSpeek);
            //当type是快讯的时候直接进去前面在进行解析
            OpenWebBrowser(ctx, title, url, type, flag, classId, CourseId, publisDate, isReat, classPV
                    , flags, flag.equalsIgnoreCase("news"), 0, onFragmentResultListener, item.isSupervise(), item.getCourseId(), true);
        } else if (type.equalsIgnoreCase("3mv") || type.equalsIgnoreCase("mp4") ||
                type.equalsIgnoreCase("audio/aac")) {
            if (flag.equalsIgnoreCase("course") && item.getModel() == 1) {
                mPlayUIData.item = item;
                mWmlUIData.bool = item.isRated();
            }
            VideoParam videoParam = new VideoParam();
            videoParam.setUrl(url);
            videoParam.setLand(flags);
            videoParam.setTitle(title);
            // This overload also passes seek, isSpeek, course id and the supervise flag to the
            // player, which the four-argument overload does not.
            videoParam.setCanSpeed(isSpeek);
            videoParam.setFrom(CMGlobal.getComeFrom());
            videoParam.setCanSeek(item.isCanSeek());
            videoParam.setclassid(item.getClassId());
            videoParam.setCourseId(item.getCourseId());
            videoParam.setSupervise(item.isSupervise());//supervise
            if (onFragmentResultListener instanceof CourseCatalogFragment) {
                videoParam.setFromCatalog(true);
            } else {
                videoParam.setFromCatalog(false);
            }
            VideoActivity.playView(ctx, videoParam);
        } else if (type.equalsIgnoreCase("application/x-shockwave-flash")) {
            if (IsFlashEnabled()) {
                CMFlashUIData dst = mFlashUIData;
                dst.item = item;
                Intent intent = new Intent();
                intent.putExtra("com.wunding.mlplayer.CMWmlUI.title", title);
                intent.putExtra("com.wunding.mlplayer.CMWmlUI.url", url);
                intent.putExtra("com.wunding.mlplayer.CMWmlUI.type", type);
                intent.setClass(ctx, CMFlashUI.class);
                ctx.startActivity(intent);
            } else
                ToastN.show(ctx, ZNApplication.getZNContext().getString(R.string.notflash), 0);
        } else if (type.equals("app")) {
            // "app" is matched case-sensitively, unlike the other types. The item is recorded,
            // then handed to the make-course bridge.
            mPlayUIData.item = item;
            mWmlUIData.bool = item.isRated();
            BridgeFactory.getInstance().getMakeCourseBridge().playCourse(ctx, item);
        }
        else if (type.equalsIgnoreCase("audio")) {
            // Seek becomes 1 or 0 for AudioInfo, and download state 3 switches the source from the
            // class URL to the local file path.
            AudioInfo audioInfo = new AudioInfo();
            if (item.isCanSeek()) {
                audioInfo.setCanSeek(1);
            } else {
                audioInfo.setCanSeek(0);
            }
            audioInfo.setCourseTitle(item.getTitle());
            if (item.getDownloadState() == 3) {
                audioInfo.setStrUrl(item.getLocalFilePath());
            } else {
                audioInfo.setStrUrl(item.getClassUrl());
            }
            audioInfo.setCourseWareId(item.getClassId());
            audioInfo.setCourseId(item.getCourseId());
            audioInfo.setCourseWareTitle(item.getTitle());
            audioInfo.setImageUrl(item.getImage());
            audioInfo.setNeedShowFloatView(true);
            // ctx must be a BaseActivity here, or the cast fails.
            PaCourseInfoHead.playAudio(audioInfo, (BaseActivity) ctx, null);
        } else if (type.equalsIgnoreCase("url") || type.equalsIgnoreCase("text/vnd.wap.wml") || type.equalsIgnoreCase("")) {
            if (flag.equalsIgnoreCase("course") && item.getModel() == 1) {
                mWmlUIData.item = item;
                mWmlUIData.bool = item.isRated();
            } else if (!flag.equalsIgnoreCase("course"))
                mWmlUIData.item = item;
            // Both web routes of this overload pass keepOnExit as true, while the 14-argument
            // overload always passes false.
            OpenWebBrowser(ctx, title, url, type, flag, classId, CourseId, publisDate, isReat, classPV, flags
                    , false, 0, onFragmentResultListener, item.isSupervise(), item.getCourseId(), true);
        }

    }


    public void OpenWebBrowser(Context ctx, String title, String url, String type,
                               String flag, String sClassId, String sClassPubId, String publishDate,
                               Boolean isRate, int classPV, boolean isLandscape, boolean isNews
            , int nHeight, BaseActivity.OnFragmentResultListener onFragmentResultListener) {
        // isNews and nHeight are not forwarded; this overload always opens the plain courseware page
        OpenWebBrowser(ctx, title, url, type, flag, sClassId, sClassPubId, publishDate, isRate, classPV, isLandscape, false, 0, onFragmentResultListener, false, "", false);

    }

    /**
     * @param ctx
     * @param title
     * @param url
     * @param type
     * @param flag
     * @param sClassId
     * @param sClassPubId
     * @param publishDate
     * @param isRate
     * @param classPV
     * @param isLandscape   横屏竖屏
     * @param isNews
     * @param nHeight
     * @param onFragmentResultListener
     * @param isSupervise   是否是督学中心跳转的课程
     * @param courseId      课程id 督学中心接口传递
     */
    public void OpenWebBrowser(Context ctx, String title, String url, String type,
                               String flag, String sClassId, String sClassPubId, String publishDate,
                               Boolean isRate, int classPV, boolean isLandscape, boolean isNews
            , int nHeight, BaseActivity.OnFragmentResultListener onFragmentResultListener, boolean isSupervise, String courseId, boolean keepOnExit) {
        // News pages get a WebViewFragmentNew of type INFO with a BACKSPACE back type. Every other
        // page gets a CMWmlFragment carrying the course fields, nHeight, supervise data and
        // keepOnExit.
        BaseFragment baseFragment = null;
        if (isNews) {
            WebViewParam params = new WebViewParam();
            params.setType(WebViewType.INFO);
            params.setTitle(title);
            params.setUrl(url);
            params.setBackType(WebViewBackType.BACKSPACE);
            baseFragment = WebViewFragmentNew.newInstance(params);
        } else baseFragment = CMWmlFragment.newInstance(title, url, type, flag, sClassId,
                sClassPubId, publishDate, isRate, classPV, nHeight, isSupervise, courseId
                , keepOnExit);
        // With a listener, the CMWmlFragment is started as a dialog fragment for result, with
        // request code 1 and the listener passed along. Without a listener, and for news, the
        // fragment is pushed normally. isLandscape reaches both calls.
        if (!isNews) {
            if (onFragmentResultListener != null) {
                ((BaseActivity) ctx).startDialogFragmentForResult(
                        baseFragment, 1, onFragmentResultListener, isLandscape);
            } else {
                ((BaseActivity) ctx).PushFragmentTo(baseFragment, null, 0, isLandscape);
            }
        } else {
            ((BaseActivity) ctx).PushFragmentTo(baseFragment, null, 0, isLandscape);
        }
    }

    /**
     * Opens an item directly, with no flag or model checks and no early return. The item and its
     * type must be non-null, because the type is compared before any null check.
     */
    public void load(CoursewareItem item, Context ctx, BaseActivity.OnFragmentResultListener listener) {
        item.setComFrom(CMGlobal.getComeFrom());
        String sClassId = item.getClassId();
        String sFlag = item.getFlag();
        String sTitle = item.getTitle();
        String sClassUrl;
        // Download state 3 makes every route here use the local file path instead of the class
        // URL.
        if (item.getDownloadState() == 3) {
            sClassUrl = item.getLocalFilePath();
        } else {
            sClassUrl = item.getClassUrl();
        }
        String sType = item.getType();
        String sClassPubId = item.getClassId();
        ZNLog.d("DiscussPluginDialogFactory", "download test type:" + sType + "old type:" + item.getType());
        boolean isRate = item.isRated();
        if (sType == null || sType.length() <= 0) {
            sType = item.getType();
        }
        String sOrientation = item.getOrientation();
        boolean isVideoLandScreen = false;
        // Unlike NavgateItem there is no "P" check, but the result is the same: only "L" in any
        // case gives landscape.
        if (sOrientation != null && !sOrientation.equals("")) {
            isVideoLandScreen = (sOrientation.equalsIgnoreCase("L"));
        }
        // Web routes here pass an empty publish date and a class PV of zero through the
        // 14-argument overload, so supervise is false, courseId is empty and keepOnExit is false.
        if (sType.equalsIgnoreCase("scorm") || sType.equalsIgnoreCase("text/html")) {
            WebViewController.getInstance().setCanSeekVideo(item.isCanSeek());
            getInstance().mWmlUIData.item = item;
            OpenWebBrowser(ctx, sTitle, sClassUrl, sType, sFlag, sClassId, sClassPubId,
                    "", isRate, 0, isVideoLandScreen, false, 0, listener);
        } else if (sType.equalsIgnoreCase("3mv") || sType.equalsIgnoreCase("mp4") || sType.equalsIgnoreCase("audio/aac")) {
            getInstance().mPlayUIData.item = item;
            getInstance().mWmlUIData.bool = item.isRated();
            VideoParam videoParam = new VideoParam();
            videoParam.setUrl(sClassUrl);
            videoParam.setLand(isVideoLandScreen);
            videoParam.setTitle(sTitle);
            videoParam.setFrom(CMGlobal.getComeFrom());
            videoParam.setCanSeek(item.isCanSeek());
            videoParam.setclassid(item.getClassId());
            if (listener instanceof CourseCatalogFragment) {
                videoParam.setFromCatalog(true);
            } else {
                videoParam.setFromCatalog(false);
            }
            VideoActivity.playView(ctx, videoParam);

        } else if (sType.equalsIgnoreCase("audio")) {
            // Audio first calls checkOverlayPermission. The non-local source is the download URL,
            // not the class URL that NavgateItem uses, and the floating view is hidden when the
            // caller is a CourseCatalogFragment.
            CheckPermission.checkOverlayPermission(ctx);
            AudioInfo audioInfo = new AudioInfo();
            if (item.isCanSeek()) {
                audioInfo.setCanSeek(1);
            } else {
                audioInfo.setCanSeek(0);
            }
            audioInfo.setCourseTitle(item.getTitle());
            if (item.getDownloadState() == 3) {
                audioInfo.setStrUrl(item.getLocalFilePath());
            } else {
                audioInfo.setStrUrl(item.getDownloadUrl());
            }
            audioInfo.setCourseWareId(item.getClassId());
            audioInfo.setCourseId(item.getCourseId());
            audioInfo.setCourseWareTitle(item.getTitle());
            audioInfo.setImageUrl(item.getImage());
            if(listener instanceof CourseCatalogFragment){
                audioInfo.setNeedShowFloatView(false);
            }else {
                audioInfo.setNeedShowFloatView(true);
            }
            PaCourseInfoHead.playAudio(audioInfo, (BaseActivity) ctx, null);
        } else if (sType.equalsIgnoreCase("application/x-shockwave-flash")) {

            if (IsFlashEnabled()) {
                CMFlashUIData dst = getInstance().mFlashUIData;
                dst.item = item;
                Intent intent = new Intent();
                intent.putExtra("com.wunding.mlplayer.CMWmlUI.title", sTitle);
                intent.putExtra("com.wunding.mlplayer.CMWmlUI.url", sClassUrl);
                intent.putExtra("com.wunding.mlplayer.CMWmlUI.type", sType);
                intent.setClass(ctx, CMFlashUI.class);
                ctx.startActivity(intent);
            } else
                ToastN.show(ctx, ctx.getString(R.string.notflash), 0);
        } else if (sType.equals("app")) {
            getInstance().mPlayUIData.item = item;
            getInstance().mWmlUIData.bool = item.isRated();
            BridgeFactory.getInstance().getMakeCourseBridge().playCourse(ctx, item);
        } else {
            // Any other type, including "url" and "", is recorded in mWmlUIData and opened as a
            // web page before the warning is logged.
            getInstance().mWmlUIData.item = item;
            OpenWebBrowser(ctx, sTitle, sClassUrl, sType, sFlag,
                    sClassId, sClassPubId, "", isRate, 0, isVideoLandScreen, false, 0, listener);
            ZNLog.w("CMGLOBAL", ZNApplication.getZNContext().getString(R.string.nottype));
        }
    }


    /**
     * getPackageInfo throws NameNotFoundException when the package is absent; that exception is
     * logged and turned into false. An installed package returns true.
     */
    public boolean IsFlashEnabled() {
        PackageManager pm = ZNApplication.getZNContext().getPackageManager();
        try {
            pm.getPackageInfo("com.adobe.flashplayer", PackageManager.GET_SERVICES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            ZNLog.printStacktrace(e);
        }
        return false;
    }


}
