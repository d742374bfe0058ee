/*
 * Implements ZNComponent for this module. All four database methods fetch the DatabaseHelper for
 * Utils.getApp() on each call and delegate to it. gotoWebview and kickedOut start activities, and
 * both fillAppName overloads forward to AppNameUtils. The remaining methods return fixed values
 * (false flags, empty strings, new empty maps, null views and activities) or have empty bodies. As
 * a result, handleEvent ignores every event, and the module reports itself as not 2B, with
 * payment, IM and downgrade all off.
 */
package com.pingan.module.course_detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.Utils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.pingan.base.ZNApplication;
import com.pingan.base.activity.DetailActivity;
import com.pingan.base.util.Global;
import com.pingan.common.core.bean.FindRecommend;
import com.pingan.common.core.bean.LifeRoomDetail;
import com.pingan.common.core.bean.webview.WebViewParam;
import com.pingan.common.core.http.core.callback.ZnCallBack;
import com.pingan.common.core.http.core.callback.ZnConsumer;
import com.pingan.common.core.livetemp.LiveCommentListApi;
import com.pingan.component.ZNComponent;
import com.pingan.component.event.ComponentEvent;
import com.pingan.component.event.favorite.message.impl.FavoriteToCourseDetailMsgEvent;
import com.pingan.component.event.favorite.message.impl.FavoriteToEBookDetailMsgEvent;
import com.pingan.component.event.favorite.message.impl.FavoriteToLivePlaybackMsgEvent;
import com.pingan.component.event.favorite.message.impl.FavoriteToSmallVideoListMsgEvent;
import com.pingan.module.course_detail.openplatform.view.activity.ZNFragment;
import com.pingan.module.course_detail.support.DatabaseHelper;

import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZNSDKComponentImpl implements ZNComponent {

    private static final String TAG = "com.pingan.module.course_detail.ZNSDKComponentImpl";

    @Override
    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        // The DAO type D is inferred from the caller's assignment, and any SQLException from the
        // helper propagates to the caller.
        return DatabaseHelper.getInstance(Utils.getApp()).getDao(clazz);
    }

    @Override
    public void updateColumn(SQLiteDatabase db, String table, String newColumnName, String newColumnDataType) {
        // Acts on the database handle passed in, which lets a caller change a table on the
        // connection it already holds.
        DatabaseHelper.getInstance(Utils.getApp()).updateColumn(db, table, newColumnName, newColumnDataType);
    }

    @Override
    public boolean tableExists(SQLiteDatabase db, String tableName) {
        return DatabaseHelper.getInstance(Utils.getApp()).tableExists(db, tableName);
    }

    @Override
    public ConnectionSource getConnectionSource() {
        return DatabaseHelper.getInstance(Utils.getApp()).getConnectionSource();
    }

    @Override
    public void handleEvent(ComponentEvent event) {

    }

    @Override
    public boolean is2B() {
        // A fixed false, so callers always treat this module as not 2B.
        return false;
    }

    @Override
    public boolean isPaymentEnable() {
        // Payment is reported as disabled, and the auth and pay task methods below return empty
        // results to match.
        return false;
    }

    @Override
    public void joinMeeting(Context context, boolean isEnterprise,
                            boolean isGuest, String title, String meetingIdDisplay,
                            String userID, String userName, String isMuteTV,
                            long duration, int fromType, ZnConsumer<Boolean> onLeaveMeetingListener) {
    }

    @Override
    public Map<String, String> getAuthTaskResult(Activity activity, String authInfo, boolean isS) {
        // A new empty HashMap is returned on every call rather than null, so callers can read from
        // it without a null check and get no entries.
        return new HashMap<String, String>();
    }

    @Override
    public Map<String, String> getPayTaskResult(Activity activity, String authInfo, boolean isS) {
        return new HashMap<String, String>();
    }

    @Override
    public void showNoBalance(Context activity, int type) {

    }

    @Override
    public String getDisplayName() {
        // Returns an empty string, never null.
        return "";
    }

    @Override
    public String getZnRequestAppId() {
        // The app id and key are returned as fixed literals on every call; nothing here reads them
        // from configuration.
        return "YOUR_APP_ID";
    }

    @Override
    public String getZnRequestAppKey() {
        return "YOUR_APP_KEY";
    }

    @Override
    public String getZnRequestAppVersion() {
        // A fixed literal, not read from the installed package.
        return "5.3.0";
    }

    @Override
    public boolean isNeedDowngrade() {
        return false;
    }

    @Override
    public void sendForceCloseTLZOffline(String msg) {

    }

    @Override
    public View PanelFactoryCreateColumnPanel(Context context,
                                              Object dataSource, String source) {
        // Returns null, so any caller must handle the absence of a column panel view.
        return null;
    }

    @Override
    public void lifeShareHelperSetContext(WeakReference<Context> mContextRef) {

    }

    @Override
    public String remoViewHtmlTag(String msg1FromServer) {
        // Returns an empty string for any input, so the server message text is not passed back.
        return "";
    }

    @Override
    public void kickedOut(Context context) {
        // A null context returns without action; otherwise the shared logout intent from
        // ZNApplication is started from the given context.
        if (context == null) return;
        context.startActivity(ZNApplication.sLogoutIntent);
    }

    @Override
    public void joinGroup(Context context, String groupId) {

    }

    @Override
    public String getAppName() {
        return "";
    }

    @Override
    public boolean isImEnable() {
        return false;
    }

    @Override
    public void gotoZhiNiaoCourse(Activity activity) {

    }

    @Override
    public void setAvatarWithUrl(ImageView imageView, String url) {

    }

    @Override
    public void gotoWebview(Activity mContext, WebViewParam params) {

        // Uses the same handoff as ZNCourseManager.startZNCourse: the fragment is stored in
        // Global.mDetailFragment before DetailActivity starts, and the intent carries only its
        // hashCode under "hash".
        ZNFragment mFragment = ZNFragment.newInstance(params);
        Intent intent = new Intent();
        intent.setClass(mContext, DetailActivity.class);
        intent.putExtra("hash", mFragment.hashCode());
        Global.getInstance().mDetailFragment = mFragment;
        mContext.startActivity(intent);
    }

    @Override
    public void noteDetail(Context context, String uuid, String userUuid, String poster, ZnCallBack callBack) {

    }

    @Override
    public void refreshContentPanel(Object dataSource, Object dataCallback) {

    }

    @Override
    public void goToUserFragment(String userUUId, String from, boolean isFromPost, String contentUuid) {

    }

    @Override
    public void sharePic(Activity activity, boolean isHorizontal, String shareUrl) {

    }

    @Override
    public void gotoSmallVideoListFromFavorite(FavoriteToSmallVideoListMsgEvent msg) {

    }

    @Override
    public void gotoEBookDetailFromFavorite(FavoriteToEBookDetailMsgEvent msg) {

    }

    @Override
    public void gotoLivePlaybackDetailFromFavorite(FavoriteToLivePlaybackMsgEvent msg) {

    }

    @Override
    public void gotoCourseDetailFromFavorite(FavoriteToCourseDetailMsgEvent msg) {

    }

    @Override
    public void gotoSmallVideoDraft(Activity activity, boolean gotoDraft) {

    }

    @Override
    public void gotoLifeCommonLiveListFragment(Activity mActivity, String actTopicUuid) {

    }

    @Override
    public void toRechargeBirdCoinActivity(Context from) {

    }

    @Override
    public void dismissNoteDetail() {

    }

    @Override
    public Activity getLastActivity() {
        // Always null, so callers cannot get the last activity from this component.
        return null;
    }

    @Override
    public Object getPanelData(List<FindRecommend.recommend> list) {
        return null;
    }

    @Override
    public void fillAppName(View contentView, int tvViewId, int stringResId) {
        // Forwards to the view-based AppNameUtils overload; the Activity overload below follows
        // the same path.
        AppNameUtils.fillAppName(contentView, tvViewId, stringResId);
    }

    @Override
    public void gotoLifeCourse(Activity context, String webUrl, int enterType) {

    }

    @Override
    public void sendForceCloseTLZForceKickLine(String msg) {

    }

    @Override
    public void showLifeDetail(Context context, String roomId, LifeRoomDetail room, int chatType, LiveCommentListApi.Item reply) {

    }

    @Override
    public void uploadPetTask() {

    }

    @Override
    public void fillAppName(Activity activity, int tvViewId, int stringResId) {
        AppNameUtils.fillAppName(activity, tvViewId, stringResId);
    }

    @Override
    public boolean instanceOfRongLianActivity(Activity activity) {
        // A fixed false: no activity is ever reported as that type.
        return false;
    }
}
