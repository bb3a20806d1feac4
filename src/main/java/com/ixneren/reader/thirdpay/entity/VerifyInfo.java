package com.ixneren.reader.thirdpay.entity;

import java.io.Serializable;

/**
 * The server's answer to an order check: {"code":0,"msg":"ok","vipInfo":{"vipStatus":1,"chargeVipDate":...}}.
 * vipInfo is null while the order is not paid.
 */
public class VerifyInfo implements Serializable {

    private int code;
    private String msg;
    private VipInfo vipInfo;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public VipInfo getVipInfo() {
        return vipInfo;
    }

    public static class VipInfo implements Serializable {
        /** 1 = VIP. */
        private int vipStatus;
        /** VIP end time in milliseconds, -1 when the server sent none. */
        private long chargeVipDate = -1;

        public int getVipStatus() {
            return vipStatus;
        }

        public long getChargeVipDate() {
            return chargeVipDate;
        }
    }
}
