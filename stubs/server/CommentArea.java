// Stands in for the backend's comment service: comment lists by topic key (book_, chapter_, para_,
// topic_, reply_<commentId>, bookreply_<bookId> = the replies under a book's comments), writing comments and replies, likes, and a user's comments. All kept in
// the store (key "comments"), so a post or a like shows in the next read.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class CommentArea implements Area {

    private static final int SORT_HOT = 1;

    @Override
    public void install(BackendServer server) {
        server.route("/api/comment/list", CommentArea::list);
        server.route("/api/comment/send", CommentArea::send);
        server.route("/api/comment/thumbUp", CommentArea::thumbUp);
        server.route("/api/user/comments", CommentArea::userComments);
    }

    /** topicId, userId, start, pageSize (10), sort (1 hot, else newest first; replies oldest first). */
    static Object list(Call call) {
        String topicId = call.param("topicId", "");
        List<JsonObject> found = new ArrayList<>();
        boolean replies = topicId.startsWith("reply_");
        if (topicId.startsWith("bookreply_")) {
            return page(call, bookReplies(call, "book_" + topicId.substring(10)));
        }
        for (JsonElement e : call.store().array("comments")) {
            JsonObject c = e.getAsJsonObject();
            boolean match = replies
                    ? topicId.substring(6).equals(c.get("parentId").getAsString()) || topicId.equals(c.get("topicId").getAsString())
                    : topicId.equals(c.get("topicId").getAsString()) && "0".equals(c.get("parentId").getAsString());
            if (match) {
                found.add(c);
            }
        }
        if (replies) {
            found.sort(Comparator.comparingLong(c -> c.get("commentId").getAsLong()));
        } else if (call.intParam("sort", SORT_HOT) == SORT_HOT) {
            found.sort((a, b) -> likers(b).size() != likers(a).size() ? likers(b).size() - likers(a).size()
                    : Long.compare(b.get("commentId").getAsLong(), a.get("commentId").getAsLong()));
        } else {
            found.sort((a, b) -> Long.compare(b.get("commentId").getAsLong(), a.get("commentId").getAsLong()));
        }
        return page(call, found);
    }

    /** A user's own comments, newest first: targetUserId, userId (the viewer), start. */
    static Object userComments(Call call) {
        String target = call.param("targetUserId", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : call.store().array("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (target.equals(c.get("userId").getAsString())) {
                found.add(c);
            }
        }
        found.sort((a, b) -> Long.compare(b.get("commentId").getAsLong(), a.get("commentId").getAsLong()));
        return page(call, found);
    }

    /** The replies under the comments of one book key, newest first. */
    private static List<JsonObject> bookReplies(Call call, String bookKey) {
        List<String> roots = new ArrayList<>();
        for (JsonElement e : call.store().array("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (bookKey.equals(c.get("topicId").getAsString()) && "0".equals(c.get("parentId").getAsString())) {
                roots.add(c.get("commentId").getAsString());
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : call.store().array("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (roots.contains(c.get("parentId").getAsString())) {
                found.add(c);
            }
        }
        found.sort((a, b) -> Long.compare(b.get("commentId").getAsLong(), a.get("commentId").getAsLong()));
        return found;
    }

    private static JsonObject page(Call call, List<JsonObject> found) {
        int start = Math.max(0, call.intParam("start", 0));
        int size = call.intParam("pageSize", 10);
        String viewer = call.param("userId", "");
        JsonArray data = new JsonArray();
        for (int i = start; i < found.size() && i < start + size; i++) {
            data.add(view(call, found.get(i), viewer));
        }
        JsonObject reply = Call.ok(data);
        reply.addProperty("count", found.size());
        return reply;
    }

    /** userId, topicId, content, parentId ("0" = a comment), score. */
    static Object send(Call call) {
        String userId = call.param("userId", "");
        // The app sends the text URL-encoded (UTF-8) inside the form, so it is decoded once more here.
        String content = java.net.URLDecoder.decode(call.param("content", ""), java.nio.charset.StandardCharsets.UTF_8).trim();
        if (userId.isEmpty() || userId.equals("0") || userId.equals("-1")) {
            return Call.fail(1, "请先登录");
        }
        if (content.isEmpty()) {
            return Call.fail(2, "评论内容不能为空");
        }
        JsonArray comments = call.store().array("comments");
        long id = 1;
        for (JsonElement e : comments) {
            id = Math.max(id, e.getAsJsonObject().get("commentId").getAsLong() + 1);
        }
        JsonObject c = new JsonObject();
        c.addProperty("commentId", id);
        c.addProperty("topicId", call.param("topicId", ""));
        c.addProperty("parentId", call.param("parentId", "0"));
        c.addProperty("userId", userId);
        c.addProperty("content", content);
        c.addProperty("score", call.intParam("score", 0));
        c.addProperty("time", "刚刚");
        c.add("likers", new JsonArray());
        comments.add(c);
        JsonObject reply = Call.ok(view(call, c, userId));
        reply.addProperty("msg", "0".equals(c.get("parentId").getAsString()) ? "发表成功" : "回复成功");
        return reply;
    }

    /** up (1 like, 0 unlike), commentId, userId. */
    static Object thumbUp(Call call) {
        String userId = call.param("userId", "");
        if (userId.isEmpty() || userId.equals("0") || userId.equals("-1")) {
            return Call.fail(1, "请先登录");
        }
        JsonObject c = call.store().find("comments", "commentId", call.param("commentId", ""));
        if (c == null) {
            return Call.fail(3, "评论不存在");
        }
        JsonArray likers = likers(c);
        JsonPrimitive me = new JsonPrimitive(userId);
        likers.remove(me);
        if (call.intParam("up", 1) == 1) {
            likers.add(me);
        }
        // success with an empty msg: the chapter comment popup toasts any msg of a success
        return Call.fail(0, "");
    }

    private static JsonArray likers(JsonObject c) {
        return c.getAsJsonArray("likers");
    }

    /** A stored comment as the app's CommentBean reads it, as seen by viewer. */
    private static JsonObject view(Call call, JsonObject c, String viewer) {
        JsonObject v = new JsonObject();
        String id = c.get("commentId").getAsString();
        v.addProperty("commentId", c.get("commentId").getAsLong());
        v.addProperty("topicId", c.get("topicId").getAsString());
        v.addProperty("content", c.get("content").getAsString());
        v.addProperty("time", c.get("time").getAsString());
        v.addProperty("thumbUpCount", likers(c).size());
        v.addProperty("thumbUpStatus", likers(c).contains(new JsonPrimitive(viewer)) ? 1 : 0);
        String parentId = c.get("parentId").getAsString();
        v.addProperty("replyToId", Long.parseLong(parentId));
        int replies = 0;
        for (JsonElement e : call.store().array("comments")) {
            if (id.equals(e.getAsJsonObject().get("parentId").getAsString())
                    || ("reply_" + id).equals(e.getAsJsonObject().get("topicId").getAsString())) {
                replies++;
            }
        }
        v.addProperty("replyCount", replies);
        String uid = c.get("userId").getAsString();
        JsonObject stored = call.store().user(uid);
        JsonObject user = new JsonObject();
        user.addProperty("id", Integer.parseInt(uid));
        user.addProperty("nickName", stored.has("nickName") ? stored.get("nickName").getAsString() : "书友" + uid);
        if (stored.has("headUrl")) {
            user.addProperty("logo", stored.get("headUrl").getAsString());
        }
        v.add("user", user);
        v.addProperty("userLevel", stored.has("isVip") && stored.get("isVip").getAsInt() == 1 ? 1 : 0);
        return v;
    }
}
