/*
 * Shows a book's table of contents as one flat chapter list. setData starts a worker thread that
 * loads the volumes through VolumeLoader, and the result is posted back to the main thread. There,
 * showChapters flattens the volumes into the chapters list that the adapter reads. The chapter
 * being read is matched by its getI() value, both to colour its row and to scroll to it. A tap
 * opens the reader at that chapter and finishes the activity, so setData must have given a book
 * before any tap.
 */
package com.ixneren.reader.ui.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.reader.R;
import com.ixneren.reader.util.catalog.VolumeLoader;
import com.ixneren.readerapi.entity.Volume;
import com.obsalio.bookreader.manager.external.ExternalReaderManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapter list of the table of contents. The chapter being read is marked; a tap opens the
 * reader at the chapter and closes the contents.
 */
public class ChapterContentView extends RelativeLayout {

    /**
     * Opaque ARGB colours for the current chapter's row and for all other rows.
     */
    static final int CURRENT_COLOR = 0xFFFF8A3D;
    static final int NORMAL_COLOR = 0xFF333333;

    private final Activity activity;
    private final ListView listView;
    private final TextView stateView;
    /**
     * Changed only on the main thread, in showChapters; the adapter and openChapter read it by
     * position.
     */
    private final List<Chapter> chapters = new ArrayList<>();
    private final ChapterAdapter adapter = new ChapterAdapter();
    private ShelfBook book;
    private Chapter current;

    public ChapterContentView(Activity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater.from(activity).inflate(R.layout.view_chapter_content, this);
        listView = findViewById(R.id.chapter_list);
        stateView = findViewById(R.id.chapter_state);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ChapterClickListener(this));
    }

    /** Loads the book's chapters (off the main thread); current may be null. */
    public void setData(ShelfBook book, Chapter current) {
        this.book = book;
        this.current = current;
        stateView.setText("加载中…");
        stateView.setVisibility(VISIBLE);
        // Each call starts a new thread and earlier loads are not stopped, so whichever result is
        // posted last is the one shown.
        new Thread(new LoadTask(this, book)).start();
    }

    void showChapters(List<Volume> volumes) {
        chapters.clear();
        if (volumes != null) {
            for (Volume volume : volumes) {
                chapters.addAll(volume.getChapters());
            }
        }
        // The state text is set even when it is hidden: null volumes mean the load failed, and an
        // empty result means the book has no chapters.
        stateView.setVisibility(chapters.isEmpty() ? VISIBLE : GONE);
        stateView.setText(volumes == null ? "目录加载失败" : "暂无章节");
        adapter.notifyDataSetChanged();
        // The loop does not break, so if several chapters share the current id, the last of them
        // is selected; a null current skips the loop.
        for (int i = 0; current != null && i < chapters.size(); i++) {
            if (chapters.get(i).getI().equals(current.getI())) {
                listView.setSelection(i);
            }
        }
    }

    void openChapter(int position) {
        ExternalReaderManager.getInstance().openBook(activity, book, chapters.get(position).getI(), "目录");
        // Finishing the hosting activity is what closes the contents after the reader is opened.
        activity.finish();
    }

    static class LoadTask implements Runnable {
        final ChapterContentView view;
        final ShelfBook book;

        LoadTask(ChapterContentView view, ShelfBook book) {
            this.view = view;
            this.book = book;
        }

        @Override
        public void run() {
            // Runs on the worker thread; a null result reaches showChapters, which treats it as a
            // failed load.
            final List<Volume> volumes = VolumeLoader.loadVolumes(book);
            // Views may only be touched on the main looper, so the result is posted there.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    view.showChapters(volumes);
                }
            });
        }
    }

    static class ChapterClickListener implements AdapterView.OnItemClickListener {
        final ChapterContentView view;

        ChapterClickListener(ChapterContentView view) {
            this.view = view;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
            view.openChapter(position);
        }
    }

    class ChapterAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return chapters.size();
        }

        @Override
        public Chapter getItem(int position) {
            return chapters.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are cast straight to TextView, so the root of item_chapter_title must
            // be a TextView.
            TextView item = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.item_chapter_title, parent, false));
            Chapter chapter = getItem(position);
            item.setText(chapter.getTitle());
            // The colour is set on every bind because rows are reused; without this, a recycled
            // row would keep the highlight of the chapter it showed before.
            item.setTextColor(current != null && chapter.getI().equals(current.getI()) ? CURRENT_COLOR : NORMAL_COLOR);
            return item;
        }
    }
}
