/*
 * Runs the avatar-change flow. selectImg asks for camera and storage permissions, then shows a
 * bottom dialog offering album, camera, an optional default-image entry and cancel. Album and
 * camera are started through the host BaseActivity with this object as the result listener, so
 * their results return to onFragmentResult. That method routes by request code to imageUpload or
 * photographUplod, both of which end in cropPhoto. Subclasses supply initHandler, which both
 * constructors call, imageUpload1 for the cropped result, and setDefaultHeadImg. mUri carries the
 * camera output location from the camera click to photographUplod.
 */
package com.pingan.base.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.PermissionChecker;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.pingan.base.R;
import com.pingan.base.activity.BaseActivity;
import com.pingan.common.core.toast.ToastN;
import com.pingan.jar.utils.UriUtils;
import com.pingan.jar.utils.common.LoginBusiness;
import com.pingan.jar.utils.file.FileUtils;
import com.pingan.zhiniao.ui.WebImageCache;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * 用于换头像功能
 */
public abstract class ImgHelperTemplate implements BaseActivity.OnFragmentResultListener {

	protected static final int UPLOAD_IMAGE_SUSSCESS = 0;
	protected static final int UPLOAD_IMAGE_FAILED = -200;
	protected static final int UPLOAD_IMAGE_INITIAL = -1;
	protected static final int UPLOAD_IMAGE_CODE = 0x1;
	/**
	 * Request codes matched in onFragmentResult; no call in this class starts
	 * TO_DEFAULT_HEAD_REQUEST, so that result comes from a launch made elsewhere.
	 */
	protected static final int TO_DEFAULT_HEAD_REQUEST = 0x5;
	protected static final int ALBUM_HEAD = 0x6;
	protected static final int CAMERA_HEAD = 0x7;
	protected static final int IMAGE_CROP = 0x8;
	public static final int RESULT_OK = -1;
	
	/**
	 * Assigned by subclasses in initHandler; this class never reads it.
	 */
	protected Handler handler;
	/**
	 * Rebuilt on every showSelDialog call; each button listener dismisses whichever instance is
	 * current.
	 */
	protected Dialog popUplodImageSelect = null;
	protected String fromWhere = "";
	protected Activity mContext;
	protected headInterface mCb;
	protected headInterfaceWithUrl mCbUrl;
	/**
	 * Output location for the camera shot, set in the camera click handler before the capture
	 * intent is sent and read later by photographUplod.
	 */
	Uri		mUri;
	private static final String TAG = "ImgHelperTemplate";

	
	/**
	 * 接口，用于更新view
	 * 
	 */
	public interface headInterface{
		int CHANGE_HEAD = 2;
		
		public void updateView(int what, int param);
	}
	
	/**
	 * Variant callback for listeners that need the chosen image URL as a string rather than an
	 * int.
	 */
	public interface headInterfaceWithUrl{
		int CHANGE_HEAD = 2;
		int UPLOAD_SUCCESS = 3;
		
		public void updateView(int what, String param);
	}
	
	/**
	 * Only one of mCb and mCbUrl is set per instance, so onFragmentResult null-checks both;
	 * initHandler runs inside the superclass constructor, before any subclass field initializers
	 * have run.
	 */
	public ImgHelperTemplate(Activity context, headInterface cb){
		this.mContext = context;
		this.mCb = cb;
		initHandler();
	}
	
	public ImgHelperTemplate(Activity context, headInterfaceWithUrl cb){
		this.mContext = context;
		this.mCbUrl = cb;
		initHandler();
	}
	
	public abstract void initHandler();

	@Override
	public void onFragmentResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == Activity.RESULT_OK) {
		
			if (requestCode == ALBUM_HEAD) {
				imageUpload(data);
			}
			if (requestCode == CAMERA_HEAD) {
				// On two specific device models the crop step is posted 200 ms later on a Handler
				// bound to the calling thread's looper instead of running at once.
				if ("samsung".equalsIgnoreCase(Build.MANUFACTURER)
						&& ("SCH-I939".equals(Build.MODEL) || "SCH-I939D"
								.equals(Build.MODEL))) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							photographUplod();
						}
					}, 200);
				} else {
					photographUplod();
				}

			}
			if(requestCode == IMAGE_CROP){
				imageUpload1(data);
			}
			// Default-image result: mCb gets CHANGE_HEAD, then two broadcasts and an EventBus post
			// tell other screens to refresh, but only when mCb is set; the URL callback instead
			// needs the "imgUrl" extra, and a missing extra sends nothing.
			if (requestCode == TO_DEFAULT_HEAD_REQUEST ) {
				if(mCb != null){
					mCb.updateView(headInterface.CHANGE_HEAD, 0);
					Intent intent = new Intent();
					intent.setAction("com.pingan.mlplayer.updateView");
					mContext.sendBroadcast(intent);
					EventBus.getDefault().post(Class.class);
					intent = new Intent();
					intent.setAction(mContext.getString(R.string.info_broad_action));
					mContext.sendBroadcast(intent);
				}
				
				if(mCbUrl != null && data != null){
					String url = data.getStringExtra("imgUrl");
					if(url != null){
						mCbUrl.updateView(headInterfaceWithUrl.CHANGE_HEAD, url);
					}
				}
				
			}
			
		}
	}
	
	/**
	 * 6.0及以上动态申请权限
	 */
	public void selectImg() {
		// RxPermissions emits a single true only when all three permissions are granted, so a
		// partial grant takes the denied toast path.
		RxPermissions rxPermissions = new RxPermissions(mContext);
		rxPermissions.request(Manifest.permission.CAMERA,
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.subscribe(new Consumer<Boolean>() {
					@Override
					public void accept(Boolean aBoolean) throws Exception {
						if(mContext == null || aBoolean == null) return;
						if (aBoolean) {
							showSelDialog();
						} else {
							ToastN.show(mContext,R.string.camera_storage_permission_denied,Toast.LENGTH_SHORT);
						}
					}
				});
	}

	/**
	 * Builds a full-width, content-high dialog pinned to the screen bottom; it shows only if the
	 * activity is still alive at the end.
	 */
	private void showSelDialog(){
		View view = LayoutInflater.from(mContext).inflate(R.layout.pop_upload_select_new, null);
		popUplodImageSelect = new Dialog(mContext, R.style.FullHeightDialog);
		Window window = popUplodImageSelect.getWindow();
		window.setGravity(Gravity.BOTTOM);
		// 点击外部可关闭
		popUplodImageSelect.setCanceledOnTouchOutside(true);
		popUplodImageSelect.setContentView(view);

		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
			
		// 相册按钮
		Button btnAlbum = (Button) view.findViewById(R.id.open_album);
		btnAlbum.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks any app that can open image content; if the cast to BaseActivity fails or
				// nothing handles the intent, the exception becomes a toast, and the dialog is
				// dismissed in both cases.
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");// 选择图片
				try {
					((BaseActivity)mContext).startFragmentForResult(intent, ALBUM_HEAD, ImgHelperTemplate.this);
				} catch (Exception e) {
					ToastN.show(mContext,mContext.getString(R.string.no_photo_album),Toast.LENGTH_SHORT);
				}
				
				popUplodImageSelect.dismiss();
			}
		});
		
		// 相机按钮
		Button btnCamera = (Button) view.findViewById(R.id.open_camera);
		btnCamera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Permission is checked again at click time because it may have been revoked since
				// selectImg.
				if (PermissionChecker.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
					ToastN.show(mContext, "请检查是否打开了相机权限", Toast.LENGTH_SHORT);
					return;
				}
				
				if(FileUtils.isSDCardFull()){
					ToastN.show(mContext,mContext.getString(R.string.MyInfoFragment_SDCardFull), Toast.LENGTH_LONG);
					return;
				}
				
				// 打开相机
				String fileI = WebImageCache.getHeadImgFileTemp(mContext).getAbsolutePath();
				String umid = LoginBusiness.getInstance().getLoginUmid();
				// Up to API 23 a plain file Uri for the temp head file is used, and one specific
				// device model gets a different temp file. Otherwise UriUtils looks up a Uri for
				// the temp path, updating it or generating a new one named umid + "temp".
				if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.M){
					mUri = Uri.fromFile(WebImageCache.getHeadImgFileTemp(mContext));
				}else if("Meizu".equalsIgnoreCase(Build.MANUFACTURER) && "PRO 7-S".equals(Build.MODEL)){
					mUri = Uri.fromFile(WebImageCache.getImgFileTemp(mContext, ""));
				}else{
					String displayName = umid + "temp";
					
					mUri = UriUtils.queryUriByPath(mContext, fileI);
					if(mUri != null){
						UriUtils.updateUri(mContext, mUri, displayName, fileI);
					}else{
						mUri = UriUtils.generateUri(mContext, displayName, fileI);
					}
				}
				
				// The camera writes the photo to mUri, which is why mUri must be assigned before
				// this launch.
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
				((BaseActivity)mContext).startFragmentForResult(intent, CAMERA_HEAD, ImgHelperTemplate.this);	
				popUplodImageSelect.dismiss();
				
			}

		});
		
		// Subclasses that return false from hasDefaultHeadItem hide both the default button and
		// its divider.
		if(hasDefaultHeadItem()){
			Button btnDefault = (Button) view.findViewById(R.id.open_default);
			setDefaultHeadImg(btnDefault);
		}else{
			view.findViewById(R.id.open_default).setVisibility(View.GONE);
			view.findViewById(R.id.bottom_line).setVisibility(View.GONE);
		}
		
		
		// 取消按钮
		Button btnCancel = (Button) view.findViewById(R.id.cancel_album);
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popUplodImageSelect.isShowing()) {
					popUplodImageSelect.dismiss();
				}
			}
		});
		
		if (mContext != null && !mContext.isFinishing()) {

			// isDestroyed exists only from API 17, so the check is skipped on older versions.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
				if(mContext.isDestroyed())	return;
			}
			popUplodImageSelect.show();
		}
	}

	/**
	 * A null intent does nothing and a null Uri shows an error toast. Above API 23 the returned
	 * Uri is cropped directly; at or below, it is resolved to a file path first, and an empty or
	 * null path stops silently.
	 */
	public void imageUpload(Intent data) {
		Uri uri = null;
		if (data != null) {
			uri = data.getData();
			if (uri != null) {
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
					cropPhoto(uri);
				}else{
					String selectPhotoPath = WebImageCache.selectPhotoPath(data, mContext);
					if(selectPhotoPath != null && !selectPhotoPath.equals("")){
						cropPhoto(Uri.fromFile(new File(selectPhotoPath)));
					}
				}
			} else {
				ToastN.show(mContext,mContext.getString(R.string.pic_error),Toast.LENGTH_SHORT);
			}
		}
	}
	
	public abstract void imageUpload1(Intent data);
	
	public void cropPhoto(Uri inputUri){
		// The crop always writes to the head image file. With return-data false the image goes to
		// outputUri instead of the result intent, and the read-grant flag lets the crop app open
		// inputUri.
		Uri outputUri = Uri.fromFile(WebImageCache.getHeadImgFile(mContext));
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		cropIntent.setDataAndType(inputUri, "image/*");
		cropIntent.putExtra("crop", "circle");
		cropIntent.putExtra("aspectX", 1);
		cropIntent.putExtra("aspectY", 1);
		// Square 1:1 output scaled to 220 by 220 pixels.
		cropIntent.putExtra("outputX", 220);
		cropIntent.putExtra("outputY", 220);
		cropIntent.putExtra("return-data", false);
		cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
		cropIntent.putExtra("noFaceDetection", true);
		try {
			mContext.startActivityForResult(cropIntent, IMAGE_CROP);
		} catch (ActivityNotFoundException e) {
			// Shown when no activity handles the crop action.
			ToastN.show(mContext,mContext.getString(R.string.pic_error),Toast.LENGTH_SHORT);
		}

	}

	
	public void photographUplod() {
		
		//vivo 适配
		if("vivo".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			String path = WebImageCache.getHeadImgFileTemp(mContext).getAbsolutePath();
			Uri uri = com.blankj.utilcode.util.UriUtils.file2Uri(new File(path));
			cropPhoto(uri);
		}else{
	
			cropPhoto(mUri);
		}
	}

	/**
	 * 跳转默认展位
	 * @param btnDefault
	 */
	public abstract void setDefaultHeadImg(Button btnDefault);
	
	/**
	 * Defaults to showing the default-image option; override to return false to hide it.
	 */
	protected boolean hasDefaultHeadItem(){
		return true;
	}

}
