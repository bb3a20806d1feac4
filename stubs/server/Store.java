// Stands in for the app's backend: the in-memory data of the loopback server, seeded from seed.json.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The server's data: one JSON tree, read from stubs/server/seed.json at start and changed by the
 * requests (requests run one at a time). Top-level arrays hold the catalogue (books, boards,
 * rankings, tasks, vipPackages, gifts); "users" holds one object per user id with what that user
 * stored (hobby, VIP, claimed gift bags, ...).
 */
public class Store {

    static final Gson GSON = new Gson();

    private final JsonObject root;

    Store(JsonObject root) {
        this.root = root;
    }

    /** Reads the seed file: the system property reader.server.seed, else stubs/server/seed.json. */
    static Store fromSeed() throws IOException {
        Path seed = Paths.get(System.getProperty("reader.server.seed", "stubs/server/seed.json"));
        try (Reader reader = new InputStreamReader(Files.newInputStream(seed), StandardCharsets.UTF_8)) {
            return new Store(new JsonParser().parse(reader).getAsJsonObject());
        }
    }

    public JsonObject root() {
        return root;
    }

    /** The top-level array, made empty when the seed has none. */
    public JsonArray array(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** The top-level object, made empty when the seed has none. */
    public JsonObject object(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonObject());
        }
        return root.getAsJsonObject(name);
    }

    /** The element of array whose field idField equals id (compared as text), or null. */
    public JsonObject find(String array, String idField, String id) {
        for (JsonElement e : array(array)) {
            JsonObject item = e.getAsJsonObject();
            if (item.has(idField) && item.get(idField).getAsString().equals(id)) {
                return item;
            }
        }
        return null;
    }

    /** What one user (by id, "-1" for a guest) has stored; made empty on first use. */
    public JsonObject user(String uid) {
        JsonObject users = object("users");
        if (!users.has(uid)) {
            users.add(uid, new JsonObject());
        }
        return users.getAsJsonObject(uid);
    }
}
