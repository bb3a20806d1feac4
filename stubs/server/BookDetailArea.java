// Stands in for the app's backend: a book's detail (with similar books), its chapter list, one
// chapter's text, the book-end page (the finished book, its tags, books to read next), the
// book's update status and urging an update, all from the seed's books.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class BookDetailArea implements Area {

    /** Books shown as similar (detail) or recommended (book end). */
    static final int RECOMMEND_COUNT = 3;
    /** Coins promised to a reader whose urge goes unanswered. */
    static final int URGE_COIN = 10;

    @Override
    public void install(BackendServer server) {
        server.route("/api/book/detail", BookDetailArea::detail);
        server.route("/api/book/chapters", BookDetailArea::chapters);
        server.route("/api/book/chapter", BookDetailArea::chapter);
        server.route("/api/book/end", BookDetailArea::bookEnd);
        server.route("/api/book/status", BookDetailArea::status);
        server.route("/api/book/urge", BookDetailArea::urge);
    }

    /**
     * bookid → {"code":0,"data":{"bookVo":{...},"sameBooks":[...]}}; bookVo carries bookId,
     * bookName, authorName, bookImg, grade, bookStatue ("03" finished, "01" serialised,
     * as the app's book readers compare it),
     * introduction, categoryName, wordCount ("3.1万字"), chapterCount, firstChapterId and its
     * place on the popularity ranking of its channel (rankType "男生"/"女生", rankClassifyType,
     * rankNo) and how many comments it has (commentCount).
     * An unknown id → code 1.
     */
    static Object detail(Call call) {
        JsonObject book = book(call);
        if (book == null) {
            return Call.fail(1, "该图书已下架");
        }
        JsonObject vo = bookVo(book);
        JsonArray chapters = book.getAsJsonArray("chapters");
        vo.addProperty("chapterCount", chapters.size());
        int rankNo = 1;
        for (JsonElement e : call.store().array("books")) {
            JsonObject other = e.getAsJsonObject();
            if (other.get("gender").getAsInt() == book.get("gender").getAsInt()
                    && other.get("readers").getAsInt() > book.get("readers").getAsInt()) {
                rankNo++;
            }
        }
        vo.addProperty("rankType", book.get("gender").getAsInt() == 1 ? "男生" : "女生");
        vo.addProperty("rankClassifyType", "人气榜");
        vo.addProperty("rankNo", rankNo);
        int commentCount = 0;
        String bookId = book.get("bookId").getAsString();
        for (JsonElement e : call.store().array("comments")) {
            JsonObject c = e.getAsJsonObject();
            String topic = c.has("topicId") ? c.get("topicId").getAsString() : "";
            if ((bookId.equals(topic) || ("book_" + bookId).equals(topic))
                    && (!c.has("parentId") || "0".equals(c.get("parentId").getAsString()))) {
                commentCount++;
            }
        }
        vo.addProperty("commentCount", commentCount);
        if (chapters.size() > 0) {
            vo.addProperty("firstChapterId", chapters.get(0).getAsJsonObject().get("chapterId").getAsString());
        }
        JsonArray same = new JsonArray();
        for (JsonObject other : others(call.store(), book, 0)) {
            same.add(boardBook(other));
        }
        JsonObject data = new JsonObject();
        data.add("bookVo", vo);
        data.add("sameBooks", same);
        return Call.ok(data);
    }

    /** bookid → {"code":0,"data":[{"chapterId":..,"title":..},...]} in reading order. */
    static Object chapters(Call call) {
        JsonObject book = book(call);
        if (book == null) {
            return Call.fail(1, "该图书已下架");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : book.getAsJsonArray("chapters")) {
            JsonObject chapter = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("chapterId", chapter.get("chapterId"));
            item.add("title", chapter.get("title"));
            list.add(item);
        }
        return Call.ok(list);
    }

    /**
     * bookid, chapterId (none = the first) → {"code":0,"data":{"chapterId","title","text",
     * "index" (from 0),"preChapterId","nextChapterId"}} ("" before the first and after the last
     * chapter); an unknown chapter → code 2.
     */
    static Object chapter(Call call) {
        JsonObject book = book(call);
        if (book == null) {
            return Call.fail(1, "该图书已下架");
        }
        JsonArray chapters = book.getAsJsonArray("chapters");
        String wanted = call.param("chapterId");
        for (int i = 0; i < chapters.size(); i++) {
            JsonObject chapter = chapters.get(i).getAsJsonObject();
            if (wanted == null || wanted.isEmpty() || chapter.get("chapterId").getAsString().equals(wanted)) {
                JsonObject data = chapter.deepCopy();
                data.addProperty("index", i);
                data.addProperty("preChapterId", i > 0 ? chapters.get(i - 1).getAsJsonObject().get("chapterId").getAsString() : "");
                data.addProperty("nextChapterId", i + 1 < chapters.size()
                        ? chapters.get(i + 1).getAsJsonObject().get("chapterId").getAsString() : "");
                return Call.ok(data);
            }
        }
        return Call.fail(2, "章节不存在");
    }

    /**
     * bookid, page (0, 1, ... each moves the recommendations on) →
     * {"code":0,"data":{"bookInfo":{..},"labels":[{"id","name"}],"otherBookInfo":[..]}}; a label is
     * the book's category, its id the category's flid (place in name order, from 1) as the store uses it.
     */
    static Object bookEnd(Call call) {
        JsonObject book = book(call);
        if (book == null) {
            return Call.fail(1, "该图书已下架");
        }
        JsonArray labels = new JsonArray();
        JsonObject label = new JsonObject();
        label.addProperty("id", new ArrayList<>(BookStoreArea.categories(call).keySet())
                .indexOf(book.get("category").getAsString()) + 1);
        label.add("name", book.get("category"));
        labels.add(label);
        JsonArray others = new JsonArray();
        for (JsonObject other : others(call.store(), book, call.intParam("page", 0))) {
            others.add(endBook(other));
        }
        JsonObject data = new JsonObject();
        data.add("bookInfo", endBook(book));
        data.add("labels", labels);
        data.add("otherBookInfo", others);
        return Call.ok(data);
    }

    /**
     * bookid, uid → {"code":0,"data":{"status":N}}: -1 finished (nothing to urge), 2 this user
     * has urged an update, 1 not urged yet. Sent encoded, as the book-end page's
     * StringEncryptCallback reads it.
     */
    static Object status(Call call) {
        JsonObject book = book(call);
        if (book == null) {
            return WelfareArea.encrypted(Call.fail(1, "该图书已下架"));
        }
        return WelfareArea.encrypted(Call.ok(statusData(call, book)));
    }

    private static JsonObject statusData(Call call, JsonObject book) {
        int status;
        if (finished(book)) {
            status = -1;
        } else {
            status = urged(call).contains(book.get("bookId")) ? 2 : 1;
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", status);
        return data;
    }

    /** bookid, uid: stores the urge (once per user and book) → the status as above plus "coin", in plain JSON. */
    static Object urge(Call call) {
        JsonObject book = book(call);
        if (book == null) {
            return Call.fail(1, "该图书已下架");
        }
        if (finished(book)) {
            return Call.fail(3, "该书已完结");
        }
        JsonArray urged = urged(call);
        if (!urged.contains(book.get("bookId"))) {
            urged.add(book.get("bookId"));
        }
        JsonObject data = statusData(call, book);
        data.addProperty("coin", URGE_COIN);
        return Call.ok(data);
    }

    private static JsonArray urged(Call call) {
        JsonObject user = call.store().user(call.param("uid", "-1"));
        if (!user.has("urgedBooks")) {
            user.add("urgedBooks", new JsonArray());
        }
        return user.getAsJsonArray("urgedBooks");
    }

    private static JsonObject book(Call call) {
        String id = call.param("bookid", call.param("bookId", ""));
        return call.store().find("books", "bookId", id);
    }

    private static boolean finished(JsonObject book) {
        return book.get("status").getAsInt() == 1;
    }

    /** The books of the same reader gender, this one left out, from the page-th on, wrapping. */
    private static List<JsonObject> others(Store store, JsonObject book, int page) {
        List<JsonObject> pool = new ArrayList<>();
        for (JsonElement e : store.array("books")) {
            JsonObject other = e.getAsJsonObject();
            if (other != book && other.get("gender").getAsInt() == book.get("gender").getAsInt()) {
                pool.add(other);
            }
        }
        List<JsonObject> picked = new ArrayList<>();
        for (int i = 0; i < Math.min(RECOMMEND_COUNT, pool.size()); i++) {
            picked.add(pool.get((page * RECOMMEND_COUNT + i) % pool.size()));
        }
        return picked;
    }

    private static String words(JsonObject book) {
        int words = book.get("wordCount").getAsInt();
        return words >= 10000 ? (Math.round(words / 1000.0) / 10.0) + "万字" : words + "字";
    }

    private static JsonObject bookVo(JsonObject book) {
        JsonObject vo = new JsonObject();
        vo.add("bookId", book.get("bookId"));
        vo.add("bookName", book.get("name"));
        vo.add("authorName", book.get("author"));
        vo.add("bookImg", book.get("cover"));
        vo.addProperty("grade", book.get("score").getAsString());
        vo.addProperty("bookStatue", BookStoreArea.status(book));
        vo.add("introduction", book.get("intro"));
        vo.add("categoryName", book.get("category"));
        vo.addProperty("wordCount", words(book));
        return vo;
    }

    /** A book in the board shape (BillBoardBookInfo). */
    private static JsonObject boardBook(JsonObject book) {
        JsonObject item = new JsonObject();
        item.add("bookid", book.get("bookId"));
        item.add("newBookName", book.get("name"));
        item.add("authorName", book.get("author"));
        item.add("cover", book.get("cover"));
        item.add("categoryName", book.get("category"));
        item.addProperty("bookStatue", BookStoreArea.status(book));
        item.addProperty("wordCount", words(book));
        item.addProperty("grade", book.get("score").getAsString());
        item.add("intro", book.get("intro"));
        item.addProperty("popularity", book.get("readers").getAsString());
        return item;
    }

    /** A book in the book-end shape (BookRecommendBean.DataBean.OtherBookInfoBean). */
    private static JsonObject endBook(JsonObject book) {
        JsonObject item = new JsonObject();
        item.add("bookId", book.get("bookId"));
        item.add("bookName", book.get("name"));
        item.add("authorName", book.get("author"));
        item.add("bookImg", book.get("cover"));
        item.add("introduction", book.get("intro"));
        item.add("categoryName", book.get("category"));
        item.addProperty("categoryColor", "#FF8A3D");
        item.addProperty("wordCount", words(book));
        item.addProperty("bookStatue", BookStoreArea.status(book));
        item.addProperty("traceInfo", "");
        return item;
    }
}
