// Stands in for the backend's topic service: topic details and PK votes, posts under a topic (kept
// with the comments, with their attached books), the topic square, the plaza labels and cards, my
// topics with their review state, and new topics (which wait for review). All kept in the store
// (keys "topics", "topicMessages"), so a vote, a post or a new topic shows in later reads. Also the
// topic strip of a book (the topics that name it).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TopicArea implements Area {

    static final int STATE_REVIEW = 1;
    static final int STATE_PASSED = 2;
    static final int STATE_REJECTED = 3;
    private static final int PAGE = 20;

    @Override
    public void install(BackendServer server) {
        server.route("/api/topic/detail", TopicArea::detail);
        server.route("/api/topic/vote", TopicArea::vote);
        server.route("/api/topic/comments", TopicArea::comments);
        server.route("/api/topic/post", TopicArea::post);
        server.route("/api/topic/pushMsg", TopicArea::pushMsg);
        server.route("/api/topic/searchBooks", TopicArea::searchBooks);
        server.route("/api/topic/square/info", TopicArea::squareInfo);
        server.route("/api/topic/square/list", TopicArea::squareList);
        server.route("/api/topic/user/list", TopicArea::userList);
        server.route("/api/topic/create", TopicArea::create);
        server.route("/api/topic/plaza/info", TopicArea::plazaInfo);
        server.route("/api/topic/plaza/list", TopicArea::plazaList);
        server.route("/api/topic/thumbsUp", TopicArea::thumbsUp);
        server.route("/api/topic/adverts", TopicArea::adverts);
    }

    /** The topics, seeded on first use: 3 official (label 1 or 2), 1 passed and 1 rejected user topic of user 10001. */
    static JsonArray topics(Call call) {
        JsonArray topics = call.store().array("topics");
        if (topics.size() == 0) {
            topics.add(topic(1, "0", "先婚后爱还是先爱后婚？", "你更喜欢哪一种故事？", 2, 1, 1, STATE_PASSED, "先婚后爱", "先爱后婚", 12, 9, "2024-05-01 10:00"));
            topics.add(topic(2, "0", "你心中的最强主角", "说说你最喜欢的主角和他的故事。", 1, 1, 2, STATE_PASSED, null, null, 0, 0, "2024-05-02 10:00"));
            topics.add(topic(3, "0", "熬夜追书的那些夜晚", "哪本书让你一口气读到天亮？", 1, 1, 1, STATE_PASSED, null, null, 0, 0, "2024-05-03 10:00"));
            topics.add(topic(4, "10001", "重生文该不该有系统？", "系统流和纯重生哪个好看？", 2, 2, 0, STATE_PASSED, "要系统", "不要系统", 3, 5, "2024-05-04 10:00"));
            JsonObject rejected = topic(5, "10001", "随便聊聊", "无", 2, 2, 0, STATE_REJECTED, "是", "否", 0, 0, "2024-05-05 10:00");
            rejected.addProperty("auditOpinion", "话题内容过于简单，请修改后再提交");
            topics.add(rejected);
            topics.get(0).getAsJsonObject().getAsJsonArray("bookIds").add("1001");
            topics.get(0).getAsJsonObject().getAsJsonArray("bookIds").add("1002");
        }
        return topics;
    }

    private static JsonObject topic(long id, String userId, String name, String content, int type, int channel,
                                    int labelId, int state, String pk1, String pk2, int votes1, int votes2, String time) {
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("userId", userId);
        t.addProperty("topicName", name);
        t.addProperty("topicContent", content);
        t.addProperty("topicType", type);
        t.addProperty("channel", channel);
        t.addProperty("labelId", labelId);
        t.addProperty("topicState", state);
        t.addProperty("createTime", time);
        t.addProperty("expired", false);
        JsonArray items = new JsonArray();
        if (type == 2) {
            items.add(item(id * 10 + 1, pk1, votes1));
            items.add(item(id * 10 + 2, pk2, votes2));
        }
        t.add("items", items);
        t.add("votes", new JsonObject());
        t.add("thumbs", new JsonArray());
        t.add("bookIds", new JsonArray());
        return t;
    }

    private static JsonObject item(long id, String name, int votes) {
        JsonObject i = new JsonObject();
        i.addProperty("id", id);
        i.addProperty("name", name);
        i.addProperty("voteNum", votes);
        return i;
    }

    static JsonObject find(Call call, String id) {
        for (JsonElement e : topics(call)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean guest(String userId) {
        return userId == null || userId.isEmpty() || userId.equals("0") || userId.equals("-1");
    }

    private static int totalVotes(JsonObject t) {
        int total = 0;
        for (JsonElement i : t.getAsJsonArray("items")) {
            total += i.getAsJsonObject().get("voteNum").getAsInt();
        }
        return total;
    }

    /** topicId, userId → TopicDetailsBean data; only a passed topic (or one's own) is shown. */
    static Object detail(Call call) {
        JsonObject t = find(call, call.param("topicId", ""));
        String viewer = call.param("userId", "");
        if (t == null || (t.get("topicState").getAsInt() != STATE_PASSED && !t.get("userId").getAsString().equals(viewer))) {
            return Call.fail(404, "话题不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("topicName", t.get("topicName").getAsString());
        d.addProperty("topicContent", t.get("topicContent").getAsString());
        String owner = t.get("userId").getAsString();
        JsonObject user = call.store().user(owner);
        d.addProperty("userName", "0".equals(owner) ? "官方" : user.has("nickName") ? user.get("nickName").getAsString() : "书友" + owner);
        d.addProperty("avatar", user.has("headUrl") ? user.get("headUrl").getAsString() : "");
        d.addProperty("expired", t.get("expired").getAsBoolean());
        d.addProperty("topicType", t.get("topicType").getAsInt());
        d.addProperty("totalVoteNum", totalVotes(t));
        d.add("items", t.getAsJsonArray("items"));
        JsonObject votes = t.getAsJsonObject("votes");
        d.addProperty("giveVoteItemId", votes.has(viewer) ? votes.get(viewer).getAsInt() : 0);
        d.addProperty("userId", Integer.parseInt(owner));
        d.addProperty("topicCategory", 1);
        return Call.ok(d);
    }

    /** userId, topicId, itemId: one vote per user; the side's count goes up by one. */
    static Object vote(Call call) {
        JsonObject t = find(call, call.param("topicId", ""));
        String userId = call.param("userId", "");
        if (t == null || t.get("topicType").getAsInt() != 2) {
            return Call.fail(404, "话题不存在");
        }
        if (t.get("expired").getAsBoolean()) {
            return Call.fail(2, "话题已结束");
        }
        JsonObject votes = t.getAsJsonObject("votes");
        if (votes.has(userId)) {
            return Call.fail(3, "已经投过票了");
        }
        for (JsonElement e : t.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            if (i.get("id").getAsString().equals(call.param("itemId", ""))) {
                i.addProperty("voteNum", i.get("voteNum").getAsInt() + 1);
                votes.addProperty(userId, i.get("id").getAsInt());
                return Call.done();
            }
        }
        return Call.fail(4, "选项不存在");
    }

    /** The comments of a topic key (CommentArea's list), each with its attached books. */
    static Object comments(Call call) {
        JsonObject reply = (JsonObject) CommentArea.list(call);
        for (JsonElement e : reply.getAsJsonArray("data")) {
            JsonObject v = e.getAsJsonObject();
            JsonObject stored = call.store().find("comments", "commentId", v.get("commentId").getAsString());
            if (stored != null && stored.has("bookIds")) {
                v.add("books", books(call, stored.getAsJsonArray("bookIds")));
            }
        }
        return reply;
    }

    /** CommentBooksBean of the given book ids. */
    private static JsonArray books(Call call, JsonArray ids) {
        JsonArray books = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject b = call.store().find("books", "bookId", id.getAsString());
            if (b != null) {
                JsonObject o = new JsonObject();
                o.addProperty("bookId", b.get("bookId").getAsString());
                o.addProperty("bookName", b.get("name").getAsString());
                o.addProperty("authorName", b.get("author").getAsString());
                o.addProperty("categoryName", b.get("category").getAsString());
                o.addProperty("cover", b.get("cover").getAsString());
                o.addProperty("status", b.get("status").getAsString());
                books.add(o);
            }
        }
        return books;
    }

    /** userId, topicId ("topic_ID"/"post_ID"), content, bookIds (comma-separated): code 1001 = refused. */
    static Object post(Call call) {
        String userId = call.param("userId", "");
        if (guest(userId)) {
            return Call.fail(1001, "请先登录");
        }
        if (call.param("content", "").trim().isEmpty()) {
            return Call.fail(1001, "发布内容不能为空");
        }
        String key = call.param("topicId", "");
        JsonObject t = key.contains("_") ? find(call, key.substring(key.indexOf('_') + 1)) : null;
        if (t == null || t.get("topicState").getAsInt() != STATE_PASSED) {
            return Call.fail(1001, "话题不存在");
        }
        call.params().put("parentId", "0");
        JsonObject sent = (JsonObject) CommentArea.send(call);
        if (sent.get("code").getAsInt() != 0) {
            return Call.fail(1001, sent.get("msg").getAsString());
        }
        long commentId = sent.getAsJsonObject("data").get("commentId").getAsLong();
        JsonObject stored = call.store().find("comments", "commentId", String.valueOf(commentId));
        JsonArray bookIds = new JsonArray();
        for (String id : call.param("bookIds", "").split(",")) {
            if (!id.trim().isEmpty() && bookIds.size() < 8) {
                bookIds.add(id.trim());
            }
        }
        stored.add("bookIds", bookIds);
        JsonObject data = new JsonObject();
        data.addProperty("commentId", commentId);
        data.addProperty("logId", (int) commentId);
        JsonObject reply = Call.ok(data);
        reply.addProperty("msg", "发布成功");
        return reply;
    }

    /** bookId: the topic strip of a book (book detail, book end): the passed topics that name the book. */
    static Object adverts(Call call) {
        String bookId = call.param("bookId", "");
        JsonArray adverts = new JsonArray();
        for (JsonElement e : topics(call)) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("topicState").getAsInt() == STATE_PASSED && t.getAsJsonArray("bookIds").contains(new JsonPrimitive(bookId))) {
                JsonObject a = new JsonObject();
                a.addProperty("title", t.get("topicName").getAsString());
                a.addProperty("type", 1);
                a.addProperty("value", t.get("id").getAsString());
                a.addProperty("bookEndPosition", true);
                adverts.add(a);
            }
        }
        return Call.ok(adverts);
    }

    /** A message to a topic's owner (type 1 a post, 2 a reply): stored. */
    static Object pushMsg(Call call) {
        JsonObject m = new JsonObject();
        for (String k : new String[]{"fromUserId", "toUserId", "topicId", "topicName", "type"}) {
            m.addProperty(k, call.param(k, ""));
        }
        call.store().array("topicMessages").add(m);
        return Call.done();
    }

    /** keyword, pageNo (from 1), pageSize: books whose name or author holds the keyword. */
    static Object searchBooks(Call call) {
        String keyword = call.param("keyword", "").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : call.store().array("books")) {
            JsonObject b = e.getAsJsonObject();
            if (!keyword.isEmpty() && (b.get("name").getAsString().contains(keyword) || b.get("author").getAsString().contains(keyword))) {
                found.add(b);
            }
        }
        int size = Math.max(1, call.intParam("pageSize", PAGE));
        int page = Math.max(1, call.intParam("pageNo", 1));
        JsonArray books = new JsonArray();
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
            JsonObject b = found.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("bookId", b.get("bookId").getAsString());
            o.addProperty("name", b.get("name").getAsString());
            o.addProperty("author", b.get("author").getAsString());
            o.addProperty("cover", b.get("cover").getAsString());
            o.addProperty("categoryName", b.get("category").getAsString());
            o.addProperty("grade", b.get("score").getAsString());
            o.addProperty("status", b.get("status").getAsString());
            books.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("fromIndex", books.size() == 0 ? 0 : (page - 1) * size + 1);
        data.addProperty("totalRecord", found.size());
        data.addProperty("totalPage", (found.size() + size - 1) / size);
        data.add("books", books);
        return Call.ok(data);
    }

    static Object squareInfo(Call call) {
        JsonObject data = new JsonObject();
        data.addProperty("bannerUrl", call.header("Host") == null ? "" : "http://" + call.header("Host") + "/files/topic_banner.png");
        return Call.ok(data);
    }

    /** A topic as TopicSquareBean reads it. */
    private static JsonObject square(JsonObject t) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.get("id").getAsLong());
        for (String k : new String[]{"topicName", "topicContent", "createTime"}) {
            o.addProperty(k, t.get(k).getAsString());
        }
        JsonArray items = t.getAsJsonArray("items");
        if (items.size() > 1) {
            o.addProperty("pk1name", items.get(0).getAsJsonObject().get("name").getAsString());
            o.addProperty("pk2name", items.get(1).getAsJsonObject().get("name").getAsString());
        }
        o.addProperty("voteNumStr", String.valueOf(totalVotes(t)));
        o.addProperty("topicState", t.get("topicState").getAsInt());
        if (t.has("auditOpinion")) {
            o.addProperty("auditOpinion", t.get("auditOpinion").getAsString());
        }
        return o;
    }

    /** 20 topics after lastTopicId (or from the start) of the ordered list. */
    private static JsonObject pageAfter(Call call, List<JsonObject> ordered) {
        String last = call.param("lastTopicId", "");
        int from = 0;
        for (int i = 0; !last.isEmpty() && i < ordered.size(); i++) {
            if (ordered.get(i).get("id").getAsString().equals(last)) {
                from = i + 1;
            }
        }
        JsonArray data = new JsonArray();
        for (int i = from; i < ordered.size() && i < from + PAGE; i++) {
            data.add(square(ordered.get(i)));
        }
        return Call.ok(data);
    }

    /** channel (1 official, 2 user), sort (1 time, 2 heat): passed topics. */
    static Object squareList(Call call) {
        int channel = call.intParam("channel", 1);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : topics(call)) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("channel").getAsInt() == channel && t.get("topicState").getAsInt() == STATE_PASSED) {
                found.add(t);
            }
        }
        Comparator<JsonObject> newest = (a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong());
        if (call.intParam("sort", 2) == 1) {
            found.sort(newest);
        } else {
            found.sort(Comparator.<JsonObject>comparingInt(t -> -totalVotes(t)).thenComparing(newest));
        }
        return pageAfter(call, found);
    }

    /** userId, type (1 my passed topics, 2 mine in review or rejected), newest first. */
    static Object userList(Call call) {
        String userId = call.param("userId", "");
        boolean review = call.intParam("type", 1) == 2;
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : topics(call)) {
            JsonObject t = e.getAsJsonObject();
            boolean passed = t.get("topicState").getAsInt() == STATE_PASSED;
            if (t.get("userId").getAsString().equals(userId) && passed != review) {
                found.add(t);
            }
        }
        found.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        return pageAfter(call, found);
    }

    /**
     * userId, topicName and topicContent (at least 4 characters each), pk1name, pk2name: a new
     * user PK topic in review; with the topicId of one's rejected topic, that topic edited and
     * in review again.
     */
    static Object create(Call call) {
        String userId = call.param("userId", "");
        String name = call.param("topicName", "").trim();
        String content = call.param("topicContent", "").trim();
        String pk1 = call.param("pk1name", "").trim();
        String pk2 = call.param("pk2name", "").trim();
        if (guest(userId)) {
            return Call.fail(1, "请先登录");
        }
        if (name.length() < 4 || content.length() < 4) {
            return Call.fail(2, "标题和内容不能少于四个字");
        }
        if (pk1.isEmpty() || pk2.isEmpty()) {
            return Call.fail(3, "请填写两个观点");
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        JsonObject t = find(call, call.param("topicId", ""));
        if (t != null && t.get("userId").getAsString().equals(userId) && t.get("topicState").getAsInt() == STATE_REJECTED) {
            t.addProperty("topicName", name);
            t.addProperty("topicContent", content);
            t.addProperty("topicState", STATE_REVIEW);
            t.addProperty("createTime", time);
            t.remove("auditOpinion");
            JsonArray items = t.getAsJsonArray("items");
            items.get(0).getAsJsonObject().addProperty("name", pk1);
            items.get(1).getAsJsonObject().addProperty("name", pk2);
        } else {
            long id = 1;
            for (JsonElement e : topics(call)) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsLong() + 1);
            }
            t = topic(id, userId, name, content, 2, 2, 0, STATE_REVIEW, pk1, pk2, 0, 0, time);
            topics(call).add(t);
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", t.get("id").getAsLong());
        data.addProperty("topicName", name);
        JsonObject reply = Call.ok(data);
        reply.addProperty("msg", "提交成功，等待审核");
        return reply;
    }

    static Object plazaInfo(Call call) {
        JsonObject data = new JsonObject();
        JsonArray messages = new JsonArray();
        messages.add("今天你想聊点什么？");
        messages.add("和书友一起聊聊喜欢的书");
        data.add("messages", messages);
        JsonArray tags = new JsonArray();
        String[] names = {"全部", "言情", "玄幻"};
        for (int i = 0; i < names.length; i++) {
            JsonObject tag = new JsonObject();
            tag.addProperty("id", i);
            tag.addProperty("name", names[i]);
            tags.add(tag);
        }
        data.add("tags", tags);
        return Call.ok(data);
    }

    /** labelId (0 all), sortBy (1 hot, 2 newest), page (from 1), pageSize, userId: official topic cards. */
    static Object plazaList(Call call) {
        int label = call.intParam("labelId", 0);
        String viewer = call.param("userId", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : topics(call)) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("channel").getAsInt() == 1 && t.get("topicState").getAsInt() == STATE_PASSED
                    && (label == 0 || t.get("labelId").getAsInt() == label)) {
                found.add(t);
            }
        }
        Comparator<JsonObject> newest = (a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong());
        if (call.intParam("sortBy", 1) == 2) {
            found.sort(newest);
        } else {
            found.sort(Comparator.<JsonObject>comparingInt(t -> -(t.getAsJsonArray("thumbs").size() + totalVotes(t))).thenComparing(newest));
        }
        int size = Math.max(1, call.intParam("pageSize", PAGE));
        int page = Math.max(1, call.intParam("page", 1));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
            JsonObject t = found.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("topicId", t.get("id").getAsString());
            o.addProperty("topicName", t.get("topicName").getAsString());
            o.addProperty("topicContent", t.get("topicContent").getAsString());
            o.addProperty("topicType", t.get("topicType").getAsInt());
            o.addProperty("totalVoteNum", totalVotes(t));
            JsonArray items = t.getAsJsonArray("items");
            if (items.size() > 1) {
                o.addProperty("pkItemName1", items.get(0).getAsJsonObject().get("name").getAsString());
                o.addProperty("pkItemName2", items.get(1).getAsJsonObject().get("name").getAsString());
            }
            JsonArray thumbs = t.getAsJsonArray("thumbs");
            o.addProperty("thumbsUp", thumbs.contains(new JsonPrimitive(viewer)));
            o.addProperty("thumbsUpCount", thumbs.size());
            int comments = 0;
            for (JsonElement c : call.store().array("comments")) {
                if (("topic_" + t.get("id").getAsString()).equals(c.getAsJsonObject().get("topicId").getAsString())) {
                    comments++;
                }
            }
            o.addProperty("commentCount", comments);
            JsonArray bookList = new JsonArray();
            for (JsonElement b : books(call, t.getAsJsonArray("bookIds"))) {
                JsonObject book = b.getAsJsonObject();
                JsonObject seed = call.store().find("books", "bookId", book.get("bookId").getAsString());
                JsonObject tb = new JsonObject();
                tb.addProperty("bookId", book.get("bookId").getAsString());
                tb.addProperty("bookName", book.get("bookName").getAsString());
                tb.addProperty("bookImg", book.get("cover").getAsString());
                tb.addProperty("categoryName", book.get("categoryName").getAsString());
                tb.addProperty("bookStatus", "1".equals(book.get("status").getAsString()) ? "完结" : "连载");
                tb.addProperty("popularity", seed.get("readers").getAsString());
                tb.addProperty("grade", seed.get("score").getAsString());
                bookList.add(tb);
            }
            o.add("bookList", bookList);
            data.add(o);
        }
        return Call.ok(data);
    }

    /** userId, topicId, up (1 like, 0 unlike) on a topic card. */
    static Object thumbsUp(Call call) {
        JsonObject t = find(call, call.param("topicId", ""));
        String userId = call.param("userId", "");
        if (t == null) {
            return Call.fail(404, "话题不存在");
        }
        JsonArray thumbs = t.getAsJsonArray("thumbs");
        JsonPrimitive me = new JsonPrimitive(userId);
        thumbs.remove(me);
        if (call.intParam("up", 1) == 1) {
            thumbs.add(me);
        }
        return Call.done();
    }
}
