/*
 * Plain mutable holder for ten string values: app package and channel, device identifiers, OS and
 * app version strings, and a ROM value. Every field starts as null and stays null until its setter
 * runs. Nothing is validated or derived here, so the getters return exactly what was set.
 */
package com.calsalix.lib_track.bean;

public class HeadConfig {
    private String packageName;
    //渠道
    private String channel;
    private String deviceId;
    private String oaid;
    private String imei;
    private String deviceType;
    private String osVersion;
//    客户端内部版本
    private String androidVersionCode;
//    操作系统
    private String androidSysVersion;
    private String romValue;

    public String getAndroidSysVersion() {
        return androidSysVersion;
    }

    public String getAndroidVersionCode() {
        return androidVersionCode;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getImei() {
        return imei;
    }

    public String getOaid() {
        return oaid;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getRomValue() {
        return romValue;
    }

    /**
     * Prints every field, device identifiers included. An unset field shows as null inside the
     * quotes, e.g. channel='null'.
     */
    @Override
    public String toString() {
        return "HeadConfig{" +
                "packageName='" + packageName + '\'' +
                ", channel='" + channel + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", oaid='" + oaid + '\'' +
                ", imei='" + imei + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", androidVersionCode='" + androidVersionCode + '\'' +
                ", androidSysVersion='" + androidSysVersion + '\'' +
                ", romValue='" + romValue + '\'' +
                '}';
    }

    /**
     * Returns this rather than void so calls chain, e.g. new
     * HeadConfig().setChannel(c).setDeviceId(id). The same holds for each setter below, and none
     * of them rejects null or empty input.
     */
    public HeadConfig setAndroidSysVersion(String androidSysVersion) {
        this.androidSysVersion = androidSysVersion;
        return this;
    }

    public HeadConfig setAndroidVersionCode(String androidVersionCode) {
        this.androidVersionCode = androidVersionCode;
        return this;
    }

    public HeadConfig setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public HeadConfig setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public HeadConfig setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public HeadConfig setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public HeadConfig setOaid(String oaid) {
        this.oaid = oaid;
        return this;
    }

    public HeadConfig setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public HeadConfig setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public HeadConfig setRomValue(String romValue) {
        this.romValue = romValue;
        return this;
    }
}
