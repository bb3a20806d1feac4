package com.ixneren.reader.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.readerapi.network.UrlManager;

import java.io.InputStream;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the covers of the first books of a shelf group for the group's grid cover: each book's
 * cover (its URL may be relative to the server root; the default cover when it cannot be loaded)
 * is scaled to width x height into out[i], and loaded[0] counts the covers done so far, which
 * BookCoverUtil.buildGroupCover polls.
 */
public class GroupCoverLoadTask implements Runnable {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final List books;
    private final int width;
    private final int height;
    private final Bitmap[] out;
    private final int[] loaded;

    public GroupCoverLoadTask(List books, int width, int height, Bitmap[] out, int[] loaded) {
        this.books = books;
        this.width = width;
        this.height = height;
        this.out = out;
        this.loaded = loaded;
    }

    @Override
    public void run() {
        for (int i = 0; i < out.length && i < books.size(); i++) {
            Bitmap cover = load(((ShelfBook) books.get(i)).getBookImg());
            if (cover == null) {
                cover = BookCoverUtil.getDefaultCover();
            }
            if (cover != null && width > 0 && height > 0) {
                out[i] = Bitmap.createScaledBitmap(cover, width, height, true);
            }
            loaded[0]++;
        }
    }

    private static Bitmap load(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (!url.startsWith("http")) {
            url = UrlManager.getMainUrl() + (url.startsWith("/") ? "" : "/") + url;
        }
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            InputStream in = response.body().byteStream();
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
