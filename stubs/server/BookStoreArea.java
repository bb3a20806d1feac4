// Stands in for the app's backend: the book-store (boutique tab) endpoints — title tabs, recommend
// feed, billboards and their whole lists, must-read boards, information flow and the book stacks —
// all computed from the seed's books, boards and rankings.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

public class BookStoreArea implements Area {

    @Override
    public void install(BackendServer server) {
        server.route("/api/store/titles", BookStoreArea::titles);
        server.route("/api/store/recommend", BookStoreArea::recommend);
        server.route("/api/store/billboard", BookStoreArea::billboard);
        server.route("/api/store/billboard/books", BookStoreArea::billboardBooks);
        server.route("/api/store/mustread", BookStoreArea::mustRead);
        server.route("/api/store/information", BookStoreArea::information);
        server.route("/api/store/stack", BookStoreArea::stack);
        server.route("/api/store/rankings/menu", BookStoreArea::rankingsMenu);
        server.route("/api/store/category/books", BookStoreArea::categoryBooks);
        server.route("/api/store/classification", BookStoreArea::classification);
        server.route("/api/store/channel/books", BookStoreArea::channelBooks);
        server.route("/api/store/rankings/books", BookStoreArea::rankingsBooks);
    }

    /** Tabs of the boutique page: {name, type (1 recommend, 2 billboard, 3 must-read, 4 information, 5 topic plaza, 6 topic square), tagId}. */
    static Object titles(Call call) {
        JsonArray titles = new JsonArray();
        titles.add(title("推荐", 1, 0));
        titles.add(title("风云榜", 2, 0));
        titles.add(title("必读榜", 3, 0));
        titles.add(title("书单", 4, 0));
        titles.add(title("话题", 5, 0));
        titles.add(title("话题广场", 6, 0));
        return Call.ok(titles);
    }

    private static JsonObject title(String name, int type, int tagId) {
        JsonObject t = new JsonObject();
        t.addProperty("name", name);
        t.addProperty("type", type);
        t.addProperty("tagId", tagId);
        return t;
    }

    /**
     * The feed: all books, most read first; with preference 0 (girl) or 1 (boy) that side's books
     * come first. Paged by page (from 1) and pageSize (20).
     */
    static Object recommend(Call call) {
        final int preference = call.intParam("preference", -1);
        List<JsonObject> books = books(call);
        books.sort(Comparator.<JsonObject>comparingInt(b -> preference >= 0 && b.get("gender").getAsInt() != preference ? 1 : 0)
                .thenComparing(b -> -b.get("readers").getAsLong()));
        JsonArray page = new JsonArray();
        for (JsonObject b : page(call, books)) {
            JsonObject o = new JsonObject();
            o.addProperty("bookId", str(b, "bookId"));
            o.addProperty("name", str(b, "name"));
            o.addProperty("author", str(b, "author"));
            o.addProperty("cover", str(b, "cover"));
            o.addProperty("summary", str(b, "intro"));
            o.addProperty("status", status(b));
            o.addProperty("words", str(b, "wordCount"));
            o.addProperty("grade", str(b, "score"));
            o.addProperty("type", str(b, "category"));
            o.addProperty("categoryName", str(b, "category"));
            o.addProperty("popularity", popularity(b));
            o.addProperty("end", b.get("status").getAsInt() == 1);
            o.addProperty("boardName", "推荐");
            page.add(o);
            if (page.size() == 2 && call.intParam("page", 1) == 1 && preference != 0 && preference != 1) {
                // no reading preference yet: the third row of the first page is the boy/girl chooser
                JsonObject chooser = new JsonObject();
                chooser.addProperty("boardName", "male_female_select");
                page.add(chooser);
            }
        }
        return Call.ok(page);
    }

    /** The billboard cards: one per ranking with its five first books. */
    static Object billboard(Call call) {
        JsonArray cards = new JsonArray();
        for (JsonElement e : call.store().array("rankings")) {
            JsonObject ranking = e.getAsJsonObject();
            JsonObject board = new JsonObject();
            board.addProperty("id", ranking.get("rankId").getAsInt());
            board.addProperty("name", str(ranking, "name"));
            board.addProperty("actionName", "完整榜单");
            JsonArray list = new JsonArray();
            for (JsonObject b : page(ranked(call, ranking), 1, 5)) {
                list.add(billBoardBook(b));
            }
            board.add("list", list);
            JsonObject card = new JsonObject();
            card.addProperty("type", 1);
            card.add("boardInfo", board);
            cards.add(card);
        }
        return Call.ok(cards);
    }

    /** One ranking (bid = rankId) in full, paged by page and pageSize; an unknown bid is empty. */
    static Object billboardBooks(Call call) {
        JsonObject ranking = call.store().find("rankings", "rankId", call.param("bid", ""));
        JsonArray list = new JsonArray();
        if (ranking != null) {
            for (JsonObject b : page(call, ranked(call, ranking))) {
                list.add(billBoardBook(b));
            }
        }
        return Call.ok(list);
    }

    /**
     * The must-read board of a side (type 1 boy, 2 girl): that side's books, best score first.
     * Each book's reading index is its readers.
     * boardId picks an earlier board (history): its id and name change, the books stay.
     */
    static Object mustRead(Call call) {
        int type = call.intParam("type", 1);
        int boardId = call.intParam("boardId", type * 100 + 1);
        int gender = type == 1 ? 1 : 0;
        List<JsonObject> books = where(books(call), b -> b.get("gender").getAsInt() == gender);
        books.sort(Comparator.comparing(b -> -b.get("score").getAsDouble()));
        JsonArray list = new JsonArray();
        for (JsonObject b : books) {
            JsonObject o = new JsonObject();
            o.addProperty("bookId", str(b, "bookId"));
            o.addProperty("bookName", str(b, "name"));
            o.addProperty("authorName", str(b, "author"));
            o.addProperty("bookImg", str(b, "cover"));
            o.addProperty("categoryName", str(b, "category"));
            o.addProperty("bookStatus", status(b));
            o.addProperty("wordCount", str(b, "wordCount"));
            o.addProperty("content", str(b, "intro"));
            o.addProperty("readIndex", b.get("readers").getAsInt());
            list.add(o);
        }
        JsonObject board = new JsonObject();
        board.addProperty("id", boardId);
        board.addProperty("shortName", boardId % 100 == 1 ? "本月" : "第" + (boardId % 100) + "期");
        board.add("books", list);
        return Call.ok(board);
    }

    /**
     * Information rows of a tag: tagId 0 = all books, else the books of the tagId-th category (in
     * name order); isNew 1 = newest books first, else most read first.
     */
    static Object information(Call call) {
        int tagId = call.intParam("tagId", 0);
        String category = categoryAt(call, tagId);
        List<JsonObject> books = where(books(call), b -> tagId <= 0 || str(b, "category").equals(category));
        if (call.intParam("isNew", 1) == 1) {
            books.sort(Comparator.comparing(b -> str((JsonObject) b, "bookId")).reversed());
        } else {
            books.sort(Comparator.comparing(b -> -b.get("readers").getAsLong()));
        }
        JsonArray rows = new JsonArray();
        for (JsonObject b : books) {
            JsonObject o = new JsonObject();
            o.addProperty("title", "《" + str(b, "name") + "》");
            o.addProperty("subTitle", str(b, "intro"));
            o.addProperty("bookId", str(b, "bookId"));
            o.addProperty("bookName", str(b, "name"));
            o.addProperty("authorName", str(b, "author"));
            o.addProperty("cover", str(b, "cover"));
            o.addProperty("bookStatus", status(b));
            o.addProperty("categoryName", str(b, "category"));
            rows.add(o);
        }
        return Call.ok(rows);
    }

    /**
     * The book stacks: channels 男生 (pindaoId 1) and 女生 (2), each with a rankings tab (the
     * seed's rankings, as client://ranking links) and a categories tab (that side's categories, as
     * client://store_child links).
     */
    static Object stack(Call call) {
        JsonArray channels = new JsonArray();
        String[] names = {"男生", "女生"};
        for (int side = 0; side < 2; side++) {
            int gender = side == 0 ? 1 : 0;
            JsonArray ranks = new JsonArray();
            for (JsonElement e : call.store().array("rankings")) {
                JsonObject r = e.getAsJsonObject();
                ranks.add(stackEntry(str(r, "rankId"), str(r, "name"), "ranking"));
            }
            JsonArray cates = new JsonArray();
            int index = 1;
            for (Map.Entry<String, Integer> c : categories(call).entrySet()) {
                if (c.getValue() == gender) {
                        cates.add(stackEntry(String.valueOf(index), c.getKey(), "category"));
                }
                index++;
            }
            JsonArray tabs = new JsonArray();
            tabs.add(stackTab(1, "排行榜", ranks));
            tabs.add(stackTab(2, "分类", cates));
            JsonObject channel = new JsonObject();
            channel.addProperty("name", names[side]);
            channel.addProperty("pindaoId", String.valueOf(side + 1));
            channel.addProperty("pindaoName", names[side]);
            channel.add("dataList", tabs);
            channels.add(channel);
        }
        return Call.ok(channels);
    }

    /**
     * The ranking menu of the book stacks: channels 男生 and 女生, each with one group of all
     * rankings; a ranking's bdid is 100 * channel gender (1 boy, 0 girl) + rankId.
     */
    static Object rankingsMenu(Call call) {
        JsonArray channels = new JsonArray();
        String[] names = {"男生", "女生"};
        for (int side = 0; side < 2; side++) {
            JsonArray items = new JsonArray();
            for (JsonElement e : call.store().array("rankings")) {
                JsonObject r = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("name", str(r, "name"));
                item.addProperty("type", 10);
                item.addProperty("bdid", (side == 0 ? 100 : 0) + r.get("rankId").getAsInt());
                items.add(item);
            }
            channels.add(menuChannel(names[side], "排行榜", items));
        }
        return Call.ok(channels);
    }

    /** One page (page, pageSize) of a menu ranking (bdId): that channel's books in the ranking's order. */
    static Object rankingsBooks(Call call) {
        int bdId = call.intParam("bdId", 0);
        JsonArray list = new JsonArray();
        for (JsonElement e : call.store().array("rankings")) {
            JsonObject ranking = e.getAsJsonObject();
            if (ranking.get("rankId").getAsInt() != bdId % 100) {
                continue;
            }
            List<JsonObject> books = where(ranked(call, ranking), b -> b.get("gender").getAsInt() == bdId / 100);
            for (JsonObject b : page(call, books)) {
                JsonObject row = billBoardBook(b);
                // the ranking rows print the status and the readers as text
                row.addProperty("bookStatue", b.get("status").getAsInt() == 1 ? "完结" : "连载");
                row.addProperty("online", b.get("readers").getAsLong());
                list.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("dataList", list);
        data.addProperty("pageNo", call.intParam("page", 1));
        return Call.ok(data);
    }

    /**
     * The store's channels 男生 and 女生, each with one group of category tiles (id = the
     * category's flid of /api/store/category/books; subtitle = its number of books).
     */
    static Object classification(Call call) {
        JsonArray channels = new JsonArray();
        String[] names = {"男生", "女生"};
        Map<String, Integer> counts = new TreeMap<>();
        for (JsonObject b : books(call)) {
            counts.merge(str(b, "category"), 1, Integer::sum);
        }
        for (int side = 0; side < 2; side++) {
            JsonArray items = new JsonArray();
            int index = 1;
            for (Map.Entry<String, Integer> c : categories(call).entrySet()) {
                if (c.getValue() == (side == 0 ? 1 : 0)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", String.valueOf(index));
                    item.addProperty("name", c.getKey());
                    item.addProperty("img", "");
                    item.addProperty("thirdCateListContent", counts.get(c.getKey()) + "本");
                    items.add(item);
                }
                index++;
            }
            channels.add(menuChannel(names[side], "分类", items));
        }
        return Call.ok(channels);
    }

    /**
     * A category's book list (flid = the category's place, from 1, in name order): sub-category
     * (thirdCateId 1 boys' books, 2 girls' books, 0 all), status (1 serialising, 3 finished, 0 all),
     * wordCountType (1 under a million words, 2 up to three million, 3 more, 0 all), sort (1 newest,
     * 2 most read, 3 best scored), paged by page and pageSize.
     */
    static Object categoryBooks(Call call) {
        String category = categoryAt(call, call.intParam("flid", 0));
        int third = call.intParam("thirdCateId", 0);
        int wordType = call.intParam("wordCountType", 0);
        long[] min = {0, 0, 1000000, 3000000};
        long[] max = {Long.MAX_VALUE, 1000000, 3000000, Long.MAX_VALUE};
        List<JsonObject> books = where(books(call), b -> {
            long words = b.get("wordCount").getAsLong();
            return str(b, "category").equals(category) && (third == 0 || b.get("gender").getAsInt() == (third == 1 ? 1 : 0))
                    && statusMatches(b, call.intParam("status", 0)) && wordType >= 0 && wordType < 4
                    && words >= min[wordType] && words < max[wordType];
        });
        JsonObject data = new JsonObject();
        data.add("dataList", storeRows(sortStore(books, call.intParam("sort", 1)), call));
        JsonObject cate = new JsonObject();
        cate.addProperty("sortType", call.intParam("sort", 1));
        cate.addProperty("thirdCateId", third);
        cate.addProperty("bookStatus", call.intParam("status", 0));
        cate.addProperty("wordCountType", wordType);
        JsonArray thirds = new JsonArray();
        thirds.add(thirdCate(1, "男频"));
        thirds.add(thirdCate(2, "女频"));
        cate.add("thirdCateList", thirds);
        data.add("cateListTwo", cate);
        return Call.ok(data);
    }

    /**
     * A channel's board list (pindaoId 1 boys, 2 girls): books of minWords..maxWords words, status,
     * sort, paged. Without a channel (a book's tag) the list is that of the category at place flid.
     */
    static Object channelBooks(Call call) {
        int gender = call.intParam("pindaoId", 1) == 1 ? 1 : 0;
        String category = call.param("pindaoId", "").isEmpty() ? categoryAt(call, call.intParam("flid", 0)) : null;
        long minWords = call.intParam("minWords", 0);
        long maxWords = call.intParam("maxWords", Integer.MAX_VALUE);
        List<JsonObject> books = where(books(call), b -> {
            long words = b.get("wordCount").getAsLong();
            return (category == null ? b.get("gender").getAsInt() == gender : str(b, "category").equals(category))
                    && words >= minWords && words <= maxWords
                    && statusMatches(b, call.intParam("status", 0));
        });
        JsonObject data = new JsonObject();
        data.add("data", storeRows(sortStore(books, call.intParam("sort", 1)), call));
        return Call.ok(data);
    }

    /** The books (a list of the caller's own) that keep says yes to, in their order. */
    private static List<JsonObject> where(List<JsonObject> books, Predicate<JsonObject> keep) {
        books.removeIf(keep.negate());
        return books;
    }

    /** The category at place (from 1) in name order; null where there is none. */
    private static String categoryAt(Call call, int place) {
        List<String> names = new ArrayList<>(categories(call).keySet());
        return place >= 1 && place <= names.size() ? names.get(place - 1) : null;
    }

    private static boolean statusMatches(JsonObject b, int status) {
        return status == 0 || (status == 3) == (b.get("status").getAsInt() == 1);
    }

    private static List<JsonObject> sortStore(List<JsonObject> books, int sort) {
        if (sort == 2) {
            books.sort(Comparator.comparing(b -> -b.get("readers").getAsDouble()));
        } else if (sort == 3) {
            books.sort(Comparator.comparing(b -> -b.get("score").getAsDouble()));
        } else {
            books.sort(Comparator.comparing(b -> -b.get("bookId").getAsDouble()));
        }
        return books;
    }

    private static JsonArray storeRows(List<JsonObject> books, Call call) {
        JsonArray rows = new JsonArray();
        for (JsonObject b : page(call, books)) {
            JsonObject row = billBoardBook(b);
            row.addProperty("categoryColor", "#4A6CF7");
            row.addProperty("wordCount", str(b, "wordCount") + "字");
            rows.add(row);
        }
        return rows;
    }

    /** A channel of a book-stack menu with its one group of items: {name, list: [{name, item}]}. */
    private static JsonObject menuChannel(String name, String groupName, JsonArray items) {
        JsonObject group = new JsonObject();
        group.addProperty("name", groupName);
        group.add("item", items);
        JsonArray list = new JsonArray();
        list.add(group);
        JsonObject channel = new JsonObject();
        channel.addProperty("name", name);
        channel.add("list", list);
        return channel;
    }

    private static JsonObject thirdCate(int id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        return o;
    }

    private static JsonObject stackTab(int id, String name, JsonArray entries) {
        JsonObject tab = new JsonObject();
        tab.addProperty("id", id);
        tab.addProperty("name", name);
        tab.add("dataList", entries);
        return tab;
    }

    private static JsonObject stackEntry(String id, String name, String action) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("actionUrl", action);
        o.addProperty("hot", 0);
        return o;
    }

    /** Category name -> gender of its first book, in name order. */
    static Map<String, Integer> categories(Call call) {
        Map<String, Integer> categories = new TreeMap<>();
        for (JsonObject b : books(call)) {
            categories.putIfAbsent(str(b, "category"), b.get("gender").getAsInt());
        }
        return categories;
    }

    static List<JsonObject> books(Call call) {
        List<JsonObject> books = new ArrayList<>();
        for (JsonElement e : call.store().array("books")) {
            books.add(e.getAsJsonObject());
        }
        return books;
    }

    /** The books in the order of a ranking's sortBy field, highest first. */
    static List<JsonObject> ranked(Call call, JsonObject ranking) {
        final String sortBy = str(ranking, "sortBy");
        List<JsonObject> books = books(call);
        books.sort(Comparator.comparing(b -> -b.get(sortBy).getAsDouble()));
        return books;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
    }

    /** The page the call asks for (page from 1, pageSize 20 unless given). */
    static <T> List<T> page(Call call, List<T> all) {
        return page(all, call.intParam("page", 1), call.intParam("pageSize", 20));
    }

    static JsonObject billBoardBook(JsonObject b) {
        JsonObject o = new JsonObject();
        o.addProperty("bookid", str(b, "bookId"));
        o.addProperty("newBookName", str(b, "name"));
        o.addProperty("authorName", str(b, "author"));
        o.addProperty("cover", str(b, "cover"));
        o.addProperty("intro", str(b, "intro"));
        o.addProperty("categoryName", str(b, "category"));
        o.addProperty("bookStatue", status(b));
        o.addProperty("wordCount", str(b, "wordCount"));
        o.addProperty("grade", str(b, "score"));
        o.addProperty("popularity", popularity(b));
        return o;
    }

    /** "03" finished, "01" serialising — the codes the store pages compare with. */
    static String status(JsonObject b) {
        return b.get("status").getAsInt() == 1 ? "03" : "01";
    }

    /** Readers in units of 10 000 with one decimal ("0.1"), as the rows print it with 万. */
    static String popularity(JsonObject b) {
        return String.format(java.util.Locale.ROOT, "%.1f", b.get("readers").getAsLong() / 10000.0);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
