/*
 * Gson maps a JSON object onto these four string flags. The field for the key "switch" is named
 * switchValue because switch is a reserved word in Java.
 */
package com.calsalix.lib_track.bean;

import com.google.gson.annotations.SerializedName;

public class SwitchBean {
    @SerializedName("switch")
    public String switchValue;
    @SerializedName("splashStatus")
    public String splashStatus;
    @SerializedName("reportStatus")
    public String reportStatus;
    @SerializedName("reportIdStatus")
    public String reportIdStatus;

    @Override
    public String toString() {
        return "SwitchBean{" +
                "value='" + switchValue + '\'' +
                ", splashStatus='" + splashStatus + '\'' +
                ", reportStatus='" + reportStatus + '\'' +
                ", reportIdStatus='" + reportIdStatus + '\'' +
                '}';
    }
}
