/*
 * Provides app-wide UI helpers through one eagerly created singleton: progress dialogs, a reusable
 * alert dialog, network-type detection with matching prompts, cache and directory cleanup, and a
 * few reflective view and keyboard calls. The Wait overloads, setText and CancelWait all work on
 * the single mDialog field. Both AlertShow overloads share one mAlertDialog, so showing a new
 * alert dismisses the previous one. mActivityWeakReference is written by Wait, AlertShow and
 * setActivity, and is read by isActivityFinish, which the button handlers, setText and CancelWait
 * consult. Screen size is captured once at construction into static fields that later set each
 * alert's width to four fifths of the screen.
 */
package com.pingan.course.common.wunding;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.base.ZNApplication;
import com.pingan.base.activity.BaseFragment;
import com.pingan.base.activity.DetailActivity;
import com.pingan.base.bean.CoursewareItem;
import com.pingan.base.util.ContextManager;
import com.pingan.base.util.Global;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.PreferenceUtils;
import com.pingan.jar.utils.common.LoginBusiness;
import com.pingan.jar.utils.file.FileUtils;
import com.pingan.xueyuan.res.R;
import com.pingan.zhiniao.ui.WebImageCache;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class CMGlobal {

    private static final String TAG = "CMGlobal";

    /**
     * Built when the class is first loaded, and the constructor measures the screen through the
     * application context, so ZNApplication.getZNContext() must already return a usable context by
     * then.
     */
    private final static CMGlobal instance = new CMGlobal();

    /**
     * Callback for one AlertShow button; it runs before the dialog is dismissed.
     */
    public interface AlertClickListener {
        public void click();
    }

    /**
     * Looked up on the first CurrentType call and reused afterwards.
     */
    private ConnectivityManager mConnMgr = null;

    /**
     * Current progress dialog; the cancel-listener Wait overloads clear it on dismiss, while the
     * deprecated ones leave it pointing at their last dialog.
     */
    private ProgressDialog mDialog = null;

    /**
     * The only alert kept; each AlertShow dismisses the one still showing before creating its
     * replacement.
     */
    private AlertDialog mAlertDialog = null;

    /**
     * Weak, so a held activity can still be collected; a cleared reference makes isActivityFinish
     * report true.
     */
    private WeakReference<Activity> mActivityWeakReference;

    public int mCurMainPage = 1;

    // 链接来源
    private static String comeFrom = "";

    public static String getComeFrom() {
        return comeFrom;
    }

    public static void setComeFrom(String comeFrom) {
        CMGlobal.comeFrom = comeFrom;
    }

    /**
     * Set by getScreenSize and used for alert widths; static, so it is shared across instances.
     */
    public static int mWidth;// 画布宽
    public static int mHeight;// 画布高

    public CMGlobal() {
        init();
    }

    public void init() {
        getScreenSize();// 获取屏幕宽、高
    }

    public static synchronized CMGlobal getInstance() {
        return instance;
    }

    @Override
    protected void finalize() throws Throwable {
        // Runs only if the garbage collector finalizes an instance, and then empties the temp
        // directory of its top-level files.
        DeleteTempFiles();
        super.finalize();
    }

    /**
     * Deletes the plain files directly inside files/tmp; a subdirectory that still has content
     * stays, because File.delete fails on a non-empty directory and the result is ignored.
     */
    private void DeleteTempFiles() {
        String path = getContext().getFilesDir() + "/tmp/";
        File f = new File(path);
        if (f.exists()) {
            File[] files = f.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; ++i)
                    files[i].delete();
            }
        }
    }

    /**
     * Returns the files/tmp/ path with a trailing slash, creating the directory if needed; an
     * empty string means mkdirs failed.
     */
    public String GetTempDir() {
        String sRoot = getContext().getFilesDir() + "/tmp/";
        File file = new File(sRoot);
        if (!file.exists()) {
            if (!file.mkdirs())
                return "";
        }
        return sRoot;
    }

    @Deprecated
    public void Wait(Context aContext) {
        // Only an Activity context updates the remembered activity; any other context leaves the
        // old reference, and the dialog is built on aContext directly.
        if (aContext instanceof Activity) {
            mActivityWeakReference = new WeakReference<Activity>((Activity) aContext);

            if (isActivityFinish()) {
                return;
            }
        }

        // Only the dialog_view child of the inflated layout is kept, and it is installed as the
        // dialog content below.
        View contentView = LayoutInflater.from(aContext).inflate(R.layout.loading_dialog, null);

        LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.dialog_view);
        mDialog = new ProgressDialog(aContext, R.style.loading_dialog);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setIndeterminate(true);
        // The back key can close this dialog, but a tap outside it cannot.
        mDialog.setCancelable(true);
        mDialog.show();
        // Called after show, because the first show installs the progress dialog's own layout,
        // which this call replaces.
        mDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Deprecated
    public void Wait(Context aContext, int msgID) {
        if (aContext instanceof Activity) {
            mActivityWeakReference = new WeakReference<Activity>((Activity) aContext);

            if (isActivityFinish()) {
                return;
            }
        }
        mDialog = new ProgressDialog(aContext, R.style.loading_dialog_msg);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setIndeterminate(true);
        mDialog.setCancelable(false);// 不可取消
        mDialog.show();
        mDialog.setContentView(R.layout.loading_dialog_msg);
        // textMsg lives in loading_dialog_msg, so the lookup only works after the setContentView
        // just above.
        TextView mTextMsg = (TextView) mDialog.findViewById(R.id.textMsg);
        mTextMsg.setText(aContext.getString(msgID));// 文字内容
    }

    public void Wait(Context aContext, int msgID, OnCancelListener cancelListener) {

        if (aContext instanceof Activity) {
            mActivityWeakReference = new WeakReference<Activity>((Activity) aContext);

            if (isActivityFinish()) {
                return;
            }
        }

        // Unlike the deprecated overloads, a non-Activity context falls back to the remembered
        // activity, and the call does nothing when no activity is held.
        if (mActivityWeakReference == null || mActivityWeakReference.get() == null)
            return;

        mDialog = new ProgressDialog(mActivityWeakReference.get(), R.style.loading_dialog_msg);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setIndeterminate(true);
        mDialog.setCancelable(true);
        // The caller's listener is reached through WrapOnCancelListener, which forwards onCancel
        // to it unchanged.
        mDialog.setOnCancelListener(new WrapOnCancelListener(aContext, cancelListener));
        mDialog.show();

        // Clearing the field on dismiss lets setText and CancelWait skip work once this dialog is
        // gone; a cancel also dismisses, so both the back key and CancelWait end here.
        mDialog.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                mDialog = null;
            }
        });

        mDialog.setContentView(R.layout.loading_dialog_msg);
        TextView mTextMsg = (TextView) mDialog.findViewById(R.id.textMsg);
        mTextMsg.setText(aContext.getString(msgID));// 文字内容
    }

    /**
     * Same flow as the int overload, but the message string is shown as given, with no resource
     * lookup.
     */
    public void Wait(Context aContext, String msgID, OnCancelListener cancelListener) {

        if (aContext instanceof Activity) {
            mActivityWeakReference = new WeakReference<Activity>((Activity) aContext);

            if (isActivityFinish()) {
                return;
            }
        }

        if (mActivityWeakReference == null || mActivityWeakReference.get() == null)
            return;

        mDialog = new ProgressDialog(mActivityWeakReference.get(), R.style.loading_dialog_msg);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setIndeterminate(true);
        mDialog.setCancelable(true);
        mDialog.setOnCancelListener(new WrapOnCancelListener(aContext, cancelListener));
        mDialog.show();

        mDialog.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                mDialog = null;
            }
        });

        mDialog.setContentView(R.layout.loading_dialog_msg);
        TextView mTextMsg = (TextView) mDialog.findViewById(R.id.textMsg);
        mTextMsg.setText(msgID);// 文字内容
    }

    /**
     * 临时包装cancel事件监听器
     */
    public class WrapOnCancelListener implements OnCancelListener {

        private OnCancelListener cancelListener;

        private Context context;

        /**
         * Keeps the caller's listener so Wait can attach it as the dialog's cancel listener.
         */
        public WrapOnCancelListener(Context context, OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            this.context = context;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            this.cancelListener.onCancel(dialog);
        }
    }

    /**
     * Replaces the message of the current wait dialog; it does nothing when there is no dialog or
     * the remembered activity is finishing.
     */
    public void setText(String msgID) {
        if (isActivityFinish()) {
            return;
        }
        if (mDialog != null) {
            TextView mTextMsg = (TextView) mDialog.findViewById(R.id.textMsg);
            mTextMsg.setText(msgID);// 文字内容
        }
    }

    @Deprecated
    public void AlertShow(Context aContext, String title, String message, final AlertClickListener okListener,
                          String okButton, final AlertClickListener cancelListener, String cancelButton) {
        // When aContext is not the top activity, ContextManager supplies another activity context
        // to show on.
        if (!ContextManager.isTopActivity(aContext)) {
            aContext = ContextManager.getActivityContext(aContext);
        }

        if (aContext == null) {
            aContext = ContextManager.getActivityContext(aContext);
        }

        // Last fallback is the most recently added entry of ZNApplication.activities; with a
        // missing or empty list the alert is not shown.
        if (aContext == null) {
            if (ZNApplication.activities != null && ZNApplication.activities.size() > 0) {
                aContext = ZNApplication.activities.get(ZNApplication.activities.size() - 1);
            } else {
                return;
            }
        }

        // From here on, the remembered activity is the one this alert belongs to, replacing
        // whatever Wait or setActivity stored.
        mActivityWeakReference = new WeakReference<Activity>((Activity) aContext);

        try {

            // isDestroyed exists only from API 17, so older devices skip this check.
            if (VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

                if (null == mActivityWeakReference || null == mActivityWeakReference.get()
                        || mActivityWeakReference.get().isDestroyed()) {
                    ZNLog.d(TAG, " mActivity已经销毁了");
                    return;
                }

            }
            // One alert at a time: an alert still on screen is dismissed before the new one is
            // built.
            if (null != aContext && null != mAlertDialog && mAlertDialog.isShowing()) {
                ZNLog.d(TAG, "AlertShow 1 准备dismiss");
                mAlertDialog.dismiss();
            }
        } catch (Exception ex) {
            ZNLog.printStacktrace(ex);
            ZNLog.d(TAG, "AlertShow 1 dismiss exception");
        }
        View contentView = LayoutInflater.from(aContext).inflate(R.layout.alertdialog, null);
        LinearLayout mTwoLayout, mOneLayout;
        TextView mTextMsg;
        Button mLeftButton;
        Button mRightButton;
        Button mBotButton;
        mTwoLayout = (LinearLayout) contentView.findViewById(R.id.twoLayout);
        mOneLayout = (LinearLayout) contentView.findViewById(R.id.oneLayout);
        mTextMsg = (TextView) contentView.findViewById(R.id.textMsg);
        mLeftButton = (Button) contentView.findViewById(R.id.leftButton);
        mRightButton = (Button) contentView.findViewById(R.id.rightButton);
        mBotButton = (Button) contentView.findViewById(R.id.botButton);
        mTextMsg.setText(message);// 文字内容
        mTextMsg.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Two buttons appear only when both labels are given. For example, showNetDialog's WAP
        // prompt passes net_set and cancel and gets the two-button row, while its 2G prompt passes
        // a null cancel label and gets the single bottom button labelled OK.
        if (null != okButton && null != cancelButton) {
            mTwoLayout.setVisibility(View.VISIBLE);
            mOneLayout.setVisibility(View.GONE);
        } else {
            mTwoLayout.setVisibility(View.GONE);
            mOneLayout.setVisibility(View.VISIBLE);
        }

        if (mTwoLayout.getVisibility() == View.VISIBLE) {
            mLeftButton.setText(cancelButton);
        }

        // Both ok buttons get the label, since only one of them is visible.
        mRightButton.setText(okButton);
        mBotButton.setText(okButton);
        // Each handler runs the caller's callback first and then dismisses; if the remembered
        // activity is finishing by then, the dismiss is skipped.
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (cancelListener != null)
                    cancelListener.click();
                if (isActivityFinish()) {
                    ZNLog.d(TAG, "LIPmActivity为空或者mActivity已经销毁了！！！！");
                    return;
                }
                if (mAlertDialog != null) {
                    if (mAlertDialog.isShowing()) {
                        mAlertDialog.dismiss();
                    }
                }
            }
        });

        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (okListener != null)
                    okListener.click();
                if (isActivityFinish()) {
                    ZNLog.d(TAG, "LIPmActivity为空或者mActivity已经销毁了！！！！");
                    return;
                }
                if (mAlertDialog != null) {
                    if (mAlertDialog.isShowing()) {
                        mAlertDialog.dismiss();
                    }
                }
            }
        });

        mBotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okListener != null)
                    okListener.click();
                if (isActivityFinish()) {
                    ZNLog.d(TAG, "LIPmActivity为空或者mActivity已经销毁了！！！！");
                    return;
                }
                if (mAlertDialog != null) {
                    if (mAlertDialog.isShowing()) {
                        mAlertDialog.dismiss();
                    }
                }
            }
        });

        // From Honeycomb the themed builder styles the window; older builds get the btn_nil
        // background instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            mAlertDialog = new AlertDialog.Builder(aContext, R.style.loading_dialog_msg).create();
        } else {
            mAlertDialog = new AlertDialog.Builder(aContext).create();
            mAlertDialog.getWindow().setBackgroundDrawableResource(R.drawable.btn_nil);
        }
        // Content is set after show so that it replaces the layout AlertDialog installs when first
        // shown.
        mAlertDialog.show();
        mAlertDialog.setContentView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        LayoutParams l = mAlertDialog.getWindow().getAttributes();
        // Width is four fifths of the screen width measured at startup, e.g. 1080 px gives
        // 1080*4/5 = 864 px; the height wraps the content.
        l.width = mWidth * 4 / 5;
        mAlertDialog.getWindow().setAttributes(l);
        // Not cancelable, so the back key does not close it; only a button or a later AlertShow
        // does.
        mAlertDialog.setCancelable(false);
    }

    /**
     * Cancels rather than dismisses, so a listener set through WrapOnCancelListener fires; the
     * whole call is skipped when the remembered activity is finishing.
     */
    public void CancelWait() {
        if (isActivityFinish()) {
            return;
        }

        if (mDialog != null) {
            try {
                mDialog.cancel();
            } catch (Exception ex) {
                ZNLog.printStacktrace(ex);
            }
        }
    }

    /**
     * Classifies the active connection into the codes listed below. A mobile connection whose
     * extra info is cmwap gives 1 whatever its subtype, a non-WAP GPRS connection gives 2, and a
     * non-WAP LTE connection falls to the default branch and gives 4.
     */
    public int CurrentType() {
        // 判断当前网络
        if (mConnMgr == null) {
            mConnMgr = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        // 无网络为0，Wap网络为1，2G网络为2，WiFi为3，其他移动网络为4
        int mRetValue = 0;
        NetworkInfo info = mConnMgr.getActiveNetworkInfo();
        // A network that is present but not connected counts as no network.
        if (info == null || !info.isConnected())
            return 0;

        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            mRetValue = 3;
        } else {
            String wapStr = info.getExtraInfo();
            // Matching ignores case against four WAP access point names.
            if (wapStr != null && (wapStr.equalsIgnoreCase("cmwap") || wapStr.equalsIgnoreCase("ctwap")
                    || wapStr.equalsIgnoreCase("uniwap") || wapStr.equalsIgnoreCase("3gwap")))
                mRetValue = 1;
            else
                mRetValue = 2;

            if (mRetValue == 2) {
                // Only the GPRS, EDGE and CDMA subtypes keep the 2G code; every other subtype,
                // including unknown, becomes 4.
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        break;
                    default:
                        mRetValue = 4;
                        break;
                }
            }
        }
        return mRetValue;
    }

    /**
     * Shows a prompt on the current activity that matches the network type; no network and WiFi
     * show nothing.
     */
    public static void showNetDialog() {
        Context context = ContextManager.getActivityContext(null);
        // Without a valid activity nothing is shown, since the alert needs an activity window.
        if (!ContextManager.isValidActivity(context)) {
            return;
        }
        int type = getInstance().CurrentType();
        switch (type) {
            case 0:
                break;
            case 1:
                // The WAP prompt is a two-button alert whose ok button opens the system APN
                // settings screen; cancel has no callback and only closes the alert.
                getInstance().AlertShow(context, context.getString(R.string.net_wap),
                        new CMGlobal.AlertClickListener() {

                            @Override
                            public void click() {
                                Intent intent = new Intent("android.settings.APN_SETTINGS");
                                context.startActivity(intent);
                            }
                        }, context.getString(R.string.net_set), null, context.getString(R.string.cancel));
                break;
            case 2:
                getInstance().AlertShow(context, context.getString(R.string.net_2g), null,
                        context.getString(R.string.OK), null, null);
                break;
            case 3:
                break;
            case 4:
                // The tips_times flag is saved before showing, so the other-mobile notice appears
                // only while that stored preference is unset.
                boolean isTips = PreferenceUtils.getBooleanVal("tips_times", false);
                if (!isTips) {
                    // 如果没有提示过，那么就提示一次，提示过以后就不提示了
                    PreferenceUtils.saveBooleanVal("tips_times", true);
                    getInstance().AlertShow(context, context.getString(R.string.net_phone), null,
                            context.getString(R.string.OK), null, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Empties a directory recursively but keeps the directory itself. It returns false for a
     * missing path or a plain file, and otherwise true only if at least one subdirectory was
     * found; e.g. a folder holding only a.txt returns false after a.txt is deleted.
     */
    public static boolean delAllFile(String path) {
        boolean flag = false;
        File file = new File(path);
        if (!file.exists()) {
            return flag;
        }
        if (!file.isDirectory()) {
            return flag;
        }
        String[] tempList = file.list();
        File temp = null;
        for (int i = 0; i < tempList.length; i++) {
            // A separator is added only when path lacks a trailing one.
            if (path.endsWith(File.separator)) {
                temp = new File(path + tempList[i]);
            } else {
                temp = new File(path + File.separator + tempList[i]);
            }
            if (temp.isFile()) {
                temp.delete();
            }
            // Subdirectories are emptied by recursion and then removed by delFolder, which itself
            // calls delAllFile again on the now-empty folder.
            if (temp.isDirectory()) {
                delAllFile(path + "/" + tempList[i]);// 先删除文件夹里面的文件
                delFolder(path + "/" + tempList[i]);// 再删除空文件夹
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 删除文件夹
     */
    public static void delFolder(String folderPath) {
        try {
            // Contents go first, because File.delete only removes an empty directory.
            delAllFile(folderPath); // 删除完里面所有内容
            String filePath = folderPath.toString();
            java.io.File myFilePath = new java.io.File(filePath);
            myFilePath.delete(); // 删除空文件夹
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
        }
    }

    /**
     * Clears the in-memory image cache, the temp directory, JPG and APK files in the app's private
     * files directory, and the storage directory; it returns true whatever the deletions did.
     */
    public boolean ClearCache(Context aContext) {
        WebImageCache.getInstance().clearMemoryCache();
        // 清除临时目录中的缓存
        String sRoot = GetTempDir();
        File file = new File(sRoot);
        FileUtils.deleteFile(file, true);
        // 清除files目录下缓存的图片和apk
        String[] arr = aContext.fileList();
        for (int i = 0; i < arr.length; ++i) {
            // This is a substring match, so any name containing .jpg or .apk anywhere is deleted,
            // not only names ending with them.
            if (arr[i].contains(".jpg") || arr[i].contains(".apk")) {
                aContext.deleteFile(arr[i]);
            }
        }

        // 清理存储目录
        FileUtils.deleteFile(new File(FileUtils.getStorageDir()), false);

        return true;
    }

    // 获取当前屏幕尺寸
    public void getScreenSize() {
        // The first log shows the previous values, which are 0 on the first run because static
        // ints start at 0.
        ZNLog.d(TAG, "get Screen Size, mWidth:" + mWidth + " mHeight:" + mHeight);
        // The default display's size in pixels is read at call time, so it reflects the
        // orientation at that moment; the same values are written here and into Global.
        Display d = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        mWidth = d.getWidth();
        mHeight = d.getHeight();
        Global.mWidth = d.getWidth();
        Global.mHeight = d.getHeight();
        ZNLog.d(TAG, "get Screen Size, mWidth:" + mWidth + " mHeight:" + mHeight);
    }

    /**
     * Calls InputMethodManager.hideSoftInputFromWindow through reflection with flags 0, hiding the
     * keyboard attached to v's window; any exception is logged.
     */
    public static void HideIME(Context ctx, EditText v) {
        try {
            Class<?> aClass = Class.forName("android.view.inputmethod.InputMethodManager");
            Object sys = ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
            Method aMethod = aClass.getDeclaredMethod("hideSoftInputFromWindow",
                    new Class[]{IBinder.class, int.class});
            aMethod.invoke(aClass.cast(sys), new Object[]{v.getWindowToken(), 0});

        } catch (Exception e) {
            ZNLog.printStacktrace(e);
        }
    }

    /**
     * getDeclaredMethod searches only aAct's runtime class, so the call is found only when that
     * class itself declares overridePendingTransition; otherwise the NoSuchMethodException is
     * caught and logged, and no transition is applied.
     */
    public static void overridePendingTransition(Activity aAct, int enter, int exit) {
        try {
            Class<?> aClass = aAct.getClass();
            Method aMethod = aClass.getDeclaredMethod("overridePendingTransition", new Class[]{int.class, int.class});
            aMethod.invoke(aAct, enter, exit);

        } catch (Exception e) {
            ZNLog.printStacktrace(e);
        }
    }

    /**
     * From API 11, where setLayerType exists, the view is switched to layer type 1, View's
     * software layer, so it is drawn without hardware acceleration; earlier versions are left
     * untouched.
     */
    public static void DisableHardwareAccelerate(View aView) {
        if (Integer.valueOf(android.os.Build.VERSION.SDK_INT).intValue() > 10) {
            try {
                Class<?> aClass = Class.forName("android.view.View");
                Method aMethod = aClass.getDeclaredMethod("setLayerType", new Class[]{int.class, Paint.class});
                aMethod.invoke(aView, 1, null);
            } catch (Exception e) {
                ZNLog.printStacktrace(e);
            }
        }
    }

    /**
     * Main alert entry point; unlike the deprecated overload it takes no title and simply returns
     * when no activity context can be found.
     */
    public void AlertShow(Context aContext, String message, final AlertClickListener okListener, String okButton,
                          final AlertClickListener cancelListener, String cancelButton) {
        if (!ContextManager.isTopActivity(aContext)) {
            aContext = ContextManager.getActivityContext(aContext);
        }

        if (aContext == null) {
            return;
        }

        // From here on, the remembered activity is the one this alert belongs to.
        mActivityWeakReference = new WeakReference<Activity>((Activity) aContext);

        try {

            if (VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (null == mActivityWeakReference || null == mActivityWeakReference.get()
                        || mActivityWeakReference.get().isDestroyed()) {
                    ZNLog.d(TAG, " mActivity已经销毁了");
                    return;
                }

            }
            if (null != aContext && null != mAlertDialog && mAlertDialog.isShowing()) {
                ZNLog.d(TAG, "AlertShow 2 准备dismiss");
                mAlertDialog.dismiss();
            }
        } catch (Exception ex) {
            ZNLog.printStacktrace(ex);
            ZNLog.d(TAG, "AlertShow 2 dismiss exception");
        }
        // Checked again because the weak reference can be cleared between steps; the view is
        // inflated from the remembered activity, not from aContext.
        if (null == mActivityWeakReference.get()) {
            return;
        }

        View contentView = LayoutInflater.from(mActivityWeakReference.get()).inflate(R.layout.alertdialog, null);
        LinearLayout mTwoLayout, mOneLayout;
        TextView mTextMsg;
        Button mLeftButton;
        Button mRightButton;
        Button mBotButton;
        mTwoLayout = (LinearLayout) contentView.findViewById(R.id.twoLayout);
        mOneLayout = (LinearLayout) contentView.findViewById(R.id.oneLayout);
        mTextMsg = (TextView) contentView.findViewById(R.id.textMsg);
        mLeftButton = (Button) contentView.findViewById(R.id.leftButton);
        mRightButton = (Button) contentView.findViewById(R.id.rightButton);
        mBotButton = (Button) contentView.findViewById(R.id.botButton);
        mTextMsg.setText(message);// 文字内容

        mTextMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (null != okButton && null != cancelButton) {
            mTwoLayout.setVisibility(View.VISIBLE);
            mOneLayout.setVisibility(View.GONE);
        } else {
            mTwoLayout.setVisibility(View.GONE);
            mOneLayout.setVisibility(View.VISIBLE);
        }
        if (mTwoLayout.getVisibility() == View.VISIBLE) {
            mLeftButton.setText(cancelButton);
        }

        mRightButton.setText(okButton);
        mBotButton.setText(okButton);

        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (cancelListener != null)
                    cancelListener.click();
                if (isActivityFinish()) {
                    ZNLog.d(TAG, "LIPmActivity为空或者mActivity已经销毁了！！！！");
                    return;
                }
                if (mAlertDialog != null) {
                    if (mAlertDialog.isShowing()) {
                        ZNLog.d(TAG, "leftButton dismiss");
                        mAlertDialog.dismiss();
                    }
                }
            }
        });

        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (okListener != null)
                    okListener.click();

                if (isActivityFinish()) {
                    ZNLog.d(TAG, "LIPmActivity为空或者mActivity已经销毁了！！！！");
                    return;
                }

                if (mAlertDialog != null) {
                    if (mAlertDialog.isShowing()) {
                        ZNLog.d(TAG, "LIPmAlertDialog准备dismiss了！！！！");
                        mAlertDialog.dismiss();
                    }
                }
            }
        });

        mBotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okListener != null)
                    okListener.click();
                if (isActivityFinish()) {
                    ZNLog.d(TAG, "LIPmActivity为空或者mActivity已经销毁了！！！！");
                    return;
                }

                if (mAlertDialog != null) {
                    if (mAlertDialog.isShowing()) {
                        ZNLog.d(TAG, "LIPmAlertDialog准备dismiss了！！！！");
                        mAlertDialog.dismiss();
                    }
                }
            }
        });

        // A final check before the dialog is built on the remembered activity.
        if (null == mActivityWeakReference.get()) {
            return;
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            mAlertDialog = new AlertDialog.Builder(mActivityWeakReference.get(), R.style.loading_dialog_msg).create();
        } else {
            mAlertDialog = new AlertDialog.Builder(mActivityWeakReference.get()).create();
            mAlertDialog.getWindow().setBackgroundDrawableResource(R.drawable.btn_nil);
        }
        mAlertDialog.show();

        mAlertDialog.setContentView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        LayoutParams l = mAlertDialog.getWindow().getAttributes();
        l.width = mWidth * 4 / 5;
        mAlertDialog.getWindow().setAttributes(l);
        mAlertDialog.setCancelable(false);
        // Dismiss listeners can run after a newer AlertShow has already stored its own dialog; the
        // identity check keeps that newer dialog referenced.
        mAlertDialog.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

                if (mAlertDialog == dialog)
                    mAlertDialog = null;
            }
        });
    }

    /**
     * Wraps a title and URL as an HTML CoursewareItem; the class id is the current login sid, with
     * model 0 and flag news.
     */
    public CoursewareItem infoChangeToTBrowser(String title, String url) {
        CoursewareItem classItem = new CoursewareItem();
        classItem.setClassId(LoginBusiness.getInstance().getSid());
        classItem.setModel(0);
        classItem.setFlag("news");
        classItem.setType("text/html");
        classItem.setTitle(title);
        classItem.setClassUrl(url);
        return classItem;
    }

    /**
     * 跳到详情页面
     */
    public void PushFragmentToDetails(BaseFragment mDetailFragment, Context context) {
        // The fragment is not put into the intent: it is parked in
        // Global.getInstance().mDetailFragment, and only its hashCode travels as the hash extra.
        // The field is therefore set before startActivity and is overwritten by the next push.
        Intent intent = new Intent();
        intent.setClass(context, DetailActivity.class);
        // NEW_TASK allows starting from a non-Activity context such as the application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("hash", mDetailFragment.hashCode());
        Global.getInstance().mDetailFragment = mDetailFragment;
        context.startActivity(intent);
    }

    /**
     * Returns null when nothing was remembered or the activity has been collected.
     */
    public Activity getActivity() {
        if (null == mActivityWeakReference) {
            return null;
        } else {
            return mActivityWeakReference.get();
        }
    }

    /**
     * Overwrites the activity that Wait, AlertShow and the finishing checks rely on.
     */
    public void setActivity(Activity activity) {
        mActivityWeakReference = new WeakReference<Activity>(activity);
    }

    private Context getContext() {
        return ZNApplication.getZNContext();
    }

    /**
     * True when no activity is held, it has been collected, or isFinishing reports true.
     */
    private boolean isActivityFinish() {
        if (null == mActivityWeakReference || (null == mActivityWeakReference.get())
                || (null != mActivityWeakReference.get() && mActivityWeakReference.get().isFinishing())) {
            return true;
        }
        return false;
    }
}
