package com.pingan.jar.base;

import com.pingan.jar.utils.http.Response;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * database use and http request package class
 *
 * 
 */
public class DBController {

    /**
     * This is created eagerly as one shared instance for the whole process.
     */
    private static DBController dbController = new DBController();

    /**
     * All loads run one at a time on this single worker thread, so database reads and saves never
     * overlap each other.
     */
    private ExecutorService engine = Executors.newSingleThreadExecutor();

    public Lock lock = new ReentrantLock();

    private DBController() {

    }

    public static DBController getInstance() {
        return dbController;
    }

    /**
     * database to load data operation
     * 
     * 
     * @param runnable
     * @return
     */
    public Future load(DataModel runnable) {
        // The returned Future can be used to wait on the task or cancel it, but handler messages
        // already sent still arrive.
        return engine.submit(runnable);
    }

    /**
     * database operations
     * 
     * 
     * @param runnable Runnable interface implement class object.
     */
    public void load(Runnable runnable) {
        engine.submit(runnable);
    }

    /**
     * Exactly one list of DBType or the HttpType bean is non-null in onSuccess, and onError
     * receives -1 with a null response when the database result is empty.
     */
    public interface CallBack<DBType, HttpType> {
        void onSuccess(List<DBType> dbs, HttpType bean, Object tag);

        void onError(int error, Response response);
    }
}
