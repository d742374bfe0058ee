/*
 * Counts down one-second ticks on the Android main thread and calls a TimeOverListener when the
 * count reaches zero. The constructor argument is the number of ticks, and restart refills the
 * count from it. pause disposes the ticking subscription but keeps the remaining count, and resume
 * subscribes again from that count. release stops ticking and sets a flag that makes start return
 * early until restart clears it.
 */
package com.pingan.module.course_detail.supervise;

import com.pingan.common.core.log.ZNLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class CountDownTask {

	private static final String TAG = "CountDownTask";
	private Disposable mUploadDefaultTimeTask;

	private TimeOverListener mListener;
	private int countTime;
	private int totalTime;

	// tag 用于此任务是否合用
	private String infoTag;
	/**
	 * Set when the count reaches zero or release is called; while it is true, start returns
	 * without subscribing.
	 */
	private boolean release;

	public void setListener(TimeOverListener listener) {
		mListener = listener;
	}

	public CountDownTask(int taskInMillis) {
		countTime = taskInMillis;
		totalTime = countTime;
	}

	public String getTag() {
		return infoTag;
	}

	public void setTag(String tag) {
		infoTag = tag;
	}

	public void restart() {
		countTime = totalTime;
		release = false;
		start();
	}

	private void start() {
		// Disposing first keeps at most one interval alive, so repeated resume calls never
		// decrement twice per second.
		dispose();
		if (release) { // 有可能start 之前就先release了 这样也是防护
			return ;
		}
		// A count of zero starts nothing, for example a resume after the timer has already fired.
		if (countTime == 0) {
			return ;
		}
		mUploadDefaultTimeTask = Observable
				.interval(1, TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Long>() {
			@Override
			public void accept(Long aLong) throws Exception {
				// With a count of 30, the listener fires on the 30th tick, about 30 seconds after
				// start, and the subscription is then disposed.
				countTime--;
				if (countTime == 0) {
					mUploadDefaultTimeTask.dispose();
					if (mListener != null) {
						mListener.timeOver();
					}
					release = true;
				}
				ZNLog.e(TAG, "time " + countTime);
			}
		});
	}

	private void dispose() {
		if (mUploadDefaultTimeTask != null) {
			mUploadDefaultTimeTask.dispose();
			mUploadDefaultTimeTask = null;
		}
	}

	public void pause() {
		dispose();
		ZNLog.e(TAG, "pause time " + countTime);
	}

	public void resume() {
		start();
		ZNLog.e(TAG, "resume time " + countTime);
	}

	public void release() {
		ZNLog.e(TAG, "release time " + countTime);
		dispose();
		release = true;
	}

	public interface TimeOverListener {
		void timeOver();
	}

}
