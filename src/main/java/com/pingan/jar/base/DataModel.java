/*
 * Loads data for one request from a local database and from the network, in an order set by
 * loadType, and reports results through a DBController.CallBack. run() either queries onGetDB and
 * posts the rows to a main-looper handler, or posts a message that starts the HTTP request. With
 * DB_PRIORITY the handler delivers rows and then issues the request; with HTTP_PRIORITY the
 * database is read only after an HTTP error. A successful response goes to DBController's single
 * worker thread, which calls onSaveDB before posting the bean back. The flags isLoadDB, isLoadHttp
 * and isCancel are set by callers and read throughout this flow.
 */
package com.pingan.jar.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.jar.utils.http.BaseHttpController;
import com.pingan.jar.utils.http.HttpRequest;
import com.pingan.jar.utils.http.HttpRequestParam;
import com.pingan.jar.utils.http.HttpRequestParamBase;
import com.pingan.jar.utils.http.Response;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * manage http request and database data<br/>
 * through the way of multi-threaded management
 * 
 * 
 * 
 * <DBType, HttpType>
 */
public abstract class DataModel<DBType, HttpType> implements Runnable {

    /**
     * database load priority, all high priority in case of database query
     */
    public static final int DB_PRIORITY = 0;

    /**
     * Starts with the HTTP request and reads the database only as a fallback after an HTTP error.
     */
    public static final int HTTP_PRIORITY = 1;

    /**
     * Message code, distinct from DB_TYPE and HTTP_TYPE, that makes the handler start the HTTP
     * request on the main thread.
     */
    protected static final int HTTP_REQUEST = 2;

    /**
     * query database data
     */
    private static final int DB_TYPE = 0;

    /**
     * According to a new network request type
     */
    private static final int HTTP_TYPE = 1;

    /**
     * Set by cancel(); it suppresses callbacks still to come but does not stop a query, request or
     * onSaveDB that runs anyway.
     */
    private boolean isCancel;

    private HttpRequestParamBase httpParam;

    private DBController.CallBack callBack;

    private Map<String, Object> dbParam;

    private int loadType;

    private Object tag;

    /**
     * is load database data
     */
    private boolean isLoadDB = true;

    /**
     * is load Http request
     */
    private boolean isLoadHttp = true;

    /**
     * Set true on the main thread once cached rows reach onSuccess; with DB_PRIORITY it keeps a
     * later HTTP error from also reaching onError, unless the response carries the code checked in
     * onHttpError.
     */
    private boolean isDBSuccess = false;

    /**
     * Passed unchanged to each HttpRequest this model builds.
     */
    private BaseHttpController.JsonResult jsonModel;

    /**
     * when load over, send message to main thread
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // msg.what is one of DB_TYPE, HTTP_TYPE or HTTP_REQUEST; other values are ignored.
            switch (msg.what) {
                case DB_TYPE:
                    if (isLoadDB) {
                        List<DBType> dbs = (List<DBType>) msg.obj;
                        // Null or empty rows count as an error only when no HTTP result will
                        // follow: DB_PRIORITY with isLoadHttp off, or HTTP_PRIORITY, where the
                        // database was itself the fallback. With DB_PRIORITY and HTTP on, the
                        // empty case stays silent and the request below decides.
                        if (dbs == null || dbs.size() == 0) {
                            if (isLoadDB && (loadType == DB_PRIORITY && !isLoadHttp || loadType == HTTP_PRIORITY)) {
                                if (isCancel) {
                                    return;
                                }

                                if (callBack != null) {
                                    callBack.onError(-1, null);
                                }
                            }
                        } else {
                            if (dbs != null && dbs.size() != 0 && callBack != null && !isCancel) {
                                callBack.onSuccess(dbs, null, tag);
                                isDBSuccess = true;
                            }
                        }
                    }

                    // Runs whether or not rows were delivered, so DB_PRIORITY always goes on to
                    // the network unless isLoadHttp is off; under HTTP_PRIORITY this message came
                    // from the fallback and ends the flow.
                    if (loadType == DB_PRIORITY) {
                        if (!isLoadHttp) {
                            return;
                        }
                        httpRequest();
                    }
                    break;
                case HTTP_TYPE:
                    // When isLoadDB is set, the bean has already been stored through onSaveDB on
                    // the worker thread by the time this message arrives.
                    HttpType bean = (HttpType) msg.obj;

                    if (isCancel) {
                        return;
                    }

                    if (callBack != null) {
                        callBack.onSuccess(null, bean, tag);
                    }

                    break;
                // Posted by run() under HTTP_PRIORITY so that the request starts from the main
                // thread.
                case HTTP_REQUEST:
                    httpRequest();
                    break;
            }
        }
    };

    /**
     * http request tag to distinguish different requests
     * 
     * 
     * @param httpParam
     * @param dbParam database request parameters, the parameters need for database requestsment parameters
     * @param callBack load data callback processing
     * @param loadType Load database is preferred
     * @param tag to distinguish different requests
     */
    public DataModel(HttpRequestParamBase httpParam, Map<String, Object> dbParam, DBController.CallBack callBack,
            int loadType, Object tag, BaseHttpController.JsonResult jsonModel) {
        this.httpParam = httpParam;
        this.callBack = callBack;
        this.dbParam = dbParam;
        this.loadType = loadType;
        this.tag = tag;
        this.jsonModel = jsonModel;
    }

    public DataModel(HttpRequestParamBase httpParam, Map<String, Object> dbParam, DBController.CallBack callBack,
            BaseHttpController.JsonResult jsonModel) {
        // Delegates with a null tag, which leads on to DB_PRIORITY.
        this(httpParam, dbParam, callBack, null, jsonModel);
    }

    /**
     * tags to construct
     * 
     * 
     * @param httpParam
     * @param dbParam
     * @param callBack
     * @param tag
     */
    public DataModel(HttpRequestParamBase httpParam, Map<String, Object> dbParam, DBController.CallBack callBack,
            Object tag, BaseHttpController.JsonResult jsonModel) {

        // Default loading order is database first, then network.
        this(httpParam, dbParam, callBack, DB_PRIORITY, tag, jsonModel);
    }


    /**
     * database Http request weighting the loading mode do not use database query function
     * 
     * 
     * @param httpParam
     * @param dbParam
     * @param callBack
     * @param loadType
     */
    public DataModel(HttpRequestParamBase httpParam, Map<String, Object> dbParam, DBController.CallBack callBack,
            int loadType, BaseHttpController.JsonResult jsonModel) {
        this(httpParam, dbParam, callBack, HTTP_PRIORITY, null, jsonModel);
    }

    /**
     * onGetDB runs on whatever thread calls run(); DBController.load puts it on that controller's
     * single worker thread, and results reach the callback only through the handler.
     */
    @Override
    public void run() {
        if (loadType == DB_PRIORITY) {
            sendDB(onGetDB(dbParam));
        } else {
            sendHttp();
        }
    }


    /**
     * http request
     */
    private void httpRequest() {

        // The listener methods run on whatever thread HttpRequest calls them from; success work is
        // moved to DBController's worker and then back to the UI through the handler.
        BaseHttpController.HttpListener httpListener = new BaseHttpController.HttpListener() {
            @Override
            public void onHttpFinish(final BaseReceivePacket baseReceivePacket) {

                // Saving goes to the single worker so it is serialised with the other database
                // work submitted through DBController.
                DBController.getInstance().load(new Runnable() {
                    @Override
                    public void run() {
                        HttpType bean = (HttpType) baseReceivePacket;

                        // With isLoadDB off, the response is delivered without being stored.
                        if (isLoadDB) {
                            onSaveDB(bean, dbParam);
                        }

                        Message msg = new Message();
                        msg.obj = bean;
                        msg.what = HTTP_TYPE;
                        handler.sendMessage(msg);
                    }
                });

            }

            @Override
            public void onHttpError(int type, Response response) {
                // HTTP_PRIORITY falls back to the database; the DB_TYPE case then reports either
                // the rows or onError(-1, null).
                if (loadType == HTTP_PRIORITY) {
                    DBController.getInstance().load(new Runnable() {
                        @Override
                        public void run() {
                            List<DBType> dbs = onGetDB(dbParam);
                            sendDB(dbs);
                        }
                    });
                } else {
                    // The code stays empty unless the error response carries a JSON body, and
                    // optString yields an empty string when the code field is absent.
                    String code = "";
                    if(response != null){
                        JSONObject jo = response.getJsonObject();
                        if(jo != null){
                            code = jo.optString("code");
                        }
                    }
                    // Errors reach onError only if no cached rows were shown, or the response code
                    // equals the literal checked here, which is forwarded even after a database
                    // success. Example: rows delivered, then an error with a null response, and
                    // the error is not reported.
                    if (!isDBSuccess || "E22022".equals(code)) {
                        if (isCancel) {
                            return;
                        }

                        // callBack is null-checked on this path, like the other callback
                        // sites.
                        if (callBack != null) {
                            callBack.onError(type, response);
                        }
                    }
                }
            }
        };

        // Calls run() directly rather than starting a thread, so the request begins on the calling
        // thread, which is the main thread when invoked from the handler.
        new HttpRequest(httpListener, httpParam, jsonModel).run();
    }

    /**
     * load data from database
     * 
     * 
     * @param param
     * @return
     */
    protected abstract List<DBType> onGetDB(Map<String, Object> param);


    /**
     * http requests are complete after saving again
     * 
     * 
     * @param bean
     * @param param
     */
    protected abstract void onSaveDB(HttpType bean, Map<String, Object> param);

    public HttpRequestParamBase getHttpParam() {
        return httpParam;
    }

    public void setHttpParam(HttpRequestParam httpParam) {
        this.httpParam = httpParam;
    }

    public boolean isLoadDB() {
        return isLoadDB;
    }

    /**
     * set parameters to control whether need to databases
     * 
     * 
     * @param isLoadDB
     */
    public void setLoadDB(boolean isLoadDB) {
        // With this off, run() still calls onGetDB under DB_PRIORITY, but the rows are dropped and
        // onSaveDB is skipped after a response.
        this.isLoadDB = isLoadDB;
    }

    public boolean isLoadHttp() {
        return isLoadHttp;
    }

    /**
     * Only consulted under DB_PRIORITY, where false stops after the database step and turns an
     * empty result into onError(-1, null).
     */
    public void setLoadHttp(boolean isLoadHttp) {
        this.isLoadHttp = isLoadHttp;
    }

    /**
     * Posting keeps delivery of the rows on the main thread, whichever thread queried the
     * database.
     */
    private void sendDB(List<DBType> dbs) {
        Message msg = new Message();
        msg.obj = dbs;
        msg.what = DB_TYPE;
        handler.sendMessage(msg);
    }

    private void sendHttp() {
        Message msg = new Message();
        msg.what = HTTP_REQUEST;
        handler.sendMessage(msg);
    }

    /**
     * Nothing resets the flag, so a cancelled model must be replaced to load again.
     */
    public void cancel() {
        isCancel = true;
    }

    public void setCallBack(DBController.CallBack callBack) {
        this.callBack = callBack;
    }

    public DBController.CallBack getCallBack() {
        return callBack;
    }
}
