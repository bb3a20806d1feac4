// Stands in for the app's backend: the endpoints of the start chain (version check, reading
// preference, shelf VIP info and the new-user gift bag), the web pages, the book covers, avatars and the
// download files.
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public class StartArea implements Area {

    @Override
    public void install(BackendServer server) {
        server.route("/api/app/version", StartArea::version);
        server.route("/admin/version", StartArea::setVersion);
        server.route("/api/user/hobby", StartArea::hobby);
        server.route("/api/vip/shelfInfo", StartArea::shelfVipInfo);
        server.route("/api/vip/giftBag/receive", StartArea::receiveGiftBag);
        server.route("/h5/*", StartArea::page);
        server.route("/h5/cover/*", StartArea::cover);
        server.route("/h5/head/*", StartArea::cover);
        server.route("/files/*", call -> new Call.Raw("application/vnd.android.package-archive",
                ("APK " + call.path()).getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Version check, param vcode = the app's versionCode. Answers a flat VersionInfo:
     * {"code":0,"msg":"ok","isUpdate":1,"type":1,"isShowDialog":1,"url":...,"versionInfo":...}.
     * isUpdate is 1 only when the served versionCode is above vcode (no vcode: 0).
     */
    static Object version(Call call) {
        JsonObject served = call.store().object("appVersion");
        int clientCode = call.intParam("vcode", Integer.MAX_VALUE);
        boolean newer = served.get("versionCode").getAsInt() > clientCode;
        JsonObject reply = Call.done();
        reply.addProperty("isUpdate", newer ? 1 : 0);
        reply.addProperty("type", served.get("type").getAsInt());
        reply.addProperty("isShowDialog", served.get("isShowDialog").getAsInt());
        reply.addProperty("url", "http://" + call.header("Host") + "/files/app-" + served.get("versionCode").getAsInt() + ".apk");
        reply.addProperty("versionInfo", served.get("versionInfo").getAsString());
        return reply;
    }

    /**
     * For tests: versionCode, type (2 = forced), isShowDialog and versionInfo of the served version;
     * each param is optional.
     */
    static Object setVersion(Call call) {
        JsonObject served = call.store().object("appVersion");
        for (String key : new String[]{"versionCode", "type", "isShowDialog"}) {
            if (call.param(key) != null) {
                served.addProperty(key, call.intParam(key, 0));
            }
        }
        if (call.param("versionInfo") != null) {
            served.addProperty("versionInfo", call.param("versionInfo"));
        }
        return Call.ok(served);
    }

    /**
     * With preference (0 girl, 1 boy, 2 none): stores it for uid and answers {"code":0,"msg":"ok"}.
     * Without: answers {"code":0,"data":{"uid":..,"preference":..}} (preference -1 when never set).
     */
    static Object hobby(Call call) {
        String uid = call.param("uid");
        if (uid == null || uid.isEmpty() || uid.equals("-1") || uid.equals("0")) {
            return Call.fail(1, "请先登录");
        }
        JsonObject user = call.store().user(uid);
        if (call.param("preference") != null) {
            int preference = call.intParam("preference", -1);
            if (preference < 0 || preference > 2) {
                return Call.fail(2, "偏好无效");
            }
            user.addProperty("preference", preference);
            return Call.done();
        }
        JsonObject data = new JsonObject();
        data.addProperty("uid", uid);
        data.addProperty("preference", user.has("preference") ? user.get("preference").getAsInt() : -1);
        return Call.ok(data);
    }

    /**
     * BookShelfVipInfo: {"code":0,"data":{"isVip":0,"giftBag":{"id":1,"days":3}}}; giftBag is left out
     * once uid has claimed it, or for a VIP.
     */
    static Object shelfVipInfo(Call call) {
        JsonObject user = call.store().user(call.param("uid", "-1"));
        boolean vip = user.has("isVip") && user.get("isVip").getAsInt() == 1;
        JsonObject data = new JsonObject();
        data.addProperty("isVip", vip ? 1 : 0);
        if (!vip && !user.has("giftBagId")) {
            data.add("giftBag", call.store().object("giftBag"));
        }
        return Call.ok(data);
    }

    /**
     * Claims the new-user gift bag (uid, giftBagId): the user becomes VIP for its days. A guest or a
     * second claim is refused.
     */
    static Object receiveGiftBag(Call call) {
        String uid = call.param("uid", "-1");
        if (uid.equals("-1") || uid.equals("0")) {
            return Call.fail(1, "请先登录");
        }
        JsonObject bag = call.store().object("giftBag");
        if (!bag.get("id").getAsString().equals(call.param("giftBagId"))) {
            return Call.fail(3, "礼包不存在");
        }
        JsonObject user = call.store().user(uid);
        if (user.has("giftBagId")) {
            return Call.fail(2, "礼包已领取");
        }
        user.addProperty("giftBagId", bag.get("id").getAsLong());
        user.addProperty("isVip", 1);
        user.addProperty("vipDays", bag.get("days").getAsInt());
        JsonObject data = new JsonObject();
        data.addProperty("days", bag.get("days").getAsInt());
        return Call.ok(data);
    }

    /**
     * A book's cover (/h5/cover/<bookId>.png) or an avatar (/h5/head/<userId>.png): one mid/dark
     * colour picked by the address, so the white rank numbers drawn on covers stay readable.
     */
    static Object cover(Call call) throws java.io.IOException {
        float hue = (float) (call.path().hashCode() * 0.618033988749895 % 1);
        return Call.Raw.png(90, 120, java.awt.Color.HSBtoRGB(hue, 0.6f, 0.5f) & 0xFFFFFF);
    }

    /** A plain page for every /h5/ address: the page's title from "pages", else its name. */
    static Object page(Call call) {
        String name = call.path().substring(call.path().lastIndexOf('/') + 1);
        JsonObject pages = call.store().object("pages");
        String title = pages.has(name) ? pages.get(name).getAsString() : name;
        return Call.Raw.html("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1></body></html>");
    }
}
