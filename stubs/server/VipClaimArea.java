// Stands in for the app's backend: the membership claim (gift VIP) of the claim page. The phone
// number arrives only as its SHA-256; each number claims one gift (id) once; the claim adds the
// gift's days of membership to the user.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class VipClaimArea implements Area {

    static final int DAYS = 7;
    static final long DAY = 24L * 3600 * 1000;

    @Override
    public void install(BackendServer server) {
        server.route("/api/vip/gift/claim", VipClaimArea::claim);
    }

    /**
     * id, mobile (64 hex digits), code (6 digits), uid → {"code":0,"msg":"领取成功，获得7天会员"};
     * refused with code 1 (bad number), 2 (bad code) or 3 (this number already claimed this id).
     */
    static Object claim(Call call) {
        String mobile = call.param("mobile", "");
        String id = call.param("id", "");
        if (!mobile.matches("[0-9a-f]{64}")) {
            return Call.fail(1, "手机号无效");
        }
        if (!call.param("code", "").matches("[0-9]{6}")) {
            return Call.fail(2, "验证码错误");
        }
        for (JsonElement e : call.store().array("vipClaims")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("mobile").getAsString().equals(mobile) && c.get("id").getAsString().equals(id)) {
                return Call.fail(3, "该手机号已领取");
            }
        }
        String uid = call.param("uid", "-1");
        JsonObject claim = new JsonObject();
        claim.addProperty("id", id);
        claim.addProperty("mobile", mobile);
        claim.addProperty("uid", uid);
        call.store().array("vipClaims").add(claim);
        JsonObject user = call.store().user(uid);
        long from = Math.max(System.currentTimeMillis(), user.has("chargeVipDate") ? user.get("chargeVipDate").getAsLong() : 0);
        user.addProperty("chargeVipDate", from + DAYS * DAY);
        user.addProperty("isVip", 1);
        return Call.fail(0, "领取成功，获得" + DAYS + "天会员");
    }
}
