// Stands in for the app's backend of the my-center area: the user with the menu entries, coin
// records (totals and today's coins: WelfareArea), likes, topic counts, messages, VIP packages with orders
// and their check, and the wallet's withdrawal options and withdrawals.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyCenterArea implements Area {

    /** The account a device without a signed-in user gets. */
    static final String DEVICE_USER = "10001";
    static final long DAY = 24L * 3600 * 1000;
    /** A VIP whose membership ends within this many days gets the expiry reminder. */
    static final int VIP_REMIND_DAYS = 3;

    @Override
    public void install(BackendServer server) {
        server.route("/api/mycenter/info", MyCenterArea::info);
        server.route("/api/mycenter/topicTotal", MyCenterArea::topicTotal);
        server.route("/api/coin/extractCount", MyCenterArea::extractCount);
        server.route("/api/coin/records", MyCenterArea::records);
        server.route("/api/user/zanCount", MyCenterArea::zanCount);
        server.route("/api/message/list", MyCenterArea::messages);
        server.route("/api/vip/packages", MyCenterArea::packages);
        server.route("/api/vip/order", MyCenterArea::order);
        server.route("/api/vip/verify", MyCenterArea::verify);
        server.route("/api/wallet/options", MyCenterArea::walletOptions);
        server.route("/api/wallet/withdraw", MyCenterArea::withdraw);
    }

    static String uid(Call call) {
        String uid = call.param("uid", call.param("userId", ""));
        return uid.isEmpty() || "0".equals(uid) || "-1".equals(uid) ? DEVICE_USER : uid;
    }

    static int intOf(JsonObject o, String key, int def) {
        return o.has(key) ? o.get(key).getAsInt() : def;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /** The user's coin income records, newest first; a new user starts with the sign-up reward. */
    static JsonArray coinRecords(JsonObject user) {
        if (!user.has("coinRecords")) {
            JsonArray list = new JsonArray();
            if (intOf(user, "goldCoin", 0) > 0) {
                list.add(record("新用户奖励", intOf(user, "goldCoin", 0)));
            }
            user.add("coinRecords", list);
        }
        return user.getAsJsonArray("coinRecords");
    }

    static JsonObject record(String title, int points) {
        JsonObject r = new JsonObject();
        r.addProperty("title", title);
        r.addProperty("time", now());
        r.addProperty("points", points);
        return r;
    }

    static JsonArray list(JsonObject user, String key) {
        if (!user.has(key)) {
            user.add(key, new JsonArray());
        }
        return user.getAsJsonArray(key);
    }

    /**
     * The user as the app's AccountData. A VIP near the end (VIP_REMIND_DAYS) carries
     * vipPopupStatus = the days left, else 0. A seeded "vipDaysLeft" becomes the end date on first use.
     */
    static JsonObject account(String uid, JsonObject user) {
        if (user.has("vipDaysLeft") && !user.has("chargeVipDate")) {
            user.addProperty("chargeVipDate", System.currentTimeMillis() + user.get("vipDaysLeft").getAsLong() * DAY - 60_000L);
        }
        JsonObject a = new JsonObject();
        a.addProperty("id", Integer.parseInt(uid));
        a.addProperty("nickName", user.has("nickName") ? user.get("nickName").getAsString() : "书友" + uid);
        a.addProperty("logo", user.has("headUrl") ? user.get("headUrl").getAsString() : "");
        a.addProperty("isBind", user.has("phone") ? 1 : 0);
        a.addProperty("isVip", intOf(user, "isVip", 0));
        long end = user.has("chargeVipDate") ? user.get("chargeVipDate").getAsLong() : 0;
        a.addProperty("chargeVipDate", end);
        int daysLeft = end > System.currentTimeMillis() ? (int) ((end - System.currentTimeMillis() + DAY - 1) / DAY) : 0;
        a.addProperty("vipRemainingDays", daysLeft);
        a.addProperty("vipPopupStatus", intOf(user, "isVip", 0) == 1 && daysLeft > 0 && daysLeft <= VIP_REMIND_DAYS ? daysLeft : 0);
        a.addProperty("integral", intOf(user, "goldCoin", 0));
        a.addProperty("login_num_sum", intOf(user, "loginDays", 1));
        a.addProperty("lastLoginTime", now());
        return a;
    }

    /** uid, deviceId → flat {"code":0,"user":AccountData,"data":[menu entries],"hotWords":[...]}. */
    static Object info(Call call) {
        String uid = uid(call);
        JsonObject reply = Call.done();
        reply.add("user", account(uid, call.store().user(uid)));
        JsonArray menu = new JsonArray();
        String[][] entries = {{"131", "每日签到", "client://welfare", "R.drawable.slide_dailysign"}, {"132", "福利任务", "client://welfare", "R.drawable.reward_task"},
                {"133", "好友分享", "client://qrcode_share", "R.drawable.ic_friends_share"}, {"134", "绑定微信", "set/bind_weixin", "R.drawable.weixin"}};
        for (String[] e : entries) {
            JsonObject m = new JsonObject();
            m.addProperty("id", e[0]);
            m.addProperty("name", e[1]);
            m.addProperty("url", e[2]);
            m.addProperty("icon", e[3]);
            m.addProperty("tips", "134".equals(e[0]) ? "绑定微信，领取提现资格" : "");
            menu.add(m);
        }
        reply.add("data", menu);
        JsonArray hot = new JsonArray();
        for (JsonElement b : call.store().array("books")) {
            if (hot.size() < 3) {
                hot.add(b.getAsJsonObject().get("name").getAsString());
            }
        }
        reply.add("hotWords", hot);
        return reply;
    }

    /** uid → {"publish","modify","review"}: the user's topics (by their userId), those sent back for changes, those in review. */
    static Object topicTotal(Call call) {
        String uid = uid(call);
        int publish = 0, modify = 0, review = 0;
        for (JsonElement e : TopicArea.topics(call)) {
            JsonObject t = e.getAsJsonObject();
            if (!t.has("userId") || !uid.equals(t.get("userId").getAsString())) {
                continue;
            }
            publish++;
            int state = intOf(t, "topicState", 2);
            if (state == 3) {
                modify++;
            } else if (state == 1 || state == 4) {
                review++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("publish", publish);
        data.addProperty("modify", modify);
        data.addProperty("review", review);
        return Call.ok(data);
    }

    /** uid → data = number of withdrawals made; encoded, as my center's JsonEncryptCallback reads it. */
    static Object extractCount(Call call) {
        return WelfareArea.encrypted(Call.ok(list(call.store().user(uid(call)), "withdrawals").size()));
    }

    /** userId → flat {"code":0,"count":likes}. */
    static Object zanCount(Call call) {
        JsonObject reply = Call.done();
        reply.addProperty("count", intOf(call.store().user(uid(call)), "zanCount", 0));
        return reply;
    }

    /** uid, type got|change|book, page, pageSize → one page of records, newest first. */
    static Object records(Call call) {
        JsonObject user = call.store().user(uid(call));
        String type = call.param("type", "got");
        JsonArray all = "got".equals(type) ? coinRecords(user) : list(user, "change".equals(type) ? "withdrawals" : "bookRecords");
        return Call.ok(page(all, call.intParam("page", 1), call.intParam("pageSize", 20)));
    }

    static JsonArray page(JsonArray all, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < all.size() && out.size() < size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** The site messages, made once: notices (queryType 1) and answers to feedback (queryType 2). */
    static JsonArray allMessages(Store store) {
        JsonArray list = store.array("messages");
        if (list.size() == 0) {
            long t = System.currentTimeMillis();
            Object[][] seed = {
                    {1, 1, "欢迎来到示例阅读，每天签到可以领取金币。", "", 1},
                    {2, 2, "为你推荐一本好书", "1001", 1},
                    {3, 3, "会员活动进行中，点击查看详情", "http://127.0.0.1/h5/memberCenter", 1},
                    {4, 4, "你的会员权益已更新", "vip", 1},
                    {5, 1, "感谢你的反馈，问题已经修复。", "", 2}};
            for (Object[] s : seed) {
                JsonObject m = new JsonObject();
                m.addProperty("id", (Integer) s[0]);
                m.addProperty("messageId", "m" + s[0]);
                m.addProperty("messageType", (Integer) s[1]);
                m.addProperty("content", (String) s[2]);
                m.addProperty("messageValues", (String) s[3]);
                m.addProperty("queryType", (Integer) s[4]);
                m.addProperty("messageTime", t - (Integer) s[0] * 3600_000L);
                if ((Integer) s[1] == 2) {
                    JsonObject book = store.find("books", "bookId", (String) s[3]);
                    m.addProperty("bookName", book.get("name").getAsString());
                    m.addProperty("bookAuthor", book.get("author").getAsString());
                    m.addProperty("bookCover", book.get("cover").getAsString());
                }
                list.add(m);
            }
        }
        return list;
    }

    /** queryType, pageNo, pageSize → one page of that kind of messages, newest first. */
    static Object messages(Call call) {
        int type = call.intParam("queryType", 1);
        JsonArray ofType = new JsonArray();
        for (JsonElement e : allMessages(call.store())) {
            if (intOf(e.getAsJsonObject(), "queryType", 1) == type) {
                ofType.add(e);
            }
        }
        return Call.ok(page(ofType, call.intParam("pageNo", 1), call.intParam("pageSize", 10)));
    }

    /** The VIP packages on sale as VipPackageInfo; the first renews itself (vipType 1, Alipay only). */
    static Object packages(Call call) {
        JsonArray out = new JsonArray();
        for (JsonElement e : call.store().array("vipPackages")) {
            JsonObject p = e.getAsJsonObject();
            int price = p.get("price").getAsInt();
            int initial = price * 3 / 2;
            JsonObject v = new JsonObject();
            v.addProperty("id", p.get("vipId").getAsInt());
            v.addProperty("vipName", p.get("name").getAsString());
            v.addProperty("vipDesc", p.get("days").getAsInt() + "天会员，免广告畅读");
            v.addProperty("vipType", out.size() == 0 ? 1 : 0);
            v.addProperty("initialPrice", initial);
            v.addProperty("effectivePrice", price);
            v.addProperty("labelPrice", price);
            v.addProperty("whetherLabelPrice", 0);
            v.addProperty("saveMoney", initial - price);
            v.addProperty("whetherShowLabel", out.size() == 0 ? 1 : 0);
            v.addProperty("labelDescribe", "推荐");
            out.add(v);
        }
        return Call.ok(out);
    }

    /**
     * uid, vipId, payType ali|wx, price (must match, when sent) → a new unpaid order:
     * {"orderId","orderInfo"} for Alipay, the prepay fields for WeChat Pay.
     */
    static Object order(Call call) {
        JsonObject pkg = call.store().find("vipPackages", "vipId", call.param("vipId", ""));
        if (pkg == null) {
            return Call.fail(1, "套餐不存在");
        }
        if (call.param("price") != null && call.intParam("price", -1) != pkg.get("price").getAsInt()) {
            return Call.fail(2, "价格不符");
        }
        JsonArray orders = call.store().array("vipOrders");
        String orderId = "VIP" + (orders.size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("uid", uid(call));
        order.addProperty("vipId", pkg.get("vipId").getAsString());
        order.addProperty("paid", false);
        orders.add(order);
        JsonObject data = new JsonObject();
        data.addProperty("orderId", orderId);
        data.addProperty("orderInfo", "out_trade_no=" + orderId + "&total_amount=" + pkg.get("price").getAsInt() / 100.0 + "&subject=" + pkg.get("name").getAsString());
        data.addProperty("prepayId", "prepay_" + orderId);
        data.addProperty("nonceStr", orderId);
        data.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        return Call.ok(data);
    }

    /**
     * uid, orderId → the order is taken as paid (the app asks only after the payment SDK reported
     * it paid) and the user gets the package's days of VIP: flat
     * {"code":0,"msg":"ok","vipInfo":{"vipStatus":1,"chargeVipDate":end}}. A second check of the
     * same order adds nothing.
     */
    static Object verify(Call call) {
        JsonObject order = call.store().find("vipOrders", "orderId", call.param("orderId", ""));
        if (order == null || !order.get("uid").getAsString().equals(uid(call))) {
            return Call.fail(3, "订单不存在");
        }
        JsonObject user = call.store().user(uid(call));
        if (!order.get("paid").getAsBoolean()) {
            JsonObject pkg = call.store().find("vipPackages", "vipId", order.get("vipId").getAsString());
            long from = Math.max(System.currentTimeMillis(), user.has("chargeVipDate") ? user.get("chargeVipDate").getAsLong() : 0);
            user.addProperty("chargeVipDate", from + pkg.get("days").getAsInt() * DAY);
            user.addProperty("isVip", 1);
            order.addProperty("paid", true);
        }
        JsonObject vipInfo = new JsonObject();
        vipInfo.addProperty("vipStatus", 1);
        vipInfo.addProperty("chargeVipDate", user.get("chargeVipDate").getAsLong());
        JsonObject reply = Call.done();
        reply.add("vipInfo", vipInfo);
        return reply;
    }

    static JsonArray withdrawalOptions(Store store) {
        JsonArray options = store.array("withdrawalOptions");
        if (options.size() == 0) {
            Object[][] seed = {{1, "0.3", 3000, 1, 1}, {2, "1", 10000, 0, 0}, {3, "5", 50000, 0, 0}, {4, "10", 100000, 0, 0}};
            for (Object[] s : seed) {
                JsonObject o = new JsonObject();
                o.addProperty("id", (Integer) s[0]);
                o.addProperty("money", (String) s[1]);
                o.addProperty("consumeCoin", String.valueOf(s[2]));
                o.addProperty("type", (Integer) s[3]);
                o.addProperty("restrictCount", (Integer) s[4]);
                options.add(o);
            }
        }
        return options;
    }

    /** uid → {"coins":N,"options":[...]}; restrictCount is what is left for this user. */
    static Object walletOptions(Call call) {
        JsonObject user = call.store().user(uid(call));
        JsonObject uses = usesOf(user);
        JsonArray out = new JsonArray();
        for (JsonElement e : withdrawalOptions(call.store())) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            if (o.get("type").getAsInt() == 1) {
                o.addProperty("restrictCount", Math.max(0, o.get("restrictCount").getAsInt() - intOf(uses, o.get("id").getAsString(), 0)));
            }
            out.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("coins", intOf(user, "goldCoin", 0));
        data.add("options", out);
        return Call.ok(data);
    }

    /** How often the user took each limited option: {optionId: count}. */
    static JsonObject usesOf(JsonObject user) {
        if (!user.has("optionUses")) {
            user.add("optionUses", new JsonObject());
        }
        return user.getAsJsonObject("optionUses");
    }

    /**
     * uid, optionId → takes the option's coins and records a withdrawal in review. Refused: 1 not
     * enough coins, 2 no withdrawals of that option left, 3 unknown option.
     */
    static Object withdraw(Call call) {
        JsonObject user = call.store().user(uid(call));
        JsonObject option = call.store().find("withdrawalOptions", "id", call.param("optionId", ""));
        if (option == null) {
            return Call.fail(3, "提现档位不存在");
        }
        JsonObject uses = usesOf(user);
        String id = option.get("id").getAsString();
        if (option.get("type").getAsInt() == 1 && intOf(uses, id, 0) >= option.get("restrictCount").getAsInt()) {
            return Call.fail(2, "该档位提现次数已用完");
        }
        int cost = option.get("consumeCoin").getAsInt();
        int coins = intOf(user, "goldCoin", 0);
        if (coins < cost) {
            return Call.fail(1, "金币不足");
        }
        user.addProperty("goldCoin", coins - cost);
        uses.addProperty(id, intOf(uses, id, 0) + 1);
        String money = option.get("money").getAsString();
        JsonArray spent = new JsonArray();
        spent.add(record("提现" + money + "元", -cost));
        spent.addAll(coinRecords(user));
        user.add("coinRecords", spent);
        JsonObject w = new JsonObject();
        w.addProperty("tilte", "提现" + money + "元");
        w.addProperty("successTime", now());
        w.addProperty("status", 0);
        w.addProperty("amount", Double.parseDouble(money) * 100);
        w.addProperty("orderStatus", 0);
        w.addProperty("detail", "提现" + money + "元，消耗" + cost + "金币，正在审核中。");
        JsonArray withdrawals = new JsonArray();
        withdrawals.add(w);
        withdrawals.addAll(list(user, "withdrawals"));
        user.add("withdrawals", withdrawals);
        JsonObject data = new JsonObject();
        data.addProperty("coins", coins - cost);
        return Call.ok(data);
    }
}
