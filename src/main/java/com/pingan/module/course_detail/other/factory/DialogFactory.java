/*
 * Builds and shows the module's dialogs through static helpers. The system-dialog helpers lead
 * into two core methods. showCommonSystemDialog first looks for a usable Activity context and
 * skips activities that are finishing. justShowCommonSystemDialog uses the given context after
 * only a null check. Both pick their behaviour by SystemDialogType, and the one-button and
 * countdown helpers preset the title, button texts and cancel behaviour. Two static fields hold
 * dialogs that dismissDialog closes, and getCommonDialog builds a resource-based CommonDialog that
 * showDownloadAppDialog shows and widens.
 */
package com.pingan.module.course_detail.other.factory;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.pingan.base.util.ContextManager;
import com.pingan.common.core.log.ZNLog;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.view.ActionSheetDialog;
import com.pingan.module.course_detail.view.AlertDialog;
import com.pingan.module.course_detail.view.CommonDialog;
import com.pingan.module.course_detail.view.CountDownDialog;
import com.pingan.module.course_detail.view.SystemDialog;

/**
 * Dialog工厂类
 */
public class DialogFactory {

	/**
	 * Read only by dismissDialog. The show methods declare their own local SystemDialog with the
	 * same name, which shadows this field rather than assigning it.
	 */
	private static AlertDialog mSystemAlertDialog;
	private static ActionSheetDialog mSystemActionSheetDialog;

    public static void showHelpDialog(Context context,boolean isAddFeedbackLab){
	}
	/**
	 * 统一的dialog接口,弹出systemdialog
	 * @param context
	 * @param type
	 * @param mTitle
	 * @param mContent
	 * @param mYesText
	 * @param mNoText
	 * @param mYesListener
	 * @param mNoListener
	 */

	public static void showCommonSystemDialog(Context context, SystemDialog.SystemDialogType type,String mTitle, String mContent, String mYesText, String mNoText, View.OnClickListener mYesListener, View.OnClickListener mNoListener) {
		// Context is resolved in this order: the given context if it is the top activity,
		// otherwise an activity context from ContextManager, and finally the given context again.
		// The method gives up only when every step yields null.
		Context activityContext = context;
		if (!ContextManager.isTopActivity(context)) {
			activityContext = ContextManager.getActivityContext(context);
		}
		if (activityContext == null) {
			activityContext = ContextManager.getActivityContext(activityContext);
		}
		if (activityContext == null) {
			activityContext = context;
		}
		if (activityContext == null) {
			return;
		}
		// 不在正在结束的Activity上弹出
		if (activityContext instanceof Activity) {
			if (((Activity) activityContext).isFinishing()) {
				return;
			}
		}
		// APPALERT, COMMON and EMPLOYTIPS share one branch, and ADJUSTKEYBOARD differs only in the
		// window flag. Any other type returns without showing anything. Content and both button
		// texts go in through the constructor, and the title is set afterwards.
		switch (type) {
		case APPALERT:
		case COMMON:
		case EMPLOYTIPS: {
			ZNLog.d("DialogFactory", "SystemDialog show");
			final SystemDialog mSystemAlertDialog = new SystemDialog(activityContext, type, mContent, mYesText,
					mNoText, mYesListener, mNoListener);
			mSystemAlertDialog.setTitle(mTitle);
			mSystemAlertDialog.show();
            break;
        }
		case ADJUSTKEYBOARD: {
			final SystemDialog mSystemAlertDialog = new SystemDialog(activityContext, type, mContent, mYesText,
					mNoText, mYesListener, mNoListener);
			mSystemAlertDialog.setTitle(mTitle);
			// With FLAG_ALT_FOCUSABLE_IM set and FLAG_NOT_FOCUSABLE not set, the window is treated
			// as not needing the input method, so it can be placed to cover the soft keyboard
			// instead of being pushed away from it.
			mSystemAlertDialog.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
					WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			mSystemAlertDialog.show();
			break;
		}
		default:
			break;
		}

	}

	/**
	 *  立即显示Dialog
	 * @param context
	 * @param type
	 * @param mTitle
	 * @param mContent
	 * @param mYesText
	 * @param mNoText
	 * @param mYesListener
	 * @param mNoListener
	 */
	public static void justShowCommonSystemDialog(Context context, SystemDialog.SystemDialogType type,String mTitle, String mContent, String mYesText, String mNoText, View.OnClickListener mYesListener, View.OnClickListener mNoListener) {
		// Unlike showCommonSystemDialog, this does no top-activity lookup and no finishing check.
		// The caller's context is used as is, so it must be one that can host a dialog window.
		if (null == context) {
			return;
		}
		switch (type) {
			case APPALERT:
			case COMMON:
			case EMPLOYTIPS: {
				ZNLog.d("DialogFactory", "SystemDialog show");
				final SystemDialog mSystemAlertDialog = new SystemDialog(context, type, mContent, mYesText,
						mNoText, mYesListener, mNoListener);
				mSystemAlertDialog.setTitle(mTitle);
				mSystemAlertDialog.show();
				break;
			}
			case ADJUSTKEYBOARD: {
				final SystemDialog mSystemAlertDialog = new SystemDialog(context, type, mContent, mYesText,
						mNoText, mYesListener, mNoListener);
				mSystemAlertDialog.setTitle(mTitle);
				mSystemAlertDialog.getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
						WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				mSystemAlertDialog.show();
				break;
			}
			default:
				break;
		}

	}
    /**
     * 倒计时提示的dialog
     * @param context
     * @param mConfirmListener
     * @param mSeconds
     * @param mContent
     */
    public static void showCountDownDialog(Context context, View.OnClickListener mConfirmListener,int mSeconds, String mContent){
    	// Passing null as the interface is the only difference from the overload below. Back
    	// presses and taps outside do not dismiss this dialog.
    	final CountDownDialog mPushSettingDialog = new CountDownDialog(context, mContent, null);
    	mPushSettingDialog.setSeconds(mSeconds);
    	mPushSettingDialog.setOkListener(mConfirmListener);
    	mPushSettingDialog.setCanceledOnTouchOutside(false);
    	mPushSettingDialog.setCancelable(false);
    	mPushSettingDialog.show();
    }

	/**
	 * 倒计时提示的dialog
	 * @param context
	 * @param mConfirmListener
	 * @param mSeconds
	 * @param mContent
	 */
	public static void showCountDownDialog(Context context, View.OnClickListener mConfirmListener,int mSeconds, String mContent,
										   CountDownDialog.CountDownDialogInterface mCountDownDialogInterface){
		// Same setup as the overload above, except that mCountDownDialogInterface is handed to the
		// dialog's constructor.
		final CountDownDialog mPushSettingDialog = new CountDownDialog(context, mContent, mCountDownDialogInterface);
		mPushSettingDialog.setSeconds(mSeconds);
		mPushSettingDialog.setOkListener(mConfirmListener);
		mPushSettingDialog.setCanceledOnTouchOutside(false);
		mPushSettingDialog.setCancelable(false);
		mPushSettingDialog.show();
	}

    public static void showSystemDialog(Context context, SystemDialog.SystemDialogType type,String title,String content,String okText,View.OnClickListener mYesListener,View.OnClickListener mNoListener){
		// Forwards with an empty title, which shifts the arguments: title fills the content slot,
		// content the yes-button text and okText the no-button text.
		showCommonSystemDialog(context, type, "", title,content, okText, mYesListener, mNoListener);
	}


	/**
	 * 需要立即显示的Dialog
	 * @param context
	 * @param type
	 * @param title
	 * @param content
	 * @param okText
	 * @param mYesListener
	 * @param mNoListener
	 */
	public static void justShowSystemDialog(Context context, SystemDialog.SystemDialogType type,String title,String content,String okText,View.OnClickListener mYesListener,View.OnClickListener mNoListener){
		// Uses the same argument shift as showSystemDialog, but goes through
		// justShowCommonSystemDialog and so skips the activity resolution.
		justShowCommonSystemDialog(context, type, "", title,content, okText, mYesListener, mNoListener);
	}

    /**
     * @param context
     * @param mYesListener  确定事件
     */
    public static void show1BtnDialog(Context context, String title,String content,View.OnClickListener mYesListener){
        // Trace for show1BtnDialog(ctx, "T", "C", l): the dialog body is "T", the yes-button text
        // is "C", the no-button text is "", the no-listener is null and the title is empty.
        showSystemDialog(context, SystemDialog.SystemDialogType.COMMON, title, content, "", mYesListener, null);
    }

	/**
	 * @param context
	 * @param content   内容
	 * @param mYesListener  确定事件
	 */
	public static void show1BtnDialog(Context context,String content,View.OnClickListener mYesListener){
		// context is used to read the string before any null check, so it must be non-null.
		// content becomes the body and the resource string becomes the confirm text.
		showSystemDialog(context, SystemDialog.SystemDialogType.COMMON, content, context.getText(R.string.upload_dialog_i_know).toString(), "", mYesListener, null);
	}
	/**
	 * @param context
	 * @param content   内容
	 * @param mYesListener  确定事件
	 */
	public static void show1BtnDialogAdjustKeyboard(Context context,String content,View.OnClickListener mYesListener){
		// Same as the two-argument show1BtnDialog, but with ADJUSTKEYBOARD, so the keyboard window
		// flag is applied.
		showSystemDialog(context, SystemDialog.SystemDialogType.ADJUSTKEYBOARD, content, context.getText(R.string.know).toString(), "", mYesListener, null);
	}

	/**
	 * 关掉dialog
	 */
	public static void dismissDialog() {
		// Each held dialog is closed only if it is non-null and showing, so calling this with
		// nothing open does nothing.
		if (mSystemAlertDialog != null && mSystemAlertDialog.isShowing()) {
			mSystemAlertDialog.dismiss();
		}
		if (mSystemActionSheetDialog != null && mSystemActionSheetDialog.isShowing()) {
			mSystemActionSheetDialog.dismiss();
		}
	}

	public static void showDownloadAppDialog(Context context, CommonDialog.OnDialogActionListener dialogActionListener){
		CommonDialog commonDialog = DialogFactory.getCommonDialog(context,R.string.app_download_dialog_title
				, R.string.app_download_dialog_content
				, R.string.app_download_dialog_confirm
				,R.string.app_download_dialog_cancel, dialogActionListener);
		commonDialog.show();
		// context is cast to Activity, so any other Context type throws ClassCastException. For a
		// display 1080 px wide, the width becomes (int)(1080 * 0.9f) = 972 px.
		Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams layoutParams = commonDialog.getWindow().getAttributes();
		layoutParams.width = (int)(display.getWidth() * 0.9f);
		commonDialog.getWindow().setAttributes(layoutParams);
	}


	/**
	 * 获取公用的操作弹出框
	 * */
	public static CommonDialog getCommonDialog(Context context,int title, int content, int sure, int cancel, CommonDialog.OnDialogActionListener actionListener){
		// Each id is resolved with getString, so an invalid id throws Resources.NotFoundException.
		// The dialog is returned unshown, and the caller must call show().
		CommonDialog commonDialog = new CommonDialog(context, context.getResources().getString(title), context.getResources().getString(content),context.getResources().getString(sure),context.getResources().getString(cancel));
		commonDialog.setmActionListener(actionListener);
		return commonDialog;
	}
}
