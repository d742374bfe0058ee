/*
 * Uploads a post's image files one after another on a single-thread executor. Any file whose
 * absolute path already maps to a non-empty URL is skipped. Once the uploads are done, the post is
 * submitted with the joined URLs. setContext and setUnfinshed must be called before start, because
 * start uses both the context and the list at once. A background thread waits for the executor,
 * treats an empty shared list as success, and reports once through the OnUpload passed to start.
 */
package com.pingan.module.course_detail.other.http;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.pingan.common.core.log.ZNLog;
import com.pingan.course.common.wunding.CMGlobal;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.entity.AddDiscussReceivePacket;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class UploadImage {
	public Map<String, String> urls;
	public List<File> uploadUnFinshFiles;

	public static UploadImage uploadImage = new UploadImage();
	private ExecutorService singleThreadExecutor;

	private int lastPostion = -1;
	private List<File> imageurls;
	public OnUpload onUpload;

	private Context context;

	public interface OnUpload {
		void onSuccess(AddDiscussReceivePacket httpRequestforSubmitDiscuss);
		void onFailure();
	}
	private UploadImage() {
		singleThreadExecutor = Executors.newSingleThreadExecutor();
	}
	/**
	 * Each call builds a new instance with its own executor. Because start shuts that executor
	 * down, one instance serves one start.
	 */
	public static  UploadImage getInstance(){
		return new UploadImage();
	}
	/**
	 * 
	 * @param lastPostion -1是第一次
	 * @return
	 */
	public int start(List<File> imageurls, int lastPostion,
					 final String classifyName, final String content, final String title, OnUpload onUpload, String discussTag) {
		System.out.println("---->start");
		// This is assigned before checkImageCancel, which prunes urls against the new list.
		this.imageurls = imageurls;
		this.lastPostion = lastPostion;

		uploadUnFinshFiles.clear();
		checkImageCancel();

		for (File file : imageurls) {
			if (!checkFileUploaded(file)) {
				uploadUnFinshFiles.add(file);
			}
		}

		// The count shows files that are already uploaded. For example, 5 images with 2 found in
		// urls shows (2/5).
		CMGlobal.getInstance().Wait(context, context.getString(R.string.ui_picture_uploading)+"  ( "
				+(imageurls.size()-uploadUnFinshFiles.size())+"/"+imageurls.size()+" )", new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// shutdownNow interrupts the running upload and drops the queued ones, so the
				// waiting thread stops early.
				stop();
			}
		});

		for (File file : uploadUnFinshFiles) {
			System.out.println("---->" + file.getName());
			UploadImageRunnable uploadImageRunnable = new UploadImageRunnable();
			uploadImageRunnable.setFile(file);
			uploadImageRunnable.setUrl(urls);
			uploadImageRunnable.setUploadFinshFiles(uploadUnFinshFiles);
			singleThreadExecutor.execute(uploadImageRunnable);
		}
		// shutdown refuses new tasks but lets the queued ones finish. awaitTermination needs this
		// before it can return true.
		singleThreadExecutor.shutdown();

		// 当图片全部上传完成 提交帖子
		new Thread() {
			private AddDiscussReceivePacket httpRequestforSubmitDiscuss;

			@Override
			public void run() {
				boolean success = false;
				try {
					boolean terminated = singleThreadExecutor.awaitTermination(180, TimeUnit.SECONDS);
					// Hitting the 180-second limit, or any file left in the shared list, leads to
					// the failure path.
					if (terminated && uploadUnFinshFiles.size() == 0) {
						System.out.println("---->全部上传成功");
						((Activity) context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								CMGlobal.getInstance().setText(context.getString(R.string.upload_image));
							}
						});
						String url = getUrl(urls);
						httpRequestforSubmitDiscuss = HttpController.getInstance().HttpRequestforSubmitDiscuss(classifyName,title,content,url,discussTag);
						success = httpRequestforSubmitDiscuss != null;
					} else {
						CMGlobal.getInstance().CancelWait();
						success = false;
					}
				} catch (InterruptedException e) {
					ZNLog.printStacktrace(e);
					success = false;

				}finally{
					// This finally block runs on every exit path and fires one callback on this
					// background thread. A null packet counts as failure.
					if (success) {
						onUpload.onSuccess(httpRequestforSubmitDiscuss);
					}else {
						onUpload.onFailure();
					}
				}

			}

		}.start();
		return this.lastPostion;
	}

	/**
	 * 检查cancel要删除的图片
	 */
	private void checkImageCancel() {
		if(urls!=null && imageurls!=null&&imageurls.size()>0){
			Map<String, String> temp=new HashMap<String, String>();
			Set<String> keySet = urls.keySet();
			for (String key:keySet) {
				for (int i = 0; i < imageurls.size(); i++) {
					// Only entries keyed by a current file's path are kept. For example, {a→u1,
					// b→u2} with images [a, c] becomes {a→u1}.
					if(imageurls.get(i).getAbsolutePath().equals(key)){
						temp.put(key, urls.get(key));
					}
				}
			}
			// Clearing and refilling keeps the same map object that the caller and the runnables
			// hold.
			urls.clear();
			urls.putAll(temp);
		}
	}


	public void setContext(Context context) {
		this.context = context;
	}

	private boolean checkFileUploaded(File file) {
		if (urls != null && urls.size() > 0) {
			// A path mapped to null or to an empty string counts as not uploaded.
			return !TextUtils.isEmpty(urls.get(file.getAbsolutePath()));
		}
		return false;
	}

	public void stop() {
		singleThreadExecutor.shutdownNow();
	}

	private String getUrl(Map<String, String> urls) {
		StringBuffer joinedUrls = new StringBuffer();
		Set<String> keySet = urls.keySet();
		for (String key : keySet) {
			joinedUrls.append(urls.get(key));
			joinedUrls.append(";");
		}
		// This removes the trailing ";", so {a→u1, b→u2} joins to "u1;u2" in map iteration order.
		// An empty map makes deleteCharAt throw StringIndexOutOfBoundsException.
		joinedUrls.deleteCharAt(joinedUrls.length() - 1);

		return joinedUrls.toString();
	}
	public void setUnfinshed(List<File> uploadUnFinshFiles){
		this.uploadUnFinshFiles=uploadUnFinshFiles;
	}
	public void setUrls(Map<String, String> urls){
		this.urls=urls;
	}
}
