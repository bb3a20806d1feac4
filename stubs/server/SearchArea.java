// Stands in for the app's search backend: keyword search over the seed books (name, author,
// category), paged; tag books; hot words; suggestions while typing; the search page's default
// blocks (everyone reads, ranking cards, hot labels, boards).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class SearchArea implements Area {

    static final String[] HOT_WORDS = {"青云志", "都市", "林远", "玄幻", "悬疑", "长安旧梦", "言情", "科幻",
            "万古天帝", "武侠", "历史", "侦探笔记"};

    @Override
    public void install(BackendServer server) {
        server.route("/api/search/books", SearchArea::books);
        server.route("/api/search/tagBooks", SearchArea::tagBooks);
        server.route("/api/search/hotWords", SearchArea::hotWords);
        server.route("/api/search/suggest", SearchArea::suggest);
        server.route("/api/search/default", SearchArea::defaults);
    }

    private static List<JsonObject> allBooks(Call call) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : call.store().array("books")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static String str(JsonObject book, String key) {
        return book.has(key) ? book.get(key).getAsString() : "";
    }

    private static boolean contains(String text, String keyword) {
        return text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    private static List<JsonObject> byReaders(List<JsonObject> list) {
        List<JsonObject> sorted = new ArrayList<>(list);
        sorted.sort(Comparator.comparingInt((JsonObject b) -> b.get("readers").getAsInt()).reversed());
        return sorted;
    }

    /** A SearchBookItem of the app. */
    private static JsonObject item(JsonObject book, boolean recommend, int position) {
        JsonObject o = new JsonObject();
        o.addProperty("bookId", str(book, "bookId"));
        o.addProperty("name", str(book, "name"));
        o.addProperty("cover", str(book, "cover"));
        o.addProperty("author", str(book, "author"));
        o.addProperty("categoryName", str(book, "category"));
        o.addProperty("words", (book.get("wordCount").getAsInt() / 10000) + "万字");
        boolean finished = book.get("status").getAsInt() == 1;
        o.addProperty("type", finished ? "完结" : "连载");
        o.addProperty("typeColor", finished ? 0xFF3D7EFF : 0xFFFF4639);
        o.addProperty("status", finished ? "完结" : "连载");
        o.addProperty("summary", str(book, "intro"));
        o.addProperty("grade", str(book, "score"));
        o.addProperty("recommend", recommend);
        o.addProperty("showRanking", recommend);
        o.addProperty("position", position);
        return o;
    }

    /**
     * keyword (required, trimmed), page (1..), pageSize (default 10). Matches name, author or
     * category. Answers {keyword, page, items, hasMore, readCount, tag, noResult}: tag is the
     * category block when the keyword names a category (first page); noResult holds the four most
     * read books when nothing matched.
     */
    static Object books(Call call) {
        String keyword = call.param("keyword", "").trim();
        if (keyword.isEmpty()) {
            return Call.fail(1, "请输入关键字");
        }
        int page = Math.max(1, call.intParam("page", 1));
        int pageSize = Math.max(1, call.intParam("pageSize", 10));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject book : byReaders(allBooks(call))) {
            if (contains(str(book, "name"), keyword) || contains(str(book, "author"), keyword)
                    || contains(str(book, "category"), keyword)) {
                found.add(book);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("keyword", keyword);
        data.addProperty("page", page);
        JsonArray items = new JsonArray();
        int from = (page - 1) * pageSize;
        for (int i = from; i < found.size() && i < from + pageSize; i++) {
            items.add(item(found.get(i), false, i));
        }
        data.add("items", items);
        data.addProperty("hasMore", from + pageSize < found.size());
        data.addProperty("readCount", found.isEmpty() ? 0 : found.get(0).get("readers").getAsInt());
        if (page == 1) {
            JsonObject tag = tagInfo(call, keyword, 1);
            if (tag != null) {
                data.add("tag", tag);
            }
            if (found.isEmpty()) {
                JsonObject noResult = new JsonObject();
                noResult.addProperty("recommendation", keyword);
                JsonArray results = new JsonArray();
                List<JsonObject> top = byReaders(allBooks(call));
                int all = 0;
                for (JsonObject book : top) {
                    all += book.get("readers").getAsInt();
                }
                for (int i = 0; i < 4 && i < top.size(); i++) {
                    JsonObject r = new JsonObject();
                    r.addProperty("bookId", str(top.get(i), "bookId"));
                    r.addProperty("bookName", str(top.get(i), "name"));
                    r.addProperty("cover", str(top.get(i), "cover"));
                    r.addProperty("readRate", (all == 0 ? 0 : top.get(i).get("readers").getAsInt() * 100 / all) + "%");
                    results.add(r);
                }
                noResult.add("results", results);
                data.add("noResult", noResult);
            }
        }
        return Call.ok(data);
    }

    /** The books of the category named tags, four a page (page wraps round); null when none. */
    private static JsonObject tagInfo(Call call, String tags, int page) {
        List<JsonObject> inTag = new ArrayList<>();
        for (JsonObject book : byReaders(allBooks(call))) {
            if (str(book, "category").equalsIgnoreCase(tags)) {
                inTag.add(book);
            }
        }
        if (inTag.isEmpty()) {
            return null;
        }
        JsonObject tag = new JsonObject();
        tag.addProperty("tags", tags);
        tag.addProperty("showTags", tags);
        JsonArray list = new JsonArray();
        int pages = (inTag.size() + 3) / 4;
        int from = ((page - 1) % pages) * 4;
        for (int i = from; i < inTag.size() && i < from + 4; i++) {
            JsonObject b = new JsonObject();
            b.addProperty("bookId", str(inTag.get(i), "bookId"));
            b.addProperty("bookName", str(inTag.get(i), "name"));
            b.addProperty("cover", str(inTag.get(i), "cover"));
            b.addProperty("readPv", inTag.get(i).get("readers").getAsString());
            list.add(b);
        }
        tag.add("list", list);
        return tag;
    }

    /** tags (a category), page: the next four books of the tag ("换一换"). */
    static Object tagBooks(Call call) {
        JsonObject tag = tagInfo(call, call.param("tags", ""), Math.max(1, call.intParam("page", 1)));
        return tag == null ? Call.fail(2, "没有该标签") : Call.ok(tag);
    }

    /** page (1..), pageSize (default 6): a page of hot words [{word}], wrapping round. */
    static Object hotWords(Call call) {
        int page = Math.max(1, call.intParam("page", 1));
        int pageSize = Math.max(1, call.intParam("pageSize", 6));
        JsonArray words = new JsonArray();
        for (int i = 0; i < pageSize && i < HOT_WORDS.length; i++) {
            JsonObject w = new JsonObject();
            w.addProperty("word", HOT_WORDS[((page - 1) * pageSize + i) % HOT_WORDS.length]);
            words.add(w);
        }
        return Call.ok(words);
    }

    /**
     * keyword: suggestions [{text, type}] (4 book, 2 author, 3 tag) whose text contains it, books
     * first, at most 10.
     */
    static Object suggest(Call call) {
        String keyword = call.param("keyword", "").trim();
        JsonArray out = new JsonArray();
        if (keyword.isEmpty()) {
            return Call.ok(out);
        }
        List<String> seen = new ArrayList<>();
        String[][] kinds = {{"name", "4"}, {"author", "2"}, {"category", "3"}};
        for (String[] kind : kinds) {
            for (JsonObject book : byReaders(allBooks(call))) {
                String text = str(book, kind[0]);
                if (contains(text, keyword) && !seen.contains(text) && out.size() < 10) {
                    seen.add(text);
                    JsonObject s = new JsonObject();
                    s.addProperty("text", text);
                    s.addProperty("type", Integer.parseInt(kind[1]));
                    out.add(s);
                }
            }
        }
        return Call.ok(out);
    }

    /**
     * The default search page: everyone (10 most read books as BookDetail), recommends (one
     * ranking card per seed ranking), labels (the categories, the two most read marked hot) and
     * boards (the seed boards as book tabs).
     */
    static Object defaults(Call call) {
        JsonObject data = new JsonObject();
        List<JsonObject> top = byReaders(allBooks(call));
        JsonArray everyone = new JsonArray();
        for (int i = 0; i < 10 && i < top.size(); i++) {
            JsonObject b = new JsonObject();
            b.addProperty("bookId", str(top.get(i), "bookId"));
            b.addProperty("name", str(top.get(i), "name"));
            b.addProperty("author", str(top.get(i), "author"));
            b.addProperty("cover", str(top.get(i), "cover"));
            b.addProperty("position", i);
            everyone.add(b);
        }
        data.add("everyone", everyone);

        JsonArray recommends = new JsonArray();
        for (JsonElement e : call.store().array("rankings")) {
            JsonObject ranking = e.getAsJsonObject();
            String sortBy = str(ranking, "sortBy");
            List<JsonObject> sorted = new ArrayList<>(allBooks(call));
            if (!sortBy.isEmpty() && !sorted.isEmpty() && sorted.get(0).has(sortBy)) {
                sorted.sort(Comparator.comparingDouble((JsonObject b) -> b.get(sortBy).getAsDouble()).reversed());
            }
            JsonObject card = new JsonObject();
            card.addProperty("name", str(ranking, "name"));
            card.addProperty("type", 1);
            JsonArray cardBooks = new JsonArray();
            for (int i = 0; i < 10 && i < sorted.size(); i++) {
                JsonObject b = new JsonObject();
                b.addProperty("bookId", str(sorted.get(i), "bookId"));
                b.addProperty("name", str(sorted.get(i), "name"));
                b.addProperty("popularity", popularity(sorted.get(i)));
                cardBooks.add(b);
            }
            card.add("freeSearchRecommandBookList", cardBooks);
            recommends.add(card);
        }
        data.add("recommends", recommends);

        JsonArray labels = new JsonArray();
        List<String> categories = new ArrayList<>();
        for (JsonObject book : top) {
            String c = str(book, "category");
            if (!categories.contains(c)) {
                categories.add(c);
                JsonObject l = new JsonObject();
                l.addProperty("name", c);
                l.addProperty("hot", categories.size() <= 2 ? 1 : 0);
                labels.add(l);
            }
        }
        data.add("labels", labels);

        JsonArray boards = new JsonArray();
        for (JsonElement e : call.store().array("boards")) {
            JsonObject board = e.getAsJsonObject();
            JsonObject group = new JsonObject();
            group.addProperty("name", str(board, "name"));
            group.addProperty("type", 1);
            JsonArray groupBooks = new JsonArray();
            for (JsonElement id : board.getAsJsonArray("bookIds")) {
                JsonObject book = call.store().find("books", "bookId", id.getAsString());
                if (book != null) {
                    JsonObject b = new JsonObject();
                    b.addProperty("bookId", str(book, "bookId"));
                    b.addProperty("bookName", str(book, "name"));
                    b.addProperty("cover", str(book, "cover"));
                    b.addProperty("categoryName", str(book, "category"));
                    b.addProperty("bookStatus", book.get("status").getAsInt() == 1 ? "完结" : "连载");
                    b.addProperty("popularity", popularity(book));
                    groupBooks.add(b);
                }
            }
            group.add("books", groupBooks);
            boards.add(group);
        }
        data.add("boards", boards);
        return Call.ok(data);
    }

    /** Readers as shown: "800", or "1.2" (ten thousands) from 10000 on. */
    private static String popularity(JsonObject book) {
        int readers = book.get("readers").getAsInt();
        return readers < 10000 ? String.valueOf(readers) : String.format(Locale.ROOT, "%.1f", readers / 10000.0);
    }
}
