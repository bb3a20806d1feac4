// Stands in for the app's backend: the account's bookshelf (list, add, remove) for the bookshelf
// sync. The book download reads the chapter list and texts from BookDetailArea.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ShelfArea implements Area {

    @Override
    public void install(BackendServer server) {
        server.route("/api/shelf/list", ShelfArea::list);
        server.route("/api/shelf/add", ShelfArea::add);
        server.route("/api/shelf/remove", ShelfArea::remove);
    }

    /** The shelf (book ids) of param uid, made empty on first use. */
    static JsonArray shelf(Call call) {
        JsonObject user = call.store().user(call.param("uid", "-1"));
        if (!user.has("shelf")) {
            user.add("shelf", new JsonArray());
        }
        return user.getAsJsonArray("shelf");
    }

    /**
     * uid → data: [{bookId, bookName, authorName, cover, status}] ("03" finished, "01" ongoing).
     */
    static Object list(Call call) {
        JsonArray books = new JsonArray();
        for (JsonElement id : shelf(call)) {
            JsonObject book = call.store().find("books", "bookId", id.getAsString());
            if (book == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("bookId", book.get("bookId").getAsString());
            item.addProperty("bookName", book.get("name").getAsString());
            item.addProperty("authorName", book.get("author").getAsString());
            item.addProperty("cover", book.get("cover").getAsString());
            item.addProperty("status", book.get("status").getAsInt() == 1 ? "03" : "01");
            books.add(item);
        }
        return Call.ok(books);
    }

    /** uid, bookId (a known book) → adds it once. */
    static Object add(Call call) {
        String bookId = call.param("bookId", "");
        if (call.store().find("books", "bookId", bookId) == null) {
            return Call.fail(1, "no such book");
        }
        JsonArray shelf = shelf(call);
        for (JsonElement id : shelf) {
            if (id.getAsString().equals(bookId)) {
                return Call.done();
            }
        }
        shelf.add(bookId);
        return Call.done();
    }

    /** uid, bookIds (comma separated) → takes them off. */
    static Object remove(Call call) {
        JsonArray shelf = shelf(call);
        for (String bookId : call.param("bookIds", "").split(",")) {
            for (int i = shelf.size() - 1; i >= 0; i--) {
                if (shelf.get(i).getAsString().equals(bookId)) {
                    shelf.remove(i);
                }
            }
        }
        return Call.done();
    }
}
