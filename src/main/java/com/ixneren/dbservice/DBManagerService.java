/*
 * Runs the app's local database as a bound service: onCreate opens one DbOpenHelper, builds every
 * DAO on that same helper and then a DbServiceBinder over the service, onBind returns that single
 * binder to each client, and onDestroy closes the helper. The DAO fields and cacheMap are
 * package-private, so code in this package, such as the binder it is handed, can reach them.
 */
package com.ixneren.dbservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixneren.dbservice.dao.ClickedDao;
import com.ixneren.dbservice.dao.CommentDao;
import com.ixneren.dbservice.dao.CrashLogDao;
import com.ixneren.dbservice.dao.DbOpenHelper;
import com.ixneren.dbservice.dao.DownloadTaskDao;
import com.ixneren.dbservice.dao.IntegralItemDao;
import com.ixneren.dbservice.dao.LogItemDao;
import com.ixneren.dbservice.dao.ShelfBookDao;
import com.ixneren.dbservice.dao.ShelfBookGroupDao;

import java.util.HashMap;
import java.util.Map;

/**
 * The local database service. Clients bind to it and talk to it through DbServiceInterface; the
 * string cache lives only as long as the service.
 */
public class DBManagerService extends Service {

    ShelfBookDao shelfBookDao;
    ShelfBookGroupDao shelfBookGroupDao;
    CommentDao commentDao;
    ClickedDao clickedDao;
    IntegralItemDao integralItemDao;
    LogItemDao logItemDao;
    CrashLogDao crashLogDao;
    DownloadTaskDao downloadTaskDao;
    /**
     * Kept only in memory, so its entries are lost whenever the service is destroyed and created
     * again.
     */
    final Map<String, String> cacheMap = new HashMap<>();
    private DbOpenHelper helper;
    private DbServiceBinder binder;

    @Override
    public void onCreate() {
        super.onCreate();
        helper = new DbOpenHelper(this);
        shelfBookDao = new ShelfBookDao(helper);
        shelfBookGroupDao = new ShelfBookGroupDao(helper);
        commentDao = new CommentDao(helper);
        clickedDao = new ClickedDao(helper);
        integralItemDao = new IntegralItemDao(helper);
        logItemDao = new LogItemDao(helper);
        crashLogDao = new CrashLogDao(helper);
        downloadTaskDao = new DownloadTaskDao(helper);
        // Built after the DAOs, so each one is set before onBind can hand the binder out.
        binder = new DbServiceBinder(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Every DAO shares this helper, so none of them can be used once it is closed.
        helper.close();
        super.onDestroy();
    }
}
