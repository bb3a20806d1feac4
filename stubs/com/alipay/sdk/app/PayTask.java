// Stands in for the Alipay SDK's payment call: every payment answers cancelled ("6001"), unless a
// test has set another result status first. No network, no Alipay app.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static String testResultStatus;

    public PayTask(Activity activity) {
    }

    /** For tests only: the result status later payments answer (e.g. "9000" paid). */
    public static void setTestResultStatus(String resultStatus) {
        testResultStatus = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (testResultStatus == null) {
            result.put("resultStatus", "6001");
            result.put("memo", "cancelled");
        } else {
            result.put("resultStatus", testResultStatus);
            result.put("result", orderInfo);
        }
        return result;
    }
}
