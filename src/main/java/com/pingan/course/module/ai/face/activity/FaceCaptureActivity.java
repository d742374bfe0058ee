/*
 * Runs the camera and face-detector screen that concrete capture activities build on. onStart
 * initializes the detector SDK each time the activity becomes visible. On success it stores the
 * manager and posts onActivityResume, where subclasses call startPreview and startDetector.
 * Preview frames arrive through onPreviewFrame and are forwarded to the detector once the camera
 * is open and the warm-up frames have passed. Detector callbacks update the tips text, and on
 * completion they stop detection and hand the frame to detectSuccess; the exit dialog and
 * restartDetector pause and resume detection around user choices.
 */
package com.pingan.course.module.ai.face.activity;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.ai.face.manager.PaFaceDetectorManager;
import com.pingan.ai.face.manager.impl.OnPaFaceDetectorListener;
import com.pingan.base.activity.BaseActivity;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.toast.ToastN;
import com.pingan.common.ui.dialog.ZDialog;
import com.pingan.course.module.ai.R;
import com.pingan.course.module.ai.face.utils.FaceConstant;
import com.pingan.course.module.ai.face.utils.FaceDetectorInitHelper;
import com.pingan.course.module.ai.face.views.cameraview.impl.PreviewCallback;
import com.pingan.course.module.ai.face.views.cameraview.surfaceview.CameraSurfaceView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class FaceCaptureActivity extends BaseActivity implements PreviewCallback {
	private static final int RESULT_FACE_FAIL = 0x6F;
	protected static final int RESULT_FACE_SWITCH = 0x70;
	protected static final int RESULT_FACE_SUCESS = 0x6E;

	/**
	 * Uses the runtime subclass name, so log lines are tagged with the concrete activity rather
	 * than this base class.
	 */
	protected final String TAG = getClass().getSimpleName();

	protected ScrollView mGuideLayout;

	protected ConstraintLayout mCaptureLayout;

	protected ZDialog mExitDialog;

	private PaFaceDetectorManager mPaFaceDetectorManager;
	/**
	 * True only after openCamera succeeded; onStop and onPreviewFrame do nothing with the camera
	 * or detector while it is false.
	 */
	private boolean cmaeraCanUse;

	/**
	 * Overlay shown by showWaveAnim while a captured frame is processed, and hidden again by
	 * stopWaveAnim.
	 */
	private RelativeLayout mWaveLayout;
	private ImageView mWaveImageTop;
	private ImageView mWaveImageBottom;

	/** 预览帧数计数，前15帧不做人脸检测 */
	private int previewCount;
	private CameraSurfaceView mSurfaceView;
	private TextView mTipsText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_face_capture);

		initialize();
	}

	@Override
	protected void onStart() {
		super.onStart();
		initFaceDetectorSDK();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// If the camera never opened, neither detection nor preview was started, so there is
		// nothing to stop here.
		if (!cmaeraCanUse) {
			return;
		}
		if (mPaFaceDetectorManager != null) {
			mPaFaceDetectorManager.stopFaceDetect();
		}
		mSurfaceView.stopPreview();
	}

	@Override
	protected void onDestroy() {
		// Frame delivery and detection stop before the surface view and detector are released,
		// then UI is cleared, and super runs last.
		stopDetector();
		stopPreview();
		release();

		stopWaveAnim();
		dismissExitDialog();

		super.onDestroy();
	}

	private void release() {
		mSurfaceView.relase();
		if (mPaFaceDetectorManager != null) {
			mPaFaceDetectorManager.release();
			mFaceDetectorListener = null;
		}
	}

	private void dismissExitDialog() {
		if (mExitDialog != null) {
			mExitDialog.dismiss();
		}
	}

	private void initialize() {
		initViews();
		initTitle();
	}

	protected void initViews() {
		mCaptureLayout = (ConstraintLayout) findViewById(R.id.capture_layout);
		mGuideLayout = (ScrollView) findViewById(R.id.guide_layout);
		mTipsText = (TextView) findViewById(R.id.tips_text);
		// The helper builds the camera preview inside the frame layout and receives this activity,
		// whose PreviewCallback implementation is where preview frames arrive.
		mSurfaceView = FaceDetectorInitHelper.initFaceDetectPreview((FrameLayout) findViewById(R.id.frame_layout), this);

		mWaveImageTop = (ImageView) findViewById(R.id.capture_wave_image_top);
		mWaveImageBottom = (ImageView) findViewById(R.id.capture_wave_image_bottom);
		mWaveLayout = (RelativeLayout) findViewById(R.id.wave_layout);
	}

	private void initTitle() {
		findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showExitDialog();
			}
		});
	}

	/** 初始化AI SDK */
	private void initFaceDetectorSDK() {
		// Called from onStart, so it runs again each time the activity returns to the foreground
		// after onStop, and onActivityResume is posted again.
		FaceDetectorInitHelper.init(this, new FaceDetectorInitHelper.InitCallback() {
			@Override
			public void initSuccess(PaFaceDetectorManager detectorManager) {
				mPaFaceDetectorManager = detectorManager;

				// View.post runs onActivityResume on the UI thread through the capture layout's
				// queue, whatever thread delivered initSuccess.
				mCaptureLayout.post(new Runnable() {
					@Override
					public void run() {
						onActivityResume();
					}
				});
			}

			@Override
			public void initFail(boolean localDateError, Throwable throwable) {
				// A local data error and any other failure get different toasts, but both end the
				// screen.
				if (localDateError) {
					ToastN.show(FaceCaptureActivity.this, R.string.data_error, 0);
				} else {
					ToastN.show(FaceCaptureActivity.this, R.string.permission_camera_get_fail, 0);
				}
				finish();
			}
		});
	}

	/**
	 * The base class does nothing here, so without an override the camera and detector are never
	 * started.
	 */
	protected void onActivityResume() {}

	protected void startPreview() {
		if (mSurfaceView != null) {
			// Records whether openCamera succeeded for onStop and onPreviewFrame to check; on
			// failure preview is not started and only a toast is shown.
			cmaeraCanUse = mSurfaceView.openCamera();
			if (cmaeraCanUse) {
				mSurfaceView.startPreview();
			} else {
				ZNLog.e(TAG, "open camera fail");
				ToastN.show(this, R.string.ai_open_camera_fail, 0);
			}
		}
	}

	/**
	 * Tip and motion codes are turned into on-screen text through FaceConstant; completion ends
	 * detection and passes the frame to detectSuccess.
	 */
	OnPaFaceDetectorListener mFaceDetectorListener = new OnPaFaceDetectorListener() {
		@Override
		public void onDetectTips(int tips) {
			ZNLog.i(TAG, "onDetectTips:" + tips);
			mTipsText.setText(FaceConstant.getDescription(FaceCaptureActivity.this, tips));
		}
		
		@Override
		public void onDetectMotionType(int type) {
			ZNLog.i(TAG, "onDetectMotionType:" + type);
			mTipsText.setText(FaceConstant.getDescription(FaceCaptureActivity.this, type));
		}
		
		@Override
		public void onDetectComplete(int result, PaFaceDetectFrame frame) {
			ZNLog.i(TAG, "onDetectComplete:" + result);
			// Detection stops before subclass handling, so no further callbacks arrive while the
			// frame is processed.
			stopDetector();
			detectSuccess(frame);
		}

		@Override
		public void onDetectMotionDone(int motion, PaFaceDetectFrame frame) {
			ZNLog.i(TAG, "onDetectMotionDone:" + motion);
		}
	};

	protected void startDetector() {
		if (mPaFaceDetectorManager != null) {
			// Motions come from getDetectorMode, so each subclass chooses what the user is asked
			// to do.
			mPaFaceDetectorManager.setMotions(getDetectorMode());
			try {
				mPaFaceDetectorManager.startFaceDetect();
			} catch (Exception e) {
				ZNLog.printStacktrace(e);
			}
			// The listener is attached even when startFaceDetect threw, because the exception is
			// only logged.
			mPaFaceDetectorManager.setOnFaceDetectorListener(mFaceDetectorListener);
		}
	}

	protected void stopDetector() {
		if (mPaFaceDetectorManager != null) {
			mPaFaceDetectorManager.stopFaceDetect();
		}
	}

	private void stopPreview() {
		if (mSurfaceView != null) {
			mSurfaceView.stopPreview();
		}
	}

	/**
	 * The default is an empty list; subclasses override it with the motion codes they need.
	 */
	protected List<Integer> getDetectorMode() {
		return new ArrayList<>();
	}

	protected void restartDetector() {
		stopWaveAnim();
		// 间隔1s
		stopDetector();
		// The one-second wait ends on the main thread, and bindUntilEvent(DESTROY) drops it if the
		// activity is destroyed first, so startDetector is not called on a torn-down screen.
		Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<Long>() {
			@Override
			public void accept(Long along) throws Exception {
				startDetector();
			}
		});
	}

	protected void showWaveAnim() {
		mWaveLayout.setVisibility(View.VISIBLE);
		Animation waveAnim1 = AnimationUtils.loadAnimation(this, R.anim.face_capture_wave_anim_1);
		Animation waveAnim2 = AnimationUtils.loadAnimation(this, R.anim.face_capture_wave_anim_2);
		mWaveImageTop.startAnimation(waveAnim1);
		mWaveImageBottom.startAnimation(waveAnim2);
	}

	protected void stopWaveAnim() {
		if (mWaveImageTop != null) {
			mWaveImageTop.clearAnimation();
		}
		if (mWaveImageBottom != null) {
			mWaveImageBottom.clearAnimation();
		}
		mWaveLayout.setVisibility(View.GONE);
	}

	protected void detectSuccess(PaFaceDetectFrame frame) {
		stopDetector();
	}

	protected void showExitDialog() {
		// Built once and reused: cancel resumes detection through restartDetector, and confirm
		// closes the screen.
		if (mExitDialog == null) {
			mExitDialog = ZDialog.newOrangeStandardBuilder(this)
					.content(R.string.ai_exit_tip)
					.negativeText(R.string.cancel)
					.positiveText(R.string.confirm)
					.onNegative(new ZDialog.Callback() {
						@Override
						public void onClick() {
							mExitDialog.dismiss();

							restartDetector();
						}
					})
					.onPositive(new ZDialog.Callback() {
						@Override
						public void onClick() {
							mExitDialog.dismiss();

							finish();
						}
					}).build();
		}
		// A second request while the dialog is visible, such as a repeated back press, does
		// nothing.
		if (mExitDialog.isShowing()) {
			return;
		}
		// Detection is paused while the dialog is up, so a completion cannot arrive behind it.
		stopDetector();
		mExitDialog.show();
	}

	/**
	 * Back never closes the screen directly; it goes through the same exit confirmation as the
	 * title's left button.
	 */
	@Override
	public void onBackPressed() {
		showExitDialog();
	}

	@Override
	public void onPreviewFrame(byte[] data) {
		// The counter is never reset, so the warm-up skip happens once per activity instance and
		// not again after restartDetector.
		previewCount++;
		if (!cmaeraCanUse) {
			return;
		}
		/** 跳过前15帧后再检测 */
		if (previewCount > 15 && mPaFaceDetectorManager != null) {
			// Example: frames 1 to 15 are skipped, and frame 16 is the first one handed to the
			// detector.
			try {
				// Passes the running count as the frame index, with camera mode, orientation and
				// size read from the surface view for each frame; an exception is logged and that
				// frame is dropped.
				mPaFaceDetectorManager.detectPreviewFrame(previewCount, data, mSurfaceView.getCameraMode(), mSurfaceView.getCameraOri(), mSurfaceView.getCameraWidth(), mSurfaceView.getCameraHeight());
			} catch (Exception e) {
				ZNLog.printStacktrace(e);
			}
		}
	}

	/**
	 * Does nothing until the SDK has initialized and stored the manager.
	 */
	protected void collectLog() {
		if (mPaFaceDetectorManager != null) {
			mPaFaceDetectorManager.collectLog();
		}
	}

}
