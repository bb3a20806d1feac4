// Stands in for the backend's gift service: the gift list (gold-coin gifts from the seed's "gifts",
// cash gifts under "cashGifts"), the user's gold coins, giving a gold-coin gift (coins taken, fan value
// and a barrage line stored under "giftRecords"), a book's top fans and barrage, its fans ranking, and
// the order of a cash gift (paid only when the payment SDK says so, which the stand-in never does).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GiftArea implements Area {

    private static final int MAX_COUNT = 999;

    @Override
    public void install(BackendServer server) {
        server.route("/api/gift/list", GiftArea::list);
        server.route("/api/gift/coin", GiftArea::coin);
        server.route("/api/gift/pay", GiftArea::pay);
        server.route("/api/gift/rank", GiftArea::rank);
        server.route("/api/gift/barrage", GiftArea::barrage);
        server.route("/api/gift/order", GiftArea::order);
        server.route("/api/gift/verify", GiftArea::verify);
        server.route("/api/book/fans", GiftArea::fans);
    }

    private static String uid(Call call) {
        String uid = call.param("uid", call.header("uid") == null ? "-1" : call.header("uid"));
        return uid.isEmpty() || uid.equals("0") ? "-1" : uid;
    }

    private static int coins(JsonObject user) {
        return user.has("goldCoin") ? user.get("goldCoin").getAsInt() : 0;
    }

    private static JsonArray cashGifts(Store store) {
        JsonArray cash = store.array("cashGifts");
        if (cash.size() == 0) {
            JsonObject gift = new JsonObject();
            gift.addProperty("giftId", "101");
            gift.addProperty("name", "月票礼盒");
            gift.addProperty("price", 600);
            cash.add(gift);
        }
        return cash;
    }

    /** A gift as the app reads it (GiftInfo), or null for an unknown id. */
    private static JsonObject gift(Store store, String giftId) {
        for (JsonElement e : store.array("gifts")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("giftId").getAsString().equals(giftId)) {
                JsonObject info = new JsonObject();
                info.addProperty("id", g.get("giftId").getAsInt());
                info.addProperty("name", g.get("name").getAsString());
                info.addProperty("imgUrl", "/files/gift/" + g.get("giftId").getAsString() + ".png");
                info.addProperty("giftType", 1);
                info.addProperty("coinCount", g.get("coin").getAsInt());
                return info;
            }
        }
        for (JsonElement e : cashGifts(store)) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("giftId").getAsString().equals(giftId)) {
                JsonObject info = new JsonObject();
                info.addProperty("id", g.get("giftId").getAsInt());
                info.addProperty("name", g.get("name").getAsString());
                info.addProperty("imgUrl", "/files/gift/" + g.get("giftId").getAsString() + ".png");
                info.addProperty("giftType", 2);
                info.addProperty("price", g.get("price").getAsInt());
                return info;
            }
        }
        return null;
    }

    /** All gifts: the gold-coin ones, then the cash ones. */
    static Object list(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : call.store().array("gifts")) {
            list.add(gift(call.store(), e.getAsJsonObject().get("giftId").getAsString()));
        }
        for (JsonElement e : cashGifts(call.store())) {
            list.add(gift(call.store(), e.getAsJsonObject().get("giftId").getAsString()));
        }
        return Call.ok(list);
    }

    /** uid → the user's gold coins (a number). */
    static Object coin(Call call) {
        return Call.ok(coins(call.store().user(uid(call))));
    }

    /**
     * uid, giftId, bookId, count → the coins are taken and the gift is stored: GiftGivingInfo
     * {imgUrl, count, title, contributeValue}. Refused: guest 1, coins short 2, count outside
     * 1..999 3, no such gold-coin gift 4.
     */
    static Object pay(Call call) {
        String uid = uid(call);
        if (uid.equals("-1")) {
            return Call.fail(1, "请先登录");
        }
        int count = call.intParam("count", 0);
        if (count < 1 || count > MAX_COUNT) {
            return Call.fail(3, "赠送数量不正确");
        }
        JsonObject gift = gift(call.store(), call.param("giftId", ""));
        if (gift == null || gift.get("giftType").getAsInt() != 1) {
            return Call.fail(4, "礼物不存在");
        }
        JsonObject user = call.store().user(uid);
        int cost = gift.get("coinCount").getAsInt() * count;
        if (cost > coins(user)) {
            return Call.fail(2, "金币不足，无法打赏");
        }
        user.addProperty("goldCoin", coins(user) - cost);
        return Call.ok(give(call.store(), uid, call.param("bookId", ""), gift, count, cost));
    }

    /** Stores one given gift and answers its GiftGivingInfo; the fan value is what it cost. */
    private static JsonObject give(Store store, String uid, String bookId, JsonObject gift, int count, int value) {
        JsonObject record = new JsonObject();
        record.addProperty("uid", uid);
        record.addProperty("bookId", bookId);
        record.addProperty("giftName", gift.get("name").getAsString());
        record.addProperty("giftUrl", gift.get("imgUrl").getAsString());
        record.addProperty("count", count);
        record.addProperty("value", value);
        store.array("giftRecords").add(record);
        JsonObject info = new JsonObject();
        info.addProperty("imgUrl", gift.get("imgUrl").getAsString());
        info.addProperty("count", count);
        info.addProperty("title", gift.get("name").getAsString());
        info.addProperty("contributeValue", value);
        return info;
    }

    private static String userName(Store store, String uid) {
        JsonObject user = store.user(uid);
        return user.has("nickName") ? user.get("nickName").getAsString() : "书友" + uid;
    }

    private static String userLogo(Store store, String uid) {
        JsonObject user = store.user(uid);
        return user.has("headUrl") ? user.get("headUrl").getAsString() : "";
    }

    /** The fans of a book and their fan values, highest first (ties: who gave first). */
    private static List<Map.Entry<String, Integer>> ranking(Store store, String bookId) {
        Map<String, Integer> values = new LinkedHashMap<>();
        for (JsonElement e : store.array("giftRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("bookId").getAsString().equals(bookId)) {
                values.merge(r.get("uid").getAsString(), r.get("value").getAsInt(), Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> list = new ArrayList<>(values.entrySet());
        list.sort((a, b) -> b.getValue() - a.getValue());
        return list;
    }

    /** bookId → ContributeRankInfo {top3List: [{uid, userName, userLogo, contributeValue}]}. */
    static Object rank(Call call) {
        JsonArray top3 = new JsonArray();
        for (Map.Entry<String, Integer> e : ranking(call.store(), call.param("bookId", ""))) {
            if (top3.size() == 3) {
                break;
            }
            JsonObject fan = new JsonObject();
            fan.addProperty("uid", e.getKey());
            fan.addProperty("userName", userName(call.store(), e.getKey()));
            fan.addProperty("userLogo", userLogo(call.store(), e.getKey()));
            fan.addProperty("contributeValue", e.getValue());
            top3.add(fan);
        }
        JsonObject data = new JsonObject();
        data.add("top3List", top3);
        return Call.ok(data);
    }

    /** bookId → the book's gifts as barrage lines (GiftBarrageInfo), oldest first. */
    static Object barrage(Call call) {
        String bookId = call.param("bookId", "");
        JsonArray lines = new JsonArray();
        for (JsonElement e : call.store().array("giftRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("bookId").getAsString().equals(bookId)) {
                JsonObject line = new JsonObject();
                line.addProperty("uid", r.get("uid").getAsInt());
                line.addProperty("userName", userName(call.store(), r.get("uid").getAsString()));
                line.addProperty("userLogo", userLogo(call.store(), r.get("uid").getAsString()));
                line.addProperty("bookGiftName", r.get("giftName").getAsString());
                line.addProperty("bookGiftUrl", r.get("giftUrl").getAsString());
                line.addProperty("giftCount", r.get("count").getAsInt());
                lines.add(line);
            }
        }
        return Call.ok(lines);
    }

    private static JsonObject rankingRow(Store store, int place, String uid, int value, boolean self) {
        JsonObject row = new JsonObject();
        row.addProperty("ranking", String.valueOf(place));
        row.addProperty("levelName", "Lv" + Math.min(10, 1 + value / 1000));
        row.addProperty("userName", userName(store, uid));
        row.addProperty("userLogo", userLogo(store, uid));
        row.addProperty("contributeValue", value);
        row.addProperty("uid", Integer.parseInt(uid));
        row.addProperty("currentUserRank", self);
        return row;
    }

    /**
     * bookId (uid as parameter or header: the viewer) → BookFansBean {totalCount, myRanking,
     * totalRankList}. A viewer without gifts to the book is "未上榜".
     */
    static Object fans(Call call) {
        String uid = uid(call);
        List<Map.Entry<String, Integer>> ranking = ranking(call.store(), call.param("bookId", ""));
        JsonArray rows = new JsonArray();
        JsonObject mine = null;
        for (int i = 0; i < ranking.size(); i++) {
            Map.Entry<String, Integer> e = ranking.get(i);
            boolean self = e.getKey().equals(uid);
            JsonObject row = rankingRow(call.store(), i + 1, e.getKey(), e.getValue(), self);
            rows.add(row);
            if (self) {
                mine = row;
            }
        }
        if (mine == null) {
            mine = new JsonObject();
            mine.addProperty("ranking", "未上榜");
            mine.addProperty("levelName", " -- ");
            mine.addProperty("userName", uid.equals("-1") ? "游客" : userName(call.store(), uid));
            mine.addProperty("contributeValue", 0);
            mine.addProperty("currentUserRank", true);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", rows.size());
        data.add("myRanking", mine);
        data.add("totalRankList", rows);
        return Call.ok(data);
    }

    /**
     * A cash gift's order: uid, bookId, giftId, count, price (unit, fen), payType → the order as the
     * payment glue reads it {orderId, orderInfo, prepayId, nonceStr, timeStamp}.
     */
    static Object order(Call call) {
        JsonObject gift = gift(call.store(), call.param("giftId", ""));
        int count = call.intParam("count", 0);
        if (gift == null || gift.get("giftType").getAsInt() != 2) {
            return Call.fail(4, "礼物不存在");
        }
        if (count < 1 || count > MAX_COUNT) {
            return Call.fail(3, "赠送数量不正确");
        }
        if (call.intParam("price", -1) != gift.get("price").getAsInt()) {
            return Call.fail(2, "价格不符");
        }
        JsonArray orders = call.store().array("giftOrders");
        String orderId = "GIFT" + (orders.size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("uid", uid(call));
        order.addProperty("bookId", call.param("bookId", ""));
        order.addProperty("giftId", call.param("giftId", ""));
        order.addProperty("count", count);
        order.addProperty("paid", false);
        orders.add(order);
        JsonObject data = new JsonObject();
        data.addProperty("orderId", orderId);
        data.addProperty("orderInfo", "out_trade_no=" + orderId + "&total_amount=" + count * gift.get("price").getAsInt() / 100.0
                + "&subject=" + gift.get("name").getAsString());
        data.addProperty("prepayId", "prepay_" + orderId);
        data.addProperty("nonceStr", orderId);
        data.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        return Call.ok(data);
    }

    /**
     * uid, orderId → asked only after the payment SDK reported the order paid: the gift is given
     * (once) and its GiftGivingInfo answered.
     */
    static Object verify(Call call) {
        JsonObject order = call.store().find("giftOrders", "orderId", call.param("orderId", ""));
        if (order == null || !order.get("uid").getAsString().equals(uid(call))) {
            return Call.fail(3, "订单不存在");
        }
        JsonObject gift = gift(call.store(), order.get("giftId").getAsString());
        int count = order.get("count").getAsInt();
        int value = count * gift.get("price").getAsInt();
        if (order.get("paid").getAsBoolean()) {
            JsonObject info = new JsonObject();
            info.addProperty("imgUrl", gift.get("imgUrl").getAsString());
            info.addProperty("count", count);
            info.addProperty("title", gift.get("name").getAsString());
            info.addProperty("contributeValue", value);
            return Call.ok(info);
        }
        order.addProperty("paid", true);
        return Call.ok(give(call.store(), order.get("uid").getAsString(), order.get("bookId").getAsString(), gift, count, value));
    }
}
