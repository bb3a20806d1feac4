// Stands in for the SN ad/mediation SDK's event names: the ad platforms the app reports.
package com.sntech.ads.api.event;

public class SNEvent {

    public enum AdPlatform {
        CSJ, BQT, YLH, KUAISHOU
    }
}
