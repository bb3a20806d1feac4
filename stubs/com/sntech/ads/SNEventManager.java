// Stands in for the SN ad/mediation SDK's event reporter: each report is only recorded in the log.
package com.sntech.ads;

import android.util.Log;

import com.sntech.ads.api.event.SNEvent;

public class SNEventManager {

    public void onAdShow(SNEvent.AdPlatform platform, String codeId, double price) {
        Log.d("SNAdSdkStandIn", "ad shown " + platform + " " + codeId + " " + price);
    }
}
