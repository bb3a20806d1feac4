/*
 * Fills the activity's chapter list from the book's stored volumes. It then compares the list's
 * size with the number of files in the book's chapter cache folder and posts message 1002 to
 * mChapterHandler with the resulting Boolean flag.
 */
package com.ixneren.reader.ui;

import android.os.Message;

import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.reader.util.catalog.VolumeLoader;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.entity.Volume;

import java.io.File;
import java.util.List;

class BookDetailLoadChaptersTask implements Runnable {
    final BookDetailActivity activity;

    BookDetailLoadChaptersTask(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<Volume> volumeList = VolumeLoader.loadVolumes(this.activity.mBookId);
        if (volumeList != null) {
            // Chapters are appended in volume order, and entries already in mChapterList are kept.
            for (Volume volume : volumeList) {
                for (Chapter chapter : volume.getChapters()) {
                    this.activity.mChapterList.add(chapter);
                }
            }
        }
        boolean isUpdate = false;
        File[] fileList = new File(GlobalConstants.CHAPTER_CACHE_PATH + "/" + this.activity.mBookId).listFiles();
        Message msg = Message.obtain();
        if (fileList != null) {
            // The file count is reduced by 2 and floored at 0. For example, 12 files give 10, so a
            // list of 10 or fewer chapters sets the flag, while 2 or fewer files never set it.
            int length = Math.max(fileList.length - 2, 0);
            if (length > 0 && this.activity.mChapterList.size() <= length) {
                isUpdate = true;
            }
        }
        msg.what = 1002;
        msg.obj = isUpdate;
        this.activity.mChapterHandler.sendMessage(msg);
    }
}
