/*
 * Broad contract through which modules reach app-level services via Components: request
 * credentials, forced-close notices, HTML tag removal, SQLite table checks and column updates,
 * avatar and app-name display, meetings and groups, navigation from favorites and elsewhere,
 * payment and auth tasks, and ORMLite DAO access. Components loads one implementation by class
 * name and otherwise keeps EMPTY. EMPTY's getters return an empty string, false or null, and its
 * actions do nothing, so callers see those defaults whenever no implementation loads.
 */
package com.pingan.component;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.pingan.common.core.bean.FindRecommend;
import com.pingan.common.core.bean.LifeRoomDetail;
import com.pingan.common.core.bean.webview.WebViewParam;
import com.pingan.common.core.http.core.callback.ZnCallBack;
import com.pingan.common.core.http.core.callback.ZnConsumer;
import com.pingan.common.core.livetemp.LiveCommentListApi;
import com.pingan.component.event.ComponentEvent;
import com.pingan.component.event.favorite.message.impl.FavoriteToCourseDetailMsgEvent;
import com.pingan.component.event.favorite.message.impl.FavoriteToEBookDetailMsgEvent;
import com.pingan.component.event.favorite.message.impl.FavoriteToLivePlaybackMsgEvent;
import com.pingan.component.event.favorite.message.impl.FavoriteToSmallVideoListMsgEvent;

import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface ZNComponent extends IComponent {

    /**
     * Unlike the other components' lowercase names, this value matches the interface name.
     */
    String COMPONENT_NAME = "ZNComponent";

    ZNComponent EMPTY = new ZNComponent() {

        @Override
        public String getZnRequestAppId() {
            // The three credential getters return an empty string, not null, in the fallback, so
            // string operations on them do not throw.
            return "";
        }

        @Override
        public String getZnRequestAppKey() {
            return "";
        }

        @Override
        public String getZnRequestAppVersion() {
            return "";
        }

        // Both forced-close senders take only a user id and do nothing in the fallback.
        @Override
        public void sendForceCloseTLZOffline(String userId) {

        }

        @Override
        public void sendForceCloseTLZForceKickLine(String userId) {

        }

        @Override
        public String remoViewHtmlTag(String str) {
            // The fallback drops the input entirely, returning an empty string rather than the
            // text unchanged.
            return "";
        }

        // Both parameters are untyped Object, so an implementation has to cast them to the types
        // it expects.
        @Override
        public void refreshContentPanel(Object obj, Object obj2) {

        }

        @Override
        public boolean tableExists(SQLiteDatabase db, String tableName) {
            // Returns false, the same answer as for a missing table.
            return false;
        }

        // Takes the new column's name and SQL type; the fallback leaves the schema untouched.
        @Override
        public void updateColumn(SQLiteDatabase db, String table, String newColumnName, String newColumnDataType) {

        }

        @Override
        public void kickedOut(Context context) {

        }

        @Override
        public void setAvatarWithUrl(ImageView imageView, String str) {

        }

        @Override
        public String getDisplayName() {
            // getDisplayName gives an empty string but getAppName below returns null, so the two
            // need different checks.
            return "";
        }

        @Override
        public String getAppName() {
            return null;
        }

        @Override
        public void showLifeDetail(Context context, String obj, LifeRoomDetail lifeRoomDetail, int i, LiveCommentListApi.Item item) {

        }

        @Override
        public boolean isImEnable() {
            return false;
        }

        // The fallback never calls the Boolean consumer, so neither a success nor a failure result
        // arrives.
        @Override
        public void joinMeeting(Context context, boolean z, boolean z2, String str, String str2, String str3, String str4, String str5, long j, int i, ZnConsumer<Boolean> consumer) {

        }

        @Override
        public void joinGroup(Context context, String str) {

        }

        // Two overloads take a View or an Activity plus a view id and a string resource id; the
        // fallback changes nothing in either.
        @Override
        public void fillAppName(View view, int tvViewId, int stringResId) {

        }

        @Override
        public void fillAppName(Activity activity, int tvViewId, int stringResId) {

        }

        @Override
        public View PanelFactoryCreateColumnPanel(Context context, Object obj, String str) {
            // Returns a null View; adding it to a ViewGroup without a check would throw.
            return null;
        }

        // Takes recommendation items and returns untyped panel data; null in the fallback.
        @Override
        public Object getPanelData(List<FindRecommend.recommend> list) {
            return null;
        }

        @Override
        public void goToUserFragment(String str, String str2, boolean z, String str3) {

        }

        // The four favorite navigation methods each take the matching message event and do nothing
        // in the fallback.
        @Override
        public void gotoSmallVideoListFromFavorite(FavoriteToSmallVideoListMsgEvent favoriteToSmallVideoListMsgEvent) {

        }

        @Override
        public void gotoEBookDetailFromFavorite(FavoriteToEBookDetailMsgEvent favoriteToEBookDetailMsgEvent) {

        }

        @Override
        public void gotoLivePlaybackDetailFromFavorite(FavoriteToLivePlaybackMsgEvent favoriteToLivePlaybackMsgEvent) {

        }

        @Override
        public void gotoCourseDetailFromFavorite(FavoriteToCourseDetailMsgEvent favoriteToCourseDetailMsgEvent) {

        }

        @Override
        public void gotoWebview(Activity activity, WebViewParam webViewParam) {

        }

        @Override
        public void gotoSmallVideoDraft(Activity activity, boolean isZN) {

        }

        @Override
        public void gotoLifeCommonLiveListFragment(Activity activity, String pathTitle) {

        }

        @Override
        public void gotoLifeCourse(Activity activity, String itTrainLifeSubjectId, int subjectScene) {

        }

        @Override
        public void gotoZhiNiaoCourse(Activity context) {

        }

        @Override
        public void toRechargeBirdCoinActivity(Context context) {

        }

        @Override
        public Map<String, String> getAuthTaskResult(Activity activity, String payInfo, boolean isShowLoading) {
            // Both task getters return null, not an empty map, in the fallback; reading a key from
            // the result without a check would throw.
            return null;
        }

        @Override
        public Map<String, String> getPayTaskResult(Activity activity, String payInfo, boolean isShowLoading) {
            return null;
        }

        // Takes the context wrapped in a WeakReference, so holding it does not keep an Activity
        // from being garbage-collected.
        @Override
        public void lifeShareHelperSetContext(WeakReference<Context> weakReference) {

        }

        // The fallback never calls the ZnCallBack.
        @Override
        public void noteDetail(Context context, String ITTrainWebUrl, String title, String roomId, ZnCallBack callBack) {

        }

        @Override
        public void showNoBalance(Context context, int type) {

        }

        @Override
        public ConnectionSource getConnectionSource() {
            // Null in the fallback, like getDao below, so database access through this component
            // needs a null check.
            return null;
        }

        // D is inferred from the call site's target type, so the fallback's null fits any DAO
        // type; the override may drop the interface's SQLException clause.
        @Override
        public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) {
            return null;
        }

        @Override
        public void dismissNoteDetail() {

        }

        @Override
        public boolean is2B() {
            // is2B and isPaymentEnable both report false in the fallback.
            return false;
        }

        @Override
        public boolean isPaymentEnable() {
            return false;
        }

        @Override
        public void uploadPetTask() {

        }

        // The fallback answers false for every activity.
        @Override
        public boolean instanceOfRongLianActivity(Activity activity) {
            return false;
        }

        @Override
        public Activity getLastActivity() {
            // Null from the fallback, so the result needs a check before use.
            return null;
        }

        @Override
        public boolean isNeedDowngrade() {
            return false;
        }

        // isShare and path are ignored by the fallback, so nothing is shared.
        @Override
        public void sharePic(Activity activity, boolean isShare, String path) {

        }

        @Override
        public void handleEvent(ComponentEvent componentEvent) {

        }
    };

    /**
     * 企业ID
     *
     * @return 企业ID
     */
    String getZnRequestAppId();

    /**
     * 企业key
     *
     * @return 企业key
     */
    String getZnRequestAppKey();

    /**
     * 企业版本号
     *
     * @return 企业版本号
     */
    String getZnRequestAppVersion();


    void sendForceCloseTLZOffline(String userId);

    void sendForceCloseTLZForceKickLine(String userId);

    String remoViewHtmlTag(String str);


    void refreshContentPanel(Object obj, Object obj2);


    boolean tableExists(SQLiteDatabase db, String tableName);

    void updateColumn(SQLiteDatabase db, String table, String newColumnName, String newColumnDataType);

    void kickedOut(Context context);

    void setAvatarWithUrl(ImageView imageView, String str);

    String getDisplayName();

    String getAppName();

    void showLifeDetail(Context context, String obj, LifeRoomDetail lifeRoomDetail, int i, LiveCommentListApi.Item item);

    boolean isImEnable();

    /**
     * Five String parameters in a row have generic names, so argument order is the only guide; the
     * result comes through the consumer, not a return value.
     */
    void joinMeeting(Context context, boolean z, boolean z2, String str, String str2, String str3, String str4, String str5, long j, int i, ZnConsumer<Boolean> consumer);

    void joinGroup(Context context, String str);

    void fillAppName(View view, int tvViewId, int stringResId);

    void fillAppName(Activity activity, int tvViewId, int stringResId);


    View PanelFactoryCreateColumnPanel(Context context, Object obj, String str);

    Object getPanelData(List<FindRecommend.recommend> list);

    void goToUserFragment(String str, String str2, boolean z, String str3);

    void gotoSmallVideoListFromFavorite(FavoriteToSmallVideoListMsgEvent favoriteToSmallVideoListMsgEvent);


    void gotoEBookDetailFromFavorite(FavoriteToEBookDetailMsgEvent favoriteToEBookDetailMsgEvent);


    void gotoLivePlaybackDetailFromFavorite(FavoriteToLivePlaybackMsgEvent favoriteToLivePlaybackMsgEvent);


    void gotoCourseDetailFromFavorite(FavoriteToCourseDetailMsgEvent favoriteToCourseDetailMsgEvent);

    /**
     * 跳转H5界面
     *
     * @param activity
     * @param webViewParam （标题，地址）
     */
    void gotoWebview(Activity activity, WebViewParam webViewParam);

    /**
     *   跳转小视频草稿界面
     * @param activity 当前界面
     */
    void gotoSmallVideoDraft(Activity activity, boolean isZN);

    /**
     *   跳转生活直播列表界面
     * @param activity 当前界面
     */
    void gotoLifeCommonLiveListFragment(Activity activity,String pathTitle);

    /**
     * 跳转生活课详情界面
     * @param activity
     * @param itTrainLifeSubjectId 生活id
     * @param subjectScene 课程场景
     */
    void gotoLifeCourse(Activity activity,String itTrainLifeSubjectId,int subjectScene);

    /**
     * 跳转知鸟课程
     * @param context
     */
    void gotoZhiNiaoCourse(Activity context);

    /**
     * 生活课星鸟币充值界面
     * @param context 上下文
     */
    void toRechargeBirdCoinActivity(Context context);

    /**
     * Both take the payment info string and a flag for a loading indicator, and return a
     * string-to-string map.
     */
    Map<String, String> getAuthTaskResult(Activity activity, String payInfo, boolean isShowLoading);
    Map<String, String> getPayTaskResult(Activity activity, String payInfo, boolean isShowLoading);

    void lifeShareHelperSetContext(WeakReference<Context> weakReference);

    void noteDetail(Context context, String ITTrainWebUrl, String title, String roomId, ZnCallBack callBack);
    /**
     * 星鸟余额不足提示
     * @param context 上下文
     */
    void showNoBalance(Context context,int type);

   /**
    * ORMLite connection source; getDao below is declared to throw SQLException, so callers must
    * catch or declare it.
    */
   ConnectionSource getConnectionSource();

   <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException;

   void dismissNoteDetail();
    /**
     * 是否为2B版本
     */
    boolean is2B();

    /**
     * 是否支付配置
     */
    boolean isPaymentEnable();

    /**
     * 上传宠物任务
     */
    void uploadPetTask();

    /**
     * 是否是融联的Activity
     * @param activity
     * @return true /false
     */
    boolean instanceOfRongLianActivity(Activity activity);

    Activity getLastActivity();

    boolean isNeedDowngrade();
    void sharePic(Activity activity,boolean isShare,String path); // 分享

}
