/*
 * Records microphone audio on an RxJava io thread, encodes each PCM chunk to MP3 with SimpleLame
 * and appends the bytes to a list. On the main thread it then Base64-encodes the collected MP3 and
 * passes it to the callback. stopRecord stores that callback and clears the flag the read loop
 * polls, so the loop ends, releases the recorder and completes. Disposal through destroy or the
 * fragment's DESTROY event stops the loop without any callback.
 */
package com.pingan.module.course_detail.openplatform.iweb.apdater;

import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.support.v4.app.Fragment;
import android.util.Base64;

import com.clam314.lame.SimpleLame;
import com.pingan.base.activity.BaseFragment;
import com.pingan.common.core.log.ZNLog;
import com.pingan.module.course_detail.openplatform.business.IAudio;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class WebAudioAdapter implements IAudio {
    private final static String TAG = "WebAudioAdapter";
    private Fragment mFragment;
    private IAudio.CallBack mAudioCallBack;
    /**
     * Written by stopRecord on the caller's thread and read by the recording loop on the io
     * thread, hence atomic.
     */
    private AtomicBoolean isRecordStart = new AtomicBoolean();
    private CompositeDisposable mRecordDisposable = new CompositeDisposable();
    /**
     * Boxed MP3 bytes of the current recording; replaced at each start and read in onComplete.
     */
    private ArrayList<Byte> mRecordBuffer = new ArrayList<>();
    private AudioRecord mAudioRecord;
    private short[] mPCMBuffer;
    private byte[] mMp3buffer;

    public WebAudioAdapter(Fragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void startRecord() {

        // The chain casts the host to BaseFragment and binds it to that fragment's DESTROY event,
        // so any other fragment type gets no recording.
        if (mFragment instanceof BaseFragment) {
            mRecordDisposable.add(startAudioRecord());
        }

    }

    @Override
    public void stopRecord(CallBack callBack) {
        // The callback must be stored before the loop sees the cleared flag, because onComplete
        // reads it. The loop stops only after its current read returns.
        mAudioCallBack = callBack;
        isRecordStart.set(false);
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

        if (mRecordDisposable != null) {
            mRecordDisposable.clear();
        }
        mFragment = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private Disposable startAudioRecord() {
        return Observable
            .create(new ObservableOnSubscribe<Boolean>() {

                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
                    int bufferSize =
                        AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

                    // A negative size is an AudioRecord error code for an unsupported
                    // configuration. The attempt reports false and completes without opening a
                    // recorder.
                    if (bufferSize < 0) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(false);
                            emitter.onComplete();
                        }
                        return;
                    }

                    // The doubled size is also the PCM array length. For example, a minimum of
                    // 3584 bytes becomes 7168 here, giving 7168 shorts and an MP3 buffer of 7200 +
                    // 7168 × 2 × 1.25 = 25120 bytes.
                    bufferSize *= 2;
                    mAudioRecord =
                        new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO,
                            AudioFormat.ENCODING_PCM_16BIT, bufferSize);

                    mPCMBuffer = new short[bufferSize];
                    mMp3buffer = new byte[(int) (7200 + (mPCMBuffer.length * 2 * 1.25))];
                    mRecordBuffer = new ArrayList<>();

                    SimpleLame.init(44100, 1, 44100, 32, 7);

                    isRecordStart.set(true);

                    // Any throwable from startRecording clears the flag, releases the recorder and
                    // reports false.
                    try {
                        mAudioRecord.startRecording();
                    } catch (Throwable e) {
                        isRecordStart.set(false);
                        mAudioRecord.release();
                        if (!emitter.isDisposed()) {
                            emitter.onNext(false);
                            emitter.onComplete();
                        }
                        return;
                    }

                    while (isRecordStart.get() && !emitter.isDisposed()) {

                        // This read blocks until samples arrive, which is why a stop request waits
                        // for it.
                        int readSize = mAudioRecord.read(mPCMBuffer, 0, mPCMBuffer.length); //audioRecord调用这个方法读取数据

                        if (readSize > 0) {
                            int encodedSize = SimpleLame.encode(mPCMBuffer, mPCMBuffer, readSize, mMp3buffer);

                            // A non-positive encoded size only logs and skips this chunk;
                            // recording carries on.
                            if (encodedSize > 0) {
                                ZNLog.i(TAG, "append buffer size :" + encodedSize);
                                for (int i = 0; i < encodedSize; i++) {
                                    mRecordBuffer.add(mMp3buffer[i]);
                                }
                            } else {
                                ZNLog.w(TAG, String.format("encode mp3 bytes failed:%s   skip bytes", readSize));
                            }
                        } else {
                            // A zero or negative read ends the recording early with false, after
                            // releasing the recorder.
                            isRecordStart.set(false);
                            mAudioRecord.release();
                            if (!emitter.isDisposed()) {
                                emitter.onNext(false);
                                emitter.onComplete();
                            }
                            return;
                        }
                    }

                    mAudioRecord.release();

                    if (!emitter.isDisposed()) {
                        emitter.onNext(true);
                        emitter.onComplete();
                    }

                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(((BaseFragment) mFragment).<Boolean>bindUntilEvent(FragmentEvent.DESTROY)) //绑定生命流
            .subscribeWith(new DisposableObserver<Boolean>() {
                @Override
                public void onError(Throwable e) {
                    // Errors are only logged; the callback is not invoked.
                    ZNLog.e(TAG, String.format("onError:%s", e));
                }

                @Override
                public void onComplete() {
                    // The Boolean from onNext is not checked. A failed attempt therefore still
                    // delivers the bytes buffered so far when a callback was set; without a
                    // callback, nothing is delivered.
                    if (mAudioCallBack != null) {

                        byte[] data = new byte[mRecordBuffer.size()];
                        // Filling from the end gives the same array as a forward copy.
                        for (int i = mRecordBuffer.size() - 1; i >= 0; i--) {
                            data[i] = mRecordBuffer.get(i);
                        }

                        // NO_WRAP keeps the Base64 text on a single line. Clearing afterwards
                        // disposes this recording's observer.
                        mAudioCallBack.onFinish(new String(Base64.encode(data, Base64.NO_WRAP)));
                        mRecordDisposable.clear();
                    }
                }

                @Override
                public void onNext(Boolean aBoolean) {

                }
            });
    }

}
