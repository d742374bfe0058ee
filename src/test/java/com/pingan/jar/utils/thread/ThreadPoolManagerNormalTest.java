/*
 * Checks that ThreadPoolManagerNormal.removeTask drops a task that is still waiting in the queue
 * and lets later tasks run. Three tasks hold workers in release.await(), so the next two tasks
 * stay queued while removeTask runs.
 */
package com.pingan.jar.utils.thread;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * DownLoadImagePool.stop() drops queued downloads by removeTask(runnable.toString()).
 */
public class ThreadPoolManagerNormalTest {

    @Test
    public void removeTaskDropsAQueuedTaskOnly() throws Exception {
        final CountDownLatch release = new CountDownLatch(1);
        final CountDownLatch busy = new CountDownLatch(3);
        final CountDownLatch done = new CountDownLatch(1);
        for (int i = 0; i < 3; i++) {
            ThreadPoolManagerNormal.execute(new Runnable() {
                @Override
                public void run() {
                    busy.countDown();
                    try {
                        release.await();
                    } catch (InterruptedException ignored) {
                    }
                }
            });
        }
        // Waits until all three blockers are running, so the tasks submitted next cannot start
        // before removeTask is called.
        assertTrue(busy.await(5, TimeUnit.SECONDS));
        final AtomicBoolean removedRan = new AtomicBoolean();
        Runnable removed = new Runnable() {
            @Override
            public void run() {
                removedRan.set(true);
            }
        };
        ThreadPoolManagerNormal.execute(removed);
        ThreadPoolManagerNormal.execute(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });

        // The key is the task's default Object.toString(), its class name and hash, which names
        // only this anonymous instance.
        ThreadPoolManagerNormal.removeTask(removed.toString());
        release.countDown();

        assertTrue(done.await(5, TimeUnit.SECONDS));
        // done only shows that the later task ran; the pause gives a removed task that had stayed
        // queued time to run before the final check.
        Thread.sleep(100);
        assertFalse(removedRan.get());
    }
}
