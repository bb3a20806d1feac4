package com.ixneren.reader.util.catalog;

import com.cysanor.base.okutil.convert.StringConvert;
import com.cysanor.base.okutil.model.Response;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.readerapi.entity.Volume;
import com.ixneren.readerapi.network.UrlManager;
import com.obsalio.bookreader.activity.ReaderActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lib.net.http.client.HttpClient;

/**
 * Loads a book's table of contents from the server. It blocks, so it runs off the main thread.
 */
public class VolumeLoader {

    public static final String CHAPTERS_PATH = "/api/book/chapters";

    /**
     * The chapters of book as one volume: a local book's (its id the file's path) from its file, with
     * the ids the reader gives them; any other book's from the server (null when it cannot give them).
     */
    public static List<Volume> loadVolumes(ShelfBook book) {
        if (!new File(book.getBookId()).isFile()) {
            return loadVolumes(book.getBookId());
        }
        Volume volume = new Volume();
        List<String[]> chapters = ReaderActivity.localChapters(new File(book.getBookId()), book.getBookName());
        for (int i = 0; i < chapters.size(); i++) {
            volume.getChapters().add(new Chapter(String.valueOf(i), chapters.get(i)[0]));
        }
        List<Volume> volumes = new ArrayList<>();
        volumes.add(volume);
        return volumes;
    }

    /** The book's chapters as one volume, or null when the server cannot give them. */
    public static List<Volume> loadVolumes(String bookId) {
        try {
            Response<String> response = HttpClient.<String>get(UrlManager.getMainUrl() + CHAPTERS_PATH)
                    .params("bookid", bookId)
                    .converter(new StringConvert())
                    .adapt()
                    .execute();
            if (response.getException() != null || response.body() == null) {
                return null;
            }
            JSONObject reply = new JSONObject(response.body());
            if (reply.optInt("code", -1) != 0) {
                return null;
            }
            JSONArray items = reply.getJSONArray("data");
            Volume volume = new Volume();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                volume.getChapters().add(new Chapter(item.getString("chapterId"), item.optString("title")));
            }
            List<Volume> volumes = new ArrayList<>();
            volumes.add(volume);
            return volumes;
        } catch (Exception e) {
            return null;
        }
    }
}
