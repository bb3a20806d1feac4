/*
 * Serves the book detail page with two GETs, both tagged with this presenter. loadBookDetail
 * parses the reply by hand into a BookDetail plus its similar books, chapter count and first
 * chapter id. getFirstChapterContent fetches one chapter's title, text and next id. detachView
 * calls cancelTag with the same tag before the view is detached.
 */
package com.ixneren.mvp.presenter;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.mvpbase.base.BasePresenter;
import com.ixneren.dbservice.common.JsonConverter;
import com.ixneren.reader.index.entity.BillBoardBookInfo;
import com.ixneren.readerapi.entity.BookDetail;
import com.ixneren.readerapi.network.UrlManager;

import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;

import lib.net.http.client.HttpClient;

/**
 * Book detail page: the book's detail with its similar books, and the text of a chapter for the
 * first-chapter preview.
 */
public class DeatailPresenter extends BasePresenter<DeatailPresenter.DetailView> {

    /**
     * Joined to UrlManager.getMainUrl() with no separator added, so the main URL must not end in
     * "/", or the path gets a double slash.
     */
    public static final String CHAPTER_PATH = "/api/book/chapter";

    public interface DetailView {
        /** The book, the books like it and how many chapters it has. */
        void responseBookDetail(BookDetail book, List<BillBoardBookInfo> sameBooks, int chapterCount, String firstChapterId);

        /** The book is gone (the server refused it). */
        void responseBookNotFound(String msg);

        /** The request failed. */
        void responseDetailError();

        /** A chapter's text; nextChapterId is "" after the last chapter. */
        void responseChapterContent(boolean first, String chapterName, String content, String nextChapterId);
    }

    public void loadBookDetail(String bookId) {
        HttpClient.<String>get(UrlManager.ApiUrls.getBookDetailUrl().toString())
                .params("bookid", bookId)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        DetailView view = getView();
                        if (view == null) {
                            return;
                        }
                        try {
                            JSONObject reply = new JSONObject(response.body());
                            // A missing code reads as -1, so it is also treated as not found. A
                            // missing msg comes through as "".
                            if (reply.optInt("code", -1) != 0) {
                                view.responseBookNotFound(reply.optString("msg"));
                                return;
                            }
                            // getJSONObject throws when data or bookVo is absent. That exception
                            // is caught below, so a code-0 reply without them becomes
                            // responseDetailError rather than not-found.
                            JSONObject data = reply.getJSONObject("data");
                            JSONObject vo = data.getJSONObject("bookVo");
                            BookDetail book = new BookDetail();
                            // Each field uses optString or optInt, so a missing key gives "" or 0
                            // instead of failing the whole detail.
                            book.setBookId(vo.optString("bookId"));
                            book.setName(vo.optString("bookName"));
                            book.setAuthor(vo.optString("authorName"));
                            book.setCover(vo.optString("bookImg"));
                            book.setGrade(vo.optString("grade"));
                            book.setStatus(vo.optString("bookStatue"));
                            book.setSummary(vo.optString("introduction"));
                            book.setType(vo.optString("categoryName"));
                            book.setWords(vo.optString("wordCount"));
                            book.setCommentCount(vo.optInt("commentCount"));
                            book.setRank(vo.optString("rankType"), vo.optString("rankClassifyType"), vo.optInt("rankNo"));
                            // A missing sameBooks falls back to "[]". An array value is read as
                            // its JSON text and parsed as a list of BillBoardBookInfo.
                            List<BillBoardBookInfo> same = JsonConverter.fromJson(data.optString("sameBooks", "[]"),
                                    new TypeToken<List<BillBoardBookInfo>>() {
                                    }.getType());
                            view.responseBookDetail(book, same, vo.optInt("chapterCount"), vo.optString("firstChapterId"));
                        } catch (Exception e) {
                            view.responseDetailError();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (getView() != null) {
                            getView().responseDetailError();
                        }
                    }
                });
    }

    /**
     * Loads a chapter's text. first is handed back as is: true for the short preview shown when
     * the page opens, false once the reader asked for the whole chapter.
     */
    public void getFirstChapterContent(final boolean first, String bookId, String chapterId) {
        // Only onSuccess is handled, so a failed request reaches the view with nothing.
        HttpClient.<String>get(UrlManager.getMainUrl() + CHAPTER_PATH)
                .params("bookid", bookId)
                .params("chapterId", chapterId)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        DetailView view = getView();
                        if (view == null) {
                            return;
                        }
                        try {
                            JSONObject reply = new JSONObject(response.body());
                            // A nonzero code and an unparsable body are dropped without any view
                            // callback.
                            if (reply.optInt("code", -1) == 0) {
                                JSONObject data = reply.getJSONObject("data");
                                // optString returns "" for a missing nextChapterId, which matches
                                // the "" that DetailView reads as the end of the book.
                                view.responseChapterContent(first, data.optString("title"), data.optString("text"),
                                        data.optString("nextChapterId"));
                            }
                        } catch (Exception e) {
                            // a broken reply leaves the preview as it was
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        // Runs before super.detachView, so replies that arrive after detach find no view.
        HttpClient.getInstance().cancelTag(this);
        super.detachView();
    }
}
