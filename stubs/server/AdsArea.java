// Stands in for the app's backend: the ad endpoints (ad id config per network, config of each ad
// slot). Slot and app ids are plain placeholders; the slots are filled by the GroMore and ADX
// (ffmob) stand-ins.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class AdsArea implements Area {

    /** Seed of the ad data, put into the store under "adConfig" and "adSlots" unless present. */
    private static final String SEED = "{"
            + "\"adConfig\":{"
            + "\"GRO_MORE_SDK\":{\"appKey\":\"gromore-app-placeholder\",\"ads\":{\"GG-1\":\"gromore-splash-placeholder\",\"GG-119\":\"gromore-reward-placeholder\"}},"
            + "\"TT_SDK\":{\"appKey\":\"tt-app-placeholder\",\"ads\":{}}},"
            + "\"adSlots\":["
            + slot(1, "GG-1", "开屏", 5) + ","
            + "{\"id\":2,\"advId\":\"GG-2\",\"sdkId\":\"ADX_SDK\",\"adType\":4,\"adName\":\"书架横幅\","
            + "\"adId\":201,\"carouselTime\":30,\"showType\":3,\"visiable\":true},"
            + slot(14, "GG-14", "退出弹窗", 0) + ","
            + insert(311, "ADX_SDK") + "," + insert(312, "ADX_SDK") + ","
            + "{\"id\":32,\"advId\":\"GG-32\",\"advRealId\":\"GG-32\",\"sdkId\":\"ADX_SDK\",\"adType\":4,"
            + "\"adName\":\"章末广告\",\"adId\":321,\"showType\":3,\"visiable\":true},"
            + "{\"id\":30,\"advId\":\"GG-30\",\"sdkId\":\"ADX_SDK\",\"adType\":4,\"adName\":\"阅读器底通\","
            + "\"adId\":301,\"carouselTime\":30,\"showType\":3,\"visiable\":true},"
            + "{\"id\":87,\"advId\":\"GG-87\",\"adName\":\"阅读器广告设置\",\"inset\":3,\"bottom\":9,\"visiable\":true},"
            + slot(23, "GG-23", "会员免广告", 0) + ","
            + slot(90, "GG-90", "签到激励视频", 0) + ","
            + slot(91, "GG-91", "补签激励视频", 0) + ","
            + slot(92, "GG-92", "连签激励视频", 0) + ","
            + slot(93, "GG-93", "福利活动激励视频", 0) + ","
            + slot(96, "GG-96", "任务激励视频", 0) + ","
            + slot(97, "GG-97", "任务激励视频", 0) + ","
            + slot(119, "GG-119", "首次奖励弹窗", 0) + "]}";

    private static String slot(int id, String advId, String name, int showTime) {
        return "{\"id\":" + id + ",\"advId\":\"" + advId + "\",\"sdkId\":\"GRO_MORE_SDK\",\"adType\":4,"
                + "\"adName\":\"" + name + "\",\"postId\":\"gromore-" + advId + "-placeholder\","
                + "\"showTime\":" + showTime + ",\"visiable\":true}";
    }

    /**
     * One platform of the reader's chapter insert slot GG-31 (a waterfall, showType 3): the slot
     * lists its platforms in the order they are tried.
     */
    private static String insert(int id, String sdkId) {
        return "{\"id\":" + id + ",\"advId\":\"GG-31\",\"advRealId\":\"GG-31\",\"sdkId\":\"" + sdkId + "\","
                + "\"adType\":4,\"adName\":\"章节插页\",\"adId\":" + id + ",\"showType\":3,\"visiable\":true}";
    }

    @Override
    public void install(BackendServer server) {
        server.route("/api/ad/config", AdsArea::config);
        server.route("/api/ad/slot", AdsArea::slot);
        server.route("/admin/ad/slot", AdsArea::setSlot);
    }

    private static void seed(Store store) {
        synchronized (store) {
            if (!store.root().has("adSlots")) {
                JsonObject seed = new JsonParser().parse(SEED).getAsJsonObject();
                store.root().add("adConfig", seed.get("adConfig"));
                store.root().add("adSlots", seed.get("adSlots"));
            }
        }
    }

    /** Ad ids per network kind: {"data":{"GRO_MORE_SDK":{"appKey":..,"ads":{"GG-1":..}},..}}. */
    static Object config(Call call) {
        seed(call.store());
        JsonObject reply = new JsonObject();
        reply.add("data", call.store().object("adConfig"));
        return reply;
    }

    /**
     * Config of the slot advId, flat (AdvertData: id, advId, sdkId, adType, adName, postId,
     * showTime, visiable); an unknown slot answers {"code":1,"msg":"no ad"}. A slot with several
     * platforms is a waterfall: currId (the config id of the platform that just failed, -1 for the
     * start) selects the platform after it, and after the last one the first again.
     */
    static Object slot(Call call) {
        seed(call.store());
        String advId = call.param("advId", "");
        List<JsonObject> platforms = new ArrayList<>();
        for (JsonElement e : call.store().array("adSlots")) {
            if (advId.equals(e.getAsJsonObject().get("advId").getAsString())) {
                platforms.add(e.getAsJsonObject());
            }
        }
        if (platforms.isEmpty()) {
            return Call.fail(1, "no ad");
        }
        int currId = call.intParam("currId", -1);
        for (int i = 0; i < platforms.size(); i++) {
            if (platforms.get(i).get("id").getAsInt() == currId) {
                return platforms.get((i + 1) % platforms.size());
            }
        }
        return platforms.get(0);
    }

    /**
     * For tests: advId plus visiable (0/1) switches a slot, sdkId changes its SDK, adType,
     * imageUrl and quoteUrl make it a direct ad (adType other than 4), remove=1 deletes it.
     */
    static Object setSlot(Call call) {
        seed(call.store());
        JsonObject slot = call.store().find("adSlots", "advId", call.param("advId", ""));
        if (slot == null) {
            return Call.fail(1, "no ad");
        }
        if ("1".equals(call.param("remove"))) {
            call.store().array("adSlots").remove(slot);
            return Call.done();
        }
        if (call.param("visiable") != null) {
            slot.addProperty("visiable", call.intParam("visiable", 1) == 1);
        }
        if (call.param("sdkId") != null) {
            slot.addProperty("sdkId", call.param("sdkId"));
        }
        for (String key : new String[]{"adType", "imageUrl", "quoteUrl"}) {
            if (call.param(key) != null) {
                slot.addProperty(key, call.param(key));
            }
        }
        return Call.ok(slot);
    }
}
