// Stands in for the app's backend: the books picked for a returning user (the returning-user
// popup), from the catalogue of seed.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ReturnUserArea implements Area {

    static final int BATCH = 3;

    @Override
    public void install(BackendServer server) {
        server.route("/api/book/returnUser", ReturnUserArea::books);
    }

    /**
     * bookId (the book last read), page (0, 1, ...) → data: BATCH books as BookInfo, the last-read
     * book left out, those of its category first, then the most read; each page is the next batch,
     * starting over after the last.
     */
    static Object books(Call call) {
        String lastId = call.param("bookId", "");
        JsonObject last = call.store().find("books", "bookId", lastId);
        final String category = last == null ? "" : last.get("category").getAsString();
        List<JsonObject> books = new ArrayList<>();
        for (JsonElement e : call.store().array("books")) {
            if (!e.getAsJsonObject().get("bookId").getAsString().equals(lastId)) {
                books.add(e.getAsJsonObject());
            }
        }
        books.sort(Comparator.comparing((JsonObject b) -> !b.get("category").getAsString().equals(category))
                .thenComparing(b -> -b.get("readers").getAsInt()));
        JsonArray data = new JsonArray();
        int page = Math.max(0, call.intParam("page", 0));
        for (int i = 0; i < BATCH && i < books.size(); i++) {
            JsonObject b = books.get((page * BATCH + i) % books.size());
            JsonObject o = new JsonObject();
            o.addProperty("bookId", b.get("bookId").getAsString());
            o.addProperty("bookName", b.get("name").getAsString());
            o.addProperty("authorName", b.get("author").getAsString());
            o.addProperty("bookImg", b.get("cover").getAsString());
            o.addProperty("introduction", b.get("intro").getAsString());
            o.addProperty("categoryName", b.get("category").getAsString());
            o.addProperty("categoryColor", "#E8553E");
            o.addProperty("wordCount", String.format("%.1f万字", b.get("wordCount").getAsInt() / 10000.0));
            o.addProperty("bookStatue", b.get("status").getAsInt() == 1 ? "03" : "01");
            o.addProperty("grade", b.get("score").getAsString());
            o.addProperty("traceInfo", "returnUser");
            data.add(o);
        }
        return Call.ok(data);
    }
}
