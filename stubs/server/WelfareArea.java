// Stands in for the app's backend: the welfare centre — coin balance, 7-day sign-in cycle
// (sign-in, continuous-sign rewards, make-up sign free after a video or paid in coins, reminder),
// the activity grid, coins after reward videos, and the task list with finish/claim. Claims are
// stored per user, so later reads and the balance show them. Answers read by the app's
// *EncryptCallback are sent encoded (Base64 of the JSON envelope), see encrypted().
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Base64;

public class WelfareArea implements Area {

    static final int SIGN_COIN = 10;
    static final int[] REWARD_COINS = {5, 10, 15, 20, 30, 40, 80};
    static final int RETRO_COIN = 50;
    static final int FREE_RETRO_TOTAL = 1;

    @Override
    public void install(BackendServer server) {
        server.route("/api/coin", WelfareArea::coin);
        server.route("/api/coin/day", WelfareArea::dayCoin);
        server.route("/api/welfare/signInfo", WelfareArea::signInfo);
        server.route("/api/welfare/signIn", WelfareArea::signIn);
        server.route("/api/welfare/signReward", WelfareArea::signReward);
        server.route("/api/welfare/signCycle", WelfareArea::signCycle);
        server.route("/api/welfare/retroactiveInfo", WelfareArea::retroactiveInfo);
        server.route("/api/welfare/retroactive", WelfareArea::retroactive);
        server.route("/api/welfare/videoReward", WelfareArea::videoReward);
        server.route("/api/welfare/signTip", WelfareArea::signTip);
        server.route("/api/welfare/activities", WelfareArea::activities);
        server.route("/api/welfare/freeBuyGoods", WelfareArea::freeBuyGoods);
        server.route("/api/welfare/tile/*", WelfareArea::tile);
        server.route("/api/task/list", WelfareArea::taskList);
        server.route("/api/task/finish", WelfareArea::taskFinish);
        server.route("/api/task/reward", WelfareArea::taskReward);
    }

    /** The answer as the app's encrypted callbacks read it: Base64 of the UTF-8 JSON. */
    public static Call.Raw encrypted(Object answer) {
        String json = answer instanceof JsonElement ? answer.toString() : new Gson().toJson(answer);
        return new Call.Raw("text/plain; charset=utf-8", Base64.getEncoder().encode(json.getBytes(StandardCharsets.UTF_8)));
    }

    // ---- the user's coins ----

    static JsonObject user(Call call) {
        return call.store().user(call.param("uid", call.header("uid") == null ? "-1" : call.header("uid")));
    }

    static int coins(JsonObject user) {
        return user.has("goldCoin") ? user.get("goldCoin").getAsInt() : 0;
    }

    /** Adds (or takes, when negative) coins and notes today's earnings. */
    static int credit(JsonObject user, int coin) {
        user.addProperty("goldCoin", coins(user) + coin);
        JsonObject w = welfare(user);
        String today = LocalDate.now().toString();
        if (!today.equals(w.get("earnDate").getAsString())) {
            w.addProperty("earnDate", today);
            w.addProperty("earnToday", 0);
        }
        if (coin > 0) {
            w.addProperty("earnToday", w.get("earnToday").getAsInt() + coin);
        }
        return coins(user);
    }

    static JsonObject coinAnswer(int coin, JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("coin", coin);
        data.addProperty("totalCoin", coins(user));
        return data;
    }

    /** uid → {totalCoin, aboutRmb} (10000 coins = 1 yuan). */
    static Object coin(Call call) {
        JsonObject user = user(call);
        JsonObject data = new JsonObject();
        data.addProperty("totalCoin", String.valueOf(coins(user)));
        data.addProperty("aboutRmb", String.format("%.2f", coins(user) / 10000.0));
        return encrypted(Call.ok(data));
    }

    /** uid → coins earned today. */
    static Object dayCoin(Call call) {
        JsonObject w = welfare(user(call));
        boolean today = LocalDate.now().toString().equals(w.get("earnDate").getAsString());
        return encrypted(Call.ok(String.valueOf(today ? w.get("earnToday").getAsInt() : 0)));
    }

    // ---- sign-in cycle: 7 days from cycleStart; the first cycle started two days ago with day 1 signed ----

    static JsonObject welfare(JsonObject user) {
        if (!user.has("welfare")) {
            JsonObject w = new JsonObject();
            w.addProperty("cycleNo", 1);
            w.addProperty("cycleStart", LocalDate.now().minusDays(2).toString());
            JsonArray signed = new JsonArray();
            signed.add(1);
            w.add("signed", signed);
            w.add("claimed", new JsonArray());
            w.add("againSign", new JsonArray());
            w.add("againReward", new JsonArray());
            w.addProperty("freeUsed", 0);
            w.addProperty("signTip", false);
            w.addProperty("earnDate", "");
            w.addProperty("earnToday", 0);
            w.addProperty("readMinutes", 15);
            user.add("welfare", w);
        }
        JsonObject w = user.getAsJsonObject("welfare");
        LocalDate start = LocalDate.parse(w.get("cycleStart").getAsString());
        if (LocalDate.now().isAfter(start.plusDays(6))) {
            w.addProperty("cycleNo", w.get("cycleNo").getAsInt() + 1);
            w.addProperty("cycleStart", LocalDate.now().toString());
            w.add("signed", new JsonArray());
            w.add("claimed", new JsonArray());
            w.add("againReward", new JsonArray());
            w.addProperty("freeUsed", 0);
        }
        return w;
    }

    static boolean has(JsonObject w, String list, Object value) {
        for (JsonElement e : w.getAsJsonArray(list)) {
            if (e.getAsString().equals(String.valueOf(value))) {
                return true;
            }
        }
        return false;
    }

    static LocalDate dayDate(JsonObject w, int day) {
        return LocalDate.parse(w.get("cycleStart").getAsString()).plusDays(day - 1);
    }

    static int today(JsonObject w) {
        return (int) (LocalDate.now().toEpochDay() - LocalDate.parse(w.get("cycleStart").getAsString()).toEpochDay()) + 1;
    }

    /** 1 signed, 2 missed, 3 today unsigned, 4 to come. */
    static int dayStatus(JsonObject w, int day) {
        if (has(w, "signed", day)) {
            return 1;
        }
        return day < today(w) ? 2 : day == today(w) ? 3 : 4;
    }

    /** Days signed in a row up to today (or up to yesterday while today is unsigned). */
    static int continuous(JsonObject w) {
        int day = has(w, "signed", today(w)) ? today(w) : today(w) - 1;
        int count = 0;
        while (day >= 1 && has(w, "signed", day)) {
            count++;
            day--;
        }
        return count;
    }

    /** RewardDetailInfo. */
    static Object signInfo(Call call) {
        JsonObject w = welfare(user(call));
        int days = continuous(w);
        JsonObject data = new JsonObject();
        data.addProperty("todaySignStatus", has(w, "signed", today(w)));
        int missed = 0;
        for (int day = 1; day < today(w); day++) {
            missed += has(w, "signed", day) ? 0 : 1;
        }
        data.addProperty("missSignInDays", missed);
        data.addProperty("signInDays", days);
        JsonArray list = new JsonArray();
        int nextDays = 0;
        int nextCoin = 0;
        for (int k = 1; k <= REWARD_COINS.length; k++) {
            JsonObject reward = new JsonObject();
            reward.addProperty("signInDays", k);
            reward.addProperty("rewardCoin", REWARD_COINS[k - 1]);
            boolean claimed = has(w, "claimed", k);
            reward.addProperty("status", claimed ? 1 : days >= k ? 3 : 2);
            list.add(reward);
            if (!claimed && k > days && nextDays == 0) {
                nextDays = k - days;
                nextCoin = REWARD_COINS[k - 1];
            }
        }
        data.addProperty("nextRewardDays", nextDays);
        data.addProperty("nextRewardCoin", nextCoin);
        data.add("list", list);
        return encrypted(Call.ok(data));
    }

    /** Signs today → SignInGivingInfo; refused (2) when already signed. */
    static Object signIn(Call call) {
        JsonObject user = user(call);
        JsonObject w = welfare(user);
        if (has(w, "signed", today(w))) {
            return encrypted(Call.fail(2, "今日已签到"));
        }
        w.getAsJsonArray("signed").add(today(w));
        credit(user, SIGN_COIN);
        JsonObject data = new JsonObject();
        data.addProperty("getCoin", SIGN_COIN);
        data.addProperty("againGetCoin", SIGN_COIN);
        return encrypted(Call.ok(data));
    }

    /** signInDays k → pays continuous-sign reward k once (RewardGivingInfo); 2 claimed, 3 not reached. */
    static Object signReward(Call call) {
        JsonObject user = user(call);
        JsonObject w = welfare(user);
        int k = call.intParam("signInDays", 0);
        if (k < 1 || k > REWARD_COINS.length) {
            return encrypted(Call.fail(1, "没有这个奖励"));
        }
        if (has(w, "claimed", k)) {
            return encrypted(Call.fail(2, "奖励已领取"));
        }
        if (continuous(w) < k) {
            return encrypted(Call.fail(3, "连续签到天数不足"));
        }
        w.getAsJsonArray("claimed").add(k);
        credit(user, REWARD_COINS[k - 1]);
        JsonObject data = new JsonObject();
        data.addProperty("getCoin", REWARD_COINS[k - 1]);
        data.addProperty("againGetCoin", REWARD_COINS[k - 1]);
        return encrypted(Call.ok(data));
    }

    /** SignInCycleInfo. */
    static Object signCycle(Call call) {
        JsonObject w = welfare(user(call));
        JsonArray days = new JsonArray();
        for (int day = 1; day <= 7; day++) {
            JsonObject item = new JsonObject();
            item.addProperty("day", day);
            item.addProperty("date", dayDate(w, day).toString());
            item.addProperty("status", dayStatus(w, day));
            days.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("signInList", days);
        data.addProperty("everydaySignInCoin", SIGN_COIN);
        data.addProperty("cycleNo", w.get("cycleNo").getAsInt());
        return encrypted(Call.ok(data));
    }

    /** day → SignInRetroactiveInfo for a missed day; 3 when the day is not missed. */
    static Object retroactiveInfo(Call call) {
        JsonObject user = user(call);
        JsonObject w = welfare(user);
        int day = call.intParam("day", 0);
        if (day < 1 || day > 7 || dayStatus(w, day) != 2) {
            return encrypted(Call.fail(3, "这一天不能补签"));
        }
        int used = w.get("freeUsed").getAsInt();
        JsonObject data = new JsonObject();
        data.addProperty("day", day);
        data.addProperty("consumeCoin", RETRO_COIN);
        data.addProperty("freeUseCount", used);
        data.addProperty("freeTotalCount", FREE_RETRO_TOTAL);
        data.addProperty("canUseFree", used < FREE_RETRO_TOTAL);
        data.addProperty("canUseCoin", coins(user) >= RETRO_COIN);
        return encrypted(Call.ok(data));
    }

    /** The missed day dated date, or 0. */
    static int missedDay(JsonObject w, String date) {
        for (int day = 1; day <= 7; day++) {
            if (dayDate(w, day).toString().equals(date) && dayStatus(w, day) == 2) {
                return day;
            }
        }
        return 0;
    }

    /** date → make-up sign paid with RETRO_COIN coins; 3 not a missed day, 4 too few coins. */
    static Object retroactive(Call call) {
        JsonObject user = user(call);
        JsonObject w = welfare(user);
        int day = missedDay(w, call.param("date", ""));
        if (day == 0) {
            return encrypted(Call.fail(3, "这一天不能补签"));
        }
        if (coins(user) < RETRO_COIN) {
            return encrypted(Call.fail(4, "金币不足"));
        }
        credit(user, -RETRO_COIN);
        w.getAsJsonArray("signed").add(day);
        return encrypted(Call.ok(coinAnswer(-RETRO_COIN, user)));
    }

    /**
     * After a reward video: type 1 sign-in again, 2 continuous-sign reward again (id = its days),
     * 3 free make-up sign (id = date), 6 activity tile (id = tile id). Each pays once.
     */
    static Object videoReward(Call call) {
        JsonObject user = user(call);
        JsonObject w = welfare(user);
        String id = call.param("id", "");
        switch (call.intParam("type", 0)) {
            case 1:
                String today = LocalDate.now().toString();
                if (!has(w, "signed", today(w)) || has(w, "againSign", today)) {
                    return encrypted(Call.fail(2, "不能再领"));
                }
                w.getAsJsonArray("againSign").add(today);
                credit(user, SIGN_COIN);
                return encrypted(Call.ok(coinAnswer(SIGN_COIN, user)));
            case 2:
                int k;
                try {
                    k = Integer.parseInt(id);
                } catch (NumberFormatException e) {
                    k = 0;
                }
                if (k < 1 || k > REWARD_COINS.length || !has(w, "claimed", k) || has(w, "againReward", k)) {
                    return encrypted(Call.fail(2, "不能再领"));
                }
                w.getAsJsonArray("againReward").add(k);
                credit(user, REWARD_COINS[k - 1]);
                return encrypted(Call.ok(coinAnswer(REWARD_COINS[k - 1], user)));
            case 3:
                int day = missedDay(w, id);
                if (day == 0 || w.get("freeUsed").getAsInt() >= FREE_RETRO_TOTAL) {
                    return encrypted(Call.fail(3, "不能免费补签"));
                }
                w.addProperty("freeUsed", w.get("freeUsed").getAsInt() + 1);
                w.getAsJsonArray("signed").add(day);
                return encrypted(Call.ok(coinAnswer(0, user)));
            case 6:
                JsonObject act = null;
                for (JsonElement e : activityList(call, user)) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                        act = e.getAsJsonObject();
                    }
                }
                if (act == null || act.get("type").getAsInt() != 1 || act.get("residueNum").getAsInt() <= 0) {
                    return encrypted(Call.fail(2, "今日次数已用完"));
                }
                act.addProperty("residueNum", act.get("residueNum").getAsInt() - 1);
                credit(user, act.get("coin").getAsInt());
                return encrypted(Call.ok(coinAnswer(act.get("coin").getAsInt(), user)));
            default:
                return encrypted(Call.fail(1, "unknown reward"));
        }
    }

    /** GET → SignInTipInfo; with open=true/false it stores the switch. */
    static Object signTip(Call call) {
        JsonObject w = welfare(user(call));
        if (call.param("open") != null) {
            w.addProperty("signTip", Boolean.parseBoolean(call.param("open")));
            return encrypted(Call.done());
        }
        JsonObject data = new JsonObject();
        data.addProperty("signTip", w.get("signTip").getAsBoolean());
        data.addProperty("content", "");
        return encrypted(Call.ok(data));
    }

    // ---- activity grid ----

    static String base(Call call) {
        return "http://" + call.header("Host");
    }

    /** The user's tiles with today's remaining video count (reset each day). */
    static JsonArray activityList(Call call, JsonObject user) {
        JsonObject w = welfare(user);
        String today = LocalDate.now().toString();
        if (!w.has("activities") || !today.equals(w.get("activityDate").getAsString())) {
            JsonArray list = new JsonArray();
            list.add(activity(1, "看视频领金币", 1, 5, 20, "GG-93", "", base(call) + "/api/welfare/tile/1.png"));
            list.add(activity(2, "金币规则", 2, 0, 0, "", base(call) + "/h5/integralRules", base(call) + "/api/welfare/tile/2.png"));
            w.add("activities", list);
            w.addProperty("activityDate", today);
        }
        return w.getAsJsonArray("activities");
    }

    static JsonObject activity(int id, String name, int type, int reqNum, int coin, String adPlace, String link, String image) {
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("name", name);
        a.addProperty("type", type);
        a.addProperty("reqNum", reqNum);
        a.addProperty("residueNum", reqNum);
        a.addProperty("coin", coin);
        a.addProperty("adPlace", adPlace);
        a.addProperty("linkAddress", link);
        a.addProperty("imageUrl", image);
        a.addProperty("imageUrl1", image);
        a.addProperty("imageUrl2", image);
        return a;
    }

    /** WelfAreActBean.data: {activityCount (tiles per row), welfareActivities}. */
    static Object activities(Call call) {
        JsonObject data = new JsonObject();
        data.addProperty("activityCount", 2);
        data.add("welfareActivities", activityList(call, user(call)));
        return encrypted(Call.ok(data));
    }

    /** A plain coloured tile picture (PNG) for the activity grid. */
    static Object tile(Call call) throws java.io.IOException {
        return Call.Raw.png(240, 120, call.path().endsWith("1.png") ? 0xFF8A3D : 0x4A6CF7);
    }

    static Object freeBuyGoods(Call call) {
        return encrypted(Call.ok(new JsonArray()));
    }

    // ---- task list ----

    static JsonObject task(int id, String name, String intro, int award, int condition, int place, String url, int status) {
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("taskName", name);
        t.addProperty("tastIntroduce", intro);
        t.addProperty("taskAward", award);
        t.addProperty("taskCondition", condition);
        t.addProperty("taskPlace", place);
        t.addProperty("taskUrl", url);
        t.addProperty("status", status);
        t.addProperty("taskNum", 1);
        t.addProperty("tasktype", 1);
        return t;
    }

    /** Groups: daily tasks (groupType 3) and the reading-minutes strip (groupType 5). */
    static JsonArray groups(Call call, JsonObject user) {
        JsonObject w = welfare(user);
        if (!w.has("taskGroups")) {
            JsonArray daily = new JsonArray();
            daily.add(task(101, "开启推送通知", "打开通知，签到提醒不错过", 20, 13, 3, "cread://notificationTask", 0));
            daily.add(task(102, "逛逛书城", "去书城看看新书", 10, 9, 3, "cread://CompetitiveFragment", 0));
            daily.add(task(103, "分享一本书", "把喜欢的书分享给朋友", 20, 1, 3, base(call) + "/h5/share", 1));
            JsonArray read = new JsonArray();
            for (int minutes : new int[]{10, 30, 60}) {
                JsonObject t = task(200 + minutes, "阅读" + minutes + "分钟", "", minutes, 3, 5, "", 0);
                t.addProperty("taskAstrictCount", minutes);
                t.addProperty("readTask", true);
                read.add(t);
            }
            JsonArray groups = new JsonArray();
            JsonObject g1 = new JsonObject();
            g1.addProperty("groupType", 3);
            g1.add("taskList", daily);
            groups.add(g1);
            JsonObject g2 = new JsonObject();
            g2.addProperty("groupType", 5);
            g2.add("taskList", read);
            groups.add(g2);
            w.add("taskGroups", groups);
        }
        int minutes = w.get("readMinutes").getAsInt();
        for (JsonElement g : w.getAsJsonArray("taskGroups")) {
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray("taskList")) {
                JsonObject t = e.getAsJsonObject();
                if (t.has("readTask") && t.get("status").getAsInt() == 0 && minutes >= t.get("taskAstrictCount").getAsInt()) {
                    t.addProperty("status", 1);
                }
            }
        }
        return w.getAsJsonArray("taskGroups");
    }

    static JsonObject findTask(Call call, JsonObject user) {
        for (JsonElement g : groups(call, user)) {
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray("taskList")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(call.param("taskId", ""))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** uid → BaseTaskInfo {data: [TaskGroupInfo]}. */
    static Object taskList(Call call) {
        return encrypted(Call.ok(groups(call, user(call))));
    }

    /** Pays a finished task once (status 1 → 2); 2 already claimed, 3 not finished. */
    static Object claim(JsonObject user, JsonObject task) {
        int status = task.get("status").getAsInt();
        if (status == 2) {
            return encrypted(Call.fail(2, "任务奖励已领取"));
        }
        if (status != 1) {
            return encrypted(Call.fail(3, "任务未完成"));
        }
        task.addProperty("status", 2);
        credit(user, task.get("taskAward").getAsInt());
        return encrypted(Call.ok(coinAnswer(task.get("taskAward").getAsInt(), user)));
    }

    /** taskId: a task done on opening or by turning on notifications becomes claimable; a claimable one is paid. */
    static Object taskFinish(Call call) {
        JsonObject user = user(call);
        JsonObject task = findTask(call, user);
        if (task == null) {
            return encrypted(Call.fail(1, "没有这个任务"));
        }
        int condition = task.get("taskCondition").getAsInt();
        if (task.get("status").getAsInt() == 0 && (condition == 9 || condition == 13)) {
            task.addProperty("status", 1);
            return encrypted(Call.done());
        }
        return claim(user, task);
    }

    /** taskId → pays a claimable task. */
    static Object taskReward(Call call) {
        JsonObject user = user(call);
        JsonObject task = findTask(call, user);
        return task == null ? encrypted(Call.fail(1, "没有这个任务")) : claim(user, task);
    }
}
