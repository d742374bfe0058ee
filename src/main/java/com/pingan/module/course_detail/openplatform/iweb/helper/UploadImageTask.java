/*
 * Uploads a face-recognition base image in the background as one RxJava chain and exposes the
 * running subscription through Disposable. upload() disposes any earlier run. It then gets the
 * base64 frame from the FrameProvider once and reuses it, passes that frame to the provider's
 * upload Flowable, retries failures up to three times 300 ms apart, and reports on the main
 * thread. retry() marks a run so that its success reaches the listener's onRetrySuccess. Final
 * failures go to onRetry whenever a listener is set.
 */
package com.pingan.module.course_detail.openplatform.iweb.helper;

import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.log.ZNLog;
import com.pingan.module.course_detail.other.http.FaceUploadResp;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

public class UploadImageTask implements Disposable {
	private static final String TAG = "UploadImageTask";

	public UploadImageTask(RxDialogFragment fragment, FrameProvider provider) {
		this.mFragment = fragment;
		this.mProvider = provider;
	}

	private Disposable mSubscribe;
	private String mDefaultFrameBase64;//人脸识别结束后底图的base64

	@Override
	public void dispose() {
		if (mSubscribe != null) {
			mSubscribe.dispose();
		}
	}

	@Override
	public boolean isDisposed() {
		if (mSubscribe != null) {
			return mSubscribe.isDisposed();
		}
		// Before any upload has started, the task reports itself as disposed.
		return true;
	}

	public void upload() {
		// The previous run is disposed first, so one task never has two uploads in flight.
		if (mSubscribe != null) {
			mSubscribe.dispose();
		}
		// just(0) only triggers the chain; the value is ignored.
		mSubscribe = Flowable.just(0)
				.map(new Function<Integer, String>() {
					@Override
					public String apply(Integer integer) throws Exception {
						if (mDefaultFrameBase64 == null) {//保证当前识别流程中只存在一个底图
							// retryWhen resubscribes from the top of the chain, so retries reach
							// this map again and reuse the stored frame instead of capturing a new
							// one.
							mDefaultFrameBase64 = mProvider.getDefaultFrameBase64();
						}
						return mDefaultFrameBase64;
					}
				})
				.compose(mFragment.<String>bindUntilEvent(FragmentEvent.DESTROY))
				.subscribeOn(Schedulers.computation())
				.flatMap(new Function<String, Publisher<GenericResp<FaceUploadResp>>>() {
					@Override
					public Publisher<GenericResp<FaceUploadResp>> apply(String fileName) throws
							Exception {
						// Despite its name, fileName receives the base64 string returned by the
						// map step.
						return mProvider.getDefaultUploadApi(fileName);
					}
				})
				.retryWhen(new Function<Flowable<Throwable>, Publisher<?>>() {
					private final int RETRY_COUNT = 3;
					private final int RETRY_INTERVAL = 300;//毫秒
					// This counter belongs to the function instance created in each upload() call,
					// so every upload gets a fresh set of retries. Failures one to three each wait
					// 300 ms and resubscribe; on the fourth, count is 3, which is not below 3, so
					// the error passes through.
					private int count = 0;

					@Override
					public Publisher<?> apply(Flowable<Throwable> flowable) throws Exception {
						return flowable.flatMap(new Function<Throwable, Publisher<?>>() {

							@Override
							public Publisher<?> apply(Throwable throwable) throws Exception {
								if (count++ < RETRY_COUNT) {
									ZNLog.i(TAG, "captureDefaultFrameToUpload : throwable:" + throwable.getMessage());
									return Flowable.timer(RETRY_INTERVAL, TimeUnit.MILLISECONDS);
								} else {
									ZNLog.i(TAG, "captureDefaultFrameToUpload : error");
									return Flowable.error(throwable);
								}
							}
						});
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<GenericResp<FaceUploadResp>>() {
					@Override
					public void accept(GenericResp<FaceUploadResp> aVoid) throws Exception {
						ZNLog.i(TAG, "upload_success  ");
						// Only a run started by retry() reports success, and the flag is cleared
						// so a later plain upload() succeeds silently.
						if (mIsRetry && mListener != null) {
							mListener.onRetrySuccess();
							mIsRetry = false;
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						ZNLog.i(TAG, String.format("default image upload fail : %s", throwable.toString()));
						// Reached only after the retries are used up, because retryWhen absorbs
						// the earlier errors.
						if (mListener != null) {
							mListener.onRetry(throwable);
						}
					}
				});
	}

	private RxDialogFragment mFragment;
	private FrameProvider mProvider;
	private boolean mIsRetry;
	private UploadDefaultErrorListener mListener;

	/**
	 * 提供底图和上传接口
	 */
	public interface FrameProvider<T extends FaceUploadResp> {
		//获得拍照的底图到内存的步骤
		String getDefaultFrameBase64();
		//上传图片的步骤
		Flowable<GenericResp<T>> getDefaultUploadApi(String fileName);
	}

	public interface UploadDefaultErrorListener {
		void onRetry(Throwable e);   //异常发生
		void onRetrySuccess();
	}

	//重试
	public void retry() {
		// The flag is set before upload() so the success consumer sees it.
		this.mIsRetry = true;
		upload();
	}

	public void setUploadDefaultErrorListener(UploadDefaultErrorListener listener) {
		this.mListener = listener;
	}
}
