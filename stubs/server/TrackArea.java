// Stands in for the tracking library's data platform (com.calsalix.lib_track, normally at a fixed
// address): stores each app-open and ad report with its device headers and answers the switch config.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class TrackArea implements Area {

    /** The device headers that the tracking library sends with every report. */
    static final String[] HEADERS = {"channel", "deviceId", "packageName", "oaid", "imei",
            "deviceType", "osVersion", "androidVersionCode", "androidSysVersion"};

    @Override
    public void install(BackendServer server) {
        server.route("/api/dataplatform/appReport/open", TrackArea::open);
        server.route("/api/dataplatform/appReport/ad", TrackArea::ad);
    }

    /**
     * App open: stored under "trackReports" (type "open" + headers); answers
     * {"code":100,"message":"ok","content":SwitchBean} from the store's "trackSwitch" object
     * (switch, splashStatus, reportStatus "1" = report ads, reportIdStatus = SN report app id).
     * Tests change it with server.store().object("trackSwitch").addProperty(...).
     */
    static Object open(Call call) {
        record(call, "open");
        JsonObject config = call.store().object("trackSwitch");
        String[][] defaults = {{"switch", "0"}, {"splashStatus", "0"}, {"reportStatus", "1"}, {"reportIdStatus", ""}};
        for (String[] pair : defaults) {
            if (!config.has(pair[0])) {
                config.addProperty(pair[0], pair[1]);
            }
        }
        return reply(config.deepCopy());
    }

    /**
     * Ad shown: the JSON body {adId, adSource, adType, ecpm} is stored with the headers under
     * "trackReports" (type "ad"); answers {"code":100,"message":"ok","content":"ok"}.
     */
    static Object ad(Call call) {
        JsonObject report = record(call, "ad");
        for (String key : new String[]{"adId", "adSource", "adType", "ecpm"}) {
            report.addProperty(key, call.param(key));
        }
        if (call.param("adId") == null) {
            JsonObject fail = new JsonObject();
            fail.addProperty("code", 400);
            fail.addProperty("message", "no adId");
            return fail;
        }
        return reply(new JsonPrimitive("ok"));
    }

    private static JsonObject record(Call call, String type) {
        JsonObject report = new JsonObject();
        report.addProperty("type", type);
        for (String header : HEADERS) {
            report.addProperty(header, call.header(header));
        }
        call.store().array("trackReports").add(report);
        return report;
    }

    private static JsonObject reply(JsonElement content) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 100);
        reply.addProperty("message", "ok");
        reply.add("content", content);
        return reply;
    }
}
