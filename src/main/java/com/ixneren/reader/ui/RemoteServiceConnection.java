/*
 * Keeps the activity's mRemoteService field in step with the chapter download service binding. The
 * field is set from the binder on connect and cleared to null on disconnect, so code using it must
 * check for null.
 */
package com.ixneren.reader.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ixneren.readerapi.content.ChapterDownloadManager;

class RemoteServiceConnection implements ServiceConnection {
    final FrameActivity activity;

    RemoteServiceConnection(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.mRemoteService = ((ChapterDownloadManager.DownloadBinder) service).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.mRemoteService = null;
    }
}
