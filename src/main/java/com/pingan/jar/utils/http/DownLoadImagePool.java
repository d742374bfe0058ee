/*
 * Keeps one shared list of image download tasks so each URL is queued on ThreadPoolManagerNormal
 * at most once, and lets all of them be cancelled together. start checks the list, records a new
 * DownLoadImageRunnable and submits it, while stop asks the pool to remove each task and then
 * empties the list. All three methods lock the same instance.
 */
package com.pingan.jar.utils.http;

import com.pingan.jar.utils.thread.ThreadPoolManagerNormal;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片下载池
 */
public class DownLoadImagePool {

    public static final DownLoadImagePool downLoadImagePool = new DownLoadImagePool();
    /**
     * Finished downloads are not removed, so a URL stays here, and start skips it, until stop
     * clears the list.
     */
    private List<DownLoadImageRunnable> runList = new ArrayList<>();

    private DownLoadImagePool() {

    }

    /**
     * 获取实例
     *
     * @return
     */
    public static DownLoadImagePool getInstance() {
        return downLoadImagePool;
    }

    /**
     * 增加下载
     *
     * @param baseurl 图片地址
     */
    public synchronized void start(String baseurl) {
        if (isExistUrlFromRunList(baseurl)) {
            return;
        }
        DownLoadImageRunnable runnable = new DownLoadImageRunnable(baseurl);
        runList.add(runnable);
        ThreadPoolManagerNormal.execute(runnable);
    }

    /**
     * 是否存在该地址
     *
     * @param url
     * @return
     */
    public synchronized boolean isExistUrlFromRunList(String url) {
        for (DownLoadImageRunnable runnable : runList) {
            // url is the receiver of equals, so a null url throws NullPointerException here.
            if (url.equals(runnable.getImageUrl())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 停止下载，删除下载列表
     */
    public synchronized void stop() {
        for (Runnable runnable : runList) {
            // Each task is identified to the pool by its toString() value.
            ThreadPoolManagerNormal.removeTask(runnable.toString());
        }
        runList.clear();
    }

}
