// Stands in for the app's backend: the channel board pages (BoardActivity: the channel's boards,
// three books each, swapped batch by batch) and a board's whole book list (BoardMoreActivity),
// computed from the seed's books and boards.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class BoardArea implements Area {

    /** Books a board module shows at once, and board modules a page. */
    private static final int SHOWN = 3;
    /** The id of the channel's "猜你喜欢" swap module. */
    private static final int EXCHANGE_ID = 100;

    @Override
    public void install(BackendServer server) {
        server.route("/api/board/channel", BoardArea::channel);
        server.route("/api/board/books", BoardArea::books);
    }

    /**
     * A channel's boards (flag 0 boutique, 1 boys, 2 girls, 3 publishing, 4 new books, 5 finished):
     * each seed board with its books of the channel, then the "猜你喜欢" swap module with all of
     * them; three boards after lastId (from the first), or with boardId the one board, its books
     * batch (from 0) on. {boards: [{id, name, type, books}], hasMore}.
     */
    static Object channel(Call call) {
        List<JsonObject> channel = channelBooks(call, call.intParam("flag", 0));
        List<JsonObject> boards = new ArrayList<>();
        for (JsonElement e : call.store().array("boards")) {
            JsonObject seed = e.getAsJsonObject();
            List<JsonObject> books = new ArrayList<>();
            for (JsonObject b : channel) {
                if (seed.getAsJsonArray("bookIds").contains(b.get("bookId"))) {
                    books.add(b);
                }
            }
            boards.add(board(seed.get("boardId").getAsInt(), BookStoreArea.str(seed, "name"), "books", books, call));
        }
        boards.add(board(EXCHANGE_ID, call.param("name", "猜你喜欢"), "exchange", channel, call));
        boards.removeIf(b -> b.getAsJsonArray("books").size() == 0);
        int boardId = call.intParam("boardId", -1);
        if (boardId >= 0) {
            boards.removeIf(b -> b.get("id").getAsInt() != boardId);
        } else {
            int from = 0;
            for (int i = 0; i < boards.size(); i++) {
                if (boards.get(i).get("id").getAsInt() == call.intParam("lastId", -1)) {
                    from = i + 1;
                }
            }
            boards = boards.subList(from, Math.min(boards.size(), from + SHOWN));
        }
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        boards.forEach(list::add);
        data.add("boards", list);
        // The swap module comes last: once it is shown there are no more boards.
        data.addProperty("hasMore", boardId < 0 && !boards.isEmpty()
                && boards.get(boards.size() - 1).get("id").getAsInt() != EXCHANGE_ID);
        return Call.ok(data);
    }

    /** The books of the channel, in the channel's order. */
    private static List<JsonObject> channelBooks(Call call, int flag) {
        List<JsonObject> books = BookStoreArea.books(call);
        if (flag == 1 || flag == 2) {
            books.removeIf(b -> b.get("gender").getAsInt() != (flag == 1 ? 1 : 0));
        } else if (flag == 5) {
            books.removeIf(b -> b.get("status").getAsInt() != 1);
        }
        if (flag == 3) {
            // The seed marks no published books: the publishing channel lists the best scored first.
            books.sort(Comparator.comparing(b -> -b.get("score").getAsDouble()));
        } else if (flag == 4) {
            books.sort(Comparator.comparing(b -> -b.get("bookId").getAsDouble()));
        } else {
            books.sort(Comparator.comparing(b -> -b.get("readers").getAsDouble()));
        }
        return books;
    }

    /** A board module showing SHOWN of its books from the batch asked for, round the list. */
    private static JsonObject board(int id, String name, String type, List<JsonObject> books, Call call) {
        JsonArray shown = new JsonArray();
        int first = call.intParam("batch", 0) * SHOWN;
        for (int i = 0; i < Math.min(SHOWN, books.size()); i++) {
            JsonObject book = book(books.get((first + i) % books.size()));
            book.addProperty("boardId", id);
            book.addProperty("boardName", name);
            shown.add(book);
        }
        JsonObject board = new JsonObject();
        board.addProperty("id", id);
        board.addProperty("name", name);
        board.addProperty("type", type);
        board.add("books", shown);
        return board;
    }

    private static JsonObject book(JsonObject b) {
        JsonObject o = new JsonObject();
        o.addProperty("bookId", BookStoreArea.str(b, "bookId"));
        o.addProperty("name", BookStoreArea.str(b, "name"));
        o.addProperty("author", BookStoreArea.str(b, "author"));
        o.addProperty("cover", BookStoreArea.str(b, "cover"));
        o.addProperty("summary", BookStoreArea.str(b, "intro"));
        o.addProperty("status", BookStoreArea.status(b));
        o.addProperty("words", BookStoreArea.str(b, "wordCount"));
        o.addProperty("grade", BookStoreArea.str(b, "score"));
        o.addProperty("categoryName", BookStoreArea.str(b, "category"));
        return o;
    }

    /** A board's books (bdId), pageNo (from 1) of pageSize, in the board's order. */
    static Object books(Call call) {
        JsonObject board = call.store().find("boards", "boardId", call.param("bdId", ""));
        List<JsonObject> books = new ArrayList<>();
        if (board != null) {
            for (JsonElement id : board.getAsJsonArray("bookIds")) {
                JsonObject b = call.store().find("books", "bookId", id.getAsString());
                if (b != null) {
                    books.add(b);
                }
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject b : BookStoreArea.page(books, call.intParam("pageNo", 1), call.intParam("pageSize", 20))) {
            JsonObject row = BookStoreArea.billBoardBook(b);
            row.addProperty("categoryColor", "#4A6CF7");
            row.addProperty("online", b.get("status").getAsInt() == 1 ? "0" : "1");
            row.addProperty("wordCount", BookStoreArea.str(b, "wordCount") + "字");
            rows.add(row);
        }
        return Call.ok(rows);
    }
}
